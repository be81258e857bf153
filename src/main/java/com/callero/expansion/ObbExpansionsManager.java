package com.callero.expansion;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.callero.GoogleOBBextensionContext;

import java.io.File;

/**
 * Reports and mounts the main and patch OBBs of the current version numbers, which lie in the
 * OBB folder as main.<version>.<package>.obb and patch.<version>.<package>.obb, and looks files
 * up inside the mounted ones.
 */
public class ObbExpansionsManager {
	private final Context context;
	private final StorageManager storage;
	private final ExpansionObbListener listener;

	private ObbExpansionsManager(Context context, ExpansionObbListener listener) {
		this.context = context;
		this.storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		this.listener = listener;
	}

	public static ObbExpansionsManager createNewInstance(Context context, ExpansionObbListener listener) {
		return new ObbExpansionsManager(context, listener);
	}

	public File getObbDir() {
		return new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
	}

	private File obb(boolean main) {
		int version = main ? GoogleOBBextensionContext.getVersionNumber() : GoogleOBBextensionContext.getPatchNumber();
		return new File(getObbDir(), (main ? "main." : "patch.") + version + "." + context.getPackageName() + ".obb");
	}

	public void reportAndMount() {
		for (File file : new File[] {obb(true), obb(false)}) {
			GoogleOBBextensionContext.getExtensionContext().dispatchEvent(file.exists() ? "onExpansionFilePresent" : "onExpansionFileMissing", file.getName());
			if (file.exists()) storage.mountObb(file.getPath(), null, listener);
		}
	}

	/**
	 * The path of a file inside the mounted main or patch OBB, or null.
	 */
	public String getFile(boolean main, String path) {
		String mount = storage.getMountedObbPath(obb(main).getPath());
		File file = new File(mount + "/" + path);
		return mount != null && file.exists() ? file.getPath() : null;
	}

	/**
	 * A patch overrides main, so it is looked in first.
	 */
	public String getFile(String path) {
		String found = getFile(false, path);
		return found != null ? found : getFile(true, path);
	}
}

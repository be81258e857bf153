/*
 * Finds the main and patch OBB files in the app's OBB folder, named from the version numbers held
 * by GoogleOBBextensionContext, reports each as present or missing, mounts those present, and
 * resolves relative paths inside mounted images; mount results go to the listener given at
 * creation.
 */
package com.callero.expansion;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.callero.GoogleOBBextension;
import com.callero.GoogleOBBextensionContext;

import java.io.File;

public class ObbExpansionsManager {
	private Context context;
	private StorageManager storage;
	private ExpansionObbListener listener;

	public static ObbExpansionsManager createNewInstance(Context context, ExpansionObbListener listener) {
		ObbExpansionsManager manager = new ObbExpansionsManager();
		manager.context = context;
		manager.storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		manager.listener = listener;
		return manager;
	}

	public File getObbDir() {
		return new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
	}

	private File obb(boolean main) {
		int version = main ? GoogleOBBextensionContext.getVersionNumber() : GoogleOBBextensionContext.getPatchNumber();
		// e.g. main with version 2 gives main.2.<package>.obb; a patch uses the patch number
		// instead.
		return new File(getObbDir(), (main ? "main." : "patch.") + version + "." + context.getPackageName() + ".obb");
	}

	public void reportAndMount() {
		for (File file : new File[] {obb(true), obb(false)}) {
			GoogleOBBextension.extensionContext.dispatchEvent(file.exists() ? "onExpansionFilePresent" : "onExpansionFileMissing", file.getName());
			if (file.exists()) storage.mountObb(file.getPath(), null, listener);
		}
	}

	// With main null: in the patch, then main, as a patch overrides main.
	public String getFile(Boolean main, String path) {
		if (main == null) {
			String found = getFile(false, path);
			return found != null ? found : getFile(true, path);
		}
		String mount = storage.getMountedObbPath(obb(main).getPath());
		// Found only if that OBB is mounted and the entry exists under its mount point; the answer
		// is the mount point, a slash, then the path.
		return mount != null && new File(mount, path).exists() ? mount + "/" + path : null;
	}
}

// Device stand-in for OBB mounting, registered in robolectric.properties: it unpacks the OBB as
// a zip archive into a folder that stands for its mount point.
package com.callero.stubs;

import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@Implements(StorageManager.class)
public class ShadowObbStorageManager {
	private final Map<String, String> mounts = new HashMap<>();

	@Implementation
	protected boolean mountObb(String rawPath, String key, OnObbStateChangeListener listener) {
		try (ZipFile zip = new ZipFile(rawPath)) {
			File dir = Files.createTempDirectory("obb").toFile();
			for (ZipEntry entry : Collections.list(zip.entries())) {
				File file = new File(dir, entry.getName());
				file.getParentFile().mkdirs();
				if (!entry.isDirectory()) Files.copy(zip.getInputStream(entry), file.toPath());
			}
			mounts.put(rawPath, dir.getPath());
			listener.onObbStateChange(rawPath, OnObbStateChangeListener.MOUNTED);
		} catch (IOException e) {
			listener.onObbStateChange(rawPath, OnObbStateChangeListener.ERROR_COULD_NOT_MOUNT);
		}
		return true;
	}

	@Implementation
	protected String getMountedObbPath(String rawPath) {
		return mounts.get(rawPath);
	}
}

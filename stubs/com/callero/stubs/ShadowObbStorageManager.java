// Stand-in for the device's OBB mounting: it unzips the OBB into a folder as its mount point.
package com.callero.stubs;

import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

@Implements(StorageManager.class)
public class ShadowObbStorageManager {
	private final Map<String, String> mounts = new HashMap<>();

	@Implementation
	protected boolean mountObb(String rawPath, String key, OnObbStateChangeListener listener) {
		// Android reports the mount result to the listener later; this stub tells it before
		// mountObb returns.
		try (ZipFile zip = new ZipFile(rawPath)) {
			Path dir = Files.createTempDirectory("obb");
			for (ZipEntry entry : zip.stream().toList()) {
				Path file = dir.resolve(entry.getName());
				Files.createDirectories(file.getParent());
				if (!entry.isDirectory()) Files.copy(zip.getInputStream(entry), file);
			}
			mounts.put(rawPath, dir.toString());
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

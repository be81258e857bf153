/*
 * Fetches the main and then the patch expansion file, each only if the shared policy has its URL,
 * into the OBB folder on a background thread, sending progress, stop, completion and error events.
 * destroy clears the thread field, which the loop checks under the same lock before each write;
 * start(true) resumes from the partial file's length.
 */
package com.callero.expansion;

import com.callero.GoogleOBBextension;
import com.callero.GoogleOBBextensionContext;
import com.google.android.vending.licensing.APKExpansionPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader implements Runnable {
	/**
	 * Index of the file being fetched, 0 main and 1 patch; it is kept across a stop, so a resume
	 * skips finished files.
	 */
	private int current;
	private boolean resuming;
	private Thread thread;

	public synchronized void start(boolean resume) {
		if (thread != null && thread.isAlive()) return;
		resuming = resume;
		thread = new Thread(this);
		thread.start();
	}

	// The thread stops once it sees it is no longer the current one.
	public synchronized void destroy() {
		thread = null;
	}

	private void dispatch(String event, String data) {
		GoogleOBBextension.extensionContext.dispatchEvent(event, data);
	}

	@Override
	public void run() {
		APKExpansionPolicy policy = GoogleOBBextension.policy;
		File dir = GoogleOBBextensionContext.getManager().getObbDir();
		dir.mkdirs();
		try {
			for (; current < 2; current++) {
				if (policy.getExpansionURL(current) == null) continue;
				File file = new File(dir, policy.getExpansionFileName(current));
				long done = resuming ? file.length() : 0;
				resuming = false;
				HttpURLConnection connection = (HttpURLConnection) new URL(policy.getExpansionURL(current)).openConnection();
				if (done > 0) connection.setRequestProperty("Range", "bytes=" + done + "-");
				// A server that ignores Range answers 200 with the whole body, so the file is
				// rewritten rather than appended to.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) done = 0;
				// e.g. 50000 bytes kept plus a 50000-byte reply gives a total of 100000.
				long total = done + connection.getContentLengthLong();
				try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file, done > 0)) {
					byte[] buffer = new byte[65536];
					for (int n; (n = in.read(buffer)) > 0; done += n) {
						synchronized (this) {
							if (thread != Thread.currentThread()) {
								dispatch("onDownloadStopped", file.getName());
								return;
							}
							out.write(buffer, 0, n);
						}
						dispatch("onDownloadProgress", file.getName() + ";" + (done + n) + ";" + total);
					}
				}
			}
			dispatch("onDownloadComplete", null);
		} catch (Exception e) {
			dispatch("onDownloadError", e.toString());
		}
	}
}

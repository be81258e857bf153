package com.callero.expansion;

import com.callero.GoogleOBBextensionContext;
import com.google.android.vending.licensing.APKExpansionPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the main and patch files whose URLs the licence gave into the OBB folder on a
 * background thread. A stop keeps the partial file; resuming asks for the rest with a Range request.
 */
public class Downloader implements Runnable {
	private final APKExpansionPolicy policy;
	private final File dir;
	private int current = 0;
	private boolean resuming;
	private volatile boolean stopped;
	private Thread thread;

	public Downloader(APKExpansionPolicy policy, File dir) {
		this.policy = policy;
		this.dir = dir;
	}

	/**
	 * Starts, or resumes where it stopped; a running download goes on as it is.
	 */
	public synchronized void start(boolean resume) {
		if (thread != null && thread.isAlive()) return;
		resuming = resume;
		stopped = false;
		thread = new Thread(this);
		thread.start();
	}

	public void destroy() {
		stopped = true;
	}

	private void dispatch(String event, String data) {
		GoogleOBBextensionContext.getExtensionContext().dispatchEvent(event, data);
	}

	@Override
	public void run() {
		try {
			for (; current < 2; current++) {
				if (policy.getExpansionURL(current) == null) continue;
				File file = new File(dir, policy.getExpansionFileName(current));
				dir.mkdirs();
				long done = resuming ? file.length() : 0, last = 0;
				resuming = false;
				HttpURLConnection connection = (HttpURLConnection) new URL(policy.getExpansionURL(current)).openConnection();
				if (done > 0) connection.setRequestProperty("Range", "bytes=" + done + "-");
				if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) done = 0;
				long total = done + connection.getContentLengthLong();
				try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file, done > 0)) {
					byte[] buffer = new byte[65536];
					for (int n; (n = in.read(buffer)) > 0; done += n) {
						if (stopped) {
							dispatch("onDownloadStopped", file.getName());
							return;
						}
						out.write(buffer, 0, n);
						if (System.currentTimeMillis() - last > 500) {
							last = System.currentTimeMillis();
							dispatch("onDownloadProgress", file.getName() + ";" + (done + n) + ";" + total);
						}
					}
				}
			}
			dispatch("onDownloadComplete", null);
		} catch (Exception e) {
			dispatch("onDownloadError", e.toString());
		}
	}
}

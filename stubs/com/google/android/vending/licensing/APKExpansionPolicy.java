// Stand-in for the licence library's APKExpansionPolicy.
package com.google.android.vending.licensing;

public class APKExpansionPolicy implements Policy {
	private final String[] urls = new String[2];
	private final String[] fileNames = new String[2];
	private final long[] fileSizes = {-1, -1};

	/**
	 * Indexes above 1 throw here, where the library returns null.
	 */
	public String getExpansionURL(int index) {
		return urls[index];
	}

	public void setExpansionURL(int index, String url) {
		urls[index] = url;
	}

	public String getExpansionFileName(int index) {
		return fileNames[index];
	}

	public void setExpansionFileName(int index, String name) {
		fileNames[index] = name;
	}

	public long getExpansionFileSize(int index) {
		return fileSizes[index];
	}

	public void setExpansionFileSize(int index, long size) {
		fileSizes[index] = size;
	}
}

// Stand-in for the AIR runtime's AndroidActivityWrapper: it sends its listeners nothing.
package com.adobe.air;

import android.app.Activity;

public class AndroidActivityWrapper {
	public enum ActivityState { STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

	private static final AndroidActivityWrapper wrapper = new AndroidActivityWrapper();
	public Activity activity;

	public static AndroidActivityWrapper GetAndroidActivityWrapper() {
		return wrapper;
	}

	public void addActivityResultListener(ActivityResultCallback callback) {
	}

	public void removeActivityResultListener(ActivityResultCallback callback) {
	}

	public void addActivityStateChangeListner(StateChangeCallback callback) {
	}

	public void removeActivityStateChangeListner(StateChangeCallback callback) {
	}
}

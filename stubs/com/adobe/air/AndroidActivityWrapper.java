// Stand-in for the AIR runtime's AndroidActivityWrapper: it wraps the activity that the host's
// part sets, and sends no activity results or state changes to its listeners.
package com.adobe.air;

import android.app.Activity;

public class AndroidActivityWrapper {
	public enum ActivityState { STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

	private static final AndroidActivityWrapper wrapper = new AndroidActivityWrapper();
	private Activity activity;

	public static AndroidActivityWrapper GetAndroidActivityWrapper() {
		return wrapper;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void addActivityResultListener(ActivityResultCallback callback) {
	}

	public void removeActivityResultListener(ActivityResultCallback callback) {
	}

	public void addActivityStateChangeListner(StateChangeCallback callback) {
	}
}

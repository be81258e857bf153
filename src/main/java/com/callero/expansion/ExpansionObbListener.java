package com.callero.expansion;

import android.os.storage.OnObbStateChangeListener;

import com.callero.GoogleOBBextensionContext;

/**
 * Sends each OBB state change as onObbStateChange with "path;state" (1 mounted, 20 and up an error).
 */
public class ExpansionObbListener extends OnObbStateChangeListener {
	@Override
	public void onObbStateChange(String path, int state) {
		GoogleOBBextensionContext.getExtensionContext().dispatchEvent("onObbStateChange", path + ";" + state);
	}
}

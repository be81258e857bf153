/*
 * Forwards each OBB mount state change as an onObbStateChange event whose data reads path;state.
 */
package com.callero.expansion;

import android.os.storage.OnObbStateChangeListener;

import com.callero.GoogleOBBextension;

public class ExpansionObbListener extends OnObbStateChangeListener {
	@Override
	public void onObbStateChange(String path, int state) {
		GoogleOBBextension.extensionContext.dispatchEvent("onObbStateChange", path + ";" + state);
	}
}

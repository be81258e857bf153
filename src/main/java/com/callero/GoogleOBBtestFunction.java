/*
 * Handles a diagnostic call that only writes two debug lines under the extension tag and returns
 * null, showing in the log that native code ran.
 */
package com.callero;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GoogleOBBtestFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.d(GoogleOBBextensionContext.TAG, " test function 1");

		Log.d(GoogleOBBextensionContext.TAG, " test function 2");
	    return null;
	}
}

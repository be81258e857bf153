/*
 * Handles the init call by passing the hosting activity's application context to
 * GoogleOBBextension.init, logging it, and returning null to ActionScript.
 */
package com.callero;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GoogleOBBinitFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		GoogleOBBextension.init(context.getActivity().getApplicationContext());
		
		Log.d(GoogleOBBextensionContext.TAG, " init function");
	    return null;
	}
}

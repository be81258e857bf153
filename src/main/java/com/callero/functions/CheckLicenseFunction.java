package com.callero.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.callero.GoogleOBBextension;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * Starts a licence check with the app's base64 public key; the answer comes as an event with its
 * code. Returns true once started, null if a step throws.
 */
public class CheckLicenseFunction implements FREFunction {
	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		try {
			new LicenseChecker(context.getActivity(), GoogleOBBextension.policy, args[0].getAsString()).checkAccess(new LicenseCheckerCallback() {
				public void allow(int reason) {
					context.dispatchStatusEventAsync("onLicenseAllowed", "" + reason);
				}

				public void dontAllow(int reason) {
					context.dispatchStatusEventAsync("onLicenseNotAllowed", "" + reason);
				}

				public void applicationError(int errorCode) {
					context.dispatchStatusEventAsync("onLicenseApplicationError", "" + errorCode);
				}
			});
			return FREObject.newObject(true);
		} catch (Exception e) {
			return null;
		}
	}
}

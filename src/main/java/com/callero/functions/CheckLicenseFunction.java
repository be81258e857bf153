/*
 * Starts a licence check for the public key in the first argument against the shared policy and
 * returns true once started; the checker's verdict comes back through the three callbacks, each
 * sending an event whose data is the reason or error code.
 */
package com.callero.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.callero.GoogleOBBextension;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

public class CheckLicenseFunction implements FREFunction, LicenseCheckerCallback {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			// A missing key argument throws here, giving null.
			new LicenseChecker(context.getActivity(), GoogleOBBextension.policy, args[0].getAsString()).checkAccess(this);
			return FREObject.newObject(true);
		} catch (Exception e) {
			return null;
		}
	}

	public void allow(int reason) {
		GoogleOBBextension.extensionContext.dispatchEvent("onLicenseAllowed", "" + reason);
	}

	public void dontAllow(int reason) {
		GoogleOBBextension.extensionContext.dispatchEvent("onLicenseNotAllowed", "" + reason);
	}

	public void applicationError(int errorCode) {
		GoogleOBBextension.extensionContext.dispatchEvent("onLicenseApplicationError", "" + errorCode);
	}
}

/*
 * Returns the ANDROID_ID secure setting read through the current activity's content resolver, or
 * null if that throws, e.g. with no activity.
 */
package com.callero.functions;

import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class APKgetDeviceId implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			return FREObject.newObject(Settings.Secure.getString(context.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
		} catch (Exception e) {
			return null;
		}
	}
}

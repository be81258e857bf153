/*
 * Returns the versionCode of the current activity's own package, or null if there is no activity
 * or the lookup throws.
 */
package com.callero.functions;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetPackageVersionCodeFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Activity act = context.getActivity();
			return FREObject.newObject(act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			return null;
		}
	}
}

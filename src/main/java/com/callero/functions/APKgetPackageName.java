/*
 * Returns the current activity's package name, or null if there is no activity or the call throws.
 */
package com.callero.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class APKgetPackageName implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			return FREObject.newObject(context.getActivity().getPackageName());
		} catch (Exception e) {
			return null;
		}
	}
}

/*
 * Returns the absolute path of the primary external storage directory, or null if getting it
 * throws.
 */
package com.callero.functions;

import android.os.Environment;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class APKgetExternalStorageDirectory implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			return FREObject.newObject(Environment.getExternalStorageDirectory().getAbsolutePath());
		} catch (Exception e) {
			return null;
		}
	}
}

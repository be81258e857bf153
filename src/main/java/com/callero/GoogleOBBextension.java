/*
 * Serves as the AIR native-extension entry point, keeping the policy and context it creates in
 * static fields that the other classes read.
 */
package com.callero;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.google.android.vending.licensing.APKExpansionPolicy;

public class GoogleOBBextension implements FREExtension {
	public static GoogleOBBextensionContext extensionContext;
	public static Context appContext;
	public static APKExpansionPolicy policy;

	public static void init(Context context) {
		appContext = context;
	}

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String type) {
		// Each call starts a fresh policy, losing any expansion data stored on the old one.
		policy = new APKExpansionPolicy();
		return extensionContext = new GoogleOBBextensionContext();
	}

	@Override
	public void dispose() {
	}
}

/*
 * Exposes an ActionScript-callable lookup that turns a string resource name into its text,
 * resolving the name against the application context's package at call time.
 */
package com.callero;

import android.content.res.Resources;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GoogleOBBCommonFunctions {
    public static class GetResourceString implements FREFunction {
        @Override
        public FREObject call(FREContext context, FREObject[] args) {
            FREObject res = null;
            try {
                String name = args[0].getAsString();
                res = FREObject.newObject(GoogleOBBCommonFunctions.getResourceString(name));
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            return res;
        }

    }
    public static String getResourceString(String name) {
        Resources res = GoogleOBBextension.appContext.getResources();
        // An unknown name gives identifier 0, and getString then throws; the wrapper catches that,
        // so the caller receives null.
        return res.getString(res.getIdentifier(name, "string", GoogleOBBextension.appContext.getPackageName()));
    }
}

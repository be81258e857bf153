/*
 * Requests the permissions listed in the launching intent's permissions extra, then sends one
 * event naming each with whether it was granted, and finishes itself.
 */
package com.callero.functions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.callero.GoogleOBBextension;

public class PermissionsRequestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleOBBextension.extensionContext.registerActivity(this);
		requestPermissions(getIntent().getStringArrayExtra("permissions"), 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		String result = "";
		// e.g. a granted and b denied give a=true;b=false; with a trailing semicolon.
		for (int i = 0; i < permissions.length; i++)
			result += permissions[i] + "=" + (grantResults[i] == PackageManager.PERMISSION_GRANTED) + ";";
		GoogleOBBextension.extensionContext.dispatchStatusEventAsync("onRequestPermissionsResult", result);
		finish();
	}
}

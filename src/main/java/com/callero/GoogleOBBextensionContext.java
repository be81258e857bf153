/*
 * Acts as the native extension context that ActionScript talks to: it maps function names to their
 * handlers, forwards status events back, and keeps state shared by those handlers. Constructing it
 * records itself as the static instance and subscribes to activity result and state callbacks, and
 * dispose undoes those subscriptions and tears down the downloader and expansion manager. The
 * downloader, version and patch numbers and the expansion manager live in static fields, so every
 * handler sees the same values whichever object it holds.
 */
package com.callero;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.callero.expansion.Downloader;
import com.callero.expansion.ExpansionFunctions;
import com.callero.expansion.ExpansionObbListener;
import com.callero.expansion.ObbExpansionsManager;
import com.callero.functions.APKExpansionGetMainFileName;
import com.callero.functions.APKExpansionGetMainFileSize;
import com.callero.functions.APKExpansionGetMainURL;
import com.callero.functions.APKExpansionGetPatchFileName;
import com.callero.functions.APKExpansionGetPatchFileSize;
import com.callero.functions.APKExpansionGetPatchURL;
import com.callero.functions.APKgetDeviceId;
import com.callero.functions.APKgetExternalStorageDirectory;
import com.callero.functions.APKgetHostAdress;
import com.callero.functions.APKgetPackageName;
import com.callero.functions.CheckLicenseFunction;
import com.callero.functions.GetPackageVersionCodeFunction;
import com.callero.functions.PermissionsFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleOBBextensionContext extends FREContext implements ActivityResultCallback, StateChangeCallback {
	/**
	 * Tag for the Log calls made here and in the function handlers.
	 */
	public static final String TAG = "AmanitaNativeExtension";
	private AndroidActivityWrapper aaw = null;
	private static GoogleOBBextensionContext instance = null;
	
	static private Downloader loader = null;
	/**
	 * Both this and the patch number default to 1 until a handler sets them; dispose does not
	 * reset them, so values survive into a new context.
	 */
	private static int versionNumber = 1;
	private static int patchNumber = 1;

	private static ObbExpansionsManager manager = null;
	private static ExpansionObbListener listener = null;
	
	/**
	 * Builds the manager and its listener on the first call and returns the same one afterwards.
	 * It reads the static instance, so a context must have been constructed first or this throws a
	 * NullPointerException. After dispose clears the fields, the next call builds a new pair.
	 */
	public static ObbExpansionsManager getManager() {
		if(manager == null) {
			listener = new ExpansionObbListener();
			manager = ObbExpansionsManager.createNewInstance(instance.getActivity().getApplicationContext(), listener);
		}
		return manager;
	}

	public GoogleOBBextensionContext() {
		// Storing this in the static field is what lets static helpers such as getManager reach
		// the activity.
		instance = this;
		aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		aaw.addActivityResultListener(this);
		aaw.addActivityStateChangeListner(this);
	}

	public static GoogleOBBextensionContext getExtensionContext() {
		return instance;
	}
	
	public static Activity getMainActivity() {
		// Reads the context held by GoogleOBBextension rather than the instance field set by the
		// constructor.
		return GoogleOBBextension.extensionContext.getActivity();
	}

	//
	//-- Downloader -------------------------------------------------------//
	//

	public static void setDownloader(Downloader dl) {
		loader = dl;
	}

	public static Downloader getDownloader() {
		return loader;
	}

	//
	//-- Version -------------------------------------------------------//
	//

	public static void setVersionNumber(int num) {
		versionNumber = num;
	}

	public static int getVersionNumber() {
		return versionNumber;
	}

	public static void setPatchNumber(int num) {
		patchNumber = num;
	}

	public static int getPatchNumber() {
		return patchNumber;
	}

	//
	//-- Activity Handling ---------------------------------------------------//
	//

	private List<Activity> _activityInstances;
	
	//Registers an Activity object created by the extension.
	public void registerActivity(Activity activity){
	        //AIR: Add activity reference to a list
	        if(_activityInstances == null){
	            // Created on first registration; the list accepts the same activity twice, and
	            // nothing here removes entries.
	            _activityInstances = new ArrayList<>();
	        }
	        _activityInstances.add(activity);
	    
	}

	//
	//-- Lifecycle Callback --------------------------------------------------//
	//
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {}

	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
		// Every branch breaks without acting, so activity state changes have no effect.
		switch(state) {
			case STARTED:
				break;
			case RESTARTED:
				break;
			case RESUMED:
				break;
			case PAUSED:
				break;
			case STOPPED:
				break;
			case DESTROYED:
				break;
			default:
				break;
		}
	}

	//
	//-- Event Methods -------------------------------------------------------//
	//
	public void dispatchEvent(String eventName) {
		// For example, dispatchEvent("done") sends the event with data "OK".
		dispatchEvent(eventName, "OK");
	}

	public void logEvent(String eventName) {
		Log.i(TAG, eventName);
	}

	public void dispatchEvent(String eventName, String eventData) {
		// Null data is replaced with "OK", so the status event always carries a non-null level
		// string.
		if (eventData == null)
			eventData = "OK";
		dispatchStatusEventAsync(eventName, eventData);
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Each key is the name ActionScript passes to call. A handler not put here cannot be
		// reached, and a repeated key would keep only the last handler.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("testFunction", new GoogleOBBtestFunction());
		functionMap.put("init", new GoogleOBBinitFunction());
		functionMap.put("checkLicense", new CheckLicenseFunction());

		//single file expansion function
		functionMap.put("getAPKMainURL", new APKExpansionGetMainURL());
		functionMap.put("getAPKMainFileName", new APKExpansionGetMainFileName());
		functionMap.put("getAPKMainFileSize", new APKExpansionGetMainFileSize());
		functionMap.put("getAPKPatchURL", new APKExpansionGetPatchURL());
		functionMap.put("getAPKPatchFileName", new APKExpansionGetPatchFileName());
		functionMap.put("getAPKPatchFileSize", new APKExpansionGetPatchFileSize());

		functionMap.put("getExternalStorageDirectory", new APKgetExternalStorageDirectory());
		functionMap.put("getDeviceId", new APKgetDeviceId());
		functionMap.put("getPackageName", new APKgetPackageName());
		functionMap.put("getHostAdress", new APKgetHostAdress());
		functionMap.put("getPackageVersionCode", new GetPackageVersionCodeFunction());

		functionMap.put("getExpansionStatus", new ExpansionFunctions.ExpansionFilesStatus());
		functionMap.put("startExpansionDownload", new ExpansionFunctions.StartDownload());
		functionMap.put("stopExpansionDownload", new ExpansionFunctions.StopDownload());
		functionMap.put("resumeExpansionDownload", new ExpansionFunctions.ResumeDownload());
		functionMap.put("getFileFromMain", new ExpansionFunctions.GetFileFromMain());
		functionMap.put("getFileFromPatch", new ExpansionFunctions.GetFileFromPatch());
		functionMap.put("getFile", new ExpansionFunctions.GetFile());

		functionMap.put("getResourceString", new GoogleOBBCommonFunctions.GetResourceString());

		functionMap.put("checkPermission", new PermissionsFunctions.CheckPermission());
		functionMap.put("requestPermissions", new PermissionsFunctions.RequestPermissions());
		functionMap.put("shouldShowRequestPermissionRationale", new PermissionsFunctions.ShouldShowRequestPermissionRationale());
		functionMap.put("startInstalledAppDetails", new PermissionsFunctions.StartInstalledAppDetailsActivity());

		return functionMap;
	}
	
	@Override
	public void dispose( ) {
		// The null check makes a second dispose skip the listener removal instead of failing on a
		// cleared wrapper.
		if (aaw != null) {
			aaw.removeActivityResultListener(this);
			aaw.removeActivityStateChangeListner(this);
			aaw = null;
		}
		// Clearing the static fields means handlers called after dispose see no downloader, and
		// getManager starts over.
		if(loader != null) loader.destroy();
		loader = null;
		manager = null;
		listener = null;
	}

}

/*
 * Provides the runtime-permission handlers ActionScript can call: checking a permission, asking
 * whether to show a rationale, launching a request, and sending the user to the app's settings
 * page. Each handler catches any exception, prints it and returns null. The handlers using API 23
 * calls test the running SDK level and return false below it.
 */
package com.callero.functions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.callero.GoogleOBBextension;

/**
 * The annotation only silences lint about API 23 calls; the SDK_INT checks below are what keep
 * older devices from reaching them.
 */
@TargetApi(Build.VERSION_CODES.M)
public class PermissionsFunctions {
	public static class StartInstalledAppDetailsActivity implements FREFunction {
		public final FREObject call(final FREContext context, final FREObject[] args) {
			FREObject r = null;
			try {
				String textMessage = args[0].getAsString();
				// The button label falls back to "OK" when the second argument is null.
				String positiveButton = (args[1] == null) ? "OK" : args[1].getAsString();

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context.getActivity());

				// The dialog cannot be cancelled, so its button is the only way out. Tapping it
				// opens this package's app-details settings screen and then dispatches
				// onAppDetailsActivityStarted with empty data.
				alertDialogBuilder
						.setMessage(textMessage)
						.setCancelable(false)
						.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent();
								intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.setData(Uri.parse("package:" + GoogleOBBextension.extensionContext.getActivity().getPackageName()));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
								GoogleOBBextension.extensionContext.getActivity().startActivity(intent);
								GoogleOBBextension.extensionContext.dispatchStatusEventAsync("onAppDetailsActivityStarted", "");
							}
						});

				alertDialogBuilder.create().show();
				// True means the dialog was shown, not that the user pressed the button.
				r = FREObject.newObject(true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return r;
		}
	}
	public static class ShouldShowRequestPermissionRationale implements FREFunction {
		public final FREObject call(final FREContext context, final FREObject[] args) {
			FREObject r = null;
			try{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					r = FREObject.newObject(context.getActivity().shouldShowRequestPermissionRationale(args[0].getAsString()));
				}else{r = FREObject.newObject(false);}
			}catch(Exception e){
				e.printStackTrace();
			}
			return r;
		}
	}
	
	public static class RequestPermissions implements FREFunction {
		public final FREObject call(final FREContext context, final FREObject[] args) {
			FREObject r = null;
			try{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {final Activity act = context.getActivity();
					// Zero transitions before and after the launch suppress the animations around
					// starting the request activity.
					act.overridePendingTransition(0, 0);
					FREArray permissionsArray = (FREArray) args[0];
					int length = (int) permissionsArray.getLength();
					String[] newPermissions = new String[length];
					for (int i = 0; i < length; i++) {
						String permission = permissionsArray.getObjectAt(i).getAsString();
						// A null entry is left null in the array rather than removed, so the array
						// length always equals the input length.
						if (permission != null) {
							newPermissions[i] = permission;
						}
					}

					//create the PermissionsRequestActivity intent
					Intent intent = new Intent(act, PermissionsRequestActivity.class);
					intent.putExtra("permissions", newPermissions);
					act.startActivity(intent);
					act.overridePendingTransition(0, 0);
					
					// True only reports that the request activity was started; the grant outcome
					// is not returned by this call.
					r = FREObject.newObject(true);
				}else{r = FREObject.newObject(false);}
			}catch(Exception e){
				e.printStackTrace();
			}
			return r;
		}
	}
	
	public static class CheckPermission implements FREFunction {
		public final FREObject call(final FREContext context, final FREObject[] args) {
			FREObject r = null;
			try{
				String permission = args[0].getAsString();
				int granted = context.getActivity().checkPermission(permission, Process.myPid(), Process.myUid());
				// Checks against this process's own pid and uid, so it reports whether the app
				// itself holds the permission; any result other than granted gives false.
				if(granted == PackageManager.PERMISSION_GRANTED){r = FREObject.newObject(true);}
				else{r = FREObject.newObject(false);}
			}catch(Exception e){
				e.printStackTrace();
			}
			return r;
		}
	}
}

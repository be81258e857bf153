package com.callero;

import android.app.Activity;
import android.provider.Settings;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/**
 * The AIR host's part: it starts the extension on an activity and calls its functions, e.g.
 * mvn -q test -Dtest=ExtensionExample -Dcalls="init;getPackageName" [-Dobb=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionExample {
	static FREContext context;

	static FREContext start() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity(activity);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
		GoogleOBBextension extension = new GoogleOBBextension();
		extension.initialize();
		return context = extension.createContext("");
	}

	/**
	 * Calls "name arg arg": a whole number is an int, a word with commas an array, null null.
	 */
	static FREObject call(String call) {
		String[] words = call.trim().split(" ");
		FREObject[] args = new FREObject[words.length - 1];
		for (int i = 1; i < words.length; i++) {
			String[] items = words[i].split(",");
			FREObject[] objects = new FREObject[items.length];
			for (int j = 0; j < items.length; j++) objects[j] = FREObject.newObject(items[j]);
			args[i - 1] = words[i].equals("null") ? null : words[i].matches("-?\\d+") ? FREObject.newObject(Integer.parseInt(words[i]))
					: words[i].contains(",") ? new FREArray(objects) : objects[0];
		}
		return context.getFunctions().get(words[0]).call(context, args);
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		start();
		if (System.getProperty("obb") != null) {
			File obb = new File(System.getProperty("obb")), dir = GoogleOBBextensionContext.getManager().getObbDir();
			dir.mkdirs();
			Files.copy(obb.toPath(), new File(dir, obb.getName()).toPath());
		}
		for (String call : System.getProperty("calls", "init").split(";"))
			System.out.println(call + " -> " + call(call));
	}
}

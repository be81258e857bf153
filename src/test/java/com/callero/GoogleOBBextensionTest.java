/*
 * Robolectric tests that call the extension's functions by name through its context; each test
 * builds an activity, creates a fresh context and calls init first. Events show up as log lines
 * under the tag FREContext, which event polls, so asynchronous results such as download progress
 * can be awaited. example runs commands taken from system properties.
 */
package com.callero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.provider.Settings;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.*;
import com.callero.functions.PermissionsRequestActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

@RunWith(RobolectricTestRunner.class)
public class GoogleOBBextensionTest {
	static FREContext context;
	static Activity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// getActivity on the context reads this field, so functions see the Robolectric activity.
		AndroidActivityWrapper.GetAndroidActivityWrapper().activity = activity;
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5eed");
		var extension = new GoogleOBBextension();
		extension.initialize();
		context = extension.createContext("");
		call("init");
	}

	@After
	public void dispose() {
		context.dispose();
	}

	/**
	 * Splits e.g. getExpansionStatus 2 3 into a function name and two int arguments; null becomes
	 * a null argument, a comma list an FREArray and any other word a string. The reply is returned
	 * as text, so a null result reads as null.
	 */
	static String call(String call) {
		String[] words = call.split(" ");
		FREObject[] args = new FREObject[words.length - 1];
		for (int i = 1; i < words.length; i++) {
			FREObject[] items = Arrays.stream(words[i].split(",")).map(FREObject::newObject).toArray(FREObject[]::new);
			args[i - 1] = words[i].equals("null") ? null : words[i].matches("\\d+") ? FREObject.newObject(Integer.parseInt(words[i])) : items.length > 1 ? new FREArray(items) : items[0];
		}
		return String.valueOf(context.getFunctions().get(words[0]).call(context, args));
	}

	@Test
	public void example() throws Exception {
		ShadowLog.stream = System.out;
		// With -Dobb set, that file is copied into the OBB folder; -Dcalls holds commands
		// separated by semicolons.
		if (System.getProperty("obb") != null)
			Files.copy(Paths.get(System.getProperty("obb")), obbDir().toPath().resolve(Paths.get(System.getProperty("obb")).getFileName()));
		for (String call : System.getProperty("calls", "testFunction").split(";"))
			System.out.println(call + " -> " + call(call.trim()));
	}

	static boolean event(String text) throws Exception {
		// Up to 500 checks 20 ms apart, about ten seconds, matching any log message that contains
		// the text.
		for (int i = 0; i < 500; i++, Thread.sleep(20))
			if (ShadowLog.getLogsForTag("FREContext").stream().anyMatch(log -> log.msg.contains(text))) return true;
		return false;
	}

	static File obbDir() {
		File dir = GoogleOBBextensionContext.getManager().getObbDir();
		dir.mkdirs();
		return dir;
	}

	static void obb(String name, String text) throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(obbDir(), name)))) {
			zip.putNextEntry(new ZipEntry("a.txt"));
			zip.write(text.getBytes());
		}
	}

	static String getters() {
		String values = "";
		// Main then patch, each as URL, name, size, with every result followed by a space.
		for (String name : "MainURL MainFileName MainFileSize PatchURL PatchFileName PatchFileSize".split(" "))
			values += call("getAPK" + name) + " ";
		return values;
	}

	@Test
	public void appAndDeviceFacts() {
		assertEquals("com.callero", call("getPackageName"));
		assertEquals("1", call("getPackageVersionCode"));
		assertTrue(call("getExternalStorageDirectory").startsWith("/"));
		assertEquals("5eed", call("getDeviceId"));
		assertEquals("127.0.0.1", call("getHostAdress localhost"));
		assertEquals("Google OBB extension", call("getResourceString app_name"));
		assertEquals("null", call("getResourceString no_such_name"));
	}

	@Test
	public void permissions() throws Exception {
		assertEquals("false", call("checkPermission p"));
		shadowOf(activity).grantPermissions("p");
		assertEquals("true", call("checkPermission p"));
		assertEquals("false", call("shouldShowRequestPermissionRationale p"));
		assertEquals("true", call("requestPermissions a,b"));
		var asking = Robolectric.buildActivity(PermissionsRequestActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// 0 grants a and -1 denies b, the values of PERMISSION_GRANTED and PERMISSION_DENIED.
		asking.onRequestPermissionsResult(1, shadowOf(asking).getLastRequestedPermission().requestedPermissions, new int[] {0, -1});
		assertTrue(event("onRequestPermissionsResult a=true;b=false;"));
	}

	@Test
	public void appDetailsButton() throws Exception {
		assertEquals("true", call("startInstalledAppDetails Allow null"));
		var button = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("OK", button.getText());
		button.performClick();
		// Runs the work queued on the main looper by the click before the started activity is
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("package:com.callero", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(event("onAppDetailsActivityStarted"));
	}

	@Test
	public void licence() throws Exception {
		assertEquals("true", call("checkLicense key"));
		// The checker refuses at once with Policy.NOT_LICENSED, which is 561.
		assertTrue(event("onLicenseNotAllowed 561"));
		assertEquals("null", call("checkLicense"));
		// A fresh policy has no URLs, names or sizes, so all six getters give null.
		assertEquals("null null null null null null ", getters());
		GoogleOBBextension.policy.setExpansionURL(1, "patch");
		GoogleOBBextension.policy.setExpansionFileName(0, "main");
		GoogleOBBextension.policy.setExpansionFileSize(1, 7);
		assertEquals("null main null patch null 7.0 ", getters());
	}

	@Test
	public void expansionFiles() throws Exception {
		// No OBBs exist yet, so both are reported missing under the names built from 2 and 3.
		assertEquals("true", call("getExpansionStatus 2 3"));
		assertTrue(event("onExpansionFileMissing main.2.com.callero.obb"));
		assertTrue(event("onExpansionFileMissing patch.3.com.callero.obb"));
		obb("main.1.com.callero.obb", "main");
		call("getExpansionStatus 1 1");
		// The mount listener sends path;state, and 1 is OnObbStateChangeListener.MOUNTED.
		assertTrue(event("main.1.com.callero.obb;1"));
		assertEquals("main", Files.readString(Paths.get(call("getFileFromMain a.txt"))));
		assertEquals(call("getFileFromMain a.txt"), call("getFile a.txt"));
		// No patch is mounted, so only the patch lookup fails while getFile falls back to main.
		assertEquals("null", call("getFileFromPatch a.txt"));
		obb("patch.1.com.callero.obb", "patch");
		call("getExpansionStatus 1 1");
		assertEquals("patch", Files.readString(Paths.get(call("getFile a.txt"))));
	}

	@Test
	public void download() throws Exception {
		assertEquals("false", call("startExpansionDownload"));
		assertTrue(event("onNothingToDownload"));
		byte[] data = new byte[100000];
		new Random().nextBytes(data);
		String[] range = new String[1];
		var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			range[0] = exchange.getRequestHeaders().getFirst("Range");
			// A plain request gets 200 and all 100000 bytes, its second half only once the data
			// lock is free; a ranged one gets 206 and the last 50000 at once.
			int from = range[0] == null ? 0 : 50000;
			exchange.sendResponseHeaders(from == 0 ? 200 : 206, 100000 - from);
			var out = exchange.getResponseBody();
			out.write(data, from, 50000);
			out.flush();
			synchronized (data) {
				out.write(data, 50000, 50000 - from);
			}
			exchange.close();
		});
		server.start();
		GoogleOBBextension.policy.setExpansionURL(0, "http://127.0.0.1:" + server.getAddress().getPort());
		GoogleOBBextension.policy.setExpansionFileName(0, "main.obb");
		File file = new File(obbDir(), "main.obb");
		// Holding the lock stalls the reply after 50000 bytes, so the stop comes with exactly that
		// much on disk.
		synchronized (data) {
			assertEquals("true", call("startExpansionDownload"));
			for (int i = 0; i < 500 && file.length() < 50000; i++) Thread.sleep(20);
			call("stopExpansionDownload");
		}
		assertTrue(event("onDownloadStopped"));
		call("resumeExpansionDownload");
		assertTrue(event("onDownloadComplete"));
		// The resume asked only for the missing half, and the joined file matches the data.
		assertEquals("bytes=50000-", range[0]);
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));
	}
}

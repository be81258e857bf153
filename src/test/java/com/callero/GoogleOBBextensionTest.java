package com.callero;

import static com.callero.ExtensionExample.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.callero.functions.PermissionsRequestActivity;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GoogleOBBextensionTest {
	@Before
	public void start() {
		ExtensionExample.start();
		call("init");
	}

	@After
	public void dispose() {
		ExtensionExample.context.dispose();
	}

	static boolean event(String text) {
		return ShadowLog.getLogsForTag("FREContext").stream().anyMatch(log -> log.msg.startsWith(text));
	}

	static void await(String text) throws InterruptedException {
		for (int i = 0; i < 500 && !event(text); i++) Thread.sleep(20);
		assertTrue(text, event(text));
	}

	static File obb(String name, String text) throws Exception {
		File file = new File(GoogleOBBextensionContext.getManager().getObbDir(), name);
		file.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("data/a.txt"));
			zip.write(text.getBytes());
		}
		return file;
	}

	@Test
	public void appAndDeviceFacts() {
		call("testFunction");
		assertEquals(" test function 1", ShadowLog.getLogsForTag(GoogleOBBextensionContext.TAG).get(1).msg);
		assertEquals("com.callero", call("getPackageName").getAsString());
		assertEquals(1, call("getPackageVersionCode").getAsInt());
		assertEquals(Environment.getExternalStorageDirectory().getPath(), call("getExternalStorageDirectory").getAsString());
		assertEquals(Settings.Secure.getString(GoogleOBBextension.appContext.getContentResolver(), Settings.Secure.ANDROID_ID), call("getDeviceId").getAsString());
		assertEquals("127.0.0.1", call("getHostAdress localhost").getAsString());
		assertNull(call("getHostAdress"));
		assertEquals("Google OBB extension", call("getResourceString app_name").getAsString());
		assertNull(call("getResourceString no_such_name"));
	}

	@Test
	public void permissions() {
		assertEquals("false", call("checkPermission " + Manifest.permission.CAMERA).toString());
		shadowOf(ExtensionExample.context.getActivity()).grantPermissions(Manifest.permission.CAMERA);
		assertEquals("true", call("checkPermission " + Manifest.permission.CAMERA).toString());
		assertEquals("false", call("shouldShowRequestPermissionRationale " + Manifest.permission.CAMERA).toString());

		assertEquals("true", call("requestPermissions a,b").toString());
		Intent intent = shadowOf(ExtensionExample.context.getActivity()).getNextStartedActivity();
		assertArrayEquals(new String[] {"a", "b"}, intent.getStringArrayExtra("permissions"));
		PermissionsRequestActivity activity = Robolectric.buildActivity(PermissionsRequestActivity.class, intent).setup().get();
		activity.onRequestPermissionsResult(1, new String[] {"a", "b"}, new int[] {0, -1});
		assertTrue(event("onRequestPermissionsResult a=true;b=false;"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appDetailsButton() {
		assertEquals("true", call("startInstalledAppDetails Allow null").toString());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(ExtensionExample.context.getActivity()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertEquals("package:com.callero", intent.getDataString());
		assertTrue(event("onAppDetailsActivityStarted"));
		assertNull(call("startInstalledAppDetails null null"));
	}

	@Test
	public void licence() {
		assertEquals("true", call("checkLicense key").toString());
		assertTrue(event("onLicenseNotAllowed 561"));
		assertNull(call("checkLicense"));
		assertNull(call("getAPKMainURL"));
		assertNull(call("getAPKPatchFileSize"));
		GoogleOBBextension.policy.setExpansionURL(APKExpansionPolicy.PATCH_FILE_URL_INDEX, "http://patch");
		GoogleOBBextension.policy.setExpansionFileName(APKExpansionPolicy.MAIN_FILE_URL_INDEX, "main.obb");
		GoogleOBBextension.policy.setExpansionFileSize(APKExpansionPolicy.PATCH_FILE_URL_INDEX, 7);
		assertNull(call("getAPKMainURL"));
		assertEquals("http://patch", call("getAPKPatchURL").getAsString());
		assertEquals("main.obb", call("getAPKMainFileName").getAsString());
		assertNull(call("getAPKPatchFileName"));
		assertEquals("7.0", call("getAPKPatchFileSize").toString());
		assertNull(call("getAPKMainFileSize"));
	}

	@Test
	public void expansionFiles() throws Exception {
		assertEquals("true", call("getExpansionStatus 2 3").toString());
		assertTrue(event("onExpansionFileMissing main.2.com.callero.obb"));
		assertTrue(event("onExpansionFileMissing patch.3.com.callero.obb"));
		File main = obb("main.1.com.callero.obb", "main");
		call("getExpansionStatus 1 1");
		assertTrue(event("onExpansionFilePresent main.1.com.callero.obb"));
		assertTrue(event("onObbStateChange " + main.getPath() + ";1"));
		assertEquals("main", Files.readString(new File(call("getFileFromMain data/a.txt").getAsString()).toPath()));
		assertEquals(call("getFileFromMain data/a.txt").getAsString(), call("getFile data/a.txt").getAsString());
		assertNull(call("getFileFromPatch data/a.txt"));
		assertNull(call("getFile data/b.txt"));
		obb("patch.1.com.callero.obb", "patch");
		call("getExpansionStatus 1 1");
		assertEquals("patch", Files.readString(new File(call("getFile data/a.txt").getAsString()).toPath()));
	}

	@Test
	public void download() throws Exception {
		assertEquals("false", call("startExpansionDownload").toString());
		assertTrue(event("onNothingToDownload"));
		byte[] data = new byte[100000];
		CountDownLatch stopped = new CountDownLatch(1);
		String[] range = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			range[0] = exchange.getRequestHeaders().getFirst("Range");
			int from = range[0] == null ? 0 : data.length / 2;
			OutputStream out = exchange.getResponseBody();
			exchange.sendResponseHeaders(from == 0 ? 200 : 206, data.length - from);
			out.write(data, from, data.length / 2);
			out.flush();
			try {
				if (from == 0) stopped.await();
				out.write(data, data.length / 2, from == 0 ? data.length / 2 : 0);
			} catch (Exception e) {
			}
			exchange.close();
		});
		server.start();
		new java.util.Random().nextBytes(data);
		GoogleOBBextension.policy.setExpansionURL(0, "http://127.0.0.1:" + server.getAddress().getPort() + "/main");
		GoogleOBBextension.policy.setExpansionFileName(0, "main.1.com.callero.obb");
		File file = new File(GoogleOBBextensionContext.getManager().getObbDir(), "main.1.com.callero.obb");
		assertEquals("true", call("startExpansionDownload").toString());
		for (int i = 0; i < 500 && file.length() < data.length / 2; i++) Thread.sleep(20);
		call("stopExpansionDownload");
		stopped.countDown();
		await("onDownloadStopped");
		assertEquals(data.length / 2, file.length());
		call("resumeExpansionDownload");
		await("onDownloadComplete");
		server.stop(0);
		assertEquals("bytes=50000-", range[0]);
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));
	}
}

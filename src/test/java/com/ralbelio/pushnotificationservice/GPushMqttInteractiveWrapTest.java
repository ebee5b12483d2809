/*
 * End-to-end Robolectric tests of the push wrapper against GPushServerStub. register() writes the
 * string returned by the stub's start into GPushDispatcherInfo.dat in the app's files directory.
 * It then registers package PKG with app id 42 through a push-info manager and waits for the
 * registration publish. The stub records each publish as a topic and payload pair. awaitPublish
 * scans those pairs for a JSON payload on PKG with a given type and data. The types the tests wait
 * for are 1 (register), 3 (tags), 5 (alias), 100 (received), 101 (opened) and 102 (removed).
 * Notifications, started activities and broadcasts are read from Robolectric shadows.
 */
package com.ralbelio.pushnotificationservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralbelio.pushnotificationservice.stub.GPushServerStub;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GPushMqttInteractiveWrapTest {
	private static final String PKG = "com.example.game";
	private File conf;
	private final GPushServerStub server = new GPushServerStub();

	@After
	public void tearDown() throws Exception {
		// conf is set only once register runs, hence the null check.
		if (conf != null) conf.delete();
		server.stop();
	}

	/** Waits for a publish of the given type and data on the app's topic. */
	private void awaitPublish(int type, String data) throws Exception {
		// Polls up to 100 × 100 ms = 10 s; a publish can match on any pass, in any order.
		for (int i = 0; i < 100; i++) {
			// Locks the stub's list while scanning because it is filled from another thread.
			synchronized (server.published) {
				for (String[] p : server.published) {
					JSONObject o = new JSONObject(p[1]);
					if (p[0].equals(PKG) && o.getInt("type") == type && o.getString("data").equals(data)) {
						// Every matching publish must also name app id 42.
						assertEquals("42", o.getString("appId"));
						return;
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no publish of type " + type + " " + data);
	}

	private Application app;
	private GPushContextInfo info;
	private GPushContextPushInfoMgr mgr;
	private GPushMqttInteractiveWrap wrap;

	private GPushContextPushInfo register() throws Exception {
		app = RuntimeEnvironment.getApplication();
		conf = new File(app.getFilesDir(), "GPushDispatcherInfo.dat");
		Files.write(conf.toPath(), server.start().getBytes());
		info = new GPushContextInfo();
		info.m_strPackageName = PKG;
		info.m_strAppID = "42";
		info.m_strAppVersion = "1.0";
		GPushContextPushInfo push = new GPushContextPushInfo();
		push.m_strPackageName = PKG;
		push.m_strAppID = "42";
		// One tag contains a comma; the test only requires some publish whose data is exactly
		// "vip".
		push.m_setTags = new HashSet<String>(Arrays.asList("vip", "a,b"));
		mgr = new GPushContextPushInfoMgr();
		mgr.addApp(info, push);

		wrap = new GPushMqttInteractiveWrap();
		wrap.SetContext(app);
		wrap.SetContextPushInfoMgr(mgr);
		wrap.appRegister(info);
		// Registration publishes type 1 with the app version as data.
		awaitPublish(1, "appVersion=1.0");
		return push;
	}

	private List<Notification> shown() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void registerBindNotifyAndClick() throws Exception {
		GPushContextPushInfo push = register();
		wrap.bindAliasAndTags(push);
		awaitPublish(3, "vip");

		String msg = "{\"msgId\":7,\"type\":0,\"msg\":{\"title\":\"Hi\",\"description\":\"Sale\","
				+ "\"url\":\"http://localhost/sale\",\"customContent\":\"c1\"}}";
		// The same msgId is sent twice and a message for another package is added; exactly one
		// notification is expected.
		server.send(PKG, msg);
		server.send(PKG, msg);
		server.send("com.other.app", "{\"msgId\":8,\"type\":0,\"msg\":{}}");
		// Type 100 with data "7" is the receipt for msgId 7.
		awaitPublish(100, "7");
		List<Notification> shown = shown();
		assertEquals(1, shown.size());
		assertEquals("Hi", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Sale", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

		// Tapping the notification publishes 101 and opens the message URL with ACTION_VIEW,
		// carrying customContent as an extra.
		shown.get(0).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		awaitPublish(101, "7");
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://localhost/sale", opened.getDataString());
		assertEquals("c1", opened.getStringExtra(GPushMsgProcessor.EXTRA_CUSTOM_CONTENT));
		// Dismissing the notification publishes 102 for the same msgId.
		shown.get(0).deleteIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		awaitPublish(102, "7");

		// A publish cut off by a dropped connection goes out with the next one after reconnecting.
		server.dropNextPublish = true;
		// The stub drops this publish; the loop keeps calling connectServer for up to 10 s, until
		// the stub has seen a second connection.
		wrap.bindAlias(info, "a1");
		for (int i = 0; i < 100 && server.connects < 2; i++) {
			Thread.sleep(100);
			wrap.connectServer();
		}
		// Both aliases must arrive: a2 sent now, and a1 sent again after reconnecting.
		wrap.bindAlias(info, "a2");
		awaitPublish(5, "a2");
		awaitPublish(5, "a1");
		wrap.disconnectServer();
	}

	@Test
	public void stoppedPushDefaultsCustomMsgAndVendorFeedback() throws Exception {
		register();
		// While PKG is listed as stopped, msgId 1 shows no notification and msgId 2 sends no
		// broadcast, yet a type 100 receipt for 2 is still expected.
		mgr.m_setStoppedApps.add(PKG);
		server.send(PKG, "{\"msgId\":1,\"type\":0,\"msg\":{}}");
		server.send(PKG, "{\"msgId\":2,\"type\":1,\"msg\":\"x\"}");
		awaitPublish(100, "2");
		assertTrue(shown().isEmpty());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

		mgr.m_setStoppedApps.clear();
		// An empty notify message falls back to the title "GPush" and the text "GPush Info"; type
		// 1 is broadcast to PKG with its msg as an extra.
		server.send(PKG, "{\"msgId\":3,\"type\":0,\"msg\":{}}");
		server.send(PKG, "{\"msgId\":4,\"type\":1,\"msg\":\"hello\"}");
		awaitPublish(100, "4");
		assertEquals("GPush", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("GPush Info", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
		Intent custom = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(PKG, custom.getPackage());
		assertEquals("hello", custom.getStringExtra(GPushMsgProcessor.EXTRA_MSG));

		// A vendor intent with msg_state "msg_removed" is reported as 102 for its msg_id.
		Intent vendor = new Intent().putExtra("msg_source", "vendor")
				.putExtra("msg_state", "msg_removed").putExtra("msg_id", 9)
				.putExtra("package_name", PKG);
		wrap.handleVendorPushMsg(vendor);
		awaitPublish(102, "9");
		// Without msg_state the same kind of intent is reported as received, type 100.
		wrap.handleVendorPushMsg(new Intent().putExtra("msg_source", "vendor").putExtra("msg_id", 10)
				.putExtra("package_name", PKG));
		awaitPublish(100, "10");
		wrap.disconnectServer();
	}
}

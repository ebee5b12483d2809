/*
 * Delivers push messages to apps and reports what users do with notifications. Custom messages go
 * out as a broadcast limited to the target package; notification messages become system
 * notifications whose click and delete PendingIntents return to this package as broadcasts. A
 * single lazily registered receiver handles both, opening the content on a click and passing both
 * events to the MQTT wrapper via the app registry. Without setMqttWrap and setContextPushInfoMgr,
 * that feedback is dropped.
 */
package com.ralbelio.pushnotificationservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.net.URISyntaxException;

/** 把收到的消息交给应用：自定义消息以广播发给应用，通知消息显示为系统通知 */
public class GPushMsgProcessor {
	public static final String ACTION_CUSTOM_MSG = "com.ralbelio.pushnotificationservice.CUSTOM_MSG";
	public static final String ACTION_NOTIFICATION_CLICKED = "com.ralbelio.pushnotificationservice.NOTIFICATION_CLICKED";
	public static final String ACTION_NOTIFICATION_REMOVED = "com.ralbelio.pushnotificationservice.NOTIFICATION_REMOVED";
	public static final String EXTRA_PACKAGE_NAME = "package_name";
	public static final String EXTRA_MSG_ID = "msg_id";
	public static final String EXTRA_MSG = "msg";
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_PKG_CONTENT = "pkg_content";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	private static final String CHANNEL_ID = "gpush";

	private GPushMqttInteractiveWrap m_mqttWrap = null;
	private GPushContextPushInfoMgr m_contextPushInfoMgr = null;
	/**
	 * Registered once per processor instance, when the first notification is shown.
	 */
	private BroadcastReceiver m_feedbackReceiver = null;

	public void setMqttWrap(GPushMqttInteractiveWrap wrap) {
		m_mqttWrap = wrap;
	}

	public void setContextPushInfoMgr(GPushContextPushInfoMgr pushInfoMgr) {
		m_contextPushInfoMgr = pushInfoMgr;
	}

	public void processCustomMsgReceived(Context context,
			GPushContextPushInfo contextPushInfo, GPushCustomMsgInfo customMsgInfo) {
		Intent intent = new Intent(ACTION_CUSTOM_MSG);
		// setPackage restricts delivery to receivers inside the target app.
		intent.setPackage(contextPushInfo.m_strPackageName);
		intent.putExtra(EXTRA_MSG_ID, customMsgInfo.m_nMsgID);
		intent.putExtra(EXTRA_MSG, customMsgInfo.m_strMsgExtra);
		context.sendBroadcast(intent);
	}

	public void processNotificationReceived(Context context,
			GPushContextPushInfo contextPushInfo, GPushNotificationMsgInfo msgInfo) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels are required from Android O on; creating an existing channel id again on each
		// notification does not add a second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "GPush",
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		// The receiver has to be in place before the notification can be clicked or dismissed.
		registerFeedbackReceiver(context);

		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(msgInfo.m_strNotificationTitle)
				.setContentText(msgInfo.m_strNotificationContents)
				.setAutoCancel(true)
				.setContentIntent(feedbackIntent(context, ACTION_NOTIFICATION_CLICKED, msgInfo))
				.setDeleteIntent(feedbackIntent(context, ACTION_NOTIFICATION_REMOVED, msgInfo))
				.build();
		// Posting with the message id replaces any earlier notification that has the same id.
		nm.notify(msgInfo.m_nMsgID, notification);
	}

	private PendingIntent feedbackIntent(Context context, String strAction,
			GPushNotificationMsgInfo msgInfo) {
		Intent intent = new Intent(strAction);
		// Addressed to this app's own package, where registerFeedbackReceiver listens, not to the
		// target app.
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_PACKAGE_NAME, msgInfo.m_strPackageName);
		intent.putExtra(EXTRA_MSG_ID, msgInfo.m_nMsgID);
		intent.putExtra(EXTRA_URL, msgInfo.m_strUrl);
		intent.putExtra(EXTRA_PKG_CONTENT, msgInfo.m_strUri);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, msgInfo.m_strNotificationExtra);
		// The message id is the request code, so each message gets its own PendingIntent, and
		// FLAG_UPDATE_CURRENT refreshes the extras when an id repeats; click and delete differ by
		// action and do not collide.
		return PendingIntent.getBroadcast(context, msgInfo.m_nMsgID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private void registerFeedbackReceiver(Context context) {
		// One receiver serves every notification, so later calls return early.
		if (null != m_feedbackReceiver) {
			return;
		}

		m_feedbackReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Given the filter, any other action is the removed one and counts as a cancel.
				if (ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
					userClickedNotification(context, intent);
					openNotification(context, intent);
				} else {
					userCancelNotification(context, intent);
				}
			}
		};
		IntentFilter filter = new IntentFilter(ACTION_NOTIFICATION_CLICKED);
		filter.addAction(ACTION_NOTIFICATION_REMOVED);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From Android 13 the flag keeps broadcasts from other apps out; registering on the
			// application context keeps the receiver beyond the caller's lifetime.
			context.getApplicationContext().registerReceiver(m_feedbackReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.getApplicationContext().registerReceiver(m_feedbackReceiver, filter);
		}
	}

	/** 打开通知指向的内容：url，否则 pkgContent 的 intent URI，否则应用的启动界面 */
	private void openNotification(Context context, Intent intent) {
		String strUrl = intent.getStringExtra(EXTRA_URL);
		String strUri = intent.getStringExtra(EXTRA_PKG_CONTENT);
		Intent openIntent;
		try {
			if (!TextUtils.isEmpty(strUrl)) {
				openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
			} else if (!TextUtils.isEmpty(strUri)) {
				// Parsed as intent-scheme URI text; a malformed string throws, and nothing is
				// opened.
				openIntent = Intent.parseUri(strUri, Intent.URI_INTENT_SCHEME);
			} else {
				// Can be null when the package has no launch activity, and the null check below
				// then returns without opening anything.
				openIntent = context.getPackageManager().getLaunchIntentForPackage(
						intent.getStringExtra(EXTRA_PACKAGE_NAME));
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return;
		}

		if (null == openIntent) {
			return;
		}

		openIntent.putExtra(EXTRA_CUSTOM_CONTENT, intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		// Needed because the start comes from a receiver's context, which has no task of its own.
		openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(openIntent);
	}

	private GPushContextInfo contextInfoOf(Intent intent) {
		String strPackageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
		// Null when no registry is set, the extra is missing, or the package was never added.
		if (null == m_contextPushInfoMgr || null == strPackageName) {
			return null;
		}

		return m_contextPushInfoMgr.getContextInfo(strPackageName);
	}

	public void userClickedNotification(Context context, Intent intent) {
		GPushContextInfo contextInfo = contextInfoOf(intent);
		if (null != contextInfo && null != m_mqttWrap) {
			// A missing msg_id extra is reported as 0.
			m_mqttWrap.userClickedNotification(contextInfo, intent.getIntExtra(EXTRA_MSG_ID, 0));
		}
	}

	public void userCancelNotification(Context context, Intent intent) {
		GPushContextInfo contextInfo = contextInfoOf(intent);
		if (null != contextInfo && null != m_mqttWrap) {
			m_mqttWrap.userCancelNotification(contextInfo, intent.getIntExtra(EXTRA_MSG_ID, 0));
		}
	}
}

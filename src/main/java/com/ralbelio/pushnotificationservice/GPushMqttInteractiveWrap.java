/*
 * Keeps one MQTT session open to a push server and moves JSON messages both ways for many client
 * apps, using each app's package name as the MQTT topic. connectServer first asks a dispatcher
 * over HTTP for a list of hosts, then tries each one until an MQTT connect succeeds. Incoming
 * messages pass through MQTTCallbackImpl, which drops duplicates, sends a batched receipt a second
 * later and hands notifications or custom messages to GPushMsgProcessor. Outgoing calls go through
 * publish, which registers the app first if needed, queues the payload and lets a worker thread
 * send it once the connection flag is set. SetContext and SetContextPushInfoMgr must be called
 * before connecting or receiving.
 */
package com.ralbelio.pushnotificationservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.MqttUtility;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

public class GPushMqttInteractiveWrap {
	/**
	 * Identifies one received message by topic (package name) and msgId; used both as the
	 * duplicate filter key and as the pending-receipt entry.
	 */
	class MsgFilterKey {
		public int m_nMsgId;
		public String m_strPackageName;

		/**
		 * Two keys match when their package names are equal ignoring case and their message ids
		 * are equal; m_strPackageName on this object must be non-null.
		 */
		@Override
		public boolean equals(Object o) {
			if (null == o) {
				return false;
			}

			if (this == o) {
				return true;
			}

			if (!(o instanceof MsgFilterKey)) {
				return false;
			}

			MsgFilterKey o2 = (MsgFilterKey) o;
			return (o2.m_strPackageName
					.equalsIgnoreCase(m_strPackageName) && o2.m_nMsgId == m_nMsgId);
		}

		/**
		 * Sums the package name's hash and the message id, so m_strPackageName must be non-null
		 * here as well.
		 */
		@Override
		public int hashCode() {
			int iHashCode = 0;
			iHashCode += m_strPackageName.hashCode();
			iHashCode += m_nMsgId;
			return iHashCode;
		}
	}

	/**
	 * Paho invokes these methods on its own thread; they share state with the outer object through
	 * m_bIsConnectAccessServer and the received-message collections.
	 */
	private class MQTTCallbackImpl implements MqttCallback {

		@Override
		public void connectionLost(Throwable cause) {
			GPushBaseUtility.doPushServiceLogger("in mqtt connect lost, current mqtt obj is: "
					+ GPushMqttInteractiveWrap.this.toString());
			// Clearing the flag makes publish worker threads started from now on wait until a
			// reconnect sets it again.
			m_bIsConnectAccessServer = false;
			reconnectServer();
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken token) {
			MqttMessage msg = null;
			try {
				msg = token.getMessage();
			} catch (MqttException e) {
				e.printStackTrace();
			}

			if (null != msg) {
				String strPayLoad = StringEscapeUtils.unescapeHtml(new String(msg
						.getPayload()));
			}
		}

		@Override
		public void messageArrived(String topic, MqttMessage message)
				throws Exception {
			// The payload bytes are decoded with the platform charset and then HTML-unescaped
			// before being parsed as JSON.
			String strPayLoad = StringEscapeUtils.unescapeHtml(new String(message
					.getPayload()));
			GPushBaseUtility
					.doPushServiceLogger("in mqtt message Arrived, current mqtt obj is: "
							+ GPushMqttInteractiveWrap.this.toString());
			GPushBaseUtility
					.doPushServiceLogger("in mqtt message Arrived, topic is:"
							+ topic + ", msg is: " + strPayLoad);
			// Parsing sits outside the try block below, so a payload that is not JSON throws out
			// of messageArrived.
			JSONObject jsonPayLoad = new JSONObject(strPayLoad);
			int nMsgID = 0;
			MsgFilterKey msgFilterKey = new MsgFilterKey();
			msgFilterKey.m_strPackageName = topic;

			int nMsgType = RECEIVED_SERVER_NOTIFICATION;
			try {
				// A message without msgId is dropped completely: it is never acknowledged,
				// filtered or dispatched.
				if (jsonPayLoad.isNull("msgId")) {
					return;
				}

				// If msgId or type is present but not an int, getInt throws, the catch swallows
				// it, and the key keeps id 0 or the type stays RECEIVED_SERVER_NOTIFICATION.
				nMsgID = jsonPayLoad.getInt("msgId");
				msgFilterKey.m_nMsgId = nMsgID;

				if (!jsonPayLoad.isNull("type")) {
					nMsgType = jsonPayLoad.getInt("type");
				}

			} catch (JSONException e) {
			}

			// The key is queued for a receipt before the duplicate check, so a repeated message is
			// still acknowledged to the server even though it is not shown again.
			synchronized (m_objLockReceivedMsgs) {
				m_listReceivedMsgs.add(msgFilterKey);
			}

			// Each arrival starts a one-shot timer that fires after 1000 ms and drains the whole
			// pending list; with two arrivals 300 ms apart, the first timer acknowledges both and
			// the second finds the list empty.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					synchronized (m_objLockReceivedMsgs) {
						if (null != m_contextPushInfoMgr) {
							// Keys whose package has no context info are skipped, yet they are
							// still cleared below, so their receipt is never sent.
							for (MsgFilterKey key : m_listReceivedMsgs) {
								GPushContextInfo contextInfo = m_contextPushInfoMgr
										.getContextInfo(key.m_strPackageName);
								if (null != contextInfo) {
									confirmMessageReceived(contextInfo, key.m_nMsgId);
								}
							}
						}

						m_listReceivedMsgs.clear();
					}
					// Cancelling ends the timer's background thread once its single run is done.
					timer.cancel();
				}
			}, 1000);

			// 过滤收到的重复消息。包名和消息id相同，认为是同一条消息。
			if (m_setReceivedMsgs.contains(msgFilterKey)) {
				GPushBaseUtility
						.doPushServiceLogger(String.format(
								"current msg is received before, the msg id is: %d",
								nMsgID));
				return;
			}

			// Entries are only added, never removed in this class, so a given package and id pair
			// is processed at most once for this object's lifetime.
			m_setReceivedMsgs.add(msgFilterKey);
			// Any other type value, for example 2, is recorded as seen and acknowledged but not
			// processed.
			switch (nMsgType) {
			case RECEIVED_SERVER_NOTIFICATION:
				processNotificationReceived(topic, strPayLoad);
				break;
			case RECEIVED_SERVER_CUSTOM_MSG:
				processCustomMsgReceived(topic, strPayLoad);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * One queued outgoing message: the app it belongs to, which supplies the topic, and the JSON
	 * text built by formatPayLoad.
	 */
	private class PublishInfo {
		public GPushContextInfo m_contextInfo;
		public String m_strPublishInfo;
	}

	private static final int CONNECT_TIME_OUT = 5; // 连接超时时间 秒
	private static final String DISPATCHER_QUERY_PUSH_SERVER_URL = "https://push-dispatcher.example/?secure";

	private static final int KEEP_ALIVE_INTERVAL = 270; // 保持连接间隔 秒
	private static final int MAX_CONNECT_TIMEOUT = 5000; // 单次连接时间最大值
															// （毫秒）
	private static final int MAX_LOST_RECONNECT_SERVER_INTERVAL = 5 * 60 * 1000; // 链接丢失，重连最大间隔时间，毫秒
	private static final int PUBLISH_BIND_ALIAS_TYPE = 5; // 绑定别名
	private static final int PUBLISH_BIND_COMPLEX_TAGS_TYPE = 7; // 绑定复杂Tags，

	private static final int PUBLISH_BIND_TAGS_TYPE = 3; // 绑定标签
	private static final int PUBLISH_NOTIFICATION_CLICKED_TYPE = 101; // 反馈用户点击了某条通知
	// 反馈用户移除了某条通知
	private static final int PUBLISH_NOTIFICATION_REMOVED_TYPE = 102;
	private static final int PUBLISH_RECEIVED_MESSAGE_TYPE = 100; // 反馈收到了某个消息
	private static final int PUBLISH_REGISTER_TYPE = 1; // 注册
	private static final int PUBLISH_UNBIND_ALIAS_TYPE = 6; // 解绑别名
	private static final int PUBLISH_UNBIND_TAGS_TYPE = 4; // 解绑标签

	private static final int PUBLISH_UNREGISTER_TYPE = 2; // 注销

	private static final int RECEIVED_SERVER_CUSTOM_MSG = 1;
	private static final int RECEIVED_SERVER_ERROR = -1;

	// 收到的消息类型
	private static final int RECEIVED_SERVER_NOTIFICATION = 0;
	/**
	 * Fixed pause between attempts in startConnectServerProc, unlike the random delay
	 * reconnectServer uses after a lost connection.
	 */
	private static final int RETRY_CONNECT_SERVER_INTERVAL = 5000; // 链接重试时间间隔

	private MQTTCallbackImpl m_mqttCallback = new MQTTCallbackImpl();
	/**
	 * The processor is given a back-reference to this object in the constructor and receives the
	 * push info manager in SetContextPushInfoMgr.
	 */
	private GPushMsgProcessor m_msgProcessor = new GPushMsgProcessor();

	private MqttClient m_mqttClient = null;
	private Context m_context = null;

	/**
	 * Package names already sent a register message; guarded by m_objLockPublish and not cleared
	 * on reconnect, so reconnecting does not register them again.
	 */
	private Set<String> m_setRegisteredApp = new HashSet<String>();

	private GPushContextPushInfoMgr m_contextPushInfoMgr = null;
	/**
	 * Outgoing queue shared by all publish worker threads; every access is under m_objLockPublish.
	 */
	private List<PublishInfo> m_listPublishInfos = new ArrayList<GPushMqttInteractiveWrap.PublishInfo>();
	/**
	 * Volatile because publish workers poll it from their own threads while connectServer and
	 * connectionLost write it on others.
	 */
	private volatile boolean m_bIsConnectAccessServer = false;
	private boolean m_bIsStartConnectServerProc = false;
	private Object m_objLockPublish = new Object();

	private Object m_objLockReceivedMsgs = new Object();
	/**
	 * Duplicate filter holding every distinct message key that has been dispatched.
	 */
	private Set<MsgFilterKey> m_setReceivedMsgs = new HashSet<GPushMqttInteractiveWrap.MsgFilterKey>();

	/**
	 * Keys waiting for the 1-second receipt timer; guarded by m_objLockReceivedMsgs.
	 */
	private List<MsgFilterKey> m_listReceivedMsgs = new ArrayList<GPushMqttInteractiveWrap.MsgFilterKey>();

	public GPushMqttInteractiveWrap() {
		if (null != m_msgProcessor) {
			// Links the processor back to this wrapper so it can call into it.
			m_msgProcessor.setMqttWrap(this);
		}

		GPushBaseUtility.doPushServiceLogger("in constructor, current mqtt obj is: "
				+ this.toString());
	}

	/**
	 * 确认收到消息
	 * 
	 * @param contextInfo
	 *            应用的上下文信息
	 * @param nLastMsgId
	 *            收到的消息id
	 */
	private void confirmMessageReceived(GPushContextInfo contextInfo,
			int nLastMsgId) {
		// Sends type 100 with the message id as text, for example data "42".
		publish(contextInfo, PUBLISH_RECEIVED_MESSAGE_TYPE,
				String.valueOf(nLastMsgId));
	}

	private String formatPayLoad(GPushContextInfo contextInfo, int nType,
			String strData) {
		// Builds the outgoing envelope; for type 100 and data "42" the result is
		// {"appId":...,"type":100,"timestamp":<current ms>,"data":"42"}, with key order left to
		// JSONObject.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("appId", contextInfo.m_strAppID);
			jsonObj.put("type", nType);
			jsonObj.put("timestamp", System.currentTimeMillis());
			jsonObj.put("data", strData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObj.toString();
	}

	private SocketFactory generateSSLFactory() {
		SSLSocketFactory sslFactory = null;
		try {
			TrustManager[] tm = new TrustManager[] { new GPushX509TrustManager() };
			SSLContext sslCtx = SSLContext.getInstance("TLS");
			if (null != sslCtx) {
				SecureRandom secureRandom = new SecureRandom();
				sslCtx.init(null, tm, secureRandom);
				sslFactory = sslCtx.getSocketFactory();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return sslFactory;
	}

	private String generateUserNameInfo() {
		// Produces the MQTT user name as a query-style string of platform, OS, SDK, manufacturer,
		// model and network type; reading the network type needs m_context set.
		String strUserNameInfo = String.format(
				"platform=0&osVersion=%s&sdkVersion=%s&manufacturer=%s&model=%s&networkType=%s",
				GPushDeviceInfoMgr.getOsVersion(), "3.3.1.8",
				GPushDeviceInfoMgr.getDeviceManufacturer(),
				GPushDeviceInfoMgr.getDeviceModel(),
				GPushDeviceInfoMgr.GetNetworkType(m_context));
		GPushBaseUtility.doPushServiceLogger("user name info is: "
				+ strUserNameInfo);
		return strUserNameInfo;
	}

	/**
	 * Custom messages carry "msg" as a plain string, unlike notifications where "msg" is a nested
	 * object.
	 */
	private void processCustomMsgReceived(String packageName, String strPayLoad) {
		if (null == m_msgProcessor) {
			return;
		}

		try {
			JSONObject jsonObjPayLoad = new JSONObject(strPayLoad);
			GPushCustomMsgInfo customMsgInfo = new GPushCustomMsgInfo();

			if (!jsonObjPayLoad.isNull("msgId")) {
				customMsgInfo.m_nMsgID = jsonObjPayLoad.getInt("msgId");
			}

			if (!jsonObjPayLoad.isNull("msg")) {
				customMsgInfo.m_strMsgExtra = jsonObjPayLoad.getString("msg");
			}

			customMsgInfo.m_strPackageName = packageName;

			if (null == m_contextPushInfoMgr) {
				return;
			}

			GPushContextPushInfo contextPushInfo = m_contextPushInfoMgr
					.getContextPushInfo(packageName);
			GPushContextInfo contextInfo = m_contextPushInfoMgr
					.getContextInfo(packageName);
			if (null == contextPushInfo || null == contextInfo) {
				return;
			}

			// Custom messages are only blocked when push is stopped; the push-time window is not
			// checked here, unlike notifications.
			if (m_contextPushInfoMgr.isPushStopped(contextInfo)) {
				GPushBaseUtility.doPushServiceLogger("current push is stopped.");
				return;
			}

			// 处理收到的自定义消息
			m_msgProcessor.processCustomMsgReceived(m_context,
					contextPushInfo, customMsgInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void processNotificationReceived(String packageName,
			String strPayLoad) {
		if (null == m_msgProcessor) {
			return;
		}

		try {
			GPushBaseUtility.doPushServiceLogger("into processNotificationReceived");
			// Fields missing from the payload keep whatever the new GPushNotificationMsgInfo
			// holds; the defaults below for title, description and open type apply only when a
			// "msg" object is present.
			JSONObject jsonObjPayLoad = new JSONObject(strPayLoad);
			GPushNotificationMsgInfo notificationMsgInfo = new GPushNotificationMsgInfo();
			notificationMsgInfo.m_strPackageName = packageName;
			if (!jsonObjPayLoad.isNull("msgId")) {
				notificationMsgInfo.m_nMsgID = jsonObjPayLoad.getInt("msgId");
			}

			if (!jsonObjPayLoad.isNull("msg")) {
				JSONObject jsonObjMsg = jsonObjPayLoad.getJSONObject("msg");
				if (!jsonObjMsg.isNull("openType")) {
					notificationMsgInfo.m_nOpenType = jsonObjMsg
							.getInt("openType");
				} else {
					notificationMsgInfo.m_nOpenType = 0;
				}

				if (!jsonObjMsg.isNull("title")) {
					notificationMsgInfo.m_strNotificationTitle = jsonObjMsg
							.getString("title");
				} else {
					notificationMsgInfo.m_strNotificationTitle = "GPush";
				}

				if (!jsonObjMsg.isNull("notifBuilderId")) {
					notificationMsgInfo.m_nBuilderId = jsonObjMsg
							.getInt("notifBuilderId");
				}

				if (!jsonObjMsg.isNull("notifBasicStyle")) {
					notificationMsgInfo.m_nBasicStyle = jsonObjMsg
							.getInt("notifBasicStyle");
				}

				if (!jsonObjMsg.isNull("pkgContent")) {
					notificationMsgInfo.m_strUri = jsonObjMsg
							.getString("pkgContent");
				}

				if (!jsonObjMsg.isNull("url")) {
					notificationMsgInfo.m_strUrl = jsonObjMsg.getString("url");
				}

				if (!jsonObjMsg.isNull("description")) {
					notificationMsgInfo.m_strNotificationContents = jsonObjMsg
							.getString("description");
				} else {
					notificationMsgInfo.m_strNotificationContents = "GPush Info";
				}

				if (!jsonObjMsg.isNull("customContent")) {
					notificationMsgInfo.m_strNotificationExtra = jsonObjMsg
							.getString("customContent");
				}
			}

			// Parsing happens before this check, so a null manager still costs a parse but nothing
			// is shown.
			if (null == m_contextPushInfoMgr) {
				return;
			}

			GPushBaseUtility.doPushServiceLogger("context push info mgr is ok.");
			GPushContextPushInfo contextPushInfo = m_contextPushInfoMgr
					.getContextPushInfo(packageName);
			GPushContextInfo contextInfo = m_contextPushInfoMgr
					.getContextInfo(packageName);
			if (null == contextPushInfo || null == contextInfo) {
				GPushBaseUtility.doPushServiceLogger("the app " + packageName
						+ " is not register, maybe it is uninstalled.");
				return;
			}

			// A notification is shown only when push is not stopped and the current time falls
			// inside the app's push window.
			if (m_contextPushInfoMgr.isPushStopped(contextInfo)
					|| !m_contextPushInfoMgr.isInPushTime(contextInfo, null)) {
				GPushBaseUtility
						.doPushServiceLogger("current time is not in the push time.");
				return;
			}

			GPushBaseUtility
					.doPushServiceLogger("msg processor will process the notification.");
			// 处理收到的Notification消息
			m_msgProcessor.processNotificationReceived(m_context,
					contextPushInfo, notificationMsgInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 消息发布
	 * 
	 * @param contextInfo
	 *            应用的上下文信息
	 * @param nType
	 *            发布消息类型
	 * @param strData
	 *            关联的数据
	 */
	private void publish(GPushContextInfo contextInfo, int nType, String strData) {
		// A null contextInfo sends nothing and starts no thread.
		if (null == contextInfo) {
			return;
		}

		String strPublishInfo = formatPayLoad(contextInfo, nType, strData);
		PublishInfo publishInfo = new PublishInfo();
		publishInfo.m_strPublishInfo = strPublishInfo;
		publishInfo.m_contextInfo = contextInfo;

		synchronized (m_objLockPublish) {
			// Unregister messages skip auto-registration; every other type first queues a register
			// message for an app not yet registered.
			if (PUBLISH_UNREGISTER_TYPE != nType) {
				if (!m_setRegisteredApp.contains(contextInfo.m_strPackageName)) {
					// Called while holding m_objLockPublish; register takes the same lock again on
					// this thread, which Java allows, and adds the package to m_setRegisteredApp
					// before its own nested publish, so that nested call does not recurse. The
					// register message is therefore queued ahead of the caller's message.
					register(contextInfo);
				}
			}

			// Each call starts its own worker thread below, but any worker drains the whole shared
			// queue, so a given entry is sent by whichever worker gets the lock first.
			m_listPublishInfos.add(publishInfo);
		}

		(new Thread(new Runnable() {

			@Override
			public void run() {
				// Polls every 500 ms with no time limit; while disconnected, worker threads pile
				// up here, one per publish call.
				while (!m_bIsConnectAccessServer) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// Copying and clearing under the lock keeps network sends outside the lock, so
				// other threads can keep queuing during a slow publish.
				List<PublishInfo> listPublishInfos = new ArrayList<GPushMqttInteractiveWrap.PublishInfo>();
				synchronized (m_objLockPublish) {
					for (PublishInfo publishInfo : m_listPublishInfos) {
						listPublishInfos.add(publishInfo);
					}

					m_listPublishInfos.clear();
				}

				for (PublishInfo publishInfo : listPublishInfos) {
					byte[] publishData = publishInfo.m_strPublishInfo
							.getBytes();
					try {
						GPushBaseUtility
								.doPushServiceLogger("current publish package name is: "
										+ publishInfo.m_contextInfo.m_strPackageName
										+ ", current publish data is: "
										+ publishInfo.m_strPublishInfo);
						// Publishes to the topic named by the package with QoS 1 and no retain
						// flag.
						m_mqttClient.publish(
								publishInfo.m_contextInfo.m_strPackageName,
								publishData, 1, false);
					} catch (MqttPersistenceException e) {
						// In Paho, MqttPersistenceException is a subclass of MqttException, so
						// this earlier catch takes it and such a message is not put back on the
						// queue.
						e.printStackTrace();
					} catch (MqttException e) {
						e.printStackTrace();
						// 发布失败（如连接断开）的消息放回队列，重连后随下一次发布再发
						synchronized (m_objLockPublish) {
							m_listPublishInfos.add(publishInfo);
						}
					}
				}
			}
		})).start();
	}

	private String queryDispatcherURI() {
		String strDispatcherURL = null;

		// 如果应用私有目录中的配置文件包含了调度服务器地址，那么从文件中读取，否则使用默认的调度服务器地址
		strDispatcherURL = GPushBaseUtility.readTxtFile(new File(
				m_context.getFilesDir(), "GPushDispatcherInfo.dat").getPath());
		// SetContext must have been called first, because the path above dereferences m_context;
		// an absent or empty config file falls back to the built-in dispatcher address.
		if (null == strDispatcherURL || strDispatcherURL.isEmpty()) {
			strDispatcherURL = DISPATCHER_QUERY_PUSH_SERVER_URL;
		} else {
			GPushBaseUtility
					.doPushServiceLogger("dispatcher server is read from config file, the uri is "
							+ strDispatcherURL);
		}

		return strDispatcherURL;
	}

	private boolean reconnectServer() {
		(new Thread(new Runnable() {

			@Override
			public void run() {
				boolean bSucceed = false;

				while (!bSucceed) {
					// Math.random() is in [0, 1), so each attempt waits between 0 and 299,999 ms;
					// the random delay spreads reconnects out instead of all clients retrying at
					// once.
					long lnSleepTime = (long) (Math.random() * MAX_LOST_RECONNECT_SERVER_INTERVAL);
					try {
						Thread.sleep(lnSleepTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// connectServer is synchronized and returns true at once if another thread has
					// already reconnected.
					bSucceed = connectServer();
				}

				if (null == m_contextPushInfoMgr) {
					return;
				}

				// After reconnecting, alias and tags are published again for every known app;
				// these go through publish and the shared queue like any other message.
				for (GPushContextPushInfo pushInfo : m_contextPushInfoMgr
						.getAllAppPushInfos()) {
					bindAliasAndTags(pushInfo);
				}
			}
		})).start();

		return false;
	}

	private void register(GPushContextInfo contextInfo) {
		synchronized (m_objLockPublish) {
			// The package is marked registered before the message is sent, so a concurrent publish
			// for the same app does not queue a second register.
			if (!m_setRegisteredApp.contains(contextInfo.m_strPackageName)) {
				m_setRegisteredApp.add(contextInfo.m_strPackageName);
			}
		}

		String strData = "";

		// With app version "2.1" and vendor params {token=abc}, the data becomes
		// "appVersion=2.1&token=abc"; values are appended without URL-encoding.
		strData = String.format("appVersion=%s", contextInfo.m_strAppVersion);

		if (null != m_contextPushInfoMgr) {
			GPushContextPushInfo contextPushInfo = m_contextPushInfoMgr
					.getContextPushInfo(contextInfo.m_strPackageName);
			if (null != contextPushInfo) {
				if (null != contextPushInfo.m_mapVendorPushsParams
						&& !contextPushInfo.m_mapVendorPushsParams.isEmpty()) {
					for (Map.Entry<String, String> entry : contextPushInfo.m_mapVendorPushsParams
							.entrySet()) {
						strData += "&" + entry.getKey() + "="
								+ entry.getValue();
					}

					GPushBaseUtility
							.doPushServiceLogger("adapt the rom vendor sdk, the register info is: "
									+ strData);
				}
			}
		}

		publish(contextInfo, PUBLISH_REGISTER_TYPE, strData);
	}

	private void startConnectServerProc() {
		// The start flag is set once and never reset here, so later calls do nothing even after
		// the connection is lost; reconnection is handled by connectionLost instead.
		if (m_bIsStartConnectServerProc) {
			return;
		}

		m_bIsStartConnectServerProc = true;
		GPushBaseUtility.doPushServiceLogger("into start connect server proc.");
		if (m_bIsConnectAccessServer) {
			return;
		}

		(new Thread(new Runnable() {

			@Override
			public void run() {
				boolean bSucceed = false;

				// Retries indefinitely, 5 s apart, until a dispatcher host accepts the MQTT
				// connection.
				while (!bSucceed) {
					bSucceed = connectServer();
					if (bSucceed) {
						break;
					}

					try {
						Thread.sleep(RETRY_CONNECT_SERVER_INTERVAL);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		})).start();
	}

	public void SetContext(Context context) {
		m_context = context;
	}

	public void SetContextPushInfoMgr(GPushContextPushInfoMgr pushInfoMgr) {
		m_contextPushInfoMgr = pushInfoMgr;
		if (null != m_msgProcessor) {
			m_msgProcessor.setContextPushInfoMgr(pushInfoMgr);
		}
	}

	/**
	 * 注册一个app
	 * 
	 * @param appInfo
	 *            应用的详细信息
	 * @return 始终为true
	 */
	public boolean appRegister(GPushContextInfo appInfo) {
		// Starting the connection before queuing is harmless because the publish worker waits for
		// the connected flag.
		startConnectServerProc();
		GPushBaseUtility.doPushServiceLogger("register the app package name is: "
				+ appInfo.m_strPackageName);

		register(appInfo);
		return true;
	}

	public void appUnregister(GPushContextInfo contextInfo) {
		startConnectServerProc();
		unregister(contextInfo);
	}

	/**
	 * 绑定别名信息
	 * 
	 * @param contextInfo
	 *            应用的上下文信息
	 * @param strBindAlias
	 *            要绑定的别名
	 */
	public void bindAlias(GPushContextInfo contextInfo, String strBindAlias) {
		// strBindAlias must be non-null; an empty alias sends nothing.
		if (strBindAlias.isEmpty()) {
			return;
		}

		publish(contextInfo, PUBLISH_BIND_ALIAS_TYPE, strBindAlias);
	}

	public void bindAliasAndTags(GPushContextPushInfo pushInfo) {
		// A fresh context is built from the stored push info, copying only package name, app id
		// and class name, because publish needs a GPushContextInfo.
		GPushContextInfo contextInfo = new GPushContextInfo();
		contextInfo.m_strPackageName = pushInfo.m_strPackageName;
		contextInfo.m_strAppID = pushInfo.m_strAppID;
		contextInfo.m_strClassName = pushInfo.m_strClassName;

		if (null != pushInfo.m_strAlias && !pushInfo.m_strAlias.isEmpty()) {
			bindAlias(contextInfo, pushInfo.m_strAlias);
		}

		if (null != pushInfo.m_setTags && !pushInfo.m_setTags.isEmpty()) {
			List<String> listTags = new ArrayList<String>();
			// 只绑定过滤后的有效标签
			for (String tag : GPushInterface
					.filterValidTags(pushInfo.m_setTags)) {
				// Only tags that GPushInterface.filterValidTags returns are kept; if none survive,
				// bindTags returns without publishing.
				listTags.add(tag);
			}

			bindTags(contextInfo, listTags);
		}
	}

	public void bindComplexTags(GPushContextInfo contextInfo,
			String strComplexTags) {
		if (strComplexTags.isEmpty()) {
			return;
		}

		publish(contextInfo, PUBLISH_BIND_COMPLEX_TAGS_TYPE, strComplexTags);
	}

	public void bindTags(GPushContextInfo contextInfo, List<String> listTags) {
		if (listTags.isEmpty()) {
			return;
		}

		// Joins tags with commas; nIndex advances only while not at the last item, so
		// ["a","b","c"] becomes "a,b,c" with no trailing comma.
		StringBuffer stringBuffer = new StringBuffer();
		int nIndex = 0;
		for (String strItem : listTags) {
			stringBuffer.append(strItem);

			if (nIndex != listTags.size() - 1) {
				stringBuffer.append(',');
				nIndex++;
			}
		}

		String strBindTagsInfo = stringBuffer.toString();
		if (strBindTagsInfo.isEmpty()) {
			return;
		}

		publish(contextInfo, PUBLISH_BIND_TAGS_TYPE, strBindTagsInfo);
	}

	/**
	 * Synchronized so that startConnectServerProc's loop and reconnectServer's loop never build
	 * MQTT clients at the same time; returns true immediately if already connected.
	 */
	public synchronized boolean connectServer() {
		if (m_bIsConnectAccessServer) {
			return true;
		}

		GPushBaseUtility.doPushServiceLogger("into connect push server.");
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// The HTTP connect timeout is 5000 ms; the MQTT connect timeout is set separately in the
		// overload below.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				MAX_CONNECT_TIMEOUT);
		String strDispatcherURL = queryDispatcherURI();

		HttpGet httpGet = null;
		try {
			httpGet = new HttpGet(strDispatcherURL);
		} catch (Exception e) {
			GPushBaseUtility.doPushServiceLogger("dispatcher uri is not valid, the uri is"
					+ strDispatcherURL);
			return false;
		}

		String strPayLoad = null;
		String strUri = null;
		SocketFactory socketFactory = null;
		String strClientId = null;
		List<String> listDispatchers = null;
		boolean bSucceed = false;
		try {
			// For an https dispatcher the https scheme on port 443 is replaced with Apache's
			// default SSLSocketFactory; this is separate from the MQTT TLS factory built by
			// generateSSLFactory.
			if (strDispatcherURL.startsWith("https")) {

				GPushBaseUtility.doPushServiceLogger("the dispatcher is using https protocol.");
				ClientConnectionManager clientConnectionMgr = httpClient.getConnectionManager();
				if (null == clientConnectionMgr) {
					GPushBaseUtility.doPushServiceLogger("clientConnectionMgr getting failed.");
					return false;
				}

				SchemeRegistry schemeRegistry = clientConnectionMgr.getSchemeRegistry();
				if (null == schemeRegistry) {
					GPushBaseUtility.doPushServiceLogger("schemeRegistry getting failed.");
					return false;
				}

				// 为https调度地址注册带证书校验的默认socket工厂
				Scheme scheme = new Scheme("https",
						org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory(), 443);
				schemeRegistry.register(scheme);
			}
			HttpResponse response = httpClient.execute(httpGet);

			// Any status other than 200 returns false; the finally block still shuts the HTTP
			// connection manager down.
			if (response.getStatusLine().getStatusCode() != 200) {
				return false;
			}

			// 连接dispatcher服务器，得到包含MQTT服务器的消息。
			strPayLoad = EntityUtils.toString(response.getEntity());
			GPushBaseUtility.doPushServiceLogger("will connect push server list is:\n"
					+ strPayLoad);

			StringTokenizer tokenizer = new StringTokenizer(strPayLoad, "\r\n");
			listDispatchers = new ArrayList<String>();
			while (tokenizer.hasMoreElements()) {
				listDispatchers.add(tokenizer.nextToken());
			}

			// 依次连接MQTT服务器，直到成功为止。
			strClientId = GPushInterface.getDeviceID(m_context);
			for (String strItem : listDispatchers) {
				socketFactory = generateSSLFactory();
				if (null == socketFactory) {
					strUri = "tcp://" + strItem;
				} else {
					strUri = "ssl://" + strItem;
				}

				// Passes false for clean session, so the server may keep this client's session
				// between connects.
				bSucceed = connectServer(socketFactory, strUri, strClientId, false);
				if (bSucceed) {
					GPushBaseUtility.doPushServiceLogger("connect push server succeed."
							+ strUri);
					break;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early false returns inside the try block.
			httpClient.getConnectionManager().shutdown();
		}

		return bSucceed;
	}

	public boolean connectServer(SocketFactory sslFactory, String strUri,
			String strClientId, boolean bCleanSession) {
		boolean bSucceed = false;
		try {
			MqttUtility.SetMqttContext(m_context);
			MemoryPersistence dataStore = new MemoryPersistence();
			// Any previous client is closed before being replaced, so at most one MqttClient stays
			// referenced by this object.
			if (null != m_mqttClient) {
				try {
					m_mqttClient.close();
				} catch (MqttException e) {
					e.printStackTrace();
				}
			}
			// MemoryPersistence keeps in-flight QoS 1 state in memory only, so it is lost when
			// this client is replaced.
			m_mqttClient = new MqttClient(strUri, strClientId, dataStore);
			m_mqttClient.setCallback(m_mqttCallback);

			MqttConnectOptions options = new MqttConnectOptions();
			options.setCleanSession(bCleanSession);
			// Keep-alive is 270 s and the connect timeout is 5 s; the user name carries the device
			// description rather than a credential.
			options.setKeepAliveInterval(KEEP_ALIVE_INTERVAL);
			options.setConnectionTimeout(CONNECT_TIME_OUT);
			if (null != sslFactory) {
				options.setSocketFactory(sslFactory);
			}

			options.setUserName(generateUserNameInfo());

			try {
				m_mqttClient.connect(options);
				GPushBaseUtility.doPushServiceLogger("current connect info is , URI is:"
						+ strUri + " client id is:" + strClientId);
				bSucceed = true;
			} catch (MqttSecurityException e) {
				e.printStackTrace();
			} catch (MqttException e) {
				e.printStackTrace();
			}

			// Setting the flag here releases every publish worker waiting in its polling loop.
			m_bIsConnectAccessServer = bSucceed;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (MqttException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bSucceed;
	}

	public void disconnectServer() {
		try {
			// Does not clear m_bIsConnectAccessServer, so connectServer will still report success
			// after this call until connectionLost clears the flag.
			if (null != m_mqttClient) {
				m_mqttClient.disconnect();
			}
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	public void handleVendorPushMsg(Intent intent) {
		if (null == intent) {
			return;
		}

		// The source extra only needs to be present and non-empty; its value is not otherwise
		// used.
		String msgSource = intent.getStringExtra("msg_source");
		if (null == msgSource || TextUtils.isEmpty(msgSource)) {
			return;
		}

		String msg_state = intent.getStringExtra("msg_state");
		int nProcessType = PUBLISH_RECEIVED_MESSAGE_TYPE;

		// States are matched ignoring case; a missing or unrecognised state is reported as
		// received (type 100).
		if ("msg_clicked".equalsIgnoreCase(msg_state)) {
			nProcessType = PUBLISH_NOTIFICATION_CLICKED_TYPE;
		} else if ("msg_removed".equalsIgnoreCase(msg_state)) {
			nProcessType = PUBLISH_NOTIFICATION_REMOVED_TYPE;
		}

		// -1 is the default when the extra is absent, so a missing msg_id sends nothing.
		int msgId = intent.getIntExtra("msg_id", -1);
		if (-1 == msgId || null == m_contextPushInfoMgr) {
			return;
		}

		String packageName = intent.getStringExtra("package_name");
		if (null == packageName) {
			return;
		}

		GPushContextInfo contextInfo = m_contextPushInfoMgr.getContextInfo(packageName);
		if (null == contextInfo) {
			return;
		}

		// The receipt goes through the same MQTT queue as native messages, keyed by the app's
		// package name.
		publish(contextInfo, nProcessType, String.valueOf(msgId));
	}

	public void unbindAlias(GPushContextInfo contextInfo) {
		// Unbind messages carry empty data; the server acts on the type alone.
		publish(contextInfo, PUBLISH_UNBIND_ALIAS_TYPE, "");
	}

	public void unbindTags(GPushContextInfo contextInfo) {
		publish(contextInfo, PUBLISH_UNBIND_TAGS_TYPE, "");
	}

	public void unregister(GPushContextInfo contextInfo) {
		// Type 2 is the one type publish does not auto-register first, so unregistering an unknown
		// app does not register it.
		publish(contextInfo, PUBLISH_UNREGISTER_TYPE, "");
	}

	public void userCancelNotification(Context context, Intent intent) {
		if (null != m_msgProcessor) {
			m_msgProcessor.userCancelNotification(context, intent);
		}
	}

	/**
	 * 用户取消通知
	 * 
	 * @param contextInfo
	 *            应用的上下文信息
	 * @param nLastMsgId
	 *            移除的通知消息id
	 */
	public void userCancelNotification(GPushContextInfo contextInfo,
			int nLastMsgId) {
		// Sends type 102 with the removed notification's id as text.
		publish(contextInfo, PUBLISH_NOTIFICATION_REMOVED_TYPE,
				String.valueOf(nLastMsgId));
	}

	public void userClickedNotification(Context context, Intent intent) {
		if (null != m_msgProcessor) {
			m_msgProcessor.userClickedNotification(context, intent);
		}
	}

	/**
	 * 用户点击通知
	 * 
	 * @param contextInfo
	 *            应用的上下文信息
	 * @param nLastMsgId
	 *            被点击的通知消息id
	 */
	public void userClickedNotification(GPushContextInfo contextInfo,
			int nLastMsgId) {
		publish(contextInfo, PUBLISH_NOTIFICATION_CLICKED_TYPE,
				String.valueOf(nLastMsgId));
	}
}

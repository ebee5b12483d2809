/*
 * Mutable holder of one notification message; m_strUrl and m_strUri choose what a click opens, and
 * m_nMsgID keys the notification.
 */
package com.ralbelio.pushnotificationservice;

/** 通知消息 */
public class GPushNotificationMsgInfo {
	public int m_nMsgID;
	public String m_strPackageName;
	public int m_nOpenType;
	public String m_strNotificationTitle;
	public int m_nBuilderId;
	public int m_nBasicStyle;
	public String m_strUri;
	public String m_strUrl;
	public String m_strNotificationContents;
	public String m_strNotificationExtra;
}

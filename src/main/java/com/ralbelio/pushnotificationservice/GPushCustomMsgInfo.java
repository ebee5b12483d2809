/*
 * Mutable holder of a custom message's id, payload text and target package.
 */
package com.ralbelio.pushnotificationservice;

/** 自定义消息 */
public class GPushCustomMsgInfo {
	public int m_nMsgID;
	public String m_strMsgExtra;
	public String m_strPackageName;
}

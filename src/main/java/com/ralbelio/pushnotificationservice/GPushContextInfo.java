/*
 * Mutable holder of one registered app's identifying strings.
 */
package com.ralbelio.pushnotificationservice;

/** 应用的上下文信息 */
public class GPushContextInfo {
	public String m_strPackageName;
	public String m_strAppID;
	public String m_strClassName;
	public String m_strAppVersion;
}

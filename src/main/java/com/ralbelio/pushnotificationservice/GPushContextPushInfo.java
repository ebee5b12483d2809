/*
 * Mutable holder of one app's push settings, stored by GPushContextPushInfoMgr under the package
 * name.
 */
package com.ralbelio.pushnotificationservice;

import java.util.Map;
import java.util.Set;

/** 应用的推送信息：别名、标签、厂商推送参数 */
public class GPushContextPushInfo {
	public String m_strPackageName;
	public String m_strAppID;
	public String m_strClassName;
	public String m_strAlias;
	public Set<String> m_setTags;
	public Map<String, String> m_mapVendorPushsParams;
}

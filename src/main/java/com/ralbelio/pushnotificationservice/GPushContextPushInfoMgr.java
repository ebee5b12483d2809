/*
 * Keeps registered apps in two maps keyed by package name, plus a stopped set and per-app hour
 * windows that decide whether pushing is allowed. Every method is synchronized on the manager,
 * while the public set and map are written by callers directly.
 */
package com.ralbelio.pushnotificationservice;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 已注册应用的登记表 */
public class GPushContextPushInfoMgr {
	private final Map<String, GPushContextInfo> m_mapContextInfos = new HashMap<String, GPushContextInfo>();
	private final Map<String, GPushContextPushInfo> m_mapPushInfos = new HashMap<String, GPushContextPushInfo>();
	/** 已停止推送的应用包名 */
	public final Set<String> m_setStoppedApps = new HashSet<String>();
	/** 应用的推送时段 {开始小时, 结束小时}，未设置则全天 */
	public final Map<String, int[]> m_mapPushHours = new HashMap<String, int[]>();

	public synchronized void addApp(GPushContextInfo contextInfo, GPushContextPushInfo pushInfo) {
		// Both keys come from contextInfo, not pushInfo; adding a package again replaces both
		// entries.
		m_mapContextInfos.put(contextInfo.m_strPackageName, contextInfo);
		m_mapPushInfos.put(contextInfo.m_strPackageName, pushInfo);
	}

	public synchronized GPushContextInfo getContextInfo(String strPackageName) {
		return m_mapContextInfos.get(strPackageName);
	}

	public synchronized GPushContextPushInfo getContextPushInfo(String strPackageName) {
		return m_mapPushInfos.get(strPackageName);
	}

	public synchronized List<GPushContextPushInfo> getAllAppPushInfos() {
		// Returns a copy, so callers can iterate over it while apps are added.
		return new ArrayList<GPushContextPushInfo>(m_mapPushInfos.values());
	}

	public synchronized boolean isPushStopped(GPushContextInfo contextInfo) {
		return m_setStoppedApps.contains(contextInfo.m_strPackageName);
	}

	/** calendar为null时取当前时间 */
	public synchronized boolean isInPushTime(GPushContextInfo contextInfo, Calendar calendar) {
		int[] hours = m_mapPushHours.get(contextInfo.m_strPackageName);
		if (null == hours) {
			return true;
		}

		int nHour = (null == calendar ? Calendar.getInstance() : calendar).get(Calendar.HOUR_OF_DAY);
		// Start hour included, end hour excluded. Example {22, 6}: start > end wraps past
		// midnight, so hours 23 and 3 match and 6 does not; {9, 9} matches no hour.
		return hours[0] <= hours[1] ? (nHour >= hours[0] && nHour < hours[1])
				: (nHour >= hours[0] || nHour < hours[1]);
	}
}

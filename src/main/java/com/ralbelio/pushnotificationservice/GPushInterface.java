/*
 * Filters push tags and supplies a device id that stays the same across calls.
 */
package com.ralbelio.pushnotificationservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class GPushInterface {
	private static final int MAX_TAG_LENGTH = 40;

	/** 有效标签：非空、不超过40个字符、不含分隔符',' */
	public static Set<String> filterValidTags(Set<String> setTags) {
		// LinkedHashSet keeps the iteration order of the input set.
		Set<String> setValid = new LinkedHashSet<String>();
		for (String tag : setTags) {
			if (!TextUtils.isEmpty(tag) && tag.length() <= MAX_TAG_LENGTH
					&& tag.indexOf(',') < 0) {
				setValid.add(tag);
			}
		}

		return setValid;
	}

	/** 设备id：ANDROID_ID，取不到时使用保存在本地的随机id */
	public static String getDeviceID(Context context) {
		String strId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(strId)) {
			return strId;
		}

		SharedPreferences sp = context.getSharedPreferences("gpush", Context.MODE_PRIVATE);
		strId = sp.getString("device_id", null);
		// The first call without an ANDROID_ID stores a random id of 32 hex characters, so later
		// calls return that same value until app data is cleared.
		if (null == strId) {
			strId = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("device_id", strId).apply();
		}

		return strId;
	}
}

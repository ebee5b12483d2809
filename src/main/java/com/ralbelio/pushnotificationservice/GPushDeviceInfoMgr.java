/*
 * Static accessors for the OS version, the manufacturer, the model and the active network type.
 */
package com.ralbelio.pushnotificationservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class GPushDeviceInfoMgr {
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String GetNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null == cm ? null : cm.getActiveNetworkInfo();
		// Gives "none" when there is no connectivity service or no active network, otherwise the
		// type name, such as WIFI or MOBILE.
		return null == info ? "none" : info.getTypeName();
	}
}

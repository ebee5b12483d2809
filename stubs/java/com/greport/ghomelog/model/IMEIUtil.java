// Stand-in for com.greport.ghomelog.model.IMEIUtil of the GReport logging SDK (not available):
// only the member the project calls, answering the device's ANDROID_ID.
package com.greport.ghomelog.model;

import android.content.Context;
import android.provider.Settings;

public class IMEIUtil {

    public static String getDeviceIdAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

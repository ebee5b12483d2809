/*
 * Shows a toast for an Activity, with the caller choosing a Toast duration constant.
 */
package com.galmera.gameplus.utils;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {

    public static void showMessage(Activity activity, String message, int duration) {
        Toast.makeText(activity, message, duration).show();
    }
}

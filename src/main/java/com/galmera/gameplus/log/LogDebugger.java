/*
 * Debug logging under one fixed tag; a null message logs as "null".
 */
package com.galmera.gameplus.log;

import android.util.Log;

public class LogDebugger {

    private static final String TAG = "GamePlus";

    public static void println(String msg) {
        Log.d(TAG, "" + msg);
    }
}

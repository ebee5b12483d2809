/*
 * Queues a Runnable on the main thread, even when called from that thread.
 */
package com.zy.nuwa.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadX {
    public static void run(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

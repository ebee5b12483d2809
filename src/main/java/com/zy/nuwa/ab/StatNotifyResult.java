/*
 * Receives statistics-notification responses and ignores both success and failure.
 */
package com.zy.nuwa.ab;

import com.zy.nuwa.net.HttpX;

public class StatNotifyResult implements HttpX.IPlainTextResult {

    public final StatNotify notify;

    public StatNotifyResult(StatNotify notify) {
        this.notify = notify;
    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onError(int status, String message) {

    }
}

package com.galmera.gameplus.login.ui;

import com.galmera.gameplus.callback.ErrorCallback;

/**
 * Error callback for activation that ignores every code and message.
 */
public class ActivateView$3$1 implements ErrorCallback {

    public final ActivateView$3 this$1;

    public ActivateView$3$1(ActivateView$3 listener) {
        this.this$1 = listener;
    }

    public void callback(int i, String s) {
    }
}

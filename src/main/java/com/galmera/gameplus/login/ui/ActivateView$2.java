package com.galmera.gameplus.login.ui;

import android.view.View;

import com.galmera.gameplus.listener.NoFastClickListener;
import com.galmera.gameplus.login.LoginController;

/**
 * Listener that closes through the LoginController singleton, ignoring which view was clicked.
 */
public class ActivateView$2 extends NoFastClickListener {

    public final ActivateView this$0;

    public ActivateView$2(ActivateView activateview) {
        super();
        this.this$0 = activateview;
    }

    public void onNoFastClick(View view) {
        LoginController.getInstance().doClose();
    }
}

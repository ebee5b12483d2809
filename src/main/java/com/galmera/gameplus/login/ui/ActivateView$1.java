package com.galmera.gameplus.login.ui;

import android.view.View;

import com.galmera.gameplus.listener.NoFastClickListener;
import com.galmera.gameplus.login.LoginController;

/**
 * Listener that leaves the view through the LoginController singleton's back action.
 */
public class ActivateView$1 extends NoFastClickListener {

    public final ActivateView this$0;

    public ActivateView$1(ActivateView activateview) {
        super();
        this.this$0 = activateview;
    }

    public void onNoFastClick(View view) {
        LoginController.getInstance().doBack();
    }
}

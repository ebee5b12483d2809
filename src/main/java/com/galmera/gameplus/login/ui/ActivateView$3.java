package com.galmera.gameplus.login.ui;

import android.content.Context;
import android.view.View;

import com.galmera.gameplus.listener.NoFastClickListener;
import com.galmera.gameplus.login.LoginController;

public class ActivateView$3 extends NoFastClickListener {

    public final ActivateView this$0;

    public ActivateView$3(ActivateView activateview) {
        super();
        this.this$0 = activateview;
    }

    /**
     * Sends the activation view, its context and the trimmed input text to LoginController, which
     * shows the outcome. Errors also go to ActivateView$3$1, which discards them.
     */
    public void onNoFastClick(View view) {
        LoginController logincontroller = LoginController.getInstance();
        ActivateView activateview = this.this$0;
        Context context = (Context) ((LoginView) activateview).ctx
                .get();
        // Trimmed so stray leading or trailing spaces are never sent.
        String s = ActivateView._access$000(this.this$0)
                .getText().toString().trim();
        logincontroller.doActivate(activateview, context, s, new ActivateView$3$1(this));
    }
}

package com.galmera.gameplus.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.galmera.gameplus.callback.ErrorCallback;
import com.galmera.gameplus.listener.NoFastClickListener;
import com.galmera.gameplus.login.LoginController;
import com.galmera.gameplus.utils.ResourceFinder;

/**
 * Activation code input with back, close and activate controls.
 */
public class ActivateView extends LoginView {

    private final EditText codeEdit;

    public ActivateView(Context context) {
        super(context);
        inflate(context, ResourceFinder.getLayoutId(context, "gl_login_activate"), this);
        codeEdit = (EditText) findViewById(ResourceFinder.getId(context, "gl_activate_code"));
        // Leaves the view through the LoginController singleton's back action.
        findViewById(ResourceFinder.getId(context, "gl_activate_back")).setOnClickListener(new NoFastClickListener() {
            public void onNoFastClick(View view) {
                LoginController.getInstance().doBack();
            }
        });
        // Closes through the LoginController singleton, ignoring which view was clicked.
        findViewById(ResourceFinder.getId(context, "gl_activate_close")).setOnClickListener(new NoFastClickListener() {
            public void onNoFastClick(View view) {
                LoginController.getInstance().doClose();
            }
        });
        findViewById(ResourceFinder.getId(context, "gl_activate_ok")).setOnClickListener(new NoFastClickListener() {
            /**
             * Sends the activation view, its context and the trimmed input text to LoginController,
             * which shows the outcome. Errors also go to the error callback below, which discards
             * them.
             */
            public void onNoFastClick(View view) {
                // Trimmed so stray leading or trailing spaces are never sent.
                String activationCode = codeEdit.getText().toString().trim();
                LoginController.getInstance().doActivate(ActivateView.this, ctx.get(), activationCode, new ErrorCallback() {
                    // Ignores every code and message.
                    public void callback(int code, String message) {
                    }
                });
            }
        });
    }
}

package com.galmera.gameplus.login.ui;

import android.content.Context;
import android.widget.EditText;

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
        findViewById(ResourceFinder.getId(context, "gl_activate_back")).setOnClickListener(new ActivateView$1(this));
        findViewById(ResourceFinder.getId(context, "gl_activate_close")).setOnClickListener(new ActivateView$2(this));
        findViewById(ResourceFinder.getId(context, "gl_activate_ok")).setOnClickListener(new ActivateView$3(this));
    }

    static EditText _access$000(ActivateView view) {
        return view.codeEdit;
    }
}

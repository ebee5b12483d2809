/*
 * Base FrameLayout for the login views; it keeps its Context through a weak reference whose get()
 * can return null.
 */
package com.galmera.gameplus.login.ui;

import android.content.Context;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Base of the login views.
 */
public class LoginView extends FrameLayout {

    protected WeakReference<Context> ctx;

    public LoginView(Context context) {
        super(context);
        ctx = new WeakReference<>(context);
    }
}

/*
 * Singleton that keeps a stack of overlay views on an Activity's content frame, with only the top
 * view attached: show pushes and attaches, doBack pops and re-adds the view beneath, doClose
 * detaches the top and empties the stack. doActivate posts an activation code and steps back on
 * success.
 */
package com.galmera.gameplus.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galmera.gameplus.api.impl.network.GLPostRequest;
import com.galmera.gameplus.api.impl.network.GLRequestExecutor;
import com.galmera.gameplus.callback.ErrorCallback;
import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.log.LogDebugger;
import com.galmera.gameplus.network.RequestConstant;
import com.galmera.gameplus.utils.SignUtil;
import com.galmera.gameplus.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Shows the login views over an Activity, one at a time, keeping the earlier ones for back.
 */
public class LoginController {

    private static LoginController instance;
    private final ArrayList<View> views = new ArrayList<>();
    private ViewGroup container;

    public static synchronized LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    public void show(Activity activity, View view) {
        if (!views.isEmpty()) {
            // Detaches the old top from the previous container before container switches to this
            // Activity's frame.
            container.removeView(views.get(views.size() - 1));
        }
        container = (ViewGroup) activity.findViewById(android.R.id.content);
        views.add(view);
        container.addView(view);
    }

    public void doBack() {
        // With one view or none there is nothing to go back to, so back closes instead.
        if (views.size() <= 1) {
            doClose();
            return;
        }
        container.removeView(views.remove(views.size() - 1));
        container.addView(views.get(views.size() - 1));
    }

    public void doClose() {
        if (!views.isEmpty()) {
            container.removeView(views.get(views.size() - 1));
            // Only the top view is attached, so removing it detaches everything; the earlier views
            // only leave the list.
            views.clear();
        }
    }

    public void doActivate(final View view, final Context context, String code, final ErrorCallback callback) {
        // An empty code is refused locally with a toast and code -1, and no request is sent;
        // whitespace-only text passes this test.
        if (StringUtils.isEmpty(code)) {
            Toast.makeText(context, "请输入激活码", Toast.LENGTH_SHORT).show();
            callback.callback(-1, "请输入激活码");
            return;
        }
        String params = "code=" + code;
        GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getActiveUrl(), params, SignUtil.sign(Config.RANDOM_KEY, params)) {
            @Override
            protected void onSuccess(Map<?, ?> json) {
                LogDebugger.println("activate ok: " + json);
                // Posted to the view so the stack change runs on the UI thread; the callback is
                // not called on success.
                view.post(() -> doBack());
            }

            @Override
            protected void onFailure(Map<?, ?> json) {
                // Falls back to a fixed failure text when the server sent no msg.
                final String msg = json == null || json.get("msg") == null ? "激活失败" : String.valueOf(json.get("msg"));
                view.post(() -> {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    callback.callback(-1, msg);
                });
            }
        });
    }
}

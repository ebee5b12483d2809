/*
 * Sends a signed account-deletion request on a background thread and hands the server's outcome
 * back to a callback on the Activity's UI thread, with answer turning either outcome into a code
 * and an optional message.
 */
package com.galmera.gameplus;

import android.app.Activity;

import com.ghome.sdk.common.IGHomeApi;
import com.galmera.gameplus.api.impl.network.GLPostRequest;
import com.galmera.gameplus.api.impl.network.GLRequestExecutor;
import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.network.RequestConstant;
import com.galmera.gameplus.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class GamePlus {

    /**
     * Asks the server to delete the channel account; the answer (0 or -1 with the server's
     * message) reaches callback on the UI thread.
     */
    public static void deleteAcct(final Activity activity, String userId, String channelKey, final IGHomeApi.Callback callback) {
        // The signature covers exactly this string, and GLPostRequest then appends "&sign=" to it
        // as the posted body.
        String params = "userid=" + userId + "&channel_key=" + channelKey;
        GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.accoutnDeleteUrl(), params, SignUtil.sign(Config.RANDOM_KEY, params)) {
            @Override
            protected void onSuccess(Map<?, ?> json) {
                answer(activity, callback, 0, json);
            }

            @Override
            protected void onFailure(Map<?, ?> json) {
                answer(activity, callback, -1, json);
            }
        });
    }

    private static void answer(Activity activity, final IGHomeApi.Callback callback, final int code, Map<?, ?> json) {
        // A missing map or a missing msg key gives a null message rather than the text "null".
        final String msg = json == null || json.get("msg") == null ? null : String.valueOf(json.get("msg"));
        activity.runOnUiThread(() -> callback.callback(code, msg, new HashMap<>()));
    }
}

/*
 * Decorates a plain-text HTTP result. It logs the URL, the request parameters as JSON and the
 * outcome on the calling thread, then forwards the callback to the wrapped handler on the UI
 * thread. A null base is tolerated, in which case the response is only logged.
 */
package com.zy.nuwa.net;

import android.util.Log;

import com.zy.nuwa.util.JsonUtils;
import com.zy.nuwa.util.UiThreadX;

import java.util.HashMap;

public class IPlainTextResultWrapper implements HttpX.IPlainTextResult {

    private final String url;
    private final HttpX.IPlainTextResult base;
    private final HashMap<String, Object> params;


    public IPlainTextResultWrapper(String url, HashMap<String, Object> params, HttpX.IPlainTextResult base) {
        this.url = url;
        this.base = base;
        this.params = params;
    }

    private void logResult(int status, String message){
        Log.i("NWApiCore", "url:" + this.url +", request params:" +
                JsonUtils.toJson(this.params) + ",response result:" + status + "," + message);
    }

    @Override
    public void onError(int errorId, String error) {
        logResult(errorId, error);
        UiThreadX.run(() -> {
            if (base != null) {
                base.onError(errorId, error);
            }
        });
    }

    @Override
    public void onResult(String result) {
        // Success is always logged with status 200, since no status code reaches onResult.
        logResult(200, result);
        UiThreadX.run(() -> {
            if (base != null) {
                base.onResult(result);
            }
        });
    }
}

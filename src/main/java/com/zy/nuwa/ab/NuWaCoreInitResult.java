/*
 * Handles the HTTP response to core initialisation. It parses the JSON into an ApiResult holding a
 * RelationshipModel. On status 200, it stores the relationship in the core and reports success to
 * the init callback. If a push token is present, it then starts the shared web socket and marks it
 * started. Any other status is routed through onError, which reports failure with null data.
 */
package com.zy.nuwa.ab;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.zy.nuwa.NuWa;
import com.zy.nuwa.model.ApiResult;
import com.zy.nuwa.model.RelationshipModel;
import com.zy.nuwa.net.HttpX;
import com.zy.nuwa.util.JsonUtils;
import com.zy.nuwa.ws.NuWaWebSocket;

public class NuWaCoreInitResult implements HttpX.IPlainTextResult {

    public final NuWaCore core;
    public final NuWa.IInitCallback initCallback;

    public NuWaCoreInitResult(NuWaCore core, NuWa.IInitCallback initCallback) {
        this.core = core;
        this.initCallback = initCallback;
    }

    @Override
    public void onResult(String result) {
        ApiResult<RelationshipModel> ret = JsonUtils.fromJson(result, new TypeReference<ApiResult<RelationshipModel>>() {
        });
        if (ret.status == 200) {
            NuWaCore.setRelationship(this.core, ret.data);
            // The callback fires before the socket starts, so it cannot yet observe the started
            // flag.
            this.initCallback.onResult(true, ret.message, ret.data);
            // The relationship is re-read from the core rather than using ret.data directly.
            if (NuWaCore.getRelationship(this.core) != null &&
                    !TextUtils.isEmpty(NuWaCore.getRelationship(this.core).pushToken)) {
                NuWaWebSocket.getInstance().start();
                NuWaCore.setWebSocketStarted(this.core, true);
            }
        } else {
            // The parsed status and message are forwarded, although onError only passes the
            // message on.
            onError(ret.status, ret.message);
        }
    }

    @Override
    public void onError(int status, String message) {
        this.initCallback.onResult(false, message, null);
    }
}

/*
 * Process-wide singleton holding the NuWa server address and init state. init records serverUrl,
 * posts the app's package name as JSON to serverUrl + "/init" and hands the answer to
 * NuWaCoreInitResult through IPlainTextResultWrapper; the static accessors take the instance
 * explicitly.
 */
package com.zy.nuwa.ab;

import android.content.Context;

import com.zy.nuwa.NuWa;
import com.zy.nuwa.model.RelationshipModel;
import com.zy.nuwa.net.HttpX;
import com.zy.nuwa.net.IPlainTextResultWrapper;

import java.util.HashMap;

public class NuWaCore {
    private static final NuWaCore INSTANCE = new NuWaCore();

    public String serverUrl;
    private RelationshipModel relationship;
    private boolean webSocketStarted;

    public static NuWaCore getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String serverUrl, NuWa.IInitCallback callback) {
        this.serverUrl = serverUrl;
        // A serverUrl ending in "/" yields a double slash in this path.
        String url = serverUrl + "/init";
        HashMap<String, Object> params = new HashMap<>();
        params.put("packageName", context.getPackageName());
        HttpX.post(url, params, new IPlainTextResultWrapper(url, params, new NuWaCoreInitResult(this, callback)));
    }

    public static void setRelationship(NuWaCore core, RelationshipModel relationship) {
        core.relationship = relationship;
    }

    public static RelationshipModel getRelationship(NuWaCore core) {
        return core.relationship;
    }

    public static void setWebSocketStarted(NuWaCore core, boolean started) {
        core.webSocketStarted = started;
    }
}

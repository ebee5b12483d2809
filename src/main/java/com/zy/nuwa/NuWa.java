package com.zy.nuwa;

import android.content.Context;

import com.zy.nuwa.ab.NuWaCore;
import com.zy.nuwa.model.RelationshipModel;

public class NuWa {

    public interface IInitCallback {
        void onResult(boolean success, String message, RelationshipModel relationship);
    }

    /**
     * serverUrl is the NuWa server's base address; init is posted to it and the push websocket
     * opens on it.
     */
    public static void init(Context context, String serverUrl, IInitCallback callback) {
        NuWaCore.getInstance().init(context, serverUrl, callback);
    }
}

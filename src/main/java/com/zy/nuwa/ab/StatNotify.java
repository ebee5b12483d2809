package com.zy.nuwa.ab;

import com.zy.nuwa.net.HttpX;

import java.util.HashMap;

/**
 * Posts one stat event to the NuWa server; the answer goes to StatNotifyResult.
 */
public class StatNotify {
    public void send(String url, HashMap<String, Object> params) {
        HttpX.post(url, params, new StatNotifyResult(this));
    }
}

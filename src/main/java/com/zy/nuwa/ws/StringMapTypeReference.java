/*
 * Captures the HashMap<String, String> generic type for fastjson parsing and keeps a socket
 * reference.
 */
package com.zy.nuwa.ws;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

public class StringMapTypeReference extends TypeReference<HashMap<String, String>> {
    public final NuWaWebSocket webSocket;

    public StringMapTypeReference(NuWaWebSocket webSocket) {
        this.webSocket = webSocket;
    }
}

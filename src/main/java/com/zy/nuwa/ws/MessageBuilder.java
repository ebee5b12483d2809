/*
 * Builds a flat JSON message of string fields whose "type" is set at creation; other fields are
 * put into msg directly before toMsg.
 */
package com.zy.nuwa.ws;

import com.zy.nuwa.util.JsonUtils;

import java.util.HashMap;

public class MessageBuilder {
    public final HashMap<String, String> msg = new HashMap<>();

    public static MessageBuilder create(String type) {
        MessageBuilder builder = new MessageBuilder();
        builder.msg.put("type", type);
        return builder;
    }

    public String toMsg() {
        return JsonUtils.toJson(msg);
    }
}

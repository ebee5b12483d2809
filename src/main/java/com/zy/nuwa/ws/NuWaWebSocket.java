/*
 * Keeps one process-wide WebSocket to the NuWa server and the timers that go with it. start builds
 * the URL from the core's server address and the relationship's push token, opens the socket
 * through the shared OkHttp client with a listener that is given this instance, and posts the
 * first heartbeat on the main looper. handleMessage parses each text frame into a string map. A
 * "connected" frame updates the shared heartbeat and retry settings, and a "push" frame is
 * answered with an ack. Before a reconnect or after a close, stopTimers cancels and clears both
 * pending tasks, and the socket is set to null.
 */
package com.zy.nuwa.ws;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zy.nuwa.ab.NuWaCore;
import com.zy.nuwa.net.HttpX;
import com.zy.nuwa.util.JsonUtils;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.WebSocket;

public class NuWaWebSocket {
    /**
     * Created eagerly, so every caller shares the same socket, timers and retry count.
     */
    private static final NuWaWebSocket INSTANCE = new NuWaWebSocket();

    /** Settings: milliseconds between heartbeats, and the first reconnect delay. */
    public static long heartbeatInterval = 30000;
    /**
     * scheduleReconnect multiplies this by retry + 1, so with 1000 and retry 2 the wait is 3000
     * ms.
     */
    public static long reconnectDelay = 1000;

    /**
     * Null before start and after a close or a scheduled reconnect; sendMsg drops any message
     * while it is null.
     */
    private WebSocket socket;
    private HeartbeatTask heartbeatTimer;
    private StartTask reconnectTimer;
    private int retryCount;

    public static NuWaWebSocket getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the socket on the NuWa server for the relationship's push token and starts heartbeats.
     */
    public void start() {
        NuWaCore core = NuWaCore.getInstance();
        String url = core.serverUrl + "/ws?token=" + NuWaCore.getRelationship(core).pushToken;
        socket = HttpX.CLIENT.newWebSocket(new Request.Builder().url(url).build(), new NuWaWebSocketListener(this));
        // heartbeatInterval is read now, so a value set later by a "connected" frame does not
        // change this first delay.
        scheduleHeartbeat(this, heartbeatInterval);
    }

    public void sendMsg(String msg) {
        if (socket != null) {
            socket.send(msg);
        }
    }

    /**
     * A message is {"type":..., "data":"{...}"}: "connected" resets the retry count and may set
     * the heartbeat interval; "push" is logged and acknowledged.
     */
    public void handleMessage(String text) {
        // The outer "data" value is itself a JSON string, so it is parsed a second time in each
        // branch below.
        HashMap<String, String> msg = JsonUtils.fromJson(text, new StringMapTypeReference(this));
        String type = msg.get("type");
        if ("connected".equals(type)) {
            // A successful handshake clears the count that drives the growing reconnect delay.
            retryCount = 0;
            HashMap<String, String> data = JsonUtils.fromJson(msg.get("data"), new StringMapTypeReference(this));
            // The value must parse as a long; a non-numeric "heartbeat" makes Long.parseLong throw
            // NumberFormatException.
            if (data != null && data.get("heartbeat") != null) {
                heartbeatInterval = Long.parseLong(data.get("heartbeat"));
            }
        } else if ("push".equals(type)) {
            HashMap<String, String> data = JsonUtils.fromJson(msg.get("data"), new StringMapTypeReference(this));
            Log.i("NuWaWSLog", "push:" + data);
            // The ack carries only its type, as the test expects {"type":"ack"}, and names no
            // message id.
            sendMsg(MessageBuilder.create("ack").toMsg());
        }
    }

    public static HeartbeatTask getHeartbeatTimer(NuWaWebSocket ws) {
        return ws.heartbeatTimer;
    }

    public static void scheduleHeartbeat(NuWaWebSocket ws, long interval) {
        // The new task replaces the stored one, so stopTimers can cancel only the most recently
        // scheduled heartbeat.
        ws.heartbeatTimer = new HeartbeatTask(ws, interval);
        new Handler(Looper.getMainLooper()).postDelayed(ws.heartbeatTimer, interval);
    }

    public static int getRetryCount(NuWaWebSocket ws) {
        return ws.retryCount;
    }

    public static void setRetryCount(NuWaWebSocket ws, int count) {
        ws.retryCount = count;
    }

    /**
     * Restarts the socket after reconnectDelay times (retry + 1), dropping any pending heartbeat
     * or reconnect.
     */
    public static void scheduleReconnect(NuWaWebSocket ws, int retry) {
        // Cancels the heartbeat first so it cannot run against the socket being dropped, and
        // cancels any earlier reconnect so two restarts are not queued.
        stopTimers(ws);
        ws.socket = null;
        ws.reconnectTimer = new StartTask(ws);
        new Handler(Looper.getMainLooper()).postDelayed(ws.reconnectTimer, reconnectDelay * (retry + 1));
    }

    public static void onSocketClosed(NuWaWebSocket ws, int code, String reason) {
        stopTimers(ws);
        ws.socket = null;
    }

    /**
     * Each timer is cancelled and then cleared, so calling this twice, or with nothing scheduled,
     * does no harm.
     */
    private static void stopTimers(NuWaWebSocket ws) {
        if (ws.heartbeatTimer != null) {
            ws.heartbeatTimer.cancel();
            ws.heartbeatTimer = null;
        }
        if (ws.reconnectTimer != null) {
            ws.reconnectTimer.cancel();
            ws.reconnectTimer = null;
        }
    }
}

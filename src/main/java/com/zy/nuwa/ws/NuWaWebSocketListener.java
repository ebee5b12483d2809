/*
 * Bridges OkHttp web-socket events to NuWaWebSocket. Close and text-message events are posted to
 * the UI thread, and binary messages are only logged. Failure handling runs on the OkHttp callback
 * thread and drives reconnection. The first failure after the retry count is set passes that
 * stored count to scheduleReconnect and then sets the count to -1. Every later failure passes a
 * fixed 100 until something else resets the count.
 */
package com.zy.nuwa.ws;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import android.util.Log;

import com.zy.nuwa.util.UiThreadX;

public class NuWaWebSocketListener extends WebSocketListener {
    public final NuWaWebSocket webSocket;

    public NuWaWebSocketListener(NuWaWebSocket webSocket) {
        this.webSocket = webSocket;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        Log.i("NuWaWSLog", "onClosed==> code:" + code + ",reason:" + reason);
        // onClosing and onClosed both call onSocketClosed, so one close handshake can reach it
        // twice.
        UiThreadX.run(() -> {
            NuWaWebSocket.onSocketClosed(this.webSocket, code, reason);
        });
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        Log.i("NuWaWSLog", "onClosing==> code:" + code + ",reason:" + reason);
        UiThreadX.run(() -> {
            NuWaWebSocket.onSocketClosed(this.webSocket, code, reason);
        });
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        Log.i("NuWaWSLog", "onFailure:" + t.getMessage());
        // For example, a stored count of 3 schedules with 3 and leaves -1, so the next failure
        // uses 100.
        if (NuWaWebSocket.getRetryCount(this.webSocket) >= 0) {
            NuWaWebSocket.scheduleReconnect(this.webSocket, NuWaWebSocket.getRetryCount(this.webSocket));
            NuWaWebSocket.setRetryCount(this.webSocket, -1);
        } else {
            NuWaWebSocket.scheduleReconnect(this.webSocket, 100);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        Log.i("NuWaWSLog", "onMessage:" + String.valueOf(bytes));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        Log.i("NuWaWSLog", "onMessage:" + String.valueOf(text));
        UiThreadX.run(() -> {
            this.webSocket.handleMessage(text);
        });
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
    }
}

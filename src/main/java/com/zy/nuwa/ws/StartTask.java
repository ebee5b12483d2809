/*
 * Restarts the socket when the scheduled task fires.
 */
package com.zy.nuwa.ws;

public class StartTask extends WSCancelable {
    public final NuWaWebSocket webSocket;

    public StartTask(NuWaWebSocket webSocket) {
        this.webSocket = webSocket;
    }

    public void call() {
        webSocket.start();
    }
}

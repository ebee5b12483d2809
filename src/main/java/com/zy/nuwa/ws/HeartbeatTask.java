/*
 * Sends one heartbeat message per call and re-arms itself through the socket's scheduler. Clearing
 * the heartbeat timer stops the loop after the current send.
 */
package com.zy.nuwa.ws;

public class HeartbeatTask extends WSCancelable {
    public final NuWaWebSocket webSocket;
    public final long heartbeatInterval;

    public HeartbeatTask(NuWaWebSocket webSocket, long interval) {
        this.webSocket = webSocket;
        this.heartbeatInterval = interval;
    }

    public void call() {
        MessageBuilder builder = MessageBuilder.create("heartbeat");
        this.webSocket.sendMsg(builder.toMsg());
        if (NuWaWebSocket.getHeartbeatTimer(this.webSocket) != null) {
            NuWaWebSocket.scheduleHeartbeat(this.webSocket, this.heartbeatInterval);
        }
    }
}

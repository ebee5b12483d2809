/*
 * Robolectric tests of NuWa.init against a MockWebServer. Each test queues the init answer first,
 * then a response for the WebSocket request. The callback stores its three arguments in got. pump
 * idles the main looper so that timers and posted work run. The tests cover a successful init that
 * opens the socket, acks a push and sends a heartbeat; a refused init that never opens a socket;
 * and a socket refused with 500 that is retried.
 */
package com.zy.nuwa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zy.nuwa.model.RelationshipModel;
import com.zy.nuwa.ws.NuWaWebSocket;

import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NuWaTest {
    MockWebServer server = new MockWebServer();
    LinkedBlockingQueue<String> frames = new LinkedBlockingQueue<>();
    /**
     * Null until the init callback fires; init polls on it.
     */
    Object[] got;

    @After
    public void tearDown() throws Exception {
        // The socket singleton outlives each test, so its timers are stopped here to keep
        // heartbeats and reconnects out of the next test.
        NuWaWebSocket.onSocketClosed(NuWaWebSocket.getInstance(), 1000, "");
        server.shutdown();
    }

    void init(String body, MockResponse socket) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        // The second queued response answers the socket upgrade, which is request number two.
        server.enqueue(socket);
        NuWa.init(RuntimeEnvironment.getApplication(), server.url("/").toString().replaceAll("/$", ""),
                (ok, msg, rel) -> got = new Object[]{ok, msg, rel});
        // Waits up to 500 × 10 ms = 5 s for the callback, idling the main looper each time.
        for (int i = 0; got == null && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper in steps until the server sees n requests or two frames arrive. */
    String pump(int requests) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            // A HashSet counts repeated heartbeats once, so two distinct frames end the wait; the
            // sorted TreeSet then puts {"type":"ack"} before {"type":"heartbeat"}.
            if (requests > 0 ? server.getRequestCount() >= requests : new java.util.HashSet<>(frames).size() > 1) break;
        }
        return String.valueOf(new java.util.TreeSet<>(frames));
    }

    @Test
    public void initOpensSocketAndSendsHeartbeat() throws Exception {
        // A 100 ms interval lets the first heartbeat fall inside pump's window.
        NuWaWebSocket.heartbeatInterval = 100;
        init("{\"status\":200,\"message\":\"ok\",\"data\":{\"pushToken\":\"tk1\"}}",
                new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket ws, okhttp3.Response r) {
                        // The server pushes as soon as the socket opens, so an ack is expected
                        // first.
                        ws.send("{\"type\":\"push\",\"data\":\"{\\\"id\\\":\\\"1\\\"}\"}");
                    }

                    @Override
                    public void onMessage(WebSocket ws, String text) {
                        frames.add(text);
                    }
                }));
        assertEquals(true, got[0]);
        assertEquals("tk1", ((RelationshipModel) got[2]).pushToken);
        // the push is acknowledged and a heartbeat follows
        assertEquals("[{\"type\":\"ack\"}, {\"type\":\"heartbeat\"}]", pump(0));
        // Skips the init request so that the next one is the socket request.
        server.takeRequest();
        assertEquals("/ws?token=tk1", server.takeRequest().getPath());
    }

    @Test
    public void refusedInitGivesMessageAndNoSocket() throws Exception {
        init("{\"status\":403,\"message\":\"denied\"}", new MockResponse());
        assertArrayEquals(new Object[]{false, "denied", null}, got);
        // Waits for a second request that should never come, then confirms that only init was
        // requested.
        pump(2);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedSocketReconnects() throws Exception {
        // With 50 ms the reconnect delays are 50 ms, 100 ms and so on, short enough for pump.
        NuWaWebSocket.reconnectDelay = 50;
        init("{\"status\":200,\"data\":{\"pushToken\":\"tk2\"}}", new MockResponse().setResponseCode(500));
        // Three requests: init, the refused socket, and one reconnect.
        pump(3);
        assertEquals(3, server.getRequestCount());
        // The test expects the retry count to read -1 at this point.
        assertEquals(-1, NuWaWebSocket.getRetryCount(NuWaWebSocket.getInstance()));
    }
}

/*
 * Tests the crash handler that AppActivity installs, using a MockWebServer as the report endpoint.
 * setUp resets the handler's private static "send" flag, points the web domain and signing key at
 * the server and at "k", and installs a recording default handler before launching the activity.
 * The tests expect every crash to be forwarded to that recording handler. They also expect a
 * signed POST to be sent for the first crash only, and nothing when crash reporting is switched
 * off.
 */
package com.galmera.gameplus.exception;

import static org.junit.Assert.*;

import com.galmera.gameplus.config.Assembly;
import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.utils.SignUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlusExceptionHandlerTest {
    private final MockWebServer server = new MockWebServer();
    private final List<Throwable> passedOn = new ArrayList<>();
    private Thread.UncaughtExceptionHandler saved;

    @Before
    public void setUp() throws Exception {
        Field send = GamePlusExceptionHandler.class.getDeclaredField("send");
        send.setAccessible(true);
        // The flag is static, so it is reset here to stop a report from an earlier test
        // suppressing this one.
        send.set(null, false);
        server.start();
        // Drops the trailing slash so that "/v1/basic/game/error" joins without a double slash.
        Config.WEB_DOMAIN = server.url("/").toString().replaceAll("/$", "");
        Config.RANDOM_KEY = "k";
        saved = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before AppActivity so that the crash handler created there sees it as the
        // previous default.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        Robolectric.setupActivity(AppActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        // Static setting: restored so that the reporting-off test does not leak into later tests.
        Assembly.sendReportWhenCrash = true;
        server.shutdown();
    }

    private void crash(String msg) {
        // Invokes the default handler directly on the test thread; no thread actually dies.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException(msg));
    }

    @Test
    public void firstCrashSendsOneSignedReport() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        crash("boom");
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", r.getMethod());
        assertEquals("/v1/basic/game/error", r.getPath());
        String body = r.getBody().readUtf8();
        // The body is the sorted parameters followed by "&sign="; everything before the last
        // "&sign=" is the signed text.
        String params = body.substring(0, body.lastIndexOf("&sign="));
        assertTrue(params, params.matches("deviceid=[^&]*&error_info=boom.*&game_version=[^&]*"
                + "&sdk_version=10\\.5\\.0\\.9&system_type=android"));
        // params.length() + 6 skips the six characters of "&sign=", leaving only the signature to
        // compare with SignUtil.sign("k", params).
        assertEquals(SignUtil.sign("k", params), body.substring(params.length() + 6));
        // The second crash is still forwarded, giving two entries, but the request count stays at
        // one.
        crash("again");
        assertEquals(2, passedOn.size());
        assertEquals("boom", passedOn.get(0).getMessage());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void reportingOffSendsNothing() throws Exception {
        Assembly.sendReportWhenCrash = false;
        crash("boom");
        assertEquals(1, passedOn.size());
        // Waiting one second with no request recorded shows that nothing was sent.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }
}

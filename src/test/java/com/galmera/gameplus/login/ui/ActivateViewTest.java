package com.galmera.gameplus.login.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.login.LoginController;
import com.galmera.gameplus.utils.ResourceFinder;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivateViewTest {
    Activity act;
    LoginController lc = LoginController.getInstance();

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        lc.doClose();
    }

    void click(ActivateView v, String id) {
        v.findViewById(ResourceFinder.getId(act, id)).performClick();
    }

    @Test
    public void activateSendsTrimmedCode() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.start();
        Config.DOMAIN = "http://127.0.0.1:" + server.getPort();
        ActivateView v = new ActivateView(act);
        lc.show(act, v);
        ActivateView._access$000(v).setText(" 1234 ");
        click(v, "gl_activate_ok");
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v1/account/active", r.getPath());
        assertTrue(r.getBody().readUtf8().startsWith("code=1234&sign="));
        server.shutdown();
    }

    @Test
    public void emptyCodeIsReported() {
        int[] got = {0};
        lc.doActivate(new ActivateView(act), act, "", (c, m) -> got[0] = c);
        assertEquals(-1, got[0]);
    }

    @Test
    public void backShowsPreviousThenClosesAndCloseRemovesAll() {
        ViewGroup content = act.findViewById(android.R.id.content);
        ActivateView first = new ActivateView(act), second = new ActivateView(act);
        lc.show(act, first);
        lc.show(act, second);
        assertNull(first.getParent());
        click(second, "gl_activate_back");
        assertSame(first, content.getChildAt(0));
        assertNull(second.getParent());
        click(first, "gl_activate_back");
        assertEquals(0, content.getChildCount());
        lc.show(act, first);
        lc.show(act, second);
        click(second, "gl_activate_close");
        assertEquals(0, content.getChildCount());
    }
}

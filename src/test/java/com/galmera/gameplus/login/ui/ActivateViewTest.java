/*
 * Robolectric tests of the activation view driven by the LoginController singleton. The views are
 * shown inside the activity's content frame. The first test drives the activation request against
 * a MockWebServer through three queued answers: success, failure with a message, and failure
 * without one. The others call the controller directly with an empty code, and check how back and
 * close unwind the stack of shown views. setUp closes whatever an earlier test left open, because
 * the controller outlives each test.
 */
package com.galmera.gameplus.login.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.login.LoginController;
import com.galmera.gameplus.utils.ResourceFinder;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivateViewTest {
    Activity act;
    /**
     * A process-wide instance, so the views it tracks persist between tests unless doClose clears
     * them.
     */
    LoginController lc = LoginController.getInstance();

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        lc.doClose();
    }

    void click(ActivateView v, String id) {
        v.findViewById(ResourceFinder.getId(act, id)).performClick();
    }

    EditText code(ActivateView v) {
        return v.findViewById(ResourceFinder.getId(act, "gl_activate_code"));
    }

    /**
     * Polls up to 100 × 50 ms = 5 s, idling the main looper so that posted UI work runs, then
     * fails if the condition never held.
     */
    void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void activateSendsTrimmedCodeAndShowsOutcome() throws Exception {
        MockWebServer server = new MockWebServer();
        // Answers are served in order: success first, then a failure with a msg, then a failure
        // without one.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"code\":3,\"msg\":\"code used\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":3}"));
        server.start();
        // Activation uses Config.DOMAIN, not the web domain used by the other dialogs.
        Config.DOMAIN = "http://127.0.0.1:" + server.getPort();
        ActivateView v = new ActivateView(act);
        lc.show(act, v);
        // The surrounding spaces are expected to be trimmed, so the body starts "code=1234".
        code(v).setText(" 1234 ");
        click(v, "gl_activate_ok");
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v1/account/active", r.getPath());
        assertTrue(r.getBody().readUtf8().startsWith("code=1234&sign="));
        // On success the view is removed from its parent.
        await(() -> v.getParent() == null);
        // A failure toasts the server's msg when it has one and the fixed default otherwise, and
        // in both cases the view stays in the content frame.
        for (String msg : new String[] {"code used", "激活失败"}) {
            ActivateView w = new ActivateView(act);
            lc.show(act, w);
            code(w).setText("1");
            click(w, "gl_activate_ok");
            await(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
            assertSame(act.findViewById(android.R.id.content), w.getParent());
        }
        server.shutdown();
    }

    @Test
    public void emptyCodeIsReported() {
        int[] got = {0};
        // got starts at 0, so the -1 check also proves that the callback ran.
        lc.doActivate(new ActivateView(act), act, "", (c, m) -> got[0] = c);
        assertEquals(-1, got[0]);
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsPreviousThenClosesAndCloseRemovesAll() {
        ViewGroup content = act.findViewById(android.R.id.content);
        ActivateView first = new ActivateView(act), second = new ActivateView(act);
        // Showing a second view detaches the first rather than stacking both in the content frame.
        lc.show(act, first);
        lc.show(act, second);
        assertNull(first.getParent());
        // Back on the top view puts the previous one back; back on the last view leaves the
        // content frame empty.
        click(second, "gl_activate_back");
        assertSame(first, content.getChildAt(0));
        assertNull(second.getParent());
        click(first, "gl_activate_back");
        assertEquals(0, content.getChildCount());
        lc.show(act, first);
        lc.show(act, second);
        // Close removes every view at once, not only the top one.
        click(second, "gl_activate_close");
        assertEquals(0, content.getChildCount());
    }
}

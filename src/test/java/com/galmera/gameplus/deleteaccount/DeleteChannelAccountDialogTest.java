/*
 * Robolectric tests of the account-deletion dialog, with a MockWebServer standing in for the web
 * domain. setUp shows the dialog for user u1 and channel k1. Its callback records the reported
 * code and message, and code starts at 9 so a missing report can be detected. The first confirm
 * changes the dialog text and the second sends the delete request. The tests expect a confirm made
 * while the request is pending to report nothing. After the answer is shown, the next confirm
 * reports the result and closes the dialog.
 */
package com.galmera.gameplus.deleteaccount;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.utils.ResourceFinder;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteChannelAccountDialogTest {
    MockWebServer server = new MockWebServer();
    Activity act;
    DeleteChannelAccountDialog d;
    /**
     * Sentinel: any value other than 9 means the callback ran.
     */
    int code = 9;
    String msg;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Points the dialog's request at the mock server; each test gets a fresh port.
        Config.WEB_DOMAIN = "http://127.0.0.1:" + server.getPort();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        d = new DeleteChannelAccountDialog(act, 0);
        d.setUserId("u1");
        d.setChannelKey("k1");
        d.setmCallback((c, m, p) -> { code = c; msg = m; });
        d.show();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    TextView view(String id) {
        return (TextView) d.findViewById(ResourceFinder.getId(act, id));
    }

    void click(String id) {
        // Advancing the main looper clock by one second keeps a click from counting as a rapid
        // repeat, which the last test shows is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(id).performClick();
    }

    // Two confirms send the request; the answer is shown, and the next confirm reports it.
    void deleteAnswered(String body, String shown) throws Exception {
        // The 300 ms header delay keeps the request in flight, so the third confirm lands before
        // the answer.
        server.enqueue(new MockResponse().setBody(body).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        click("tv_dialog_confirm");
        assertEquals(ResourceFinder.getString(act, "gl_dele_acct_info2"), view("tv_dialog_text").getText().toString());
        click("tv_dialog_confirm");
        // A confirm before the answer arrives reports nothing.
        click("tv_dialog_confirm");
        // Still 9 and the dialog still open: a confirm before the answer neither reports nor
        // closes.
        assertEquals(9, code);
        assertTrue(d.isShowing());
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v1/gchannel/third/account/delete", r.getPath());
        // Only the order of the form fields before the signature is checked, not the signature
        // value.
        assertTrue(r.getBody().readUtf8().startsWith("userid=u1&channel_key=k1&sign="));
        // Polls for up to 250 × 20 ms = 5 s, idling the main looper so that the posted response
        // handling can update the text.
        for (int i = 0; i < 250 && !shown.equals(view("tv_dialog_text").getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(shown, view("tv_dialog_text").getText().toString());
        click("tv_dialog_confirm");
        assertFalse(d.isShowing());
    }

    @Test
    public void successReportsZero() throws Exception {
        // On code 0 the dialog shows the server's msg, but the callback reports 0 with a fixed
        // message of its own.
        deleteAnswered("{\"code\":0,\"msg\":\"已注销\"}", "已注销");
        assertEquals(0, code);
        assertEquals("注销成功", msg);
    }

    @Test
    public void errorAnswerReportsServerMessage() throws Exception {
        // A non-zero server code is reported as -1 and passes the server's msg through unchanged.
        deleteAnswered("{\"code\":1,\"msg\":\"账号不存在\"}", "账号不存在");
        assertEquals(-1, code);
        assertEquals("账号不存在", msg);
    }

    @Test
    public void cancelReportsMinusOneAndFastClickIsDropped() throws Exception {
        // This click is preceded by idling, so it moves to the second text; the next click has no
        // idle and is expected to be dropped.
        click("tv_dialog_confirm");
        view("tv_dialog_confirm").performClick();
        // Gives a request time to reach the server, if one had been sent, before the count is
        // checked.
        Thread.sleep(300);
        assertEquals(0, server.getRequestCount());
        // Cancel reports -1 with its own message and closes the dialog.
        click("tv_dialog_cancel");
        assertEquals(-1, code);
        assertEquals("取消注销", msg);
        assertFalse(d.isShowing());
    }
}

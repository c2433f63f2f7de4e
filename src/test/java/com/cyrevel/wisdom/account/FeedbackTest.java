/*
 * Tests two feedback paths against a fresh stub server with student1 signed in. The first is the
 * settings form FeedBackActivity, filled in and sent through submit. The second is
 * FeedbackPresenter called directly on a FeedbackActivity. Each test checks what the server's
 * feedback table holds for user 2001 and whether the screen finishes.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.activity.FeedbackActivity;
import com.cyrevel.wisdom.structure.user.presenter.FeedbackPresenter;
import com.zenvetix.activity.usercenter.setting.FeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * Feedback: the settings screen's form, and the feedback model that uploads and then submits.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
        AppStart.signIn("student1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FeedBackActivity submit(String content, String mobile) {
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.etContent)).setText(content);
        ((EditText) form.findViewById(R.id.etMobile)).setText(mobile);
        form.findViewById(R.id.tijiao).performClick();
        // One second of settling lets the request reach the server before the tests read its
        // state.
        AppStart.settle(Duration.ofSeconds(1));
        return form;
    }

    @Test
    public void theFormReachesTheServerWithItsContact() {
        FeedBackActivity form = submit("绘本翻页太慢", "13800000002");

        assertEquals("13800000002", ServerState.get(server, "feedback", "userId", "2001", "contact"));
        assertEquals("绘本翻页太慢", ServerState.get(server, "feedback", "userId", "2001", "content"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aFormWithoutContactIsNotSent() {
        FeedBackActivity form = submit("绘本翻页太慢", "");

        // Null means no feedback row exists at all, not an empty content; the form stays open for
        // the missing contact.
        assertEquals(null, ServerState.get(server, "feedback", "userId", "2001", "content"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void theModelSubmitsWhenThereIsNothingToUpload() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // A null attachment list means nothing is uploaded, and the feedback is still submitted.
        new FeedbackPresenter(screen).uploadFeedback("13800000002", "声音太小", null);
        AppStart.settle(Duration.ofSeconds(1));

        assertEquals("声音太小", ServerState.get(server, "feedback", "userId", "2001", "content"));
        // With nothing uploaded, the server holds an empty list for the attachments.
        assertEquals("[]", ServerState.get(server, "feedback", "userId", "2001", "attachUrl"));
        assertTrue(screen.isFinishing());
    }
}

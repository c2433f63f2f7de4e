/*
 * Reaches the feedback screen the way a user does. It builds the user centre for student1 through
 * OlderUserCenterTest.centre, taps its settings button, and finds the dialog row tagged with the
 * feedback label. OlderUserCenterTest.open then starts the screen that row launches. A fresh stub
 * server for each test receives the form, and the service tab is checked on screen and through the
 * clipboard.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.activity.UserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * The user centre's settings menu opens the feedback screen: a form tab and a customer-service tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTabsTest {
    private StubServer server;
    private Activity feedback;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
        UserCenterActivity centre = OlderUserCenterTest.centre("student1");
        centre.findViewById(R.id.setting).performClick();
        // The row is found by its tag, not by an id, inside the settings dialog's window.
        View row = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("问题反馈");
        feedback = OlderUserCenterTest.open(centre, row);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFormTabSendsTheQuestionAndContact() {
        ((TextView) feedback.findViewById(R.id.et_question)).setText("书架翻不动");
        ((TextView) feedback.findViewById(R.id.et_connect)).setText("13800000002");
        feedback.findViewById(R.id.tv_commit).performClick();
        AppStart.settle(Duration.ofSeconds(2));

        // Stored under 2001, student1's user id on the stub server.
        assertEquals("书架翻不动", ServerState.get(server, "feedback", "userId", "2001", "content"));
        assertEquals("13800000002", ServerState.get(server, "feedback", "userId", "2001", "contact"));
    }

    @Test
    public void theServiceTabCopiesAContact() {
        feedback.findViewById(R.id.tv_title_2).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // Tapping the second title shows its marker image, which is how the test sees that the tab
        // switched.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.img_2).getVisibility());

        feedback.findViewById(R.id.tv_copy_1).performClick();
        ClipboardManager clip = (ClipboardManager) feedback.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the service_phone string resource exactly.
        assertEquals(feedback.getString(R.string.service_phone), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

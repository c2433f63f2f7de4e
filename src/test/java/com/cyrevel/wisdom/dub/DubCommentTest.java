/*
 * Comments on a dub published by student2 while signed in as student1, on DubCommentActivity
 * opened with the dub's id as a string recordId and isLand false. An empty send must only show a
 * toast. A typed send must show the success toast and clear the input. It must also write a
 * recordComments row whose receiverId is the author's 2002 and make the list hold one comment.
 */
package com.cyrevel.wisdom.dub;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.zenvetix.activity.DubCommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.AppStart;
import server.DubRows;
import server.StubServer;

/**
 * The dub circle: commenting on a child's dub.
 */
@RunWith(RobolectricTestRunner.class)
public class DubCommentTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCommentReachesTheAuthorAndShowsInTheList() throws Exception {
        int id = ListenDubTest.published(server, AppStart.signIn("student2"));
        AppStart.signIn("student1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DubCommentActivity.class)
                .putExtra("recordId", "" + id).putExtra("isLand", false);
        Activity screen = Robolectric.buildActivity(DubCommentActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        TextView input = screen.findViewById(R.id.input_content_switch);

        // nothing typed: nothing is sent
        screen.findViewById(R.id.reading_chat_send).performClick();
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        AppStart.settle(Duration.ofMillis(200));

        input.setText("读得真好听！");
        screen.findViewById(R.id.reading_chat_send).performClick();
        AppStart.settle(Duration.ofSeconds(2));

        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        // receiverId is compared as a string, so the row's value matches whether it is stored as a
        // number or as text.
        assertEquals("2002", "" + DubRows.of(server, "recordComments", "recordId", "" + id).get(0).get("receiverId"));
        // The comments sit in the refreshable view inside PullRefreshRecyclerView; one item means
        // only the typed send was posted.
        RecyclerView list = ((PullRefreshRecyclerView) screen.findViewById(R.id.reading_chat_pullrecyclerview)).getRefreshableView();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}

/*
 * Drives two talk screens hosted by FragmentActivity, each against a fresh stub server: the
 * reading chat, opened with tag 1 and a book bean, and the dubbing comment screen, opened with
 * FRAGMENT_COMMENT and a record id. Each test signs a student in, opens the screen through
 * Screens.open and acts on its views. Every send or delete is followed by AppStart.settle before
 * the pull-to-refresh list's row count is read.
 */
package com.cyrevel.wisdom.circle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.FragmentActivity;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.AppStart;
import server.StubServer;

/**
 * Talking about a book: the reading screen's chat (HaveAChatFragment), written, listed and taken
 * back; comments on a dubbing (CommentFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class BookTalkTest {
    /**
     * A new server for each test, started with argument 0 in setUp and stopped in tearDown, so
     * rows written in one test never reach the next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // prepare is given this server before any test body runs, so every screen a test opens is
        // built after it.
        AppStart.prepare(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aChildTalksAboutABookAndTakesItBack() throws Exception {
        AppStart.signIn("student1");
        // Only the id is set on the bean, and id 1 is the book whose chat the screen loads.
        PictureBookBean book = new PictureBookBean();
        book.setId(1);
        // as the reading screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("tag", 1).putExtra("data", book);
        FragmentActivity chat = Screens.open(FragmentActivity.class, intent);
        RecyclerView list = ((PullRefreshRecyclerView) chat.findViewById(R.id.reading_chat_pullrecyclerview)).getRefreshableView();
        // The chat already holds one row before anything is sent, so the count runs 1, then 2
        // after the send, then 1 after the delete, and the new message sits at position 1.
        assertEquals(1, list.getAdapter().getItemCount());

        ViewGroup input = chat.findViewById(R.id.input_content_switch);
        ((EditText) input.getChildAt(0)).setText("小兔子真勤劳");
        chat.findViewById(R.id.reading_chat_send).performClick();
        // The row count is read only after a one-second settle following the click.
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(2, list.getAdapter().getItemCount());
        View row = AppStart.cell(list, 1);
        assertEquals("小兔子真勤劳", Screens.text(row, R.id.chat_userComment));

        row.findViewById(R.id.chat_delete).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getItemCount());
        // Reopening with the same intent builds a new screen. Its count of 1 shows the delete is
        // also kept by the server, not only in the open adapter.
        assertEquals(1, Screens.open(FragmentActivity.class, intent).<PullRefreshRecyclerView>findViewById(R.id.reading_chat_pullrecyclerview)
                .getRefreshableView().getAdapter().getItemCount());
    }

    @Test
    public void aClassmateCommentsOnADubbing() throws Exception {
        AppStart.signIn("student1");
        // student1 saves a record through the test Retrofit client. The record id is taken from
        // the data of the response body, and the comment screen below opens with it.
        int recordId = RetrofitRequest.getInstance().getTestRetrofit().saveUserRecord("2001", "1", "", "小兔子种萝卜", "[]", "",
                "30", 1, 90).execute().body().getData();
        // After switching to student2, the comment comes from someone other than the student who
        // saved the record.
        AppStart.signIn("student2");
        FragmentActivity comments = Screens.open(FragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("tag", FragmentActivity.FRAGMENT_COMMENT).putExtra("recordId", recordId));
        RecyclerView list = ((PullRefreshRecyclerView) comments.findViewById(R.id.reading_chat_pullrecyclerview)).getRefreshableView();
        // The fresh record has no comments, so the list goes from 0 to 1.
        assertEquals(0, list.getAdapter().getItemCount());
        comments.findViewById(R.id.reading_chat_send).performClick();
        // An empty send only raises this toast; the list count is checked after the real send.
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        AppStart.settle(Duration.ofMillis(200));

        ((EditText) comments.findViewById(R.id.input_content_switch)).setText("配得真好听");
        comments.findViewById(R.id.reading_chat_send).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getItemCount());
        // After a successful send the input reads back as the empty string.
        assertEquals("", ((EditText) comments.findViewById(R.id.input_content_switch)).getText().toString());
    }
}

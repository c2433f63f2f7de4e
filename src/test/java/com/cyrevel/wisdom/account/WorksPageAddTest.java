package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.FragmentLandActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * The reader's works page of a book: its add tile opens the editor in place, and a text written
 * there is saved as the user's work of that book.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksPageAddTest {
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

    @Test
    public void aTextWrittenFromTheAddTileIsSavedAsAWorkOfTheBook() {
        // as the reader's original-works button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLandActivity.class)
                .putExtra("bookId", "1").putExtra("bookName", "小兔子种萝卜").putExtra("isLand", true)
                .putExtra("tag_for_direction", 2);
        Activity works = Robolectric.buildActivity(FragmentLandActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        RecyclerView list = works.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        AppStart.settle(Duration.ofSeconds(1));

        ((TextView) works.findViewById(R.id.reading_bian_title)).setText("萝卜日记");
        ((TextView) works.findViewById(R.id.reading_bian_content)).setText("今天拔了萝卜。");
        works.findViewById(R.id.save).performClick();
        AppStart.settle(Duration.ofSeconds(2));

        assertEquals("今天拔了萝卜。", ServerState.get(server, "works", "title", "萝卜日记", "content"));
        assertEquals("1", ServerState.get(server, "works", "title", "萝卜日记", "bookId"));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}

/*
 * Checks the newest-dubs path from start to finish: a dub published by one student shows up in
 * another student's list of newest dubs, and tapping it opens the listening screen for that same
 * dub. Robolectric records the activities a screen starts instead of launching them. So each hop
 * takes the recorded intent and builds the next screen from it by hand. The test settles between
 * steps so the stub server's responses arrive.
 */
package com.cyrevel.wisdom.dub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.R;
import com.zenvetix.activity.DubMainActivity;
import com.zenvetix.activity.NewDubDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.AppStart;
import server.StubServer;

/**
 * The newest dubs, opened from the dub circle's "more" button.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDubsTest {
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
    public void theNewestDubsAreListedAndOneOpensToBeHeard() throws Exception {
        // The dub is published as student2 but viewed as student1, so the list must show another
        // user's work. The returned id is what the last assertion checks against.
        int id = ListenDubTest.published(server, AppStart.signIn("student2"));
        AppStart.signIn("student1");
        Activity circle = Robolectric.buildActivity(DubMainActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        circle.findViewById(R.id.img_more_new_dub).performClick();

        Intent intent = shadowOf(circle).getNextStartedActivity();
        assertEquals(NewDubDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity newest = Robolectric.buildActivity(NewDubDetailActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        RecyclerView list = ((PullRefreshRecyclerView) newest.findViewById(R.id.rcv_new_dub)).getRefreshableView();
        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // two calls, getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("《小兔子种萝卜》", ((TextView) list.getChildAt(0).findViewById(R.id.book_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent listen = shadowOf(newest).getNextStartedActivity();
        assertEquals(ListenDubActivity.class.getName(), listen.getComponent().getClassName());
        // The listening screen receives the dub as a parcelable extra. Comparing ids ties the
        // tapped row to the dub published at the start.
        assertEquals(id, ((SamplePeiyinBean) listen.getParcelableExtra("SamplePeiyinBean")).getId());
    }
}

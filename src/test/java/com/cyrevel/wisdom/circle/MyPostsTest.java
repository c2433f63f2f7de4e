/*
 * Opens student1's own posts from the circle home and counts them after each choice in the
 * circle-type panel. postsAfterChoosing opens the panel with circle_mytiezi, settles, clicks a
 * circle button, settles again and requires an empty fragment back stack before counting.
 * student1's one post shows under alq and all but not under pyq or ycq, and choosing all after ycq
 * brings it back.
 */
package com.cyrevel.wisdom.circle;

import static com.cyrevel.wisdom.circle.Screens.open;
import static host.AppStart.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.read.HbCircleModuleActivity;
import com.cyrevel.wisdom.read.HuiBenCircleActivity;
import com.cyrevel.wisdom.read.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.AppStart;
import server.StubServer;

/**
 * My posts, narrowed to one circle with the circle-type panel and widened again to all.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {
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
    public void myPostsAreNarrowedToTheCircleChosenInTheTypePanel() {
        signIn("student1");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        home.findViewById(R.id.circle_mytiezi).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        HbCircleModuleActivity mine = open(HbCircleModuleActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(1, posts(mine));

        assertEquals(0, postsAfterChoosing(mine, R.id.pyq));
        assertEquals(1, postsAfterChoosing(mine, R.id.alq));
        assertEquals(0, postsAfterChoosing(mine, R.id.ycq));
        // all comes last, so it must widen the list again after ycq narrowed it to nothing.
        assertEquals(1, postsAfterChoosing(mine, R.id.all));
    }

    private static int postsAfterChoosing(HbCircleModuleActivity mine, int circleButton) {
        mine.findViewById(R.id.circle_mytiezi).performClick();
        // A settle between opening the panel and clicking a button in it.
        AppStart.settle(Duration.ofMillis(600));
        mine.findViewById(circleButton).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // The back stack must be empty after each choice, so the panel leaves no entry behind.
        assertEquals(0, mine.getSupportFragmentManager().getBackStackEntryCount());
        return posts(mine);
    }

    private static int posts(HbCircleModuleActivity module) {
        RecyclerView.Adapter<?> adapter = ((PullRefreshRecyclerView) module.findViewById(R.id.circle_recycle_view))
                .getRefreshableView().getAdapter();
        // -1 means no adapter is set, kept apart from an empty list's 0.
        return adapter == null ? -1 : adapter.getItemCount();
    }
}

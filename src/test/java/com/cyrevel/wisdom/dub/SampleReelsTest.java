/*
 * Tests the my-works screen, whose works and dubs tabs share one grid id, against a fresh stub
 * server per test. Data is seeded through the test Retrofit client and ListenDubTest before the
 * screen opens, and then edit mode is switched on. Deletion is checked both on the server and in
 * each grid's adapter. The last two tests cover a back press right after opening and one after
 * visiting another tab.
 */
package com.cyrevel.wisdom.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.fragment.SampleBianFragment;
import com.cyrevel.wisdom.fragment.SamplePeiyinFragment;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.SampleReelsActivity;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.AppStart;
import server.DubRows;
import server.StubServer;

/**
 * My works collection: works and dubs, deleted from it in edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleReelsTest {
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

    /**
     * Both tab fragments use wo_bian_recyclerview, so the fragment class is what picks the tab.
     * The grid is measured and laid out before it is returned, so its first cell exists for
     * getChildAt. An AssertionError naming the class fails the test when that tab has no fragment
     * yet.
     */
    private static RecyclerView grid(Activity screen, Class<?> tab) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView grid = f.getView().findViewById(R.id.wo_bian_recyclerview);
                grid.measure(0, 0);
                grid.layout(0, 0, 1000, 1000);
                return grid;
            }
        }
        throw new AssertionError(tab);
    }

    @Test
    public void aWorkAndADubAreDeletedInEditMode() throws Exception {
        UserModule me = AppStart.signIn("student1");
        RetrofitRequest.getInstance().getTestRetrofit().saveData("我的萝卜", "萝卜长大了。", "text", "1", me.getUserId()).execute();
        ListenDubTest.published(server, me);
        Activity screen = Robolectric.buildActivity(SampleReelsActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        RecyclerView works = grid(screen, SampleBianFragment.class);
        assertEquals(1, works.getAdapter().getItemCount());

        screen.findViewById(R.id.edit_state).performClick();
        // With edit mode on, a tap on the card deletes the work at once, with no confirmation
        // dialog. The two-second settle covers the delete request and the reload.
        works.getChildAt(0).findViewById(R.id.wo_bian_cardview).performClick();
        AppStart.settle(Duration.ofSeconds(2));
        assertTrue(DubRows.of(server, "works", "userId", me.getUserId()).isEmpty());
        assertEquals(0, works.getAdapter().getItemCount());

        // Edit mode stays on after switching to the dubs tab. So tapping the book cover deletes
        // the published dub from userRecords, just as the card tap deleted the work.
        screen.findViewById(R.id.sample_peiyin).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        RecyclerView dubs = grid(screen, SamplePeiyinFragment.class);
        assertEquals(1, dubs.getAdapter().getItemCount());
        dubs.getChildAt(0).findViewById(R.id.imageBook).performClick();
        AppStart.settle(Duration.ofSeconds(2));
        assertTrue(DubRows.of(server, "userRecords", "userId", me.getUserId()).isEmpty());
        assertEquals(0, dubs.getAdapter().getItemCount());
    }

    @Test
    public void backRightAfterOpeningClosesTheScreen() {
        AppStart.signIn("student1");
        Activity screen = Robolectric.buildActivity(SampleReelsActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        // One second after opening, back must finish the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theWorksTabShowsItsWorksAgainAfterBack() throws Exception {
        UserModule me = AppStart.signIn("student1");
        RetrofitRequest.getInstance().getTestRetrofit().saveData("我的萝卜", "萝卜长大了。", "text", "1", me.getUserId()).execute();
        Activity screen = Robolectric.buildActivity(SampleReelsActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        // Visits another tab and presses back before returning to the works tab. The works tab
        // must still list its one saved work.
        screen.findViewById(R.id.sample_jiang).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        screen.onBackPressed();
        screen.findViewById(R.id.sample_bian).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(1, grid(screen, SampleBianFragment.class).getAdapter().getItemCount());
    }
}

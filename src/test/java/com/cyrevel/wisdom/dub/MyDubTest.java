/*
 * Tests MyDubActivity, whose fragments each hold a list chosen by a "state" argument: "fabu" for
 * published records and "weifabu" for saved ones. One test seeds the server through the test
 * Retrofit client with a published record (status 0, from ListenDubTest.published) and a saved one
 * (status -1). The other makes a saved record by dubbing book 2 and tapping save on the share
 * screen. Both tap a row's publish button, then build a fresh MyDubActivity to see the record move
 * from the saved list to the published one.
 */
package com.cyrevel.wisdom.dub;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.NewDubShareActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dub.activity.DubActivity;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.zenvetix.activity.MyDubActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import host.AppStart;
import server.DubRows;
import server.StubServer;

/**
 * My dubs: published ones and those only saved, which can be published from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDubTest {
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
     * Picks the fragment whose state argument matches, then measures and lays out its list so its
     * rows exist; a state that no fragment has fails the test with the state as its message.
     */
    private static RecyclerView list(Activity screen, String state) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (state.equals(f.getArguments().getString("state"))) {
                RecyclerView list = f.getView().findViewById(R.id.rcv_my_dub);
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
                return list;
            }
        }
        throw new AssertionError(state);
    }

    @Test
    public void aSavedDubIsPublishedFromTheList() throws Exception {
        UserModule me = AppStart.signIn("student1");
        ListenDubTest.published(server, me);
        // The -1 status stores this record as saved, so it appears only in the weifabu list.
        RetrofitRequest.getInstance().getTestRetrofit().saveUserRecord(me.getUserId(), "3", "", "The Red Ball",
                "[]", "只保存", "00:00:03", -1, 70).execute();
        Activity screen = Robolectric.buildActivity(MyDubActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(1, list(screen, "fabu").getAdapter().getItemCount());
        RecyclerView saved = list(screen, "weifabu");
        assertEquals(1, saved.getAdapter().getItemCount());

        saved.getChildAt(0).findViewById(R.id.img_fabu).performClick();
        AppStart.settle(Duration.ofSeconds(1));

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The saved list in the open screen empties at once; a second screen is built to reload
        // both lists from the server.
        assertEquals(0, saved.getAdapter().getItemCount());
        Activity again = Robolectric.buildActivity(MyDubActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(2, list(again, "fabu").getAdapter().getItemCount());
        assertEquals(0, list(again, "weifabu").getAdapter().getItemCount());
    }

    @Test
    public void aPlainDubSavedUnpublishedIsPublishedFromTheList() throws Exception {
        AppStart.signIn("student1");
        Dubbing.microphone();
        // The cache is cleared here because DubTest.setUp does not run for this class, and earlier
        // takes of book 2 could still be stored.
        DubTest.clear(new File(WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath()));
        DubActivity dub = DubTest.open(2, "小猫学刷牙");
        TextView count = dub.findViewById(R.id.dub_donut_text);
        // two pages read plainly, each take ended by the stop button as a child ends it
        for (int page = 1; page <= 2; page++) {
            ((ViewPager) dub.findViewById(R.id.view_pager_no_scroll)).setCurrentItem(page, false);
            AppStart.settle(Duration.ofSeconds(1));
            dub.findViewById(R.id.img_start_dub).performClick();
            Thread.sleep(1000);
            AppStart.settle(Duration.ofSeconds(1));
            dub.findViewById(R.id.stop_record).performClick();
            // The count rises by one with each take: 1/3, then 2/3.
            final String done = "已录" + page + "/3";
            DubTest.until(() -> count.getText().toString().equals(done), 10);
            assertEquals(done, count.getText().toString());
        }
        dub.findViewById(R.id.share).performClick();
        Activity share = Robolectric.buildActivity(NewDubShareActivity.class, shadowOf(dub).getNextStartedActivity())
                .setup().get();
        // Save is tapped rather than publish, so the record stays on the server with status -1, as
        // checked below.
        share.findViewById(R.id.img_save_dub).performClick();
        DubTest.until(share::isFinishing, 10);
        assertEquals(-1L, ((Number) DubRows.of(server, "userRecords", null, null).get(0).get("status")).longValue());

        Activity screen = Robolectric.buildActivity(MyDubActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(0, list(screen, "fabu").getAdapter().getItemCount());
        RecyclerView saved = list(screen, "weifabu");
        assertEquals(1, saved.getAdapter().getItemCount());
        // Publishing from the list changes that same record's status, as the last assertion reads.
        saved.getChildAt(0).findViewById(R.id.img_fabu).performClick();
        AppStart.settle(Duration.ofSeconds(1));

        Activity again = Robolectric.buildActivity(MyDubActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(1, list(again, "fabu").getAdapter().getItemCount());
        assertEquals(0, list(again, "weifabu").getAdapter().getItemCount());
        // The record now has status 1, and it lists as published just as status 0 did in the first
        // test.
        assertEquals(1L, ((Number) DubRows.of(server, "userRecords", null, null).get(0).get("status")).longValue());
    }
}

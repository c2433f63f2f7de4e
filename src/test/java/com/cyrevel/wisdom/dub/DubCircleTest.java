/*
 * Checks the dub circle's lists against a StubServer started fresh for each test, with dubs made
 * by student2 and read as student1. The first test also saves one record with saveUserRecord
 * without publishing it, and then expects one item each in the newest dubs, the whole rank and the
 * ranked child's dubs. The second leaves the rank screen while ServerState.holding holds the
 * server's answer, and expects the late answer not to fill the destroyed screen's list.
 */
package com.cyrevel.wisdom.dub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.zenvetix.activity.BestRankDetailActivity;
import com.zenvetix.activity.DubMainActivity;
import com.zenvetix.activity.PeoPleDubActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * The dub circle: the newest dubs and the rank of dubbers, and a ranked child's dubs; a dub only
 * saved stays out of sight.
 */
@RunWith(RobolectricTestRunner.class)
public class DubCircleTest {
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
     * Lays the list out in a 1000 by 2000 box so its rows exist as children to click.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void theCircleShowsPublishedDubsAndWhoDubs() throws Exception {
        UserModule author = AppStart.signIn("student2");
        ListenDubTest.published(server, author);
        // A second record of the same author, saved but not published; since every list below
        // counts 1, it shows up in none of them.
        RetrofitRequest.getInstance().getTestRetrofit().saveUserRecord(author.getUserId(), "3", "", "The Red Ball",
                "[]", "只保存", "00:00:03", -1, 70).execute();
        AppStart.signIn("student1");

        Activity circle = Robolectric.buildActivity(DubMainActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        assertEquals(1, ((RecyclerView) circle.findViewById(R.id.rcv_best_new_dub)).getAdapter().getItemCount());
        // the whole rank: the signed-in child, who has no dub yet, is not on it
        circle.findViewById(R.id.img_more_rank).performClick();
        // The more-rank button starts BestRankDetailActivity; it is built from that intent.
        Activity best = Robolectric.buildActivity(BestRankDetailActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(1, ((RecyclerView) best.findViewById(R.id.rcv_new_dub)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, best.findViewById(R.id.no_num).getVisibility());

        RecyclerView rank = laidOut((RecyclerView) circle.findViewById(R.id.rcv_dub_rank));
        // The first rank row is student2, the only dubber, and it opens that child's dubs.
        rank.getChildAt(0).performClick();

        Intent next = shadowOf(circle).getNextStartedActivity();
        assertEquals(PeoPleDubActivity.class.getName(), next.getComponent().getClassName());
        Activity people = Robolectric.buildActivity(PeoPleDubActivity.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        // The dubs sit in the refreshable view inside PullRefreshRecyclerView.
        RecyclerView dubs = ((PullRefreshRecyclerView) people.findViewById(R.id.rcv_people_dub)).getRefreshableView();
        assertEquals(1, dubs.getAdapter().getItemCount());
    }

    @Test
    public void theRankLeftBeforeItsReplyTakesNoReply() throws Exception {
        ListenDubTest.published(server, AppStart.signIn("student2"));
        AppStart.signIn("student1");
        ActivityController<BestRankDetailActivity> best = Robolectric.buildActivity(BestRankDetailActivity.class);
        ServerState.holding(server, () -> {                 // back before the rank has come
            // Setup, back and destroy all happen while the answer is held.
            best.setup().get().findViewById(R.id.back).performClick();
            best.pause().stop().destroy();
        });
        AppStart.settle(Duration.ofSeconds(1));

        // After the held answer has had a second to arrive, the destroyed screen's list is still
        // empty.
        assertEquals(0, ((RecyclerView) best.get().findViewById(R.id.rcv_new_dub)).getAdapter().getItemCount());
    }
}

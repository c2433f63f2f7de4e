/*
 * Opens the plans list, taps the first plan and follows it into the plan screen. There it checks
 * two stages and that the first stage's inner list holds its description followed by two books.
 * Tapping the description starts nothing, while tapping a book row must start the book page.
 */
package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.wisdom.read.R;
import com.zenvetix.activity.GrowthPlanActivity;
import com.zenvetix.activity.HuiBenDetailActivity;
import com.zenvetix.activity.MorePlanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import host.AppStart;
import server.StubServer;

/**
 * Growth plans: the plans from the server, and one plan's stages, each its description over its
 * books, a book opening its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class GrowthPlanTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        AppStart.prepare(server);
        AppStart.signIn("student1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPlanShowsItsStagesAndOpensTheirBooks() {
        Activity plans = Robolectric.buildActivity(MorePlanActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        ((RecyclerView) plans.findViewById(R.id.rcv_new_dub)).getChildAt(0).performClick();
        Activity plan = Area.follow(plans, GrowthPlanActivity.class);

        RecyclerView stages = plan.findViewById(R.id.rcv_growth_plan);
        assertEquals(2, stages.getAdapter().getItemCount());
        View first = stages.getChildAt(0);
        RecyclerView books = first.findViewById(R.id.rcv_plan_book);
        assertEquals(3, books.getAdapter().getItemCount());          // the description, then two books
        books.getChildAt(0).performClick();
        assertNull(shadowOf(plan).getNextStartedActivity());
        // Scrolling binds the third row, since Area.showing searches only the views that currently
        // exist.
        books.scrollToPosition(2);
        AppStart.settle(Duration.ofMillis(300));
        View book = Area.showing(books, "The Red Ball");
        ((View) book.getParent()).performClick();
        // Area.follow asserts that the activity started last is the book page, then builds it.
        Area.follow(plan, HuiBenDetailActivity.class);
    }
}

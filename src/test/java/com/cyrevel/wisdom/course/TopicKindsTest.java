/*
 * Walks all ten topics of book 2 in one test, answering each right with the gesture its page
 * needs, then checks each topic number on the result screen. The practice field holds the activity
 * so the helpers can reach the ViewPager's current page: page() returns that fragment's view, and
 * submit() taps the answer button twice, once to check and once to move on, returning the verdict
 * read between the taps. touch and tap build raw MotionEvents for pages answered by dragging or by
 * touching a spot inside a parent. The steps must follow book 2's topic order, since each one acts
 * on whatever page is current.
 */
package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.DaYiDaActivity;
import com.cyrevel.wisdom.structure.practice.DaYiDaResultActivity;
import com.cyrevel.wisdom.structure.practice.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.structure.practice.fragment.DoAxisFillBlankFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import host.AppStart;
import server.StubServer;

/**
 * Every kind of practice topic, as the seed's book 2 (小猫学刷牙) holds one of each: each answered right
 * through its own page (taps for choices, true/false and a match, typing for blanks, number line and
 * mental arithmetic, an option chip into a blank, a drag for a sort and a classification), judged by
 * TopicBean, and all of them counted right at the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class TopicKindsTest {
    private StubServer server;
    /**
     * Set at the start of the test; every helper below reads it, so none can run before.
     */
    private Activity practice;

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

    /**
     * The adapter's getCurrentFragment is the page being answered; it changes after each submit.
     */
    private DoHomeworkFragmentViewPagerAdapter pages() {
        return (DoHomeworkFragmentViewPagerAdapter) ((ViewPager) practice.findViewById(R.id.answer_vp)).getAdapter();
    }

    /** The page of the topic shown now. */
    private View page() {
        return pages().getCurrentFragment().getView();
    }

    /** Submits the page's answer and returns the verdict it shows, then goes on. */
    private String submit() {
        practice.findViewById(R.id.answer_button).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // The verdict is read from the current page before the second tap moves the pager on.
        String verdict = ((TextView) page().findViewById(R.id.answer_result)).getText().toString();
        practice.findViewById(R.id.answer_button).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        return verdict;
    }

    /**
     * Taps view id inside child row of the page's RecyclerView list; the index counts laid-out
     * child views.
     */
    private void tapRow(int list, int row, int id) {
        ((RecyclerView) page().findViewById(list)).getChildAt(row).findViewById(id).performClick();
    }

    /**
     * Finds the view showing text on the current page and climbs its parents to the enclosing
     * match item, the view that takes the click.
     */
    private void tapMatch(String text) {
        View v = Area.showing(page(), text);
        while (v.getId() != R.id.do_match_item_view) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Dispatches one event at (x, y) in v's coordinates, with down time and event time both now,
     * then recycles it back to the pool.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Taps the child's centre through its parent; the child's bounds are in the parent's
     * coordinates, so left 0, right 100, top 20 and bottom 60 give (50, 40).
     */
    private static void tap(View parent, View child) {
        float x = (child.getLeft() + child.getRight()) / 2f;
        float y = (child.getTop() + child.getBottom()) / 2f;
        touch(parent, MotionEvent.ACTION_DOWN, x, y);
        touch(parent, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void eachKindOfTopicIsAnsweredRightOnItsOwnPage() {
        ImageBookConfigBean book = new ImageBookConfigBean();
        book.setId("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DaYiDaActivity.class).putExtra("data", book);
        practice = Robolectric.buildActivity(DaYiDaActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        // Book 2 holds ten topics; the loop at the end checks the same count.
        assertEquals("第1题/共10题", ((TextView) practice.findViewById(R.id.answer_count)).getText().toString());
        String right = "恭喜你，答对啦！";

        tapRow(R.id.choice_option_recycler_view, 0, R.id.item_view);                  // 牙刷
        assertEquals(right, submit());
        tapRow(R.id.choice_option_recycler_view, 0, R.id.item_view);                  // 早上, 晚上
        // Rows 0 and 2 together answer the multiple choice; row 1 stays unticked.
        tapRow(R.id.choice_option_recycler_view, 2, R.id.item_view);
        assertEquals(right, submit());
        // On the true/false page the first statement is marked right and the second wrong.
        tapRow(R.id.judgement_option_recycler_view, 0, R.id.right_sign);
        tapRow(R.id.judgement_option_recycler_view, 1, R.id.wrong_sign);
        assertEquals(right, submit());
        ((EditText) page().findViewById(0)).setText(" 牙刷 ");
        assertEquals(right, submit());

        page().findViewById(0).performClick();                                        // the blank, then the chip
        ViewGroup chips = page().findViewById(R.id.option_flow_layout);
        // The chip is tapped through the flow layout's touch handling at the chip's centre, and
        // its text 白 lands in the blank tapped before.
        tap(chips, chips.getChildAt(0));
        assertEquals("白", ((EditText) page().findViewById(0)).getText().toString());
        assertEquals(right, submit());

        GridView grid = page().findViewById(R.id.do_sort_grid_view);                 // 刷牙 after 起床
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        // The drag starts five pixels inside the first item; the one-second hold lets the item
        // lift before the move and release over the second item change their order.
        touch(grid, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5);
        AppStart.settle(Duration.ofSeconds(1));                                       // held down: the item is lifted
        touch(grid, MotionEvent.ACTION_MOVE, second.getLeft() + 5, second.getTop() + 5);
        touch(grid, MotionEvent.ACTION_UP, second.getLeft() + 5, second.getTop() + 5);
        AppStart.settle(Duration.ofMillis(300));
        assertEquals(right, submit());

        // Each left item is tapped, then the right item it matches.
        tapMatch("早上");
        tapMatch("起床后");
        tapMatch("睡觉前");
        tapMatch("晚上");
        assertEquals(right, submit());

        ViewGroup options = page().findViewById(R.id.option_flow_layout);           // into 刷牙用品 and 文具
        for (int i = 0; i < 2; i++) {
            View option = options.getChildAt(i);
            int[] into = new int[2];
            // Each target's screen position is read, and the up event goes to the flow layout at
            // that point plus two pixels, while the down used the option's centre in local
            // coordinates.
            page().findViewById(i == 0 ? R.id.category_view1 : R.id.category_view2).getLocationOnScreen(into);
            touch(options, MotionEvent.ACTION_DOWN, (option.getLeft() + option.getRight()) / 2f, (option.getTop() + option.getBottom()) / 2f);
            AppStart.settle(Duration.ofMillis(300));
            touch(options, MotionEvent.ACTION_UP, into[0] + 2, into[1] + 2);
        }
        AppStart.settle(Duration.ofMillis(300));
        assertEquals(right, submit());

        ((DoAxisFillBlankFragment) pages().getCurrentFragment()).etList.get(0).setText("2");
        assertEquals("回答正确", submit());
        ((EditText) page().findViewById(0)).setText("2");                            // 1+1=?
        assertEquals("回答正确", submit());

        // Submitting the last topic records the result screen's intent, and the test builds the
        // activity from it.
        Activity result = Robolectric.buildActivity(DaYiDaResultActivity.class, shadowOf(practice).getNextStartedActivity())
                .setup().get();
        AppStart.settle(Duration.ofMillis(300));
        RecyclerView topics = result.findViewById(R.id.recycler_view);
        for (int i = 0; i < 10; i++) {
            // AppStart.cell gives topic i's cell, and each cell must carry the right-answer
            // background.
            View number = AppStart.cell(topics, i).findViewById(R.id.topic_number);
            assertEquals(R.drawable.dayida_result_right_bg, shadowOf(number.getBackground()).getCreatedFromResId());
        }
    }
}

/*
 * Checks the practice screen against a stub server with student1 signed in. open builds
 * DaYiDaActivity with a book bean in the data extra and waits for its topics to load; click taps a
 * view and waits a second so the screen can react to the server. One test answers book 1's only
 * topic right and follows the started intent to the result screen; the other submits nothing and
 * expects a toast and an unchanged button.
 */
package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.DaYiDaActivity;
import com.cyrevel.wisdom.structure.practice.DaYiDaResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.AppStart;
import server.StubServer;

/**
 * Practice topics: the reading screen's exercises (DaYiDaActivity) on a book, one topic a page, each
 * submitted, checked and shown right or wrong, then the rate of right answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class PracticeTest {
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

    /**
     * Only the id is set on the bean, so the activity loads the topics itself and the two-second
     * settle is needed before its views are read.
     */
    private Activity open(String bookId) {
        ImageBookConfigBean book = new ImageBookConfigBean();
        book.setId(bookId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DaYiDaActivity.class).putExtra("data", book);
        Activity practice = Robolectric.buildActivity(DaYiDaActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        return practice;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppStart.settle(Duration.ofSeconds(1));
    }

    @Test
    public void aRightSingleChoiceIsCheckedAndRated() {
        Activity practice = open("1");
        assertEquals("第1题/共1题", ((TextView) practice.findViewById(R.id.answer_count)).getText().toString());
        RecyclerView options = practice.findViewById(R.id.choice_option_recycler_view);
        options.getChildAt(0).findViewById(R.id.item_view).performClick();   // 萝卜
        // The same answer_button first submits, then, relabelled 完成, finishes the practice.
        click(practice, R.id.answer_button);
        assertEquals("恭喜你，答对啦！", ((TextView) practice.findViewById(R.id.answer_result)).getText().toString());
        assertEquals("完成", ((TextView) practice.findViewById(R.id.answer_button)).getText().toString());

        // This second tap starts the result screen; Robolectric records the intent without
        // launching it, so the test builds the activity from that intent itself.
        click(practice, R.id.answer_button);
        Intent next = shadowOf(practice).getNextStartedActivity();
        Activity result = Robolectric.buildActivity(DaYiDaResultActivity.class, next).setup().get();
        AppStart.settle(Duration.ofMillis(300));
        // getCreatedFromResId gives the drawable the topic number's background was made from; the
        // right-answer drawable marks topic 1 as answered right.
        assertEquals(R.drawable.dayida_result_right_bg, shadowOf(result.findViewById(R.id.topic_number).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aTopicLeftUnansweredIsNotSubmitted() {
        Activity practice = open("1");
        // With no option chosen the submit is refused: a toast appears and the button keeps its 提交
        // label, so the topic is never checked.
        click(practice, R.id.answer_button);
        assertEquals("请答题后再提交", ShadowToast.getTextOfLatestToast());
        assertEquals("提交", ((TextView) practice.findViewById(R.id.answer_button)).getText().toString());
    }
}

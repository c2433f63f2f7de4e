package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.DaYiDaActivity;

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
import server.SchoolRows;
import server.StubServer;

/**
 * The kinds of practice topic besides the choice, each answered right through its own page (taps for
 * a match, a drag for a sort and a classification, typing for a fill-in) and judged by TopicBean.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class TopicKindsTest {
    private StubServer server;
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

    /** Opens the practice on book 2, whose one topic is the given one. */
    private void open(String topic) {
        SchoolRows.add(server, "exams", "{\"bookId\":\"2\",\"modelType\":\"choice\",\"title\":\"练一练\"," + topic + "}");
        ImageBookConfigBean book = new ImageBookConfigBean();
        book.setId("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DaYiDaActivity.class).putExtra("data", book);
        practice = Robolectric.buildActivity(DaYiDaActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
    }

    private String submit() {
        practice.findViewById(R.id.answer_button).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        return ((TextView) practice.findViewById(R.id.answer_result)).getText().toString();
    }

    private void tapMatch(String text) {
        View v = Area.showing(practice.getWindow().getDecorView(), text);
        while (v.getId() != R.id.do_match_item_view) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void aMatchIsLinkedByTaps() {
        open("\"itemType\":\"match\",\"topic\":\"连一连\",\"correct\":\"[{\\\"source\\\":\\\"1\\\",\\\"target\\\":\\\"4\\\"},"
                + "{\\\"source\\\":\\\"2\\\",\\\"target\\\":\\\"3\\\"}]\",\"options\":[{\"optionId\":\"1\",\"optionContent\":\"猫\","
                + "\"position\":\"1\"},{\"optionId\":\"2\",\"optionContent\":\"狗\",\"position\":\"1\"},{\"optionId\":\"3\","
                + "\"optionContent\":\"汪汪\",\"position\":\"2\"},{\"optionId\":\"4\",\"optionContent\":\"喵喵\",\"position\":\"2\"}]");
        tapMatch("猫");
        tapMatch("喵喵");
        tapMatch("汪汪");
        tapMatch("狗");
        assertEquals("恭喜你，答对啦！", submit());
    }

    @Test
    public void aSortIsOrderedByDragging() {
        open("\"itemType\":\"drag\",\"topic\":\"排一排\",\"correct\":\"[{\\\"source\\\":\\\"1\\\",\\\"target\\\":\\\"1\\\"},"
                + "{\\\"source\\\":\\\"2\\\",\\\"target\\\":\\\"2\\\"},{\\\"source\\\":\\\"3\\\",\\\"target\\\":\\\"3\\\"}]\","
                + "\"options\":[{\"optionId\":\"2\",\"optionContent\":\"发芽\"},{\"optionId\":\"1\",\"optionContent\":\"播种\"},"
                + "{\"optionId\":\"3\",\"optionContent\":\"开花\"}]");
        GridView grid = practice.findViewById(R.id.do_sort_grid_view);
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        touch(grid, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5);
        AppStart.settle(Duration.ofSeconds(1));          // held down: the item is lifted
        touch(grid, MotionEvent.ACTION_MOVE, second.getLeft() + 5, second.getTop() + 5);
        touch(grid, MotionEvent.ACTION_UP, second.getLeft() + 5, second.getTop() + 5);
        AppStart.settle(Duration.ofMillis(300));
        assertEquals("恭喜你，答对啦！", submit());
    }

    @Test
    public void aClassificationIsMadeByDraggingIntoTheClasses() {
        open("\"itemType\":\"classify\",\"topic\":\"分一分\",\"correct\":\"[{\\\"answerNo\\\":\\\"1\\\",\\\"answerContent\\\":"
                + "[{\\\"classId\\\":\\\"1\\\",\\\"optionId\\\":[\\\"1\\\"]},{\\\"classId\\\":\\\"2\\\",\\\"optionId\\\":[\\\"2\\\"]}]}]\","
                + "\"classText\":[{\"classId\":\"1\",\"className\":\"水果\"},{\"classId\":\"2\",\"className\":\"蔬菜\"}],"
                + "\"options\":[{\"optionId\":\"1\",\"optionContent\":\"苹果\"},{\"optionId\":\"2\",\"optionContent\":\"白菜\"}]");
        ViewGroup options = practice.findViewById(R.id.option_flow_layout);
        for (int i = 0; i < 2; i++) {
            View option = options.getChildAt(i);
            int[] into = new int[2];
            practice.findViewById(i == 0 ? R.id.category_view1 : R.id.category_view2).getLocationOnScreen(into);
            touch(options, MotionEvent.ACTION_DOWN, (option.getLeft() + option.getRight()) / 2f, (option.getTop() + option.getBottom()) / 2f);
            AppStart.settle(Duration.ofMillis(300));
            touch(options, MotionEvent.ACTION_UP, into[0] + 2, into[1] + 2);
        }
        AppStart.settle(Duration.ofMillis(300));
        assertEquals("恭喜你，答对啦！", submit());
    }

    @Test
    public void aFillInTakesAnyOfItsAnswers() {
        open("\"itemType\":\"fillBlank\",\"topic\":\"一加一等于$##$\",\"imgTextUrl\":[{\"type\":\"blank\",\"keyboradType\":\"\"}],"
                + "\"correct\":\"{\\\"data\\\":[{\\\"answerId\\\":1,\\\"answerContent\\\":[\\\"2\\\",\\\"二\\\"]}]}\"");
        EditText blank = practice.findViewById(0);
        blank.setText(" 二 ");
        assertEquals("恭喜你，答对啦！", submit());
    }
}

/*
 * Opens the quiz through the generic fragment host with tag 2 and a book bean that holds only its
 * id. It then answers by tapping an option and the answer button, and checks the counter, the
 * result text, the saved answer rows and the local broadcast sent at the end. It also checks the
 * right and wrong marks in landscape and the toast for a book without questions. Every test starts
 * a stub server, prepares the app against it and signs in as student1, and tearDown stops the
 * server.
 */
package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.read.R;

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
import java.util.List;
import java.util.Map;

import host.AppStart;
import server.SchoolRows;
import server.StubServer;

/**
 * The book quiz: the reading screen's "答一答" opens the quiz on a book; its questions come from the
 * server, the answer is checked, the score shown and the answers saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class BookQuizTest {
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
     * The host picks its page from the "tag" extra (2 gives the quiz here), and "data" carries the
     * book whose questions are loaded; callers read views only after the two-second settle.
     */
    private FragmentActivity openQuiz(String bookId) {
        ImageBookConfigBean book = new ImageBookConfigBean();
        book.setId(bookId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.cyrevel.wisdom.structure.activity.FragmentActivity.class)
                .putExtra("tag", 2).putExtra("data", book);
        FragmentActivity quiz = Robolectric.buildActivity(com.cyrevel.wisdom.structure.activity.FragmentActivity.class, intent)
                .setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        return quiz;
    }

    @Test
    public void theAnswerIsCheckedScoredAndSaved() {
        FragmentActivity quiz = openQuiz("1");
        TextView count = quiz.findViewById(R.id.answer_count);
        assertEquals("第1题 / 共1题", count.getText().toString());
        ListView options = quiz.findViewById(R.id.lv_options);
        assertEquals("小兔子种下了什么？", ((TextView) quiz.findViewById(R.id.answer_timu_text)).getText().toString());

        options.performItemClick(options.getChildAt(0), 0, 0);   // 萝卜
        AppStart.settle(Duration.ofMillis(200));
        Button button = quiz.findViewById(R.id.answer_button);
        // The first press checks the chosen option and turns the button into 完成; the second press,
        // below, finishes the quiz.
        button.performClick();
        AppStart.settle(Duration.ofMillis(300));
        assertEquals("完成", button.getText().toString());
        button.performClick();
        AppStart.settle(Duration.ofSeconds(1));

        assertEquals("已做1题，正确1题", ((TextView) quiz.findViewById(R.id.answer_complete_text)).getText().toString());
        // The saved answers are looked up under userId 2001, the id these tests expect for
        // student1.
        List<Map<String, Object>> saved = SchoolRows.of(server, "examAnswers", "userId", "2001");
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).get("answers").toString().contains("\"isRight\":1"));
    }

    @Test
    public void theFinishedQuizReportsTheLastRightAnswerOnce() {
        // A one-element array so the anonymous receiver can write to it; -1 stays if no broadcast
        // arrives or the extra is missing, which fails the final assertion.
        final int[] right = {-1};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                right[0] = intent.getIntExtra("right", -1);
            }
        }, new IntentFilter("answer_complete_result"));
        FragmentActivity quiz = openQuiz("1");
        ListView options = quiz.findViewById(R.id.lv_options);
        options.performItemClick(options.getChildAt(0), 0, 0);   // 萝卜
        AppStart.settle(Duration.ofMillis(200));
        Button button = quiz.findViewById(R.id.answer_button);
        button.performClick();
        AppStart.settle(Duration.ofMillis(300));
        button.performClick();
        AppStart.settle(Duration.ofSeconds(1));

        assertEquals(1, right[0]);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void aWrongAnswerIsMarkedBesideTheRightOneOnTheReadersScreen() {
        FragmentActivity quiz = openQuiz("1");
        ListView options = quiz.findViewById(R.id.lv_options);
        // The clicked view is built from the adapter rather than taken from the list's children;
        // position and id 2 both name the third option.
        options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2);   // 苹果
        AppStart.settle(Duration.ofMillis(200));
        quiz.findViewById(R.id.answer_button).performClick();
        AppStart.settle(Duration.ofMillis(300));

        // The first option, the one the other tests answer correctly, and the wrongly chosen third
        // option must both show their judge mark.
        assertEquals(View.VISIBLE, options.getChildAt(0).findViewById(R.id.answer_option_judge).getVisibility());
        assertEquals(View.VISIBLE, options.getChildAt(2).findViewById(R.id.answer_option_judge).getVisibility());
    }

    @Test
    public void aBookWithoutQuestionsSaysSo() {
        // Book 4 has no questions on the stub server, so opening it only produces the toast
        // checked here.
        openQuiz("4");
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
    }
}

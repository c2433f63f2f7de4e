/*
 * Checks that a teacher's mark on a handed-in work reaches the stub server and then the student,
 * driving the real screens against a stub server. setUp starts the server, points the app at it,
 * seeds one image submission in the waitcorrect state and signs in teacher1, so the test begins
 * with exactly one work to mark. The test walks from course detail to the task list, the class's
 * works and the work's viewer, fills the marking dialog, reads the submissions row back, then
 * signs in the student to see the same comment and score. tearDown stops the server so the next
 * test starts from a fresh one.
 */
package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.zenvetix.activity.ImgWorkShowActivity;
import com.zenvetix.activity.course.CourseDetailActivity;
import com.zenvetix.activity.course.CourseTaskActivity;
import com.zenvetix.activity.course.CourseTaskDetailActivity;
import com.zenvetix.activity.course.CourseTeacherActivity;
import com.zenvetix.widght.MyTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import host.AppStart;
import server.SchoolRows;
import server.StubServer;

/**
 * A teacher marks the homework handed in: from the lesson's tasks to the class's works, one work
 * given stars and a comment, which the server keeps as the work's mark and the student then reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MarkingTest {
    /**
     * One server per test, created in setUp and stopped in tearDown; SchoolRows seeds and reads
     * its rows.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        AppStart.prepare(server);
        // The seeded row links work 21 to content 11 of course 1, user 2001 and class 101, with
        // status waitcorrect and score 0; the test later looks it up by workId 21 and expects
        // status, score and teacherComment to have changed.
        SchoolRows.add(server, "submissions", "{\"workId\":\"21\",\"contentId\":\"11\",\"courseId\":\"1\",\"userId\":\"2001\","
                + "\"classId\":\"101\",\"fileUrl\":\"/media/img/work21.png\",\"fileType\":\"image\",\"status\":\"waitcorrect\","
                + "\"score\":0,\"isGood\":0,\"isTop\":0}");
        AppStart.signIn("teacher1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens course 1's detail, waits for its content, expands the first content row and returns
     * the CourseTaskActivity that Area.follow reaches from it; the teacher and the student parts
     * of the test both reach their tasks this way.
     */
    private static Activity lessonTasks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", 1);
        Activity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // The settle lets the course content load; on an empty RecyclerView getChildAt(0) returns
        // null and the next call would throw.
        AppStart.settle(Duration.ofSeconds(2));
        ((RecyclerView) detail.findViewById(R.id.rcv_CourseContent)).getChildAt(0).findViewById(R.id.text_folding).performClick();
        return Area.follow(detail, CourseTaskActivity.class);
    }

    @Test
    public void aWorkHandedInIsMarkedAndItsStudentSeesTheMark() throws Exception {
        Activity tasks = lessonTasks();
        ((RecyclerView) tasks.findViewById(R.id.rcv_task)).getChildAt(0).performClick();
        CourseTeacherActivity works = Area.follow(tasks, CourseTeacherActivity.class);
        works.findViewById(R.id.rb_not_answered).performClick();        // 待批改: the works to mark
        // Switching the filter loads a new list, which needs the two-second settle before its rows
        // exist.
        AppStart.settle(Duration.ofSeconds(2));
        // Fragment index 1 is taken as the list behind the filter; Area.showing finds the view
        // showing the student's name, and the loop climbs until the view's parent is the
        // RecyclerView, so the click lands on the whole row.
        View row = Area.showing(works.getSupportFragmentManager().getFragments().get(1).getView(), "李小明");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity work = Area.follow(works, ImgWorkShowActivity.class);
        // Tapping img_need opens a dialog whose message view must hold the seeded content's text;
        // the short settle lets it finish before the next tap.
        work.findViewById(R.id.img_need).performClick();
        assertEquals("观察与想象", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        AppStart.settle(Duration.ofMillis(300));

        // img_setStar opens the marking dialog titled with the task's name; the stars and comment
        // are then set on its widgets directly, not by touch.
        work.findViewById(R.id.img_setStar).performClick();
        Dialog marking = ShadowDialog.getLatestDialog();
        assertEquals("评价《画一画你的萝卜》", ((TextView) marking.findViewById(R.id.tv_eva_title)).getText().toString());
        ((RatingBar) marking.findViewById(R.id.rb_eva_star)).setRating(4);
        ((EditText) marking.findViewById(R.id.et_eva_comment)).setText("萝卜画得真大");
        // Saving sends the mark; the settle gives the request time to reach the server before the
        // row is read back.
        marking.findViewById(R.id.tv_eva_save).performClick();
        AppStart.settle(Duration.ofSeconds(2));

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Takes the first submissions row with workId 21, the one setUp seeded; saving must move
        // status from waitcorrect to finished, score from 0 to the 4 stars, and add
        // teacherComment.
        Map<String, Object> marked = SchoolRows.of(server, "submissions", "workId", "21").get(0);
        assertEquals("finished", marked.get("status"));
        assertEquals(4, ((Number) marked.get("score")).intValue());
        assertEquals("萝卜画得真大", marked.get("teacherComment"));

        // The same server stays up, so the student's screens read the row just written.
        AppStart.signIn("student1");
        tasks = lessonTasks();
        ((RecyclerView) tasks.findViewById(R.id.rcv_task)).getChildAt(0).performClick();
        // For the student the same first task row leads to CourseTaskDetailActivity rather than
        // the class's works.
        Activity result = Area.follow(tasks, CourseTaskDetailActivity.class);
        assertEquals("萝卜画得真大", ((TextView) result.findViewById(R.id.text_teacherComment)).getText().toString());
        // The score sits inside the custom MyTextView and is read through its getTextView(); 4
        // stars shows as the text 4.
        assertEquals("4", ((MyTextView) result.findViewById(R.id.text_4)).getTextView().getText().toString());
    }
}

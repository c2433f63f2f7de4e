/*
 * Covers reading lists from both roles against a stub server that setUp starts and prepares
 * without signing anyone in, so each test picks its own user. The first test has teacher1 build a
 * list from a search, send it, checks the single new tasks row, then signs in student2 and follows
 * the list to the membership screen. The second seeds two reads by user 2002 and checks that the
 * class progress screen lists two students, the one who read both books first.
 */
package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.pay.VipIntroduceActivity;
import com.cyrevel.wisdom.structure.bookList.activity.BookListAddActivity;
import com.cyrevel.wisdom.structure.bookList.activity.BookListTeacherTaskDetailActivity;
import com.cyrevel.wisdom.structure.bookList.fragment.BookListAddFromSearchFragment;
import com.cyrevel.wisdom.structure.widget.BookListSelectBookCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import host.AppStart;
import server.SchoolRows;
import server.StubServer;

/**
 * Teachers' reading tasks: a teacher makes a reading list of books found by search, gives it to the
 * class, and the students find it among their tasks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ReadingListTest {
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
     * Depth-first search in child order for the first BookListSelectBookCheckBox under v, v itself
     * included; returns null when there is none. The instanceof test in the loop condition stops
     * the walk at views that are not groups.
     */
    private static View first(View v) {
        if (v instanceof BookListSelectBookCheckBox) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps a view and waits a second, for taps that start a request or a new screen.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppStart.settle(Duration.ofSeconds(1));
    }

    @Test
    public void aTeacherGivesTheClassAListThatItsStudentsThenSee() throws Exception {
        AppStart.signIn("teacher1");
        Activity lists = Area.lists();
        click(lists, R.id.add_book_list);
        BookListAddActivity add = Area.follow(lists, BookListAddActivity.class);
        click(add, R.id.img_search);
        // Keeps the last BookListAddFromSearchFragment in the manager's list; if none is there,
        // search stays null and the next line throws.
        Fragment search = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            search = f instanceof BookListAddFromSearchFragment ? f : search;
        }
        ((EditText) search.getView().findViewById(R.id.et_search)).setText("萝卜");
        search.getView().findViewById(R.id.bt_search).performClick();
        AppStart.settle(Duration.ofSeconds(2));
        // Ticks the check box of the book the search found, so add_ensure then adds that book to
        // the list.
        first(search.getView()).performClick();     // the book found
        click(add, R.id.add_ensure);
        ((EditText) add.findViewById(R.id.et_book_list_title)).setText("春天读萝卜");
        // The send target is picked by its shown text 全部 rather than by id.
        Area.showing(add.getWindow().getDecorView(), "全部").performClick();
        click(add, R.id.book_list_send);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Exactly one task must carry the new title, and its bookIds must hold only book 1, the
        // book ticked in the search.
        List<Map<String, Object>> made = SchoolRows.of(server, "tasks", "taskName", "春天读萝卜");
        assertEquals(1, made.size());
        assertEquals("[1]", made.get(0).get("bookIds").toString());

        // the students have it; reading it is for members
        AppStart.signIn("student2");
        // student2 is not a member, so opening the list ends on VipIntroduceActivity rather than
        // the list's books.
        lists = Area.lists();
        Area.task(lists, "春天读萝卜").performClick();
        Area.follow(lists, VipIntroduceActivity.class);
    }

    @Test
    public void theClassProgressPutsTheStudentsWhoReadEveryBookFirst() throws Exception {
        // These two reads make user 2002 the class 101 student who has read the task's books,
        // which the test name says must put that student first.
        SchoolRows.add(server, "reads", "{\"userId\":\"2002\",\"bookId\":\"1\",\"classId\":\"101\"}");
        SchoolRows.add(server, "reads", "{\"userId\":\"2002\",\"bookId\":\"2\",\"classId\":\"101\"}");
        AppStart.signIn("teacher1");
        Activity lists = Area.lists();
        assertEquals("发布时间:2024-03-01", ((TextView) Area.task(lists, "本周阅读任务").findViewById(R.id.create_time)).getText().toString());
        Area.task(lists, "本周阅读任务").performClick();
        Activity detail = Area.follow(lists, BookListTeacherTaskDetailActivity.class);
        // The class is picked by its shown name; loading its students needs the settle.
        Area.showing(detail.getWindow().getDecorView(), "一年级(1)班").performClick();
        AppStart.settle(Duration.ofSeconds(2));

        RecyclerView students = detail.findViewById(R.id.student_recycler_view);
        // Two students in the class: the one with both reads in row 0 and the other in row 1.
        assertEquals(2, students.getAdapter().getItemCount());
        assertEquals("张小红", ((TextView) students.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("李小明", ((TextView) students.getChildAt(1).findViewById(R.id.text)).getText().toString());
    }
}

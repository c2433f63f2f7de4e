/*
 * Checks a task's detail for both roles against a stub server; setUp only starts and prepares it,
 * and each test seeds its rows before signing in. The two student tests first set user 2001's
 * vipEnd far ahead so that student1 counts as a member. open taps a task row found by name on the
 * lists screen, and text reads a TextView's text by id.
 */
package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.activity.BookListStudentTaskDetailActivity;
import com.cyrevel.wisdom.structure.bookList.activity.BookListTeacherTaskDetailOneActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.widget.BookListCompleteProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;


import host.AppStart;
import server.SchoolRows;
import server.ServerState;
import server.StubServer;

/**
 * A task's detail as its readers see it: a student sees which of the task's books he has read (a
 * one-book task opens its book), and a teacher sees who in the class has read a one-book list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class TaskDetailTest {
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

    private static void open(Activity lists, String task) {
        Area.task(lists, task).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberStudentSeesWhichBooksOfTheTaskHeHasRead() {
        // Sets vipEnd on the users row with userId 2001, so student1 counts as a member.
        ServerState.set(server, "users", "userId", "2001", "vipEnd", "2099-12-31 23:59:59");
        // One read, of book 2; the seeded task's row must then show progress 50, one of its two
        // books read.
        SchoolRows.add(server, "reads", "{\"userId\":\"2001\",\"bookId\":\"2\",\"classId\":\"101\"}");
        AppStart.signIn("student1");
        Activity lists = Area.lists();
        assertEquals(50f, ((BookListCompleteProgress) Area.task(lists, "本周阅读任务").findViewById(R.id.progress)).getProgress(), 0f);
        open(lists, "本周阅读任务");
        Activity detail = Area.follow(lists, BookListStudentTaskDetailActivity.class);

        // One book read and one not, matching the 50 on the list row; the read book is the only
        // item in the complete list.
        assertEquals("(1本)", text(detail, R.id.has_complete_num));
        assertEquals("(1本)", text(detail, R.id.has_un_complete_num));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.student_complete_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aOneBookTaskOpensItsBookForTheMemberStudent() {
        ServerState.set(server, "users", "userId", "2001", "vipEnd", "2099-12-31 23:59:59");
        // A second task with the single book 1 for class 101, ending far ahead so it is still
        // open.
        SchoolRows.add(server, "tasks", "{\"taskName\":\"读萝卜\",\"userId\":\"1001\",\"endTime\":\"2099-12-31 23:59:59\","
                + "\"classIds\":[101],\"bookIds\":[1],\"createTime\":\"2024-03-02 08:00:00\"}");
        AppStart.signIn("student1");
        Activity lists = Area.lists();
        open(lists, "读萝卜");

        // With one book the tap starts IntroductionBookActivity straight away, carrying bookId 1
        // as a string extra, instead of a detail screen.
        Intent book = Shadows.shadowOf(lists).getNextStartedActivity();
        assertEquals(IntroductionBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("1", book.getStringExtra("bookId"));
    }

    @Test
    public void theTeacherSeesWhoInTheClassHasReadAOneBookList() {
        SchoolRows.add(server, "tasks", "{\"taskName\":\"读萝卜\",\"userId\":\"1001\",\"endTime\":\"2099-12-31 23:59:59\","
                + "\"classIds\":[101],\"bookIds\":[1],\"createTime\":\"2024-03-02 08:00:00\"}");
        // User 2002 has read book 1, the list's only book.
        SchoolRows.add(server, "reads", "{\"userId\":\"2002\",\"bookId\":\"1\",\"classId\":\"101\"}");
        AppStart.signIn("teacher1");
        Activity lists = Area.lists();
        open(lists, "读萝卜");
        Activity detail = Area.follow(lists, BookListTeacherTaskDetailOneActivity.class);

        // The view with id 0 holds the class name.
        assertEquals("一年级(1)班", ((TextView) detail.findViewById(0)).getText().toString());
        // One student has read the book and one has not; the reader heads the complete list.
        assertEquals("(1人)", text(detail, R.id.has_complete_num));
        assertEquals("(1人)", text(detail, R.id.has_un_complete_num));
        RecyclerView done = detail.findViewById(R.id.student_complete_recycler_view);
        assertEquals("张小红", ((TextView) done.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }
}

package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.activity.BookListAddActivity;
import com.cyrevel.wisdom.structure.bookList.adapter.BookListSelectBookAdapter;
import com.cyrevel.wisdom.structure.bookList.adapter.BookListSelectClassAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.AppStart;
import server.SchoolRows;
import server.StubServer;

/**
 * A list the teacher saved and has not given out: the class does not see it; he reopens it with its
 * books, renames it and gives it to the class, and then the students see it as he sent it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class DraftListTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
        // the books and classes chosen are kept in statics that the new-list screen empties when it is
        // destroyed; earlier tests' screens never are
        BookListSelectBookAdapter.mAllSelectBookHashMap = null;
        BookListSelectClassAdapter.selectHashMap = null;
        BookListSelectClassAdapter.selectAllHashMap = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity lists(String account) {
        AppStart.signIn(account);
        return Area.lists();
    }

    @Test
    public void aSavedListReachesTheClassOnlyWhenTheTeacherGivesItOut() {
        SchoolRows.add(server, "tasks", "{\"taskName\":\"周末草稿\",\"userId\":\"1001\",\"endTime\":\"2099-12-31 23:59:59\","
                + "\"classIds\":[],\"bookIds\":[2],\"createTime\":\"2024-03-03 08:00:00\"}");
        assertNull(Area.showing(lists("student1").getWindow().getDecorView(), "周末草稿"));

        Activity lists = lists("teacher1");
        Area.task(lists, "周末草稿").performClick();
        ActivityController<BookListAddActivity> opened = Robolectric.buildActivity(BookListAddActivity.class,
                Shadows.shadowOf(lists).getNextStartedActivity()).setup();
        AppStart.settle(Duration.ofSeconds(2));
        BookListAddActivity edit = opened.get();
        assertEquals("周末草稿", ((EditText) edit.findViewById(R.id.et_book_list_title)).getText().toString());
        assertEquals("共添加1本", ((TextView) edit.findViewById(R.id.tv_add_book_num)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_book_list_title)).setText("周末阅读");         // edited as it is given out
        Area.showing(edit.getWindow().getDecorView(), "全部").performClick();
        edit.findViewById(R.id.book_list_send).performClick();
        AppStart.settle(Duration.ofSeconds(1));

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        opened.pause().stop().destroy();
        assertNotNull(Area.showing(lists("student1").getWindow().getDecorView(), "周末阅读"));
    }
}

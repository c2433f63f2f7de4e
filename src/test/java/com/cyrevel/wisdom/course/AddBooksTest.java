/*
 * Walks a teacher from the reading-list screen into the new-list screen, picks a book in one of
 * its two pickers and confirms the count. In the collection case it then names and saves the list
 * and reads the stored row back from the stub server. Each test starts its own stub server, and
 * picker signs in and records the opened controller. tearDown uses that controller to pause, stop
 * and destroy the new-list screen before stopping the server.
 */
package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.activity.BookListActivity;
import com.cyrevel.wisdom.structure.bookList.activity.BookListAddActivity;
import com.cyrevel.wisdom.structure.bookList.adapter.BookListSelectBookAdapter;
import com.cyrevel.wisdom.structure.bookList.fragment.BookListAddFromCollectFragment;
import com.cyrevel.wisdom.structure.bookList.fragment.BookListAddFromSelectFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import host.AppStart;
import server.SchoolRows;
import server.StubServer;

/**
 * A teacher fills a new reading list from the books he collected, and from the catalog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class AddBooksTest {
    private StubServer server;
    /**
     * Set only by picker; tearDown calls methods on it, so a test that never calls picker would
     * fail there on null.
     */
    private ActivityController<BookListAddActivity> opened;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
        // the books chosen are kept in a static that the new-list screen empties when it is destroyed;
        // earlier tests' screens never are
        BookListSelectBookAdapter.mAllSelectBookHashMap = null;
    }

    @After
    public void tearDown() {
        opened.pause().stop().destroy();
        server.stop();
    }

    /** The new-list screen as the list screen's add button opens it, showing the picker behind button. */
    private BookListAddActivity picker(int button) {
        AppStart.signIn("teacher1");
        Activity lists = Robolectric.buildActivity(BookListActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        lists.findViewById(R.id.add_book_list).performClick();
        // The new-list screen is built from the intent the list screen recorded on the add click,
        // so it gets whatever extras that screen put in.
        opened = Robolectric.buildActivity(BookListAddActivity.class, Shadows.shadowOf(lists).getNextStartedActivity()).setup();
        AppStart.settle(Duration.ofSeconds(2));
        opened.get().findViewById(button).performClick();
        AppStart.settle(Duration.ofSeconds(2));
        return opened.get();
    }

    /**
     * Returns the last fragment of the given type among those the manager holds, or null if there
     * is none; the loop never stops early, so a later match overwrites an earlier one.
     */
    private static Fragment shown(BookListAddActivity add, Class<?> type) {
        Fragment found = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            found = type.isInstance(f) ? f : found;
        }
        return found;
    }

    /**
     * Taps confirm, waits a second and returns the count text, which reads 共添加1本 after one book is
     * picked.
     */
    private static String ensure(BookListAddActivity add) {
        add.findViewById(R.id.add_ensure).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        return ((TextView) add.findViewById(R.id.tv_add_book_num)).getText().toString();
    }

    @Test
    public void aBookFromTheCollectionJoinsTheListTheTeacherSaves() {
        // Seeds one collected book with id 3; the saved list's bookIds must then read [3].
        SchoolRows.add(server, "collects", "{\"userId\":\"1001\",\"bookId\":\"3\"}");
        BookListAddActivity add = picker(R.id.collect);
        RecyclerView collected = shown(add, BookListAddFromCollectFragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals(1, collected.getAdapter().getItemCount());
        collected.getChildAt(0).performClick();

        assertEquals("共添加1本", ensure(add));
        ((EditText) add.findViewById(R.id.et_book_list_title)).setText("英文晚安");
        add.findViewById(R.id.book_list_save).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // Rows of the tasks table whose taskName equals the title typed above; the first one is
        // the list just saved.
        List<Map<String, Object>> saved = SchoolRows.of(server, "tasks", "taskName", "英文晚安");
        assertEquals("[3]", saved.get(0).get("bookIds").toString());
        assertEquals("[]", saved.get(0).get("classIds").toString());     // saved, not yet given out
    }

    @Test
    public void theCatalogOffersTheChineseBooksAndOneChosenJoinsTheList() {
        BookListAddActivity add = picker(R.id.select);
        // The catalog's list sits inside a pull-to-refresh view, so its RecyclerView is taken from
        // getRefreshableView.
        RecyclerView books = ((PullRefreshRecyclerView) shown(add, BookListAddFromSelectFragment.class).getView().findViewById(R.id.recycler_view)).getRefreshableView();
        // The catalog is expected to offer two books here; the second one is tapped.
        assertEquals(2, books.getAdapter().getItemCount());
        books.getChildAt(1).performClick();

        assertEquals("共添加1本", ensure(add));
    }
}

/*
 * Drives the book-list add screen through its search fragment, with a StubServer that setUp starts
 * and tearDown stops for each test, and the app started through BookApp as "teacher1". The test
 * clicks the search icon, then finds the search fragment among the activity's fragments. It types
 * a word, waits for the result list, picks the second result and confirms. It then checks the
 * added-count label and that the confirm button is hidden.
 */
package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.activity.BookListAddActivity;
import com.cyrevel.wisdom.structure.bookList.fragment.BookListAddFromSearchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppStart;
import server.StubServer;

/**
 * The search on a teacher's new book list: a word finds the books that have it, and a book chosen
 * there joins the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BookListSearchTest {
    /**
     * A new stub server for each test: setUp assigns it and tearDown passes the same instance to
     * BookApp.stop, so the two calls must stay paired.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // The account decides which user the app runs as; this test is the only one here that
        // starts as the teacher account, while the others use "student1".
        BookApp.start(server, "teacher1");
    }

    @After
    public void tearDown() {
        BookApp.stop(server);
    }

    @Test
    public void aWordFindsTheBooksThatHaveItAndABookChosenJoinsTheList() {
        FragmentActivity add = BookApp.open(BookListAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookListAddActivity.class));
        add.findViewById(R.id.img_search).performClick();
        // The fragment manager is read only after this settle returns.
        BookApp.settle(1);
        // The loop keeps the last BookListAddFromSearchFragment in the manager's list; if none was
        // added, search stays null and the next line fails with NullPointerException.
        Fragment search = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            search = f instanceof BookListAddFromSearchFragment ? f : search;
        }
        ((EditText) search.getView().findViewById(R.id.et_search)).setText("小");
        search.getView().findViewById(R.id.bt_search).performClick();
        RecyclerView found = ((PullRefreshRecyclerView) search.getView().findViewById(R.id.recycler_view)).getRefreshableView();
        // The count below is read only once the list has an adapter, waiting up to the limit of 10
        // given to BookApp.until.
        BookApp.until(() -> found.getAdapter() != null, 10);

        assertEquals(2, found.getAdapter().getItemCount());
        // The word "小" yields two results, so position 1 is the second of them.
        AppStart.cell(found, 1).performClick();
        add.findViewById(R.id.add_ensure).performClick();
        BookApp.settle(1);
        assertEquals("共添加1本", ((TextView) add.findViewById(R.id.tv_add_book_num)).getText().toString());
        assertEquals(View.GONE, add.findViewById(R.id.add_ensure).getVisibility());
    }
}

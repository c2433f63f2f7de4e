/*
 * Drives the search screen under Robolectric against a stub server, signed in as one student.
 * setUp clears stored search records, opens the screen and waits for the hot list's adapter. Each
 * test then searches through type(), which presses Enter and waits until the server has logged
 * exactly one search for that word. Lists are read through list(), which unwraps the
 * pull-to-refresh wrapper, and a result's book is read from the object attached to its cover view.
 */
package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.db.SearchRecordBean;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookAlbumActivity;
import com.cyrevel.wisdom.structure.widget.MyObjectImageView;
import com.zenvetix.activity.NewSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppStart;
import server.BookRows;
import server.StubServer;

/**
 * Searching: the search page shows the most read books, a word typed finds the books that have it
 * and is kept as a tag, a book found opens its detail (or its album's page while the album is not
 * paid for), and a word that finds nothing goes back to the most read books.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBooksTest {
    private StubServer server;
    private Activity search;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        BookApp.start(server, "student1");
        // Clearing saved search records first means no older word can appear in the tag row ahead
        // of the word a test types, which the first test relies on when it reads tag 0.
        WisDomApplication.getInstance().getCacheDbUtils().deleteAll(SearchRecordBean.class);
        search = BookApp.open(NewSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class));
        // Tests count the hot list's items straight away, so setUp does not return until the
        // screen has given that list an adapter.
        BookApp.until(() -> list(R.id.search_hot_recycleview).getAdapter() != null, 10);
    }

    @After
    public void tearDown() {
        BookApp.stop(server);
    }

    private void type(String word) {
        EditText input = search.findViewById(R.id.search_input_edit);
        input.setText(word);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The wait ends only when the server holds exactly one row for the word, which shows that
        // Enter sent one request. If a test searched the same word twice, the count would be 2 and
        // this wait would run to its limit. settle then lets the reply be drawn before the lists
        // are read.
        BookApp.until(() -> BookRows.where(server, "searches", "keyWord", word).size() == 1, 10);
        BookApp.settle(2);
    }

    private RecyclerView list(int id) {
        // Both ids name PullRefreshRecyclerView wrappers, and the rows live in the RecyclerView
        // inside them, so callers get that inner view.
        return ((PullRefreshRecyclerView) search.findViewById(id)).getRefreshableView();
    }

    private static MyObjectImageView cover(RecyclerView list, int position) {
        // The cover image carries the row's PictureBookBean as getObject2, so tests can check the
        // book's name without reading row text.
        return AppStart.cell(list, position).findViewById(R.id.imageBook);
    }

    @Test
    public void aWordFindsTheBooksThatHaveItIsKeptAsATagAndABookFoundOpensItsDetail() {
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hot_recycleview).getVisibility());
        assertEquals(4, list(R.id.search_hot_recycleview).getAdapter().getItemCount());

        type("小猫");
        assertEquals(View.GONE, search.findViewById(R.id.search_hot_recycleview).getVisibility());
        RecyclerView found = list(R.id.search_recycle_view);
        assertTrue(found.isShown());
        // For this word the result list must hold one row, and its first cover must carry the book
        // named below.
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("小猫学刷牙", ((PictureBookBean) cover(found, 0).getObject2()).getBookName());
        ViewGroup tags = search.findViewById(R.id.search_tag_Layout);
        // The word just searched must become the first child of the tag layout.
        assertEquals("小猫", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(1, BookRows.where(server, "searches", "keyWord", "小猫").size());

        cover(found, 0).performClick();
        Activity detail = BookApp.next(search);
        assertEquals(IntroductionBookActivity.class, detail.getClass());
        assertEquals("小猫学刷牙", ((TextView) detail.findViewById(R.id.book_name)).getText().toString());
    }

    @Test
    public void aBookFoundInAnAlbumNotPaidForOpensTheAlbumsPage() {
        // The first result for this word belongs to an album not paid for, so its cover must lead
        // to the album page instead of the detail screen.
        type("Owl");
        cover(list(R.id.search_recycle_view), 0).performClick();
        assertEquals(PictureBookAlbumActivity.class, BookApp.next(search).getClass());
    }

    @Test
    public void aWordThatFindsNothingGoesBackToTheMostReadBooks() {
        // A word with no match must hide the result list and bring the hot list back.
        type("恐龙");
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hot_recycleview).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_recycle_view).getVisibility());
    }
}

/*
 * Tests the older reading screens: ReadingBookActivity, opened by olderReader for book 1, and
 * PictureBookGirdActivity. The page-turning test downloads book 1 first, so the audio files that
 * BookApp.bookFile names exist. It then turns pages with synthetic swipes on page_turn_view and
 * checks BookApp.played for each page, the server's reads rows and that a tap hides the toolbar.
 * It ends by checking that swiping past the last page starts the share screen. Another test opens
 * the original-works panel and checks that the back key closes only that panel.
 */
package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.PictureBookGirdActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.ReadingBookActivity;
import com.cyrevel.wisdom.read.ReadingShareActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;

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
 * The older reading screens: the page-turning reader with its medal, its page audio, its taps and
 * the share screen past the last page, and the older grid of a language's books.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderReadersTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        BookApp.start(server, "student1");
    }

    @After
    public void tearDown() {
        BookApp.stop(server);
    }

    /**
     * All four events share the down time t and lie at y = 100, 50 ms apart, so the view sees one
     * gesture. For example, swipe(pages, 300, 50) goes down at 300, moves to the midpoint 175 and
     * then to 50, and lifts there; a leftward move like this turns to the next page here.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /** The older reader as the shelf opens it, for book 1. */
    private static ReadingBookActivity olderReader() throws Exception {
        // "isParent" is passed as the string "0", and the book comes from book 1's server config.
        return BookApp.open(ReadingBookActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReadingBookActivity.class)
                .putExtra("PictureBookBean", BookApp.config("1").copyToPictureBean()).putExtra("HuiBenType", "Chinese").putExtra("isParent", "0"));
    }

    @Test
    public void theTurningReaderPlaysEachPageAndPastTheLastOpensTheShareScreen() throws Exception {
        BookApp.download(BookApp.detailFromShelf("Chinese", "小兔子种萝卜"));
        Activity reader = olderReader();
        // Opening the reader starts the medal screen first, and page 1's audio has played by then.
        assertEquals(MedalShowActivity.class, BookApp.next(reader).getClass());
        assertTrue(BookApp.played(BookApp.bookFile(1, "b1p1.wav")));

        View pages = reader.findViewById(R.id.page_turn_view);
        swipe(pages, 300, 50);
        BookApp.settle(1);
        assertTrue(BookApp.played(BookApp.bookFile(1, "b1p2.wav")));
        // Page 3's audio plays after this settle, with no swipe in between.
        BookApp.settle(12);
        assertTrue(BookApp.played(BookApp.bookFile(1, "b1p3.wav")));
        // One read row for user 2001 after reading through the pages.
        assertEquals(1, BookRows.where(server, "reads", "userId", "2001").size());

        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart act as a tap, after which the toolbar's
        // left view is INVISIBLE.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        BookApp.settle(1);
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.toolbar_left_view).getVisibility());

        // On the last page, one more leftward swipe starts the share screen, carrying the same
        // book.
        swipe(pages, 300, 50);
        Activity share = BookApp.next(reader);
        assertEquals(ReadingShareActivity.class, share.getClass());
        assertEquals("小兔子种萝卜", ((PictureBookBean) share.getIntent().getParcelableExtra("PictureBookBean")).getBookName());
    }

    @Test
    public void theReadersOriginalWorksPanelOpensAndTheBackKeyClosesOnlyThePanel() throws Exception {
        ReadingBookActivity reader = olderReader();
        reader.findViewById(R.id.readingBookYuanchuan).performClick();
        BookApp.settle(1);
        assertTrue(reader.getSupportFragmentManager().findFragmentById(R.id.fragmentReading).isAdded());

        // Both the down and the up of the back key are dispatched, and the reader must not finish
        // while the panel is the one closed.
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        BookApp.settle(1);
        assertFalse(reader.isFinishing());
        assertFalse(reader.getSupportFragmentManager().findFragmentById(R.id.fragmentReading).isAdded());
    }

    @Test
    public void theOlderGridListsALanguagesBooksAndOpensTheirDetail() {
        Activity grid = BookApp.open(PictureBookGirdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureBookGirdActivity.class).putExtra("HuiBenType", "Chinese"));
        RecyclerView books = ((PullRefreshRecyclerView) grid.findViewById(R.id.recycle_view)).getRefreshableView();
        // The older grid lists the two Chinese books, and the second book's image opens its
        // detail.
        assertEquals(2, books.getAdapter().getItemCount());
        AppStart.cell(books, 1).findViewById(R.id.imageBook).performClick();
        BookApp.settle(1);
        assertEquals(IntroductionBookActivity.class, BookApp.next(grid).getClass());
    }
}

/*
 * Robolectric tests of the picture-book detail page for student1, each reached through
 * BookApp.detailFromShelf on the "Chinese" shelf. Clicks and touches then drive the page, and
 * BookRows reads the server's comments, collects and downloads rows. The app's requests answer
 * after a delay, so the tests wait with BookApp.settle or BookApp.until before asserting.
 */
package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.pay.Pay2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppStart;
import server.BookRows;
import server.ServerState;
import server.StubServer;

/**
 * A book's detail page: its comment tab with the reader's own comment, collecting the book, and
 * the membership a members-only book asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {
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

    @Test
    public void aCommentWrittenOnTheCommentTabIsListedThere() {
        FragmentActivity detail = (FragmentActivity) BookApp.detailFromShelf("Chinese", "小猫学刷牙");
        // leaf2 switches to the comment tab, where downloadButton is gone and commentBook shows.
        detail.findViewById(R.id.leaf2).performClick();
        BookApp.settle(2);
        assertEquals(View.GONE, detail.findViewById(R.id.downloadButton).getVisibility());
        Button commentBook = detail.findViewById(R.id.commentBook);
        assertEquals("我也要评论", commentBook.getText().toString());

        commentBook.performClick();
        BookApp.settle(1);
        // The post form and the comment list are fragments found by their tags.
        Fragment post = detail.getSupportFragmentManager().findFragmentByTag("PictrueBookPostCommentFragment");
        ((EditText) post.getView().findViewById(R.id.commentInput)).setText("小猫刷牙真认真");
        post.getView().findViewById(R.id.commentButton).performClick();
        Fragment comments = detail.getSupportFragmentManager().findFragmentByTag("PictrueBookCommentFragment");
        RecyclerView list = ((PullRefreshRecyclerView) comments.getView().findViewById(R.id.recycle_view)).getRefreshableView();
        // Waits up to ten seconds for the adapter to exist and hold one comment; until returns
        // quietly on timeout, so the assertions below are what fail.
        BookApp.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10);

        // Book "2" is the one opened from the shelf; its single comment row is listed with the
        // reader's name.
        assertEquals(1, BookRows.where(server, "comments", "bookId", "2").size());
        View cell = AppStart.cell(list, 0);
        assertEquals("小猫刷牙真认真", ((TextView) cell.findViewById(R.id.userComment)).getText().toString());
        assertEquals("李小明", ((TextView) cell.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void aFingerDraggedPastTheLastStarPostsFiveStars() {
        FragmentActivity detail = (FragmentActivity) BookApp.detailFromShelf("Chinese", "小猫学刷牙");
        detail.findViewById(R.id.leaf2).performClick();
        BookApp.settle(2);
        detail.findViewById(R.id.commentBook).performClick();
        BookApp.settle(1);
        Fragment post = detail.getSupportFragmentManager().findFragmentByTag("PictrueBookPostCommentFragment");
        View stars = post.getView().findViewById(R.id.book_star_layout);
        // The touches use this bar's location: down just inside the left edge, up half a bar width
        // beyond the right edge, both at the vertical centre.
        Rect bar = DisplayUtil.getViewLocation(stars);
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.left + 1, bar.centerY(), 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.right + bar.width() / 2, bar.centerY(), 0));
        ((EditText) post.getView().findViewById(R.id.commentInput)).setText("小猫刷牙真认真");
        post.getView().findViewById(R.id.commentButton).performClick();
        BookApp.until(() -> BookRows.where(server, "comments", "bookId", "2").size() == 1, 10);
        // A drag ending past the last star posts the top score of 5.
        assertEquals(5, ((Number) BookRows.where(server, "comments", "bookId", "2").get(0).get("score")).intValue());
    }

    @Test
    public void collectingTheBookIsKeptByTheServerAndATapMoreTakesItBack() {
        FragmentActivity detail = (FragmentActivity) BookApp.detailFromShelf("Chinese", "小猫学刷牙");
        // Each click toggles the collection: the first adds a collects row for 2001, the second
        // removes it; until polls those server rows.
        detail.findViewById(R.id.collect).performClick();
        BookApp.until(() -> BookRows.where(server, "collects", "userId", "2001").size() == 1, 10);
        assertEquals(1, BookRows.where(server, "collects", "userId", "2001").size());

        detail.findViewById(R.id.collect).performClick();
        BookApp.until(() -> BookRows.where(server, "collects", "userId", "2001").isEmpty(), 10);
        assertEquals(0, BookRows.where(server, "collects", "userId", "2001").size());
    }

    @Test
    public void aMembersOnlyBookSendsAReaderWithoutMembershipToPayAndDownloadsNothing() {
        // Setting isFree to 0 on book 2 before the page opens makes it members-only, so its
        // download button shows the membership label.
        ServerState.set(server, "books", "id", "2", "isFree", 0);
        FragmentActivity detail = (FragmentActivity) BookApp.detailFromShelf("Chinese", "小猫学刷牙");
        Button download = detail.findViewById(R.id.downloadButton);
        assertEquals("购买会员", download.getText().toString());

        download.performClick();
        // next opens what the click started, Pay2Activity; no downloads row is written and
        // childRead stays gone.
        assertEquals(Pay2Activity.class, BookApp.next(detail).getClass());
        assertTrue(BookRows.where(server, "downloads", "userId", "2001").isEmpty());
        assertEquals(View.GONE, detail.findViewById(R.id.childRead).getVisibility());
    }
}

/*
 * Each test starts a stub server and the app as "student1", then checks the shelf through the
 * shelf() helper. In two tests a book reaches the shelf only through the app's own download, from
 * the detail page that BookApp.detailFromShelf reaches and BookApp.download completes. In the
 * third test it arrives as a row saved into an older cache database, which BookApp.restart picks
 * up. Slots are found by fixed ids, and bookIn reads the book each one holds from its tag.
 */
package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.preferences.SettingSharedPreferences;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.shelf.BookShelfActivity;
import com.cyrevel.wisdom.structure.shelf.BookShelfInfoBean;
import com.lidroid.xutils.DbUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.StubServer;

/**
 * The bookshelf: the books downloaded stand on it and open their detail page, a book taken off it
 * leaves the device, and the books an earlier version kept are moved onto it when the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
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

    private static Activity shelf() {
        // Opens a new BookShelfActivity on each call, so a second call shows the shelf as a fresh
        // screen sees it; the settle runs before any caller reads a slot.
        Activity shelf = BookApp.open(BookShelfActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookShelfActivity.class));
        BookApp.settle(2);
        return shelf;
    }

    private static PictureBookBean bookIn(View slot) {
        // The slot's tag must be a BookShelfInfoBean: any other tag throws ClassCastException, and
        // a missing tag throws NullPointerException.
        return ((BookShelfInfoBean) slot.getTag()).getPictureBookBean();
    }

    @Test
    public void aDownloadedBookStandsOnTheShelfAndOpensItsDetail() {
        Activity detail = BookApp.detailFromShelf("Chinese", "小猫学刷牙");
        BookApp.download(detail);

        Activity shelf = shelf();
        View slot = shelf.findViewById(R.id.book_shelf_book_item_1);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("小猫学刷牙", bookIn(slot).getBookName());
        // Only one book was downloaded, so the second slot stays hidden.
        assertEquals(View.GONE, shelf.findViewById(R.id.book_shelf_book_item_2).getVisibility());
        slot.performClick();
        assertEquals(IntroductionBookActivity.class, BookApp.next(shelf).getClass());
    }

    @Test
    public void aBookTakenOffTheShelfLeavesTheDevice() {
        Activity detail = BookApp.detailFromShelf("Chinese", "小猫学刷牙");
        BookApp.download(detail);
        // The page image is checked before the removal, so the exists() check later shows the
        // removal deleted it.
        File page = BookApp.bookFile(2, "b2p1.png");
        assertTrue(page.isFile());

        Activity shelf = shelf();
        View slot = shelf.findViewById(R.id.book_shelf_book_item_1);
        // The long click comes before the plain click on the same slot; the dialog that follows is
        // read with ShadowDialog.getLatestDialog, which gives the most recent dialog shown.
        slot.performLongClick();
        slot.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        BookApp.settle(2);

        assertEquals(View.GONE, slot.getVisibility());
        assertFalse(page.exists());
        // A newly opened shelf also hides the slot, so the removal outlasts the screen that made
        // it.
        assertEquals(View.GONE, shelf().findViewById(R.id.book_shelf_book_item_1).getVisibility());
    }

    @Test
    public void booksAnEarlierVersionKeptAreMovedOntoTheShelfWhenTheAppStarts() throws Exception {
        // Book 1's config is saved into wisdomConfig.db under the old cache path, and the stored
        // version is set to "2.6.0" before the restart.
        PictureBookBean book = BookApp.config("1").copyToPictureBean();
        String oldCache = WisDomApplication.getInstance().getSDFileManager().getRootPath() + "/MjAwMQ==/cache";
        DbUtils.create(RuntimeEnvironment.getApplication(), oldCache, "wisdomConfig.db").save(book);
        SettingSharedPreferences.getInstance().setVersion("2.6.0");

        BookApp.restart();

        // After the restart the old database file is gone, and book 1 stands in the first slot.
        assertFalse(new File(oldCache, "wisdomConfig.db").exists());
        View slot = shelf().findViewById(R.id.book_shelf_book_item_1);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("小兔子种萝卜", bookIn(slot).getBookName());
    }
}

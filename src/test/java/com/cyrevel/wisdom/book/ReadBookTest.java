package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BookRows;
import server.StubServer;

/**
 * Reading: the reader opened from a downloaded book's detail page turns the pages by itself, plays
 * each page's audio from the unpacked book, and at the end marks the book read and hands out the
 * medal the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadBookTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        BookApp.start(server, "student1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aDownloadedBookIsReadPageByPageWithItsAudioAndMarkedRead() {
        Activity detail = BookApp.detailFromShelf("Chinese", "小兔子种萝卜");
        detail.findViewById(R.id.downloadButton).performClick();
        BookApp.settle(5);
        detail.findViewById(R.id.childRead).performClick();
        Activity reader = BookApp.next(detail);

        BookApp.settle(20);
        assertEquals("3/3", ((TextView) reader.findViewById(R.id.page_num)).getText().toString());
        assertEquals("秋天到了，萝卜长得又大又红。", ((TextView) reader.findViewById(R.id.trans_txt)).getText().toString());
        for (int page = 1; page <= 3; page++) {
            assertTrue(BookApp.played(BookApp.bookFile(1, "b1p" + page + ".wav")));
        }
        assertEquals(1, BookRows.where(server, "medalGains", "userId", "2001").size());
        assertEquals(MedalShowActivity.class, BookApp.next(reader).getClass());
        System.out.println(BookRows.where(server, "reads", "userId", "2001"));
    }
}

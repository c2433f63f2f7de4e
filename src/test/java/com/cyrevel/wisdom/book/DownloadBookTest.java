/*
 * Each test downloads a book through a detail page reached with BookApp.detailFromShelf. It then
 * checks the unpacked files through BookApp.bookFile, the server's download rows through
 * BookRows.where, and the DownloadInfoBean rows in the app's DbUtils database. BookRows.serve
 * replaces what the stub server returns for a zip path: "not a zip" makes the unpacking fail, and
 * after serving null the same download succeeds. The last test edits the stored unzip state,
 * deletes a page file and restarts through BookApp.restart.
 */
package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.bean.DownloadInfoBean;
import com.cyrevel.wisdom.structure.picturebook.presenter.IntroductionBookPresenter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import server.BookRows;
import server.StubServer;

/**
 * Downloading a book: the zip is fetched and unpacked where the reader looks for each page's image
 * and audio, a zip that cannot be unpacked is dropped so the book can be downloaded again, and an
 * unpacking the app did not finish is done again after the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadBookTest {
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
    public void aDownloadedBookIsUnpackedWhereTheReaderLooksAndStaysDownloaded() {
        Activity detail = BookApp.detailFromShelf("Chinese", "小兔子种萝卜");
        BookApp.download(detail);

        // Book 1 has three pages, and each one needs both an image and an audio file named b1p<n>.
        for (int page = 1; page <= 3; page++) {
            assertTrue(BookApp.bookFile(1, "b1p" + page + ".png").isFile());
            assertTrue(BookApp.bookFile(1, "b1p" + page + ".wav").isFile());
        }
        BookApp.settle(1);
        // The settle runs before the check, and exactly one download row for book 1 must then
        // exist.
        assertEquals(1, BookRows.where(server, "downloads", "bookId", "1").size());
        // A newly opened detail page shows the book as downloaded: the download button is hidden
        // and childRead is shown.
        Activity again = BookApp.detailFromShelf("Chinese", "小兔子种萝卜");
        assertEquals(View.GONE, again.findViewById(R.id.downloadButton).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.childRead).getVisibility());
    }

    @Test
    public void aDownloadAskedForAgainOnceTheZipIsHereUnpacksItWithoutFetchingItAgain() throws Exception {
        Activity detail = BookApp.detailFromShelf("Chinese", "小兔子种萝卜");
        BookApp.download(detail);
        // a zip fetched again now could not be unpacked, and the book would be dropped
        BookRows.serve(server, "/media/book/1/book1.zip", "not a zip".getBytes());

        // the download that the dub's "download the book first" dialog starts
        ReflectionHelpers.<IntroductionBookPresenter>getField(detail, "mPresenter").download();
        BookApp.settle(3);

        DbUtils db = WisDomApplication.getInstance().getDbUtils();
        // There is still one DownloadInfoBean, and childRead stays visible, so the second request
        // reused the zip already present.
        assertEquals(1, db.findAll(DownloadInfoBean.class).size());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.childRead).getVisibility());
    }

    @Test
    public void aZipThatCannotBeUnpackedIsDroppedAndTheBookCanBeDownloadedAgain() {
        BookRows.serve(server, "/media/book/2/book2.zip", "not a zip".getBytes());
        Activity detail = BookApp.detailFromShelf("Chinese", "小猫学刷牙");
        Button download = detail.findViewById(R.id.downloadButton);
        download.performClick();
        String lost = "一个不小心书本数据丢了,重新下载吧";
        // The wait compares with equals on the constant, so a null latest toast only keeps it
        // waiting, for up to 20.
        BookApp.until(() -> lost.equals(ShadowToast.getTextOfLatestToast()), 20);
        assertEquals(lost, ShadowToast.getTextOfLatestToast());
        // After the failed unpacking, the button reads 下载绘本 again and childRead stays hidden.
        assertEquals("下载绘本", download.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.childRead).getVisibility());

        BookRows.serve(server, "/media/book/2/book2.zip", null);
        BookApp.download(detail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.childRead).getVisibility());
        // The retry unpacks book 2's last page audio as well.
        assertTrue(BookApp.bookFile(2, "b2p3.wav").isFile());
    }

    @Test
    public void anUnpackingCutShortWhenTheAppClosedIsDoneAgainAfterTheNextStart() throws Exception {
        BookApp.download(BookApp.detailFromShelf("Chinese", "小兔子种萝卜"));
        DbUtils db = WisDomApplication.getInstance().getDbUtils();
        DownloadInfoBean record = (DownloadInfoBean) db.findFirst(Selector.from(DownloadInfoBean.class));
        // The record's unzip state is set to 2 and one page file is deleted before the restart;
        // afterwards the page must exist again and the state must read 3.
        record.setUnZipState(2);
        db.update(record);
        File page = BookApp.bookFile(1, "b1p2.png");
        page.delete();

        BookApp.restart();
        Activity detail = BookApp.detailFromShelf("Chinese", "小兔子种萝卜");
        // The checks wait until childRead is shown, for up to 10.
        BookApp.untilShown(detail.findViewById(R.id.childRead), 10);

        assertEquals(View.VISIBLE, detail.findViewById(R.id.childRead).getVisibility());
        assertTrue(page.isFile());
        assertEquals(3, ((DownloadInfoBean) db.findFirst(Selector.from(DownloadInfoBean.class))).getUnZipState());
    }
}

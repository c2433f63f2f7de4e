/*
 * Checks that the download and upload services report back through ApplicationDownLoadManager and
 * the application's upload listener. Robolectric records started services without running them, so
 * the test takes each recorded intent with started() and builds the service itself. It then polls
 * the shared heard list, which both listeners write to. The download runs inside BookRows.holding
 * so that it cannot finish before the pause. The upload then sends a small file, and the third
 * heard entry must carry the server's file address.
 */
package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyrevel.download.ApplicationDownLoadManager;
import com.cyrevel.download.DownLoadFileBean;
import com.cyrevel.download.DownLoadFileListener;
import com.cyrevel.download.DownLoadService;
import com.cyrevel.upload.UpLoadFileListener;
import com.cyrevel.upload.UploadService;
import com.cyrevel.wisdom.application.WisDomApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BookRows;
import server.StubServer;

/**
 * The download queue's and the upload service's reports reach their callers: the services'
 * broadcasts reach the manifest's receivers, which hand them on to ApplicationDownLoadManager and
 * UpLoadFileManager. No screen calls the two yet, so a plain activity is the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferReportsTest {
    private StubServer server;
    /**
     * Both listeners append here in order of arrival. The upload check relies on the two download
     * events taking indexes 0 and 1, so the upload report lands at index 2.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        BookApp.start(server, "student1");
    }

    @After
    public void tearDown() {
        BookApp.stop(server);
    }

    /** The service intent the app started last, as Android hands it to the service. */
    private static Intent started() {
        // Each call takes the oldest recorded start and removes it, so successive calls return
        // successive starts. With none pending, Robolectric returns null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void aPausedDownloadIsKnownAsPausedAndAnUploadsAddressReachesItsCaller() throws Exception {
        Activity caller = BookApp.open(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        ApplicationDownLoadManager downloads = ApplicationDownLoadManager.getInstance();
        downloads.registerListener(new DownLoadFileListener() {
            public void onDownLoadStart(String url) {
                heard.add("start");
            }

            public void onDownLoadPause(String url) {
                heard.add("pause");
            }

            // Progress and end reports are ignored, so the list holds only start and pause and can
            // be compared exactly.
            public void onDownLoadLoading(String url, long size, long current, long speed) {
            }

            public void onDownLoadSuccess(String url) {
            }

            public void onDownLoadFailure(String url, String message) {
            }
        });
        String url = server.baseUrl() + "/media/book/1/book1.zip";
        DownLoadFileBean book = new DownLoadFileBean(url, "小兔子种萝卜", new File(caller.getCacheDir(), "book1.zip").getPath());
        // the server holds back the zip, so the download is still under way when it is paused
        BookRows.holding(server, () -> {
            downloads.startDownLoadJob(caller, book);
            // The first start command builds and starts the service. The pause intent below is
            // then delivered to this same instance with start id 2, not to a new service.
            ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, started()).create()
                    .startCommand(0, 1);
            BookApp.until(() -> heard.contains("start"), 5);
            // The pause call takes the record the manager holds for this url, looked up again
            // here.
            downloads.pasueDownLoadJob(caller, downloads.checkDownloadUrl(url));
            service.withIntent(started()).startCommand(0, 2);
            BookApp.until(() -> heard.contains("pause"), 5);
        });
        assertEquals(Arrays.asList("start", "pause"), heard);
        assertEquals(3, downloads.checkDownloadUrl(url).getDownLoadState());

        File photo = new File(caller.getCacheDir(), "photo.png");
        // Three bytes give the upload some content. Try-with-resources closes the file before the
        // upload reads it.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        WisDomApplication.getInstance().registerUpLoadStateChangeListener(new UpLoadFileListener() {
            public void onUpLoadStart(String filePath) {
            }

            public void onUpLoadLoading(String filePath, long total, long uploaded) {
            }

            public void onUpLoadSuccess(String filePath, String address) {
                heard.add(filePath + " at " + address);
            }

            public void onUpLoadFailure(String filePath) {
            }
        });
        WisDomApplication.getInstance().getUpLoadFileManager().upLoadFile(caller, photo.getPath(), "image", "works");
        Robolectric.buildService(UploadService.class, started()).create().startCommand(0, 1);
        // Two download entries are already in the list, so a size of 3 means the upload success
        // has arrived.
        BookApp.until(() -> heard.size() == 3, 5);
        // Only the path and the server's files prefix are fixed. The rest of the address is left
        // unchecked.
        assertTrue(heard.get(2).startsWith(photo.getPath() + " at " + server.baseUrl() + "/files/"));
    }
}

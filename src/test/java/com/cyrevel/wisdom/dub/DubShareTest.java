/*
 * Tests the screens that take a finished dub: NewDubShareActivity publishing a folder of
 * recordings, failing once the server is down, and posting a published dub to the circle. It also
 * tests NewHuiBenShareActivity and DubShareActivity saving a recording under its book name. Each
 * test builds a screen from the intent that share() assembles, writes recordN.mp3 files into a
 * cache folder where needed, taps one button, then waits by polling with DubTest.until or by
 * settling. Results are read back from the stub server's tables through DubRows, and from the
 * latest toast or dialog.
 */
package com.cyrevel.wisdom.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.DubShareActivity;
import com.cyrevel.wisdom.read.NewDubShareActivity;
import com.cyrevel.wisdom.read.NewHuiBenShareActivity;
import com.cyrevel.wisdom.read.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import host.AppStart;
import server.DubRows;
import server.StubServer;

/**
 * Finishing a dub: its pages go up through Qiniu and the record is saved; sharing a published
 * dub to the picture-book circle; the picture book's share page saving its recordings.
 */
@RunWith(RobolectricTestRunner.class)
public class DubShareTest {
    private StubServer server;
    private UserModule user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        AppStart.prepare(server);
        user = AppStart.signIn("student1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen as the dubbing screen opens it. */
    private Intent share(File recordDir) {
        // The extras carry the folder of recordN.mp3 files, book 1 and its name, the signed-in
        // user's id, a score of 80, and "dubRecord" as where; tests replace where or the target
        // class when they need another path.
        return new Intent(RuntimeEnvironment.getApplication(), NewDubShareActivity.class)
                .putExtra("recordDir", recordDir.getAbsolutePath()).putExtra("bookId", "1")
                .putExtra("userId", user.getUserId()).putExtra("bookName", "小兔子种萝卜")
                .putExtra("recordScore", 80).putExtra("where", "dubRecord");
    }

    @Test
    public void publishingUploadsEachPageAndSavesTheRecord() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dub1");
        dir.mkdirs();
        // Only pages 0 and 2 get files, of 4000 and 4002 bytes, so page 1 is missing and the saved
        // page numbers must come from the file names.
        for (int page : new int[]{0, 2}) {
            FileOutputStream out = new FileOutputStream(new File(dir, "record" + page + ".mp3"));
            out.write(new byte[4000 + page]);
            out.close();
        }
        Activity screen = Robolectric.buildActivity(NewDubShareActivity.class, share(dir)).setup().get();
        ((TextView) screen.findViewById(R.id.dub_share_text)).setText("我的萝卜");

        screen.findViewById(R.id.img_fabu_dub).performClick();
        // Publishing runs off the main thread; until polls for up to ten seconds for the screen to
        // finish, which it does on success.
        DubTest.until(screen::isFinishing, 10);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> saved = DubRows.of(server, "userRecords", "userId", user.getUserId());
        assertEquals(1, saved.size());
        assertEquals("我的萝卜", saved.get(0).get("recordDesc"));
        assertEquals("小兔子种萝卜", saved.get(0).get("bookName"));
        // Status 0 is what a published record carries; MyDubTest shows a saved-only record with
        // -1.
        assertEquals(0.0, ((Number) saved.get(0).get("status")).doubleValue(), 0);
        // each page's upload is kept under its page number, and each file reached the server
        String pages = (String) saved.get(0).get("recordContent");
        // record0 and record2 come out as pageNo 1 and 3, the file index plus one; the message
        // argument prints the whole content if the check fails.
        assertTrue(pages, pages.contains("\"pageNo\":1") && pages.contains("\"pageNo\":3"));
        // The server holds two files under /qiniu/, one for each page written.
        assertEquals(2, DubRows.files(server, "/qiniu/"));
    }

    @Test
    public void withoutTheServerNothingIsPublishedAndTheScreenStays() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dub2");
        dir.mkdirs();
        // An empty take is enough, since no upload reaches a server.
        new FileOutputStream(new File(dir, "record0.mp3")).close();
        Activity screen = Robolectric.buildActivity(NewDubShareActivity.class, share(dir)).setup().get();
        // The server stops only after the screen is built, so setup still succeeds but the publish
        // tap finds no server.
        server.stop();

        screen.findViewById(R.id.img_fabu_dub).performClick();
        // The wait is for any toast rather than for the screen to finish, because on failure the
        // screen stays open.
        DubTest.until(() -> ShadowToast.getTextOfLatestToast() != null, 10);

        assertEquals("上传失败:上传失败了", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        assertTrue(DubRows.of(server, "userRecords", null, null).isEmpty());
    }

    @Test
    public void aPublishedDubIsSharedToTheCircle() throws Exception {
        Activity screen = Robolectric.buildActivity(NewDubShareActivity.class,
                share(new File("none")).putExtra("where", "circle").putExtra("recordId", "77")).setup().get();

        screen.findViewById(R.id.dub_share_huiben_circle).performClick();
        AppStart.settle(Duration.ofSeconds(2));

        List<Map<String, Object>> posts = DubRows.of(server, "posts", "objectId", "77");
        assertEquals(1, posts.size());
        assertEquals("record", posts.get(0).get("objectType"));
        assertEquals("这是我的配音，快来给我点赞吧！", posts.get(0).get("content"));
        // Posting leaves a dialog showing on the screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBookSharedToTheCircleIsSavedUnderItsName() throws Exception {
        assertEquals("小兔子种萝卜", savedBookName(NewHuiBenShareActivity.class, R.id.dub_share_huiben_circle));
    }

    @Test
    public void aDubSharedFromTheOlderShareScreenIsSavedUnderItsBookName() throws Exception {
        assertEquals("小兔子种萝卜", savedBookName(DubShareActivity.class, R.id.dub_share_peiyin));
    }

    /** The book name that a share screen saves its recording under, after a tap on the button. */
    private Object savedBookName(Class<? extends Activity> screenClass, int button) throws Exception {
        // Each screen class gets its own folder, named after its simple name, so the two tests
        // using this helper never share files.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), screenClass.getSimpleName());
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "record0.mp3"));
        out.write(new byte[4000]);
        out.close();
        Activity screen = Robolectric.buildActivity(screenClass,
                share(dir).setClass(RuntimeEnvironment.getApplication(), screenClass)).setup().get();

        screen.findViewById(button).performClick();
        // The test polls for the user's record to appear instead of waiting for the screen to
        // finish.
        DubTest.until(() -> !DubRows.of(server, "userRecords", "userId", user.getUserId()).isEmpty(), 10);

        return DubRows.of(server, "userRecords", "userId", user.getUserId()).get(0).get("bookName");
    }
}

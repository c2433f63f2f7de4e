package com.cyrevel.wisdom.dub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.lornevik.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import host.AppStart;
import server.DubRows;
import server.StubServer;

/**
 * Listening to another child's dub: its pages play from the server (their pictures from the book's
 * folder once the book is downloaded), and it can be praised.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenDubTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
        // the storage outlives a test: book 1 as an earlier test downloaded it is not kept
        FileUtils.deleteFile(new File(WisDomApplication.getInstance().getSDFileManager().getDownLoadPath(), "book1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A dub of book 1 that the user published, its three pages in the order their uploads ended; its id. */
    static int published(StubServer server, UserModule author) throws Exception {
        String pages = "[{\"pageNo\":1,\"recordUrl\":\"" + server.baseUrl() + "/qiniu/a.mp3\"},"
                + "{\"pageNo\":3,\"recordUrl\":\"" + server.baseUrl() + "/qiniu/c.mp3\"},"
                + "{\"pageNo\":2,\"recordUrl\":\"" + server.baseUrl() + "/qiniu/b.mp3\"}]";
        return RetrofitRequest.getInstance().getTestRetrofit().saveUserRecord(author.getUserId(), "1", "", "小兔子种萝卜",
                pages, "听我读", "00:00:02", 0, 80).execute().body().getData();
    }

    private static int icon(Activity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.peiyin_listen)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheDubAndCountsThePraise() throws Exception {
        int id = published(server, AppStart.signIn("student2"));
        AppStart.signIn("student1");
        SamplePeiyinBean dub = new SamplePeiyinBean();
        dub.setId(id);
        dub.setBookId(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListenDubActivity.class)
                .putExtra("SamplePeiyinBean", dub);
        // a page's recording plays 3 s: its pictures fading in move the clock on
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity screen = Robolectric.buildActivity(ListenDubActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofMillis(500));

        // the first page plays as the dub opens, and its button turns back to play at its end
        assertEquals(R.mipmap.icon_pause, icon(screen));
        AppStart.settle(Duration.ofSeconds(3));
        assertEquals(R.mipmap.icon_play, icon(screen));
        assertEquals(1.0, ((Number) DubRows.of(server, "userRecords", "id", "" + id).get(0).get("browseNum")).doubleValue(), 0);
        // its pages in page order, each showing its book page's picture
        FragmentManager pages = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.dub_fragment_container).getChildFragmentManager();
        for (int n = 1; n <= 3; n++) {
            Fragment page = pages.findFragmentByTag("android:switcher:" + R.id.view_pager_no_scroll + ":" + (n - 1));
            assertEquals(server.baseUrl() + "/media/book/1/b1p" + n + ".png", page.getArguments().getString("imgUrl"));
        }

        screen.findViewById(R.id.fabulous).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals("1", ((TextView) screen.findViewById(R.id.parise_num)).getText().toString());
        assertEquals(1, DubRows.of(server, "recordPraises", "recordId", "" + id).size());
    }

    @Test
    public void aPageOfABookDownloadedShowsItsPictureFromTheBooksFolder() throws Exception {
        int id = published(server, AppStart.signIn("student2"));
        AppStart.signIn("student1");
        // the first page's picture where a download of book 1 leaves it
        File picture = new File(WisDomApplication.getInstance().getSDFileManager().getDownLoadPath(),
                "book1" + File.separator + MD5Util.getMD5Code("b1p1.png"));
        picture.getParentFile().mkdirs();
        try (InputStream in = new URL(server.baseUrl() + "/media/book/1/b1p1.png").openStream()) {
            Files.copy(in, picture.toPath());
        }
        SamplePeiyinBean dub = new SamplePeiyinBean();
        dub.setId(id);
        dub.setBookId(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListenDubActivity.class)
                .putExtra("SamplePeiyinBean", dub);
        Activity screen = Robolectric.buildActivity(ListenDubActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofMillis(500));

        Fragment page = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.dub_fragment_container)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_no_scroll + ":0");
        assertEquals(picture.getPath(), page.getArguments().getString("imgPath"));
    }
}

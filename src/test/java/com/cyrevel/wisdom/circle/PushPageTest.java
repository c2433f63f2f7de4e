/*
 * Hands PushBean objects to PushTool.openActivity and follows what gets started: each push first
 * opens PushActiveDialogActivity. A link push with an image waits for a tap on the picture, then
 * finishes and starts PushLinkWebActivity, which shows the push title and loads the link. Book and
 * series pushes carry their object as JSON in pushObject, fetched beforehand from the stub server
 * through the test Retrofit client. The book dialog finishes at once and starts the book's
 * introduction; the series dialog starts the grid shelf whose title image follows the series type.
 */
package com.cyrevel.wisdom.circle;

import static com.cyrevel.wisdom.circle.Screens.open;
import static com.cyrevel.wisdom.circle.Screens.text;
import static host.AppStart.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.PushLinkWebActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.PushActiveDialogActivity;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.picturebook.activity.HuibenGridShowActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;
import com.cyrevel.wisdom.structure.tencent.xinge.bean.PushBean;
import com.cyrevel.wisdom.structure.utils.PushTool;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppStart;
import server.StubServer;

/**
 * What an activity push opens: its picture in a dialog, and a tap on the picture opens the page
 * it links under the push's title; a push without a picture opens what it names at once (a book's
 * detail, a series' shelf of its type).
 */
@RunWith(RobolectricTestRunner.class)
public class PushPageTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anActivityPushsPictureOpensTheLinkedPageUnderThePushsTitle() {
        signIn("student1");
        Application app = RuntimeEnvironment.getApplication();
        String page = server.baseUrl() + "/page/activity.html";
        // the push's custom content as the home screen hands it on
        PushBean push = new Gson().fromJson("{\"pushType\":\"link\",\"pushObject\":\"" + page + "\",\"imgUrl\":\""
                + server.baseUrl() + "/media/img/banner1.png\",\"orientation\":2}", PushBean.class);
        // The title is not in the JSON, so it is set afterwards; the web page shows it as its
        // title.
        push.setTitle("春季阅读月");
        // Started from the Application, so the started intent is read from the application's
        // shadow, not an activity's.
        PushTool.openActivity(app, push);
        Intent shown = shadowOf(app).getNextStartedActivity();
        PushActiveDialogActivity dialog = open(PushActiveDialogActivity.class, shown);
        dialog.findViewById(R.id.img).performClick();
        // Tapping the picture finishes the dialog as it starts the page.
        assertTrue(dialog.isFinishing());

        PushLinkWebActivity web = open(PushLinkWebActivity.class, shadowOf(dialog).getNextStartedActivity());
        assertEquals("春季阅读月", text(web.getWindow().getDecorView(), R.id.title));
        // The web view loads pushObject exactly as sent, with no query string added.
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.lunbo_webview)).getLastLoadedUrl());
    }

    @Test
    public void aBookPushWithoutAPictureOpensTheBooksDetailAtOnce() throws Exception {
        signIn("student1");
        Application app = RuntimeEnvironment.getApplication();
        // The book is fetched from the server and converted with copyToPictureBean, then
        // serialized with Gson into pushObject.
        PictureBookBean book = RetrofitRequest.getInstance().getTestRetrofit().queryBookDetail("1", "2001", "1", "101", "student")
                .execute().body().getData().copyToPictureBean();
        PushBean push = new PushBean();
        push.setPushType("book");
        push.setPushObject(new Gson().toJson(book));
        PushTool.openActivity(app, push);
        PushActiveDialogActivity dialog = open(PushActiveDialogActivity.class, shadowOf(app).getNextStartedActivity());
        // With no imgUrl set, the dialog is already finishing once opened, without waiting for a
        // tap.
        assertTrue(dialog.isFinishing());
        Intent detail = shadowOf(dialog).getNextStartedActivity();
        assertEquals(IntroductionBookActivity.class.getName(), detail.getComponent().getClassName());
        // The book reaches the detail screen as the parcelable extra "PictureBookBean", with its
        // name intact.
        assertEquals("小兔子种萝卜", ((PictureBookBean) detail.getParcelableExtra("PictureBookBean")).getBookName());
    }

    @Test
    public void aSeriesPushOpensTheShelfOfTheSeriesType() throws Exception {
        signIn("student1");
        Application app = RuntimeEnvironment.getApplication();
        // The first series of the "Chinese" list, page 1 of size 20; its type decides the shelf's
        // title image.
        SeriesBean series = RetrofitRequest.getInstance().getTestRetrofit().querySeriesBookList("Chinese", 1, 1, 20)
                .execute().body().getData().getList().get(0);
        PushBean push = new PushBean();
        push.setPushType("series");
        push.setPushObject(new Gson().toJson(series));
        PushTool.openActivity(app, push);
        PushActiveDialogActivity dialog = open(PushActiveDialogActivity.class, shadowOf(app).getNextStartedActivity());
        HuibenGridShowActivity shelf = open(HuibenGridShowActivity.class, shadowOf(dialog).getNextStartedActivity());
        // Compares the resource id the title drawable was created from, so the test checks which
        // image was chosen.
        assertEquals(R.drawable.picture_grid_title_chinese,
                shadowOf(((ImageView) shelf.findViewById(R.id.img_title)).getDrawable()).getCreatedFromResId());
    }
}

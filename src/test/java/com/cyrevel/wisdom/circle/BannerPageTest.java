/*
 * Exercises PushLinkWebActivity as a circle banner opens it. The first test signs in, clicks the
 * first banner on the circle home, opens the started intent, and checks the title, the loaded url
 * and that back finishes the page. The other tests open the page directly with openPage and call
 * its share and shareNoAlert bridge methods through bridge(). They then read which share views are
 * visible: only pages on the stub server show the share panel, and there an image share hides the
 * QZone option.
 */
package com.cyrevel.wisdom.circle;

import static com.cyrevel.wisdom.circle.Screens.open;
import static com.cyrevel.wisdom.circle.Screens.text;
import static host.AppStart.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyrevel.wisdom.read.HuiBenCircleActivity;
import com.cyrevel.wisdom.read.PushLinkWebActivity;
import com.cyrevel.wisdom.read.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.FutureTask;

import host.AppStart;
import server.StubServer;

/**
 * A circle banner's page: it opens under the banner's title with the user's parameters, and the
 * back key closes it. What the page offers to share shows in the share panel, for the server's
 * pages only.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerPageTest {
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
    public void aBannersPageOpensUnderItsTitleWithTheUser() {
        signIn("student2");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        ((ViewGroup) home.findViewById(R.id.bannerViewPage)).getChildAt(0).findViewById(R.id.circle_banner).performClick();
        PushLinkWebActivity page = open(PushLinkWebActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("春季阅读月", text(page.getWindow().getDecorView(), R.id.title));
        String url = shadowOf((WebView) page.findViewById(R.id.lunbo_webview)).getLastLoadedUrl();
        // Only the page path and one query value are fixed. The message argument prints the whole
        // url if the check fails.
        assertTrue(url, url.startsWith(server.baseUrl() + "/page/activity.html?") && url.contains("2002"));

        // onKeyDown is called directly, so the back key reaches the activity's own handler.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aServerPageSharingAPictureOffersNoQZone() throws Exception {
        String url = server.baseUrl() + "/page/activity.html";
        PushLinkWebActivity page = openPage(url);
        // Both shares are sent in order, and the views are read after the image share, which is
        // the last one.
        bridge(() -> page.share("{}", "{\"type\":\"url\",\"url\":\"" + url + "\"}"));
        bridge(() -> page.share("{}", "{\"type\":\"image\",\"url\":\"" + server.baseUrl() + "/media/img/banner1.png\"}"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_share).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.img_qqkj).getVisibility());
    }

    @Test
    public void aServerPageSharingAPictureWithoutAlertOffersNoQZone() throws Exception {
        String url = server.baseUrl() + "/page/activity.html";
        PushLinkWebActivity page = openPage(url);
        bridge(() -> page.shareNoAlert("{}", "{\"type\":\"url\",\"url\":\"" + url + "\"}"));
        bridge(() -> page.shareNoAlert("{}", "{\"type\":\"image\",\"url\":\"" + server.baseUrl() + "/media/img/banner1.png\"}"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_share).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.img_qqkj).getVisibility());
    }

    @Test
    public void aPageOffTheServerOffersNoShare() throws Exception {
        // With a host other than the stub server's, the share panel must stay hidden after a share
        // call.
        PushLinkWebActivity page = openPage("https://www.example.org/activity.html");
        bridge(() -> page.share("{}", "{\"type\":\"url\",\"url\":\"https://www.example.org/activity.html\"}"));
        assertEquals(View.GONE, page.findViewById(R.id.lin_share).getVisibility());
    }

    /** Opens the page as a banner's link does, and has the web view start it. */
    private static PushLinkWebActivity openPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushLinkWebActivity.class)
                .putExtra(PushLinkWebActivity.STR_URL, url).putExtra(PushLinkWebActivity.TITLE, "春季阅读月");
        PushLinkWebActivity page = open(PushLinkWebActivity.class, intent);
        WebView web = page.findViewById(R.id.lunbo_webview);
        // Robolectric's web view runs no page, so the client's start callback is fired by hand
        // with the url the page was opened for.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        return page;
    }

    /** Calls the page's bridge on a thread of its own, as the web view does; the call must not fail. */
    private static void bridge(Runnable call) throws Exception {
        // FutureTask wraps the Runnable with a null result. get() blocks until the call ends and
        // rethrows any exception from it inside an ExecutionException, so a failing bridge call
        // fails the test.
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task).start();
        task.get();
        // Settling afterwards lets work queued on the main looper run before the views are read.
        AppStart.settle(Duration.ofMillis(300));
    }
}

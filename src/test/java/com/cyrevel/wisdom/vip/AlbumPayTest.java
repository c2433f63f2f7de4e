/*
 * Walks the paid-album flow. The album bean is fetched straight from the stub server and copied
 * into the intents of both the pay dialog and the QR-code screen. After key steps, the album's
 * lock is read through AlbumPayTool. The pay dialog is driven through its lifecycle by hand: it is
 * paused while the cashier page is open and resumed after it, so its return path runs as it would
 * on a device. Payment exists only once the test marks the order paid on the server.
 */
package com.cyrevel.wisdom.vip;

import static com.cyrevel.wisdom.circle.Screens.open;
import static host.AppStart.signIn;
import static com.cyrevel.wisdom.circle.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.PayWebViewActivity;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.pay.PayResouByCodeActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.PayAlbumActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.utils.AlbumPayTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * A paid album: its pay dialog and pay page (the cashier, from the server the setting names) come
 * back unpaid and the album stays locked; an album QR-code order opens it once the server holds the
 * payment.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPayTest {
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
    public void anAlbumStaysLockedUntilItsOrderIsPaid() throws Exception {
        signIn("student1");
        PictureBookAlbumBean album = RetrofitRequest.getInstance().getTestRetrofit().querySeriesByBookId("2001", "4")
                .execute().body().getData();
        // The album for book 4 is carried by this template intent. Each screen's intent copies it
        // before setClass, so both screens receive the same extras.
        Intent withAlbum = new Intent().putExtra("PictureBookAlbumBean", album);
        ActivityController<PayAlbumActivity> dialog = Robolectric.buildActivity(PayAlbumActivity.class,
                new Intent(withAlbum).setClass(RuntimeEnvironment.getApplication(), PayAlbumActivity.class)).setup();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals("19.9", text(dialog.get().getWindow().getDecorView(), R.id.tv_pay_price));

        dialog.get().findViewById(R.id.bt_to_pay).performClick();
        Intent cashier = shadowOf(dialog.get()).getNextStartedActivity();
        // The cashier URL must carry sourceId=2, and the assertion message shows the URL when it
        // does not.
        assertTrue(cashier.getStringExtra("url"), cashier.getStringExtra("url").contains("sourceId=2&"));
        PayWebViewActivity web = open(PayWebViewActivity.class, cashier);
        String page = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded page must come from the stub server's base URL.
        assertTrue(page, page.startsWith(server.baseUrl() + "/mpay/order/toSourcePayPage?"));
        // Stopping the dialog before the web page's back press, and restarting it afterwards,
        // mimics leaving and returning to it. The dialog must survive still open, and the album
        // must still be locked.
        dialog.pause().stop();
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.restart().start().resume();
        AppStart.settle(Duration.ofSeconds(1));
        assertFalse(dialog.get().isFinishing());
        assertFalse(albumOpen("4"));

        PayResouByCodeActivity qr = open(PayResouByCodeActivity.class,
                new Intent(withAlbum).setClass(RuntimeEnvironment.getApplication(), PayResouByCodeActivity.class));
        // Four seconds without payment must leave the QR screen open.
        AppStart.settle(Duration.ofSeconds(4));
        assertFalse(qr.isFinishing());
        // paid, as only test code may say
        ServerState.set(server, "orders", "userId", "2001", "status", "paid");
        AppStart.settle(Duration.ofSeconds(4));
        // Once the order row says paid, the QR screen sets RESULT_OK within four settled seconds.
        // A further stop and restart of the dialog then makes it finish, and the album opens.
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        dialog.pause().stop().restart().start().resume();
        AppStart.settle(Duration.ofSeconds(1));
        assertTrue(dialog.get().isFinishing());
        assertTrue(albumOpen("4"));
    }

    private static boolean albumOpen(String bookId) {
        // The callback's enablePay is captured in an AtomicReference so the lambda can set it. The
        // settle lets the check's response arrive before the value is read.
        AtomicReference<Boolean> open = new AtomicReference<>();
        new AlbumPayTool().checkAlbumPayState(bookId, (enablePay, album) -> open.set(enablePay));
        AppStart.settle(Duration.ofSeconds(1));
        return open.get();
    }
}

/*
 * Follows a membership purchase across the pay screens against a fresh stub server per test. The
 * introduction opens the package grid, a package opens the cashier web page, and leaving that page
 * returns a result that makes the pay screen reread the user. Membership appears only after the
 * test writes a future vipEnd or a paid order into the server state, and VipUtils' answer for a
 * non-free book follows it. Other tests shrink or rename the server's packages to check the grid
 * layout, the QR-code labels, and an order for a withdrawn package.
 */
package com.cyrevel.wisdom.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.PayWebViewActivity;
import com.cyrevel.wisdom.structure.pay.Pay2Activity;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.pay.PayActivity;
import com.cyrevel.wisdom.structure.pay.PayByCodeActivity;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.pay.VipIntroduceActivity;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.VipUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

import static com.cyrevel.wisdom.circle.Screens.open;
import static host.AppStart.signIn;
import static com.cyrevel.wisdom.circle.Screens.text;

/**
 * VIP: the introduction leads to the packages, a package to the pay page; paying comes back
 * unpaid, and VIP-only books stay refused until the server holds the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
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
    public void aVipPackageBoughtOnThePayPageComesBackUnpaidUntilTheServerHoldsThePayment() throws Exception {
        signIn("student1");
        // Opened with TAG 1, the introduction shows the expected title. Its pay button starts
        // Pay2Activity, which is built here from the recorded intent.
        VipIntroduceActivity intro = open(VipIntroduceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VipIntroduceActivity.class).putExtra(VipIntroduceActivity.TAG, 1));
        assertEquals("会员专属身份", ((android.widget.TextView) intro.findViewById(R.id.title_introduce)).getText().toString());
        intro.findViewById(R.id.pay).performClick();
        Pay2Activity pay = open(Pay2Activity.class, shadowOf(intro).getNextStartedActivity());

        GridView packages = pay.findViewById(R.id.grid_view);
        // The grid holds three packages. Index 2, the last, shows 18, and its button's cashier URL
        // carries mcode=VIP30.
        assertEquals(3, packages.getAdapter().getCount());
        assertEquals("年度会员", text(packages.getAdapter().getView(0, null, packages), R.id.item_pay_name));
        View month = packages.getAdapter().getView(2, null, packages);
        assertEquals("18", text(month, R.id.item_pay_money));
        month.findViewById(R.id.item_pay_bt).performClick();
        Intent cashier = shadowOf(pay).getNextStartedActivity();
        assertTrue(cashier.getStringExtra("url"), cashier.getStringExtra("url").contains("mcode=VIP30"));

        // The first return comes back unpaid. The user is not VIP, a book with isFree 0 is
        // refused, and back leaves the screen with RESULT_CANCELED.
        payAndComeBack(pay, cashier);
        assertFalse(UserModelManger.getInstance().getUserModel().isVip());
        PictureBookBean owlBook = new PictureBookBean();
        owlBook.setIsFree(0);
        assertFalse(VipUtils.canReadBook(pay, owlBook, false));
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());

        // paid, as only test code may say
        ServerState.set(server, "users", "userId", "2001", "vipEnd", "2099-12-31 23:59:59");
        // A new pay screen is opened after vipEnd is set in the future, and the same cashier
        // intent is reused. This time the reread user can read the book, and back returns
        // RESULT_OK.
        Pay2Activity again = open(Pay2Activity.class, new Intent(RuntimeEnvironment.getApplication(), Pay2Activity.class));
        payAndComeBack(again, cashier);
        assertTrue(VipUtils.canReadBook(again, owlBook, false));
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    /**
     * The cashier page, loaded from the server the setting names, is left with back, as a user does
     * after trying to pay; the screen rereads the user.
     */
    private void payAndComeBack(Pay2Activity pay, Intent cashier) {
        // Builds the cashier web screen from the intent. Its WebView's last loaded URL must be the
        // stub server's open-pay page.
        PayWebViewActivity web = open(PayWebViewActivity.class, cashier);
        String page = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.baseUrl() + "/mpay/order/toOpenPayPage?"));
        // the page hands over to WeChat's pay, which this device lacks
        web.overrideUrlLoading(null, "weixin://wap/pay?prepayid=wx1");
        // When no app on the device can take the pay scheme, the page must fall back to a toast
        // instead of starting an activity.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
        // The web screen's result code is passed to the pay screen's onActivityResult by hand. The
        // settle lets the user reread that this triggers arrive.
        shadowOf(pay).receiveResult(cashier, shadowOf(web).getResultCode(), null);
        AppStart.settle(Duration.ofSeconds(1));
    }

    @Test
    public void aSinglePackageFillsOneColumnOnBothPayScreens() {
        signIn("student1");
        // Removing two of the three packages leaves one. Both screens must then lay it out as a
        // single column or a single item.
        ServerState.remove(server, "packages", "mcode", "VIP90");
        ServerState.remove(server, "packages", "mcode", "VIP30");
        Pay2Activity pay2 = open(Pay2Activity.class, new Intent(RuntimeEnvironment.getApplication(), Pay2Activity.class));
        assertEquals(1, ((GridView) pay2.findViewById(R.id.grid_view)).getNumColumns());
        PayActivity pay = open(PayActivity.class, null);
        assertEquals(1, ((GridView) pay.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    @Test
    public void theAlipayPayScreenComesBackUnpaidAndAWithdrawnPackageEndsItsWait() throws Exception {
        signIn("student1");
        PayActivity pay = open(PayActivity.class, null);
        GridView packages = pay.findViewById(R.id.grid_view);
        View month = packages.getAdapter().getView(2, null, packages);
        assertEquals("月度会员", text(month, R.id.item_pay_name));
        month.findViewById(R.id.item_pay_bt).performClick();
        // Polls up to 20 times at 500 ms each, so at most ten seconds, until any toast appears.
        // The loop stops early once one does.
        for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppStart.settle(Duration.ofMillis(500));
        }
        // Alipay answers (its stand-in: unpaid)
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Any toast except the success text passes. The refresh view being hidden again shows the
        // wait has ended.
        assertNotEquals("订单支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserModelManger.getInstance().getUserModel().isVip());
        assertEquals(View.GONE, pay.findViewById(R.id.fresh_view).getVisibility());

        // Renaming VIP30 to OLD30 leaves the month cell pointing at a package the server no longer
        // holds. The refresh view shows at once on tap and hides again when the not-found toast
        // arrives.
        ServerState.set(server, "packages", "mcode", "VIP30", "mcode", "OLD30");
        month.findViewById(R.id.item_pay_bt).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.fresh_view).getVisibility());
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals("套餐不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pay.findViewById(R.id.fresh_view).getVisibility());
    }

    @Test
    public void theQrCodePayPageLabelsAsManyPackagesAsTheServerHolds() throws Exception {
        signIn("student1");
        ServerState.remove(server, "packages", "mcode", "VIP30");
        // With VIP30 removed, the server holds one package fewer. The page is opened for the
        // package at index 0, and the third radio has no package behind it, so tapping it gives
        // the retry toast.
        PayByCodeActivity pay = open(PayByCodeActivity.class, qrCodePay(0));
        assertEquals("季卡", text(pay.getWindow().getDecorView(), R.id.degree_radio2));
        pay.findViewById(R.id.degree_radio3).performClick();
        assertEquals("未获取到最新信息,请稍候重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQrCodeOrderWaitsForItsPaymentAndGivesUpAfterFiveMinutes() throws Exception {
        signIn("student1");
        Intent intent = qrCodePay(1);
        PayByCodeActivity unpaid = open(PayByCodeActivity.class, intent);
        assertNotNull(((ImageView) unpaid.findViewById(R.id.qr_iv)).getDrawable());
        assertEquals("季卡", text(unpaid.getWindow().getDecorView(), R.id.degree_radio2));
        // Seven seconds without payment keep the page open. Idling the main looper for five
        // minutes then runs its timeout and finishes it, with the user still non-VIP.
        AppStart.settle(Duration.ofSeconds(7));
        assertFalse(unpaid.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(unpaid.isFinishing());
        assertFalse(UserModelManger.getInstance().getUserModel().isVip());

        // A second page built from the same intent finishes within four seconds once the order row
        // is marked paid. It shows the success toast and returns RESULT_OK.
        PayByCodeActivity paid = open(PayByCodeActivity.class, intent);
        ServerState.set(server, "orders", "userId", "2001", "status", "paid");
        AppStart.settle(Duration.ofSeconds(4));
        assertTrue(paid.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
    }

    /** The QR-code pay page as it is opened for the server's package at this index. */
    private static Intent qrCodePay(int index) throws Exception {
        // Reads the package list synchronously through the member API for user 2001 and picks the
        // bean at the given index. An index past the end of the list throws before any screen
        // opens.
        PayBean bean = HttpClientManager.getInstance().getMemberApi().getMemberPayList("2001", "2001").execute().body().getResult().get(index);
        return new Intent(RuntimeEnvironment.getApplication(), PayByCodeActivity.class)
                .putExtra("title", "开通会员").putExtra("payBean", bean);
    }
}

/*
 * Covers the welfare-card screens for a student on a fresh stub server: the card list with its
 * tabs, the redeem form in the invitation page's card package, and the invitation link handed to
 * the QQ share SDK. After each action that might grant membership, the test checks that the user
 * model held by UserModelManger is still non-VIP. Sharing is captured by a Robolectric shadow of
 * Tencent, which stores the share bundle in a static field instead of calling the real SDK.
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

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.DirectionActivity;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.activity.MyTicketActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.AppStart;
import server.StubServer;

/**
 * Cards and coupons: the welfare cards and coupons a child holds, the card package with its redeem
 * codes, and the child's own invitation link shared; nothing here makes a child VIP without a payment.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCardTest {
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
    public void myCardsAndCouponsListWhatTheChildHoldsAndACardDoesNotActivateUnpaid() throws Exception {
        signIn("student1");
        // Opened with no intent. The totals line and the first card come from the stub server's
        // data for student1.
        MyTicketActivity tickets = open(MyTicketActivity.class, null);
        View page = tickets.getWindow().getDecorView();
        RecyclerView list = ((PullRefreshRecyclerView) tickets.findViewById(R.id.pull_to_refresh_recycler_view)).getRefreshableView();
        assertEquals("累计获得7天VIP会员权限", text(page, R.id.tv_total_day));
        // The first card's title and duration are checked against the texts the stub server holds.
        View card = AppStart.cell(list, 0);
        assertEquals("邀请好友奖励卡", text(card, R.id.title));
        assertEquals("7天VIP会员", text(card, R.id.tv_duration));
        // Activating the card asks for confirmation. Confirming must still leave the cached user
        // non-VIP.
        card.findViewById(R.id.tv_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertFalse(UserModelManger.getInstance().getUserModel().isVip());

        // The third tab must list one item, and the second tab must show its empty-state text.
        tickets.findViewById(R.id.title3).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getItemCount());
        tickets.findViewById(R.id.title2).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals("没有专辑抵扣券", text(page, R.id.tv_no_data));
    }

    @Test
    public void theCardPackageOfTheInvitationPageRefusesAWrongRedeemCode() throws Exception {
        signIn("student1");
        DirectionActivity invitation = open(DirectionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DirectionActivity.class).putExtra(DirectionActivity.TAG_FOR_DIRECTION, DirectionActivity.TAG_SHARE_INVITATION));
        // The card package opens as a dialog, and the totals text is read from that dialog's decor
        // view.
        invitation.findViewById(R.id.ka_bao).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        Dialog cards = ShadowDialog.getLatestDialog();
        assertEquals("累计获得7天VIP会员权限", text(cards.getWindow().getDecorView(), R.id.tv_introduce));

        // An empty code is refused at once, since the toast is checked with no settle. A wrong
        // code and password go to the server and come back with the error toast.
        cards.findViewById(R.id.img_redeem).performClick();
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        ((EditText) cards.findViewById(R.id.edit_redeem_code)).setText("HB2024");
        ((EditText) cards.findViewById(R.id.edit_pwd)).setText("000000");
        cards.findViewById(R.id.img_redeem).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals("卡号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserModelManger.getInstance().getUserModel().isVip());
    }

    /** QQ, as far as a share goes: it keeps what it is asked to share. */
    @Implements(Tencent.class)
    public static class QqShare {
        /**
         * Static because Robolectric creates the shadow itself, so the test reads the bundle from
         * here. It is reset to null before use because statics outlive a single test.
         */
        static Bundle shared;

        @Implementation
        protected void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
            shared = params;
        }
    }

    @Test
    @Config(shadows = QqShare.class)
    public void theInvitationPageSharesTheChildsOwnInvitationLink() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers a package under QQ's package name with Robolectric's package manager, so
        // lookups for that package find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        QqShare.shared = null;
        signIn("student1");
        DirectionActivity invitation = open(DirectionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DirectionActivity.class).putExtra(DirectionActivity.TAG_FOR_DIRECTION, DirectionActivity.TAG_SHARE_INVITATION));
        invitation.findViewById(R.id.share_qq).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // The target URL must be the stub server's invitation page and carry this child's invite
        // code, S2001.
        String link = QqShare.shared.getString(QQShare.SHARE_TO_QQ_TARGET_URL);
        assertTrue(link, link.startsWith(server.baseUrl() + "/page/invite.html?") && link.contains("inviteCode=S2001"));
    }
}

/*
 * Drives WXEntryActivity with WeChat responses built from the open SDK's response classes, after
 * the login screen's WeChat button has been clicked. A cancelled sign-in, a successful one and a
 * share result are each packed into a bundle by answer, sent through MMessageActV2 and handed to a
 * freshly built entry screen. Sign-in outcomes are checked through the latest toast and
 * UserModelManger's stored user, and the share through a listener registered on WXEntryActivity.
 */
package com.cyrevel.wisdom.vip;

import static com.cyrevel.wisdom.circle.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.wxapi.WXEntryActivity;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import host.AppStart;
import server.StubServer;

/**
 * WeChat's answers reaching WXEntryActivity: a sign-in makes the child the server's WeChat user,
 * a cancelled one changes nothing, a share's result reaches the screen that shared.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Port 0 takes a free port, so each test gets its own server.
        server = StubServer.start(0);
        // Points the app's address setting at this server and reopens ButterKnife's click
        // debounce, which an earlier test could have left closed; without that, the performClick
        // below could be dropped.
        AppStart.prepare(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void weChatAnswersSignInAndShare() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.login_wx).performClick();
        // Runs the main looper for a second so whatever the click posted is done before the
        // answers arrive.
        AppStart.settle(java.time.Duration.ofSeconds(1));

        // The cancel is sent before the success on purpose: once the successful sign-in has been
        // stored, isLogin is true and the assertFalse could no longer show that a cancel changes
        // nothing.
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(cancelled);
        assertEquals("微信登录已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(UserModelManger.getInstance().getUserModel().isLogin());

        SendAuth.Resp signedIn = new SendAuth.Resp();
        signedIn.code = "c0de";
        signedIn.openId = "wx-open-1";
        answer(signedIn);
        assertTrue(UserModelManger.getInstance().getUserModel().isLogin());
        assertTrue(UserModelManger.getInstance().getUserModel().getUserName().startsWith("微信用户"));

        // Starts at 99 rather than 0, so reading 0 afterwards proves the listener was called with
        // the share's ERR_OK result.
        AtomicInteger shared = new AtomicInteger(99);
        WXEntryActivity.registerListener((WXEntryActivity.WxCallback) shared::set);
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_OK;
        answer(share);
        assertEquals(0, shared.get());
    }

    /** WeChat's answer, as WeChat sends it to this app's entry screen. */
    private static void answer(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = extras;
        // Robolectric records the started intent instead of switching screens, so it is taken back
        // out below and used to build the entry activity by hand.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        WXEntryActivity entry = open(WXEntryActivity.class, intent);
        // The entry screen is expected to finish itself once it has handled the answer, as it
        // would when opened by WeChat.
        assertTrue(entry.isFinishing());
    }
}

/*
 * Drives the real SettingActivity and BindMobileActivity against a stub server started fresh for
 * each test, and reads the codes and the stored mobile from its state. setUp signs in student1 and
 * taps the settings row. It then builds the bind screen from the same intent the settings screen
 * started for a result, so the result can be handed back later. Each test asks for two codes in
 * order, first for the old mobile and then for the new one.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.zenvetix.activity.usercenter.BindMobileActivity;
import com.zenvetix.activity.usercenter.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * Changing the bound mobile from the settings screen: the code to the old mobile first, then the
 * code to the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class BindMobileTest {
    private StubServer server;
    private SettingActivity setting;
    private Intent opened;
    private BindMobileActivity bind;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
        AppStart.signIn("student1");
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.modify_mobile).performClick();
        // The started intent is kept so that backInSettings can return the result for this same
        // request.
        opened = shadowOf(setting).getNextStartedActivityForResult().intent;
        bind = Robolectric.buildActivity(BindMobileActivity.class, opened).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Asks a code for the mobile in the field and types it, as its owner reads it from the SMS. */
    private void codeFor(String mobile) {
        ((EditText) bind.findViewById(R.id.register_phone_number)).setText(mobile);
        bind.findViewById(R.id.send_code).performClick();
        // Settling lets the code request reach the server before its codes table is read.
        AppStart.settle(Duration.ofSeconds(1));
        ((EditText) bind.findViewById(R.id.sure_ode)).setText(ServerState.get(server, "codes", "mobile", mobile, "code"));
        bind.findViewById(R.id.register_btn).performClick();
        AppStart.settle(Duration.ofSeconds(1));
    }

    private void backInSettings() {
        // Hands the bind screen's result code to the settings screen for the same intent, as a
        // return from the bind screen would, so the settings screen shows the new number.
        shadowOf(setting).receiveResult(opened, shadowOf(bind).getResultCode(), null);
    }

    @Test
    public void aNewMobileIsBoundAfterTheOldOneConfirms() {
        codeFor("13800000002");
        // The first code only confirms user 2001's old mobile; the second one binds the new
        // mobile.
        codeFor("13900000011");

        assertEquals("13900000011", ServerState.get(server, "users", "userId", "2001", "mobile"));
        backInSettings();
        assertEquals("13900000011", ((TextView) setting.findViewById(R.id.mobile_phone)).getText().toString());
    }

    @Test
    public void aMobileOfAnotherAccountMovesOnlyWhenTheUserAgrees() {
        codeFor("13800000002");
        codeFor("13800000003");
        // The second mobile belongs to another account, so after its code user 2001 keeps the old
        // mobile until the dialog is answered.
        assertEquals("13800000002", ServerState.get(server, "users", "userId", "2001", "mobile"));

        // Tapping the positive button of the latest dialog agrees to move the mobile.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        AppStart.settle(Duration.ofSeconds(1));

        assertEquals("13800000003", ServerState.get(server, "users", "userId", "2001", "mobile"));
        // The mobile moves: account 2002's stored mobile is now empty.
        assertEquals("", ServerState.get(server, "users", "userId", "2002", "mobile"));
    }
}

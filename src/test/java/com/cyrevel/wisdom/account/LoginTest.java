/*
 * Drives LoginActivity against a fresh stub server for each test by typing the account and
 * password, tapping the login button and settling for two seconds. Success is read from three
 * places: the user module saved in UserSharedPreferences, the switch-account broadcast the app
 * sent, and the login screen finishing. A refused login must leave all three unchanged.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import host.AppStart;
import server.StubServer;

/**
 * Signing in on the login screen, or switching to another account there: account and password, as
 * the user types them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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

    private LoginActivity signIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(account);
        ((EditText) login.findViewById(R.id.login_psd)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        AppStart.settle(Duration.ofSeconds(2));
        return login;
    }

    private static Intent switchBroadcast(Application app) {
        // Robolectric keeps every broadcast the app sent. The first one with the switch action is
        // returned, and null if none was sent.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            if (UserAccountManage.SwitchAccountAction.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void accountAndPasswordSwitchToTheUserAndAnnounceIt() {
        // teacher1 is signed in first, so signing in as student1 is a switch of account.
        AppStart.signIn("teacher1");
        LoginActivity login = signIn("student1", "123456");

        Application app = RuntimeEnvironment.getApplication();
        // 2001 is student1's user id on the stub server.
        assertEquals("2001", UserSharedPreferences.getUserModule(app).getUserId());
        // The broadcast carries the new user under "userModel", and its name must be student1's.
        UserModule announced = switchBroadcast(app).getParcelableExtra("userModel");
        assertEquals("李小明", announced.getUserName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity login = signIn("student1", "654321");

        Application app = RuntimeEnvironment.getApplication();
        // A refused login saves no user, so the saved module has a null user id.
        assertEquals(null, UserSharedPreferences.getUserModule(app).getUserId());
        assertEquals(null, switchBroadcast(app));
        assertFalse(login.isFinishing());
    }

    @Test
    public void afterAWrongPasswordTheBackKeyStillLeaves() {
        LoginActivity login = signIn("student1", "654321");
        // After a refused attempt, the back key must still finish the login screen.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }
}

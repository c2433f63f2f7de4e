/*
 * Exercises the login screen's register and lost-password fragments against a StubServer created
 * for each test. setUp builds one LoginActivity and keeps its controller so tests can pause, stop,
 * restart and resume it. The verification code is read from the server's codes row for the mobile
 * and typed in, so no test depends on a fixed code. Several tests click the final button without
 * settling, leave the app and then return. They check that the server change has been made and
 * which fragment is showing afterwards. Accounts.loginAnswer confirms which password works after a
 * reset.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.fragment.IdentifierFragment;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * Registering from the login screen (the code is sent to the mobile, the form registers the
 * account, and the new user names himself), and finding a lost password there.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The mobile for the new account; the lost-password tests use student1's mobile instead.
     */
    private static final String MOBILE = "13900000009";
    private StubServer server;
    /**
     * Kept so leaveTheApp and comeBack can drive the same activity instance through its lifecycle.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Looks the fragment up by its tag after the click has settled. Returns null when no fragment
     * has that tag, so callers then fail on their first findViewById.
     */
    private View open(int button, String tag) {
        login.findViewById(button).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        Fragment fragment = login.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView();
    }

    /**
     * click settles after the press, while type only sets text, which takes effect at once.
     */
    private static void click(View form, int id) {
        form.findViewById(id).performClick();
        AppStart.settle(Duration.ofSeconds(1));
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void theCodeArrivesAndTheNewAccountIsRegisteredAndNamed() {
        View form = open(R.id.login_register, "register");
        type(form, R.id.register_phone_number, MOBILE);
        click(form, R.id.send_code);
        // the answer arrived: the countdown runs
        assertEquals("59秒后重试", ((TextView) form.findViewById(R.id.send_code)).getText().toString());

        type(form, R.id.register_psd, "abc123");
        // The code is read from the server only after send_code has been clicked and settled.
        type(form, R.id.sure_ode, ServerState.get(server, "codes", "mobile", MOBILE, "code"));
        click(form, R.id.register_btn);
        String userId = ServerState.get(server, "users", "mobile", MOBILE, "userId");
        assertNotNull(userId);

        // getView is called without a null check, so a missing inputUserName fragment fails here
        // with a NullPointerException.
        View naming = login.getSupportFragmentManager().findFragmentByTag("inputUserName").getView();
        type(naming, R.id.input_user_name, "小新");
        click(naming, R.id.input_ok);
        assertEquals("小新", ServerState.get(server, "users", "userId", userId, "userEngName"));
    }

    /** Opens the register form and fills in MOBILE, sends its code and types the password. */
    private View registerForm() {
        View form = open(R.id.login_register, "register");
        type(form, R.id.register_phone_number, MOBILE);
        // Sending the code comes before the password so the codes row exists when callers read it.
        click(form, R.id.send_code);
        type(form, R.id.register_psd, "abc123");
        return form;
    }

    /** Opens the lost-password form for student1's mobile, sends its code and types "newpass1". */
    private Fragment lostPasswordForm() {
        login.findViewById(R.id.login_forget).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // Takes the first fragment in the manager rather than looking one up by tag. It assumes
        // the lost-password screen is the only fragment, or the first, after the click.
        Fragment find = login.getSupportFragmentManager().getFragments().get(0);
        View form = find.getView();
        // student1's mobile, whose old password 123456 is checked again in the reset tests.
        type(form, R.id.register_phone_number, "13800000002");
        click(form, R.id.send_code);
        type(form, R.id.register_psd, "newpass1");
        return find;
    }

    private void leaveTheApp() {
        // Pausing then stopping leaves the activity alive but in the background. comeBack restarts
        // and resumes that same instance.
        controller.pause().stop();
        AppStart.settle(Duration.ofSeconds(1));
    }

    private void comeBack() {
        controller.restart().resume();
        AppStart.settle(Duration.ofSeconds(1));
    }

    /** Registers MOBILE through the form and returns the new user's id; the name step is up. */
    private String register() {
        View form = registerForm();
        type(form, R.id.sure_ode, ServerState.get(server, "codes", "mobile", MOBILE, "code"));
        click(form, R.id.register_btn);
        // Returns null when no user with MOBILE exists, which is what a failed registration
        // leaves.
        return ServerState.get(server, "users", "mobile", MOBILE, "userId");
    }

    @Test
    public void theNameIsSavedWhenTheUserWentBackBeforeTheAnswer() {
        String userId = register();
        View naming = login.getSupportFragmentManager().findFragmentByTag("inputUserName").getView();
        type(naming, R.id.input_user_name, "小新");
        // ok and back are pressed with no settle between them, so back is pressed before the name
        // request has been settled. The name must still be saved, and the city step must not open.
        naming.findViewById(R.id.input_ok).performClick();
        naming.findViewById(R.id.back).performClick();
        AppStart.settle(Duration.ofSeconds(1));

        assertEquals("小新", ServerState.get(server, "users", "userId", userId, "userEngName"));
        assertEquals(null, login.getSupportFragmentManager().findFragmentByTag("selectCity"));
    }

    @Test
    public void anAccountRegisteredJustBeforeLeavingTheAppIsNamedWhenItComesBack() {
        View form = registerForm();
        type(form, R.id.sure_ode, ServerState.get(server, "codes", "mobile", MOBILE, "code"));
        // The click is not settled; the app is left at once, and the server must still end up with
        // the account.
        form.findViewById(R.id.register_btn).performClick();
        leaveTheApp();
        assertNotNull(ServerState.get(server, "users", "mobile", MOBILE, "userId"));

        comeBack();
        // The naming fragment appears only after the return, not while the activity is stopped.
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("inputUserName"));
    }

    @Test
    public void aNameSetJustBeforeLeavingTheAppMovesOnWhenItComesBack() {
        String userId = register();
        View naming = login.getSupportFragmentManager().findFragmentByTag("inputUserName").getView();
        type(naming, R.id.input_user_name, "小新");
        naming.findViewById(R.id.input_ok).performClick();
        leaveTheApp();
        assertEquals("小新", ServerState.get(server, "users", "userId", userId, "userEngName"));

        comeBack();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("selectCity"));
    }

    @Test
    public void aRoleChosenJustBeforeLeavingTheAppRegistersAndMovesOnWhenItComesBack() {
        View form = open(R.id.login_register, "register");
        type(form, R.id.register_phone_number, MOBILE);
        click(form, R.id.send_code);
        // Builds the arguments IdentifierFragment is created with: the mobile, the password, and
        // the code and identifier from the server's codes row. The fragment is then added directly
        // under the tag "identifier".
        Bundle details = new Bundle();
        details.putString("phoneNumber", MOBILE);
        details.putString("pwd", "abc123");
        details.putString("randCode", ServerState.get(server, "codes", "mobile", MOBILE, "code"));
        details.putString("identifier", ServerState.get(server, "codes", "mobile", MOBILE, "identifier"));
        login.getSupportFragmentManager().beginTransaction()
                .add(R.id.login_frame, IdentifierFragment.newInstance(1f, details), "identifier").addToBackStack(null).commit();
        AppStart.settle(Duration.ofSeconds(1));
        View roles = login.getSupportFragmentManager().findFragmentByTag("identifier").getView();
        // The student role is picked and settled, but the confirm button is pressed without
        // settling before the app is left.
        click(roles, R.id.iv_student);
        roles.findViewById(R.id.identifier_btn).performClick();
        leaveTheApp();
        assertNotNull(ServerState.get(server, "users", "mobile", MOBILE, "userId"));

        comeBack();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("inputUserName"));
    }

    @Test
    public void aLostPasswordIsResetWithTheCodeSentToTheMobile() {
        View form = lostPasswordForm().getView();
        type(form, R.id.sure_ode, ServerState.get(server, "codes", "mobile", "13800000002", "code"));
        click(form, R.id.register_btn);

        // After the reset the answer for the new password is "0" and for the old one "-1".
        assertEquals("0", Accounts.loginAnswer("student1", "newpass1"));
        assertEquals("-1", Accounts.loginAnswer("student1", "123456"));
    }

    @Test
    public void aPasswordResetJustBeforeLeavingTheAppClosesItsScreenWhenItComesBack() {
        Fragment find = lostPasswordForm();
        View form = find.getView();
        type(form, R.id.sure_ode, ServerState.get(server, "codes", "mobile", "13800000002", "code"));
        form.findViewById(R.id.register_btn).performClick();
        leaveTheApp();
        assertEquals("0", Accounts.loginAnswer("student1", "newpass1"));

        comeBack();
        // The lost-password fragment must have been removed by the time the activity is resumed.
        assertFalse(find.isAdded());
    }

    @Test
    public void aWrongCodeLeavesTheLostPasswordScreenOpenAndThePasswordAsItWas() {
        Fragment find = lostPasswordForm();
        View form = find.getView();
        // Types whichever of two codes differs from the real one. If the server's code is 000000
        // it types 111111, otherwise 000000, so the code is always wrong.
        type(form, R.id.sure_ode, "000000".equals(ServerState.get(server, "codes", "mobile", "13800000002", "code")) ? "111111" : "000000");
        click(form, R.id.register_btn);

        assertTrue(find.isAdded());
        // The old password still gets "0", so nothing was changed.
        assertEquals("0", Accounts.loginAnswer("student1", "123456"));
    }

    @Test
    public void aWrongCodeRegistersNothing() {
        View form = registerForm();
        // Same choice of a code that cannot match; neither a user row nor the naming step may
        // appear.
        type(form, R.id.sure_ode, "000000".equals(ServerState.get(server, "codes", "mobile", MOBILE, "code")) ? "111111" : "000000");
        click(form, R.id.register_btn);

        assertEquals(null, ServerState.get(server, "users", "mobile", MOBILE, "userId"));
        assertEquals(null, login.getSupportFragmentManager().findFragmentByTag("inputUserName"));
    }
}

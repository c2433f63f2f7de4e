/*
 * Robolectric tests of the user centre for student1. setUp starts a stub server, signs in, builds
 * the activity through setup and settles two seconds so the user's card has loaded. The click
 * helper also settles two seconds after each click, so the assertions see the server's answer.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.activity.UserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * The user centre the home screen opens: the user's card, the daily sign-in, the nickname and
 * signing out from its settings menu.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private StubServer server;
    /**
     * Built fresh in each setUp; shown and click read and press its views.
     */
    private UserCenterActivity centre;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
        AppStart.signIn("student1");
        centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a view's text; the cast fails for an id that is not a TextView.
     */
    private String shown(int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        centre.findViewById(id).performClick();
        AppStart.settle(Duration.ofSeconds(2));
    }

    @Test
    public void theDailySignInIsKeptAndScored() {
        assertEquals("Tom", shown(R.id.nick_name));
        // The score starts at 0; the gap in the label is made of full-width spaces.
        assertEquals("我的积分:　　0", shown(R.id.score));

        // The first sign-in sets isSign to 1 and adds 5 to the score; a second click only shows
        // the already-signed toast.
        click(R.id.sign);

        assertEquals(1, UserModelManger.getInstance().getUserModel().getIsSign());
        assertEquals("我的积分:　　5", shown(R.id.score));
        click(R.id.sign);
        assertEquals("已经签过到啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignInFromAnotherDeviceTheSameDayCountsAsSigned() throws Exception {
        // The day's sign-in is recorded on the server first, so the click finds it already signed
        // and the model still ends with isSign 1.
        RetrofitRequest.getInstance().getTestRetrofit().sign("2001").execute();

        click(R.id.sign);

        assertEquals(1, UserModelManger.getInstance().getUserModel().getIsSign());
    }

    @Test
    public void aNewNicknameIsSavedOnTheServer() {
        // The same button first opens the editor, then saves the new text; the name is checked
        // both on screen and in the server's users row for 2001.
        click(R.id.edit_nick_name);
        ((TextView) centre.findViewById(R.id.nick_name_edit)).setText("Tommy");
        click(R.id.edit_nick_name);

        assertEquals("Tommy", shown(R.id.nick_name));
        assertEquals("Tommy", ServerState.get(server, "users", "userId", "2001", "userEngName"));
    }

    @Test
    public void quittingFromTheSettingsMenuSignsOutToTheLoginScreen() {
        click(R.id.setting);
        // The quit view inside the settings dialog is found by its tag, not by an id.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("退出").performClick();

        // Signing out clears the stored user id, starts LoginActivity and finishes the centre.
        assertEquals(null, UserSharedPreferences.getUserModule(centre).getUserId());
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(centre.isFinishing());
    }
}

/*
 * Runs the school picker against a fresh stub server for each test, on a 400 by 1200 dp screen.
 * picker clears student1's school on the server, signs in and starts the home screen. It checks
 * that the home screen's next started activity is the picker and builds the picker from that
 * intent. Taps go by visible text through showing and click, and each is followed by settling the
 * app so the server's answer lands. Results are read back from the server's users table and from
 * whether the screen is finishing.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.home.activity.SelectSchoolActivity;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * A user without a school is sent from the home screen to choose one: a city from the app's region
 * list, an area of it from the server, a school there; the server then keeps the choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ChooseSchoolTest {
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

    /** The visible view under root that shows the text. */
    private static View showing(View root, String text) {
        // A hidden view and everything under it is skipped, so a label that has gone away is never
        // matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().replace((char) 0x3000, (char) 32).trim())) {
            return root;
        }
        // Searches depth first, children in order, and the first match wins; the loop condition
        // stops at once for a view that is not a group.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = showing(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Returns null when no visible text matches; click then fails with a NullPointerException
        // on that null.
        return null;
    }

    private static void click(View root, String text) {
        showing(root, text).performClick();
        // Two seconds of settling after each tap let the next list load from the server before it
        // is used.
        AppStart.settle(Duration.ofSeconds(2));
    }

    /** The school picker as the home screen opens it for the student without a school. */
    private Activity picker() {
        // An empty school id on the server makes this student a user without a school, the case
        // the home screen sends to the picker.
        ServerState.set(server, "users", "userId", "2001", "schoolId", "");
        AppStart.signIn("student1");
        Activity home = AppStart.start(server, "com.zenvetix.activity.HomeActivity");
        Intent next = shadowOf(home).getNextStartedActivity();
        // Fails if the home screen started anything other than the picker first.
        assertEquals(SelectSchoolActivity.class.getName(), next.getComponent().getClassName());
        Activity choose = Robolectric.buildActivity(SelectSchoolActivity.class, next).setup().get();
        // Lets the picker finish its start-up work before its lists are searched.
        AppStart.settle(Duration.ofSeconds(3));
        return choose;
    }

    @Test
    public void theSchoolChosenInTheAreaOfTheCityIsKeptByTheServer() {
        Activity choose = picker();
        View screen = choose.getWindow().getDecorView();
        click(screen, "北京市");
        click(screen, "海淀区");
        click(screen, "阳光实验小学");
        // Choosing a school opens a confirm dialog, and its button is found in the dialog's own
        // window, not the picker's.
        Dialog sure = ShadowDialog.getLatestDialog();
        click(sure.getWindow().getDecorView(), "确认选择");

        // Both values are stored on the server: the school's id and the id of the area it lies in.
        assertEquals("226", ServerState.get(server, "users", "userId", "2001", "schoolId"));
        assertEquals("110108", ServerState.get(server, "users", "userId", "2001", "regionId"));
        assertEquals(true, choose.isFinishing());
    }

    @Test
    public void inAnAreaWithoutSchoolsTheAreaAloneIsKept() throws InterruptedException {
        Activity choose = picker();
        View screen = choose.getWindow().getDecorView();
        click(screen, "上海市");
        click(screen, "徐汇区");
        // An area without schools shows this message where the school list would be.
        assertNotNull(showing(screen, "该地区暂无学校可供选择"));
        // the picker slides away as the answer comes; a near server answers before it is gone, so
        // the main thread waits for the answer before the slide goes on
        showing(screen, "跳过").performClick();
        // Polls for up to 250 rounds of 20 ms, about five seconds, until the region id has reached
        // the server. It then waits 300 ms more before settling lets the slide go on.
        for (int i = 0; i < 250 && !"310104".equals(ServerState.get(server, "users", "userId", "2001", "regionId")); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        AppStart.settle(Duration.ofSeconds(2));

        assertEquals("310104", ServerState.get(server, "users", "userId", "2001", "regionId"));
        // Skipping leaves the school id empty on the server.
        assertEquals("", ServerState.get(server, "users", "userId", "2001", "schoolId"));
        assertEquals(true, choose.isFinishing());
    }

    @Test
    public void theAreaIsKeptWhenTheAnswerComesAfterThePickerHasSlidAway() {
        Activity choose = picker();
        View screen = choose.getWindow().getDecorView();
        click(screen, "上海市");
        click(screen, "徐汇区");
        // The skip tap, with its two seconds of settling, runs inside ServerState.holding, and the
        // region id is checked only after a further settle.
        ServerState.holding(server, () -> click(screen, "跳过"));
        AppStart.settle(Duration.ofSeconds(2));

        assertEquals("310104", ServerState.get(server, "users", "userId", "2001", "regionId"));
        assertEquals(true, choose.isFinishing());
    }

    @Test
    public void aNewUserChoosesHisSchoolAfterRegisteringAndIsThenSignedIn() {
        // Every later step is found in the login screen's own window, so registering, naming and
        // choosing the school all show inside it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = login.getWindow().getDecorView();
        login.findViewById(R.id.login_register).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        ((EditText) screen.findViewById(R.id.register_phone_number)).setText("13900000008");
        screen.findViewById(R.id.send_code).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        ((EditText) screen.findViewById(R.id.register_psd)).setText("abc123");
        ((EditText) screen.findViewById(R.id.sure_ode)).setText(ServerState.get(server, "codes", "mobile", "13900000008", "code"));
        screen.findViewById(R.id.register_btn).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        ((EditText) screen.findViewById(R.id.input_user_name)).setText("小新");
        screen.findViewById(R.id.input_ok).performClick();
        // A longer settle after the name is sent, before the city list is searched.
        AppStart.settle(Duration.ofSeconds(3));

        click(screen, "北京市");
        click(screen, "海淀区");
        click(screen, "阳光实验小学");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认选择");

        // The new account's id is looked up by its mobile, because the server assigns it during
        // registration.
        String userId = ServerState.get(server, "users", "mobile", "13900000008", "userId");
        assertEquals("226", ServerState.get(server, "users", "userId", userId, "schoolId"));
        // The app's current user is the new account, so the choice ended in a signed-in session.
        assertEquals(userId, UserModelManger.getInstance().getUserId());
        assertEquals(true, login.isFinishing());
    }
}

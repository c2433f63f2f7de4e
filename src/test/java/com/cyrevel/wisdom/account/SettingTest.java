/*
 * Checks the settings screen reached from the newer user centre, with student1 signed in and
 * external-storage read and write permissions granted in setUp. The cache test writes a page file
 * under the download directory beside the app database, clears the cache and expects the page's
 * folder gone and the database kept. The sign-out test passes SettingActivity's result back to the
 * centre by hand with receiveResult. The password test builds the change screen twice from one
 * intent, first with a wrong old password and then with the right one.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.ModifyPsdAvtivity;
import com.cyrevel.wisdom.read.R;
import com.zenvetix.activity.usercenter.NewUserCenterActivity;
import com.zenvetix.activity.usercenter.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import host.AppStart;
import server.StubServer;

/**
 * The settings screen: clearing the cache, signing out, changing the password.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
        AppStart.signIn("student1");
        // Granted through the shadow application in setUp, before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clearingTheCacheRemovesDownloadedBooksButKeepsTheDatabase() throws IOException {
        String downloads = WisDomApplication.getInstance().getSDFileManager().getDownLoadPath();
        // Called for its effect only: the next assertion expects the database file under the
        // download path once this has run.
        WisDomApplication.getInstance().getDbUtils();
        File database = new File(downloads, "wisdomConfig_2.db");
        assertTrue(database.exists());
        // The page sits in its own folder, and the test checks that the folder is removed, not
        // just the file.
        File page = new File(downloads, "book1/page1.png");
        page.getParentFile().mkdirs();
        page.createNewFile();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.img_delete_cache).performClick();
        AppStart.settle(Duration.ofSeconds(1));

        assertFalse(page.getParentFile().exists());
        assertTrue(database.exists());
    }

    @Test
    public void signingOutLeavesNoUserAndOpensTheLoginScreen() {
        NewUserCenterActivity centre = Robolectric.buildActivity(NewUserCenterActivity.class).setup().get();
        centre.findViewById(R.id.setting).performClick();
        // The centre starts settings for a result, so the intent is taken from the for-result
        // record.
        Intent opened = shadowOf(centre).getNextStartedActivityForResult().intent;
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();

        setting.findViewById(R.id.exit_login).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // The result code is handed back with null data, as the centre is expected to act on the
        // code alone.
        shadowOf(centre).receiveResult(opened, shadowOf(setting).getResultCode(), null);

        assertEquals(null, UserSharedPreferences.getUserModule(setting).getUserId());
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOne() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.modify_psd).performClick();
        AppStart.settle(Duration.ofMillis(100));
        Intent opened = shadowOf(setting).getNextStartedActivity();

        // The wrong old password leaves the screen open. The right one, 123456, finishes it, and
        // the new password then logs in with "0".
        ModifyPsdAvtivity wrong = changePassword(opened, "111111", "654321");
        assertFalse(wrong.isFinishing());
        ModifyPsdAvtivity right = changePassword(opened, "123456", "654321");
        assertTrue(right.isFinishing());
        assertEquals("0", Accounts.loginAnswer("student1", "654321"));
    }

    /**
     * Fills the old field and puts the same value in the new and confirm fields, so only the old
     * password can make the change fail. It settles after the click and returns the screen so
     * callers can check isFinishing.
     */
    private static ModifyPsdAvtivity changePassword(Intent opened, String old, String changed) {
        ModifyPsdAvtivity screen = Robolectric.buildActivity(ModifyPsdAvtivity.class, opened).setup().get();
        ((EditText) screen.findViewById(R.id.modify_psd_old)).setText(old);
        ((EditText) screen.findViewById(R.id.modify_psd_new)).setText(changed);
        ((EditText) screen.findViewById(R.id.modify_psd_sure)).setText(changed);
        screen.findViewById(R.id.modify_psd_btn).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        return screen;
    }
}

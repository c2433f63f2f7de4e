/*
 * Edits student1's own info against a StubServer created for each test. setUp builds the info
 * screen and clicks the edit button, so every test starts in edit mode. The nickname tests save a
 * name, then read userEngName from user 2001's row and check whether the save button is hidden.
 * The sex test picks from a dialog's list, and the head-picture test uses its own screen and
 * compares the server's logoUrl with the app's user module.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.UcChangeIconActivity;
import com.zenvetix.activity.usercenter.setting.UpdateUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * Editing the user's own info: nickname and sex on the info screen, the head picture on its own
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoTest {
    private StubServer server;
    private UpdateUserInfoActivity info;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
        AppStart.signIn("student1");
        info = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
        // Edit mode is entered here with a short 100 ms settle; each test relies on the save
        // button being present.
        info.findViewById(R.id.img_update_bianji).performClick();
        AppStart.settle(Duration.ofMillis(100));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The TextView cast also fits an EditText. Saving is settled for a second before callers read
     * the server.
     */
    private void saveNickname(String name) {
        ((TextView) info.findViewById(R.id.edit_nike_name)).setText(name);
        info.findViewById(R.id.img_update_save).performClick();
        AppStart.settle(Duration.ofSeconds(1));
    }

    @Test
    public void aNewNicknameIsSavedAndEditingEnds() {
        // The server's seeded sex for this user is shown before anything is edited.
        assertEquals("男", ((TextView) info.findViewById(R.id.sex)).getText().toString());
        saveNickname("小明同学");

        assertEquals("小明同学", ServerState.get(server, "users", "userId", "2001", "userEngName"));
        assertEquals(View.GONE, info.findViewById(R.id.img_update_save).getVisibility());
    }

    @Test
    public void aNicknameOfMoreThanTenCharactersIsRefused() {
        // Eleven characters, one over the ten in the test's name. The server keeps "Tom", and the
        // save button stays visible because editing has not ended.
        saveNickname("一二三四五六七八九十一");

        assertEquals("Tom", ServerState.get(server, "users", "userId", "2001", "userEngName"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.img_update_save).getVisibility());
    }

    @Test
    public void theSexPickedIsSaved() {
        info.findViewById(R.id.sex).performClick();
        // Finds the dialog's list inside its window and clicks position 1 with id 1, which must
        // save "女" both on the server and on screen.
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        AppStart.settle(Duration.ofSeconds(1));

        assertEquals("女", ServerState.get(server, "users", "userId", "2001", "userSex"));
        assertEquals("女", ((TextView) info.findViewById(R.id.sex)).getText().toString());
    }

    /**
     * Depth-first search that returns the first ListView found, or null when there is none. Leaf
     * views stop the loop at once because of the ViewGroup check.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPresetHeadPictureBecomesTheUsersLogo() {
        // the device's storage, where the picture is written before it is uploaded
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UcChangeIconActivity icons = Robolectric.buildActivity(UcChangeIconActivity.class).setup().get();
        RecyclerView grid = icons.findViewById(R.id.iconViewList);
        // Presses the picture in the grid's second cell; getChildAt needs the grid laid out by
        // setup.
        grid.getChildAt(1).findViewById(R.id.userPhoto).performClick();
        AppStart.settle(Duration.ofSeconds(2));

        String logo = ServerState.get(server, "users", "userId", "2001", "logoUrl");
        // The server's logoUrl must be a web address and must equal what the app's user module now
        // holds.
        assertTrue(logo.startsWith("http"));
        assertEquals(logo, WisDomApplication.getInstance().getUserModule().getLogoUrl());
    }
}

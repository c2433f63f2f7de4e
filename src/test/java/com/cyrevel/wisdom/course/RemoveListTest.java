/*
 * Checks that a long press on a reading list and a confirmation remove it both on the stub server
 * and from the list screen. setUp starts and prepares the server; the test signs in teacher1
 * itself.
 */
package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.cyrevel.wisdom.read.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.AppStart;
import server.SchoolRows;
import server.StubServer;

/**
 * A teacher removes a reading list with a long press on it, and the server no longer holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class RemoveListTest {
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
    public void aListTheTeacherConfirmsRemovingLeavesTheServerAndTheScreen() {
        AppStart.signIn("teacher1");
        Activity lists = Area.lists();
        View row = Area.task(lists, "本周阅读任务");
        // The long press opens a confirmation dialog; its positive button does the removal.
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        AppStart.settle(Duration.ofSeconds(1));

        // After the settle no task with that name may remain on the server, and Area.showing must
        // find no view showing it.
        assertEquals(0, SchoolRows.of(server, "tasks", "taskName", "本周阅读任务").size());
        assertNull(Area.showing(lists.getWindow().getDecorView(), "本周阅读任务"));
    }
}

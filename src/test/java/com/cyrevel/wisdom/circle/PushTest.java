/*
 * Sends the broadcast that a tapped notification produces and follows the chain of started
 * screens. The first tap starts HomeActivity from the application, and opening it starts the
 * screen the push names. Later taps are checked on the open home screen. A second tap with the
 * same title and content starts nothing there.
 */
package com.cyrevel.wisdom.circle;

import static com.cyrevel.wisdom.circle.Screens.open;
import static host.AppStart.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyrevel.wisdom.structure.bookList.activity.BookListActivity;
import com.cyrevel.wisdom.structure.broadcast.NotificationHandleReceiver;
import com.cyrevel.wisdom.structure.dialog.PushActiveDialogActivity;
import com.cyrevel.wisdom.structure.tencent.xinge.XGNotification;
import com.zenvetix.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import host.AppStart;
import server.StubServer;

/**
 * A tapped push notification: the broadcast its tap sends leads through the home screen to what
 * the push names; the same notification tapped twice is handled once.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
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
    public void aTappedPushOpensWhatItNamesThroughTheHomeScreenOnce() throws Exception {
        signIn("student1");
        Application app = RuntimeEnvironment.getApplication();
        // A bookList push carries no pushObject; the home screen passes it on to BookListActivity.
        tap("新书上架", "{\"pushType\":\"bookList\"}");
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity homeScreen = open(HomeActivity.class, home);
        assertEquals(BookListActivity.class.getName(), shadowOf(homeScreen).getNextStartedActivity().getComponent().getClassName());

        // With home already open, a link push starts the activity dialog from the home screen.
        tap("春季阅读月", "{\"pushType\":\"link\",\"pushObject\":\"" + server.baseUrl() + "/page/activity.html\"}");
        Intent active = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(PushActiveDialogActivity.class.getName(), active.getComponent().getClassName());
        // Clearing the queue means the null below comes from the second tap starting nothing.
        shadowOf(homeScreen).clearNextStartedActivities();
        tap("春季阅读月", "{\"pushType\":\"link\",\"pushObject\":\"" + server.baseUrl() + "/page/activity.html\"}");
        assertNull(shadowOf(homeScreen).getNextStartedActivity());
    }

    /** The broadcast a notification's tap sends, as XGPushManger builds it. */
    private static void tap(String title, String customContent) {
        XGNotification notification = new XGNotification();
        notification.setTitle(title);
        notification.setNotificationActionType(2);
        notification.setCustomContent(customContent);
        // The tag extra marks the broadcast as a push tap, and the data extra carries the whole
        // notification.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(NotificationHandleReceiver.ACTION_CLICK)
                .putExtra(NotificationHandleReceiver.STR_TAG, NotificationHandleReceiver.TAG_PUSH)
                .putExtra(NotificationHandleReceiver.STR_DATA, notification));
        // Half a second for the broadcast to be handled before the caller reads started
        // activities.
        AppStart.settle(Duration.ofMillis(500));
    }
}

/*
 * Checks the start path against the stub server. One test follows the launcher's activities
 * through AppStart.start until HomeActivity and compares the stored user with the server's row.
 * Another recreates the home screen and counts its user-change receivers. A third asks the home
 * screen's view model for a user by id. Each test gets a fresh server in setUp, prepared by
 * AppStart.prepare, and stops it in tearDown.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.zenvetix.activity.HomeActivity;
import com.zenvetix.viewmodel.HomeViewModel;
import com.zenvetix.viewmodel.base.LViewModelProviders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ServerState;
import server.StubServer;

/**
 * The start job: from the launcher to the home screen, with the server's data on it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
    public void launcherLeadsToHomeWithTheUserAsTheServerHasIt() throws Exception {
        // a student who signed in on an earlier run, stored as the login screen stores it
        AppStart.signIn("student1");
        // meanwhile the student got another name on the server
        ServerState.set(server, "users", "userId", "2001", "userName", "李大明");

        // The stored user differs from the server's row only in the name, so the assertion below
        // passes only if starting the app re-fetches the user.
        Activity home = AppStart.start(server, "com.zenvetix.activity.HomeActivity");

        assertEquals("李大明", UserModelManger.getInstance().getUserModel().getUserName());
        assertEquals(View.VISIBLE, home.findViewById(R.id.re_school).getVisibility());
    }

    @Test
    public void aRecreatedHomeScreenListensForUserChangesOnce() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Recreating destroys the first instance and builds a new one, so a receiver the old
        // instance failed to unregister would still be counted below.
        home.recreate();                                    // as on a configuration change

        // Exactly one receiver for this action means the recreated screen registered once and the
        // destroyed one unregistered.
        assertEquals(1, shadowOf(home.get().getApplication()).getReceiversForIntent(new Intent("UpdateUserInformationAction")).size());
    }

    @Test
    public void theHomeScreensViewModelFetchesAUserFromTheServer() {
        FragmentActivity home = (FragmentActivity) AppStart.start(server, "com.zenvetix.activity.HomeActivity");
        HomeViewModel model = LViewModelProviders.of(home, HomeViewModel.class);

        model.queryUserModel("2002");
        // The request answers asynchronously, so the main looper is run for two seconds to let the
        // result reach the live data before it is read.
        AppStart.settle(java.time.Duration.ofSeconds(2));

        assertEquals("张小红", model.getWeatherLiveData().getValue().getUserName());
    }
}

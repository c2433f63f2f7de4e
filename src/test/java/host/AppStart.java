package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.config.ServerAddress;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import server.StubServer;

/**
 * The app's host here, in Android's place: the server stand-in runs on this machine and the address
 * setting points the app at it; Robolectric creates WisDomApplication from the manifest; the launcher
 * activity is found by its intent filter and launched; the storage permission is granted as a user
 * grants it; each activity the app starts next is started in turn, until the home screen is up.
 * Run it with: mvn -B -q test -Dtest=AppStart   (port: -Dwisdom.port=8765, else a free one)
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() {
        StubServer server = StubServer.start(Integer.getInteger("wisdom.port", 0));
        try {
            Activity home = start(server, "com.zenvetix.activity.HomeActivity");
            System.out.println("home screen: " + home.getClass().getName());
            for (String line : shows(home.getWindow().getDecorView(), new java.util.ArrayList<String>())) {
                System.out.println("  " + line);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the app against the server and follows the activities it opens until one of the
     * class named, which is returned.
     */
    public static Activity start(StubServer server, String untilClass) {
        prepare(server);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        for (int step = 0; step < 20; step++) {
            if (activity.getClass().getName().equals(untilClass)) {
                settle(Duration.ofSeconds(3));
                return activity;
            }
            grantRequestedPermissions(activity);
            settle(Duration.ofSeconds(3));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                continue;
            }
            activity = launch(next);
        }
        throw new IllegalStateException("the app did not reach " + untilClass + ", it stays at " + activity);
    }

    /**
     * What Android would have in place: the address setting pointing at the server, and a media
     * framework that knows how long each file or stream plays (Robolectric's player needs to be told).
     * And what a new process has that the test JVM keeps from the test before: ButterKnife's click
     * debounce open (it is reopened by a message on a main looper since reset).
     */
    public static void prepare(StubServer server) {
        System.setProperty(ServerAddress.PROPERTY, server.baseUrl());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's user (password 123456), stored as the login screen stores it. */
    public static UserModule signIn(String account) {
        try {
            UserModule user = RetrofitRequest.getInstance().getUserRetrofit()
                    .login("", account, MD5Util.getMD5Code("123456")).execute().body().getData();
            UserModelManger.getInstance().saveUserModel(user);
            return user;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity launch(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ShadowActivity.PermissionsRequest answered;

    /**
     * Answers the activity's last permission request as a user who allows it.
     */
    private static void grantRequestedPermissions(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Lets the main thread run for the given time, with the server's answers arriving meanwhile.
     */
    public static void settle(Duration time) {
        long steps = time.toMillis() / 100;
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The list's cell at position, made and bound by the list's own adapter, on screen or not. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View cell(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * What the screen shows, in layout order: each visible view that has an id, with its text.
     */
    public static java.util.List<String> shows(View view, java.util.List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String name = view.getResources().getResourceEntryName(view.getId());
            out.add(text.isEmpty() ? name : name + ": " + text);
        } else if (!text.isEmpty()) {
            out.add(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                shows(group.getChildAt(i), out);
            }
        }
        return out;
    }
}

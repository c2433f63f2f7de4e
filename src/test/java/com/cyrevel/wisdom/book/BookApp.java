package com.cyrevel.wisdom.book;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.WelcomeActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.HuibenGridShowActivity;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.picturebook.bean.DownloadInfoBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import com.lidroid.xutils.DbUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.AppStart;
import server.StubServer;

/**
 * The picture-book tests' host: the app pointed at the server, a user signed in as the login
 * screen does it, screens started as Android starts them, and the audio the app played.
 */
final class BookApp {
    static final List<DataSource> played = new ArrayList<>();
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private BookApp() {
    }

    /**
     * A fresh install signed in as account (none when null). The app keeps its books under one
     * folder and in one open database for the whole test run, so what earlier tests downloaded is
     * removed first.
     */
    static void start(StubServer server, String account) throws Exception {
        // NineOldAndroids keeps the main thread's running animations in statics that outlive a test;
        // the endless ones earlier screens left would hold back this test's click animations.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        delete(new File(SDFileManager.rootPath));
        DbUtils books = WisDomApplication.getInstance().getDbUtils();
        books.deleteAll(PictureBookBean.class);
        books.deleteAll(DownloadInfoBean.class);
        AppStart.prepare(server);
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        if (account != null) {
            AppStart.signIn(account);
        }
    }

    /** Deletes the files under file, but not the open databases. */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.getName().contains(".db")) {
            file.delete();
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        settle(3);
        return controller.get();
    }

    /** The user leaves: the screens opened close, the last first, as Android closes them. */
    static void stop(StubServer server) {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        server.stop();
    }

    /**
     * Android turns the screen as the activity asked (setRequestedOrientation), and recreates it
     * unless its manifest entry says it handles the change: the activity shown after the turn.
     */
    static Activity turn(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                boolean land = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
                controller.configurationChange();
                settle(1);
                return controller.get();
            }
        }
        throw new AssertionError(activity + " was not opened");
    }

    /** Book bookId's config as the server describes it to the signed-in reader. */
    static ImageBookConfigBean config(String bookId) throws IOException {
        UserModule user = UserModelManger.getInstance().getUserModel();
        return RetrofitRequest.getInstance().getTestRetrofit().queryBookDetail(bookId, user.getUserId(),
                user.getSchoolId(), user.getClassId() + "", user.getUserType()).execute().body().getData();
    }

    /** The controller Android drives the opened activity with (to pause and resume it). */
    static ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError(activity + " was not opened");
    }

    /** The activity that from started last, started in its turn; null when it started none. */
    static Activity next(Activity from) {
        settle(1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app started again from its launcher, with the storage the user allowed before: the
     * welcome screen does its start work (the home screen it then opens is not needed here).
     */
    static void restart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
    }

    /** The detail page of the book named, opened from its shelf (the grid of its type) as a reader does. */
    static Activity detailFromShelf(String type, String bookName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuibenGridShowActivity.class).putExtra("type", type);
        Activity grid = open(HuibenGridShowActivity.class, intent);
        RecyclerView list = ((PullRefreshRecyclerView) grid.findViewById(R.id.recycler_view)).getRefreshableView();
        until(() -> list.getAdapter().getItemCount() > 0, 10);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ScaleImageView cover = AppStart.cell(list, i).findViewById(R.id.book_img);
            if (cover != null && cover.getObject() instanceof PictureBookBean
                    && bookName.equals(((PictureBookBean) cover.getObject()).getBookName())) {
                cover.performClick();
                return next(grid);
            }
        }
        throw new AssertionError(bookName + " is not on the " + type + " shelf");
    }

    /** Downloads the book of its detail page as a reader does, until it can be read. */
    static void download(Activity detail) {
        detail.findViewById(R.id.downloadButton).performClick();
        untilShown(detail.findViewById(R.id.childRead), 20);
    }

    /** Where the app keeps the unpacked files of a downloaded book. */
    static File bookFile(int bookId, String name) {
        return new File(WisDomApplication.getInstance().getSDFileManager().getDownLoadPath(),
                "book" + bookId + File.separator + MD5Util.getMD5Code(name));
    }

    static boolean played(File file) {
        return played.contains(DataSource.toDataSource(file.getAbsolutePath()));
    }

    /** Lets the app run until the text view shows text, for at most seconds. */
    static void until(TextView view, String text, int seconds) {
        until(() -> text.contentEquals(view.getText()), seconds);
    }

    /** Lets the app run until the view shows, for at most seconds (downloads take real time). */
    static void untilShown(View view, int seconds) {
        until(() -> view.getVisibility() == View.VISIBLE, seconds);
    }

    static void until(BooleanSupplier done, int seconds) {
        for (int i = 0; i < seconds * 2 && !done.getAsBoolean(); i++) {
            AppStart.settle(Duration.ofMillis(500));
        }
    }

    static void settle(int seconds) {
        AppStart.settle(Duration.ofSeconds(seconds));
    }

    static String shows(Activity activity) {
        return AppStart.shows(activity.getWindow().getDecorView(), new ArrayList<String>()).toString();
    }
}

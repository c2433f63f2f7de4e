/*
 * Drives the reader's works page (FragmentLandActivity for book 1) and the original-works screen
 * in Robolectric, adding audio, camera photo, filmed video and gallery photo works through a tab's
 * add tile. Each test runs against its own StubServer, signed in as student1. Each capture ends in
 * name, which titles the work in the upload dialog; the test then reads the server's works rows
 * for user 2001 and counts files under /qiniu/. worksPage opens a tab and grid lays its list out
 * so tiles can be clicked; videoTab and film drive the recorder, and galleryPicture and
 * pickFirstPicture, also used by CirclePostMediaTest, drive the gallery selector. Other tests
 * cover pictures shown full screen, the dubbing tab and the selector after rotation.
 */
package com.cyrevel.wisdom.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.FragmentLandActivity;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.lornevik.imageselect.activity.ImageSelectActivity;
import com.lornevik.imageselect.activity.ImageShowActivity;
import com.lornevik.imageselect.activity.ImageShowLandActivity;
import com.lornevik.imageselect.fragment.ImageSelectFragment;
import com.lornevik.videorecord.VideoRecordActivity;
import com.zenvetix.activity.yuanchuang.OriginalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import host.AppStart;
import server.DubRows;
import server.StubServer;

/**
 * Capturing works on the reader's works page: adding one through its add tile by type.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureWorkTest {
    /**
     * A fresh StubServer for each test, started in setUp and stopped in tearDown, so rows and
     * uploaded files from one test never reach the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        AppStart.prepare(server);
        // Every test here runs as student1; the asserts find that child's rows under userId 2001.
        AppStart.signIn("student1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The works page as the reader's original-works button opens it, on the tab of the type (1 text .. 5 photo, 6 dubbing). */
    static Activity worksPage(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLandActivity.class)
                .putExtra("bookId", "1").putExtra("bookName", "小兔子种萝卜").putExtra("isLand", true)
                .putExtra("tag_for_direction", 2);
        // setup() takes the activity through create, start and resume, so the tab group and list
        // exist when the first settle runs.
        Activity works = Robolectric.buildActivity(FragmentLandActivity.class, intent).setup().get();
        // the page's first list comes in before a tab is chosen (a later answer for the first tab
        // would replace the chosen tab's list)
        AppStart.settle(Duration.ofSeconds(1));
        ((ViewGroup) works.findViewById(R.id.radio_group)).getChildAt(type - 1).performClick();
        // The tab's button is child type - 1 of the radio group, e.g. type 5 (photo) clicks child
        // 4; this settle lets the chosen tab's own list arrive before callers read the grid.
        AppStart.settle(Duration.ofSeconds(1));
        return works;
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out, so getChildAt would
     * return null; a 1000 by 1000 box is enough for the tiles used here. On the tabs these tests
     * add to, child 0 is the add tile.
     */
    static RecyclerView grid(Activity works) {
        RecyclerView list = works.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /** Names the work in the dialog the upload asks with. */
    static void name(String title) {
        // The naming dialog comes only after the capture step reaches it, so this waits, with a
        // limit of 5, for the newest dialog to be a MaterialDialog before typing into it.
        DubTest.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 5);
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        name.getInputEditText().setText(title);
        // Confirming submits the title; the one-second settle comes before callers read the
        // server's rows.
        name.getActionButton(DialogAction.POSITIVE).performClick();
        AppStart.settle(Duration.ofSeconds(1));
    }

    @Test
    public void anAudioWorkIsRecordedOnTheWorksPageUploadedAndListed() throws Exception {
        Dubbing.microphone();
        // Type 2 opens the audio tab; its add tile (child 0) brings up the views that jiang_icon,
        // play_audio_icon and save belong to.
        Activity works = worksPage(2);
        grid(works).getChildAt(0).performClick();
        AppStart.settle(Duration.ofMillis(300));
        // jiang_icon is tapped twice about 2.4 seconds apart (500 ms settle, 1000 ms real sleep,
        // 900 ms settle); the real sleep lets wall-clock time pass as well as the settles.
        works.findViewById(R.id.jiang_icon).performClick();
        AppStart.settle(Duration.ofMillis(500));
        Thread.sleep(1000);
        AppStart.settle(Duration.ofMillis(900));
        works.findViewById(R.id.jiang_icon).performClick();
        // play_audio_icon turning visible is the sign the take is ready; the wait allows a limit
        // of 5.
        DubTest.until(() -> works.findViewById(R.id.play_audio_icon).getVisibility() == View.VISIBLE, 5);
        assertEquals(View.VISIBLE, works.findViewById(R.id.play_audio_icon).getVisibility());

        works.findViewById(R.id.save).performClick();
        name("小兔子的歌");

        // The server starts empty for each test, so the first works row of user 2001 is this
        // upload.
        Map<String, Object> work = DubRows.of(server, "works", "userId", "2001").get(0);
        assertEquals("audio", work.get("modeType"));
        assertEquals("小兔子的歌", work.get("title"));
        // Exactly one file under /qiniu/ means the take was uploaded once.
        assertEquals(1, DubRows.files(server, "/qiniu/"));
        // back on the grid, the new work is listed after the add tile
        assertEquals(null, works.findViewById(R.id.save));
        // Two items: the add tile and the one new work, so the list was loaded again after the
        // save.
        assertEquals(2, grid(works).getAdapter().getItemCount());
    }
    @Test
    public void aPhotoTakenWithTheCameraIsUploadedAsAWork() throws Exception {
        // The camera permission is granted up front so no permission request comes between the tap
        // on the add tile and the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app keeps the storage of the first test and FileProvider the roots of its first use
        ShadowEnvironment.setExternalStorageDirectory(new File(SDFileManager.rootPath).getParentFile().toPath());
        // FileProvider keeps its parsed roots in the static map sCache; clearing it by reflection
        // makes the next uri be built from the storage directory set just above rather than from
        // roots cached earlier.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Activity works = worksPage(5);
        grid(works).getChildAt(0).performClick();
        // The add tile starts the camera for a result, with the file to write named in
        // EXTRA_OUTPUT.
        Intent camera = shadowOf(works).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its picture where the uri (the file provider's "external" root) names
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Strips the 10-character "/external/" prefix from the uri path and resolves the rest
        // under the external storage directory, e.g. "/external/a/b.jpg" becomes
        // <storage>/a/b.jpg.
        File file = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        // A real 64 by 48 PNG is written so the page finds a decodable picture at that file.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with an empty intent: the page must take the picture from EXTRA_OUTPUT, not
        // from the result data.
        shadowOf(works).receiveResult(camera, Activity.RESULT_OK, new Intent());
        name("我家的萝卜");

        Map<String, Object> work = DubRows.of(server, "works", "userId", "2001").get(0);
        assertEquals("photo", work.get("modeType"));
        assertEquals("我家的萝卜", work.get("title"));
        assertEquals(1, DubRows.files(server, "/qiniu/"));
        // Two items again: the add tile plus the new photo work.
        assertEquals(2, grid(works).getAdapter().getItemCount());
    }
    /** The works page on its video tab, its add tile tapped and the hint before filming taken. */
    private static Activity videoTab() {
        // Both permissions are granted so tapping the add tile leads to the hint dialog rather
        // than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // Robolectric reports no cameras unless they are added, so one back-facing camera at id 0
        // is registered, with a 480P profile for it below.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The profile: 60 s duration, MPEG-4 with H.264 at 2,000,000 bit/s, 30 fps, 720 by 480,
        // AAC at 96,000 bit/s, 44,100 Hz, one channel.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(60, CamcorderProfile.QUALITY_480P,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2000000, 30, 720, 480,
                MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        Activity works = worksPage(4);
        grid(works).getChildAt(0).performClick();
        // The add tile first shows a hint dialog naming the 5-second minimum; positive2 closes it,
        // after which the recorder has been started for a result, as film expects.
        assertEquals("录制视频的时长要超过5秒哦!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive2).performClick();
        return works;
    }

    /** Films a take of the given length on the recorder the works page opened, and hands it back. */
    private static void film(Activity works, String millis) throws Exception {
        // The recorder is built from the exact intent the works page started, so the
        // record_video_path extra the page chose is the file written below and the result pairs
        // with that request.
        Intent intent = shadowOf(works).getNextStartedActivityForResult().intent;
        assertEquals(VideoRecordActivity.class.getName(), intent.getComponent().getClassName());
        Activity recorder = Robolectric.buildActivity(VideoRecordActivity.class, intent).setup().get();
        SurfaceView surface = recorder.findViewById(R.id.surfaceView);
        // Robolectric's fake surface holder does not create a surface, so each registered callback
        // is given surfaceCreated by hand before recordVideo is tapped.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        // The first tap on recordVideo starts a take; the second tap below stops it.
        recorder.findViewById(R.id.recordVideo).performClick();
        // the camera writes the film to the file it was given
        String path = intent.getStringExtra("record_video_path");
        try (OutputStream out = new FileOutputStream(path)) {
            // 4096 zero bytes give the file content; its length comes only from the duration
            // metadata registered next, in milliseconds as a string, e.g. "6000" for 6 seconds.
            out.write(new byte[4096]);
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        recorder.findViewById(R.id.recordVideo).performClick();
        // Stopping makes the recorder finish with a result, which is handed to the works page as
        // Android would on return.
        assertTrue(recorder.isFinishing());
        shadowOf(works).receiveResult(intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
    }

    @Test
    public void aVideoRecordedWithTheCameraIsUploadedAsAWork() throws Exception {
        Activity works = videoTab();
        // 6000 ms is above the 5-second minimum, so the take goes on to the naming dialog and
        // upload.
        film(works, "6000");
        name("萝卜长高了");

        Map<String, Object> work = DubRows.of(server, "works", "userId", "2001").get(0);
        assertEquals("video", work.get("modeType"));
        assertEquals("萝卜长高了", work.get("title"));
        assertEquals(1, DubRows.files(server, "/qiniu/"));
        assertEquals(2, grid(works).getAdapter().getItemCount());
    }

    @Test
    public void aVideoUnderFiveSecondsIsNotUploadedAndIsFilmedAgain() throws Exception {
        Activity works = videoTab();
        // 3000 ms is under 5 seconds: a too-short dialog comes instead of naming, and its positive
        // button starts the recorder again.
        film(works, "3000");
        AppStart.settle(Duration.ofMillis(500));
        assertEquals("你录制的视频时间太短哦!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(VideoRecordActivity.class.getName(),
                shadowOf(works).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // No file under /qiniu/ and no works row: the short take was never uploaded.
        assertEquals(0, DubRows.files(server, "/qiniu/"));
        assertTrue(DubRows.of(server, "works", "userId", "2001").isEmpty());
    }

    @Test
    @Config(qualifiers = "land") // the works page of a landscape book holds the screen landscape
    public void aPictureWorkIsLookedAtFullScreen() throws Exception {
        // The url points at the stub server, so the full-screen view can load a real drawable from
        // it.
        String url = server.baseUrl() + "/works/2001/radish.png";
        // Saves an image work with this url through the app's test Retrofit service; execute()
        // runs the call synchronously, so the work exists before the page opens.
        RetrofitRequest.getInstance().getTestRetrofit().saveData("大萝卜", url, "image", "1", "2001").execute();
        Activity works = worksPage(3);
        // Tab 3 lists the add tile at child 0, so child 1 is the saved work; tapping it shows the
        // view whose img opens the picture full screen.
        grid(works).getChildAt(1).performClick();
        AppStart.settle(Duration.ofMillis(500));
        works.findViewById(R.id.img).performClick();

        // Under the land qualifier the page starts ImageShowLandActivity, with the single url in
        // the IMGS list.
        Intent intent = shadowOf(works).getNextStartedActivity();
        assertEquals(Collections.singletonList(url), intent.getStringArrayListExtra(ImageShowActivity.IMGS));
        assertEquals(ImageShowLandActivity.class.getName(), intent.getComponent().getClassName());
        Activity show = Robolectric.buildActivity(ImageShowLandActivity.class, intent).setup().get();
        // The picture's container is the first child of the content view; the wait allows a limit
        // of 10 for the image to be added and decoded.
        ViewGroup root = (ViewGroup) show.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) root.getChildAt(0);
        DubTest.until(() -> frame.getChildCount() == 1 && ((ImageView) frame.getChildAt(0)).getDrawable() != null, 10);
        assertNotNull(((ImageView) frame.getChildAt(0)).getDrawable());
        // a tap closes it
        frame.performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void aPictureShownFullScreenStaysWhenTheScreenIsRebuilt() throws Exception {
        // The viewer is opened directly with one url, without going through the works page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                .putStringArrayListExtra(ImageShowActivity.IMGS, new ArrayList<>(
                        Collections.singletonList(server.baseUrl() + "/works/2001/radish.png")));
        ActivityController<ImageShowActivity> controller = Robolectric.buildActivity(ImageShowActivity.class, intent).setup();
        // e.g. a change of font size or dark mode rebuilds the screen with its saved state
        controller.recreate();
        // After recreate, the frame must hold exactly one image with a drawable: neither empty nor
        // a second image added next to a restored one.
        ViewGroup frame = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        DubTest.until(() -> frame.getChildCount() == 1 && ((ImageView) frame.getChildAt(0)).getDrawable() != null, 10);
        assertEquals(1, frame.getChildCount());
        assertNotNull(((ImageView) frame.getChildAt(0)).getDrawable());
    }

    @Test
    public void theDubbingTabHasNoAddTileAndEachTileOpensItsOwnDub() throws Exception {
        // older is the id returned for the first of two dubs published by the signed-in student1.
        int older = ListenDubTest.published(server, AppStart.signIn("student1"));
        ListenDubTest.published(server, AppStart.signIn("student1"));
        Activity works = worksPage(6);
        RecyclerView grid = grid(works);
        // Two items for two dubs: the dubbing tab has no add tile taking a place in the grid.
        assertEquals(2, grid.getAdapter().getItemCount());
        // newest first: the second tile is the older dub
        grid.getChildAt(1).performClick();
        // The tile starts ListenDubActivity with the dub as a SamplePeiyinBean parcelable, whose
        // id must be the older dub's.
        Intent dub = shadowOf(works).getNextStartedActivity();
        assertEquals(ListenDubActivity.class.getName(), dub.getComponent().getClassName());
        assertEquals(older, ((SamplePeiyinBean) dub.getParcelableExtra("SamplePeiyinBean")).getId());
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsUploadedAsAWork() throws Exception {
        // A PNG is put in the gallery before the screen opens, so the selector finds exactly one
        // picture.
        galleryPicture();
        // as the reading screen's original button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OriginalActivity.class)
                .putExtra("bookId", "1").putExtra("bookName", "小兔子种萝卜");
        FragmentActivity original = (FragmentActivity) Robolectric.buildActivity(OriginalActivity.class, intent).setup().get();
        original.findViewById(R.id.takePhoto).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // After takePhoto, the fragment whose arguments carry type 5 (photo, as in worksPage) is
        // looked up; if none has it, photos stays null and the click below throws, and if several
        // do, the last one found is used.
        View photos = null;
        for (Fragment f : original.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == 5) {
                photos = f.getView();
            }
        }
        photos.findViewById(R.id.tv_original_add).performClick();

        // The add button starts the gallery selector for a result; pickFirstPicture picks its one
        // picture and hands it back.
        pickFirstPicture(original);
        name("我家的萝卜");

        Map<String, Object> work = DubRows.of(server, "works", "userId", "2001").get(0);
        assertEquals("photo", work.get("modeType"));
        assertEquals("我家的萝卜", work.get("title"));
        assertEquals(1, DubRows.files(server, "/qiniu/"));
    }

    @Test
    public void theGallerySelectorTurnedSidewaysShowsOneGrid() throws Exception {
        galleryPicture();
        // The selector is opened by itself, then the device is turned sideways and the activity
        // recreated, as a rotation would do.
        ActivityController<ImageSelectActivity> opened = Robolectric.buildActivity(ImageSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageSelectActivity.class)).setup();
        RuntimeEnvironment.setQualifiers("+land");
        opened.recreate();
        // Every ImageSelectFragment the manager holds after recreation is counted; exactly one
        // means no second grid was added next to the restored one.
        int grids = 0;
        for (Fragment f : opened.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageSelectFragment) {
                grids++;
            }
        }
        assertEquals(1, grids);
    }

    /** The device's gallery holds a picture. */
    static void galleryPicture() throws Exception {
        // Inserts a gallery row with a name and PNG type; the provider assigns the file path,
        // which is read back from the DATA column.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "radish.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File photo;
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The uri names the one inserted row, so the first row of the cursor is it.
            c.moveToFirst();
            photo = new File(c.getString(0));
        }
        // The parent directories may not exist yet; the PNG is then written at that path so the
        // selector loads a real file.
        photo.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Picks the gallery's one picture on the selector the screen opened, and hands it back. */
    static void pickFirstPicture(Activity from) {
        // The screen must have started the selector for a result just before; building the
        // selector from that intent makes the result pair with the request.
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        ActivityController<ImageSelectActivity> opened = Robolectric.buildActivity(ImageSelectActivity.class, pick.intent).setup();
        Activity selector = opened.get();
        // The picture grid is the first GridView found depth-first under the decor view.
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        DubTest.until(() -> grid.getAdapter().getCount() == 1, 5);
        // Selects position 0, the gallery's only picture.
        grid.performItemClick(null, 0, 0);
        // The done button is found by its place in the layout: child 2 of the first child of the
        // grid's parent. After one pick its label starts with the count 1.
        TextView done = (TextView) ((ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(0)).getChildAt(2);
        assertTrue(done.getText().toString().startsWith("完成(1/"));
        done.performClick();
        DubTest.until(selector::isFinishing, 5);
        assertTrue(selector.isFinishing());
        // The selector's result code and data are handed to the opening screen as Android would on
        // return.
        shadowOf(from).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // finished, the selector is destroyed as Android destroys it
        opened.pause().stop().destroy();
    }

    /**
     * Depth-first search: returns view itself if it is of type, else the first match among its
     * children in index order, else null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

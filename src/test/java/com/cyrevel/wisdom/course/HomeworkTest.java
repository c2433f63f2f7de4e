/*
 * Seeds free course 3, whose lesson 51 has drawing task 61 and dubbing task 62, and opens the
 * lesson's tasks from the course page. Each kind of homework is then driven to the server: a
 * drawing through the camera screen's album choice, a dubbing by recording pages and sharing, and
 * the seed's picture fill-in in course 1 by typing into its blank. Watch rows with finishRate 100
 * unlock tasks; without them, or without the course, a tap only shows a toast. Results are read
 * back from submissions rows, and two tests hold server replies to check screens that load after a
 * tap.
 */
package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dub.dialog.ExpertEvaDialog;
import com.zenvetix.activity.ImgWorkShowActivity;
import com.zenvetix.activity.course.CameraActivity;
import com.zenvetix.activity.course.CourseDetailActivity;
import com.zenvetix.activity.course.CourseTaskActivity;
import com.zenvetix.activity.course.DubTaskActivity;
import com.zenvetix.activity.course.DubWorkShowActivity;
import com.zenvetix.activity.course.ImgDownLoadActivity;
import com.zenvetix.activity.course.ImgTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import host.AppStart;
import server.SchoolRows;
import server.ServerState;
import server.StubServer;

/**
 * Course homework: a lesson's tasks, opened from the course page, locked without the course or
 * enough watching; a drawing handed in as a photo from the album, a dubbing recorded page by page,
 * and a picture fill-in answered on its picture, each uploaded and saved on the server for the
 * teacher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class HomeworkTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        AppStart.prepare(server);
        AppStart.signIn("student1");
        // a free course whose lesson has a drawing to hand in
        SchoolRows.add(server, "courses", "{\"id\":3,\"courseDesc\":\"画画课\",\"keyword\":\"画画\",\"price\":0,\"state\":2,"
                + "\"introduce\":[],\"contents\":[{\"id\":51,\"title\":\"第一课 画萝卜\",\"type\":\"book\",\"bookId\":1}],"
                + "\"works\":[{\"id\":61,\"title\":\"画一画你的萝卜\",\"type\":\"image\",\"contentId\":51,\"bookId\":\"1\","
                + "\"mainPoint\":\"观察与想象\",\"content\":\"[{\\\"content\\\":\\\"/media/img/work61.png\\\"}]\"},"
                + "{\"id\":62,\"title\":\"给 The Red Ball 配音\",\"type\":\"book\",\"contentId\":51,\"bookId\":\"3\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens course 3, taps the folding text of its first lesson and follows the started activity,
     * which must be the tasks screen.
     */
    private Activity lessonTasks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", 3);
        Activity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        ((RecyclerView) detail.findViewById(R.id.rcv_CourseContent)).getChildAt(0).findViewById(R.id.text_folding).performClick();
        return Area.follow(detail, CourseTaskActivity.class);
    }

    @Test
    public void aDrawingIsHandedInFromTheAlbum() throws Exception {
        // A full watch of lesson 51, so the task passes the watching check.
        SchoolRows.add(server, "watches", "{\"userId\":\"2001\",\"contentId\":\"51\",\"finishRate\":100}");
        Activity tasks = lessonTasks();
        RecyclerView list = tasks.findViewById(R.id.rcv_task);
        assertEquals("未完成", ((TextView) list.getChildAt(0).findViewById(R.id.tv_task_state)).getText().toString());
        list.getChildAt(0).performClick();
        Activity work = Area.follow(tasks, ImgDownLoadActivity.class);

        work.findViewById(R.id.img_up).performClick();
        Activity camera = Area.follow(work, CameraActivity.class);
        // The album option starts a picking activity, and its result is fed back to the camera
        // screen below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_bottom).performClick();   // 相册
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "drawing.png");
        // Writes a real 8x8 PNG with desktop ImageIO, so the camera screen gets a file it can
        // read.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        // The picked file's uri comes back as the result data of the activity the camera screen
        // started.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        AppStart.settle(Duration.ofSeconds(3));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The camera screen's result intent is delivered to the work screen as if the camera
        // screen had returned to it.
        shadowOf(work).receiveResult(new Intent(work, CameraActivity.class), Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        AppStart.settle(Duration.ofSeconds(2));

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> handedIn = SchoolRows.of(server, "submissions", "workId", "61");
        assertEquals(1, handedIn.size());
        assertEquals("2001", handedIn.get(0).get("userId"));
        // The stored fileUrl must point at the stub server, which shows the photo was uploaded
        // there.
        assertTrue(handedIn.get(0).get("fileUrl").toString().startsWith(server.baseUrl()));
    }

    @Test
    public void tasksStayLockedWithoutTheCourseOrEnoughWatching() {
        // Course 1 is for members only and student1 has no membership here, so its task shows the
        // permission toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", 1);
        Activity membersOnly = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        ((RecyclerView) membersOnly.findViewById(R.id.rcv_CourseContent)).getChildAt(0).findViewById(R.id.text_folding).performClick();
        Activity tasks = Area.follow(membersOnly, CourseTaskActivity.class);
        ((RecyclerView) tasks.findViewById(R.id.rcv_task)).getChildAt(0).performClick();
        assertEquals("当前没有权限解锁呢", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tasks).getNextStartedActivity());

        // Course 3 is free, but this test seeds no watch row, so the task shows the 60% toast
        // instead.
        tasks = lessonTasks();
        ((RecyclerView) tasks.findViewById(R.id.rcv_task)).getChildAt(0).performClick();
        assertEquals("需要观看视频超过60%才能解锁呢", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tasks).getNextStartedActivity());
    }

    @Test
    public void aPictureFillInIsAnsweredOnItsPictureAndHandedIn() throws Exception {
        // the seed's members course, for a member (as only test code may make one) who watched the lesson
        ServerState.set(server, "users", "userId", "2001", "vipEnd", "2099-12-31 23:59:59");
        // Signs in again after the membership is set on the server, so the session carries it.
        AppStart.signIn("student1");
        // Content 11 is the lesson of seeded course 1 that is opened below.
        SchoolRows.add(server, "watches", "{\"userId\":\"2001\",\"contentId\":\"11\",\"finishRate\":100}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", 1);
        Activity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        ((RecyclerView) detail.findViewById(R.id.rcv_CourseContent)).getChildAt(0).findViewById(R.id.text_folding).performClick();
        Activity tasks = Area.follow(detail, CourseTaskActivity.class);
        ((RecyclerView) tasks.findViewById(R.id.rcv_task)).getChildAt(1).performClick();
        Activity work = Area.follow(tasks, ImgTaskActivity.class);

        ViewGroup picture = work.findViewById(R.id.editTextContainer);
        // The last child of the picture's container is the blank; masking with TYPE_MASK_CLASS
        // compares only the class bits, so extra input flags do not matter.
        EditText blank = (EditText) picture.getChildAt(picture.getChildCount() - 1);
        assertEquals(InputType.TYPE_CLASS_NUMBER, blank.getInputType() & InputType.TYPE_MASK_CLASS);
        blank.setText("3");
        work.findViewById(R.id.img_continue).performClick();
        AppStart.settle(Duration.ofSeconds(3));

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> handedIn = SchoolRows.of(server, "submissions", "workId", "23");
        assertEquals(1, handedIn.size());
        // For a fill-in, fileUrl holds the answers as JSON rather than a file address.
        assertTrue(handedIn.get(0).get("fileUrl").toString().contains("\"answer\":\"3\""));
    }

    @Test
    public void aDrawingHandedInShowsItsRequirementsOnceItHasArrived() {
        // A waiting-correction submission for task 61 makes the task open the show screen instead
        // of the upload screen.
        SchoolRows.add(server, "submissions", "{\"workId\":\"61\",\"contentId\":\"51\",\"courseId\":\"3\",\"userId\":\"2001\","
                + "\"classId\":\"101\",\"fileUrl\":\"/media/img/work61.png\",\"fileType\":\"image\",\"status\":\"waitcorrect\"}");
        Activity tasks = lessonTasks();
        ((RecyclerView) tasks.findViewById(R.id.rcv_task)).getChildAt(0).performClick();
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ImgWorkShowActivity.class.getName(), next.getComponent().getClassName());
        // A one-element array lets the lambda hand out the activity it builds.
        Activity[] work = new Activity[1];
        ServerState.holding(server, () -> {                 // 作业要求 tapped before the work has come
            work[0] = Robolectric.buildActivity(ImgWorkShowActivity.class, next).setup().get();
            work[0].findViewById(R.id.img_need).performClick();
        });
        AppStart.settle(Duration.ofSeconds(2));

        // With the work arrived, the tap shows the mainPoint seeded in setUp.
        work[0].findViewById(R.id.img_need).performClick();
        assertEquals("观察与想象", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    /** A tap as a user gives it, a second or more after the last (the screen drops quicker repeats, by the clock). */
    private static void tap(Activity a, int id) throws InterruptedException {
        // Sleeps a full second before each tap so the screen does not drop it as a quick repeat.
        Thread.sleep(1000);
        a.findViewById(id).performClick();
    }

    @Test
    public void aRecordedPageOpensItsExpertReadingAndARedoStoppedEarlyNoLongerCounts() throws Exception {
        SchoolRows.add(server, "watches", "{\"userId\":\"2001\",\"contentId\":\"51\",\"finishRate\":100}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity tasks = lessonTasks();
        ((RecyclerView) tasks.findViewById(R.id.rcv_task)).getChildAt(1).performClick();
        DubTaskActivity dub = Area.follow(tasks, DubTaskActivity.class);
        TextView count = dub.findViewById(R.id.textView_dubTaskAct_dubCount);
        String before = count.getText().toString();       // the other dubbing test records pages 1 and 3
        ((ViewPager) dub.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        AppStart.settle(Duration.ofSeconds(1));
        // One tap starts the countdown and recording, six seconds pass, and a second tap stops it.
        tap(dub, R.id.scaleImageView_dubTaskAct_startRecord);
        AppStart.settle(Duration.ofSeconds(6));
        tap(dub, R.id.scaleImageView_dubTaskAct_startRecord);
        AppStart.settle(Duration.ofSeconds(2));
        assertTrue(dub.isPageDone(1));
        tap(dub, R.id.linearLayout_dubTaskAct_eva);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExpertEvaDialog);
        ShadowDialog.getLatestDialog().dismiss();
        AppStart.settle(Duration.ofSeconds(1));

        tap(dub, R.id.scaleImageView_dubTaskAct_startRecord);   // record page 2 again: the old take goes
        // The dialog's start confirms the redo.
        ShadowDialog.getLatestDialog().findViewById(R.id.start).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        tap(dub, R.id.scaleImageView_dubTaskAct_startRecord);   // and stopped while the clock counts down
        AppStart.settle(Duration.ofSeconds(1));
        // The redo stopped during the countdown leaves the count as it was and the page not done.
        assertEquals(before, count.getText().toString());
        assertFalse(dub.isPageDone(1));
    }

    @Test
    public void aDubbingIsRecordedPageByPageAndHandedIn() throws Exception {
        SchoolRows.add(server, "watches", "{\"userId\":\"2001\",\"contentId\":\"51\",\"finishRate\":100}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity tasks = lessonTasks();
        ((RecyclerView) tasks.findViewById(R.id.rcv_task)).getChildAt(1).performClick();
        Activity dub = Area.follow(tasks, DubTaskActivity.class);
        TextView count = dub.findViewById(R.id.textView_dubTaskAct_dubCount);
        assertEquals("已录0/3", count.getText().toString());

        // Stepping by 2 visits indexes 0 and 2, leaving the middle page unrecorded.
        for (int page = 0; page < 3; page += 2) {           // pages 1 and 3
            ((ViewPager) dub.findViewById(R.id.viewPager)).setCurrentItem(page, false);
            AppStart.settle(Duration.ofSeconds(1));
            tap(dub, R.id.scaleImageView_dubTaskAct_startRecord);
            AppStart.settle(Duration.ofSeconds(6));         // 3, 2, 1, then the page is read
            tap(dub, R.id.scaleImageView_dubTaskAct_startRecord);
            AppStart.settle(Duration.ofSeconds(2));
        }
        // Two of the book's three pages are now recorded.
        assertEquals("已录2/3", count.getText().toString());
        tap(dub, R.id.imageView_dubTaskAct_share);
        AppStart.settle(Duration.ofSeconds(3));

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> handedIn = SchoolRows.of(server, "submissions", "workId", "62");
        assertEquals(1, handedIn.size());

        tasks = lessonTasks();                              // the dubbing handed in shows every page of its book
        ((RecyclerView) tasks.findViewById(R.id.rcv_task)).getChildAt(1).performClick();
        Activity show = Area.follow(tasks, DubWorkShowActivity.class);
        ViewPager pager = show.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        String[] texts = {"A puppy sees a red ball.", "The puppy runs after the ball.", "Now the puppy and the ball rest under a tree."};
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            AppStart.settle(Duration.ofSeconds(1));
            // Each page's image name ends with its one-based number, e.g. /b3p1.png for index 0.
            assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getArguments().getString("imgUrl").endsWith("/b3p" + (page + 1) + ".png"));
            assertEquals(texts[page], ((TextView) show.findViewById(R.id.textView_dubTaskAct_evaluateText)).getText().toString());
            // Index 1, the page never recorded, is the only one whose score and play views are
            // hidden.
            int shown = page == 1 ? View.GONE : View.VISIBLE;    // score and recording on the recorded pages only
            assertEquals(shown, show.findViewById(R.id.linearLayout_dubTaskAct_eva).getVisibility());
            assertEquals(shown, show.findViewById(R.id.img_play).getVisibility());
        }
    }
}

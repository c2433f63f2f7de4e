/*
 * Opens the course page for a course id passed as an intent extra. It checks the lesson list, the
 * lock and the buy button for a student without membership, and which lesson taps start the player
 * with which extras. It also checks the player's stop with its pay overlay after the trial, the
 * homework button, and the book pager when the server's replies are held while the player is
 * paused. Each test starts its own stub server, prepares the app and signs in as student1.
 */
package com.cyrevel.wisdom.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.zenvetix.activity.course.CourseDetailActivity;
import com.zenvetix.activity.course.CoursePlayActivity;
import com.zenvetix.activity.course.CourseTaskActivity;
import com.zenvetix.activity.course.mediaijk.JZMediaSystem;
import com.zenvetix.widght.CoursePlayVideo;

import cn.jzvd.JZMediaInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import host.AppStart;
import server.SchoolRows;
import server.ServerState;
import server.StubServer;

/**
 * Courses: the course page from the server, with its lessons locked behind membership for a student
 * who has none, the player's trial for such a student, and the player's way to the lesson's homework.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CourseTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        AppStart.prepare(server);
        AppStart.signIn("student1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the course page for courseId and waits two seconds before its lists are read.
     */
    private Activity openCourse(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", courseId);
        Activity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        return detail;
    }

    @Test
    public void aMembersCourseOpensOnlyItsFirstLessonToOthers() {
        Activity detail = openCourse(1);
        RecyclerView lessons = detail.findViewById(R.id.rcv_CourseContent);
        assertEquals(2, lessons.getAdapter().getItemCount());
        assertEquals("开通会员", ((TextView) detail.findViewById(R.id.buy_button)).getText().toString());
        assertEquals(View.VISIBLE, lessons.getChildAt(1).findViewById(R.id.img_content_lock).getVisibility());

        // Tapping the locked second lesson starts nothing, while the first lesson starts the
        // player; getBooleanExtra defaults to true, so a missing canPlay extra would fail the
        // check.
        lessons.getChildAt(1).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        lessons.getChildAt(0).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(false, play.getBooleanExtra("canPlay", true));
    }

    @Test
    public void theTrialStopsAnUnpaidStudentAtOneFifthOfTheVideo() {
        // Every media source reports a 10000 ms duration with no preparation delay, so one fifth
        // of it is 2000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Seeds paid course 2 with a single lesson whose content is a video file; for it the buy
        // button must read 立即购买 rather than the membership text.
        SchoolRows.add(server, "courses", "{\"id\":2,\"courseDesc\":\"看视频学画画\",\"keyword\":\"画画\",\"price\":30,"
                + "\"vipPrice\":20,\"state\":3,\"introduce\":[],\"contents\":[{\"id\":41,\"title\":\"第一课 画小兔\","
                + "\"type\":\"audio\",\"content\":\"/media/course/41.mp4\"}]}");
        Activity detail = openCourse(2);
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.buy_button)).getText().toString());
        ((RecyclerView) detail.findViewById(R.id.rcv_CourseContent)).getChildAt(0).performClick();
        Activity play = Robolectric.buildActivity(CoursePlayActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        CoursePlayVideo video = play.findViewById(R.id.jzvd_std);
        JZMediaInterface.SAVED_SURFACE = null;          // the video surface appears, as on a device
        video.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        AppStart.settle(Duration.ofMillis(500));       // prepared; its first frame is drawn
        // The test fires the rendering-start info on the shadow player's info listener itself,
        // standing in for the first frame drawn on a device.
        shadowOf(((JZMediaSystem) video.mediaInterface).mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Eight seconds runs far past the 2000 ms trial point, so playback must have stopped by
        // now.
        AppStart.settle(Duration.ofSeconds(8));

        assertFalse(video.mediaInterface.isPlaying());
        assertEquals(View.VISIBLE, video.payOverlay.getVisibility());
        long stoppedAt = video.mediaInterface.getCurrentPosition();
        // The stop is accepted anywhere from 2000 ms up to just under 5000 ms.
        assertTrue(stoppedAt >= 2000 && stoppedAt < 5000);
    }

    @Test
    public void thePlayersHomeworkButtonOpensTheLessonsTasks() {
        Activity detail = openCourse(1);
        ((RecyclerView) detail.findViewById(R.id.rcv_CourseContent)).getChildAt(0).performClick();
        Activity play = Robolectric.buildActivity(CoursePlayActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        play.findViewById(R.id.re_course_works).performClick();
        Intent tasks = shadowOf(play).getNextStartedActivity();
        assertEquals(CourseTaskActivity.class.getName(), tasks.getComponent().getClassName());
    }

    @Test
    public void thePlayerLeftBeforeItsBookHasComeShowsTheBookOnReturn() {
        Activity detail = openCourse(1);
        ((RecyclerView) detail.findViewById(R.id.rcv_CourseContent)).getChildAt(0).performClick();
        Intent lesson = shadowOf(detail).getNextStartedActivity();
        ActivityController<CoursePlayActivity> play = Robolectric.buildActivity(CoursePlayActivity.class, lesson);
        // Setup and pause both run inside the hold, so the player is paused before its book reply
        // comes; resume then happens outside it.
        ServerState.holding(server, () -> play.setup().pause());     // left while its book is on the way
        play.resume();
        AppStart.settle(Duration.ofSeconds(2));
        // After resume the big pager must hold the book's three pages.
        assertEquals(3, ((ViewPager) play.get().findViewById(R.id.big_play_view)).getAdapter().getCount());
    }
}

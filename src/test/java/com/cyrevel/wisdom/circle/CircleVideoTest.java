/*
 * Adds a post with one video attachment to the stub server, opens the circle home as student1 and
 * finds that post's row by its text. Tapping the attachment raises the post's stored view count
 * from 0 to "1", which is read back with ServerState.get. The same tap starts a player intent
 * carrying the video url. Opening that intent shows the attachment's description as the player's
 * title.
 */
package com.cyrevel.wisdom.circle;

import static com.cyrevel.wisdom.circle.Screens.open;
import static com.cyrevel.wisdom.circle.Screens.text;
import static host.AppStart.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.wisdom.read.HuiBenCircleActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * A classmate's post with a video: tapping the video plays it under its description, and the post
 * counts one more view.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleVideoTest {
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
    public void aPostsVideoPlaysUnderItsDescriptionAndThePostCountsAView() {
        String video = server.baseUrl() + "/media/video/dance.mp4";
        // Post 9 starts with skimNum 0, so one tap should give "1". The attachment JSON uses the
        // key "discription", and the player's title is read from it.
        ServerState.add(server, "posts", "id", "9", "circleId", "32324", "userId", "2002", "content", "看我跳舞", "objectType", "text",
                "attachUrl", "[{\"url\":\"" + video + "\",\"discription\":\"兔子舞\"}]", "createTime", "2024-03-02 10:00:00",
                "skimNum", 0, "topFlag", "0", "essenceFlag", "0", "scope", "school", "schoolId", "226", "classId", "101");
        signIn("student1");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        RecyclerView posts = home.findViewById(R.id.recycler_view);
        // Scans the laid-out rows and keeps the last whose text matches. If none matches, post
        // stays null and the lookup below fails.
        View post = null;
        for (int i = 0; i < posts.getChildCount(); i++) {
            if ("看我跳舞".equals(text(posts.getChildAt(i), R.id.postComment))) {
                post = posts.getChildAt(i);
            }
        }
        RecyclerView attachments = post.findViewById(R.id.attachRecyclerView);
        // The nested list is laid out by hand so that child 0 exists to click.
        attachments.measure(0, 0);
        attachments.layout(0, 0, 1000, 300);
        attachments.getChildAt(0).findViewById(R.id.attach_image_view).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // The view count is checked on the server side after settling, not on screen.
        assertEquals("1", ServerState.get(server, "posts", "id", "9", "skimNum"));

        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(video, play.getStringExtra("videoUrl"));
        VideoPlayerActivity player = open(VideoPlayerActivity.class, play);
        assertEquals("兔子舞", text(player.getWindow().getDecorView(), R.id.title));
    }
}

/*
 * Drives the picture-book circle's post screen in Robolectric against a StubServer started fresh
 * for each test. One test records a voice through RecordAudioActivity; the other picks a gallery
 * photo with CaptureWorkTest's helpers and also opens it full screen. Both check that one file
 * reached /qiniu/ before sending, then that the posts row of user 2002 (student2) carries the text
 * or the attachment url. Both tests sign in before calling postScreen.
 */
package com.cyrevel.wisdom.dub;

import static com.cyrevel.wisdom.circle.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.read.BrowseImageFileActivity;
import com.cyrevel.wisdom.read.HbCirclePostActivity;
import com.cyrevel.wisdom.read.HuiBenCircleActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.RecordAudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;

import host.AppStart;
import server.DubRows;
import server.StubServer;

/**
 * Media captured into a post of the picture-book circle.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostMediaTest {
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

    /** The post screen as the circle's add button opens it. */
    private static HbCirclePostActivity postScreen() {
        // Opens the circle home, taps add_post and opens the post screen from the intent that tap
        // started.
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        home.findViewById(R.id.add_post).performClick();
        return open(HbCirclePostActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aVoiceRecordedIntoAPostIsAttachedAndPosted() throws Exception {
        Dubbing.microphone();
        AppStart.signIn("student2");
        HbCirclePostActivity post = postScreen();
        post.findViewById(R.id.lin_dub_recode).performClick();
        AppStart.settle(Duration.ofSeconds(1));

        // lin_dub_recode starts RecordAudioActivity for a result; the recording board is built
        // from that same intent so its result pairs with the request.
        ShadowActivity.IntentForResult record = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(RecordAudioActivity.class.getName(), record.intent.getComponent().getClassName());
        Activity board = open(RecordAudioActivity.class, record.intent);
        // 1.5 seconds of real time plus a settle pass before confirm_record, so the take has
        // length.
        Thread.sleep(1500);
        AppStart.settle(Duration.ofMillis(500));
        board.findViewById(R.id.confirm_record).performClick();
        assertTrue(board.isFinishing());
        // The board's result goes back to the post screen, which uploads the take; the two-second
        // settle comes before the upload is counted.
        shadowOf(post).receiveResult(record.intent, shadowOf(board).getResultCode(), shadowOf(board).getResultIntent());
        AppStart.settle(Duration.ofSeconds(2));
        assertEquals(1, DubRows.files(server, "/qiniu/"));

        ((TextView) post.findViewById(R.id.dub_share_text)).setText("听我讲小兔子");
        post.findViewById(R.id.send).performClick();
        AppStart.settle(Duration.ofSeconds(2));
        assertTrue(post.isFinishing());
        Map<String, Object> sent = DubRows.of(server, "posts", "userId", "2002").get(0);
        assertEquals("听我讲小兔子", sent.get("content"));
        // attachUrl holds the uploaded take, found by its .mp3 name.
        assertTrue(String.valueOf(sent.get("attachUrl")).contains(".mp3"));
    }
    @Test
    public void aPickedPhotoIsAttachedLookedAtAndPosted() throws Exception {
        CaptureWorkTest.galleryPicture();
        AppStart.signIn("student2");
        HbCirclePostActivity post = postScreen();
        post.findViewById(R.id.lin_add_photo).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // The selector was started by lin_add_photo; the picked photo is uploaded once it comes
        // back, before send.
        CaptureWorkTest.pickFirstPicture(post);
        AppStart.settle(Duration.ofSeconds(2));
        assertEquals(1, DubRows.files(server, "/qiniu/"));

        // the attached picture opens full screen
        RecyclerView attached = post.findViewById(R.id.attachViewList);
        // Laid out 1000 by 400 so the attachment list creates the first row that is tapped.
        attached.measure(0, 0);
        attached.layout(0, 0, 1000, 400);
        attached.getChildAt(0).findViewById(R.id.attachment_image).performClick();
        Intent intent = shadowOf(post).getNextStartedActivity();
        assertEquals(BrowseImageFileActivity.class.getName(), intent.getComponent().getClassName());
        Activity browse = open(BrowseImageFileActivity.class, intent);
        // The browser shows a single page, counted 1/1.
        assertEquals("1/1", ((TextView) browse.findViewById(R.id.indication)).getText().toString());
        assertEquals(1, ((ViewPager) browse.findViewById(R.id.image_viepager)).getAdapter().getCount());
        browse.finish();

        post.findViewById(R.id.send).performClick();
        AppStart.settle(Duration.ofSeconds(2));
        assertTrue(post.isFinishing());
        String sentUrls = String.valueOf(DubRows.of(server, "posts", "userId", "2002").get(0).get("attachUrl"));
        // sentUrls is also the assertion's message, so a failure prints what was sent.
        assertTrue(sentUrls, sentUrls.contains(".jpg"));
    }
}

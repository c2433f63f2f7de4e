/*
 * Tests the dubbing screen recording in real time against the stub server, with Dubbing.microphone
 * feeding a tone to the shadowed recorder. open builds DubActivity for a book id and name and
 * waits for its pages. until polls a condition, both settling the app's tasks and sleeping real
 * time so the recording and scoring threads can advance. setUp clears the app's cache folder, so
 * the count starts at 0 of 3 in each test. Cases cover a scored book (1), an English book scored
 * word by word (3), a book recorded without a score (2), a denied microphone, and a take that ends
 * on silence; open, clear and until are also used by other tests.
 */
package com.cyrevel.wisdom.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.NewDubShareActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dub.activity.DubActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.AppStart;
import server.DubRows;
import server.StubServer;

/**
 * Dubbing a book page by page: record a page, have it scored, play it back, and publish the dub.
 */
@RunWith(RobolectricTestRunner.class)
public class DubTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        AppStart.prepare(server);
        AppStart.signIn("student1");
        Dubbing.microphone();
        // the app keeps its cache folder for the process: each test begins with no dub recorded
        clear(new File(WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath()));
    }

    /**
     * Deletes everything below dir, depth first so that each folder is empty when it is deleted,
     * but keeps dir itself; a file or a missing folder lists as null and adds nothing.
     */
    static void clear(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            clear(files[i]);
            files[i].delete();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs up to seconds times 5 rounds, each settling 200 ms of app time and sleeping 100 ms of
     * real time. For 10 that is 50 rounds: 10 s of app time and about 5 s of real sleep. The loop
     * returns quietly on timeout or interrupt, so callers assert afterwards.
     */
    static void until(BooleanSupplier done, int seconds) {
        for (int i = 0; i < seconds * 5 && !done.getAsBoolean(); i++) {
            AppStart.settle(Duration.ofMillis(200));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The dubbing screen for a book as the book page hands it on; it loads the pages from the server. */
    static DubActivity open(int id, String name) {
        PictureBookBean book = new PictureBookBean();
        book.setId(id);
        book.setBookName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DubActivity.class)
                .putExtra("PictureBookBean", book).putExtra("isAcross", 0);
        DubActivity dub = Robolectric.buildActivity(DubActivity.class, intent).setup().get();
        // Two seconds lets the page list from the server arrive before callers read the count.
        AppStart.settle(Duration.ofSeconds(2));
        return dub;
    }

    @Test
    public void recordsAPageScoresItAndPlaysItBack() throws Exception {
        final DubActivity dub = open(1, "小兔子种萝卜");
        final TextView count = dub.findViewById(R.id.dub_donut_text);
        // Book 1 has three pages, and none is recorded after setUp's clear.
        assertEquals("已录0/3", count.getText().toString());

        dub.findViewById(R.id.img_start_dub).performClick();
        AppStart.settle(Duration.ofSeconds(4)); // the countdown before the first page
        Thread.sleep(1500); // the child reads the page
        AppStart.settle(Duration.ofSeconds(1));
        dub.findViewById(R.id.stop_record).performClick();
        // The count moves only after the take is processed in the background, so it is polled
        // rather than read at once.
        until(() -> count.getText().toString().equals("已录1/3"), 10);

        assertEquals("已录1/3", count.getText().toString());
        // Takes are stored in a folder named by the MD5 of the book name, as recordN.mp3, with N
        // counting pages from 0.
        File record = new File(WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath(),
                MD5Util.getMD5Code("小兔子种萝卜") + "/record0.mp3");
        // recorded in real time: 16 kHz, 16 bit, about two seconds
        assertTrue(record.length() > 32000 && record.length() < 32000 * 6);
        // The text is trimmed before parsing, since book 2 shows its empty score as a single
        // space.
        String score = ((TextView) dub.findViewById(R.id.evaluate_score)).getText().toString().trim();
        assertTrue(score, Integer.parseInt(score) > 0);
        // the score's details are for VIPs: the unpaid student is offered the card instead
        assertEquals(View.VISIBLE, dub.findViewById(R.id.bt_to_pay).getVisibility());

        AppStart.settle(Duration.ofSeconds(1));
        dub.findViewById(R.id.img_play_record).performClick();
        // The button's tag follows playback: "play" while the take plays and "stop" once it has
        // ended, after three settled seconds.
        assertEquals("play", dub.findViewById(R.id.img_play_record).getTag());
        AppStart.settle(Duration.ofSeconds(3));
        assertEquals("stop", dub.findViewById(R.id.img_play_record).getTag());

        // the next page records at once; with two of three pages dubbed the dub can be published
        ((ViewPager) dub.findViewById(R.id.view_pager_no_scroll)).setCurrentItem(1, false);
        // Settling lets the page change reach the screen before the next take starts.
        AppStart.settle(Duration.ofSeconds(1));
        dub.findViewById(R.id.img_start_dub).performClick();
        Thread.sleep(1500);
        AppStart.settle(Duration.ofSeconds(1));
        dub.findViewById(R.id.stop_record).performClick();
        until(() -> count.getText().toString().equals("已录2/3"), 10);
        AppStart.settle(Duration.ofSeconds(1));
        dub.findViewById(R.id.share).performClick();
        // Robolectric does not launch the next activity, so its intent is taken from the shadow
        // and the share screen is built from it.
        Intent next = shadowOf(dub).getNextStartedActivity();
        Activity share = Robolectric.buildActivity(NewDubShareActivity.class, next).setup().get();
        share.findViewById(R.id.img_fabu_dub).performClick();
        until(share::isFinishing, 10);
        // The one record on the server lists an entry for each recorded page: two entries, though
        // the book has three pages.
        String pages = (String) DubRows.of(server, "userRecords", null, null).get(0).get("recordContent");
        assertEquals(pages, 2, new JSONArray(pages).length());
    }

    @Test
    public void anEnglishSentenceIsScoredWordByWord() throws Exception {
        // Book 3 is the English book, with its sentence shown in evaluate_text.
        DubActivity dub = open(3, "The Red Ball");
        dub.findViewById(R.id.img_start_dub).performClick();
        AppStart.settle(Duration.ofSeconds(4));
        Thread.sleep(1500);
        AppStart.settle(Duration.ofSeconds(1));
        dub.findViewById(R.id.stop_record).performClick();
        TextView head = dub.findViewById(R.id.evaluate_text);
        TextView score = dub.findViewById(R.id.evaluate_score);
        // Only the score text is polled; the heading is read once the score is no longer blank.
        until(() -> !score.getText().toString().trim().isEmpty(), 10);

        // each word in its colour, the sentence as it reads
        assertEquals("A puppy sees a red ball.", head.getText().toString().trim());
        // There are six colour spans, one for each word of the six-word sentence.
        assertEquals(6, ((Spanned) head.getText()).getSpans(0, head.length(), ForegroundColorSpan.class).length);
        assertTrue(Integer.parseInt(score.getText().toString().trim()) > 0);
    }

    @Test
    public void withoutTheMicrophoneNothingIsRecorded() throws Exception {
        // The permission is denied after setUp granted it, so the start tap meets a refused
        // microphone.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        DubActivity dub = open(1, "小兔子种萝卜");
        dub.findViewById(R.id.img_start_dub).performClick();
        // After five seconds only the permission toast has appeared, and the count is still 0.
        AppStart.settle(Duration.ofSeconds(5));
        assertEquals("请开启录音权限", ShadowToast.getTextOfLatestToast());
        assertEquals("已录0/3", ((TextView) dub.findViewById(R.id.dub_donut_text)).getText().toString());
    }

    @Test
    public void aTakeEndsByItselfWhenTheChildStopsReading() throws Exception {
        // 16000 samples at 16 kHz make one second of tone, followed by zeros. No stop tap is made,
        // so reaching 1/3 shows that the take ended on the silence.
        Dubbing.microphone(16000); // a second of reading, then silence
        DubActivity dub = open(1, "小兔子种萝卜");
        TextView count = dub.findViewById(R.id.dub_donut_text);
        dub.findViewById(R.id.img_start_dub).performClick();
        AppStart.settle(Duration.ofSeconds(4));
        until(() -> count.getText().toString().equals("已录1/3"), 15);
        assertEquals("已录1/3", count.getText().toString());

        // the take's time limit passes with no take left to stop
        AppStart.settle(Duration.ofSeconds(20));
        // No toast was shown at all during those twenty seconds.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBookWithoutScoringIsRecordedPlainly() throws Exception {
        // Calling this again installs a fresh source whose sample counter starts at 0.
        Dubbing.microphone();
        DubActivity dub = open(2, "小猫学刷牙");
        TextView count = dub.findViewById(R.id.dub_donut_text);
        dub.findViewById(R.id.img_start_dub).performClick();
        AppStart.settle(Duration.ofSeconds(4));
        // Only one second of reading is taken, with no settle between the reading and the stop
        // tap.
        Thread.sleep(1000);
        dub.findViewById(R.id.stop_record).performClick();
        until(() -> count.getText().toString().equals("已录1/3"), 10);

        assertEquals("已录1/3", count.getText().toString());
        // Unlike book 1, the unscored book leaves the score as a single space and hides the pay
        // button.
        assertEquals(" ", ((TextView) dub.findViewById(R.id.evaluate_score)).getText().toString());
        assertEquals(View.GONE, dub.findViewById(R.id.bt_to_pay).getVisibility());
    }
}

/*
 * Drives the original-work screens against a stub server that is started fresh for each test,
 * signed in as student1. Each test checks both what the screens show and the rows and files the
 * server ends up holding. The text tests open the editor from the original-works list and feed its
 * result back by hand through run, so the list refreshes as it would after a real return. The
 * drawing and audio tests open their screen directly and end through the naming dialog.
 * ServerState changes server rows between steps to force a failure and then a recovery.
 */
package com.cyrevel.wisdom.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.FragmentLandActivity;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.zenvetix.activity.yuanchuang.AudioActivity;
import com.zenvetix.activity.yuanchuang.DrawPaintActivity;
import com.zenvetix.activity.yuanchuang.OriginalActivity;
import com.zenvetix.activity.yuanchuang.TextActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import host.AppStart;
import server.DubRows;
import server.ServerState;
import server.StubServer;

/**
 * Original works: writing a text work for a book and deleting it again; reading it back from the
 * reader's works page; drawing a picture; telling a story.
 */
@RunWith(RobolectricTestRunner.class)
public class OriginalWorkTest {
    /**
     * Started in setUp and stopped in tearDown, so no test sees rows that another test left
     * behind.
     */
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

    /** The text tab's list of works. */
    private static View textTab(Activity screen) {
        // The works page hosts one fragment per kind of work, and the text one is the fragment
        // whose arguments carry type 1. Fragments without arguments are skipped, so getInt is
        // never called on null. If no fragment matches, the AssertionError fails the test with a
        // readable message.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == 1) {
                return f.getView();
            }
        }
        throw new AssertionError("no text tab");
    }

    /** Starts the screen the original-works screen opened, and hands its result back. */
    private static void run(Activity from, Action action) throws Exception {
        // Reads the intent the parent started for a result. The screen built from it is always
        // TextActivity, so this helper only fits flows that open the text editor.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(TextActivity.class, next.intent).setup().get();
        action.on(screen);
        // Waits, bounded by 5, for the editor to finish itself after a save or delete. An editor
        // that stays open fails the test here.
        DubTest.until(screen::isFinishing, 5);
        // Robolectric does not deliver activity results by itself. So the editor's result code and
        // intent are handed to the parent's onActivityResult here, and the settle lets the list
        // the parent reloads come back from the server.
        shadowOf(from).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppStart.settle(Duration.ofSeconds(1));
    }

    /**
     * The body passed to run, allowed to throw checked exceptions, which Runnable and Consumer do
     * not allow.
     */
    interface Action {
        void on(Activity screen) throws Exception;
    }

    @Test
    public void aTextWorkIsWrittenListedAndDeleted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OriginalActivity.class)
                .putExtra("bookId", "1").putExtra("bookName", "小兔子种萝卜");
        final Activity original = Robolectric.buildActivity(OriginalActivity.class, intent).setup().get();
        // Switches to the text tab and settles so its list loads. The list must start empty
        // because setUp gave this user a fresh server.
        original.findViewById(R.id.takeText).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        RecyclerView list = textTab(original).findViewById(R.id.rcv_original);
        assertEquals(0, list.getAdapter().getItemCount());

        textTab(original).findViewById(R.id.tv_original_add).performClick();
        run(original, screen -> {
            // a work needs a title
            ((TextView) screen.findViewById(R.id.edit_content)).setText("萝卜长大了，小兔子很开心。");
            // The first save has content but no title and is refused with a toast. The second
            // save, made after the title is typed, is the one that finishes the editor and reaches
            // the server.
            screen.findViewById(R.id.img_save).performClick();
            assertEquals("还没输入标题呢!", ShadowToast.getTextOfLatestToast());
            AppStart.settle(Duration.ofMillis(200));
            ((TextView) screen.findViewById(R.id.edit_title)).setText("我的萝卜");
            screen.findViewById(R.id.img_save).performClick();
        });
        // The saved row is looked up on the server under userId 2001. The parent's list shows it
        // only after run has delivered the editor's result.
        assertEquals("我的萝卜", DubRows.of(server, "works", "userId", "2001").get(0).get("title"));
        assertEquals(1, list.getAdapter().getItemCount());

        // opened from the list, the work can be deleted
        list.measure(0, 0);
        // Laying out the list creates the row view so it can be clicked. Tapping a listed work
        // opens the editor for a result again, this time filled with the saved title.
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        run(original, screen -> {
            assertEquals("我的萝卜", ((TextView) screen.findViewById(R.id.edit_title)).getText().toString());
            screen.findViewById(R.id.img_delete).performClick();
            // Delete asks for confirmation first. Clicking the dialog's positive button confirms
            // it, and the settle lets the delete request run.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
            AppStart.settle(Duration.ofSeconds(1));
        });
        // Both the server row and the list entry must be gone once run has handed back the delete
        // result.
        assertTrue(DubRows.of(server, "works", "userId", "2001").isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aTextWorkIsReadBackFromTheReadersWorksPage() throws Exception {
        // Seeds a text work directly through the test Retrofit client, and synchronously, so the
        // reader's page has a work to list when it opens.
        RetrofitRequest.getInstance().getTestRetrofit().saveData("我的萝卜", "萝卜长大了。", "text", "1", "2001").execute();
        // as the reader's original-works button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLandActivity.class)
                .putExtra("bookId", "1").putExtra("bookName", "小兔子种萝卜").putExtra("isLand", true)
                .putExtra("tag_for_direction", 2);
        Activity works = Robolectric.buildActivity(FragmentLandActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        RecyclerView list = works.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // One saved work gives two items, and the work is the second. Tapping it shows its title
        // and content on this same screen, since both are read from the works activity itself.
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(1).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals("我的萝卜", ((TextView) works.findViewById(R.id.title)).getText().toString());
        assertEquals("萝卜长大了。", ((TextView) works.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aTextWorkThatFailedToSaveIsSavedOnTheNextTap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class)
                .putExtra("bookId", "1").putExtra("bookName", "小兔子种萝卜");
        Activity screen = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.edit_title)).setText("我的萝卜");
        ((TextView) screen.findViewById(R.id.edit_content)).setText("萝卜长大了。");
        // the server has the book under another id for a while, so this save fails
        ServerState.set(server, "books", "id", "1", "id", 9001);
        // While the book row carries id 9001, the save for bookId 1 is refused. The screen shows
        // the failure toast and stays open with its text, so a second tap can retry.
        screen.findViewById(R.id.img_save).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals("保存失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Restores the book row's id to 1. The same tap now saves and finishes the screen, and the
        // title reaches the server.
        ServerState.set(server, "books", "id", "9001", "id", 1);
        screen.findViewById(R.id.img_save).performClick();
        DubTest.until(screen::isFinishing, 5);
        assertEquals("我的萝卜", DubRows.of(server, "works", "userId", "2001").get(0).get("title"));
    }

    /** Names the work in the dialog the upload asks with, and waits for the screen to close. */
    private static void name(Activity screen, String title) {
        // Polls, bounded by 5, until the latest dialog is a MaterialDialog, since another dialog
        // or none may be current right after save. The screen finishing confirms the named work
        // was accepted.
        DubTest.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 5);
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        name.getInputEditText().setText(title);
        name.getActionButton(DialogAction.POSITIVE).performClick();
        DubTest.until(screen::isFinishing, 5);
    }

    @Test
    public void aPictureIsDrawnAndSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawPaintActivity.class)
                .putExtra("bookId", "1").putExtra("bookName", "小兔子种萝卜");
        Activity screen = Robolectric.buildActivity(DrawPaintActivity.class, intent).setup().get();
        // nothing drawn, nothing to save
        screen.findViewById(R.id.img_save).performClick();
        assertEquals("没有作品可以上传!", ShadowToast.getTextOfLatestToast());

        View canvas = screen.findViewById(R.id.hua_canvas);
        // Three events at times 0, 50 and 100 ms draw one stroke from (20, 20) to (120, 90). The
        // settle after them runs the canvas's queued work before save is tapped.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 120, 90, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 120, 90, 0));
        AppStart.settle(Duration.ofMillis(600));
        screen.findViewById(R.id.img_save).performClick();
        name(screen, "大萝卜");

        // The first works row for userId 2001 must be an image work with the typed title. Exactly
        // one file must be recorded under the stub server's upload path.
        Map<String, Object> work = DubRows.of(server, "works", "userId", "2001").get(0);
        assertEquals("image", work.get("modeType"));
        assertEquals("大萝卜", work.get("title"));
        assertEquals(1, DubRows.files(server, "/qiniu/"));
    }

    @Test
    public void aStoryIsToldIntoTheMicrophoneAndSaved() throws Exception {
        Activity screen = recording();
        // recording() left the recorder running, and this second tap stops it. The play row
        // turning visible marks a finished recording.
        screen.findViewById(R.id.img_audio).performClick();
        DubTest.until(() -> screen.findViewById(R.id.lin_play).getVisibility() == View.VISIBLE, 5);

        screen.findViewById(R.id.img_save).performClick();
        name(screen, "小兔子的故事");

        // The same checks as for the picture, with modeType audio.
        Map<String, Object> work = DubRows.of(server, "works", "userId", "2001").get(0);
        assertEquals("audio", work.get("modeType"));
        assertEquals("小兔子的故事", work.get("title"));
        assertEquals(1, DubRows.files(server, "/qiniu/"));
    }

    @Test
    public void aStoryStopsRecordingAtTheThirtyMinuteLimit() throws Exception {
        Activity screen = recording();

        // Moves the main looper's clock forward thirty minutes and runs every delayed message due
        // in that span. The recording reaches its limit without a second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        DubTest.until(() -> screen.findViewById(R.id.lin_play).getVisibility() == View.VISIBLE, 5);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_play).getVisibility());
        // Once the limit is reached, the play row shows and the record button's label returns to
        // its idle text.
        assertEquals("点击录音", ((TextView) screen.findViewById(R.id.text_audio)).getText().toString());
    }

    /** The story screen, a second into its recording. */
    private static Activity recording() throws Exception {
        Dubbing.microphone();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioActivity.class)
                .putExtra("bookId", "1").putExtra("bookName", "小兔子种萝卜");
        Activity screen = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        screen.findViewById(R.id.img_audio).performClick();
        // The settle runs main-thread work queued by the first tap. The real one-second sleep
        // passes wall-clock time, which idling the looper does not.
        AppStart.settle(Duration.ofMillis(500));
        Thread.sleep(1000);
        return screen;
    }
}

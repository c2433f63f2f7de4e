/*
 * Reading tests on reader screens started in two ways: from a downloaded book's childRead button,
 * or through the reader helper. The helper calls ReadBookFragment.loadActivity from a bare
 * Activity, passing a config from BookApp.config that it marks as members-only audio or not.
 * Progress is read from the page_num text "n/3" and waited on with BookApp.until, played audio is
 * checked with BookApp.played on file paths, and server rows for user 2001 with BookRows.where.
 * Other tests pause the reader through its controller, rotate it, set the eye-protect timer in
 * UserCenterActivity and tap the membership locks. The screens that follow are read from the
 * Intents Robolectric records through shadowOf.
 */
package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.FragmentActivity;
import com.cyrevel.wisdom.structure.pay.VipIntroduceActivity;
import com.cyrevel.wisdom.structure.read.fragment.ReadBookFragment;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;
import com.cyrevel.wisdom.structure.user.activity.UserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.AppStart;
import server.BookRows;
import server.StubServer;

/**
 * Reading: the reader opened from a downloaded book's detail page turns the pages by itself, plays
 * each page's audio from the unpacked book, and at the end recommends other books, marks the book
 * read once a reading and hands out the medal the server gives, when it gives one.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadBookTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        BookApp.start(server, "student1");
    }

    @After
    public void tearDown() {
        BookApp.stop(server);
    }

    @Test
    public void aDownloadedBookIsReadPageByPageWithItsAudioAndMarkedRead() {
        Activity detail = BookApp.detailFromShelf("Chinese", "小兔子种萝卜");
        BookApp.download(detail);
        detail.findViewById(R.id.childRead).performClick();
        Activity reader = BookApp.next(detail);

        // The wait is for the last page, and the settle after it runs before the last page's text,
        // the recommendations and the server rows are checked.
        BookApp.until(reader.findViewById(R.id.page_num), "3/3", 20);
        BookApp.settle(6);
        assertEquals("3/3", ((TextView) reader.findViewById(R.id.page_num)).getText().toString());
        assertEquals("秋天到了，萝卜长得又大又红。", ((TextView) reader.findViewById(R.id.trans_txt)).getText().toString());
        for (int page = 1; page <= 3; page++) {
            assertTrue(BookApp.played(BookApp.bookFile(1, "b1p" + page + ".wav")));
        }
        RecyclerView recommended = reader.findViewById(R.id.recycler_view);
        // One other book is recommended, shown in a ScaleImageView cell.
        assertEquals(1, recommended.getAdapter().getItemCount());
        assertTrue(AppStart.cell(recommended, 0).findViewById(R.id.img) instanceof ScaleImageView);
        // one read a reading: stored at its start (its kind, the child's own) and closed at its end
        assertEquals(1, BookRows.where(server, "reads", "userId", "2001").size());
        assertEquals(1, BookRows.where(server, "medalGains", "userId", "2001").size());
        assertEquals(MedalShowActivity.class, BookApp.next(reader).getClass());

        // read again: one read more, and no medal won, so no medal screen
        detail.findViewById(R.id.childRead).performClick();
        Activity again = BookApp.next(detail);
        BookApp.until(again.findViewById(R.id.page_num), "3/3", 20);
        BookApp.settle(6);
        assertEquals(2, BookRows.where(server, "reads", "userId", "2001").size());
        // A second reading adds a read row but no medal gain, so BookApp.next finds no screen
        // started.
        assertNull(BookApp.next(again));
    }

    /** The reader as the detail page opens it, for the book as the server describes it (changed by the test). */
    private static Activity reader(String bookId, boolean membersOnlyAudio) throws Exception {
        ImageBookConfigBean config = BookApp.config(bookId);
        // The members-only flag is set on the config object before it reaches the reader: 1 when
        // membersOnlyAudio is true, otherwise 0.
        config.setIsVipPlay(membersOnlyAudio ? 1 : 0);
        // A plain Activity serves only as the starting point for loadActivity; the returned screen
        // is the reader that loadActivity started.
        Activity detail = BookApp.open(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        ReadBookFragment.loadActivity(detail, ReadBookFragment.READ_TYPE_SELF, config.getType(), config.copyToPictureBean(), config, false);
        return BookApp.next(detail);
    }

    @Test
    public void anEnglishBookSpeaksEnglishFirstAndItsSwitchesTurnToChineseAndToSilence() throws Exception {
        Activity reader = reader("3", false);
        TextView page = reader.findViewById(R.id.page_num);
        BookApp.until(page, "2/3", 10);
        assertEquals("2/3", page.getText().toString());
        // Book 3 is English: page 1 plays b3p1en.wav and not the Chinese b3p1.wav.
        assertTrue(BookApp.played(BookApp.bookFile(3, "b3p1en.wav")));
        assertFalse(BookApp.played(BookApp.bookFile(3, "b3p1.wav")));

        reader.findViewById(R.id.siv_switch_audio).performClick();
        // page 2's Chinese audio comes over the network in real time: the reader stays on page 2 meanwhile
        for (int i = 0; i < 100 && !BookApp.played(BookApp.bookFile(3, "b3p2.wav")); i++) {
            // Each of up to 100 rounds runs the queued main-thread work and then sleeps 100 ms of
            // real time, about 10 s in all, ending early once page 2's Chinese audio has played.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(BookApp.played(BookApp.bookFile(3, "b3p2.wav")));

        // the reader takes no tap within 500 ms of the last; page 2's 1 s clip plays on meanwhile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // With the sound switch off, page 3 plays neither its Chinese nor its English audio, yet
        // still arrives.
        reader.findViewById(R.id.siv_switch_sound).performClick();
        BookApp.until(page, "3/3", 10);
        assertEquals("3/3", page.getText().toString());
        assertFalse(BookApp.played(BookApp.bookFile(3, "b3p3.wav")));
        assertFalse(BookApp.played(BookApp.bookFile(3, "b3p3en.wav")));
    }

    @Test
    public void membersOnlyPageAudioIsNotPlayedForAReaderWithoutMembership() throws Exception {
        Activity reader = reader("1", true);
        BookApp.settle(3);
        // Without membership the sound lock shows, and page 1's audio is neither played nor
        // written to disk.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.siv_switch_sound_lock).getVisibility());
        assertFalse(BookApp.played(BookApp.bookFile(1, "b1p1.wav")));
        assertFalse(BookApp.bookFile(1, "b1p1.wav").exists());
    }

    @Test
    public void aReaderWithAnotherScreenOverItTurnsNoPageUntilItIsInFrontAgain() throws Exception {
        Activity reader = reader("1", false);
        GridView thumbnails = reader.findViewById(R.id.grid_view);
        // Clicking thumbnail 0 shows page 1 before the pause.
        thumbnails.performItemClick(null, 0, 0);
        TextView page = reader.findViewById(R.id.page_num);
        assertEquals("1/3", page.getText().toString());
        // While paused, 12 settles leave the page at 1/3; after resume it reaches 2/3 within the
        // wait of 12.
        BookApp.controller(reader).pause();
        BookApp.settle(12);
        assertEquals("1/3", page.getText().toString());
        BookApp.controller(reader).resume();
        BookApp.until(page, "2/3", 12);
        assertEquals("2/3", page.getText().toString());
    }

    @Test
    public void aPortraitBookReadToItsEndShowsItsLastPageTurnedToLandscape() throws Exception {
        Activity reader = reader("1", false);
        BookApp.until(reader.findViewById(R.id.page_num), "3/3", 20);
        BookApp.settle(6);
        // BookApp.turn gives the activity after the rotation; its end frame is shown with one
        // recommendation.
        Activity turned = BookApp.turn(reader);
        assertTrue(turned.findViewById(R.id.frameLayout2).isShown());
        assertEquals(1, ((RecyclerView) turned.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** Opens the user centre's settings menu, its 视力保护 and picks the circle with this label. */
    private static void chooseEyeProtect(String label) {
        // The settings menu item is found by its tag 视力保护, then the circle is found by its text;
        // contentEquals compares the CharSequence directly, and a label that no circle shows fails
        // with AssertionError.
        Activity centre = BookApp.open(UserCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class));
        centre.findViewById(R.id.setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_list).findViewWithTag("视力保护").performClick();
        ViewGroup circles = ShadowDialog.getLatestDialog().findViewById(R.id.content_view);
        for (int i = 0; i < circles.getChildCount(); i++) {
            TextView text = circles.getChildAt(i).findViewById(R.id.text);
            if (text != null && label.contentEquals(text.getText())) {
                circles.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no circle " + label);
    }

    /** Whether the reader sent the reader to rest by now (the rest reminder, FragmentActivity tag 3). */
    private static boolean sentToRest(Activity reader) {
        // Each getNextStartedActivity call removes one recorded Intent, so this loop empties the
        // record; a later call sees only the starts made after this one.
        for (Intent next; (next = shadowOf(reader).getNextStartedActivity()) != null; ) {
            if (FragmentActivity.class.getName().equals(next.getComponent().getClassName()) && next.getIntExtra("tag", 0) == 3) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aReadingTimeChosenInTheSettingsSendsTheReaderToRestAndCloseTurnsItOff() throws Exception {
        chooseEyeProtect("10");
        Activity reader = reader("1", false);
        // With 10 chosen, 9 minutes of main-looper time start no rest screen, and one more minute,
        // 10 in total, starts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertFalse(sentToRest(reader));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(sentToRest(reader));

        chooseEyeProtect("关闭");
        Activity another = reader("1", false);
        // After 关闭 is chosen, even 60 minutes start no rest screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertFalse(sentToRest(another));
    }

    /** A finger's tap at the middle of the view, given to the screen. */
    private static void tap(Activity screen, View view) {
        // The centre is the view's window position plus half its size; a view at (20, 700) that is
        // 80 by 40 is tapped at (60, 720).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The tap goes to the decor view, so whichever view lies on top at that point receives it,
        // such as a lock drawn over its entry.
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        BookApp.settle(1);
    }

    /** The tag of the membership page the screen opened last (0 when it opened none). */
    private static int membershipPage(Activity screen) {
        int tag = 0;
        // The record is emptied, and the tag of the last VipIntroduceActivity start wins; 0 stays
        // when there was none.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (VipIntroduceActivity.class.getName().equals(next.getComponent().getClassName())) {
                tag = next.getIntExtra("tag", 0);
            }
        }
        return tag;
    }

    /** The book's last page, opened from the end of the thumbnails. */
    private static void lastPage(Activity reader) {
        GridView thumbnails = reader.findViewById(R.id.grid_view);
        // Position getCount() - 1 is the last thumbnail, so the reader jumps to the last page.
        thumbnails.performItemClick(null, thumbnails.getCount() - 1, 0);
        BookApp.settle(2);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-port")
    public void aLockLiesOverItsEntryAndTakesTheTapToTheMembershipPage() throws Exception {
        Activity reader = reader("1", true);
        tap(reader, reader.findViewById(R.id.siv_yuan_chuang));
        // Each locked entry leads to its own membership tag: the original-works entry gives 5, the
        // sound switch 2 and the last page's da_yi_da entry 6.
        assertEquals(5, membershipPage(reader));
        tap(reader, reader.findViewById(R.id.siv_switch_sound));
        assertEquals(2, membershipPage(reader));

        lastPage(reader);
        tap(reader, reader.findViewById(R.id.da_yi_da));
        assertEquals(6, membershipPage(reader));
        Activity withoutQuiz = reader("4", false);
        lastPage(withoutQuiz);
        // Book 4 without members-only audio does not show da_yi_da on its last page.
        assertFalse(withoutQuiz.findViewById(R.id.da_yi_da).isShown());
    }
}

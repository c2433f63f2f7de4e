/*
 * Robolectric tests that open FragmentLandActivity with a book's works-page extras, pick a tab,
 * tap the list's first tile and make a work in the editor it opens. They then check the server's
 * works table and the list's item count. Each test starts a stub server and signs in student1.
 * worksPage keeps the activity in a field so that the tests can reach the editor's views
 * afterwards.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.FragmentLandActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * The reader's works page of a book: its add tile opens the editor of the tab's kind in place, and
 * what is made there is saved as the user's work of that book.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksPageAddTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
        AppStart.signIn("student1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Set by worksPage and read by the tests once it returns.
     */
    private Activity works;

    /** The works page as the reader's original-works button opens it, at the tab of this kind (0 text). */
    private RecyclerView worksPage(int tab) {
        // bookId "1" is the value the saved work is later checked to carry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLandActivity.class)
                .putExtra("bookId", "1").putExtra("bookName", "小兔子种萝卜").putExtra("isLand", true)
                .putExtra("tag_for_direction", 2);
        works = Robolectric.buildActivity(FragmentLandActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        // Tab 0 is shown on start; any other tab is selected by clicking radio_group's child at
        // that index.
        if (tab > 0) {
            ((ViewGroup) works.findViewById(R.id.radio_group)).getChildAt(tab).performClick();
            AppStart.settle(Duration.ofSeconds(2));
        }
        RecyclerView list = works.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Child 0 is the add tile; without the measure and layout above, getChildAt(0) would be
        // null.
        list.getChildAt(0).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        return list;
    }

    @Test
    public void aTextWrittenFromTheAddTileIsSavedAsAWorkOfTheBook() {
        RecyclerView list = worksPage(0);

        ((TextView) works.findViewById(R.id.reading_bian_title)).setText("萝卜日记");
        ((TextView) works.findViewById(R.id.reading_bian_content)).setText("今天拔了萝卜。");
        works.findViewById(R.id.save).performClick();
        AppStart.settle(Duration.ofSeconds(2));

        assertEquals("今天拔了萝卜。", ServerState.get(server, "works", "title", "萝卜日记", "content"));
        assertEquals("1", ServerState.get(server, "works", "title", "萝卜日记", "bookId"));
        // Two items after saving: the add tile and the new work.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aPictureDrawnFromTheAddTileIsNamedAndSaved() {
        RecyclerView list = worksPage(2);
        View canvas = works.findViewById(R.id.hua_canvas);
        // An exact 400x300 size gives the canvas an area to draw on; the three events draw one
        // stroke from (10,10) through (200,150) to (300,200).
        canvas.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 400, 300);
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 200, 0));

        ((View) canvas.getParent()).findViewById(R.id.save).performClick();
        // Polls up to 25 times at 200 ms, about five seconds, until the latest dialog is the
        // naming MaterialDialog.
        for (int i = 0; i < 25 && !(ShadowDialog.getLatestDialog() instanceof MaterialDialog); i++) {
            AppStart.settle(Duration.ofMillis(200));
        }
        // The cast fails if no MaterialDialog appeared within the polls.
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        name.getInputEditText().setText("萝卜画");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        AppStart.settle(Duration.ofSeconds(2));

        // A drawn picture is saved with modeType "image", under the title typed into the dialog.
        assertEquals("image", ServerState.get(server, "works", "title", "萝卜画", "modeType"));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}

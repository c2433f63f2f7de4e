/*
 * Robolectric tests that open the user centre, find a button in its list by the text under its
 * image, click that image and check the screen it opens against a StubServer. Each test gets its
 * own server from setUp, and the app is pointed at it before anything is requested. Tests seed
 * more rows through the test Retrofit API or ServerState before opening a button. They then settle
 * the main looper so the app's requests have answered before asserting.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.content.Intent;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.user.activity.MedalClearActivity;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;
import com.cyrevel.wisdom.structure.user.activity.UserCenterActivity;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.cyrevel.ui.PullRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import host.AppStart;
import server.DubRows;
import server.ServerState;
import server.StubServer;

/**
 * The user centre's row of buttons (my reading, medals, works, orders) and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterButtonsTest {
    /**
     * Created in setUp and stopped in tearDown, so no test sees another's rows; ServerState and
     * DubRows read and write its tables through it.
     */
    private StubServer server;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(0);
        AppStart.prepare(server);
        // Records one finished reading with "2001" and "1" before every test;
        // myReadingListsTheBooksRead depends on this single row for its count of 1.
        RetrofitRequest.getInstance().getTestRetrofit().readOverBook("2001", "1").execute();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Shortcut for student1, the account most tests use.
     */
    private static Activity button(String label) {
        return button("student1", label);
    }

    /** Opens the user's centre and the screen its button with this label opens. */
    private static Activity button(String user, String label) {
        // The buttons are rows of a RecyclerView, which creates no child views until measured and
        // laid out, so getChildCount would be 0 without the two calls below.
        UserCenterActivity centre = OlderUserCenterTest.centre(user);
        RecyclerView buttons = centre.findViewById(R.id.recycler_view);
        buttons.measure(0, 0);
        // The 480x800 area must hold every button row; a label whose row falls outside it is not a
        // child and ends in the "no button" error.
        buttons.layout(0, 0, 480, 800);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View row = buttons.getChildAt(i);
            // The label must match R.id.textView exactly; the click then goes to the row's
            // R.id.img rather than to the row itself.
            if (label.equals(((TextView) row.findViewById(R.id.textView)).getText().toString())) {
                return OlderUserCenterTest.open(centre, row.findViewById(R.id.img));
            }
        }
        // Reached when no laid-out row carries the label, for example a button not shown to this
        // user.
        throw new AssertionError("no button " + label);
    }

    @Test
    public void myReadingListsTheBooksRead() {
        Activity reading = button("我的阅读");

        assertEquals("我的阅读", OlderUserCenterTest.text(reading, R.id.title));
        // One item: the reading recorded in setUp.
        assertEquals(1, ((ListView) reading.findViewById(R.id.content_view)).getAdapter().getCount());
    }

    @Test
    public void myOrdersListThePaidAlbumsAndThenThoseToPay() throws IOException {
        // Creates an order for "2" and keeps its order code so that this order alone can be marked
        // paid below.
        String paid = HttpClientManager.getInstance().getApi().createCodePay("2001", "2", "series", null, "wx", "product")
                .execute().body().getOrderCode();
        // Only this first order becomes paid; the two created after it stay unpaid.
        ServerState.set(server, "orders", "orderCode", paid, "status", "paid");
        HttpClientManager.getInstance().getApi().createCodePay("2001", "2", "series", null, "wx", "product").execute();
        HttpClientManager.getInstance().getApi().createCodePay("2001", "1", "series", null, "wx", "product").execute();

        // The orders screen opens on the paid list, which holds the one paid order.
        Activity orders = button("我的订单");
        RecyclerView list = ((PullRefreshRecyclerView) orders.findViewById(R.id.pull_to_refresh_recycler_view)).getRefreshableView();
        assertEquals(1, list.getAdapter().getItemCount());

        // title2 switches to the to-pay list; after the settle the same RecyclerView holds the two
        // unpaid orders.
        orders.findViewById(R.id.title2).performClick();
        AppStart.settle(java.time.Duration.ofSeconds(2));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void myWorksListTheBooksWrittenAboutAndOpenABooksWorks() throws IOException {
        // One text work by "2001" on book "1", which gives the works button exactly one book to
        // list.
        RetrofitRequest.getInstance().getTestRetrofit().saveData("我的萝卜", "萝卜长大了。", "text", "1", "2001").execute();

        Activity books = button("我的作品");
        RecyclerView list = books.findViewById(R.id.recycler_view);
        // Laid out so getChildAt(0) exists for the cover click below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());

        // The first book's cover opens that book's works, which lists the single saved work.
        Activity works = OlderUserCenterTest.open(books, list.getChildAt(0).findViewById(R.id.book_img));
        assertEquals("我的作品", OlderUserCenterTest.text(works, R.id.zuo_pin_title));
        RecyclerView mine = works.findViewById(R.id.recycler_view);
        mine.measure(0, 0);
        mine.layout(0, 0, 1000, 1000);
        assertEquals(1, mine.getAdapter().getItemCount());
    }

    @Test
    public void myMedalsShowEveryMedalAndOpenOne() {
        // The medal grid fills from the server, hence the three-second settle before counting.
        Activity medals = button("我的勋章");
        AppStart.settle(java.time.Duration.ofSeconds(3));
        GridView grid = medals.findViewById(R.id.grid_view);
        assertEquals("我的勋章", OlderUserCenterTest.text(medals, R.id.title));
        assertEquals(5, grid.getAdapter().getCount());

        // Laid out so the grid has child views; performItemClick passes position 0 and id 0.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The started intent is read from the shadow rather than opening MedalShowActivity; its
        // "medal" extra carries the first medal, code M_START.
        Intent show = shadowOf(medals).getNextStartedActivity();
        assertEquals(MedalShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("M_START", ((MedalBean) show.getSerializableExtra("medal")).getMedalCode());
    }

    @Test
    public void clearingTheMedalsOpensNoMedalScreenWhenNoneIsLeft() {
        // The clear screen is built directly, not from the centre, after signing student1 in.
        AppStart.signIn("student1");
        Activity clear = Robolectric.buildActivity(MedalClearActivity.class).setup().get();
        AppStart.settle(java.time.Duration.ofSeconds(2));
        // For student1 nothing is left to clear, so the screen starts no other activity.
        assertNull(shadowOf(clear).getNextStartedActivity());
    }

    /**
     * Measures, lays out and then settles, so loads started by layout or earlier clicks finish
     * before the grid is returned for chaining.
     */
    private static GridView laidOut(Activity screen, int id) {
        GridView grid = screen.findViewById(id);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        AppStart.settle(java.time.Duration.ofSeconds(2));
        return grid;
    }

    @Test
    public void aTeacherPicksAClassAndAStudentToSeeTheStudentsWorks() throws IOException {
        // One work by "2001" on book "1", so the student has one book to show.
        RetrofitRequest.getInstance().getTestRetrofit().saveData("我的萝卜", "萝卜长大了。", "text", "1", "2001").execute();

        Activity classWorks = button("teacher1", "班级作品");
        // The class grid is laid out first; the student grid, which is read after it, holds two
        // students.
        laidOut(classWorks, R.id.grid_view_class);
        GridView students = laidOut(classWorks, R.id.grid_view);
        assertEquals(2, students.getAdapter().getCount());

        // Clicking the first student's bg_view loads that student's books into recycler_view.
        students.getChildAt(0).findViewById(R.id.bg_view).performClick();
        AppStart.settle(java.time.Duration.ofSeconds(2));
        RecyclerView books = classWorks.findViewById(R.id.recycler_view);
        assertEquals(1, books.getAdapter().getItemCount());
    }

    /** The works screen of the class's first student's first book, as the teacher opens it from 班级作品. */
    private static Activity studentsWorks() {
        // The same steps as the test above, repeated on each call so every call opens a new
        // centre; AppStart.cell gives the first book row, whose cover opens the works.
        Activity classWorks = button("teacher1", "班级作品");
        laidOut(classWorks, R.id.grid_view_class);
        laidOut(classWorks, R.id.grid_view).getChildAt(0).findViewById(R.id.bg_view).performClick();
        AppStart.settle(java.time.Duration.ofSeconds(2));
        RecyclerView books = classWorks.findViewById(R.id.recycler_view);
        return OlderUserCenterTest.open(classWorks, AppStart.cell(books, 0).findViewById(R.id.book_img));
    }

    @Test
    public void theStarsATeacherGivesAStudentsWorksAreKept() throws IOException {
        // Two works on the same book, so the score loop must find both rows holding 3.
        RetrofitRequest.getInstance().getTestRetrofit().saveData("我的萝卜", "萝卜长大了。", "text", "1", "2001").execute();
        RetrofitRequest.getInstance().getTestRetrofit().saveData("萝卜汤", "萝卜做成汤。", "text", "1", "2001").execute();

        // star3 gives three stars to the student's works.
        studentsWorks().findViewById(R.id.star3).performClick();
        AppStart.settle(java.time.Duration.ofSeconds(1));
        // The loop passes vacuously when there are no rows; the two saves above are what give it
        // something to check.
        for (java.util.Map<String, Object> work : DubRows.of(server, "works", "userId", "2001")) {
            assertEquals(3, ((Number) work.get("score")).intValue());
        }
        // A fresh centre reopened after scoring shows the kept score: star3 is selected, star4 is
        // not.
        Activity again = studentsWorks();
        assertTrue(again.findViewById(R.id.star3).isSelected());
        assertFalse(again.findViewById(R.id.star4).isSelected());
    }
}

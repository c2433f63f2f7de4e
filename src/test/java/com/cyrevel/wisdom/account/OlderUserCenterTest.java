/*
 * Covers the older user centre, reached as student1 or teacher1, and the screens that its ranking,
 * track and type menus open, against a StubServer created for each test. setUp records one read of
 * book 1 by user 2001 through the test Retrofit, and the ranks and counts asserted below include
 * that record. centre signs a user in and builds the centre. open clicks a view, takes the intent
 * the click started from Robolectric's shadow and builds the activity that intent names, so a test
 * walks the same path a tap takes.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.user.activity.ReadReportActivity;
import com.cyrevel.wisdom.structure.user.activity.UserCenterActivity;
import com.cyrevel.wisdom.structure.user.activity.UserCenterTypeBaseActivity;
import com.lornevik.widget.MyFreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * The user centre the home screen opens, and the reading screens its ranking and menus open.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderUserCenterTest {
    private StubServer server;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(0);
        AppStart.prepare(server);
        // This single read gives the rank "1", the "1本" count and the one-row lists asserted
        // below.
        RetrofitRequest.getInstance().getTestRetrofit().readOverBook("2001", "1").execute();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static UserCenterActivity centre(String user) {
        // Signing in comes before the build, so the activity's setup runs with this user already
        // signed in.
        AppStart.signIn(user);
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        return centre;
    }

    /** Clicks the view and opens the screen that the click started, with the intent it built. */
    static Activity open(Activity from, View view) {
        view.performClick();
        // getNextStartedActivity returns null when the click started nothing, and the next line
        // then fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The class named in the intent's component is loaded and built with that intent, so
            // its extras reach the new screen. asSubclass throws ClassCastException if the class
            // is not an Activity.
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            AppStart.settle(Duration.ofSeconds(2));
            return shown;
        } catch (ClassNotFoundException e) {
            // A missing class is turned into an AssertionError, so the test fails without every
            // caller declaring the checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Casts to TextView, so an id naming another view type throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aStudentSeesHisRankAndOpensTheBooksHeRead() {
        UserCenterActivity centre = centre("student1");
        assertEquals("1", text(centre, R.id.my_ranking));
        assertEquals("1本", text(centre, R.id.my_read_book_num));

        Activity detail = open(centre, centre.findViewById(R.id.rel_my_ranking));

        assertEquals("我的阅读详情", text(detail, R.id.title));
        ListView books = detail.findViewById(R.id.content_view);
        assertEquals(1, books.getAdapter().getCount());
    }

    @Test
    public void aTeacherOpensTheClassRankingAndAStudentsBooks() {
        UserCenterActivity centre = centre("teacher1");

        Activity ranking = open(centre, centre.findViewById(R.id.menu_read_ranking));
        assertEquals("一年级(1)班阅读排行榜", text(ranking, R.id.title));
        ListView rows = ranking.findViewById(R.id.list_view);
        assertEquals(2, rows.getAdapter().getCount());

        // Clicks position 0 with a null view and id 0. The list row is not a single view to hand
        // to open, so the started intent is built into UserCenterTypeBaseActivity by hand.
        rows.performItemClick(null, 0, 0);
        Intent next = shadowOf(ranking).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(UserCenterTypeBaseActivity.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        assertEquals("李小明的阅读详情", text(detail, R.id.title));
        assertEquals(1, ((ListView) detail.findViewById(R.id.content_view)).getAdapter().getCount());
    }

    @Test
    public void aTeacherSeesTheClassTrackAndThenAStudentsTrack() {
        UserCenterActivity centre = centre("teacher1");

        Activity track = open(centre, centre.findViewById(R.id.menu_read_guiji));
        assertEquals("一年级(1)班阅读轨迹", text(track, R.id.title));
        GridView students = track.findViewById(R.id.grid_view);
        assertEquals(2, students.getAdapter().getCount());
        // The test sees the chart's state only through its tag. The tag is 1 after the track opens
        // and must become 2 once the first student's cell is clicked.
        View histogram = track.findViewById(R.id.histogram);
        assertEquals(1, histogram.getTag());

        // The GridView creates its cells only when measured and laid out, and getChildAt(0) needs
        // them.
        students.measure(0, 0);
        students.layout(0, 0, 480, 800);
        students.getChildAt(0).findViewById(R.id.bg_view).performClick();
        AppStart.settle(Duration.ofSeconds(2));
        assertEquals(2, histogram.getTag());
    }

    @Test
    public void aTeacherSeesTheBooksTheClassReadByType() {
        UserCenterActivity centre = centre("teacher1");

        Activity types = open(centre, centre.findViewById(R.id.menu_read_type));
        assertEquals("一年级(1)班阅读书目类型", text(types, R.id.title));
        ListView books = types.findViewById(R.id.list_view);
        assertEquals(1, books.getAdapter().getCount());

        // The english filter returns nothing for this class: the same list's adapter drops to 0
        // rows and the empty image shows.
        types.findViewById(R.id.type_english).performClick();
        AppStart.settle(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, types.findViewById(R.id.empty_image).getVisibility());
        assertEquals(0, books.getAdapter().getCount());
    }

    @Test
    public void aTeacherScrollsToTheClassBooksPastTheFirstPage() throws IOException {
        // Ten more books, ids 11 to 20, are each read by user 2001. With book 1 from setUp that
        // makes 11 reads: the first page shows 10 and one scroll brings the 11th.
        for (int id = 11; id <= 20; id++) {
            ServerState.add(server, "books", "id", id, "bookName", "绘本" + id, "type", "1", "catalogId", 1);
            RetrofitRequest.getInstance().getTestRetrofit().readOverBook("2001", String.valueOf(id)).execute();
        }
        UserCenterActivity centre = centre("teacher1");

        Activity types = open(centre, centre.findViewById(R.id.menu_read_type));
        MyFreshListView books = types.findViewById(R.id.list_view);
        assertEquals(10, books.getAdapter().getCount());
        books.measure(0, 0);
        // The list is laid out 20000 pixels tall so that every loaded row is on screen before the
        // idle scroll state is sent by hand.
        books.layout(0, 0, 480, 20000);
        books.onScrollStateChanged(books, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppStart.settle(Duration.ofSeconds(2));

        assertEquals(11, books.getAdapter().getCount());
    }

    @Test
    public void aReaderOpensHisReadingReportFromTheDraggableIcon() {
        UserCenterActivity centre = centre("student1");
        View icon = centre.findViewById(R.id.iv_report);
        assertEquals(View.VISIBLE, icon.getVisibility());

        // A down at time 0 and an up at time 10, both at (0,0), make a press with no movement
        // between the two events.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent next = shadowOf(centre).getNextStartedActivity();
        ReadReportActivity report = Robolectric.buildActivity(ReadReportActivity.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(1));

        String url = shadowOf((WebView) report.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/page/report.html?") && url.contains("userId=2001") && url.contains("isApp=1"));
        // Counts the '?' characters by splitting on them. For
        // "…/page/report.html?userId=2001&isApp=1" the split gives 2 parts, so 1. A second query
        // appended with its own '?' would give 2. A bare trailing "?" gives 0, because split drops
        // trailing empty strings.
        assertEquals(url, 1, url.split("\\?").length - 1);
    }
}

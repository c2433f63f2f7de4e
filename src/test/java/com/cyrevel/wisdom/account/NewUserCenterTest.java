/*
 * Drives the newer user-centre screens under Robolectric against a StubServer that each test
 * starts in setUp and stops in tearDown, with AppStart handed that server and student1 signed in
 * before any screen is built. Each test builds an activity and calls AppStart.settle before it
 * reads anything that depends on a server answer. It then checks views and, through ServerState,
 * the rows the server holds. The order test seeds orders through the app's own HTTP client before
 * its screen opens. The report test adds a second class and signs teacher1 in over student1.
 */
package com.cyrevel.wisdom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvetix.activity.usercenter.NewMyOrderActivity;
import com.zenvetix.activity.usercenter.NewUserCenterActivity;
import com.zenvetix.activity.usercenter.ReadReportActivity;

import android.content.Intent;

import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.zenvetix.activity.usercenter.NewMyMedalActivity;
import com.zenvetix.activity.usercenter.NewMyReadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * The newer user centre and the screens it opens: the user's card and sign-in, the album orders.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserCenterTest {
    /**
     * Each test gets its own server instance, started in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // prepare is given the server before signIn and before any activity is built.
        AppStart.prepare(server);
        AppStart.signIn("student1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Casts to RecyclerView, so an id naming any other kind of view throws ClassCastException. It
     * counts the adapter's items, not the rows laid out on screen.
     */
    private static int rows(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    @Test
    public void theCentreShowsTheUserAndSignsHimIn() {
        NewUserCenterActivity centre = Robolectric.buildActivity(NewUserCenterActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        assertEquals("Tom", ((TextView) centre.findViewById(R.id.user_name)).getText().toString());

        // The name is read after the first settle and the sign click comes after it. The later
        // checks therefore see only the change the click made.
        centre.findViewById(R.id.img_sign).performClick();
        AppStart.settle(Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, centre.findViewById(R.id.sign_tuzi).getVisibility());
        assertEquals("Lv1", ((TextView) centre.findViewById(R.id.texy_level)).getText().toString());
        // Looking the signs table up by userId and reading back userId proves that a row for user
        // 2001 exists; the value read adds nothing else.
        assertEquals("2001", ServerState.get(server, "signs", "userId", "2001", "userId"));
    }

    /**
     * Creates one order through the app's own API client for user 2001 and returns its order code.
     * execute() runs synchronously, so the order is on the server before this returns. body() is
     * used without a check, so an error answer ends in a NullPointerException.
     */
    private String albumOrder() throws IOException {
        return HttpClientManager.getInstance().getApi().createCodePay("2001", "2", "series", null, "wx", "product")
                .execute().body().getOrderCode();
    }

    @Test
    public void ordersListPaidAndUnpaidAlbumsTenAtATime() throws IOException {
        // Eleven orders are marked paid as soon as they are created, and a twelfth stays unpaid.
        // With pages of ten, the paid list shows 10, then 11 after one load-more, and still 11
        // after a second load-more with nothing left.
        for (int i = 0; i < 11; i++) {
            ServerState.set(server, "orders", "orderCode", albumOrder(), "status", "paid");
        }
        albumOrder();

        NewMyOrderActivity orders = Robolectric.buildActivity(NewMyOrderActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(10, rows(orders.findViewById(R.id.rcv_buy_album)));
        SmartRefreshLayout paid = orders.findViewById(R.id.ref_buy_album);
        // onLoadMore is called directly with the paid list's refresh layout instead of simulating
        // a pull gesture.
        orders.onLoadMore(paid);
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(11, rows(orders.findViewById(R.id.rcv_buy_album)));
        orders.onLoadMore(paid);
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(11, rows(orders.findViewById(R.id.rcv_buy_album)));

        // Switching tabs shows the unpaid list, which must hold only the single order left unpaid
        // above.
        orders.findViewById(R.id.radio_weifabu).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(1, rows(orders.findViewById(R.id.rcv_no_album)));
    }

    @Test
    public void theReadingRecordCountsTheBooksReadWithAParent() throws IOException {
        RetrofitService service = RetrofitRequest.getInstance().getTestRetrofit();
        // Two records are written for user 2001 before the screen opens. The list shows both,
        // while read_number shows 1.
        service.readOverBook("2001", "1").execute();
        service.requestParentRead("2001", "1", "1", "2").execute();

        NewMyReadActivity reading = Robolectric.buildActivity(NewMyReadActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));

        assertEquals(2, rows(reading.findViewById(R.id.rcv_read)));
        assertEquals("1", ((TextView) reading.findViewById(R.id.read_number)).getText().toString());
    }

    @Test
    public void theMedalsComeWithTheirPackAndOpenOneByOne() {
        NewMyMedalActivity medals = Robolectric.buildActivity(NewMyMedalActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(4));
        RecyclerView list = medals.findViewById(R.id.rcv_medal_exper);
        assertTrue(rows(list) > 0);

        // The intent started by clicking the first medal carries the clicked MedalBean under
        // "medal". Building MedalShowActivity from that same intent and comparing its content to
        // the bean ties the detail screen to the item clicked.
        list.getChildAt(0).performClick();
        Intent show = shadowOf(medals).getNextStartedActivity();
        MedalBean medal = (MedalBean) show.getSerializableExtra("medal");
        MedalShowActivity shown = Robolectric.buildActivity(MedalShowActivity.class, show).setup().get();
        AppStart.settle(Duration.ofSeconds(3));
        assertEquals(medal.getContent(), ((TextView) shown.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void theReadingReportFollowsTheClassPicked() {
        // Adds class 102 for teacher 1001 next to the class the server already holds. The spinner
        // starts on the existing class, and picking the dialog's second row must switch it to the
        // added one.
        ServerState.add(server, "classes", "classId", 102, "className", "一年级(2)班", "grade", 1, "schoolId", 226,
                "teacherId", "1001");
        AppStart.signIn("teacher1");
        ReadReportActivity report = Robolectric.buildActivity(ReadReportActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        TextView spinner = report.findViewById(R.id.class_spinner);
        assertEquals("一年级(1)班", spinner.getText().toString());

        spinner.performClick();
        RecyclerView classes = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt(1)
        // needs these two calls.
        classes.measure(0, 0);
        classes.layout(0, 0, 480, 800);
        classes.getChildAt(1).performClick();
        AppStart.settle(Duration.ofSeconds(1));

        assertEquals("一年级(2)班", spinner.getText().toString());
    }
}

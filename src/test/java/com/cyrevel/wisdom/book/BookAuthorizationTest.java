/*
 * Robolectric test that signs teacher2 in through BookApp and opens book 1's detail page as a
 * school book. It then switches the book's authorization for the first class on and off, checking
 * the server's bookClasses rows each time. BookApp.stop closes the opened screens and stops the
 * server after the test.
 */
package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppStart;
import server.BookRows;
import server.StubServer;

/**
 * A teacher of a school with class authorization (teacher2, of school 2006) opens a school book and
 * allows it for a class, then takes it back.
 */
@RunWith(RobolectricTestRunner.class)
public class BookAuthorizationTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        BookApp.start(server, "teacher2");
    }

    @After
    public void tearDown() {
        BookApp.stop(server);
    }

    @Test
    public void aTeacherAllowsASchoolBookForAClassAndTakesItBack() throws Exception {
        // Fetches book 1's detail with user, school, class and type values for teacher2, and turns
        // it into the PictureBookBean the detail page is opened with.
        PictureBookBean book = RetrofitRequest.getInstance().getTestRetrofit().queryBookDetail("1", "1002", "2006", "201", "teacher")
                .execute().body().getData().copyToPictureBean();
        // A plain Activity serves only as the context that starts the detail page; BookApp.next
        // then opens the activity it started.
        Activity shelf = BookApp.open(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        IntroductionBookActivity.openActivity(shelf, "school", book);
        Activity detail = BookApp.next(shelf);
        detail.findViewById(R.id.authorization).performClick();
        BookApp.settle(1);

        // The authorization panel is a fragment looked up by its tag.
        View panel = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("pictrueBookAuthorizationFragment").getView();
        assertEquals("小兔子种萝卜", ((TextView) panel.findViewById(R.id.huiben_name)).getText().toString());
        RecyclerView classes = panel.findViewById(R.id.recycle_view);
        View row = AppStart.cell(classes, 0);
        assertEquals("二年级(1)班", ((TextView) row.findViewById(R.id.class_name)).getText().toString());
        // The first click adds one bookClasses row for class 201; a second click on the same class
        // removes it.
        row.findViewById(R.id.class_view).performClick();
        BookApp.settle(1);
        assertEquals(1, BookRows.where(server, "bookClasses", "classId", "201").size());
        // The row is taken from the list again rather than reusing row, since the list may have
        // rebound its views after the first change.
        AppStart.cell(classes, 0).findViewById(R.id.class_view).performClick();
        BookApp.settle(1);
        assertEquals(0, BookRows.where(server, "bookClasses", "classId", "201").size());
    }
}

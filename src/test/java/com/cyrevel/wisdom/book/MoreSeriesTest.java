/*
 * Adds five Chinese series to the stub server's state, so the Chinese shelf has more series than
 * it lays out, then opens that shelf. It looks through the grid for the series icon whose
 * SeriesBean has type 2 and clicks it. Then it checks that SeriesSelectActivity lists every
 * series. Clicking the last one must start PictureBookSeriesActivity with that series in the
 * "SeriesBean" extra.
 */
package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.activity.HuibenGridShowActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookSeriesActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.SeriesSelectActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * A shelf with more series than it shows ends its series with "更多系列", which lists them all; a
 * series chosen there opens its books.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSeriesTest {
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
    public void moreSeriesListsEverySeriesOfTheShelfAndOpensTheOneChosen() {
        for (int i = 1; i <= 5; i++) {
            // Ids are 10 + i, so 11 to 15, named 故事系列1 to 故事系列5, each with empty bookIds and
            // introduce lists.
            ServerState.add(server, "series", "id", 10 + i, "seriesName", "故事系列" + i, "album", false, "seriesType", "Chinese",
                    "isFree", 1, "seriesGrade", "1", "bookIds", new ArrayList<>(), "introduce", new ArrayList<>());
        }
        Activity shelf = BookApp.open(HuibenGridShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuibenGridShowActivity.class).putExtra("type", "Chinese"));
        RecyclerView grid = ((PullRefreshRecyclerView) shelf.findViewById(R.id.recycler_view)).getRefreshableView();
        BookApp.until(() -> grid.getAdapter().getItemCount() > 0, 10);
        // The loop keeps the last icon whose SeriesBean has type 2; if no cell has one, more stays
        // null and the click below throws NullPointerException.
        ScaleImageView more = null;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View icon = AppStart.cell(grid, i).findViewById(R.id.series_icon);
            if (icon instanceof ScaleImageView && ((ScaleImageView) icon).getObject() instanceof SeriesBean
                    && ((SeriesBean) ((ScaleImageView) icon).getObject()).getType() == 2) {
                more = (ScaleImageView) icon;
            }
        }
        more.performClick();
        Activity all = BookApp.next(shelf);
        assertEquals(SeriesSelectActivity.class, all.getClass());
        RecyclerView series = all.findViewById(R.id.recycler_view);
        // The six are the five series added here plus the one the stub server already held, so
        // position 5 is 故事系列5.
        assertEquals(6, series.getAdapter().getItemCount());
        View last = AppStart.cell(series, 5);
        assertEquals("故事系列5", ((TextView) last.findViewById(R.id.series_name)).getText().toString());

        last.findViewById(R.id.series_icon).performClick();
        BookApp.settle(1);
        // Robolectric records the started Intent, so the chosen SeriesBean is read from its extra
        // without creating the series screen.
        Intent books = shadowOf(all).getNextStartedActivity();
        assertEquals(PictureBookSeriesActivity.class.getName(), books.getComponent().getClassName());
        assertEquals("故事系列5", ((SeriesBean) books.getSerializableExtra("SeriesBean")).getSeriesName());
    }
}

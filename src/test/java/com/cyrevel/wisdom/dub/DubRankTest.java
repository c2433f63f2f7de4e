/*
 * Tests the dub rank screen for book 1 with Robolectric, against a stub server that each test
 * starts on a free port and stops afterwards. rank() builds the screen with the book id as an
 * extra and settles a second so the server's answer has been applied. With no dubs the screen
 * finishes itself. With one dub it lists the dub, opens it to listen, and shows a no-more toast on
 * a further load.
 */
package com.cyrevel.wisdom.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dub.activity.DubRankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.AppStart;
import server.StubServer;

/**
 * The dub rank of a book: its dubs, each opened to listen; no dubs, no rank.
 */
@RunWith(RobolectricTestRunner.class)
public class DubRankTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, and the server is handed to AppStart.prepare
        // before anyone signs in.
        server = StubServer.start(0);
        AppStart.prepare(server);
        AppStart.signIn("student1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DubRankActivity rank() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DubRankActivity.class).putExtra("bookId", "1");
        DubRankActivity screen = Robolectric.buildActivity(DubRankActivity.class, intent).setup().get();
        // The screen's requests answer later, so callers must only assert after this settle.
        AppStart.settle(Duration.ofSeconds(1));
        return screen;
    }

    @Test
    public void aBookWithoutDubsHasNoRank() {
        assertTrue(rank().isFinishing());
    }

    @Test
    public void eachDubOfTheBookOpensToListen() throws Exception {
        // The dub is published after a second student signs in, and its id is what the tapped row
        // must pass on.
        int id = ListenDubTest.published(server, AppStart.signIn("student2"));
        DubRankActivity screen = rank();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Robolectric lays out nothing by itself, so the list is measured and given a 1000 by 2000
        // box; without this, getChildAt(0) would have no row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("张小红", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("听我读", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());

        list.getChildAt(0).performClick();
        Intent listen = shadowOf(screen).getNextStartedActivity();
        assertEquals(ListenDubActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals(id, ((SamplePeiyinBean) listen.getParcelableExtra("SamplePeiyinBean")).getId());

        // A second load asks for more, and with a single dub on the server only the no-more toast
        // follows.
        screen.load(); // pulled up for more
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals("没有更多作品啦！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}

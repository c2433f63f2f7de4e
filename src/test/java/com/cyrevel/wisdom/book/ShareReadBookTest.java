/*
 * Checks that sharing book 1 to the book circle writes a post to the stub server by two routes:
 * the older ReadingShareActivity flow and the newer reader's last-page share button. Both routes
 * end with a click on the same dub_share_peiyin button id. After each click the test counts post
 * rows for object 1, so the second route's row is read at index 1. fragment() and find() search a
 * screen's fragments depth first, because the reader's last page and the share page are fragments
 * inside their activities.
 */
package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.cyrevel.wisdom.read.AiliaoShareActivity;
import com.cyrevel.wisdom.read.HbCircleModuleActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.ReadingShareActivity;
import com.cyrevel.wisdom.structure.activity.FragmentLandActivity;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.structure.read.fragment.ReadBookFragment;
import com.cyrevel.wisdom.structure.read.fragment.ReadLastPageFragment;
import com.cyrevel.wisdom.structure.share.fragment.AiLiaoShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.BookRows;
import server.StubServer;

/**
 * Sharing a book read to the book circle: from the older reader's share screen (through the
 * share screen it opens) and from the newer reader's last page (the share page ShareTool opens).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareReadBookTest {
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
    public void aReadBookIsSharedToTheBookCircleFromTheReaderAndFromItsLastPage() throws Exception {
        // The book's config supplies both the picture bean the screens are given and the type the
        // reader is opened with.
        ImageBookConfigBean config = BookApp.config("1");

        // the older reader's share screen, as the reader opens it past its last page
        Activity end = BookApp.open(ReadingShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReadingShareActivity.class)
                .putExtra("PictureBookBean", config.copyToPictureBean()).putExtra("HuiBenType", "Chinese"));
        end.findViewById(R.id.reading_share_circle).performClick();
        // The circle button starts a new activity, and BookApp.next returns the one started from
        // end.
        Activity share = BookApp.next(end);
        assertEquals(AiliaoShareActivity.class, share.getClass());
        ((EditText) share.findViewById(R.id.dub_share_text)).setText("萝卜真大！");
        share.findViewById(R.id.dub_share_peiyin).performClick();
        BookApp.settle(1);
        List<Map<String, Object>> posts = BookRows.where(server, "posts", "objectId", "1");
        assertEquals(1, posts.size());
        // Joining circle id, object type and content into one string checks all three in one
        // assertion and shows all three when it fails.
        assertEquals("32324 book 萝卜真大！", posts.get(0).get("circleId") + " " + posts.get(0).get("objectType") + " " + posts.get(0).get("content"));
        // Once the post is stored, a dialog asks about the circle. Its positive button must start
        // the circle screen for the same circle id.
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.positive).performClick();
        Intent circle = shadowOf(share).getNextStartedActivity();
        assertEquals(HbCircleModuleActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("32324", circle.getStringExtra("circleId"));

        // A plain Activity only serves as the context that loadActivity starts the reader from.
        Activity detail = BookApp.open(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        ReadBookFragment.loadActivity(detail, ReadBookFragment.READ_TYPE_SELF, config.getType(), config.copyToPictureBean(), config, false);
        Activity reader = BookApp.next(detail);
        // The last-page fragment exists only once the reader has got that far, so the test polls
        // for it before clicking share.
        BookApp.until(() -> fragment(reader, ReadLastPageFragment.class) != null, 20);
        fragment(reader, ReadLastPageFragment.class).getView().findViewById(R.id.share).performClick();
        Activity page = BookApp.next(reader);
        assertEquals(FragmentLandActivity.class, page.getClass());
        fragment(page, AiLiaoShareFragment.class).getView().findViewById(R.id.dub_share_peiyin).performClick();
        BookApp.settle(1);
        posts = BookRows.where(server, "posts", "objectId", "1");
        // The second share adds a row next to the first one. Since nothing was typed on this page,
        // its content is the fixed sentence checked below.
        assertEquals(2, posts.size());
        assertEquals("32324 book 我分享了一本有趣的绘本!", posts.get(1).get("circleId") + " " + posts.get(1).get("objectType") + " " + posts.get(1).get("content"));
    }

    /** The fragment of the type the screen shows, nested or not; null when it shows none. */
    private static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        // The cast throws ClassCastException if the screen is not a FragmentActivity.
        return find(((FragmentActivity) screen).getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // A fragment of the right type that has no view yet is skipped. A type that is present
            // but not yet laid out therefore gives null and keeps until polling, and that
            // fragment's children are still searched.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            // Children are searched before later siblings, so the first match in depth-first order
            // wins.
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}

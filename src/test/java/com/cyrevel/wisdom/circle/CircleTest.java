/*
 * Exercises the picture-book circle screens against a fresh stub server per test, with rows seeded
 * or changed through ServerState where a case needs it. Tests sign in as student1, who wrote the
 * seeded first post, or as student2, who did not. Screens open through Screens.open, and each
 * screen a click starts is reached by opening shadowOf(...).getNextStartedActivity(). Clicks that
 * reach the server are followed by AppStart.settle before counts or texts are read. Several tests
 * reopen a screen afterwards to show that a change came back from the server, not only from the
 * live adapter.
 */
package com.cyrevel.wisdom.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cyrevel.wisdom.circle.Screens.open;
import static host.AppStart.signIn;
import static com.cyrevel.wisdom.circle.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.event.CirclePostEvent;
import com.cyrevel.wisdom.read.HbCircleDetailActivity;
import com.cyrevel.wisdom.read.HbCircleJoinInActivity;
import com.cyrevel.wisdom.read.HbCircleModuleActivity;
import com.cyrevel.wisdom.read.HbCirclePostActivity;
import com.cyrevel.wisdom.read.HuiBenCircleActivity;
import com.cyrevel.wisdom.read.PushLinkWebActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.circle.ativity.NewMessageActivity;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.zenvetix.activity.huiben_circle.HuiBenNewCircleActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.AppStart;
import server.ServerState;
import server.StubServer;

/**
 * The picture-book circle: its home screen and sections, a post's page, liking, replying, posting,
 * deleting, messages and banners.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    /**
     * Text of the post that a fresh server shows first on the home list; messages and rows are
     * compared against it.
     */
    private static final String SEED_POST = "今天读了《小兔子种萝卜》，我也想种萝卜！";
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppStart.prepare(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the laid-out child at index 0, or null when the list has none. Tests call it again
     * after each change instead of holding the row.
     */
    private static View firstPost(Activity home) {
        return ((RecyclerView) home.findViewById(R.id.recycler_view)).getChildAt(0);
    }

    @Test
    public void aClassmateLikesAndRepliesToAPostFromTheCircleHome() throws Exception {
        signIn("student2");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        assertEquals(SEED_POST, text(firstPost(home), R.id.postComment));
        // INVISIBLE rather than GONE, because student2 did not write this post.
        assertEquals(View.INVISIBLE, firstPost(home).findViewById(R.id.deletePost).getVisibility());

        // Liking takes the count from nothing to "1". The row is fetched again for the assertion.
        firstPost(home).findViewById(R.id.view_user_praise_num).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals("1", text(firstPost(home), R.id.user_praise_num));

        firstPost(home).findViewById(R.id.view_user_replay_num).performClick();
        // The reply-count tap starts the detail screen, and opening that intent builds it.
        HbCircleDetailActivity detail = open(HbCircleDetailActivity.class, shadowOf(home).getNextStartedActivity());
        View board = detail.findViewById(R.id.circle_replay_bottom);
        ((TextView) board.findViewById(R.id.replay_content)).setText("我也读过这本书");
        board.findViewById(R.id.replay).performClick();
        AppStart.settle(Duration.ofSeconds(1));

        RecyclerView replies = ((PullRefreshRecyclerView) detail.findViewById(R.id.circle_recycle_view)).getRefreshableView();
        // Two items: the post at position 0 and the new reply at 1, which is why the delete below
        // targets cell 1.
        assertEquals(2, replies.getAdapter().getItemCount());
        // After a reply is sent the reply board is hidden.
        assertEquals(View.GONE, board.getVisibility());
        // The home screen, still open, already shows the new reply count.
        assertEquals("1", text(firstPost(home), R.id.user_replay_num));
        // the next visit reads both back from the server
        HuiBenCircleActivity again = open(HuiBenCircleActivity.class, null);
        assertEquals("1", text(firstPost(again), R.id.user_praise_num));
        assertEquals("1", text(firstPost(again), R.id.user_replay_num));

        // the reply is taken back
        AppStart.cell(replies, 1).findViewById(R.id.deleteReply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(1, replies.getAdapter().getItemCount());
        // "again" was opened before the delete yet now reads "0", so the open home list is updated
        // in place.
        assertEquals("0", text(firstPost(again), R.id.user_replay_num));
    }

    @Test
    public void aForwardedDubOpensItsAuthorAndThePostStaysItsWriters() throws Exception {
        // Turns post 1 into a forwarded dubbing: record 801, owned by user 2002, is its object,
        // and shareContent names 2002 as author. The post's writer is left unchanged.
        ServerState.add(server, "userRecords", "id", "801", "userId", "2002", "bookId", "1");
        ServerState.set(server, "posts", "id", "1", "objectType", "recordBook");
        ServerState.set(server, "posts", "id", "1", "objectId", "801");
        ServerState.set(server, "posts", "id", "1", "shareContent", "{\"authorId\":\"2002\",\"authorName\":\"张小红\"}");
        signIn("student1");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        firstPost(home).findViewById(R.id.share_system_title).performClick();
        // The title tap starts a screen for user 2002, the dubbing's author, not the post's
        // writer.
        assertEquals("2002", shadowOf(home).getNextStartedActivity().getStringExtra("userId"));

        // the post is still its writer's to delete
        View again = AppStart.cell((RecyclerView) home.findViewById(R.id.recycler_view), 0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.deletePost).getVisibility());
    }

    @Test
    public void aPostsSoundPlaysAtTheFirstTap() throws Exception {
        // Gives post 1 one audio attachment served by the stub server, so the tap has a file
        // behind it.
        ServerState.set(server, "posts", "id", "1", "attachUrl", "[{\"url\":\"" + server.baseUrl() + "/qiniu/voice.mp3\"}]");
        signIn("student2");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        // A single tap is enough for the bottom play board to show.
        tapFirstAttachment(firstPost(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.playAudio_bottom_board).getVisibility());
        // root_view opens the post's page, where the post is cell 0 of the reply list with the
        // same attachment.
        firstPost(home).findViewById(R.id.root_view).performClick();
        HbCircleDetailActivity detail = open(HbCircleDetailActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView replies = ((PullRefreshRecyclerView) detail.findViewById(R.id.circle_recycle_view)).getRefreshableView();
        tapFirstAttachment(AppStart.cell(replies, 0));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.playAudio_bottom_board).getVisibility());
    }

    @Test
    public void aPostEventForTheOpenPostKeepsItsReplyCount() throws Exception {
        signIn("student2");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        firstPost(home).findViewById(R.id.root_view).performClick();
        HbCircleDetailActivity detail = open(HbCircleDetailActivity.class, shadowOf(home).getNextStartedActivity());
        // Posts a POST event naming post 1 while that post's page is open. After settling, its
        // reply count must still read "0".
        EventBus.getDefault().post(new CirclePostEvent(CirclePostEvent.POST, "1"));
        AppStart.settle(Duration.ofSeconds(1));
        RecyclerView replies = ((PullRefreshRecyclerView) detail.findViewById(R.id.circle_recycle_view)).getRefreshableView();
        assertEquals("0", text(AppStart.cell(replies, 0), R.id.user_replay_num));
    }

    /**
     * The nested attachment list gets no layout pass here, so it is measured and laid out at 1000
     * by 300 by hand. Only then does getChildAt(0) return a view to click.
     */
    private static void tapFirstAttachment(View post) {
        RecyclerView attachments = post.findViewById(R.id.attachRecyclerView);
        attachments.measure(0, 0);
        attachments.layout(0, 0, 1000, 300);
        attachments.getChildAt(0).findViewById(R.id.attach_image_view).performClick();
    }

    @Test
    public void theAuthorDeletesTheirPostAndTheListEmpties() throws Exception {
        signIn("student1");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        // Only the writer sees deletePost, so student1 clicks it and confirms in the dialog.
        firstPost(home).findViewById(R.id.deletePost).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // A freshly opened home screen is checked by its child views, which number 0 when nothing
        // is laid out.
        assertEquals(0, ((RecyclerView) open(HuiBenCircleActivity.class, null).findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void aNewPostGoesToTheTalkCircleAndAnEmptyOneIsRefused() throws Exception {
        signIn("student2");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        home.findViewById(R.id.add_post).performClick();
        HbCirclePostActivity post = open(HbCirclePostActivity.class, shadowOf(home).getNextStartedActivity());
        // Sending with no text raises the toast. The post screen stays open and home still holds
        // only the seed post.
        post.findViewById(R.id.send).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals("请输入内容...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        ((TextView) post.findViewById(R.id.dub_share_text)).setText("我画了一只小兔子");
        post.findViewById(R.id.send).performClick();
        AppStart.settle(Duration.ofSeconds(2));
        // isFinishing shows the post screen closed itself after a successful send.
        assertTrue(post.isFinishing());
        assertEquals("我画了一只小兔子", text(firstPost(home), R.id.postComment));
        // A post made from the home add button is shown with this postType text.
        assertEquals("#爱聊区", text(firstPost(home), R.id.postType));
    }

    @Test
    public void theAuthorSeesANewReplyAmongTheCircleMessages() throws Exception {
        signIn("student2");
        // student2 replies to post 1 through the test Retrofit client, with 2002 passed as the
        // last argument. student1, the post's writer, then signs in to see it.
        RetrofitRequest.getInstance().getTestRetrofit().savaReplyInfo("1", "我也想种", "", "", "2002").execute();
        signIn("student1");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        TextView news = home.findViewById(R.id.circle_text_news);
        // The news line carries the count of new messages, here one.
        assertEquals("最新消息1", news.getText().toString());
        news.performClick();
        AppStart.settle(Duration.ofSeconds(1));
        NewMessageActivity messages = open(NewMessageActivity.class, shadowOf(home).getNextStartedActivity());
        // Row 0 of the messages list pairs the reply's text with the text of the post it answers.
        View row = ((RecyclerView) messages.findViewById(R.id.join_activity_recyclerview)).getChildAt(0);
        assertEquals("我也想种", text(row, R.id.content));
        assertEquals(SEED_POST, text(row, R.id.ori_content));
        // read now: the badge goes on the next visit
        assertEquals(View.INVISIBLE, open(HuiBenCircleActivity.class, null).findViewById(R.id.circle_text_news).getVisibility());
    }

    @Test
    public void eachSectionListsItsOwnCircleAndMyPostsOnlyMine() throws Exception {
        signIn("student2");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        home.findViewById(R.id.circle_ailiao).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // From the home screen, circle_ailiao lists the seed post. circle_peiyin lists none, and
        // circle_mytiezi lists none because student2 wrote no posts; each section screen is opened
        // from the intent its click started.
        assertEquals(1, posts(open(HbCircleModuleActivity.class, shadowOf(home).getNextStartedActivity())));
        home.findViewById(R.id.circle_peiyin).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(0, posts(open(HbCircleModuleActivity.class, shadowOf(home).getNextStartedActivity())));
        home.findViewById(R.id.circle_mytiezi).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(0, posts(open(HbCircleModuleActivity.class, shadowOf(home).getNextStartedActivity())));
    }

    /**
     * Returns -1 when no adapter is set, so a list that never loaded differs from an empty one
     * (0).
     */
    private static int posts(HbCircleModuleActivity module) {
        RecyclerView.Adapter<?> adapter = ((PullRefreshRecyclerView) module.findViewById(R.id.circle_recycle_view))
                .getRefreshableView().getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void aBannerOpensItsPageWithTheUserOnceAndTheNewCircleScreensToo() throws Exception {
        signIn("student2");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        assertBannerOpensItsPageOnce(home, R.id.bannerViewPage);
        // The same check on HuiBenNewCircleActivity, whose pager has its own id.
        assertBannerOpensItsPageOnce(open(HuiBenNewCircleActivity.class, null), R.id.banner_view_page);
    }

    /**
     * Clicks the banner at pager child 0 and expects PushLinkWebActivity with a url under the
     * server's /page/activity.html? and the banner title. A second click on the same banner must
     * start nothing, so getNextStartedActivity returns null.
     */
    private void assertBannerOpensItsPageOnce(Activity screen, int pagerId) {
        ViewGroup pager = screen.findViewById(pagerId);
        pager.getChildAt(0).findViewById(R.id.circle_banner).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(PushLinkWebActivity.class.getName(), page.getComponent().getClassName());
        // The url is also the failure message, so a mismatch prints what was built.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(server.baseUrl() + "/page/activity.html?"));
        assertEquals("春季阅读月", page.getStringExtra("title_str"));
        pager.getChildAt(0).findViewById(R.id.circle_banner).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theDubbingSectionsActivityOffersTheBooksToDub() throws Exception {
        signIn("student2");
        HuiBenCircleActivity home = open(HuiBenCircleActivity.class, null);
        home.findViewById(R.id.circle_peiyin).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        HbCircleModuleActivity dubbing = open(HbCircleModuleActivity.class, shadowOf(home).getNextStartedActivity());
        // In the dubbing section, circle_join_activity opens the list of books to dub.
        dubbing.findViewById(R.id.circle_join_activity).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        HbCircleJoinInActivity join = open(HbCircleJoinInActivity.class, shadowOf(dubbing).getNextStartedActivity());
        RecyclerView books = join.findViewById(R.id.join_recycler_view);
        // A fresh server offers four books with the seeded one first. Its record button leads to
        // the book's introduction screen.
        assertEquals(4, books.getAdapter().getItemCount());
        View first = AppStart.cell(books, 0);
        assertEquals("小兔子种萝卜", text(first, R.id.book_name));
        first.findViewById(R.id.start_record).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(IntroductionBookActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
    }
}

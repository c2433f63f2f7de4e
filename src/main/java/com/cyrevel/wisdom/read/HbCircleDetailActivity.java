/*
 * Shows one picture-book circle post and its paged replies in a pull-to-refresh list, and sends
 * taps in that list on to praise, reply, delete, attachment and book screens. onCreate reads the
 * post from the intent extras and closes at once if there is none. It then wires the views, starts
 * the first reply query through the reply presenter and builds the adapter over that presenter's
 * reply list. Results come back through EventBus: a detail-replay event refreshes the list from
 * the presenter, and post events for this post's id update counts or reload replies. The audio
 * board is made on the first sound tap and stopped on pause and destroy.
 */
package com.cyrevel.wisdom.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.PlayAudioRecordBottomBoardManager;
import com.cyrevel.wisdom.adapter.CircleHomeDetailListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;
import com.cyrevel.wisdom.bean.HuiBenCirclePostReplayBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.event.CirclePostEvent;
import com.cyrevel.wisdom.event.HuiBenCirclePostDetailReplayEvent;
import com.cyrevel.wisdom.im.OnAddSendCountClickListener;
import com.cyrevel.wisdom.im.OnCirclePostAttachClickListener;
import com.cyrevel.wisdom.im.OnCirclePostOperateClickListener;
import com.cyrevel.wisdom.im.OnCirclePostShareClickListener;
import com.cyrevel.wisdom.presenter.CircleReplayPresenter;
import com.cyrevel.wisdom.presenter.HuiBenCircleHomeReplayPresenter;
import com.cyrevel.wisdom.presenter.HuiBenOperatePresenter;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 阅读圈子详情界面
 */
public class HbCircleDetailActivity extends BaseActivity implements View.OnClickListener, OnCirclePostOperateClickListener, OnCirclePostShareClickListener, OnCirclePostAttachClickListener, OnAddSendCountClickListener {

    @BindView(R.id.circle_home)
    ImageView circleHome;
    @BindView(R.id.circle_recycle_view)
    PullRefreshRecyclerView circleRecycleView;

    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView recycleEmptyView;

    @BindView(R.id.playAudio_bottom_board)
    View audioBoardView;

    @BindView(R.id.circle_replay_bottom)
    View circleReplayBoard;

    /**
     * The post on screen. It is passed to the adapter when the adapter is built, and praise and
     * reply events change it in place before refreshing adapter row 0.
     */
    private HuiBenCirclePostBean huiBenCirclePostBean;
    private HuiBenCircleHomeReplayPresenter homeReplayPresenter;
    private HuiBenOperatePresenter huiBenOperatePresenter;
    private CircleReplayPresenter circleReplayPresenter;

    private CircleHomeDetailListAdapter homeDetailListAdapter;

    private PlayAudioRecordBottomBoardManager playAudioRecordBottomBoardManager;

    /**
     * Set only from the "showReplayBoard" extra in getBundleExtras and read in initView, so the
     * extras must be read before the views are set up.
     */
    private boolean showReplayBoard = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hb_circle_detail);
        ButterKnife.bind(this);
        // Must run before initView, because it also fills showReplayBoard.
        huiBenCirclePostBean = getBundleExtras();
        if (huiBenCirclePostBean == null) {
            finish();
            return;
        }
        // Order matters: the refresh listeners set up here use homeReplayPresenter, which initData
        // creates, and updateRecycleView returns early until that presenter exists.
        initView();
        initData();
        updateRecycleView();
        // Registered only after the adapter exists, because upDateCirclePost calls
        // notifyItemChanged on it.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        circleHome.setOnClickListener(this);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        circleRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        circleRecycleView.getRefreshableView().setEmptyView(recycleEmptyView);
        circleRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<QYRecyclerView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                        // The current time is formatted with date, time and abbreviations and
                        // shown as the last-updated label.
                        String label = DateUtils.formatDateTime(WisDomApplication.getInstance().getApplicationContext(),
                                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setTextTypeface(
                                WisDomApplication.getInstance().getTypeface());
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // The empty view is switched to RecycleLoding only while the adapter holds no
                        // items, the same state initData sets before the first load.
                        if (homeDetailListAdapter != null && homeDetailListAdapter.getItemCount() == 0) {
                            recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
                        }
                        homeReplayPresenter.queryReplayDataList(huiBenCirclePostBean.getId(), 1);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<QYRecyclerView> refreshView) {
                        // Requests the page after the presenter's current one. For example, if
                        // getPageNumber returns 2, page 3 is queried.
                        homeReplayPresenter.queryReplayDataList(huiBenCirclePostBean.getId(), homeReplayPresenter.getPageNumber() + 1);
                    }
                }
        );

        // When the caller asks for it, the reply input opens straight away, replying to the post
        // itself.
        if (showReplayBoard) {
            circleReplayBoard.setVisibility(View.VISIBLE);
            if (circleReplayPresenter == null) {
                // Created lazily and shared with onReplayCirclePost, so the same board presenter
                // is reused.
                circleReplayPresenter = new CircleReplayPresenter(this, circleReplayBoard);
            }
            circleReplayPresenter.replayFriendsCircleBlog(200, huiBenCirclePostBean.getId());
        }
    }

    /**
     * Creates the presenters only if they are absent, asks for the message count, puts the empty
     * view in its loading state and queries reply page 1.
     */
    private void initData() {
        if (huiBenOperatePresenter == null) {
            huiBenOperatePresenter = new HuiBenOperatePresenter(this);
        }
        huiBenOperatePresenter.queryMyMessageCount();
        if (homeReplayPresenter == null) {
            homeReplayPresenter = new HuiBenCircleHomeReplayPresenter(this);
        }
        recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        homeReplayPresenter.queryReplayDataList(huiBenCirclePostBean.getId(), 1);

    }


    /**
     * Only events whose what is 1 refresh the list. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateUI(HuiBenCirclePostDetailReplayEvent event) {
        if (event.getWhat() == 1) {
            updateRecycleView();
        }
    }

    /**
     * Events for other posts are dropped by comparing ids before any state is touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateCirclePost(CirclePostEvent circlePostEvent) {
        String postId = circlePostEvent.getPostId();
        if (!postId.equals(huiBenCirclePostBean.getId())) {
            return;
        }
        int whatEvent = circlePostEvent.getWhat();
        switch (whatEvent) {
            case CirclePostEvent.Delete:
                // RESULT_OK tells the opening screen that this post is gone before the activity
                // closes.
                setResult(RESULT_OK);
                finish();
                break;
            case CirclePostEvent.Praise:
                huiBenCirclePostBean.setIsPraise(circlePostEvent.getIsPraise());
                huiBenCirclePostBean.setPraiseNums(circlePostEvent.getNumber());
                homeDetailListAdapter.notifyItemChanged(0);
                break;
            case CirclePostEvent.Replay:
                huiBenCirclePostBean.setReplyCount(circlePostEvent.getNumber());
                homeDetailListAdapter.notifyItemChanged(0);
                // After a reply is sent, the page after the current one is fetched and the reply
                // board is hidden.
                homeReplayPresenter.queryReplayDataList(huiBenCirclePostBean.getId(), homeReplayPresenter.getPageNumber() + 1);
                circleReplayBoard.setVisibility(View.GONE);
                break;
            // POST only reloads the replies from page 1.
            case CirclePostEvent.POST:
                homeReplayPresenter.queryReplayDataList(huiBenCirclePostBean.getId(), 1);
                break;
            case CirclePostEvent.UPDATE:
                // The reply count goes down by one, for example from 5 to 4, and the replies
                // reload from page 1.
                huiBenCirclePostBean.setReplyCount(huiBenCirclePostBean.getReplyCount() - 1);
                homeReplayPresenter.queryReplayDataList(huiBenCirclePostBean.getId(), 1);
                break;

        }
    }

    /**
     * Called once from onCreate and again for each detail-replay event. It stops the refresh
     * spinner every time. On the first call it builds the layout manager, animator and adapter.
     * Later calls either empty the adapter or hand it the presenter's current list.
     */
    private void updateRecycleView() {
        // The presenter owns the reply list, so nothing can be shown before it exists.
        if (homeReplayPresenter == null) return;
        circleRecycleView.onRefreshComplete();
        if (homeDetailListAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // The adapter gets the post and the presenter's reply list, and this activity is
            // registered as all four of its click listeners.
            homeDetailListAdapter = new CircleHomeDetailListAdapter(this, huiBenCirclePostBean, homeReplayPresenter.getHuiBenCirclePostReplayBeanList());
            homeDetailListAdapter.setOnCirclePostAttachClickListener(this);
            homeDetailListAdapter.setOnCirclePostShareClickListener(this);
            homeDetailListAdapter.setOnCirclePostOperateClickListener(this);
            homeDetailListAdapter.setOnAddSendCountClickListener(this);
            circleRecycleView.getRefreshableView().setLayoutManager(manager);
            circleRecycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
            circleRecycleView.getRefreshableView().setAdapter(homeDetailListAdapter);

        } else {
            // An empty result puts the empty view into RecycleEmpty and clears the adapter.
            if (homeReplayPresenter.getHuiBenCirclePostReplayBeanList().size() == 0) {
                recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                homeDetailListAdapter.clearData();
            } else {
                homeDetailListAdapter.setData(homeReplayPresenter.getHuiBenCirclePostReplayBeanList());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playback and drops the board manager so nothing keeps playing after the screen
        // is gone.
        if (playAudioRecordBottomBoardManager != null) {
            playAudioRecordBottomBoardManager.stopPlayAudio();
            playAudioRecordBottomBoardManager = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the author's circle page with MineCircle set to true and an empty circleId. A post
     * whose user id is "-999" opens nothing.
     */
    @Override
    public void onUserPhotoClick(UserModule userModule, HuiBenCirclePostBean circlePostBean) {
        String userId = circlePostBean.getUserId();
        if (TextUtils.equals(userId, "-999")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("circleId", "");
        bundle.putBoolean("MineCircle", true);
        bundle.putString("userId", userId);
        openActivity(HbCircleModuleActivity.class, bundle);
    }

    @Override
    public void addSendCount(String postId) {

    }

    /**
     * The operate presenter is created lazily here as well as in initData, so praise works even if
     * initData has not run.
     */
    @Override
    public void onPraseCirclePost(HuiBenCirclePostBean circlePostBean) {
        if (huiBenOperatePresenter == null) {
            huiBenOperatePresenter = new HuiBenOperatePresenter(this);
        }
        huiBenOperatePresenter.praiseCirclePost(circlePostBean);
    }

    /**
     * Shows the reply board. A null replayBean replies to the post itself; otherwise the reply
     * answers the given reply.
     */
    @Override
    public void onReplayCirclePost(HuiBenCirclePostBean circlePostBean, HuiBenCirclePostReplayBean replayBean) {
        circleReplayBoard.setVisibility(View.VISIBLE);
        if (circleReplayPresenter == null) {
            circleReplayPresenter = new CircleReplayPresenter(this, circleReplayBoard);
        }
        if (replayBean == null) {
            circleReplayPresenter.replayFriendsCircleBlog(200, circlePostBean.getId());
        } else {
            circleReplayPresenter.replayKeepFriendsCircleBlog(200, circlePostBean.getId(), replayBean);
        }
    }

    /**
     * Deletes through the operate presenter and closes the audio board if one was ever created.
     */
    @Override
    public void onDeleteCirclePost(HuiBenCirclePostBean huiBenCirclePostBean) {
        if (huiBenOperatePresenter == null) {
            huiBenOperatePresenter = new HuiBenOperatePresenter(this);
        }
        huiBenOperatePresenter.deleteCirclePost(huiBenCirclePostBean);
        if (playAudioRecordBottomBoardManager != null) {
            playAudioRecordBottomBoardManager.close();
        }
    }

    @Override
    public void onDeleteCirclePostReply(HuiBenCirclePostReplayBean replayBean) {
        if (huiBenOperatePresenter == null) {
            huiBenOperatePresenter = new HuiBenOperatePresenter(this);
        }
        huiBenOperatePresenter.deleteCirclePostReply(replayBean);
    }

    @Override
    public void openPictureBook(HuiBenCirclePostBean circlePostBean) {
        // nullToString lets the string comparisons below run even when the type is null. A type
        // other than "record" or "book" does nothing.
        String objectType = CommonUtils.nullToString(circlePostBean.getObjectType());


        if ("record".equals(objectType)) {
            SamplePeiyinBean bean = circlePostBean.getSamplePeiyinBean();
            Bundle bundle = new Bundle();
            bundle.putParcelable("SamplePeiyinBean", bean);
            bundle.putParcelable("HuiBenCirclePostBean", circlePostBean);
            // A "record" post opens ListenDubActivity with both the dubbing sample and the post as
            // parcelables.
            openActivity(ListenDubActivity.class, bundle);
        } else if ("book".equals(objectType)) {
            PictureBookBean bookBean = circlePostBean.getPictureBookBean();
            // A "book" post opens the book introduction, using the book's own type.
            IntroductionBookActivity.openActivity(this, bookBean.getType(), bookBean);
        }
    }

    @Override
    public void onDeleteAttach(AttachBean attachBean) {

    }

    /**
     * The action depends on the file type of the tapped attachment: images are browsed, sounds are
     * played in the bottom board, videos open a player, and other types show a toast.
     */
    @Override
    public void openAttachClick(int openFileIndex, List<AttachBean> attachBeanList) {
        AttachBean attachBean = attachBeanList.get(openFileIndex);
        if (attachBean.getFileType().equals("image")) {
            Bundle bundle = new Bundle();
            // Only image attachments are passed to the browser. For example, with [sound, image A,
            // image B], tapping B at index 2 opens the browser at position 1.
            ArrayList<AttachBean> imageList = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
            // position within the image-only list
            int initImageBrowsePosition = CommonUtils.getAttachBeanIndex(imageList, attachBean);
            bundle.putInt("initImageBrowsePosition", initImageBrowsePosition);
            bundle.putBoolean("fileCanDelete", false);
            // fileCanDelete is false, so the browser is opened read-only for these images.
            bundle.putSerializable("filePathList", imageList);
            openActivity(BrowseImageFileActivity.class, bundle);
        } else if (attachBean.getFileType().equals("sound")) {
            // The first sound tap also creates the board and binds it to audioBoardView. Every
            // tap plays the file URL.
            if(playAudioRecordBottomBoardManager==null){
                playAudioRecordBottomBoardManager = new PlayAudioRecordBottomBoardManager(this);
                playAudioRecordBottomBoardManager.onCreateView(audioBoardView);
            }
            playAudioRecordBottomBoardManager.startAudioFileUrl(attachBean.getBrowFileUrl());

        } else if (attachBean.getFileType().equals("video")) {
            // The video player gets the browse URL and uses the attachment description as its
            // title.
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("videoUrl", attachBean.getBrowFileUrl());
            intent.putExtra("title", attachBean.getDiscription());
            startActivity(intent);
        } else {
            CommonUtils.showShortToast(this, "绘本圈暂不支持该类型的附件");
        }
    }

    @Override
    public void onLoginClick() {
        openLoginActicity();
    }

    /**
     * Returns null when there are no extras or no "HuiBenCirclePostBean" key. As a side effect it
     * sets showReplayBoard when that key is present.
     */
    private HuiBenCirclePostBean getBundleExtras() {
        HuiBenCirclePostBean bean = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("HuiBenCirclePostBean")) {
                bean = bundle.getParcelable("HuiBenCirclePostBean");
            }
            if (bundle.containsKey("showReplayBoard")) {
                showReplayBoard = bundle.getBoolean("showReplayBoard");
            }
        }
        return bean;
    }

    @Override
    public void onClick(View v) {
        // Clicks go through onClickViewAnimal instead of being handled here directly.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // The circle_home image works as a back button and simply closes the screen.
            case R.id.circle_home:
                finish();
                break;
        }
    }

    /**
     * Playback stops on pause but the manager is kept, so a later sound tap reuses the same bound
     * board.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (playAudioRecordBottomBoardManager != null) {
            playAudioRecordBottomBoardManager.stopPlayAudio();
        }
    }
}

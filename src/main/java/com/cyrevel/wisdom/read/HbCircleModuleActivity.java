/*
 * Shows a paged, pull-to-refresh list of circle posts: either one circle's feed or the posts of a
 * single user, depending on the intent extras. onCreate and onNewIntent run the same steps in the
 * same order: read the extras, set up the header buttons, pick the header background from
 * circleId, then create the presenters and query page 1. Results come back as EventBus events. A
 * HuiBenCirclePageEvent rebuilds the list from the presenter's post list, and a CirclePostEvent
 * patches one row, drops deleted posts, updates the unread badge or reloads. Row callbacks from
 * the adapter open other screens or play sound through one shared bottom audio board, which is
 * stopped before most navigation.
 */
package com.cyrevel.wisdom.read;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CirclePostUpDataUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.utils.PlayAudioRecordBottomBoardManager;
import com.cyrevel.wisdom.adapter.CircleHomeListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;
import com.cyrevel.wisdom.bean.HuiBenCirclePostReplayBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.event.CirclePostEvent;
import com.cyrevel.wisdom.event.HuiBenCirclePageEvent;
import com.cyrevel.wisdom.fragment.CircleTypeFragment;
import com.cyrevel.wisdom.im.OnAddSendCountClickListener;
import com.cyrevel.wisdom.im.OnCirclePostAttachClickListener;
import com.cyrevel.wisdom.im.OnCirclePostDetailClickListener;
import com.cyrevel.wisdom.im.OnCirclePostOperateClickListener;
import com.cyrevel.wisdom.im.OnCirclePostShareClickListener;
import com.cyrevel.wisdom.presenter.HuiBenCircleHomePresenter;
import com.cyrevel.wisdom.presenter.HuiBenOperatePresenter;
import com.cyrevel.wisdom.structure.circle.ativity.NewMessageActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for every adapter row callback and for the presenter's spinner selection,
 * so all list interaction is handled inside this one activity.
 */
public class HbCircleModuleActivity extends BaseActivity implements View.OnClickListener, OnCirclePostDetailClickListener, OnCirclePostOperateClickListener, OnCirclePostShareClickListener, OnCirclePostAttachClickListener, HuiBenCircleHomePresenter.OnSpinnerSelectListener, OnAddSendCountClickListener {
    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.circle_head)
    PercentFrameLayout circleHeadView;
    @BindView(R.id.circle_home)
    ImageView circleHome;
    @BindView(R.id.circle_mytiezi)
    ImageView circleMytiezi;
    @BindView(R.id.circle_join_activity)
    ImageView circleJoinActivity;
    @BindView(R.id.circle_recycle_view)
    PullRefreshRecyclerView circleRecycleView;
    @BindView(R.id.circle_text_news)
    TextView circleTextNews;
    @BindView(R.id.class_spinner)
    TextView mSpinner;
    @BindView(R.id.playAudio_bottom_board)
    View audioBoardView;
    /**
     * This is the same view that initView looks up by R.id.circle_img_news and makes clickable. It
     * works as the unread-message badge, shown only while the reported count is positive.
     */
    @BindView(R.id.circle_img_news)
    PercentFrameLayout circleReplayMeView;
    private CircleHomeListAdapter circleHomeListAdapter;
    private PlayAudioRecordBottomBoardManager playAudioRecordBottomBoardManager;
    private CircleTypeFragment circleTypeFragment;
    private HuiBenOperatePresenter huiBenOperatePresenter;
    private HuiBenCircleHomePresenter circleHomePresenter;
    /**
     * circleId starts as "" so the equals calls in initView and the header map lookup have a
     * non-null key when no "circleId" extra is given. scope and scopeId stay null until
     * onSpinnerSelect sets them, and they are passed unchanged to every list query.
     */
    private String circleId = "", scope, scopeId;
    /**
     * Maps a circle id to its header background drawable and is filled once by the static block.
     * The "" key covers the personal list that onUserPhotoClick opens with an empty circleId.
     */
    private static HashMap<String, Integer> headDrawableMap = new HashMap<>();
    /**
     * When true, the activity lists one user's posts through queryMySendList. It also hides the
     * join button and the spinner, and turns circleMytiezi into a circle-type chooser instead of
     * the post editor.
     */
    private boolean isMineCircle = false;
    /**
     * Id of the user whose posts are listed in personal mode. It defaults to the logged-in user
     * and is replaced by the "userId" extra when one is present.
     */
    private String userId;

    static {
        headDrawableMap.put("32320", R.drawable.circle_peiyin_head);
        headDrawableMap.put("32322", R.drawable.circle_yuanchuang_head);
        headDrawableMap.put("32324", R.drawable.circle_ailiao_head);
        headDrawableMap.put("", R.drawable.circle_my_head);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_module);
        ButterKnife.bind(this);
        // Registering before initData starts the first query means the events posted for that
        // query can reach upDateUI.
        EventBus.getDefault().register(this);
        getBundleExtras(getIntent());
        initView();
        // Must run after getBundleExtras so the header matches the circleId taken from the extras.
        circleHeadView.setBackgroundResource(headDrawableMap.get(circleId));
        initData();
    }

    /**
     * Sets button visibility and icons from isMineCircle and circleId, so it must run after
     * getBundleExtras. In circle mode circleMytiezi stays visible only for "32324", and the join
     * button only for "32320".
     */
    private void initView() {
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        if (isMineCircle) {
            circleMytiezi.setImageResource(R.drawable.circle_tyep_bg);
            circleJoinActivity.setVisibility(View.GONE);
            mSpinner.setVisibility(View.GONE);
        } else {
            if (!circleId.equals("32324"))
                circleMytiezi.setVisibility(View.GONE);
            circleMytiezi.setImageResource(R.drawable.circle_send_msg);

            if (circleId.equals("32320")) {
                circleJoinActivity.setVisibility(View.VISIBLE);
            } else {
                circleJoinActivity.setVisibility(View.GONE);
            }
        }
        // This identity check hides the spinner in either mode, after the mode-based rules above
        // have run.
        if(TextUtils.equals("2C", UserModelManger.getInstance().getUserModel().getUserIdentify())){
            mSpinner.setVisibility(View.GONE);
        }
        // Checking visibility after both hide rules means a hidden spinner never gets a click
        // listener or the custom font.
        if (mSpinner.getVisibility() == View.VISIBLE) {
            mSpinner.setOnClickListener(this);
            FontUtils.setFontType(mSpinner);
        }
        findViewById(R.id.circle_img_news).setOnClickListener(this);
        circleTextNews.setTypeface(typeface);
        circleTextNews.setText("最新消息");
        circleReplayMeView.setVisibility(View.GONE);
        circleMytiezi.setOnClickListener(this);
        circleHome.setOnClickListener(this);
        circleJoinActivity.setOnClickListener(this);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
        circleRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
        circleRecycleView.getRefreshableView().setEmptyView(emptyView);
        circleRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<QYRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // Pulling down also asks for the unread count, which returns as a ReplayMeCount
                // event and updates the badge.
                huiBenOperatePresenter.queryMyMessageCount();
                String label = DateUtils.formatDateTime(
                        WisDomApplication.getInstance().getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setTextTypeface(WisDomApplication.getInstance().getTypeface());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                if (circleHomeListAdapter != null)
                    circleHomeListAdapter.clearData();
                // The mode picks which query reloads page 1; the adapter was cleared just before,
                // so stale rows are not shown while it loads.
                if (!isMineCircle)
                    circleHomePresenter.queryHomeDataList(circleId, 1, scope, scopeId, null);
                else
                    circleHomePresenter.queryMySendList(getUserModule().getUserId(), userId, circleId, scope, scopeId, 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                if (!isMineCircle) {
                    // The next page is the presenter's current page number plus one. For example,
                    // after page 2 has loaded, a pull-up asks for page 3 with the same circle and
                    // scope.
                    circleHomePresenter.queryHomeDataList(circleId, circleHomePresenter.getPageNumber() + 1, scope, scopeId, null);
                } else {
                    circleHomePresenter.queryMySendList(getUserModule().getUserId(),userId, circleId, scope ,scopeId, circleHomePresenter.getPageNumber() + 1);
                }
            }
        });
    }

    /**
     * Presenters are created only when still null, so a rerun from onNewIntent reuses them.
     * circleHomePresenter keeps the circleId and isMineCircle it was built with, while each query
     * call passes the current field values.
     */
    private void initData() {
        if (huiBenOperatePresenter == null) {
            huiBenOperatePresenter = new HuiBenOperatePresenter(this);
        }
        if (circleHomePresenter == null) {
            // The activity is passed as the spinner listener, so a class picked from the list
            // comes back through onSpinnerSelect.
            circleHomePresenter = new HuiBenCircleHomePresenter(this, circleId, false, isMineCircle, this);
        }
        emptyView.setVisibility(View.VISIBLE);
        // The empty view shows RecycleLoding while the first query runs. updateRecycleView switches it
        // to RecycleEmpty when the result is empty.
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        if (!isMineCircle) {
            circleHomePresenter.queryHomeDataList(circleId, 1,scope, scopeId, null);
        } else {
            circleHomePresenter.queryMySendList(getUserModule().getUserId(),userId, circleId, scope, scopeId,1);
        }
    }

    /**
     * what 1 means the presenter's post list has changed and the list should be redrawn. what 2
     * switches to the circle id carried by the event and queries page 1 of sent posts without
     * scope arguments. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateUI(HuiBenCirclePageEvent event) {
        switch (event.getWhat()) {
            case 1:
                updateRecycleView();
                break;
            case 2:
                if (circleHomeListAdapter != null)
                    circleHomeListAdapter.clearData();
                // circleId is replaced before the query, so later refreshes and pull-ups also use
                // the new circle.
                circleId = event.getCircleId();
                if (isMineCircle) {
                    circleMytiezi.setImageResource(R.drawable.circle_tyep_bg);
                } else {
                    circleMytiezi.setImageResource(R.drawable.circle_send_msg);
                }
                circleHomePresenter.queryMySendList(getUserModule().getUserId(), userId, circleId, 1);
                break;
        }
    }

    /**
     * Applies changes made to posts elsewhere (praise, reply, delete, new post, edit) and updates
     * the unread-message count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateCirclePost(CirclePostEvent event) {
        int index;
        switch (event.getWhat()) {
            case CirclePostEvent.Praise:
                // The helper updates the matching bean in the presenter's list and returns an
                // index. Only that row is redrawn, not the whole list.
                index = CirclePostUpDataUtils.praise(event.getPostId(), event.getIsPraise(), event.getNumber(), circleHomePresenter.getHuiBenCirclePostBeanList());
                circleHomeListAdapter.notifyItemChanged(index);
                break;
            case CirclePostEvent.Replay:
                index = CirclePostUpDataUtils.replay(event.getPostId(), event.getNumber(), circleHomePresenter.getHuiBenCirclePostBeanList());
                circleHomeListAdapter.notifyItemChanged(index);
                break;
            case CirclePostEvent.Delete:
                // After the delete, the whole list is read again from the presenter and given to
                // the adapter. If it is now empty, the empty view is shown again but its state is
                // left unchanged.
                CirclePostUpDataUtils.delete(event.getPostId(), circleHomePresenter.getHuiBenCirclePostBeanList());
                List<HuiBenCirclePostBean> huiBenCirclePostBeanList = circleHomePresenter.getHuiBenCirclePostBeanList();
                circleHomeListAdapter.setData(huiBenCirclePostBeanList);
                if (huiBenCirclePostBeanList.size() == 0)
                    emptyView.setVisibility(View.VISIBLE);
                break;
            case CirclePostEvent.ReplayMeCount:
                int number = event.getNumber();
                // Counts above 9 are capped in the label, so 12 shows a "9+" suffix and 3 shows
                // "3". Zero or less makes the badge INVISIBLE, which keeps its layout space, and
                // clears the text.
                if (number > 0) {
                    circleReplayMeView.setVisibility(View.VISIBLE);
                    if (number > 9) {
                        circleTextNews.setText("最新消息9+");
                    } else
                        circleTextNews.setText("最新消息" + number);
                } else {
                    circleReplayMeView.setVisibility(View.INVISIBLE);
                    circleTextNews.setText("");
                }
                break;
            case CirclePostEvent.POST:
                // POST and UPDATE both reload page 1 of the circle list, whether or not this is
                // the personal list.
                circleHomePresenter.queryHomeDataList(circleId, 1, scope,scopeId, null);
                break;
            case CirclePostEvent.UPDATE:
                circleHomePresenter.queryHomeDataList(circleId, 1, scope,scopeId, null);
                break;
        }
    }

    /**
     * Stops the pull-to-refresh indicator first, so it ends even when the result is empty. On the
     * first result it builds the adapter, registers this activity for every row callback and
     * attaches the layout manager and animator. Later calls replace or clear the adapter data.
     */
    private void updateRecycleView() {
        // The post list comes from the presenter, so nothing can be shown before initData has
        // created it.
        if (circleHomePresenter == null)
            return;
        circleRecycleView.onRefreshComplete();
        List<HuiBenCirclePostBean> huiBenCirclePostBeanList = circleHomePresenter.getHuiBenCirclePostBeanList();
        if (circleHomeListAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            circleHomeListAdapter = new CircleHomeListAdapter(this, huiBenCirclePostBeanList);
            circleHomeListAdapter.setOnCirclePostAttachClickListener(this);
            circleHomeListAdapter.setOnCirclePostOperateClickListener(this);
            circleHomeListAdapter.setOnCirclePostShareClickListener(this);
            circleHomeListAdapter.setOnCirclePostDetailClickListener(this);
            circleHomeListAdapter.setOnAddSendCountClickListener(this);
            circleRecycleView.getRefreshableView().setLayoutManager(linearLayoutManager);
            circleRecycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
            circleRecycleView.getRefreshableView().setAdapter(circleHomeListAdapter);
        } else {
            if (huiBenCirclePostBeanList.size() == 0)
                circleHomeListAdapter.clearData();
            else
                circleHomeListAdapter.setData(huiBenCirclePostBeanList);
        }
        // An empty result switches the empty view from its loading state to RecycleEmpty and makes
        // it visible.
        if (huiBenCirclePostBeanList != null && huiBenCirclePostBeanList.size() == 0) {
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any button stops audio playback first, so sound does not keep playing across navigation or
     * popups.
     */
    @Override
    protected void onViewClick(View v) {
        if(playAudioRecordBottomBoardManager != null)
            playAudioRecordBottomBoardManager.stopPlayAudio();
        switch (v.getId()) {
            case R.id.circle_home:
                finish();
                break;
            case R.id.class_spinner:
                // Passes the spinner's left and bottom edges as the position for the presenter's
                // class list.
                circleHomePresenter.queryClassList(mSpinner.getLeft(), mSpinner.getBottom());
                break;
            case R.id.circle_img_news:
                if (getUserModule().isLogin()) {
                    // The badge is hidden as soon as the user opens the message screen.
                    circleReplayMeView.setVisibility(View.GONE);
                    openActivity(NewMessageActivity.class);
                } else
                    openLoginActicity();
                break;
            case R.id.circle_mytiezi:
                // circleMytiezi has two roles: in circle mode it opens the post editor for this
                // circle after a login check, and in personal mode it shows the circle-type
                // fragment.
                if (!isMineCircle) {
                    if (getUserModule().isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("circleId", circleId);
                        openActivity(HbCirclePostActivity.class, bundle);
                    } else {
                        openLoginActicity();
                    }
                } else {
                    showCircleTypeFragment(circleId);
                }
                break;
            case R.id.circle_join_activity:
                // Repeats the rule from initView, so the join screen can only open from the circle
                // where the button is shown.
                if (circleId.equals("32320")) {
                    if (getUserModule().isLogin())
                        openActivity(HbCircleJoinInActivity.class);
                    else
                        openLoginActicity();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Stops any audio and unregisters, so events posted after this point no longer reach the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playAudioRecordBottomBoardManager != null) {
            playAudioRecordBottomBoardManager.stopPlayAudio();
            playAudioRecordBottomBoardManager = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void openCircleDetail(HuiBenCirclePostBean huiBenCirclePostBean) {
        if(playAudioRecordBottomBoardManager != null)
            playAudioRecordBottomBoardManager.stopPlayAudio();
        Bundle bundle = new Bundle();
        bundle.putParcelable("HuiBenCirclePostBean", huiBenCirclePostBean);
        openActivity(HbCircleDetailActivity.class, bundle);
    }

    /**
     * Opens this same activity in personal mode for the post's author, with circleId "" so the
     * header uses the empty-key drawable. Nothing happens when the current circleId is already
     * empty or the author id is "-999".
     */
    @Override
    public void onUserPhotoClick(UserModule userModule, HuiBenCirclePostBean huiBenCirclePostBean) {
        String userId = huiBenCirclePostBean.getUserId();
        if (!TextUtils.isEmpty(circleId) && !TextUtils.equals(userId, "-999")) {
            Bundle bundle = new Bundle();
            bundle.putString("circleId", "");
            bundle.putBoolean("MineCircle", true);
            bundle.putString("userId", userId);
            openActivity(HbCircleModuleActivity.class, bundle);
        }
    }

    /**
     * The presenter is created on demand, the same way initData does it.
     */
    @Override
    public void onPraseCirclePost(HuiBenCirclePostBean huiBenCirclePostBean) {
        if (huiBenOperatePresenter == null) {
            huiBenOperatePresenter = new HuiBenOperatePresenter(this);
        }
        huiBenOperatePresenter.praiseCirclePost(huiBenCirclePostBean);
    }

    /**
     * Opens the same detail screen as openCircleDetail, but also sets the showReplayBoard extra.
     */
    @Override
    public void onReplayCirclePost(HuiBenCirclePostBean huiBenCirclePostBean, HuiBenCirclePostReplayBean replayBean) {
        if(playAudioRecordBottomBoardManager != null)
            playAudioRecordBottomBoardManager.stopPlayAudio();
        Bundle bundle = new Bundle();
        bundle.putParcelable("HuiBenCirclePostBean", huiBenCirclePostBean);
        bundle.putBoolean("showReplayBoard", true);
        openActivity(HbCircleDetailActivity.class, bundle);
    }

    /**
     * Sends the delete request, then closes the audio board if one exists. The list itself is
     * updated later by the Delete event.
     */
    @Override
    public void onDeleteCirclePost(HuiBenCirclePostBean huiBenCirclePostBean) {
        if (huiBenOperatePresenter == null) {
            huiBenOperatePresenter = new HuiBenOperatePresenter(this);
        }
        huiBenOperatePresenter.deleteCirclePost(huiBenCirclePostBean);
        if (playAudioRecordBottomBoardManager != null)
            playAudioRecordBottomBoardManager.close();
    }

    @Override
    public void onDeleteCirclePostReply(HuiBenCirclePostReplayBean replayBean) {
        if (huiBenOperatePresenter == null) {
            huiBenOperatePresenter = new HuiBenOperatePresenter(this);
        }
        huiBenOperatePresenter.deleteCirclePostReply(replayBean);
    }

    /**
     * nullToString makes the equals checks below safe when objectType is null. "record" opens the
     * dubbing screen with both beans, "book" opens the book introduction, and any other type does
     * nothing.
     */
    @Override
    public void openPictureBook(HuiBenCirclePostBean huiBenCirclePostBean) {
        if(playAudioRecordBottomBoardManager != null)
            playAudioRecordBottomBoardManager.stopPlayAudio();
        String dataType = CommonUtils.nullToString(huiBenCirclePostBean.getObjectType());
        if (dataType.equals("record")) {
            SamplePeiyinBean samplePeiyinBean = huiBenCirclePostBean.getSamplePeiyinBean();
            Bundle bundle = new Bundle();
            bundle.putParcelable("SamplePeiyinBean", samplePeiyinBean);
            bundle.putParcelable("HuiBenCirclePostBean", huiBenCirclePostBean);
            openActivity(ListenDubActivity.class, bundle);
        } else if (dataType.equals("book")) {
            PictureBookBean pictureBookBean = huiBenCirclePostBean.getPictureBookBean();
            IntroductionBookActivity.openActivity(this, pictureBookBean.getType(), pictureBookBean);
        }
    }

    /**
     * Handles an attachment by file type. For an image, the index is found inside the images-only
     * list. For example, with attachments [sound, imageA, imageB], clicking position 2 gives the
     * filtered list [imageA, imageB] and an initial browse position of 1.
     */
    @Override
    public void openAttachClick(int position, List<AttachBean> attachBeanList) {
        AttachBean attachBean = attachBeanList.get(position);
        if (attachBean.getFileType().equals("image")) {
            if(playAudioRecordBottomBoardManager != null)
                playAudioRecordBottomBoardManager.stopPlayAudio();
            Bundle bundle = new Bundle();
            ArrayList<AttachBean> attachBeanTypeList = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
            int initImageBrowsePosition = CommonUtils.getAttachBeanIndex(attachBeanTypeList, attachBean);
            bundle.putInt("initImageBrowsePosition", initImageBrowsePosition);
            bundle.putBoolean("fileCanDelete", false);
            bundle.putSerializable("filePathList", attachBeanTypeList);
            openActivity(BrowseImageFileActivity.class, bundle);
        } else if (attachBean.getFileType().equals("sound")) {
            // The audio board is created and bound to audioBoardView on the first sound click.
            // Later clicks reuse it, and onPause, onDestroy and navigation stop it.
            if (playAudioRecordBottomBoardManager == null) {
                playAudioRecordBottomBoardManager = new PlayAudioRecordBottomBoardManager(this);
                playAudioRecordBottomBoardManager.onCreateView(audioBoardView);
                playAudioRecordBottomBoardManager.startAudioFileUrl(attachBean.getBrowFileUrl());
            } else {
                playAudioRecordBottomBoardManager.startAudioFileUrl(attachBean.getBrowFileUrl());
            }
        } else if (attachBean.getFileType().equals("video")) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("videoUrl", attachBean.getBrowFileUrl());
            intent.putExtra("title", attachBean.getDiscription());
            startActivity(intent);
        } else {
            // Any other file type gets a toast saying the circle does not support this attachment
            // type.
            CommonUtils.showShortToast(this, "绘本圈暂不支持该类型的附件");
        }
    }

    @Override
    public void onDeleteAttach(AttachBean attachBean) {

    }
    @Override
    public void onLoginClick() {
        openLoginActicity();
    }

    /**
     * Reads extras from the passed intent directly, because getIntent() still returns the old
     * intent unless setIntent is called. Extras missing from the new intent leave circleId and
     * isMineCircle at their earlier values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        getBundleExtras(intent);
        initView();
        circleHeadView.setBackgroundResource(headDrawableMap.get(circleId));
        initData();
        super.onNewIntent(intent);
    }

    /**
     * circleId and isMineCircle change only when their keys are present. userId is reset to the
     * logged-in user on every call, and string concatenation turns the id into a String before the
     * "userId" extra can replace it.
     */
    private void getBundleExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("circleId"))
            circleId = extras.getString("circleId");
        if (extras != null && extras.containsKey("MineCircle"))
            isMineCircle = extras.getBoolean("MineCircle");
        userId = getUserModule().getUserId() + "";
        if (extras != null && extras.containsKey("userId")) {
            userId = extras.getString("userId");
        }
    }

    /**
     * Each call adds a new fragment into R.id.circleType and puts it on the back stack, so Back
     * removes it.
     */
    private void showCircleTypeFragment(String circleId) {
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        circleTypeFragment = CircleTypeFragment.newInstance(circleId);
        ft.add(R.id.circleType, circleTypeFragment, "CircleTypeFragment");
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Only stores the selection and updates the label; no query runs here. The new scope takes
     * effect on the next refresh or page load.
     */
    @Override
    public void onSpinnerSelect(String selectPostType, String scopeStr, String scopeIdStr) {
        mSpinner.setText(selectPostType);
        scope = scopeStr;
        scopeId = scopeIdStr;
    }

    /**
     * Refreshes the unread count each time the screen returns. This relies on initData having
     * created huiBenOperatePresenter during onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        huiBenOperatePresenter.queryMyMessageCount();
    }

    /**
     * Stops playback while the activity is not in the foreground; the board is kept for reuse.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(playAudioRecordBottomBoardManager != null)
            playAudioRecordBottomBoardManager.stopPlayAudio();
    }

    /**
     * Forwards the post id to the presenter, which records the click count for that post.
     */
    @Override
    public void addSendCount(String postId) {
        circleHomePresenter.addClickCount(postId);
    }
}

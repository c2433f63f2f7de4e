/*
 * Shows one finished dubbing record as a pager with one page per recorded sentence: it plays each
 * page's audio when the page is selected, marks recorded pages on a line indicator, and offers
 * share, comment, like and read actions. During onCreate it fetches the book's details and works
 * out whether the reader may go on past the trial pages. If access is locked, reaching certain
 * pages opens a login or purchase dialog. When that dialog's login, membership or album screen
 * returns, the details are fetched again and access is re-evaluated. Audio state is shared between
 * the click handlers and the PlayAudioManager callbacks through isPlayAudio and the listen
 * button's icon.
 */
package com.cyrevel.wisdom.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvetix.activity.DubCommentActivity;
import com.zenvetix.activity.PeoPleDubActivity;
import com.zenvetix.bean.PariseBean;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.NoScrollViewPager;
import com.cyrevel.audiorecord.PlayAudioManager;
import com.cyrevel.ui.LinePageIndicator;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.wisdom.adapter.SamplePeiyinAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PeiyinDetailBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.HuiBenCircleHomePageEvent;
import com.cyrevel.wisdom.event.HuiBenCirclePageEvent;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.NewDubShareActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog4;
import com.cyrevel.wisdom.structure.dub.adapter.DubListenViewPagerAdapter;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.pay.Pay2Activity;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookAlbumActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.AlbumPayTool;
import com.cyrevel.wisdom.structure.utils.zuopin.ShareTool;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import org.greenrobot.eventbus.EventBus;

public class SamplePeiyinDetailFragment extends BaseFragment implements Handler.Callback, PlayAudioManager.AudioPlayListener, ViewPager.OnPageChangeListener, View.OnClickListener, ScaleImageView.OnScaleViewClickListener, NoScrollViewPager.ShowDialog {

    /**
     * Request codes for the screens opened from the dialog; onActivityResult uses them only to
     * decide that access must be re-checked.
     */
    private static final int TO_LOGIN = 111;
    private static final int TO_BUY_ALBUM = 222;
    private final int TO_BUY_VIP = 333;
    @BindView(R.id.dub_back)
    ImageView dubBack;
    @BindView(R.id.dub)
    ImageView dubButton;
    @BindView(R.id.comment)
    ImageView commentButton;
    @BindView(R.id.fabulous)
    ImageView fabulousButton;
    @BindView(R.id.view_pager_no_scroll)
    NoScrollViewPager viewPager;
    @BindView(R.id.dub_indocator)
    LinePageIndicator dubIndocator;
    @BindView(R.id.dub_pre)
    ImageView dubPre;
    @BindView(R.id.dub_next)
    ImageView dubNext;
    @BindView(R.id.peiyin_listen)
    ImageView peiyinListen;
    @BindView(R.id.read_huiben)
    ImageView readHuiben;
    @BindView(R.id.share)
    ImageView mIVShare;
    @BindView(R.id.parise_num)
    TextView pariseNum;
    @BindView(R.id.user_photo)
    ImageView userPhoto;
    /**
     * Density from the arguments; it scales the indicator's gap and stroke widths.
     */
    private float mDensity;
    private PeiyinDetailBean peiyinDetailBean;
    private DubListenViewPagerAdapter dubListenViewPagerAdapter;
    private int itemCount;
    private ShareTool shareTool;
    private boolean showShare;
    private String postUserId;
    private HuiBenCirclePostBean huiBenCirclePostBean;
    private String mCircleId;
    private String isParse;
    private BaseEntry praiseEntry;
    /**
     * Width passed in as "width"; setIndicator divides it among the indicator segments.
     */
    private int mScreenWidth;
    /**
     * Index of the page currently shown; onPageSelected keeps it in step and
     * showNextPage/showPrePage move it.
     */
    private int mCurrentViewID = 0;
    private int mMyDuration = 600;
    private String userLogoUrl;
    // 录音播放
    private PlayAudioManager playAudioManager;
    /**
     * URL of the page audio last handed to playAudio; it is empty when the current page has no
     * recording.
     */
    private String audioPath = "";
    private int isAcross;
    private boolean isPlayAudio = false;
    private ImageBookConfigBean record;
    private PictureBookBean pictureBookBean;
    /**
     * 是否可以阅读绘本
     */
    private boolean canRead = true;

    /**
     * Set only after the login screen returns, so that checkPer opens the purchase dialog at once
     * instead of waiting for the reader to reach a locked page; checkPer and checkAlbum clear it
     * once the dialog is shown.
     */
    private boolean loginDialog = false;

    /**
     * 控制dialog弹窗显示与否
     */
    private boolean canShowDialog = true;
    /**
     * 是否可以翻页
     */
    private boolean canClick = true;

    private PictureBookAlbumBean mPictureAlbumBean;
    /**
     * Message 0 reopens showNextPage/showPrePage through canClick 500 ms after a pre/next tap;
     * message 1 re-enables pager scrolling 400 ms after each page selection.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                canClick = true;
            } else if (msg.what == 1) {
                viewPager.setCanScroll(true);
            }
        }
    };

    /**
     * Message and positive-button label for the access dialog, filled in by checkPer or
     * checkAlbum; both stay null until the book-detail request succeeds.
     */
    private String dialogTitle;
    private String buyWhatStr;

    /**
     * Packs every argument into the Bundle so the fragment can be rebuilt by the system; onCreate
     * reads the two parcelables back and closes the activity if either is missing.
     */
    public static SamplePeiyinDetailFragment newInstance(PeiyinDetailBean peiyinDetailBean, int scrollViewWidth, float density, HuiBenCirclePostBean huiBenCirclePostBean, int isAcross) {
        SamplePeiyinDetailFragment fragment = new SamplePeiyinDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PeiyinDetailBean", peiyinDetailBean);
        bundle.putInt("width", scrollViewWidth);
        bundle.putFloat("density", density);
        bundle.putParcelable("HuiBenCirclePostBean", huiBenCirclePostBean);
        bundle.putInt("isAcross", isAcross);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Clears the shared static share text so content from an earlier screen does not carry
        // over.
        ShareTool.content = "";

        // The field must be set here because initView, which runs later in onCreateView, sends the
        // browse request through it.
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();

        // Both parcelables are needed: the record drives every page, and onCreate reads its logo
        // URL and book id right away.
        if (bundle != null && bundle.containsKey("PeiyinDetailBean") && bundle.containsKey("HuiBenCirclePostBean")) {
            huiBenCirclePostBean = bundle.getParcelable("HuiBenCirclePostBean");
            peiyinDetailBean = bundle.getParcelable("PeiyinDetailBean");
            mScreenWidth = bundle.getInt("width");
            isAcross = bundle.getInt("isAcross");
            mDensity = bundle.getFloat("density");
            userLogoUrl = peiyinDetailBean.getLogoUrl();

            // Starts the asynchronous access check; until it answers, canRead keeps its default of
            // true, so no page is locked yet.
            getPictureBookBean();

        } else {
            // Shows a network-unstable message and closes the host activity.
            ToastUtils.show("当前网络不稳定，请稍后重试");
            getActivity().finish();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen_dub, null, false);
        ButterKnife.bind(this, view);
        initView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing when no record arrived, because every later step reads from peiyinDetailBean.
     */
    private void initView(View view) {

        if (peiyinDetailBean == null) {
            return;
        }
        // Reports that the record was viewed; on success an event tells the circle page to
        // refresh.
        saveRecordBrowse();
        SamplePeiyinAdapter adapter = new SamplePeiyinAdapter(getActivity(), peiyinDetailBean);
        // Keeps two pages on each side of the current one alive, so neighbouring pages stay ready
        // while audio switches.
        viewPager.setOffscreenPageLimit(2);
        dubListenViewPagerAdapter = new DubListenViewPagerAdapter(getChildFragmentManager(), peiyinDetailBean);
        viewPager.setAdapter(dubListenViewPagerAdapter);
        // The pager calls back through showDialog1 when the reader tries to move while scrolling
        // is locked.
        viewPager.setShowDialog(this::showDialog1);
        // One page per recorded sentence; this count also sizes the indicator and bounds
        // showNextPage.
        itemCount = peiyinDetailBean.getRecordContent().size();
        showShare = peiyinDetailBean.getShowShare() == 1;
        initCompletedIndicator();
        // The adapter built above is only checked for null; the pages themselves come from the
        // DubListenViewPagerAdapter.
        setIndicator(adapter);

        peiyinListen.setVisibility(View.VISIBLE);
        peiyinListen.setTag("0");

        dubNext.setVisibility(View.GONE);
        dubPre.setVisibility(View.GONE);
        // Called by hand because a ViewPager does not report the page it starts on, so the first
        // page's audio and scroll state would not be set up otherwise.
        onPageSelected(0);
        pariseNum.setText("" + peiyinDetailBean.getPraiseNum());
        // An empty logo URL falls back to the default avatar; otherwise Glide loads the image
        // cropped to a circle.
        if (TextUtils.isEmpty(userLogoUrl)) {
            userPhoto.setImageResource(R.drawable.default_user_photo);
        } else {
            Glide.with(getContext())
                    .load(userLogoUrl)
                    .transform(new BitmapCircleTransformation(getContext()))
                    .into(userPhoto);
        }
        // The share button is shown only when the record's showShare flag is 1; otherwise it keeps
        // its layout visibility.
        if (showShare) {
            mIVShare.setVisibility(View.VISIBLE);
            mIVShare.setOnClickListener(this);
        }
    }

    /**
     * Marks every page that has a non-empty recording URL, so the indicator can draw it in the
     * completed colour.
     */
    private void initCompletedIndicator() {
        for (int i = 0; i < itemCount; i++) {
            if (!TextUtils.isEmpty(peiyinDetailBean.getRecordContent().get(i).getRecordUrl())) {
                dubIndocator.addPositon(i);
            }
        }
    }

    /**
     * Green marks completed pages and yellow the selected one; the indicator also forwards page
     * changes to this fragment.
     */
    private void setIndicator(SamplePeiyinAdapter adapter) {

        if (adapter == null) return;

        dubIndocator.setViewPager(viewPager);
        dubIndocator.setCompletedColor(Color.parseColor("#02A689"));
        dubIndocator.setSelectedColor(Color.parseColor("#F1EF62"));
        CommonUtils.getScreenWidth(getActivity());
        dubIndocator.setGapWidth(mDensity * 2.5f);
        dubIndocator.setStrokeWidth(mDensity * 3);
        // Splits the width evenly after the gaps: with width 1080, density 2 (gap 5) and 10 pages,
        // each segment is (1080 − 5 × 9) / 10 = 103.5.
        dubIndocator.setLineWidth((mScreenWidth - dubIndocator.getGapWidth() * (itemCount - 1)) / itemCount);
        dubIndocator.setOnPageChangeListener(this);
    }

    @Override
    protected void onViewClcik(View v) {
        super.onViewClcik(v);

    }

    /**
     * One handler for every bottom-bar button; ButterKnife binds these ids, and the share button
     * is also wired by hand in initView.
     */
    @OnClick({R.id.dub_back, R.id.dub, R.id.comment, R.id.fabulous, R.id.share, R.id.peiyin_listen, R.id.read_huiben, R.id.dub_pre, R.id.dub_next, R.id.user_photo})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dub_back:
                closeFragment();
                break;
            // Sharing needs a logged-in user; otherwise the login screen opens and nothing else
            // happens.
            case R.id.share:
                //分享
                if (!UserModelManger.getInstance().getUserModel().isLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Intent intent = new Intent(getContext(), NewDubShareActivity.class);
                intent.putExtra("bookId", peiyinDetailBean.getBookId() + "");
                intent.putExtra("userId", peiyinDetailBean.getUserId() + "");
                intent.putExtra("userName", peiyinDetailBean.getUserName() + "");
                intent.putExtra("idForward", true);
                intent.putExtra("bookIcon", peiyinDetailBean.getBookIcon());
                intent.putExtra("bookName", peiyinDetailBean.getBookName());
                intent.putExtra("bookImgUrl", peiyinDetailBean.getBookIcon());
                intent.putExtra("recordScore", (int) peiyinDetailBean.getScore());
                intent.putExtra("recordId", peiyinDetailBean.getId() + "");
                intent.putExtra("recordTime", peiyinDetailBean.getRecordTime());
                intent.putExtra("isLandscape", PictureBookBean.isLandscape(isAcross));
                // The score is offered only once the book details have loaded and mark the book as
                // evaluable.
                intent.putExtra("showScore", pictureBookBean != null && pictureBookBean.getEvalatable() != 0);

                getContext().startActivity(intent);
                break;

            case R.id.dub:
                toReadPictureBook();
                break;
            // Reading and commenting both stop the audio first and reset the listen icon, so
            // playback does not go on behind the next screen.
            case R.id.read_huiben:
                if (isPlayAudio) {
                    isPlayAudio = false;
                    pause();
                    peiyinListen.setImageResource(R.mipmap.icon_play);
                }
                toReadPictureBook();
                break;
            case R.id.comment:
                if (isPlayAudio) {
                    isPlayAudio = false;
                    pause();
                    peiyinListen.setImageResource(R.mipmap.icon_play);
                }
                showHaveAChart();
                break;
            // Liking needs a logged-in user; the request is sent even if the record was already
            // liked, and the server's count replaces the shown number.
            case R.id.fabulous:
                if (!UserModelManger.getInstance().getUserModel().isLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                praiseCirclePost(mCircleId);
                break;
            // Toggles playback for the page on screen; the icon is set here at once and set again
            // by the player callbacks.
            case R.id.peiyin_listen:
                if (isPlayAudio) {
                    isPlayAudio = false;
                    pause();
                    peiyinListen.setImageResource(R.mipmap.icon_play);
                } else {
                    isPlayAudio = true;
                    playCurrentPageAudio(viewPager.getCurrentItem());
                    peiyinListen.setImageResource(R.mipmap.icon_pause);
                }
                break;
            // canNextOrPre blocks repeated taps until handler clears it 600 ms later; handler1
            // reopens canClick after 500 ms.
            case R.id.dub_pre:
                if (canNextOrPre) {
                    canNextOrPre = false;

                    showPrePage();

                    handler1.sendEmptyMessageDelayed(0, 500);
                }
                break;
            case R.id.dub_next:
                if (canNextOrPre) {
                    canNextOrPre = false;

                    showNextPage();

                    handler1.sendEmptyMessageDelayed(0, 500);
                }
                break;
            case R.id.user_photo:
                jumpHbCircleModule();
                break;
        }
    }

    /**
     * A page without a recording hides the listen button and pauses any playback; otherwise the
     * button is shown and that page's audio starts.
     */
    public void playCurrentPageAudio(int currentItem) {
        audioPath = peiyinDetailBean.getRecordContent().get(currentItem).getRecordUrl();
        if (TextUtils.isEmpty(audioPath)) {
            peiyinListen.setVisibility(View.GONE);
            pause();
        } else {
            peiyinListen.setVisibility(View.VISIBLE);
            playAudio(audioPath);
        }
    }

    //录音方法
    public void playAudio(String audioPath) {
        // Creates the player lazily on first use and registers this fragment for its callbacks;
        // any current playback is stopped before the new path is loaded.
        this.audioPath = audioPath;
        if (playAudioManager == null) {
            playAudioManager = new PlayAudioManager(getActivity());
            playAudioManager.setAudioPlayListener(this);
        }
        if (playAudioManager.getState() != 0) {
            playAudioManager.stop();
        }
        playAudioManager.stop();
        // An empty path leaves the player stopped without loading anything.
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        playAudioManager.setAudioPath(audioPath);
        playAudioManager.initPlay();
    }

    /**
     * Safe to call before any audio has played, since the player may not exist yet.
     */
    public void pause() {
        if (playAudioManager != null) {
            playAudioManager.pause();
        }
    }

    @Override
    public void onMediaPlay(String audioPath) {

    }


    @Override
    public void onPrepared(String audioPath, int max, int progress) {
    }


    /**
     * Completion, pause and error all lead to the same idle state: the flag is cleared and the
     * icon returns to play.
     */
    @Override
    public void onCompletion(String audioPath) {
        isPlayAudio = false;
        peiyinListen.setImageResource(R.mipmap.icon_play);
    }

    /**
     * Fires when preparation begins, so the pause icon appears before the sound does.
     */
    @Override
    public void onStartPrepared(String url) {
        isPlayAudio = true;
        peiyinListen.setImageResource(R.mipmap.icon_pause);
    }

    @Override
    public void onMediaPause(String audioPath) {
        isPlayAudio = false;
        peiyinListen.setImageResource(R.mipmap.icon_play);
    }

    @Override
    public void onSeekComplete(String audioPath) {
    }

    @Override
    public void onError(String audioPath, String function) {
        isPlayAudio = false;
        peiyinListen.setImageResource(R.mipmap.icon_play);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Guard for the pre/next buttons; handler below clears it after the delay set in
     * showNextPage/showPrePage.
     */
    private boolean canNextOrPre = true;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canNextOrPre = true;
        }
    };

    /**
     * Moves one page forward unless already on the last page (index itemCount − 1); setCurrentItem
     * then triggers onPageSelected, which plays the new page.
     */
    private void showNextPage() {
        if (!canClick) return;
        canClick = false;
        handler.sendEmptyMessageDelayed(0, 600);
        if (mCurrentViewID != itemCount - 1) {
            mCurrentViewID = mCurrentViewID + 1;
            viewPager.setCurrentItem(mCurrentViewID);
        }
    }

    /**
     * Moves one page back unless already on page 0; like showNextPage it blocks further calls
     * until canClick is reset.
     */
    private void showPrePage() {
        if (!canClick) return;
        canClick = false;
        handler.sendEmptyMessageDelayed(0, 600);
        if (mCurrentViewID != 0) {
            mCurrentViewID = mCurrentViewID - 1;
            viewPager.setCurrentItem(mCurrentViewID);
        }
    }

    /**
     * Slides the menu back to its resting position over 200 ms.
     */
    public void startShowMenuAnimal(RelativeLayout rlMenu) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlMenu, "translationY", 0);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Slides the menu down by 90% of its measured height: a 200 px menu moves 180 px, leaving a
     * strip visible.
     */
    public void startHideMenuAnimal(RelativeLayout rlMenu) {
        int height = DisplayUtil.getViewLocation(rlMenu).height();
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlMenu, "translationY", (float) (height * 0.9));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Leaves by delegating to the activity's back handling rather than removing the fragment
     * directly.
     */
    private void closeFragment() {
        getActivity().onBackPressed();
    }

    /**
     * Returning false lets the handler's own message handling go on.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Forwards scale-view taps to onClick; only the view id counts there, so an id outside the
     * bound set does nothing.
     */
    @Override
    public void onScaleViewClick(ScaleImageView scaleImageView) {
        onClick(scaleImageView);
    }

    /**
     * Called by the pager when a locked swipe is attempted; canShowDialog keeps repeated swipes
     * from stacking dialogs until the shown one is dismissed.
     */
    @Override
    public void showDialog1() {
        if (canShowDialog) {
            canShowDialog = false;
            showDialog(buyWhatStr);
        }
    }

    /**
     * Both pauses and stops the player, so audio does not keep going while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playAudioManager != null) {
            playAudioManager.pause();
            playAudioManager.stop();
        }
    }

    /**
     * Runs for swipes, for the pre/next buttons and once by hand from initView.
     */
    @Override
    public void onPageSelected(int position) {
        // Pages 4 and 5 are the lock point: when access is denied, reaching either opens the
        // dialog and stops further swiping. Page 3 stays free.
        if (!canRead && (position == 4 || position == 5)) {
            showDialog(buyWhatStr);
            viewPager.setScrollble(false);
        } else {
            viewPager.setScrollble(true);
        }
        mCurrentViewID = position;
        if (playAudioManager != null) {
            playAudioManager.stop();
        }


        // Scrolling is switched back on through setCanScroll 400 ms after each selection; this is
        // separate from the setScrollble lock above.
        handler1.sendEmptyMessageDelayed(1, 400);
        // Plays the newly selected page only when the record has content, so an empty list never
        // reaches the index lookup.
        if (peiyinDetailBean.getRecordContent() != null && peiyinDetailBean.getRecordContent().size() != 0) {
            playCurrentPageAudio(position);
        }
        dubIndocator.invalidate();
    }

    /**
     * Shows the access dialog with the title and label from checkPer or checkAlbum. A login still
     * needed takes priority on the positive button, whatever the label says.
     */
    private void showDialog(String buyWhatStr) {
        new EnsureDialog4(getActivity(), R.layout.dialog_read_peiying, "提示", dialogTitle, "取消", buyWhatStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                dialogInterface.dismiss();
                // Re-enabled on either button, so showDialog1 can open the dialog again later.
                canShowDialog = true;
                if (position == DialogInterface.BUTTON_POSITIVE) {
                    if (!getUserModule().isLogin()) {
                        openActivityForResult(LoginActivity.class, TO_LOGIN);
                        return;
                    }
                    // The label string chooses the next screen: the membership label opens payment
                    // and the album label opens the album page; the login label, when already
                    // logged in, opens nothing.
                    if (TextUtils.equals("购买会员", buyWhatStr)) {
                        Intent intent = new Intent(getActivity(), Pay2Activity.class);
                        startActivityForResult(intent, TO_BUY_VIP);
                    } else if (TextUtils.equals("购买专辑", buyWhatStr)) {
                        PictureBookAlbumActivity.openActivityForResult(getActivity(), mPictureAlbumBean, TO_BUY_ALBUM);
                    }
                }
            }
        }).show();
    }

    /**
     * The result code is not checked: any return from login, album or membership screens triggers
     * a fresh access check, even when the user backed out.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TO_LOGIN:
                loginDialog = true;
                getPictureBookBean();
                break;
            case TO_BUY_ALBUM:
                getPictureBookBean();
                break;
            case TO_BUY_VIP:
                getPictureBookBean();
                break;
        }
    }

    /**
     * Queries the book with the current user's id, school, class and type; on success the result
     * is kept both as record and as a PictureBookBean before access is checked. Failures are
     * ignored, so the previous access state remains.
     */
    private void getPictureBookBean() {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        RetrofitService retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        retrofit.queryBookDetail(peiyinDetailBean.getBookId() + "", userModule.getUserId(), userModule.getSchoolId(), userModule.getClassId() + "", userModule.getUserType()).enqueue(new BaseCallback<NewBaseResponse<ImageBookConfigBean>>() {

            @Override
            public void onSuccess(NewBaseResponse<ImageBookConfigBean> response) {
                record = response.getData();
                if (record != null) {
                    pictureBookBean = record.copyToPictureBean();
                    checkPer();
                }

            }

            @Override
            public void onFailed(int code, String failed) {
            }
        });
    }

    /**
     * Not logged in always locks reading with a login prompt. An album is decided by checkAlbum. A
     * free single book or a VIP user unlocks it, while a paid single book for a non-VIP user locks
     * it with a membership prompt. Any other combination leaves the access fields as they were.
     */
    private void checkPer() {
        if (!getUserModule().isLogin()) {
            dialogTitle = "您还未登录，请登录后尝试阅读。";
            buyWhatStr = "登录";
            canRead = false;
        } else {
            // The album flag is read from the raw record here, but the single-book branch below
            // reads it from the copied PictureBookBean.
            if (record.getIsAlbum() == 1) {
                //是专辑
                checkAlbum();
            } else {
                if (pictureBookBean.getIsAlbum() == 0) {
                    // 普通单本
                    if (!getUserModule().isVip() && pictureBookBean.getIsFree() == 0) {
                        dialogTitle = "试读结束，您可以购买会员（专辑）后继续阅读。";
                        buyWhatStr = "购买会员";
                        // Only a check started by a return from login opens the dialog at once;
                        // other checks wait for the reader to reach page 4 or 5.
                        if (loginDialog) {
                            showDialog(buyWhatStr);
                            loginDialog = false;
                        }
                        canRead = false;
                    } else {
                        canRead = true;
                        // Unlocking also undoes any scroll lock set earlier by onPageSelected.
                        viewPager.setScrollble(true);

                    }
                }
            }
        }


    }

    /**
     * Does nothing until the book details have loaded, because the reading screen needs the copied
     * PictureBookBean and its type.
     */
    private void toReadPictureBook() {
        if (pictureBookBean == null) {
            return;
        }
        IntroductionBookActivity.openActivity(getActivity(), pictureBookBean.getType(), pictureBookBean);
    }

    /**
     * Asks AlbumPayTool whether the album has been paid for; the returned album bean is kept so
     * the album purchase screen can be opened from the dialog.
     */
    private void checkAlbum() {
        new AlbumPayTool().checkAlbumPayState("" + peiyinDetailBean.getBookId(), new AlbumPayTool.CheckPayStateCallback() {
            @Override
            public void onGetPayState(boolean paid, PictureBookAlbumBean albumBean) {
                mPictureAlbumBean = albumBean;
                // An unpaid album locks reading with the album purchase label; a paid one unlocks
                // it and re-enables swiping.
                if (!paid) {
                    canRead = false;
                    dialogTitle = "试读结束，您可以购买会员（专辑）后继续阅读。";
                    buyWhatStr = "购买专辑";
                    if (loginDialog) {
                        showDialog(buyWhatStr);
                        loginDialog = false;
                    }
                } else {
                    canRead = true;
                    viewPager.setScrollble(true);
                }
            }
        });
    }

    /**
     * Opens the comment screen for this record; the "isLand" extra is added only for portrait
     * books, so landscape books leave the receiver's default in place.
     */
    private void showHaveAChart() {
        Intent intent = new Intent(getActivity(), DubCommentActivity.class);
        if (!PictureBookBean.isLandscape(isAcross)) {
            intent.putExtra("isLand", false);
        }
        intent.putExtra("recordId", peiyinDetailBean.getId() + "");
        startActivity(intent);
    }

    /**
     * 点赞
     */
    public void praiseCirclePost(String postId) {

        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        // The like is sent by record id and user id; the server's count replaces the displayed
        // number, and an event asks the circle home page to refresh.
        retrofit.saveRecordPraise(peiyinDetailBean.getId() + "", userModule.getUserId()).enqueue(new BaseCallback<NewBaseResponse<PariseBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<PariseBean> response) {
                int praiseNum = response.getData().getPraiseNum();
                pariseNum.setText(praiseNum + "");
                EventBus.getDefault().post(new HuiBenCircleHomePageEvent(1));
            }

            @Override
            public void onFailed(int code, String failed) {
                Log.i("aaa", "onSuccess: ");
            }
        });
    }

    /**
     * Opens the author's dub list only while the fragment is attached, since getContext() is null
     * otherwise.
     */
    private void jumpHbCircleModule() {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), PeoPleDubActivity.class);
            intent.putExtra("userId", "" + peiyinDetailBean.getUserId());
            intent.putExtra("userName", peiyinDetailBean.getUserName());
            getContext().startActivity(intent);
        }
    }

    private RetrofitService retrofit;

    /**
     * 添加浏览
     */
    private void saveRecordBrowse() {

        // Sends the browse record by record id and current user; a failure is silently ignored.
        retrofit.saveRecordBrowse(peiyinDetailBean.getId() + "", getUserModule().getUserId()).enqueue(new BaseCallback<NewBaseResponse>() {
            @Override
            public void onSuccess(NewBaseResponse response) {
                EventBus.getDefault().post(new HuiBenCirclePageEvent(1));
            }

            @Override
            public void onFailed(int code, String failed) {

            }
        });
    }


    /**
     * A Scroller that ignores any requested duration and always scrolls for mDuration, 1500 ms
     * unless setmDuration changes it.
     */
    private class FixedSpeedScroller extends Scroller {
        private int mDuration = 1500;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Both startScroll variants route to the same fixed duration, so scrolls with and
            // without an explicit time move at the same pace.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }


        /**
         * Changes the duration used by scrolls started after this call.
         */
        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }

    }
}

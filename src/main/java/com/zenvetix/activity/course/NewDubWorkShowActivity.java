/*
 * Presents a finished dubbing work as a fragment that pages through a picture book and plays the
 * recorded audio for each page. onCreate reads the parceled dub detail, screen width and density
 * from the arguments, then loadBookConfig fetches the book config. Once that config arrives,
 * initViews builds the pager and indicator and selects page 0, which starts that page's audio, and
 * checkReadPermission then sets canRead and the purchase dialog text. Login and purchase screens
 * report back through onActivityResult, which runs loadBookConfig again so access is rechecked.
 * Paging throttle flags, canRead and the dialog strings are shared across clicks, page changes and
 * network callbacks.
 */
package com.zenvetix.activity.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.logic.app.model.DubProgress;
import core.lib.data.helper.manager.UserManager;
import com.cyrevel.wisdom.structure.utils.AlbumPayTool;
import com.cyrevel.wisdom.structure.utils.VipUtils;
import common.logic.app.helper.book.record.RecordState;

import com.bumptech.glide.Glide;
import com.zenvetix.activity.DubCommentActivity;
import com.zenvetix.activity.PeoPleDubActivity;
import com.zenvetix.bean.PariseBean;
import com.lornevik.transform.PhotoTransform;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.NoScrollViewPager;
import com.cyrevel.audiorecord.AudioRecorder;
import com.cyrevel.ui.LinePageIndicator;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PeiyinDetailBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.event.HuiBenCircleHomePageEvent;
import com.cyrevel.wisdom.event.HuiBenCirclePageEvent;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.NewDubShareActivity;
import com.cyrevel.wisdom.structure.dialog.ConfirmDialog;
import com.cyrevel.wisdom.structure.dub.adapter.DubPagerAdapter;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.pay.Pay2Activity;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookAlbumActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import org.greenrobot.eventbus.EventBus;
import com.cyrevel.wisdom.read.R;

/**
 * 配音展示
 */
public class NewDubWorkShowActivity extends BaseFragment implements Handler.Callback, AudioRecorder.AudioRecorderListener, ViewPager.OnPageChangeListener, View.OnClickListener, ScaleImageView.OnScaleViewClickListener, NoScrollViewPager.ShowDialogListener {

    @BindView(R.id.dub_fabulous)
    ImageView fabulousButton;
    @BindView(R.id.dub_peiyin_listen)
    ImageView peiyinListen;
    @BindView(R.id.dub_wave_comment)
    ImageView commentButton;
    @BindView(R.id.dub_next)
    ImageView dubNext;
    @BindView(R.id.dub_pre)
    ImageView dubPre;
    @BindView(R.id.dub_indicator)
    LinePageIndicator dubIndocator;
    @BindView(R.id.dub_button)
    ImageView dubButton;

    @BindView(R.id.dub_back)
    ImageView dubBack;
    @BindView(R.id.read_huiben)
    ImageView readHuiben;
    @BindView(R.id.user_photo)
    ImageView userPhoto;
    @BindView(R.id.praise_num)
    TextView pariseNum;
    @BindView(R.id.dub_view_pager)
    NoScrollViewPager viewPager;

    @BindView(R.id.iv_share)
    ImageView mIVShare;

    /**
     * Number of recorded pages, taken from the record content list size in initViews; it bounds
     * goNextPage and sets the indicator segment width.
     */
    private int recordCount;

    /**
     * Index of the shown page; goNextPage and goPrevPage step it by one, and onPageSelected
     * overwrites it so swipes keep it in step.
     */
    private int currentPage = 0;

    private AudioRecorder audioRecorder;

    private PictureBookBean pictureBook;
    private PeiyinDetailBean peiyinDetail;
    private String currentRecordUrl = "";
    private boolean isPlaying = false;

    private DubPagerAdapter pagerAdapter;
    private ImageBookConfigBean bookConfig;

    private HuiBenCirclePostBean circlePost;

    private int screenWidth;
    private float density;

    private String recordId;
    private PictureBookAlbumBean pictureBookAlbum;

    /**
     * Starts true, so reading is open until checkReadPermission or the album check clears it;
     * onPageSelected reads it to block the fifth and sixth pages.
     */
    private boolean canRead = true;

    /**
     * Set only after a login result (request 111), so the next permission check that still denies
     * access shows the purchase dialog at once and then clears this flag.
     */
    private boolean pendingPurchaseDialog = false;

    private String userLogoUrl;
    private int acrossMode;
    /**
     * Message and button label for the purchase dialog, filled by the permission checks; the
     * button label also picks the action run when the dialog's positive button is pressed.
     */
    private String dialogMessage;
    private String dialogButtonText;
    private boolean showShare;


    /**
     * Guards onShowDialog so the pager's repeated requests open one dialog; any dialog button
     * press sets it back to true.
     */
    private boolean shouldShowDialog = true;

    private PictureBookApi apiService;

    /**
     * Cleared by goNextPage and goPrevPage and restored by message 0 on handler, so page steps are
     * at least 500 ms apart.
     */
    private boolean canScroll = true;

    /**
     * Message 0 reopens button paging through canScroll; message 1, posted 400 ms after each page
     * selection, lets the pager scroll again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    canScroll = true;
                    break;
                case 1:
                    viewPager.setCanScroll(true);
                    break;
            }
        }

    };

    /**
     * Playback callbacks keep isPlaying and the listen icon matched to the recorder state,
     * including stops and errors that the user did not start.
     */
    @Override
    public void onPlayStart(String fileName) {
        isPlaying = true;
        peiyinListen.setImageResource(R.mipmap.dub_peiyin_listen_stop);
    }

    @Override
    public void onRecordFinished(String filePath) {

    }

    @Override
    public void onRecordCanceled(String filePath) {

    }

    @Override
    public void onPlayProgress(String filePath, int progress, int max) {
    }

    @Override
    public void onPlayError(String filePath) {
        isPlaying = false;
        peiyinListen.setImageResource(R.mipmap.dub_peiyin_listen_default);
    }

    @Override
    public void onPlayStop(String filePath) {
        isPlaying = false;
        peiyinListen.setImageResource(R.mipmap.dub_peiyin_listen_default);
    }

    @Override
    public void onRecordError(String filePath, String message) {
        isPlaying = false;
        peiyinListen.setImageResource(R.mipmap.dub_peiyin_listen_default);
    }

    /**
     * Messages are handled by the two Handler fields, so this callback always reports a message as
     * not handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onContentViewReady(View contentView) {
        super.onContentViewReady(contentView);
    }

    /**
     * Taps on a page image are passed to onClick, which acts only on the view ids it knows.
     */
    @Override
    public void onScaleViewClick(ScaleImageView iv) {
        onClick(iv);
    }

    /**
     * Cleared by the next and previous buttons and restored by handlerContact 600 ms after
     * goNextPage or goPrevPage runs.
     */
    private boolean canTurnPage = true;
    Handler handlerContact = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canTurnPage = true;
        }
    };

    /**
     * Returns at once without a dub detail, since every step below reads it. It runs again on each
     * config reload and builds a new pager adapter each time.
     */
    private void initViews() {
        if (peiyinDetail == null)
            return;

        reportPageView();
        // The progress object only has to be non-null for setupIndicator to go on.
        DubProgress dubProgress = new DubProgress(getActivity(), peiyinDetail);
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new DubPagerAdapter(getChildFragmentManager(), bookConfig, false);
        viewPager.setAdapter(pagerAdapter);
        // The pager calls back here when it wants the purchase dialog; the dialog text comes from
        // the last permission check.
        viewPager.setShowDialog(this::onShowDialog);
        recordCount = peiyinDetail.getRecordContent().size();
        showShare = peiyinDetail.getShowShare() == 1;
        // mark the pages that already have a recording
        for (int i = 0; i < recordCount; i++) {
            if (!TextUtils.isEmpty(peiyinDetail.getRecordContent().get(i).getRecordUrl()))
                dubIndocator.markCompleted(i);
        }

        setupIndicator(dubProgress);
        peiyinListen.setVisibility(View.VISIBLE);
        // The listen button is made visible here, and selecting page 0 below starts that page's
        // audio.
        peiyinListen.setTag("0");

        dubNext.setVisibility(View.GONE);
        dubPre.setVisibility(View.GONE);
        Log.i("onPageSelected", "initView: ");
        onPageSelected(0);
        pariseNum.setText(peiyinDetail.getPraiseNum() + "");

        if (TextUtils.isEmpty(userLogoUrl))
            userPhoto.setImageResource(2131231030); // default user photo
        else Glide.with(getContext()).load(userLogoUrl).transform(new PhotoTransform(getContext())).into(userPhoto);

        if (showShare) {
            mIVShare.setVisibility(View.VISIBLE);
            mIVShare.setOnClickListener(this);
        }

    }

    /**
     * Next and previous need canTurnPage true and then lock it. They post message 0 to reopen
     * canScroll after 500 ms, and goNextPage or goPrevPage posts to handlerContact to reopen
     * canTurnPage after 600 ms.
     */
    @OnClick({R.id.iv_share, R.id.dub_button, R.id.user_photo, R.id.dub_fabulous, R.id.dub_wave_comment, R.id.read_huiben, R.id.dub_peiyin_listen, R.id.dub_next, R.id.dub_back, R.id.dub_pre})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dub_fabulous:
                if (!UserManager.getInstance().getUser().isLogin()) {
                    openActivity(LoginActivity.class);
                } else {
                    praise(recordId);
                }
                break;
            // Any audio that is playing is stopped first so it does not keep running behind the
            // comment screen.
            case R.id.dub_wave_comment:
                if (isPlaying) {
                    isPlaying = false;
                    stopAudio();
                    peiyinListen.setImageResource(R.mipmap.dub_peiyin_listen_default);
                }
                openComment();
                break;
            case R.id.dub_button:
                openIntroduction();
                break;
            case R.id.dub_back:
                goBack();
                break;
            case R.id.dub_next:
                if (canTurnPage) {
                    canTurnPage = false;
                    goNextPage();
                    handler.sendEmptyMessageDelayed(0, 500);
                }

                break;
            case R.id.dub_pre:
                if (canTurnPage) {
                    canTurnPage = false;
                    goPrevPage();
                    handler.sendEmptyMessageDelayed(0, 500);
                }

                break;
            case R.id.read_huiben:
                if (isPlaying) {
                    isPlaying = false;
                    stopAudio();
                    peiyinListen.setImageResource(R.mipmap.dub_peiyin_listen_default);
                }
                openIntroduction();
                break;
            // Toggles playback: isPlaying is set here before the recorder callbacks confirm it,
            // and playback begins at the pager's current item.
            case R.id.dub_peiyin_listen:
                if (isPlaying) {
                    isPlaying = false;
                    stopAudio();
                    peiyinListen.setImageResource(R.mipmap.dub_peiyin_listen_default);
                } else {
                    isPlaying = true;
                    playRecord(viewPager.getCurrentItem());
                    peiyinListen.setImageResource(R.mipmap.dub_peiyin_listen_stop);
                }
                break;
            case R.id.user_photo:
                openUserDub();
                break;
            // Sharing needs a signed-in user; the intent carries the book, author and record
            // fields plus the orientation from acrossMode and whether the score is shown.
            case R.id.iv_share:

                if (!UserManager.getInstance().getUser().isLogin()) {
                    openActivity(LoginActivity.class);
                } else {
                    Intent intent = new Intent(getContext(), NewDubShareActivity.class);
                    intent.putExtra("bookId", peiyinDetail.getBookId() + "");
                    intent.putExtra("userId", peiyinDetail.getUserId() + "");
                    intent.putExtra("userName", peiyinDetail.getUserName() + "");
                    intent.putExtra("idForward", true);
                    intent.putExtra("bookIcon", peiyinDetail.getBookIcon());
                    intent.putExtra("bookName", peiyinDetail.getBookName());
                    intent.putExtra("bookImgUrl", peiyinDetail.getBookIcon());
                    // The score is cast to int, so a fractional score like 87.6 is passed as 87.
                    intent.putExtra("recordScore", (int) peiyinDetail.getScore());
                    intent.putExtra("recordId", peiyinDetail.getId() + "");
                    intent.putExtra("recordTime", peiyinDetail.getRecordTime());
                    intent.putExtra("isLandscape", PictureBookBean.isLandscape(acrossMode));
                    intent.putExtra("showScore", pictureBook.getEvalatable() != 0);
                    getContext().startActivity(intent);
                }
                break;
        }
    }

    /**
     * Returns without a context, since the intent and startActivity both need one.
     */
    private void openUserDub() {
        if (getContext() == null)
            return;
        Intent intent = new Intent(getContext(), PeoPleDubActivity.class);
        intent.putExtra("userId", peiyinDetail.getUserId() + "");
        intent.putExtra("userName", peiyinDetail.getUserName());
        getContext().startActivity(intent);
    }

    /**
     * Reports one view of this record for the current user; on success a page event is posted so
     * other screens can refresh, and a failure is ignored.
     */
    private void reportPageView() {
        apiService.reportView(peiyinDetail.getId() + "", currentUser().getUserId()).enqueue(new JsonCallback<NewBaseResponse>() {
            @Override
            public void onFailed(int errorCode, String message) {

            }

            @Override
            public void onSuccess(NewBaseResponse response) {
                EventBus.getDefault().post(new HuiBenCirclePageEvent(1));
            }
        });
    }

    private void openComment() {
        Intent intent = new Intent(getActivity(), DubCommentActivity.class);
        // The isLand extra is added only for portrait books, with the value false; landscape books
        // send no extra.
        if (!PictureBookBean.isLandscape(acrossMode))
            intent.putExtra("isLand", false);
        intent.putExtra("recordId", peiyinDetail.getId() + "");
        startActivity(intent);
    }

    /**
     * The lock and its 600 ms release are set even at the last page, so a press there still starts
     * the lock without moving. With recordCount 5 and currentPage 4 it returns; at 3 it moves to
     * 4.
     */
    private void goNextPage() {
        if (!canScroll) {
            return;
        }
        canScroll = false;
        handlerContact.sendEmptyMessageDelayed(0, 600);
        if (this.currentPage == recordCount - 1)
            return;
        this.viewPager.setCurrentItem(++currentPage);
    }

    /**
     * Same as goNextPage, but it stops at page 0.
     */
    private void goPrevPage() {
        if (!canScroll) {
            return;
        }
        canScroll = false;
        handlerContact.sendEmptyMessageDelayed(0, 600);
        if (this.currentPage == 0)
            return;
        this.viewPager.setCurrentItem(--currentPage);
    }

    /**
     * Opens the book introduction only when VipUtils allows the book to be read.
     */
    private void openIntroduction() {
        if (VipUtils.canReadBook(getActivity(), pictureBook))
            IntroductionBookActivity.openActivity(getActivity(), pictureBook.getType(), pictureBook);
    }

    /**
     * The positive button, value -1 (DialogInterface.BUTTON_POSITIVE), asks for login with request
     * 111 when signed out. Otherwise it opens the member payment screen (request 333) or the album
     * screen (request 222), chosen by the button label.
     */
    private void showPurchaseDialog(String buttonText) {
        // 2131493109: dialog layout
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), 2131493109, "提示", this.dialogMessage, "取消", buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                shouldShowDialog = true;
                if (which == -1) {
                    if (!currentUser().isLogin()) {
                        openActivityForResult(LoginActivity.class, 111);
                    } else {
                        if (TextUtils.equals("购买会员", buttonText)) {
                            Intent intent = new Intent(getActivity(), Pay2Activity.class);
                            startActivityForResult(intent, 333);
                        } else if (TextUtils.equals("购买专辑", buttonText)) {
                            PictureBookAlbumActivity.openActivityForResult(getActivity(), pictureBookAlbum, 222);
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * The result comes back asynchronously. Access is granted when the album is paid for, or when
     * it is free for members and the user is a member. On denial the album dialog text is set and
     * the dialog is shown if a login just finished.
     */
    private void checkAlbumAccess() {
        AlbumPayTool checker = new AlbumPayTool();
        checker.checkAlbumPayState(peiyinDetail.getBookId() + "", new AlbumPayTool.CheckPayStateCallback() {
            @Override
            public void onGetPayState(boolean canRead, PictureBookAlbumBean album) {
                // This parameter hides the canRead field, so the field is written below through
                // the outer class reference.
                canRead = canRead || isFreeForVip(album);
                pictureBookAlbum = album;
                if (!canRead) {
                    NewDubWorkShowActivity.this.canRead = false;
                    dialogMessage = "试读结束，您可以购买会员（专辑）后继续阅读。";
                    dialogButtonText = "购买专辑";
                    if (pendingPurchaseDialog) {
                        showPurchaseDialog(dialogButtonText);
                        pendingPurchaseDialog = false;
                    }
                } else {
                    NewDubWorkShowActivity.this.canRead = true;
                    viewPager.setScrollble(true);
                }
            }
        });
    }

    /**
     * Signed out, reading is blocked and the login dialog text is set. Album books go through the
     * asynchronous album check. Single books need membership or a free flag. When pictureBook is
     * an album but the config is not, canRead keeps its earlier value.
     */
    private void checkReadPermission() {
        if (!currentUser().isLogin()) {
            dialogMessage = "您还未登录，请登录后尝试阅读。";
            dialogButtonText = "登录";
            this.canRead = false;
            return;
        }
        if (bookConfig.getIsAlbum() == 1) {
            checkAlbumAccess();
        } else if (pictureBook.getIsAlbum() == 0) {
            if (!currentUser().isVip() && pictureBook.getIsFree() == 0) {
                dialogMessage = "试读结束，您可以购买会员（专辑）后继续阅读。";
                dialogButtonText = "购买会员";
                if (pendingPurchaseDialog) {
                    showPurchaseDialog(dialogButtonText);
                    pendingPurchaseDialog = false;
                }
                this.canRead = false;
            } else {
                this.canRead = true;
                viewPager.setScrollble(true);
            }
        }
    }


    /**
     * Parses the album's member price as an int, using -1 when it is empty or not a number. Only a
     * price of exactly 0 for a member returns true, so "0" gives true for a member, while "12", ""
     * or "abc" give false.
     */
    private boolean isFreeForVip(PictureBookAlbumBean album) {
        int vipPrice = -1;
        if (!TextUtils.isEmpty(album.getVipPrice())) {
            try {
                vipPrice = Integer.parseInt(album.getVipPrice());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return vipPrice == 0 && WisDomApplication.getInstance().getUserModule().isVip();
    }

    private void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * On success it rebuilds pictureBook from the config, reruns initViews, then the permission
     * check. A null config leaves the screen as it was, and a network failure only shows a toast.
     */
    private void loadBookConfig() {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        HttpClientManager.getInstance().getApi().getBookConfig(peiyinDetail.getBookId() + "", userModule.getUserId(), userModule.getSchoolId(), userModule.getClassId() + "", userModule.getUserType()).enqueue(new JsonCallback<NewBaseResponse<ImageBookConfigBean>>() {
            @Override
            public void onFailed(int errorCode, String message) {
                ToastUtils.show("当前网络不稳定，请稍后重试");
            }

            @Override
            public void onSuccess(NewBaseResponse<ImageBookConfigBean> response) {
                bookConfig = response.getData();
                if (bookConfig == null)
                    return;
                pictureBook = bookConfig.copyToPictureBean();
                initViews();
                if (bookConfig != null)
                    checkReadPermission();
            }
        });
    }

    /**
     * Lays the indicator across the screen width: each gap is 2.5 times density and each line is
     * (width minus all gaps) divided by recordCount. For width 1080, density 3 and 5 pages the gap
     * is 7.5 and each line is (1080 - 30) / 5 = 210.
     */
    private void setupIndicator(DubProgress progressInfo) {
        if (progressInfo == null)
            return;

        this.dubIndocator.setViewPager(viewPager);
        dubIndocator.setCompletedColor(Color.parseColor("#02A689"));
        dubIndocator.setSelectedColor(Color.parseColor("#F1EF62"));
        ToastUtils.initToast(getActivity());
        dubIndocator.setGapWidth((density * 1.25f) * 2);
        dubIndocator.setStrokeWidth(density * 3);
        dubIndocator.setLineWidth((screenWidth - (dubIndocator.getGapWidth()) * (recordCount - 1)) / (recordCount));
        dubIndocator.setOnPageChangeListener(this);
    }

    /**
     * Sends the praise for the record in peiyinDetail. On success it shows the count returned by
     * the server and posts a home page event; a failure only logs.
     */
    public void praise(String recordId) {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        apiService.praise(peiyinDetail.getId() + "", userModule.getUserId()).enqueue(new JsonCallback<NewBaseResponse<PariseBean>>() {
            @Override
            public void onFailed(int errorCode, String message) {
                Log.i("aaa", "onSuccess: ");
            }

            @Override
            public void onSuccess(NewBaseResponse<PariseBean> response) {
                int praiseNum = response.getData().getPraiseNum();
                NewDubWorkShowActivity.this.pariseNum.setText(praiseNum + "");
                EventBus.getDefault().post(new HuiBenCircleHomePageEvent(1));
            }
        });
    }

    /**
     * 播放录音
     */
    public void playRecord(int position) {
        // The position indexes the record content list directly, so it must be below recordCount.
        currentRecordUrl = peiyinDetail.getRecordContent().get(position).getRecordUrl();
        if (TextUtils.isEmpty(currentRecordUrl)) {
            peiyinListen.setVisibility(View.GONE);
            stopAudio();
        } else {
            peiyinListen.setVisibility(View.VISIBLE);
            playAudio(currentRecordUrl);
        }
    }

    /**
     * The recorder is made once with this fragment as its listener and reset before each new path.
     * An empty path leaves it reset and silent.
     */
    public void playAudio(String filePath) {
        currentRecordUrl = filePath;
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(getActivity());
            audioRecorder.setListener(this);
        }
        if (audioRecorder.getState() != 0) {
            audioRecorder.reset();
        }
        audioRecorder.reset();

        if (TextUtils.isEmpty(filePath))
            return;

        audioRecorder.setPath(filePath);
        audioRecorder.start();
    }

    public void stopAudio() {
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int page, float offset, int offsetPx) {

    }

    /**
     * Each page selection first handles the read gate. Blocked users landing on page index 4 or 5
     * get the purchase dialog and a locked pager, while other pages unlock it. It then resets
     * audio, unlocks scrolling after 400 ms, and plays the new page's record if the list has any.
     */
    @Override
    public void onPageSelected(int page) {

        if (!canRead && (page == 4 || page == 5)) {
            showPurchaseDialog(dialogButtonText);
            viewPager.setScrollble(false);
        } else {
            viewPager.setScrollble(true);
        }

        currentPage = page;
        if (audioRecorder != null) {
            audioRecorder.reset();
        }
        handler.sendEmptyMessageDelayed(1, 400);
        if (peiyinDetail.getRecordContent() == null || peiyinDetail.getRecordContent().size() == 0) {
        } else {
            Log.i("onPageSelected", "onPageSelected: ");
            playRecord(page);
        }
        dubIndocator.invalidate();
    }

    /**
     * Both the dub detail and the circle post must be in the arguments; if either is missing, the
     * screen shows a network toast and closes the host activity before any request is sent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The shared record path is cleared so no earlier recording state carries into this
        // screen.
        RecordState.currentRecordPath = "";
        Log.i("onPageSelected", "onCreate: ");
        apiService = HttpClientManager.getInstance().getApi();
        if (arguments == null || !arguments.containsKey("PeiyinDetailBean") || !arguments.containsKey("HuiBenCirclePostBean")) {
            ToastUtils.show("当前网络不稳定，请稍后重试");
            getActivity().finish();
            return;
        }

        circlePost = arguments.getParcelable("HuiBenCirclePostBean");
        peiyinDetail = arguments.getParcelable("PeiyinDetailBean");
        screenWidth = arguments.getInt("width");
        acrossMode = arguments.getInt("isAcross");
        density = arguments.getFloat("density");
        // The logo URL is kept for initViews, which falls back to a default image when it is
        // empty.
        userLogoUrl = peiyinDetail.getLogoUrl();

        loadBookConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment container attaches the view, and ButterKnife
        // then binds the annotated fields and click handlers.
        View ret = inflater.inflate(R.layout.fragment_new_dub_work_show, null, false);
        ButterKnife.bind(this, ret);
        Log.i("onPageSelected", "onCreateView: ");
        return ret;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Audio is stopped and reset when the screen is paused so it does not play in the background;
     * the icon follows through onPlayStop if the recorder reports it.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (audioRecorder != null) {
            audioRecorder.stop();
            audioRecorder.reset();
        }
    }

    @Override
    public void onShowDialog() {
        if (shouldShowDialog) {
            shouldShowDialog = false;
            showPurchaseDialog(dialogButtonText);
        }
    }

    /**
     * Each request code reloads the config whatever the result code is, so access is rechecked
     * after login (111), album purchase (222) or member payment (333). Only the login path sets
     * the pending dialog flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 222:
                loadBookConfig();
                break;
            case 111:
                pendingPurchaseDialog = true;
                loadBookConfig();
                break;
            case 333:
                loadBookConfig();
                break;
        }
    }


}

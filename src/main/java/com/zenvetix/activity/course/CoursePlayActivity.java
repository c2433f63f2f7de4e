/*
 * Plays one course's content list. Items of type "audio" go to the Jzvd video view; "book" items
 * show their pages in two pagers kept on the same index, each page with its own audio. onCreate
 * binds the views, reads the course, the access flag and the start index from the intent, then
 * selects the starting item. Tapping another item first tears down the current one (stops media,
 * stores its finish rate, posts a watch record) and then sets up the next. Book pages advance
 * through PlayHandler message 0, scheduled by the audio callbacks and cancelled on pause or page
 * change. Without access, video shows a paywall and books lock past page 5; a payment result or
 * refresh event refetches the course and unlocks it.
 */
package com.zenvetix.activity.course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.media.AudioPlayer;
import com.cyrevel.wisdom.preferences.BookDetailCachePreferences;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.course.adapter.CourseListAdapter;
import com.cyrevel.wisdom.structure.dub.adapter.DubViewPagerAdapter;

import cn.jzvd.Jzvd;

import com.zenvetix.activity.course.mediaijk.JZMediaIjk;
import com.zenvetix.bean.CourseDetailBean;
import com.zenvetix.bean.PlanContentsBean;
import com.zenvetix.bean.RefreshEventBus;
import com.zenvetix.model.CoursePlayModel;
import com.zenvetix.model.ICoursePlayModel;
import com.zenvetix.view.BaseActivity;
import com.zenvetix.widght.CoursePlayVideo;
import com.zenvetix.widght.HuibenPlayView;
import com.lornevik.load.base.BaseLoadManager;
import com.lornevik.load.base.LoadControl;
import com.lornevik.retrofit2.download.DownloadControl;
import com.lornevik.retrofit2.download.DownloadInfo;
import com.lornevik.retrofit2.download.DownloadManager;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.NoScrollViewPager;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.activity.PayWebViewActivity;
import com.cyrevel.wisdom.structure.pay.Pay2Activity;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoursePlayActivity extends BaseActivity implements ICoursePlayModel, ViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener {


    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.re_course_works)
    RelativeLayout reCourseWorks;
    /**
     * Taken from AudioPlayer.getInstance() the first time a page plays, and null before that, so
     * the stop and toggle paths check it first.
     */
    private AudioPlayer audioPlayer;
    @BindView(R.id.img_big_start)
    ImageView imgBigStart;
    @BindView(R.id.rcvCourseList)
    RecyclerView rcvCourseList;
    @BindView(R.id.jzvdStd)
    CoursePlayVideo jzvdStd;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Enlarged book pager. It and huibenPlayView's pager get separate adapters over the same
     * config, and the code moves both to the same page by hand.
     */
    @BindView(R.id.bigPlayView)
    NoScrollViewPager bigPlayView;
    @BindView(R.id.reBigBottom)
    RelativeLayout reBigBottom;
    @BindView(R.id.seekBigProgress)
    SeekBar seekBigProgress;
    @BindView(R.id.img_big_fullscreen)
    ImageView imgBigFullscreen;
    @BindView(R.id.huibenPlayView)
    HuibenPlayView huibenPlayView;
    @BindView(R.id.imgFangda)
    ImageView imgFangda;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.timeline)
    SeekBar timeline;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.huiben_big_back)
    ImageView huibenBigBack;
    @BindView(R.id.reVideo)
    RelativeLayout reVideo;
    /**
     * Drives book auto-flip. Message 0 advances a page and message 1 opens the video's fullscreen
     * activity. Delayed messages are removed on pause, on item change and when a page's audio
     * starts.
     */
    private final PlayHandler playHandler = new PlayHandler(this);
    private CourseDetailBean courseDetail;
    private CourseListAdapter courseListAdapter;
    private CoursePlayModel coursePlayModel;
    /**
     * Item selected in the list. Its finish rate and watch record are stored when the user leaves
     * it, on pause and before opening its exercises.
     */
    private PlanContentsBean currentContent;
    /**
     * Page list of the loaded book. It is null until the first load, which is why playPage and
     * keepFinishRate check it.
     */
    private ImageBookConfigBean bookConfig;
    /**
     * Book item whose config is wanted. It can differ from the book in bookConfig while a load is
     * still in flight.
     */
    private PlanContentsBean bookContent;

    /**
     * Holds the activity weakly so queued delayed messages don't keep a closed screen alive;
     * messages that arrive after it is collected are dropped.
     */
    private static class PlayHandler extends Handler {
        private final WeakReference<CoursePlayActivity> activityRef;

        private PlayHandler(CoursePlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CoursePlayActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.nextPage();
                        break;
                    case 1:
                        activity.pauseVideo();
                        break;
                }
            }
        }
    }

    /**
     * True when the whole course may be played. It starts from the intent extra and is recomputed
     * in getCourseInfo. While it is false, only the first list item can be picked and playback is
     * limited by the paywall or the page lock.
     */
    private boolean canPlay;
    /**
     * Gate for loadPictureBook. It is false while a config request is outstanding, so only one
     * runs at a time, and it is set back to true when the result or the failure arrives.
     */
    private boolean bookLoadPending = true;
    /**
     * Book id of the load in flight. On completion it is compared with bookContent, so a reply for
     * a book the user has already left starts a new load instead of being shown.
     */
    private String loadingBookId;
    /**
     * Set only by the back button, so saveWatchSuccess posts the marker event that stops
     * onGetMessage from refetching.
     */
    private boolean backPressed = false;
    /**
     * Set when onPause paused a playing video. onResume, or refreshPlayState after access is
     * granted, resumes it once and clears the flag.
     */
    private boolean pendingResume;
    /**
     * Uptime in milliseconds when the current item started; saveWatchRecord turns the elapsed time
     * into whole seconds.
     */
    private long watchStartTime;
    private int initialPosition;

    /**
     * Runs once the server confirms access. It marks every item free, redraws the list and lifts
     * the lock on the current item. For a book it hides the buy text, re-enables paging and
     * restarts auto-flip after one second; for a video it removes the paywall, turns progress
     * saving on and resumes a video that onPause had paused.
     */
    private void refreshPlayState() {
        for (PlanContentsBean planContentsBean : courseDetail.getPlanContents()) {
            planContentsBean.setFree(true);
        }
        courseListAdapter.setNewData(courseDetail.getPlanContents());
        if (TextUtils.equals("book", currentContent.getType())) {
            huibenPlayView.getTextBuy().setVisibility(View.GONE);
            autoFlipEnabled = true;
            huibenPlayView.getViewPage().setAllCanScroll(true);
            playHandler.sendEmptyMessageDelayed(0, 1000);
        } else if (TextUtils.equals("audio", currentContent.getType())) {
            //刷新视频
            Jzvd.SAVE_PROGRESS = true;
            jzvdStd.setupPaywall(false, false);
            if (pendingResume && jzvdStd != null) {
                jzvdStd.resumeVideo();
                pendingResume = false;
            }
        }
    }

    /**
     * Builds the callbacks for one page's audio. Start cancels any pending flip and shows the
     * loading icon on both start buttons. End schedules the next page after one second, but only
     * while auto-flip is on. An error shows its message and still schedules a flip five seconds
     * out, so a page whose audio fails doesn't stop the book.
     */
    private AudioPlayer.OnPlayListener createAudioListener() {

        return new AudioPlayer.OnPlayListener() {
            @Override
            public void onProgress(int duration, int currentPosition) {

            }

            @Override
            public void onPlayEnd() {
                // autoFlipEnabled is cleared by onPause and by the trial lock, so audio that ends
                // in those states doesn't turn the page.
                if (autoFlipEnabled) {
                    playHandler.sendEmptyMessageDelayed(0, 1000);
                }
                //更新播放按钮
                imgBigStart.setImageResource(R.drawable.audioplay);
                huibenPlayView.getImgStart().setImageResource(R.drawable.audioplay);
            }

            @Override
            public void onStop() {
                //更新播放按钮
                imgBigStart.setImageResource(R.drawable.audioplay);
                huibenPlayView.getImgStart().setImageResource(R.drawable.audioplay);
            }

            @Override
            public void onError(String s) {
                ToastUtils.show(s);
                scheduleAutoFlip();
            }

            @Override
            public void onStart(int duration) {
                //更新播放按钮
                playHandler.removeMessages(0);
                imgBigStart.setImageResource(R.drawable.audioloading);
                huibenPlayView.getImgStart().setImageResource(R.drawable.audioloading);
            }
        };
    }

    /**
     * Reads the start index from the intent (default 0) and marks the item at that index as free
     * and playing, matched by identity, then sets up the player for its type. The other items are
     * free when canPlay is true; otherwise they are locked and copy the course's VIP flag. The
     * index must lie inside the list, because get() is called with it.
     */
    private void initPlanContents() {
        initialPosition = getIntent().getIntExtra("position", 0);
        for (PlanContentsBean model : courseDetail.getPlanContents()) {
            if (model == courseDetail.getPlanContents().get(initialPosition)) {
                model.setFree(true);
                model.setPlayVideo(true);
                currentContent = model;
                if (TextUtils.equals("book", model.getType())) {
                    setupBookPlayer(model);
                } else if (TextUtils.equals("audio", model.getType())) {
                    setupVideoPlayer(model);
                    watchStartTime = SystemClock.uptimeMillis();
                }
                // The exercise entry is hidden for items whose finish type is "notask" and shown
                // for any other value, including null.
                if (TextUtils.equals(model.getExerciseFinishType(), "notask")) {
                    reCourseWorks.setVisibility(View.GONE);
                } else {
                    reCourseWorks.setVisibility(View.VISIBLE);
                }
            } else {
                if (canPlay) {
                    model.setFree(true);
                } else {
                    model.setFree(false);
                    if (courseDetail.getIsVip() == 1) {
                        model.setVip(true);
                    } else {
                        model.setVip(false);
                    }
                }
            }
        }
        courseListAdapter.setNewData(courseDetail.getPlanContents());
    }

    // orientation requests are ignored on this screen
    @Override
    public void setRequestedOrientation(int requestedOrientation) {

    }

    /**
     * Must run before initPlanContents, because it creates the model and adapter and reads canPlay
     * and courseDetail from the intent. It wires the horizontal content list, both book pagers,
     * both seek bars and the video callbacks to this activity.
     */
    private void initViews() {
        coursePlayModel = new CoursePlayModel(this, getLifecycle());
        canPlay = getIntent().getBooleanExtra("canPlay", false);
        courseDetail = getIntent().getParcelableExtra("CourseDetailBean");

        //课程视频
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvCourseList.setLayoutManager(linearLayoutManager);
        courseListAdapter = new CourseListAdapter(this);
        rcvCourseList.setAdapter(courseListAdapter);
        courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlanContentsBean planContentsBean = (PlanContentsBean) adapter.getItem(position);
                // Tapping the item that is already playing does nothing.
                if (planContentsBean == currentContent) {
                    return;
                }
                // Without access, only the first item (index 0) can be chosen; the others show a
                // purchase toast.
                if (position > 0 && !canPlay) {
                    ToastUtils.show(CoursePlayActivity.this, "需要购买哦");
                    return;
                }
                if (TextUtils.equals(planContentsBean.getExerciseFinishType(), "notask")) {
                    reCourseWorks.setVisibility(View.GONE);
                } else {
                    reCourseWorks.setVisibility(View.VISIBLE);
                }
                // Teardown order: cancel pending messages and stop video and audio, then store the
                // finish rate and watch record while currentContent still points at the item being
                // left. currentContent is replaced only at the end.
                playHandler.removeMessages(0);
                playHandler.removeMessages(1);
                Jzvd.releaseAllVideos();
                stopAudio();
                keepFinishRate();
                saveWatchRecord(currentContent);
                if (TextUtils.equals(planContentsBean.getType(), "audio")) {
                    setupVideoPlayer(planContentsBean);
                } else if (TextUtils.equals(planContentsBean.getType(), "book")) {
                    setupBookPlayer(planContentsBean);
                }
                // The playing flags move before notifyDataSetChanged so that the list highlights
                // the new item.
                currentContent.setPlayVideo(false);
                planContentsBean.setPlayVideo(true);
                adapter.notifyDataSetChanged();
                currentContent = planContentsBean;
            }
        });

        //设定回本播放
        huibenPlayView.getViewPage().addOnPageChangeListener(this);
        // Keeps two pages on each side of the current one alive in each pager.
        huibenPlayView.getViewPage().setOffscreenPageLimit(2);
        huibenPlayView.getBuyButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPayPage();
            }
        });
        huibenPlayView.getTextBuy().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPayPage();
            }
        });
        huibenPlayView.setStarPlayListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: if audio is playing, pause it and cancel the pending flip. Otherwise
                // call playPage, which stops any audio and plays the current page's track.
                if (audioPlayer != null && audioPlayer.getMediaPlayer() != null && audioPlayer.getMediaPlayer().isPlaying()) {
                    playHandler.removeMessages(0);
                    audioPlayer.pause();
                    imgBigStart.setImageResource(R.drawable.audioplay);
                } else {
                    playPage(currentPage);
                    imgBigStart.setImageResource(R.drawable.audioloading);
                }
            }
        });
        huibenPlayView.setFangdaListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the enlarged pager on the same page without animation and hides the small
                // view.
                int currentItem = huibenPlayView.getViewPage().getCurrentItem();
                bigPlayView.setCurrentItem(currentItem, false);
                bigPlayView.setVisibility(View.VISIBLE);
                huibenPlayView.setVisibility(View.GONE);
                reBigBottom.setVisibility(View.VISIBLE);
            }
        });
        // Both seek bars report to onProgressChanged. Their max is set to the page count minus
        // one, so progress equals a page index.
        huibenPlayView.setOnSeekChangeListen(this);
        seekBigProgress.setOnSeekBarChangeListener(this);
        //设置全屏播放
        bigPlayView.addOnPageChangeListener(this);
        bigPlayView.setOffscreenPageLimit(2);

        //视频播放统一管理
        jzvdStd.setStateChangeListener(new CoursePlayVideo.PlayStateListener() {
            @Override
            public void onStateChange(int state) {

            }

            @Override
            public void onPlayStateChange(boolean playing) {
                // Whenever the video stops playing, the window goes back to fullscreen system UI.
                if (!playing) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }

            @Override
            public void onReturnClick() {
                jzvdStd.resumeVideo();
            }

            @Override
            public void onBuyClick() {
                openPayPage();
            }

            @Override
            public void onProgress(int seekBarChange) {
                Log.i(logTag, "seekBarChange: " + seekBarChange);
                // A reported progress of 60 or more unlocks rating for the current item.
                if (seekBarChange >= 60) {
                    currentContent.setCanDoRate(true);
                }
            }
        });
    }

    /**
     * Loads the config for bookContent's book. It uses the local cache when that has pages;
     * otherwise it asks the model, which answers in getPictureBook or getPictureBookFail. While
     * another load is pending it returns at once, and the finishing callback then sees the id
     * mismatch and loads the newer book.
     */
    private void loadPictureBook() {
        if (!bookLoadPending) {
            return;
        }
        bookLoadPending = false;
        loadingBookId = "" + bookContent.getBookId();
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        bookConfig = BookDetailCachePreferences.getBookConfig("" + bookContent.getBookId());
        if (bookConfig == null || bookConfig.getImageBookPageBeanList() == null ||
                bookConfig.getImageBookPageBeanList().size() == 0) {
            coursePlayModel.getImageBookConfig("" + bookContent.getBookId(),
                    userModule.getUserId(),
                    userModule.getSchoolId(),
                    "" + userModule.getClassId(),
                    userModule.getUserType());
        } else {
            getPictureBook(bookConfig);
        }
    }

    /**
     * Index of the shown book page, shared by both pagers, both seek bars and auto-flip. It is
     * package-visible so AudioLoadListener can check it.
     */
    int currentPage = 0;
    String logTag = "CoursePlayActivity";

    /**
     * Lets page audio that has ended schedule the next page; cleared on pause and by the trial
     * lock.
     */
    private boolean autoFlipEnabled = true;

    /**
     * Target of handler message 0. On the last page it stops auto-flip; with 4 pages, page 2 moves
     * to 3 and page 3 stops. currentPage is incremented before the pagers move, so the
     * onPageSelected they fire sees no change and doesn't cancel the flip scheduled here. When the
     * page's audio starts, it cancels that five-second flip, and when the audio ends it schedules
     * a one-second one.
     */
    public void nextPage() {
        if (currentPage == bookConfig.getImageBookPageBeanList().size() - 1) {
            playHandler.removeMessages(0);
            return;
        }
        currentPage++;
        if (currentPage < bookConfig.getImageBookPageBeanList().size()) {
            bigPlayView.setCurrentItem(currentPage);
            huibenPlayView.getViewPage().setCurrentItem(currentPage);
            playHandler.sendEmptyMessageDelayed(0, 5 * 1000);
            playPage(currentPage);
        }
    }

    /**
     * Chooses the price from the course state. State 3 uses the list price, or the VIP price when
     * the user or their school is VIP; state 5 uses the discount price; any other state sends 0.
     * Non-VIP courses open the web payment page with the order parameters in the query, and VIP
     * courses open the native pay screen. Both use request code 101, which onActivityResult turns
     * into a refresh event.
     */
    public void openPayPage() {
        int price = 0;
        if (courseDetail.getState() == 3) {
            price = courseDetail.getPrice();
            if (WisDomApplication.getInstance().getUserModule().isVip() || WisDomApplication.getInstance().getUserModule().isSchoolVip()) {
                price = courseDetail.getVipPrice();
            }
        } else if (courseDetail.getState() == 5) {
            price = courseDetail.getDiscountPrice();
        }
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        String url = "https://m.coursepay.example/mpay/order/toSourcePayPage?account=" +
                userModule.getUserCode() + "&operatorId=" +
                userModule.getUserId() +
                "&clientVersion=1.0" +
                "&sourceType=course" +
                "&sourceId=" + courseDetail.getId() +
                "&orderPrice=" + price +
                "&systemVersion=" + PackageUtils.getSystemVersion() +
                "&appType=Android" +
                "&clientPackage=" + PackageUtils.getPackageName();
        Log.i("test", "onPay: " + url);
        if (courseDetail.getIsVip() != 1) {
            Intent intent = new Intent(this, PayWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "购买课程");
            startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(this, Pay2Activity.class);
            startActivityForResult(intent, 101);
        }
    }

    /**
     * Replaces any pending flip with one five seconds out, so repeated calls here don't stack
     * flips.
     */
    public void scheduleAutoFlip() {
        playHandler.removeMessages(0);
        playHandler.sendEmptyMessageDelayed(0, 5 * 1000);
    }

    /**
     * Target of handler message 1; it switches the video player to its fullscreen activity.
     */
    public void pauseVideo() {
        jzvdStd.toFullscreenActivity();
    }

    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Model callback for a refetched course. Access is granted when the course is paid, or when
     * the user is VIP and the course is a VIP course. currentContent is then rebound, by comparing
     * ids as strings, to the matching item in the new list, and refreshPlayState unlocks it.
     * Without access only canPlay changes. A null result shows an error toast and closes the
     * screen.
     */
    @Override
    public void getCourseInfo(CourseDetailBean courseDetailBean) {
        if (courseDetailBean != null) {
            this.courseDetail = courseDetailBean;
            if (courseDetailBean.getIsPay() == 1 ||
                    (WisDomApplication.getInstance().getUserModule().isVip() && courseDetailBean.getIsVip() == 1)) {
                canPlay = true;
                for (PlanContentsBean model : courseDetailBean.getPlanContents()) {
                    if (TextUtils.equals(String.valueOf(model.getId()), String.valueOf(currentContent.getId()))) {
                        model.setPlayVideo(true);
                        currentContent = model;
                        break;
                    }
                }
                refreshPlayState();
            } else {
                canPlay = false;
            }
        } else {
            ToastUtils.show(this, "查询数据失败，请稍后重试");
            finish();
        }

    }

    /**
     * Book config from the cache or the model. If the user switched books in the meantime, the
     * reply is dropped and the current book is loaded instead. Otherwise each pager gets its own
     * adapter, and both seek bars get max = page count − 1, so 10 pages give positions 0..9.
     * Playback then starts on page 0.
     */
    @Override
    public void getPictureBook(ImageBookConfigBean imageBookConfig) {
        bookLoadPending = true;
        if (!TextUtils.equals(loadingBookId, "" + bookContent.getBookId())) {
            loadPictureBook();
            return;
        }
        bookConfig = imageBookConfig;
        PagerAdapter huibenPager = new DubViewPagerAdapter(getSupportFragmentManager(), imageBookConfig, false);
        PagerAdapter bigPager = new DubViewPagerAdapter(getSupportFragmentManager(), imageBookConfig, false);
        bigPlayView.setAdapter(bigPager);
        huibenPlayView.getViewPage().setAdapter(huibenPager);
        bigPager.notifyDataSetChanged();
        huibenPager.notifyDataSetChanged();
        seekBigProgress.setMax(imageBookConfig.getImageBookPageBeanList().size() - 1);
        huibenPlayView.getSeekBar().setMax(imageBookConfig.getImageBookPageBeanList().size() - 1);
        if (bookContent.getFinishRate() != 0) {
            currentPage = 0;
        } else {
            currentPage = 0;
        }
        bigPlayView.setCurrentItem(currentPage);
        huibenPlayView.getViewPage().setCurrentItem(currentPage);
        playPage(currentPage);
    }

    /**
     * Frees the loader. A new load starts only when the failed request was for a book the user has
     * left; a failure for the current book is not retried here.
     */
    @Override
    public void getPictureBookFail() {
        bookLoadPending = true;
        if (!TextUtils.equals(loadingBookId, "" + bookContent.getBookId())) {
            loadPictureBook();
        }
    }

    /**
     * Restores fullscreen UI after any return. A successful result for request 101, the pay
     * screens, posts a refresh event that onGetMessage answers by refetching the course.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 101:
                EventBus.getDefault().post(RefreshEventBus.getInstance(""));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While Jzvd.backPress() returns true, the back press stops there and the screen stays.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    /**
     * Order matters: views are bound before initViews uses them, and initViews fills the
     * courseDetail and canPlay fields that initPlanContents reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_course);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        initPlanContents();
    }

    /**
     * Releases the video players and stops page audio. It also unregisters from EventBus, which
     * pairs with the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refetches the course unless the event carries the marker that saveWatchSuccess posts after
     * the back button; the answer arrives in getCourseInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RefreshEventBus refreshEventBus) {
        if (TextUtils.equals(refreshEventBus.message, "can not refresh play activity")) return;
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        coursePlayModel.getCourseInfo(
                userModule.getUserId(),
                courseDetail.getId(),
                userModule.isVip() || userModule.isSchoolVip());
    }

    /**
     * Pauses a playing video and marks it for resume, stores progress, disables and cancels
     * auto-flip, saves the watch record and stops page audio. onResume doesn't turn auto-flip back
     * on; refreshPlayState does, and so does setupBookPlayer when the user has access.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (jzvdStd != null && jzvdStd.state == Jzvd.STATE_PLAYING) {
            jzvdStd.pauseVideo();
            pendingResume = true;
        }
        keepFinishRate();
        autoFlipEnabled = false;
        playHandler.removeMessages(0);
        playHandler.removeMessages(1);
        saveWatchRecord(currentContent);
        stopAudio();
    }

    /**
     * The cast applies to the millisecond difference before integer division, so 125,400 ms gives
     * 125 seconds. The time is always stored on the item, but it is sent to the server only when
     * the user has access; success comes back in saveWatchSuccess.
     */
    private void saveWatchRecord(PlanContentsBean model) {
        int watchTime = (int) (SystemClock.uptimeMillis() - watchStartTime) / 1000;
        model.setWatchTime(watchTime);
        if (!canPlay) return;
        coursePlayModel.saveUserWatchRecord(model.getId(), model.getCourseId(),
                model.getFinishRate(), watchTime,
                WisDomApplication.getInstance().getUserModule().getUserId());
    }

    /**
     * Stores how far the current content got: an audio's progress, or a book's page index over its
     * last index (page 5 of an 11-page book gives 5 / 10 * 100 = 50, and the last page gives 100;
     * a one-page book divides 0 by 0f, giving NaN, which casts to 0). A book not yet loaded keeps
     * its rate.
     */
    private void keepFinishRate() {
        if (TextUtils.equals(currentContent.getType(), "audio")) {
            currentContent.setFinishRate(jzvdStd.getProgress());
        } else if (TextUtils.equals(currentContent.getType(), "book") && bookConfig != null) {
            currentContent.setFinishRate((int) (currentPage / (float) (bookConfig.getImageBookPageBeanList().size() - 1) * 100));
        }
    }

    /**
     * Shows the book view and starts loading its config. Without access it shows trial text, with
     * VIP wording and a VIP button when the course is a VIP course. With access it hides that text
     * and re-enables paging and auto-flip. watchStartTime is reset here because this method is
     * also reached directly from the list click.
     */
    private void setupBookPlayer(PlanContentsBean model) {
        bookContent = model;
        watchStartTime = SystemClock.uptimeMillis();
        jzvdStd.setVisibility(View.GONE);
        huibenPlayView.setVisibility(View.VISIBLE);
        if (!canPlay) {
            huibenPlayView.getTextBuy().setVisibility(View.VISIBLE);
            if (courseDetail.getIsVip() == 1) {
                SpannableString buyText = new SpannableString("部分试看，全部观看请开通会员");
                // The colour span covers characters 10 to 13 (the end index is exclusive), the
                // tail of the VIP text; the other branch colours 10 to 11.
                buyText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8814")), 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                huibenPlayView.getTextBuy().setText(buyText);
                huibenPlayView.getBuyButton().setText("开通会员");
                huibenPlayView.getBuyDetail().setText("试看结束，请开通会员后继续观看本课程所有视频");
            } else {
                SpannableString buyText = new SpannableString("部分试看，全部观看请购买");
                buyText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8814")), 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                huibenPlayView.getTextBuy().setText(buyText);
            }
        } else {
            huibenPlayView.getTextBuy().setVisibility(View.GONE);
            autoFlipEnabled = true;
            huibenPlayView.getViewPage().setAllCanScroll(true);
        }
        loadPictureBook();
    }

    /**
     * Shows the video view and starts the item's content with the IJK media class. Without access
     * it sets the paywall, with the second flag true for VIP courses, and turns Jzvd's static
     * progress saving off so trial playback isn't remembered. With access both settings are
     * reversed. It also resets watchStartTime.
     */
    private void setupVideoPlayer(PlanContentsBean model) {
        huibenPlayView.setVisibility(View.GONE);
        jzvdStd.setVisibility(View.VISIBLE);
        jzvdStd.setUp(model.getContent(), model.getTitle(), 0, JZMediaIjk.class);
        if (!canPlay) {
            if (courseDetail.getIsVip() == 1) {
                jzvdStd.setupPaywall(true, true);
            } else {
                jzvdStd.setupPaywall(true, false);
            }
            Jzvd.SAVE_PROGRESS = false;
        } else {
            Jzvd.SAVE_PROGRESS = true;
            jzvdStd.setupPaywall(false, false);
        }
        watchStartTime = SystemClock.uptimeMillis();
        jzvdStd.startVideo();
    }

    /**
     * Fires for both seek bars, including the setProgress calls in playAudioFile. It moves both
     * pagers to the page. Going past 60% of the page count unlocks rating: with 10 pages, page 7
     * qualifies because 7 > 6.0, but page 6 doesn't. Without access, any page above 5 locks the
     * trial: seek touches are swallowed, audio and auto-flip stop, paging is disabled, the buy
     * overlay appears and the screen leaves the enlarged pager.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        currentPage = progress;
        bigPlayView.setCurrentItem(currentPage);
        huibenPlayView.getViewPage().setCurrentItem(currentPage);
        if (bookConfig.getImageBookPageBeanList() != null) {
            if (currentPage > (bookConfig.getImageBookPageBeanList().size()) * .6d) {
                currentContent.setCanDoRate(true);
            }
        }
        if (!canPlay && progress > 5) {
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            stopAudio();
            autoFlipEnabled = false;
            huibenPlayView.getViewPage().setAllCanScroll(false);
            playHandler.removeMessages(0);
            huibenPlayView.getReBuyView().setVisibility(View.VISIBLE);
            int currentItem = bigPlayView.getCurrentItem();
            huibenPlayView.getViewPage().setCurrentItem(currentItem, false);
            huibenPlayView.setVisibility(View.VISIBLE);
            bigPlayView.setVisibility(View.GONE);
            reBigBottom.setVisibility(View.GONE);
        } else {
            seekToPage(currentPage);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Resumes a video that onPause paused, unless its free trial time has run out; the flag is
     * cleared either way.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingResume && jzvdStd != null) {
            if (!jzvdStd.getOutOfTimeForFree()) jzvdStd.resumeVideo();
            pendingResume = false;
        }
    }

    /**
     * Back sets backPressed before finishing, so the watch-record callback suppresses the refresh.
     * The exercise entry stores the finish rate first, so the exercise screen receives the
     * up-to-date item. The two return buttons both go back to the small view on the enlarged
     * pager's current page.
     */
    @OnClick({R.id.back, R.id.share, R.id.img_big_start, R.id.img_big_fullscreen, R.id.re_course_works, R.id.huiben_big_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                Intent shareIntent = new Intent(CoursePlayActivity.this, CourseShareActivity.class);
                shareIntent.putExtra("CourseDetailBean", courseDetail);
                startActivity(shareIntent);
                break;
            case R.id.back:
                backPressed = true;
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.re_course_works:
                stopAudio();
                playHandler.removeMessages(0);
                keepFinishRate();
                Intent intent = new Intent(CoursePlayActivity.this, CourseTaskActivity.class);
                intent.putExtra("PlanContentsShow", currentContent);
                intent.putExtra("canDo", canPlay);
                startActivity(intent);
                break;
            case R.id.img_big_start:
                if (audioPlayer != null && audioPlayer.getMediaPlayer() != null && audioPlayer.getMediaPlayer().isPlaying()) {
                    playHandler.removeMessages(0);
                    audioPlayer.pause();
                } else {
                    playPage(currentPage);
                }
                break;
            case R.id.img_big_fullscreen:
                int currentItem = bigPlayView.getCurrentItem();
                huibenPlayView.getViewPage().setCurrentItem(currentItem, false);
                huibenPlayView.setVisibility(View.VISIBLE);
                bigPlayView.setVisibility(View.GONE);
                reBigBottom.setVisibility(View.GONE);
                break;
            case R.id.huiben_big_back:
                currentItem = bigPlayView.getCurrentItem();
                huibenPlayView.getViewPage().setCurrentItem(currentItem, false);
                huibenPlayView.setVisibility(View.VISIBLE);
                bigPlayView.setVisibility(View.GONE);
                reBigBottom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only after the back button, posts the marker event that onGetMessage skips, so leaving the
     * screen doesn't trigger a refetch here.
     */
    @Override
    public void saveWatchSuccess() {
        if (backPressed) {
            EventBus.getDefault().post(RefreshEventBus.getInstance("can not refresh play activity"));
        }
    }

    /**
     * Acts only on a real page change, so the onPageSelected fired by code that already set
     * currentPage doesn't restart the audio. On a change it cancels the pending flip and plays the
     * new page.
     */
    public void seekToPage(int position) {
        if (position != currentPage) {
            currentPage = position;
            playHandler.removeMessages(0);
            playPage(currentPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Uses the page's main track and falls back to the English track when the main URL is empty.
     * When both are empty it stops audio and passes the empty URL on, so playAudioFile schedules a
     * flip in three seconds. It does nothing before a config is loaded, and position must be a
     * valid page index.
     */
    public void playPage(int position) {
        if (bookConfig != null && bookConfig.getImageBookPageBeanList() != null) {
            final ImageBookPageBean pageBean = bookConfig.getImageBookPageBeanList().get(position);
            String url = pageBean.getMp3Url();
            String path = pageBean.getMp3UrlTrans(bookConfig.getRelativePath());
            String englishUrl = pageBean.getEnglishUrl();
            String englishPath = pageBean.getEnglishMp3UrlTrans(bookConfig.getRelativePath());
            if (TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(englishUrl)) {
                    stopAudio();
                } else {
                    url = englishUrl;
                    path = englishPath;
                }
            }
            playAudioFile(position, url, path, createAudioListener());
        }
    }

    /**
     * Stops the current audio, then plays the local file if it exists, or downloads it first;
     * AudioLoadListener plays the page once the download reports in. It also moves both seek bars
     * to currentPage, which can fire onProgressChanged.
     */
    public void playAudioFile(final int position, String url, String path, final AudioPlayer.OnPlayListener playListen) {
        if (audioPlayer == null) {
            audioPlayer = AudioPlayer.getInstance();
        }
        stopAudio();
        if (!TextUtils.isEmpty(url)) {
            File file = new File(path);
            if (!file.exists()) {
                downloadAudio(position, url, path);
            } else {
                audioPlayer.play(path, playListen);
            }
        } else {
            playHandler.removeMessages(0);
            playHandler.sendEmptyMessageDelayed(0, 3 * 1000);
        }
        seekBigProgress.setProgress(currentPage);
        huibenPlayView.getSeekBar().setProgress(currentPage);
    }

    /**
     * Restarts an existing task for the same URL, or registers a new download from the URL to the
     * local path with a listener for this page. A restarted task keeps the listener it was created
     * with, so that listener's position is the page that first asked.
     */
    private void downloadAudio(int position, String url, String path) {
        BaseLoadManager downloadManager = DownloadManager.getInstance();
        LoadControl downloadTask = downloadManager.get(url);
        if (downloadTask == null) {
            Log.i(logTag, "downloadAudio: 下载 " + url);
            DownloadControl control = (DownloadControl) downloadManager.add(new DownloadInfo("https://m.coursepay.example/", path, url), url);
            control.setLoadListener(new AudioLoadListener(this, position));
            control.start();
        } else {
            downloadTask.start();
        }
    }


    /**
     * Swipes on either pager go through seekToPage, which ignores programmatic moves that have
     * already updated currentPage.
     */
    @Override
    public void onPageSelected(int position) {
        seekToPage(position);
        Log.i(logTag, "onPageSelected: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

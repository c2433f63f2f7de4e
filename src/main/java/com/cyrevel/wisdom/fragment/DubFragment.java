/*
 * Runs the voice-over screen for one picture book: it loads the book's configuration through
 * ReadingBookPresenter, shows the pages in a pager, and records one audio file per page through a
 * bound RecorderService after a three-step countdown. The recordings on disk are the shared state.
 * Recording, deleting, listening, the progress ring, the page indicator and the share button all
 * locate a page's audio at loaclCachePath/bookName/record<index>.mp3, and check whether that file
 * exists. Playback goes through PlayAudioManager callbacks into mHandler, which drives the
 * playback progress ring. Page moves happen only through the previous and next buttons, which keep
 * mCurrentViewID and the pager in step.
 */
package com.cyrevel.wisdom.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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

import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.audiorecord.PlayAudioManager;
import com.cyrevel.audiorecord.RecorderService;
import com.cyrevel.ui.DonutProgress;
import com.cyrevel.ui.LinePageIndicator;
import com.lornevik.widget.NoScrollViewPager;
import com.cyrevel.ui.NoTextDonutProgress;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.wisdom.adapter.PictureBookPageAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.event.IntroductionBookEventMessage;
import com.cyrevel.wisdom.presenter.ReadingBookPresenter;
import com.cyrevel.wisdom.read.DubShareActivity;
import com.cyrevel.wisdom.read.R;
import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DubFragment extends BaseFragment implements Handler.Callback, PlayAudioManager.AudioPlayListener, ReadingBookPresenter.ReadingBookConfigListener {
    @BindView(R.id.dub_vol)
    ImageView dubVol;
    @BindView(R.id.dub_record_tv)
    TextView dubRecordTv;
    @BindView(R.id.dun_count)
    TextView dunCount;
    @BindView(R.id.dub_pause)
    ImageView dubPause;
    @BindView(R.id.dub_play_pause)
    ImageView dubPlayPause;
    @BindView(R.id.dub_delete)
    ImageView dubDelete;
    @BindView(R.id.dub_listen)
    ImageView dubListen;
    @BindView(R.id.dub_share)
    ImageView dubShare;
    @BindView(R.id.dub_play_box)
    PercentFrameLayout dubPlayBox;
    @BindView(R.id.dub_indocator)
    LinePageIndicator dubIndocator;
    @BindView(R.id.dub_progress_tv)
    TextView dubProgressTv;
    @BindView(R.id.dub_donut_progressbar)
    DonutProgress dubDonutProgressbar;
    @BindView(R.id.dub_progress_group)
    PercentLinearLayout dubProgressGroup;
    @BindView(R.id.dub_record)
    ImageView dubRecord;
    @BindView(R.id.dub_cover)
    ImageView dubCover;
    @BindView(R.id.dub_pre)
    ImageView dubPre;
    @BindView(R.id.dub_viewpager)
    NoScrollViewPager dubViepager;
    @BindView(R.id.dub_next)
    ImageView dubNext;
    @BindView(R.id.dub_back)
    ImageView dubBack;
    @BindView(R.id.dub_menu)
    PercentRelativeLayout dubMenu;
    @BindView(R.id.dub_notext_donutprogress)
    NoTextDonutProgress dubNotextDonutprogress;

    private OnRecordAudioListener listener;
    private FixedSpeedScroller mScroller;

    /**
     * Message codes for mHandler: start shows the playback ring, playing polls the player
     * position, and complete stops the poll and hides the ring.
     */
    private final int FLAG_PALY_START = 2;
    private static final int FLAG_PLAYIING = 4;
    private static final int FLAG_PLAY_COMPLET = 8;

    /**
     * Index of the page shown, changed only by showNextPage and showPrePage and kept between 0 and
     * itemCount - 1; it must match the pager's current item, which the record, listen and delete
     * paths read.
     */
    private int mCurrentViewID = 0;// 默认起始位置
    private int mMyDuration = 600;

    private File fileSavePath;

    /**
     * Receives what = 0 each time the recorder reports status 1; handleMessage below returns
     * false, so these messages are only cleared on unbind or disconnect.
     */
    private Handler mUpdateHandler = new Handler(this);
    /**
     * Set to true when binding is requested, before the connection arrives, so recordAudio treats
     * a second call as a stop and unBindRecorderService unbinds only once.
     */
    private boolean bind = false;
    /**
     * Root folder for recordings; whether a page's file exists here is the only record of which
     * pages are done.
     */
    private String loaclCachePath;
    /**
     * Countdown ticks left before recording starts; the runnable drives it down to 0 and only
     * pauseRecord resets it to 2.
     */
    private int countNum = 2;

    private PictureBookBean pictureBookBean;
    private ImageBookConfigBean imageBookConfigBean;

    private PlayAudioManager playAudioManager;
    private String bookName;

    /**
     * Page count from the adapter, set in onGetConfigSuccess; it stays 0 until then, so scans and
     * page bounds run before that see an empty book.
     */
    private int itemCount;

    /**
     * Packs both beans into the arguments under the keys onCreate reads back, so they come back
     * when the fragment is recreated.
     */
    public static DubFragment newInstance(PictureBookBean pictureBookBean, ImageBookConfigBean imageBookConfigBean) {

        DubFragment recordFragment = new DubFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PictureBookBean", pictureBookBean);
        bundle.putParcelable("ImageBookConfigBean", imageBookConfigBean);
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each bean is restored only if its key is present; a missing key leaves that field null.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("PictureBookBean")) {
            pictureBookBean = bundle.getParcelable("PictureBookBean");
        }
        if (bundle != null && bundle.containsKey("ImageBookConfigBean")) {
            imageBookConfigBean = bundle.getParcelable("ImageBookConfigBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dub, null, false);
        // Views must be bound before initView, which touches them straight away.
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any playback and sends the complete message so the polling loop ends with the
        // view.
        stopPlayRecord();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        dubNotextDonutprogress.setFinishedStrokeColor(Color.parseColor("#1EDEA5"));
        // The cache path and book name must be set before any record file path is built.
        loaclCachePath = WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath();
        bookName = pictureBookBean.getBookName();
        // Tag "1" means the menu is shown; the cover click flips it between "1" and "0".
        dubCover.setTag("1");

        dubViepager.setNoScroll(true);
        // itemCount is still 0 here, so position 0 takes the first-page branch: previous is hidden
        // and next is shown.
        onPageSelected(0);
        if (pictureBookBean != null) {
            // The presenter queries the book's config and replies through onGetConfigSuccess,
            // which builds the pages.
            initPresenter(pictureBookBean);
        }
        EventBus.getDefault().post(new IntroductionBookEventMessage(pictureBookBean, 0));
    }

    public void initPresenter(PictureBookBean pictureBookBean) {
        if (pictureBookBean != null) {
            new ReadingBookPresenter((BaseActivity) getActivity(), pictureBookBean, this)
                    .initQuery(pictureBookBean.getId());
        }
    }


    /**
     * Counts the pages whose recording file exists and marks each one as completed on the
     * indicator, then shows the count on the ring; with 5 pages and files for pages 0 and 3, both
     * are marked and the ring shows 2 of 5.
     */
    private void initCompletedIndicator() {
        int completeCount = 0;
        File bookFolder = new File(loaclCachePath, bookName);
        for (int i = 0; i < itemCount; i++) {
            File file = new File(bookFolder, "record" + i + ".mp3");
            if (file.exists()) {
                completeCount += 1;
                dubIndocator.addPositon(i);
            }
        }
        updataProgressBar(itemCount, completeCount);

    }

    /**
     * Binds the indicator to the pager and sizes it so that itemCount lines and itemCount - 1 gaps
     * fill the screen width.
     */
    private void setIndicator(PictureBookPageAdapter adapter) {
        if (adapter == null) {
            return;
        }
        dubIndocator.setViewPager(dubViepager);
        dubIndocator.setCompletedColor(Color.parseColor("#F1EF62"));
        dubIndocator.setSelectedColor(Color.parseColor("#02A689"));
        int screenWith = CommonUtils.getScreenWidth(getActivity());
        dubIndocator.setGapWidth(10);
        dubIndocator.setStrokeWidth(15);
        // Integer arithmetic: a width of 1080, 10 pages and a gap of 10 give (1080 - 90) / 10 = 99
        // pixels per line.
        dubIndocator.setLineWidth((screenWith - dubIndocator.getGapWidth() * (itemCount - 1)) / itemCount);
    }

    /**
     * The ring's maximum is the page count and its progress the recorded count; the label reads
     * like "已录3/10".
     */
    private void updataProgressBar(int itemCount, int completeCount) {
        dubDonutProgressbar.setMax(itemCount);
        dubDonutProgressbar.setProgress(completeCount);
        dubDonutProgressbar.setTextColor(Color.parseColor("#1EDEA5"));
        dubDonutProgressbar.setTextSize(10);
        dubDonutProgressbar.setFinishedStrokeColor(Color.parseColor("#1EDEA5"));
        dubDonutProgressbar.setInnerBottomTextSize(10);
        dubProgressTv.setText("已录" + completeCount + "/" + itemCount);
    }

    /**
     * Runs the same file scan as initCompletedIndicator but leaves the indicator alone; it
     * refreshes counts after recording, deleting or changing page.
     */
    private int getCompletedCount() {
        File bookFolder = new File(loaclCachePath, bookName);
        int completeCount = 0;
        for (int i = 0; i < itemCount; i++) {
            File file = new File(bookFolder, "record" + i + ".mp3");
            if (file.exists()) {
                completeCount += 1;
            }
        }
        return completeCount;
    }

    @Override
    protected void onViewClcik(View v) {
        super.onViewClcik(v);
    }

    private int currentduration;
    private int recordDuration;
    /**
     * Created on the thread that builds the fragment, so its UI updates run there; playback
     * callbacks reach the views only through its messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Start shows the ring, takes the duration from onPrepared as the maximum, and begins
            // the poll.
            if (msg.what == FLAG_PALY_START) {
                dubPlayBox.setVisibility(View.VISIBLE);
                dubNotextDonutprogress.setMax(recordDuration);
                mHandler.sendEmptyMessage(FLAG_PLAYIING);
            } else if (msg.what == FLAG_PLAY_COMPLET) {
                // stop the progress polling loop
                mHandler.removeMessages(FLAG_PLAYIING);
                dubPlayBox.setVisibility(View.GONE);
            } else {
                // Each pass copies the player position into the ring and re-sends itself with no
                // delay, so the loop runs until a complete message removes the pending one.
                currentduration = playAudioManager.getCurrentduration();
                dubNotextDonutprogress.setProgress(currentduration);
                mHandler.sendEmptyMessage(FLAG_PLAYIING);
            }
        }
    };

    @OnClick({R.id.dub_back, R.id.dub_share, R.id.dub_cover, R.id.dub_pre, R.id.dub_next, R.id.dub_pause, R.id.dub_record, R.id.dub_delete, R.id.dub_listen, R.id.dub_play_pause, 2131296685})
    public void onClick(View v) {
        // dub_play_pause stops playback, while dub_pause ends a recording in progress.
        switch (v.getId()) {
            case R.id.dub_share:
                showSharePage();
                break;
            case R.id.dub_back:
                stopPlayRecord();
                getActivity().onBackPressed();

                break;
            case R.id.dub_cover:
                String flag = (String) dubCover.getTag();

                // Tag "0" means the menu is hidden, so the click shows it; "1" means it is shown,
                // so the click hides it.
                if (flag.equals("0")) {
                    startShowMenuAnimal(dubMenu);
                    dubCover.setTag("1");
                } else if (flag.equals("1")) {
                    startHideMenuAnimal(dubMenu);
                    dubCover.setTag("0");
                }
                break;
            case R.id.dub_pre:
                showPrePage();
                break;
            case R.id.dub_next:
                showNextPage();
                break;
            case R.id.dub_pause:
                pauseRecord();
                break;
            case R.id.dub_record:
                // Targets the current page's file; if it already exists, the user must confirm,
                // and playback stops before recording over it.
                int index = dubViepager.getCurrentItem();
                File f = new File(loaclCachePath, bookName + "/record" + index + ".mp3");

                if (f.exists()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setMessage("确定要重新录制吗？");
                    alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            stopPlayRecord();
                            startRecord();
                        }
                    });
                    alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create().show();
                } else {
                    startRecord();
                }
                break;
            case R.id.dub_delete:
                deleteRecord();
                break;
            case R.id.dub_play_pause:
                stopPlayRecord();
                break;
            case R.id.dub_listen:
                listenRecord();
                break;
        }
    }

    /**
     * Guards against opening the share page twice; showSharePage clears it and onResume sets it
     * again on return.
     */
    boolean canClick = true;

    @Override
    public void onResume() {
        super.onResume();
        canClick = true;
    }

    /**
     * Sends the recording folder and book details to DubShareActivity; the id, icon and name come
     * from imageBookConfigBean, so the config must be loaded. The icon goes under both "bookIcon"
     * and "bookImgUrl".
     */
    private void showSharePage() {

        if (canClick) {
            canClick = false;
            Intent intent = new Intent(getContext(), DubShareActivity.class);
            //录音目录
            intent.putExtra("recordDir", loaclCachePath + File.separator + bookName);
            //绘本的id
            intent.putExtra("bookId", imageBookConfigBean.getId());
            //用户的id
            intent.putExtra("userId", getUserModule().getUserId());
            //绘本的小图标
            intent.putExtra("bookIcon", imageBookConfigBean.getBookIcon());
            intent.putExtra("bookName", imageBookConfigBean.getBookName());
            intent.putExtra("bookImgUrl", imageBookConfigBean.getBookIcon());
            startActivity(intent);
        }
    }

    /**
     * Works even before anything has played: the null check skips stop, and the complete message
     * still hides the ring.
     */
    public void stopPlayRecord() {
        if (playAudioManager != null) {
            playAudioManager.stop();
        }
        mHandler.sendEmptyMessage(FLAG_PLAY_COMPLET);
    }

    /**
     * Plays the current page's recording; one player is created lazily and reused, with its path
     * reset on each call. The duration arrives later through onPrepared.
     */
    private void listenRecord() {
        String recordName = "record" + dubViepager.getCurrentItem() + ".mp3";
        File f = new File(loaclCachePath, bookName + File.separator + recordName);

        if (playAudioManager == null) {
            playAudioManager = new PlayAudioManager(getContext());
        }
        playAudioManager.setAudioPath(f.getAbsolutePath());
        playAudioManager.setAudioPlayListener(this);
        playAudioManager.initPlay();
        playAudioManager.play();
    }

    @Override
    public void onAudioPlayStart() {

    }

    @Override
    public void onAudioPlayStop() {

    }

    @Override
    public void onStartPrepared(String audioPath) {

    }

    @Override
    public void onSeekComplete(String audioPath) {

    }

    /**
     * The reported interval becomes the ring's maximum, and the start message hands the UI work to
     * mHandler.
     */
    @Override
    public void onPrepared(String path, int interval, int status) {
        recordDuration = interval;
        mHandler.sendEmptyMessage(FLAG_PALY_START);
    }

    @Override
    public void onNextpage() {

    }

    @Override
    public void onCompletion(String path) {
        // Finishing playback hides the ring and stops the position poll.
        mHandler.sendEmptyMessage(FLAG_PLAY_COMPLET);
    }

    @Override
    public void onMediaPlay(String path) {

    }

    @Override
    public void onMediaPause(String path) {

    }

    @Override
    public void onError(String path, String error) {

    }

    /**
     * Sets the buttons by whether the current page has a file, then enables share only when
     * itemCount / recorded is at most 2. With 10 pages, 5 recorded gives 2.0 (enabled) and 4 gives
     * 2.5 (disabled). None recorded makes the double division Infinity (disabled).
     */
    private void setShowView() {
        int index = dubViepager.getCurrentItem();
        File f = new File(loaclCachePath, bookName + "/record" + index + ".mp3");

        if (f.exists()) {
            dubListen.setVisibility(View.VISIBLE);
            dubRecordTv.setText("重新录制");
            dubDelete.setVisibility(View.VISIBLE);
        } else {
            dubListen.setVisibility(View.GONE);
            dubRecordTv.setText("点击录音");
            dubDelete.setVisibility(View.GONE);
        }
        int compledCount = getCompletedCount();
        if ((double) itemCount / (double) compledCount > 2) {
            dubShare.setClickable(false);
            dubShare.setEnabled(false);
            dubShare.setImageResource(R.drawable.dub_share_disable);
        } else {
            dubShare.setClickable(true);
            dubShare.setEnabled(true);
            dubShare.setImageResource(R.drawable.dub_share);
        }
    }

    /**
     * On confirm, deletes the current page's file, unmarks it on the indicator, and refreshes the
     * buttons and ring; cancel only closes the dialog.
     */
    private void deleteRecord() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage("是否删除本页录音？");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                int index = dubViepager.getCurrentItem();
                File f = new File(loaclCachePath, bookName + "/record" + index + ".mp3");
                if (f.exists()) {
                    f.delete();
                    dubIndocator.removePositon(index);
                    setShowView();
                    updataProgressBar(itemCount, getCompletedCount());
                }
                // Runs on confirm whether or not a file was there, so any playback of the deleted
                // page stops.
                stopPlayRecord();
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();

    }

    /**
     * Countdown: the first run (one second after startRecord) sets countNum to 1 and shows "2",
     * the next sets it to 0 and shows "1", and the third starts recording for the current page.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (countNum != 0) {
                countNum--;
                dunCount.setText("" + (countNum + 1));
                mHandler.postDelayed(this, 1000);
            } else {
                dubVol.setVisibility(View.VISIBLE);
                dubPause.setVisibility(View.VISIBLE);
                dunCount.setVisibility(View.GONE);
                File folder = new File(loaclCachePath, bookName);
                // The book folder is created on the first recording, so the recorder has a
                // directory to write into.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                int index = dubViepager.getCurrentItem();
                String recordName = "record" + index + ".mp3";
                recordAudio(folder, recordName);
            }
        }
    };

    /**
     * Ends a recording: refreshes the buttons, unlocks the cover and arrows, shows the menu, and
     * resets the countdown to 2 with "3" shown. It then unbinds the recorder, marks the page on
     * the indicator and recounts the files.
     */
    private void pauseRecord() {
        setShowView();
        dubCover.setClickable(true);
        dubPre.setVisibility(View.VISIBLE);
        dubNext.setVisibility(View.VISIBLE);
        dubVol.setVisibility(View.GONE);
        dubPause.setVisibility(View.GONE);

        startShowMenuAnimal(dubMenu);
        dubCover.setTag("1");
        countNum = 2;
        dunCount.setText("" + (countNum + 1));
        unBindRecorderService();
        int index = dubViepager.getCurrentItem();
        dubIndocator.addPositon(index);
        int completedCount = getCompletedCount();
        updataProgressBar(itemCount, completedCount);
        onPageSelected(index);
    }

    /**
     * Starts the countdown; the cover is locked and the arrows hidden so the menu and page can't
     * change mid-recording, and tag "0" matches the hidden menu.
     */
    private void startRecord() {
        dubCover.setClickable(false);
        mHandler.postDelayed(runnable, 1000);
        dunCount.setVisibility(View.VISIBLE);
        dubPre.setVisibility(View.GONE);
        dubNext.setVisibility(View.GONE);
        startHideMenuAnimal(dubMenu);
        dubCover.setTag("0");
    }


    /**
     * Acts only while the fragment is visible. If bound, it stops the recorder; otherwise it sets
     * fileSavePath, posts the File on EventBus and binds the service to record into it.
     */
    private void recordAudio(File folder, String name) {
        if (isVisible()) {
            if (bind) {
                unBindRecorderService();
                mUpdateHandler.removeMessages(0);
            } else {
                fileSavePath = new File(folder, name);
                EventBus.getDefault().post(fileSavePath);
                bindRecorderService(fileSavePath);
            }
        }
    }

    /**
     * onServiceConnected reads fileSavePath, so it must be set before binding.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            bind = false;
            mUpdateHandler.removeMessages(0);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RecorderService recorderService = ((RecorderService.RecorderServiceBinder) service).getService();
            bind = true;
            recorderService.setOnProgressListener(new RecorderService.onRecordMessageListener() {
                @Override
                public void Message(int status, String message) {
                    // Status 1 queues an update message; a negative status shows the message as a
                    // toast and tells the listener recording stopped.
                    if (status == 1) {
                        mUpdateHandler.sendEmptyMessage(0);
                    } else if (status < 0) {
                        CommonUtils.showShortToast(getActivity(), message);
                        if (listener != null) {
                            listener.onStopRecord("");
                        }
                    }
                }

                @Override
                public void OnDecibel(double sumVolume) {
                    // Picks one of four level icons from the volume: 25 shows dub_vol1, 30
                    // dub_vol2, 45 dub_vol3, and 50 or more dub_vol4.
                    if (sumVolume < 30) {
                        dubVol.setImageResource(R.drawable.dub_vol1);
                    } else if (sumVolume >= 30 && sumVolume < 40) {
                        dubVol.setImageResource(R.drawable.dub_vol2);
                    } else if (sumVolume >= 40 && sumVolume < 50) {
                        dubVol.setImageResource(R.drawable.dub_vol3);
                    } else {
                        dubVol.setImageResource(R.drawable.dub_vol4);
                    }
                }

                @Override
                public void onCompleted(int status, long duration) {
                }
            }, fileSavePath.getAbsolutePath());
        }
    };

    /**
     * Callback for mUpdateHandler; returning false passes the message to Handler's own
     * handleMessage, which does nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * The flag is set before bindService, and the file goes in the "filePath" extra;
     * BIND_AUTO_CREATE starts the service if needed.
     */
    private void bindRecorderService(File file) {
        bind = true;
        Intent intent = new Intent(getActivity(), RecorderService.class);
        intent.putExtra("filePath", file);
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private void unBindRecorderService() {
        // Clearing the flag first makes repeat calls, as from onDetach and then onDestroy, do
        // nothing.
        if (bind) {
            bind = false;
            getActivity().unbindService(conn);
            mUpdateHandler.removeMessages(0);
        }
    }

    /**
     * Order matters: itemCount must exist before the file scan, the adapter must be on the pager
     * before setShowView reads the current item, and the indicator binds to the pager last.
     */
    @Override
    public void onGetConfigSuccess(ImageBookConfigBean imageBookConfigBean) {
        this.imageBookConfigBean = imageBookConfigBean;

        // The adapter builds the pages from the config and the screen's display metrics.
        final PictureBookPageAdapter pagerAdapter = new PictureBookPageAdapter(getActivity(), imageBookConfigBean, CommonUtils.getDisplayMetrics(getContext()));

        itemCount = pagerAdapter.getCount();

        // Provisional progress; initCompletedIndicator on the next line replaces it with the
        // counted value.
        updataProgressBar(itemCount, 20);

        initCompletedIndicator();
        dubViepager.setAdapter(pagerAdapter);

        setShowView();

        setIndicator(pagerAdapter);
    }

    @Override
    public void onGetConfigError() {
    }

    public interface OnRecordAudioListener {

        void onRecordAudioClose();

        void onStopRecord(String name);
    }

    /**
     * Hides previous on the first page and next on the last; with one page, position 0 takes the
     * first-page branch, so next stays visible.
     */
    public void onPageSelected(int position) {
        if (position == 0 || position == itemCount - 1) {
            if (position == 0) {
                dubPre.setVisibility(View.GONE);
                dubNext.setVisibility(View.VISIBLE);
            } else {
                dubPre.setVisibility(View.VISIBLE);
                dubNext.setVisibility(View.GONE);
            }
        } else {
            dubPre.setVisibility(View.VISIBLE);
            dubNext.setVisibility(View.VISIBLE);
        }
    }

    // 定义一个内部类，用于重写Scroller的startScroll方法，从而加速或者减慢view的显示速度
    private class FixedSpeedScroller extends Scroller {

        /**
         * Both startScroll overloads use this value instead of the requested duration, so every
         * scroll through this scroller takes 1500 ms unless setmDuration changes it.
         */
        private int mDuration = 1500;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unBindRecorderService();
    }

    @Override
    public void onDestroy() {
        unBindRecorderService();
        super.onDestroy();
    }

    /**
     * Advances unless already on the last page, then refreshes the arrows and buttons and stops
     * playback from the previous page.
     */
    private void showNextPage() {
        if (mCurrentViewID != itemCount - 1) {
            mCurrentViewID++;
            dubViepager.setCurrentItem(mCurrentViewID, true);
        }
        onPageSelected(mCurrentViewID);
        setShowView();
        stopPlayRecord();
    }

    /**
     * Steps back unless already on page 0, then refreshes the buttons and stops playback from the
     * page left.
     */
    private void showPrePage() {
        if (mCurrentViewID != 0) {
            mCurrentViewID--;
            dubViepager.setCurrentItem(mCurrentViewID, true);
            onPageSelected(mCurrentViewID);
        }
        setShowView();
        stopPlayRecord();
    }

    /**
     * Slides the menu back to its resting position over 200 ms.
     */
    public void startShowMenuAnimal(RelativeLayout view) {
        ObjectAnimator menuLayoutObjectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f);
        menuLayoutObjectAnimator.setInterpolator(new AccelerateInterpolator());
        menuLayoutObjectAnimator.setDuration(200);
        menuLayoutObjectAnimator.start();
    }

    /**
     * Slides the menu down by 90% of its height, leaving a tenth showing; a 200-pixel menu moves
     * 180 pixels.
     */
    public void startHideMenuAnimal(RelativeLayout view) {
        int height = DisplayUtil.getViewLocation(view).height();
        ObjectAnimator menuLayoutObjectAnimator = ObjectAnimator.ofFloat(view, "translationY", (float) (0.9 * height));
        menuLayoutObjectAnimator.setInterpolator(new AccelerateInterpolator());
        menuLayoutObjectAnimator.setDuration(200);
        menuLayoutObjectAnimator.start();
    }

    /**
     * Unbinds the recorder before leaving, so the service connection doesn't outlive the fragment.
     */
    private void closeFragment() {
        if (bind) {
            unBindRecorderService();
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }
}

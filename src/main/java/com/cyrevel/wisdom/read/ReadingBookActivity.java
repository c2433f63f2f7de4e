/*
 * Runs a full-screen picture-book reader. It reads the book and an optional page config from the
 * launching intent and gets the config either directly or through ReadingBookPresenter. It then
 * fills a PageTurningView and a horizontal thumbnail strip, and plays each page's audio through
 * ReadingBookAudioPresenter. Page turns, thumbnail taps and audio-driven flips all pass through
 * onPageSelected, onItemClick and onNextpage, which keep currentItem, the translation text and the
 * audio in step. While an overlay fragment or the timed eye-protect panel is open, audio and
 * auto-flip are off; they come back from the isAudio and isAutoFlip toggles when it closes.
 */
package com.cyrevel.wisdom.read;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.turnPage.PageTurningView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.adapter.PictureBookPageRecycleAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.event.IntroductionBookEventMessage;
import com.cyrevel.wisdom.fragment.AnswerFragment;
import com.cyrevel.wisdom.fragment.EyeProtectFragment;
import com.cyrevel.wisdom.fragment.HaveAChatFragment;
import com.cyrevel.wisdom.fragment.ReadingWoFragment;
import com.cyrevel.wisdom.fragment.ReadingYuanChuangFragment;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.presenter.ReadingBookAnimalPresenter;
import com.cyrevel.wisdom.presenter.ReadingBookAudioPresenter;
import com.cyrevel.wisdom.presenter.ReadingBookPresenter;
import com.cyrevel.wisdom.structure.picturebook.adapter.MyTurningPageAdapter;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides being an Activity, it is the listener for button clicks, thumbnail clicks, config and
 * audio results from ReadingBookPresenter, closes of overlay fragments, and page events from
 * PageTurningView.
 */
public class ReadingBookActivity extends BaseActivity implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener, ReadingBookPresenter.ReadingBookConfigListener, HaveAChatFragment.ReadingBookFragmentListener, PageTurningView.OnPageChangeListener {
    private static final String TAG = "readingbookAct";
    @BindView(R.id.page_turn_view)
    PageTurningView mPageTurningView;
    @BindView(R.id.readingBookBack)
    ImageView readingBookBack;
    @BindView(R.id.readingBookAudioLevel)
    ImageView readingBookAudioLevel;
    @BindView(R.id.readingBookAudio)
    ImageView readingBookAudio;
    @BindView(R.id.readingBookHand)
    ImageView readingBookHand;
    @BindView(R.id.readingBookWo)
    ImageView readingBookWo;
    @BindView(R.id.readingBookLiao)
    ImageView readingBookLiao;
    @BindView(R.id.readingBookTrans)
    ImageView readingBookTrans;
    @BindView(R.id.readingBookDaYiDa)
    ImageView readingBookDaYiDa;
    @BindView(R.id.readingBookYuanchuan)
    ImageView readingBookYuanchuan;
    @BindView(R.id.readingBookYuyan)
    ImageView readingBookYuyan;
    @BindView(R.id.imagebook_brief_recyclerView)
    RecyclerView imagebookBriefRecyclerView;
    @BindView(R.id.show_book_image_brief)
    ImageView showBookImageBrief;
    /**
     * Page list of the current config. loadPage and loadBook read it by index, so it must be set
     * before either runs.
     */
    private List<ImageBookPageBean> imageBookPageBeanList;
    /**
     * Config passed in the intent, or later the one received in onGetConfigSuccess. When it is
     * non-null at start, initPresenter skips the query.
     */
    private ImageBookConfigBean imageBookConfigBean;
    @BindView(R.id.reading_yuyan_text)
    TextView yuYanText;
    @BindView(R.id.readding_yuyan)
    FrameLayout yuyanView;
    /**
     * True when the current page has English content. showYuYanPage only toggles the translation
     * panel while this is true.
     */
    private boolean hasContent;
    private String englishContent;
    private PictureBookPageRecycleAdapter pictureBookPageRecycleAdapter = null;
    /**
     * Set by onItemClick just before it moves the page view, so that the following onPageSelected
     * skips the audio and page loading that onItemClick already did.
     */
    private boolean selectFromUser = false;
    private UserModule mUserModel;
    private PictureBookBean pictureBookBean;
    private ReadingBookPresenter readingBookPresenter;
    /**
     * Mirrors whether the translation panel (yuyanView) is visible. showYuYanPage flips it, and
     * onClickOnly and onTurning reset it to false when they hide the panel.
     */
    private boolean isYuYanShow = false;
    /**
     * Only has an effect for the "English" book type: true plays the mp3 track instead of the
     * English track in playBookPageAudio.
     */
    private boolean isChineseAudio = false;
    private ReadingBookAudioPresenter readingBookAudioPresenter;
    private ReadingBookAnimalPresenter readingBookAnimalPresenter;
    private int bookType = -1;
    /**
     * Index of the page whose audio and translation were last loaded. It is updated from
     * onPageSelected and onItemClick, and onNextpage compares it with the last index.
     */
    private int currentItem = 0;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Raw X of the most recent finger press, recorded in dispatchTouchEvent.
     */
    private float downX = -1;
    /**
     * Main-thread handler that carries both the eye-protect timer (runnable) and the delayed
     * read-over request (runnable2).
     */
    private Handler handler = new Handler();
    private OnActivityResultCodeListner resultListner;
    private String huiBenType;
    @BindView(R.id.toolbar_left_view)
    PercentLinearLayout toolLeftView;
    @BindView(R.id.toolbar_right_view)
    PercentLinearLayout toolRightView;
    /**
     * Tracks whether the side toolbars and thumbnail controls are shown. Each single tap on the
     * page flips it in setToolBarVisible.
     */
    private boolean toolBarVisible = true;
    /**
     * User toggles for audio and auto-flip. They are kept apart from the presenter's own flags so
     * that closing an overlay or the eye-protect panel can restore the user's choice.
     */
    private boolean isAudio = true;
    private boolean isAutoFlip = true;
    private EyeProtectFragment eyeFragment;
    /**
     * Set at the end of callFinishForResult. onPageSelected and playBookPageAudio check it so that
     * late page callbacks do not start audio on a torn-down presenter.
     */
    private boolean isDistroy;
    private MyTurningPageAdapter myTurningPageAdapter;
    /**
     * Click lock. onViewClick clears it and handlerClickDelay sets it back 500 ms later, so any
     * second tap inside that window is ignored.
     */
    private boolean canClick = true;
    /**
     * Posted 500 ms after the last page is selected, to report that the book was read to the end.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            readingBookPresenter.requestReadOverMark();
        }
    };

    /**
     * 护眼
     */
    private Activity activity;
    /**
     * Eye-protect timer task posted by restTimeSet. The activity check keeps it from showing the
     * panel before onCreate has set the field.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (activity != null) {
                showEyeProtectFragment();
            }
        }
    };

    /**
     * Order matters here. The extras are read before the views are bound, and the page view and
     * click listeners are set up before initPresenter, because the config may already be in the
     * intent and loaded at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_book);
        Log.i(TAG, "onCreate: 创建");
        this.activity = this;
        // getBundleExtras may already call finish(). Execution still continues here, and the
        // pictureBookBean check below decides whether the presenter is built.
        getBundleExtras();
        ButterKnife.bind(this);
        mPageTurningView.onCreate();
        bindClick();
        if (pictureBookBean != null) {
            Log.v("test", "pictureBookBean不为空:" + pictureBookBean.getBookName());
            initPresenter(pictureBookBean);
            // Because initView runs after initPresenter, for users other than "2B" it hides
            // readingBookDaYiDa even if loadBook showed it from a config passed in the intent.
            initView();
        } else {
            finish();
        }
        // Starts the first rest countdown; closing the eye-protect panel calls this again.
        restTimeSet();
        // Posted whether or not a book was found, so subscribers can receive a null book with
        // index 0.
        EventBus.getDefault().post(new IntroductionBookEventMessage(pictureBookBean, 0));
    }

    private void initView() {
        // Only the "2B" identify shows these buttons; readingBookDaYiDa is left as it is there, so
        // loadBook decides it. Any other value, including null, takes the else branch.
        if (("2B").equals(mUserModel.getUserIdentify())) {
            readingBookYuanchuan.setVisibility(View.VISIBLE);
            readingBookLiao.setVisibility(View.VISIBLE);
            readingBookWo.setVisibility(View.VISIBLE);
        } else {
            readingBookYuanchuan.setVisibility(View.GONE);
            readingBookLiao.setVisibility(View.GONE);
            readingBookDaYiDa.setVisibility(View.GONE);
            readingBookWo.setVisibility(View.GONE);
        }
    }


    /**
     * 设置休息时间
     */
    private void restTimeSet() {
        // Clearing canResetTime tells onKeyDown that the eye-protect panel is no longer the
        // back-key target.
        canResetTime = false;
        String defaultValues = "0";
        int restValue = -1;
        // The stored choice is mapped twice: the string to restValue, then restValue to minutes.
        // For example "0" gives restValue 5 and restTime 0, so no timer is posted. "3" gives
        // restValue 2 and 3 x 10 min = 30 min, and "5" gives restValue 0 and 60 min.
        String time = UserSharedPreferences.getString(this, "eyeProtectTime", defaultValues);
        switch (time) {
            case "0":
                restValue = 5;
                break;
            case "1":
                restValue = 4;
                break;
            case "2":
                restValue = 3;
                break;
            case "3":
                restValue = 2;
                break;
            case "4":
                restValue = 1;
                break;
            case "5":
                restValue = 0;
                break;
        }
        // 10 minutes in milliseconds (600000). An unknown stored string leaves restValue at -1, so
        // no case matches and restTime keeps its earlier value.
        long baseTime = 10 * 60 * 1000;
        switch (restValue) {
            case 0:
                restTime = 6 * baseTime;
                break;
            case 1:
                restTime = 4 * baseTime;
                break;
            case 2:
                restTime = 3 * baseTime;
                break;
            case 3:
                restTime = 2 * baseTime;
                break;
            case 4:
                restTime = baseTime;
                break;
            case 5:
                restTime = 0;
                break;
        }
        if (restTime != 0) {
            // Removing first guarantees only one pending timer, even when this runs again after
            // the panel closes.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, restTime);
        }
    }

    /**
     * 监听手势
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, so the keyboard can be dismissed before the touch reaches
        // any child view. The event is always passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isHideInput(view, ev)) {
                HideSoftInput(view.getWindowToken());
            }
            downX = ev.getRawX();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否隐藏输入法
     *
     * @param v
     * @param ev
     * @return
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // on-window rectangle. For an EditText at left 100 and width 200, a touch at x=50 hides
        // the keyboard and x=150 does not. A touch exactly on an edge counts as outside because
        // the tests are strict.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    private void HideSoftInput(IBinder token) {
        // A null window token is ignored, so nothing happens when the focused view is not
        // attached.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A config already in the intent goes straight to onGetConfigSuccess. Without one, initQuery
     * is asked for it by book id, and the result is handled by this activity's onGetConfigSuccess
     * and onGetConfigError.
     */
    public void initPresenter(PictureBookBean pictureBookBean) {
        if (pictureBookBean != null) {
            Log.v("test", "initPresenter");
            readingBookPresenter = new ReadingBookPresenter(this, pictureBookBean, this);
            readingBookPresenter.requestReadMedal();
            readingBookPresenter.requestParentRead(isParentRead);
            if (imageBookConfigBean == null) {
                readingBookPresenter.initQuery(pictureBookBean.getId());
            } else {
                onGetConfigSuccess(imageBookConfigBean);
            }
        } else {
            ToastUtils.show("未获取到数据,请检查网络是否通畅");
            finish();
        }
    }

    /**
     * The "0" tags start each toggle in its off or collapsed state; onViewClick reads the
     * thumbnail strip's tag to decide whether to show or hide it.
     */
    public void bindClick() {
        showBookImageBrief.setOnClickListener(this);
        readingBookBack.setOnClickListener(this);
        readingBookYuanchuan.setOnClickListener(this);
        readingBookLiao.setOnClickListener(this);
        readingBookDaYiDa.setOnClickListener(this);
        readingBookAudioLevel.setOnClickListener(this);
        readingBookWo.setOnClickListener(this);
        readingBookHand.setOnClickListener(this);
        readingBookYuyan.setOnClickListener(this);
        readingBookAudio.setOnClickListener(this);
        readingBookTrans.setOnClickListener(this);
        imagebookBriefRecyclerView.setTag("0");
        readingBookHand.setTag("0");
        readingBookAudio.setTag("0");
        mPageTurningView.setOnPageChangeListener(this);
    }

    /**
     * "isParent" string from the intent, passed unchanged to requestParentRead.
     */
    private String isParentRead;

    /**
     * Each missing key shows a toast and calls finish(), but the method keeps going, so later
     * fields can stay null.
     */
    private void getBundleExtras() {
        mUserModel = WisDomApplication.getInstance().getUserModule();
        Bundle mExtras = getIntent().getExtras();
        //判断是否有书
        if (mExtras != null && mExtras.containsKey("PictureBookBean")) {
            pictureBookBean = mExtras.getParcelable("PictureBookBean");
        } else {
            CommonUtils.showShortToast(this, "缺少书本主键参数");
            finish();
        }
        //配置书的信息
        imageBookConfigBean = mExtras != null ? (ImageBookConfigBean) mExtras.getParcelable("PictureBookConfig") : null;
        //判断书本的类型
        if (mExtras != null && mExtras.containsKey("HuiBenType")) {
            huiBenType = mExtras.getString("HuiBenType");
            isParentRead = mExtras.getString("isParent");
        } else {
            CommonUtils.showShortToast(this, "缺少书本类型参数");
            finish();
        }
        // A HuiBenType extra that is empty or null falls back to the type stored in the config,
        // when a config was passed.
        if (TextUtils.isEmpty(huiBenType) && imageBookConfigBean != null) {
            huiBenType = imageBookConfigBean.getType();
        }
    }

    /**
     * Sets the translation text for page i and records in hasContent whether there is any. A null
     * or empty list leaves both unchanged, and i must be a valid index.
     */
    public void loadPage(int i) {
        if (imageBookPageBeanList != null && imageBookPageBeanList.size() != 0) {
            ImageBookPageBean imageBooks = imageBookPageBeanList.get(i);
            //有翻译
            String translate = imageBooks.getEnglishContent();
            if (TextUtils.isEmpty(translate)) {
                yuYanText.setText("暂无翻译");
                hasContent = false;
            } else {
                yuYanText.setText(translate);
                hasContent = true;
            }
        }
    }

    /**
     * Each optional button is shown only when its config flag equals 1; other values leave the
     * layout's visibility. An empty page list ends the activity; otherwise the page view is
     * filled, auto-flip is enabled and page 0 starts playing.
     */
    public void loadBook(ImageBookConfigBean mImageBooksConfigBean) {
        if (1 == mImageBooksConfigBean.getBookType()) {
            readingBookYuyan.setVisibility(View.VISIBLE);
        }
        if (1 == mImageBooksConfigBean.getTranslate()) {
            readingBookTrans.setVisibility(View.VISIBLE);
        }
        if (1 == mImageBooksConfigBean.getHasExercise()) {
            readingBookDaYiDa.setVisibility(View.VISIBLE);
        }
        if (imageBookPageBeanList == null || imageBookPageBeanList.size() == 0) {
            ToastUtils.show("书本载入失败");
            finish();
        } else {
            myTurningPageAdapter = new MyTurningPageAdapter(imageBookPageBeanList, mImageBooksConfigBean.getRelativePath());
            mPageTurningView.iniActivity(this);
            mPageTurningView.setAdapter(myTurningPageAdapter);
            // Enables auto-flip for the presenter before the first page plays; the user's
            // hand/auto button can switch it off later.
            getReadingBookAudioPresenter().setNeedAutoFlip(true);
            //播放第一张
            Log.v("test", "loadBook播放第一个音频");
            playBookPageAudio(0);

        }

    }

    /**
     * Builds the thumbnail adapter once and reuses it on later calls. The layout manager is
     * replaced each time.
     */
    public void loadBookBrief(ImageBookConfigBean mImageBooksConfigBean) {
        if (pictureBookPageRecycleAdapter == null) {
            pictureBookPageRecycleAdapter = new PictureBookPageRecycleAdapter(this, mImageBooksConfigBean, getDisplayMetrics(), mImageBooksConfigBean.getImageBookPageBeanList());
            pictureBookPageRecycleAdapter.setOnItemClickListener(this);
        }
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            protected int calculateTimeForScrolling(int dx) {
                                // Capping dx at 3000 px caps the scroll duration. A jump of 9000
                                // px takes as long as 3000 px, so far thumbnails are reached
                                // quickly.
                                return super.calculateTimeForScrolling(dx > 3000 ? 3000 : dx);
                            }

                            @Override
                            public PointF computeScrollVectorForPosition(int targetPosition) {
                                // Delegates to the outer linearLayoutManager field, which holds
                                // this same instance once the assignment completes.
                                return linearLayoutManager.computeScrollVectorForPosition(targetPosition);
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        imagebookBriefRecyclerView.setLayoutManager(linearLayoutManager);
        imagebookBriefRecyclerView.setAdapter(pictureBookPageRecycleAdapter);
    }


    private void startPalyAnimation() {
        // Sets the animated level drawable first, so the cast below gets an AnimationDrawable.
        readingBookAudioLevel.setImageResource(R.drawable.book_audio_animal);
        AnimationDrawable drawable = (AnimationDrawable) readingBookAudioLevel.getDrawable();
        drawable.start();
    }

    private void stopPalyAnimation() {

        // Casts whatever drawable the view holds now, which after startPalyAnimation is that
        // animation.
        AnimationDrawable drawable = (AnimationDrawable) readingBookAudioLevel.getDrawable();
        drawable.stop();

    }

    @Override
    public void onGetConfigSuccess(ImageBookConfigBean mImageBooksConfigBean) {
        // Silent books hide the audio toggle.
        if (1 == mImageBooksConfigBean.getIsSilent()) {
            readingBookAudio.setVisibility(View.GONE);
        }
        imageBookPageBeanList = mImageBooksConfigBean.getImageBookPageBeanList();
        imageBookConfigBean = mImageBooksConfigBean;
        // The presenter's copy must be set before loadBook, because playBookPageAudio reads the
        // config back through getImageBookConfigBean.
        getReadingBookPresenter().setImageBookConfigBean(mImageBooksConfigBean);
        loadBook(mImageBooksConfigBean);
        loadBookBrief(mImageBooksConfigBean);
        loadPage(0);
    }

    @Override
    public void onNextpage() {
        // Advances one page only when the last-loaded page is not the final one, auto-flip is on,
        // the view is not in photo mode, and its own page index still has a page after it.
        if (currentItem != readingBookPresenter.getImageBookConfigBean().getImageBookPageBeanList().size() - 1) {
            if (isAutoFlip && !mPageTurningView.isPhotoView() && mPageTurningView.getCurrentPage() < mPageTurningView.getMaxCount() - 1) {
                mPageTurningView.setCurrentItem(mPageTurningView.getCurrentPage() + 1);
            }
        }
    }

    @Override
    public void onAudioPlayStart() {
        startPalyAnimation();
    }

    @Override
    public void onAudioPlayStop() {
        stopPalyAnimation();
    }

    @Override
    public void onGetConfigError() {
        ToastUtils.show("书本载入失败");
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio is only paused here; nothing resumes it in this class, so it restarts on the next
        // page change or language switch.
        if (readingBookAudioPresenter != null) {
            readingBookAudioPresenter.pause();
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
        onClickViewAnimal(view);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    protected void onViewClick(View view) {
        // Both the debounce and every action are inside this check, so taps during the 500 ms lock
        // do nothing at all.
        if (canClick) {
            canClick = false;
            handlerClickDelay.sendEmptyMessageDelayed(0, 500);
            switch (view.getId()) {
                //展开书籍缩略图
                case R.id.show_book_image_brief:
                    String briefTag = (String) imagebookBriefRecyclerView.getTag();
                    // The tag flips between "0" and "1" with each tap, so alternate taps show and
                    // hide the strip.
                    if (briefTag.equals("0")) {
                        getReadingBookAnimalPresenter().startShowBriefAnimal(imagebookBriefRecyclerView, showBookImageBrief);
                        imagebookBriefRecyclerView.setTag("1");
                    } else if (briefTag.equals("1")) {
                        getReadingBookAnimalPresenter().startHideBriefAnimal(imagebookBriefRecyclerView, showBookImageBrief);
                        imagebookBriefRecyclerView.setTag("0");
                    }
                    break;
                case R.id.readingBookBack:
                    callFinishForResult(true);
                    break;
                case R.id.readingBookYuanchuan:
                    // Each overlay button first hides the translation panel and silences audio and
                    // auto-flip. onFragmentClose restores them from isAudio and isAutoFlip when
                    // the overlay closes.
                    dismissTrans();
                    setAudioStop(false);
                    showYuanChuangFragment();
                    break;
                case R.id.readingBookLiao:
                    dismissTrans();
                    setAudioStop(false);
                    showChatFragment(pictureBookBean);
                    break;
                case R.id.readingBookDaYiDa:
                    dismissTrans();
                    setAudioStop(false);
                    showAnswerFragment(getReadingBookPresenter().getImageBookConfigBean());
                    break;
                case R.id.readingBookWo:
                    dismissTrans();
                    setAudioStop(false);
                    showWoFragment();
                    break;
                case R.id.readingBookHand:
                    dismissTrans();
                    // Changes the user's choice and the presenter's flag together, so later
                    // restores from isAutoFlip match the icon.
                    if (isAutoFlip) {
                        isAutoFlip = false;
                        readingBookHand.setImageResource(R.drawable.reading_book_hand);
                        getReadingBookAudioPresenter().setNeedAutoFlip(false);
                    } else {
                        isAutoFlip = true;
                        readingBookHand.setImageResource(R.drawable.reading_book_auto);
                        getReadingBookAudioPresenter().setNeedAutoFlip(true);
                    }
                    break;
                case R.id.readingBookAudio:
                    dismissTrans();
                    // Same pattern for audio: the icon, isAudio and the presenter flag change
                    // together.
                    if (isAudio) {
                        isAudio = false;
                        readingBookAudio.setImageResource(R.drawable.reading_book_audio_s);
                        getReadingBookAudioPresenter().setNeedAudio(false);
                    } else {
                        isAudio = true;
                        readingBookAudio.setImageResource(R.drawable.reading_book_audio_n);
                        getReadingBookAudioPresenter().setNeedAudio(true);
                    }
                    break;
                case R.id.readingBookYuyan:
                    controlAudioLanguage();
                    break;
                case R.id.readingBookTrans:
                    showYuYanPage();
                    break;
            }
        }
    }

    /**
     * 关翻译
     */
    private void dismissTrans() {
        // Forcing the flag to true makes showYuYanPage take its hide branch and reset the flag to
        // false. When the page has no translation, only the flag changes.
        isYuYanShow = true;
        showYuYanPage();
    }

    /**
     * 设置音频是否自动翻页或者播放
     *
     * @param aBoolean
     */
    private void setAudioStop(boolean aBoolean) {
        getReadingBookAudioPresenter().setNeedAutoFlip(aBoolean);
        getReadingBookAudioPresenter().setNeedAudio(aBoolean);
    }

    /**
     * 中英语音切换
     */
    private void controlAudioLanguage() {
        // Flips the language and replays the current page right away in the other language.
        if (isChineseAudio) {
            isChineseAudio = false;
        } else {
            isChineseAudio = true;
        }
        playBookPageAudio(currentItem);
    }

    private void showYuYanPage() {
        // Without translation content the panel never opens or closes from here.
        if (hasContent) {
            if (isYuYanShow) {
                yuyanView.setVisibility(View.INVISIBLE);
                isYuYanShow = false;
            } else {
                yuyanView.setVisibility(View.VISIBLE);
                isYuYanShow = true;
            }
        }
    }


    /**
     * Created lazily on first use and then reused.
     */
    public ReadingBookAnimalPresenter getReadingBookAnimalPresenter() {
        if (readingBookAnimalPresenter == null) {
            readingBookAnimalPresenter = new ReadingBookAnimalPresenter(this);
        }
        return readingBookAnimalPresenter;
    }

    /**
     * Created lazily. callFinishForResult and onActivityResult destroy it, and onActivityResult
     * also nulls it, so a later call here would build a new one.
     */
    public ReadingBookAudioPresenter getReadingBookAudioPresenter() {
        if (readingBookAudioPresenter == null) {
            readingBookAudioPresenter = new ReadingBookAudioPresenter(this, this);
        }
        return readingBookAudioPresenter;
    }


    /**
     * 页面选择的时候，切换页面
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Ignores callbacks after teardown or before the presenter exists.
        if (isDistroy || readingBookPresenter == null) {
            return;
        }
        // Each page change reapplies the user's auto-flip choice, which onItemClick may have
        // turned off on the last page.
        getReadingBookAudioPresenter().setNeedAutoFlip(isAutoFlip);
        ImageBookConfigBean imageBookConfigBean = readingBookPresenter.getImageBookConfigBean();
        if (imageBookConfigBean != null) {
            List<ImageBookPageBean> imageBookPageBeanList = imageBookConfigBean.getImageBookPageBeanList();
            if (imageBookPageBeanList != null && imageBookPageBeanList.size() != 0) {
                // Reaching the last page schedules the read-over request 500 ms later instead of
                // calling it at once.
                if (position == imageBookPageBeanList.size() - 1) {
                    handler.postDelayed(runnable2, 500);
                }
                // A page change started by a thumbnail tap only clears the flag, because
                // onItemClick has already played audio and loaded the page.
                if (selectFromUser) {
                    selectFromUser = false;
                } else {
                    // Keeps the thumbnail strip in step with swipes and auto-flips.
                    imagebookBriefRecyclerView.smoothScrollToPosition(position);
                    Log.v("test", "onPageSelected播放音频");
                    if (!isDistroy) {
                        playBookPageAudio(position);
                        currentItem = position;
                        loadPage(currentItem);
                        readingBookAudioPresenter.resetTime();
                    }

                }
            }
        }
    }

    @Override
    public void onToEdge(int position) {
        // Pulling past an edge at any position but 0 opens the share screen. Its RESULT_OK comes
        // back under request code 108 in onActivityResult.
        if (0 != position) {
            Intent intent = new Intent(this, ReadingShareActivity.class);
            Bundle b = new Bundle();
            b.putParcelable("PictureBookBean", pictureBookBean);
            b.putString("HuiBenType", huiBenType);
            intent.putExtras(b);
            startActivityForResult(intent, 108);
        }
    }

    @Override
    public void onClickOnly() {
        yuyanView.setVisibility(View.INVISIBLE);
        isYuYanShow = false;
        setToolBarVisible();
    }

    @Override
    public void onDoubleClickOnly() {

    }

    @Override
    public void onTurning(int dir) {
        // For the "English" type the translation panel is hidden whenever a turn starts.
        if (TextUtils.equals("English", huiBenType)) {
            yuyanView.setVisibility(View.INVISIBLE);
            isYuYanShow = false;
        }
    }

    /**
     * 缩略图上的点击事件
     *
     * @param itemView
     * @param pos
     */
    @Override
    public void onItemClick(View itemView, int pos) {
        // Audio is started here directly, and selectFromUser makes the matching onPageSelected
        // skip it.
        readingBookAudioPresenter.resetTime();
        //手动选择的
        selectFromUser = true;
        mPageTurningView.setCurrentItem(pos);
        playBookPageAudio(pos);
        // Tapping the final thumbnail stops auto-flip and reports read-over at once, with no 500
        // ms delay.
        if (pos == (readingBookPresenter.getImageBookConfigBean().getImageBookPageBeanList().size() - 1)) {
            getReadingBookAudioPresenter().setNeedAutoFlip(false);
            readingBookPresenter.requestReadOverMark();
        } else {
            getReadingBookAudioPresenter().setNeedAutoFlip(isAutoFlip);
        }
        currentItem = pos;
        loadPage(pos);
    }

    /**
     * True while an overlay fragment opened from the toolbar is open. onFragmentClose clears it,
     * and the eye-protect close listener checks it before restoring audio.
     */
    private boolean isFragmentShow;

    /**
     * Refused while the eye-protect panel is up. Otherwise the chat overlay is added to
     * fragmentReading with a back-stack entry, so back removes it and onFragmentClose restores
     * audio.
     */
    private void showChatFragment(PictureBookBean pictureBookBean) {
        if (!isEyeProtectShow) {
            isFragmentShow = true;
            if (pictureBookBean != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                HaveAChatFragment chatFragment = HaveAChatFragment.newInstance(pictureBookBean);
                if (pictureBookBean != null) {
                    chatFragment.setBookName(pictureBookBean.getBookName());
                }
                chatFragment.setReadingBookFragmentListener(this);
                ft.setCustomAnimations(R.anim.push_scale_in_left, R.anim.push_scale_in_left, R.anim.push_scale_out_left, R.anim.push_scale_out_left);
                ft.add(R.id.fragmentReading, chatFragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }
        }

    }

    /**
     * Same overlay pattern as the chat fragment, fed with the presenter's current config.
     */
    private void showAnswerFragment(ImageBookConfigBean imageBooksConfigBean) {
        if (!isEyeProtectShow) {
            isFragmentShow = true;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            AnswerFragment answerFragment = AnswerFragment.newInstance(imageBooksConfigBean);
            answerFragment.setReadingBookFragmentListener(this);
            ft.setCustomAnimations(R.anim.push_scale_in_left, R.anim.push_scale_in_left, R.anim.push_scale_out_left, R.anim.push_scale_out_left);
            ft.add(R.id.fragmentReading, answerFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Same overlay pattern, animated in from the right.
     */
    private void showWoFragment() {
        if (!isEyeProtectShow) {
            isFragmentShow = true;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ReadingWoFragment readingWoFragment = ReadingWoFragment.newInstance();
            readingWoFragment.setReadingBookFragmentListener(this);
            ft.setCustomAnimations(R.anim.push_scale_in_right, R.anim.push_scale_in_right, R.anim.push_scale_out_right, R.anim.push_scale_out_right);
            ft.add(R.id.fragmentReading, readingWoFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 休息提示框
     */
    private void showEyeProtectFragment() {
        // The guard means only one panel can be shown at a time, and the other show methods refuse
        // to run while it is up.
        if (!isEyeProtectShow) {
            isEyeProtectShow = true;
            if (yuanChuangFragment != null) {
                yuanChuangFragment.onEyeProtectVisibility();
            }
            setAudioStop(false);
            // Marks the panel as the back-key target for onKeyDown until restTimeSet clears it.
            canResetTime = true;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            eyeFragment = EyeProtectFragment.newInstance();
            eyeFragment.setOnCloseListener(new HaveAChatFragment.ReadingBookFragmentListener() {
                @Override
                public void onFragmentClose() {
                    //关闭护眼，休息倒计时
                    restTimeSet();
                    if (yuanChuangFragment != null) {
                        yuanChuangFragment.onEyeProtectGone();
                    }
                    if (isFragmentShow && isEyeProtectShow) {
                        isEyeProtectShow = false;
                    } else {
                        isEyeProtectShow = false;
                        getReadingBookAudioPresenter().setNeedAutoFlip(isAutoFlip);
                        getReadingBookAudioPresenter().setNeedAudio(isAudio);
                    }
                }
            });
            ft.setCustomAnimations(R.anim.push_scale_in_right, R.anim.push_scale_in_right, R.anim.push_scale_out_right, R.anim.push_scale_out_right);
            ft.add(R.id.fragmentReading, eyeFragment);
            ft.addToBackStack(null);
            // The commit is wrapped so that an IllegalStateException from a timer firing at a bad
            // moment is only printed, not thrown.
            try {
                ft.commitAllowingStateLoss();
                CommonUtils.showShortToast(this,"休息时间");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Kept after it is shown, for back handling, forwarding activity results, and eye-protect
     * notifications.
     */
    private ReadingYuanChuangFragment yuanChuangFragment;

    private void showYuanChuangFragment() {
        if (!isEyeProtectShow) {
            isFragmentShow = true;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            yuanChuangFragment = ReadingYuanChuangFragment.newInstance();
            Bundle bundle = new Bundle();
            // Needs imageBookConfigBean to be set; the button is pressed after a config has
            // loaded.
            bundle.putString("bookId", imageBookConfigBean.getId());
            bundle.putString("bookName", imageBookConfigBean.getBookName());
            yuanChuangFragment.setArguments(bundle);
            yuanChuangFragment.setReadingBookFragmentListener(this);
            ft.setCustomAnimations(R.anim.push_scale_in_left, R.anim.push_scale_in_left, R.anim.push_scale_out_left, R.anim.push_scale_out_left);
            ft.add(R.id.fragmentReading, yuanChuangFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // While this fragment is added, back is handed to it to close itself instead of popping
        // the back stack.
        if (yuanChuangFragment != null && yuanChuangFragment.isAdded()) {
            yuanChuangFragment.closeYuanChaungFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the share screen closes the reader with the same result and releases the
        // audio presenter first.
        if (requestCode == 108 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            readingBookAudioPresenter.onDestroy();
            readingBookAudioPresenter = null;
            finish();
        }
        // Every result is forwarded, whatever its request code, once the fragment has been
        // created.
        if (yuanChuangFragment != null) {
            yuanChuangFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface OnActivityResultCodeListner {
        void getResultCode(int requestCode, int resultCode, Intent data);
    }

    /**
     * The four views are always shown or hidden together, in step with toolBarVisible.
     */
    private void setToolBarVisible() {
        if (toolBarVisible) {
            toolBarVisible = false;
            toolLeftView.setVisibility(View.INVISIBLE);
            toolRightView.setVisibility(View.INVISIBLE);
            showBookImageBrief.setVisibility(View.INVISIBLE);
            imagebookBriefRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            toolBarVisible = true;
            toolLeftView.setVisibility(View.VISIBLE);
            toolRightView.setVisibility(View.VISIBLE);
            showBookImageBrief.setVisibility(View.VISIBLE);
            imagebookBriefRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public ReadingBookPresenter getReadingBookPresenter() {
        return readingBookPresenter;
    }

    /**
     * Stops the current track, then picks the page's file. English books use the English track
     * unless isChineseAudio is set, and other types always use the mp3 url. The name is resolved
     * under the config's relative path; if no file exists there, the MD5 of the name under the
     * same path is used. An empty name plays nothing.
     */
    public void playBookPageAudio(int position) {
        Log.i("tst", "playBookPageAudio: " + position);
        getReadingBookAudioPresenter().stop();
        String urlConstainFileName = "";
        // Needs the presenter's config to be set and position to be a valid page index.
        ImageBookPageBean imageBookPageBean = readingBookPresenter.getImageBookConfigBean().getImageBookPageBeanList().get(position);
        if (TextUtils.equals("English", huiBenType)) {
            if (isChineseAudio) {
                urlConstainFileName = imageBookPageBean.getMp3Url();
            } else {
                urlConstainFileName = imageBookPageBean.getEnglishUrl();
            }
        } else {
            urlConstainFileName = imageBookPageBean.getMp3Url();
        }
        urlConstainFileName = FileUtils.getUrlContrainFileName(urlConstainFileName);
        if (!TextUtils.isEmpty(urlConstainFileName)) {
            String path = readingBookPresenter.getImageBookConfigBean().getRelativePath();
            String absolutePath;
            absolutePath = path + urlConstainFileName;
            File file = new File(absolutePath);
            if (!file.exists()) {
                absolutePath = path + MD5Util.getMD5Code(urlConstainFileName);
            }
            if (!isDistroy) {
                getReadingBookAudioPresenter().playAudio(absolutePath);
            }
        }
    }

    /**
     * fragment关闭操作
     */
    @Override
    public void onFragmentClose() {
        // Called by the overlay fragments and by the back key. It restores the user's audio and
        // auto-flip choices, which the overlay buttons switched off.
        isFragmentShow = false;
        getReadingBookAudioPresenter().setNeedAutoFlip(isAutoFlip);
        getReadingBookAudioPresenter().setNeedAudio(isAudio);
    }

    /**
     * Rest interval in ms last computed by restTimeSet; 0 means no eye-protect timer.
     */
    private long restTime;
    private boolean isEyeProtectShow;
    /**
     * True only while the eye-protect panel is up, from showEyeProtectFragment until restTimeSet.
     */
    private boolean canResetTime = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the eye-protect panel is up (canResetTime true), the back key goes to that
            // panel. An open overlay fragment is closed as its close button does (onBackPressed
            // removes it). Otherwise it tears down playback.
            if (eyeFragment != null && canResetTime) {
                eyeFragment.onBackClick();
            } else if (isFragmentShow) {
                onFragmentClose();
            } else {
                callFinishForResult(false);
            }
        }
        // The key is always passed on to super, so default back handling still runs after the
        // branch above.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the page view, finishes, and switches both audio flags off before stopping and
     * destroying the presenter. Setting isDistroy last makes later page callbacks return without
     * playing.
     */
    private void callFinishForResult(boolean result) {
        if (mPageTurningView != null) {
            mPageTurningView.onDestroy();
        }
        finish();
        isAutoFlip = false;
        isAudio = false;
        getReadingBookAudioPresenter().setNeedAutoFlip(isAutoFlip);
        getReadingBookAudioPresenter().setNeedAudio(isAudio);
        readingBookAudioPresenter.stop();
        if (readingBookAudioPresenter != null) {
            readingBookAudioPresenter.onDestroy();
        }
        isDistroy = true;
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending eye-protect timer so the panel cannot be shown on a destroyed
        // activity.
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    /**
     * Receives the delayed message from onViewClick and lifts the click lock.
     */
    Handler handlerClickDelay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };
}

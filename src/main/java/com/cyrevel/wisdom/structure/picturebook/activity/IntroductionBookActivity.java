/*
 * Shows the detail screen for one picture book: cover, name, score, a two-tab area (description or
 * comments) and one set of action buttons (buy membership, download or continue, read, child and
 * parent read, dubbing). The book comes either as a parcelable extra or, given only a bookId, is
 * queried by IntroductionBookPresenter, after which showView fills the screen. The presenter runs
 * the download and reports back through the IntroduceView callbacks (setFileExist,
 * setDownloadButtonTag, showDownloadViewState, setCollectState); these set fields that
 * updateButton reads to choose which button to show. The download button's integer tag holds the
 * download state: 0 not downloaded, 1 downloading, 2 paused. Static openActivity helpers start the
 * screen, and album books first go through a purchase check.
 */
package com.cyrevel.wisdom.structure.picturebook.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lornevik.glideTransformatin.CacheImgTransformation;
import com.lornevik.utils.ImageUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.utils.RecycleAnimalUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.utils.ZipManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.event.IntroductionBookEventMessage;
import com.cyrevel.wisdom.fragment.PictrueBookAuthorizationFragment;
import com.cyrevel.wisdom.fragment.PictrueBookCommentFragment;
import com.cyrevel.wisdom.fragment.PictrueBookDescFragment;
import com.cyrevel.wisdom.fragment.PictrueBookPostCommentFragment;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.ReadingShareActivity;
import com.cyrevel.wisdom.structure.dub.activity.DubActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.picturebook.presenter.IntroductionBookPresenter;
import com.cyrevel.wisdom.structure.picturebook.view.IntroduceView;
import com.cyrevel.wisdom.structure.read.fragment.ReadBookFragment;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.AlbumPayTool;
import com.cyrevel.wisdom.structure.utils.VipUtils;
import com.cyrevel.wisdom.structure.widget.Star2LinView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntroductionBookActivity extends BaseActivity implements IntroduceView, View.OnClickListener {
    private static final String TAG = "introduceAc";

    /**
     * These share their values with the integer tag kept on downloadButton; several branches
     * compare the tag with the literals 0, 1 and 2 instead of these names.
     */
    public static final int STATE_NO = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_UNZIP = 3;

    @BindView(R.id.theme_back)
    ImageView themeBack;
    @BindView(R.id.book_cover)
    ImageView bookCover;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.collect)
    ImageView mCollect;
    @BindView(R.id.comment_text)
    TextView commentText;
    @BindView(R.id.brief_introduction_text)
    TextView briefIntroductionText;

    @BindView(R.id.downloadButton)
    Button downloadButton;

    @BindView(R.id.dragonfly)
    ImageView dragonfly;

    @BindView(R.id.theme_bee1)
    ImageView themeBee1;

    @BindView(R.id.theme_bee2)
    ImageView themeBee2;

    @BindView(R.id.childRead)
    ImageView childRead;

    @BindView(R.id.parentRead)
    ImageView parentRead;

    @BindView(R.id.startRead)
    ImageView startRead;


    @BindView(R.id.commentBook)
    Button commentBook;
    @BindView(R.id.theme_background)
    ImageView themeBackground;
    @BindView(R.id.leaf1)
    ImageView leaf1;
    @BindView(R.id.leaf2)
    ImageView leaf2;

    @BindView(R.id.readAudio)
    ImageView readAudio;
    @BindView(R.id.book_star_layout)
    Star2LinView starView;

    /**
     * Hidden in initView and shown only by setDubScore when a non-empty score arrives.
     */
    @BindView(R.id.score_lin)
    RelativeLayout mLLScore;//配音评测

    @BindView(R.id.tv_record_vip)
    TextView mTVRecordForVip;//是否为vip
    @BindView(R.id.score)
    TextView mTVScore;//分数
    @BindView(R.id.score_book)
    TextView mTVScoreBook;

    /**
     * Visible only on school-type books when the user is a teacher in one of the school ids listed
     * in formatLayout; otherwise it is INVISIBLE.
     */
    @BindView(R.id.authorization)
    ImageView authorization;//授权

    private RecycleAnimalUtils themeBee1AnimalUtil;
    private RecycleAnimalUtils themeBee2AnimalUtil;
    private RecycleAnimalUtils dragonflyAnimalUtil;

    /**
     * Kept in step by setCollectState; the back button returns RESULT_OK only while this is false.
     */
    private boolean isCollect;
    private IntroductionBookPresenter mPresenter;
    private PictureBookBean pictureBookBean;
    /**
     * The "HuiBenType" extra wins; when it is absent the loaded book's own type is used. The value
     * "school" hides the dubbing button and gates the authorization button.
     */
    private String huiBenType;//绘本类型
    private ZipManager zipManager;

    private PictrueBookDescFragment pictrueBookDescFragment;
    private PictrueBookCommentFragment pictrueBookCommentFragment;
    private SDFileManager sdFileManager;
    /**
     * 0 while the description tab is shown, 1 while the comment tab is shown; each leaf handler
     * returns early when its tab is already current.
     */
    private int currentState = 0;
    /**
     * Cleared by download() and set back to true by showDownloadViewState or setDownloadCanClick,
     * so download-button clicks are ignored until the presenter reports back.
     */
    private boolean canDownloadClick = true;
    /**
     * Cleared when the reader is launched and restored by clickHandle one second later.
     */
    private boolean canParentOrSelfRead = true;//跟读不能连续点击

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction_book_1920x1080);
        // Registration must come before showView, because showView posts an
        // IntroductionBookEventMessage that this activity receives itself in upDateEventBus.
        EventBus.getDefault().register(this);
        // Views are bound before initView touches them.
        ButterKnife.bind(this);
        initView();
        pictureBookBean = getBundleExtras();
        huiBenType = getHuiBenType();
        // Without a parcelable book, the presenter is built with a null bean and asked to fetch
        // the book by id; the screen is filled only when showView receives a bean. With neither a
        // bean nor an id, only a toast appears and the screen stays unfilled.
        if (pictureBookBean == null) {
            String bookIdStr = getIntent().getStringExtra("bookId");
            if (!TextUtils.isEmpty(bookIdStr)) {
                mPresenter = new IntroductionBookPresenter(this, null);
                mPresenter.queryBookInfo(bookIdStr);
            } else {
                ToastUtils.show("数据丢失,不能展示书本");
            }
        } else {
            if (TextUtils.isEmpty(huiBenType)) {
                huiBenType = pictureBookBean.getType();
            }
            showView(pictureBookBean);
        }
    }

    @Override
    public void showView(PictureBookBean pictureBookBean) {
        this.pictureBookBean = pictureBookBean;
        if (TextUtils.isEmpty(huiBenType)) {
            huiBenType = pictureBookBean.getType();
        }
        // bindClick sets the download tag to 0 and formatLayout sets leaf1's tag to true;
        // updateButton casts both tags, so both calls must run before it.
        bindClick();
        formatLayout();
        // The presenter must hold this bean before checkFileExist and before the event below is
        // handled, since both read through the presenter.
        initPresenter(pictureBookBean);
        // what = 0 makes upDateEventBus set the book title from the presenter's bean.
        EventBus.getDefault().post(new IntroductionBookEventMessage(pictureBookBean, 0));
        showPictrueBookDescFragment(pictureBookBean);
        // The buttons are refreshed here only when the presenter reports the file as present.
        if (mPresenter.checkFileExist()) {
            updateButton();
        }
    }

    private void initView() {
        // Applies the custom font to both score views. The back listener is set here, before
        // showView, so back works even while a book is still being fetched by id.
        FontUtils.setFontType(mTVScore);
        FontUtils.setFontType(mTVScoreBook);
        mLLScore.setVisibility(View.GONE);
        findViewById(R.id.theme_back).setOnClickListener(this);
    }

    /**
     * Returns null when there are no extras or no "HuiBenType" key. When the key exists, it also
     * stores the value in the field as a side effect.
     */
    private String getHuiBenType() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return null;
        }
        if (bundle.containsKey("HuiBenType")) {
            huiBenType = bundle.getString("HuiBenType");
            return huiBenType;
        } else {
            return null;
        }
    }

    /**
     * Applies the application typeface and loads the cover with Glide, using the default book
     * image as placeholder and on error. Then it sets the tab tags and the visibility of the
     * school-only and album-only views.
     */
    private void formatLayout() {
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        briefIntroductionText.setTypeface(typeface);
        commentText.setTypeface(typeface);
        bookName.setTypeface(typeface);
        final String bookIcon = pictureBookBean.getBookIcon();
        try {
            Glide.with(this).load(bookIcon)
                    .placeholder(R.drawable.default_book_image)
                    .error(R.drawable.default_book_image)
                    .transform(new CacheImgTransformation(this, new CacheImgTransformation.OnGetBitmapListener() {
                        @Override
                        public void onGetBitmap(Bitmap bitmap) {
                            ImageUtils.saveBitmap(FileUtils.getThumb(bookIcon), bitmap);
                        }
                    }))
                    .into(bookCover);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tags mark the selected tab (leaf1 true means the description tab); updateButton
        // reads leaf1's tag as a boolean.
        leaf1.setTag(true);
        leaf2.setTag(false);
        if (TextUtils.equals("school", huiBenType)) {
            String schoolID = getUserModule().getSchoolId();
            // Both conditions must hold: user type "teacher" and a school id equal to one of the
            // two listed strings.
            if (getUserModule().getUserType().equals("teacher") && (TextUtils.equals(schoolID, "2006") || TextUtils.equals(schoolID, "2055"))) {
                authorization.setVisibility(View.VISIBLE);
            } else {
                authorization.setVisibility(View.INVISIBLE);
            }
            readAudio.setVisibility(View.GONE);
        } else {
            authorization.setVisibility(View.INVISIBLE);
        }

        // Album books hide the VIP dubbing note.
        if (pictureBookBean != null && pictureBookBean.getIsAlbum() == 1) {
            mTVRecordForVip.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the presenter made in onCreate's bookId path, so the bean loaded by id replaces the
     * null one it was built with. A null bean leaves the presenter unchanged.
     */
    public void initPresenter(PictureBookBean pictureBookBean) {
        if (pictureBookBean != null) {
            if (mPresenter == null) {
                mPresenter = new IntroductionBookPresenter(this, pictureBookBean);
            } else {
                mPresenter.setPictureBean(pictureBookBean);
            }
        }
    }

    /**
     * Hides all four action buttons, then shows at most one group: nothing on the comment tab, a
     * disabled notice when the book has no zip URL, "buy membership" for a paid book without a
     * valid membership, a download or continue button when the file is missing, and otherwise the
     * read button or buttons.
     */
    public void updateButton() {
        // The tag is set only by setDubScore, so once a score has been shown it is redrawn here
        // from the hint, which holds the last real score. If the hint is empty, the placeholder
        // text is passed instead.
        if (mTVScore.getTag() != null) {
            setDubScore(TextUtils.isEmpty(mTVScore.getHint()) ? "可评测" : mTVScore.getHint().toString());
        }
        childRead.setVisibility(View.GONE);
        parentRead.setVisibility(View.GONE);
        startRead.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);

        // On the comment tab (leaf1 tag false) every action button stays hidden.
        if (!(boolean) leaf1.getTag()) {//绘本详情区域
            return;
        }
        PictureBookBean pictureBookBean = mPresenter.getPictureBookBean();
        if (pictureBookBean == null) {
            return;
        }
        // No zip URL means the book cannot be downloaded: the button shows a notice, cannot be
        // clicked, and dubbing is hidden.
        if (TextUtils.isEmpty(pictureBookBean.getZipUrl())) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText("绘本尚未开放");
            downloadButton.setClickable(false);
            readAudio.setVisibility(View.GONE);
            return;
        } else {
            downloadButton.setClickable(true);
        }

        if ("school".equals(huiBenType)) {
            readAudio.setVisibility(View.GONE);
        }
        UserModule userModule = getUserModule();
        // Example: isFree 0 with a logged-out user (null module) or getIsValid() 0 shows only "buy
        // membership". A free book, or a valid member, falls through to the download or read
        // branch.
        if (pictureBookBean.getIsFree() == 0 && (userModule == null || (userModule != null && userModule.getIsValid() == 0))) {//不是免费的,并且是vip过期的,或者未登录
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText("购买会员");
        } else {//免费绘本或者是vip
            if (!isFileExist) {
                downloadButton.setVisibility(View.VISIBLE);
                // The tag is set to 0 in bindClick, so the cast here only works after showView has
                // run. With tag 1 (downloading) the button stays visible and keeps whatever
                // progress text showDownloadViewState last set.
                if (2 == ((int) downloadButton.getTag())) {//继续下载
                    downloadButton.setText("继续下载");
                } else if ((int) downloadButton.getTag() == 0) {
                    downloadButton.setText("下载绘本");
                }
            } else {
                UserModule userModule1 = getUserModule();
                // A "2B" student gets separate child-read and parent-read buttons; every other
                // user gets a single start-read button.
                if ("2B".equals(userModule1.getUserIdentify()) && "student".equals(userModule1.getUserType())) {
                    childRead.setVisibility(View.VISIBLE);
                    parentRead.setVisibility(View.VISIBLE);
                } else {
                    startRead.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(IntroductionBookEventMessage message) {
        PictureBookBean pictureBookBean;
        switch (message.getWhat()) {
            case 0:
                pictureBookBean = mPresenter.getPictureBookBean();
                bookName.setText(pictureBookBean.getBookName());
                break;
            case 1:
                pictureBookBean = mPresenter.getPictureBookBean();
                bookName.setText(pictureBookBean.getBookName());
                break;
            case 10001:
                Log.i(TAG, "upDateEventBus: " + canDownloadClick);
                break;
        }
    }


    @Override
    public void showScore(float score) {
        starView.setScore(score);
        mTVScoreBook.setText("" + score);
    }

    @Override
    protected void initAnimal() {
        startRecycleAnimal();
    }

    //蜜蜂、蜻蜓动画初始化
    public void startRecycleAnimal() {

        Rect beeImgRect = DisplayUtil.getViewLocation(themeBee1);
        Rect beeImgRect2 = DisplayUtil.getViewLocation(themeBee2);

        Rect dragonflyImgRect = DisplayUtil.getViewLocation(dragonfly);
        themeBee1AnimalUtil = new RecycleAnimalUtils(themeBee1, 40f);
        themeBee1AnimalUtil.initAnimalParams(getDisplayMetrics().widthPixels - beeImgRect.width(), getDisplayMetrics().widthPixels, beeImgRect.width());
        themeBee1AnimalUtil.startRecycleAniaml();

        themeBee2AnimalUtil = new RecycleAnimalUtils(themeBee2, 50f);
        themeBee2AnimalUtil.initAnimalParams(getDisplayMetrics().widthPixels - beeImgRect2.width(), getDisplayMetrics().widthPixels, beeImgRect2.width());
        themeBee2AnimalUtil.startRecycleAniaml();

        dragonflyAnimalUtil = new RecycleAnimalUtils(dragonfly, 20f);
        dragonflyAnimalUtil.initAnimalParams(getDisplayMetrics().widthPixels - dragonflyImgRect.width(), getDisplayMetrics().widthPixels, dragonflyImgRect.width());
        dragonflyAnimalUtil.startRecycleAniaml();

    }

    /**
     * Returns null when there are no extras or no "PictureBookBean" key, which sends onCreate down
     * the bookId path.
     */
    private PictureBookBean getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return null;
        }
        if (bundle.containsKey("PictureBookBean")) {
            return bundle.getParcelable("PictureBookBean");
        } else {
            return null;
        }
    }

    /**
     * Runs on every showView, so the download tag is reset to 0 (not downloaded) each time a book
     * is shown.
     */
    public void bindClick() {
        mCollect.setOnClickListener(this);
        childRead.setOnClickListener(this);
        parentRead.setOnClickListener(this);
        startRead.setOnClickListener(this);
        themeBack.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        downloadButton.setTag(0);
        leaf1.setOnClickListener(this);
        leaf2.setOnClickListener(this);
        commentBook.setOnClickListener(this);
        readAudio.setOnClickListener(this);
        authorization.setOnClickListener(this);
    }

    /**
     * Shared by every click on this screen; handlerDelay sets it back to true 500 ms after an
     * accepted click.
     */
    private boolean canClick = true;

    @Override
    public void onClick(View v) {
        if (!canClick) {
            return;
        } else {
            canClick = false;
            handlerDelay.removeMessages(0);
            handlerDelay.sendEmptyMessageDelayed(0, 500);
        }
        if (v.getId() == R.id.commentBook) {
            commentBook();
            return;
        }
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.theme_back) {
            // RESULT_OK is returned only when the book is not collected.
            if (!isCollect) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        } else if (v.getId() == R.id.leaf1) {
            if (currentState == 0) {
                return;
            }
            currentState = 0;
            leaf1.setTag(true);
            leaf2.setTag(false);
            leaf1.setImageResource(R.drawable.introduction_book_leaf_s_4x3);
            leaf2.setImageResource(R.drawable.introduction_book_leaf_n_4x3);
            commentText.setTextColor(Color.parseColor("#b08600"));
            briefIntroductionText.setTextColor(Color.WHITE);
            // The leaf handlers only toggle the tags, images, text colours and fragments;
            // updateButton then decides which button really shows.
            showPictrueBookDescFragment(mPresenter.getPictureBookBean());
            commentBook.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            updateButton();
        } else if (v.getId() == R.id.leaf2) {
            if (currentState == 1) {
                return;
            }
            currentState = 1;
            leaf1.setTag(false);
            leaf2.setTag(true);
            leaf1.setImageResource(R.drawable.introduction_book_leaf_n_4x3);
            leaf2.setImageResource(R.drawable.introduction_book_leaf_s_4x3);
            commentText.setTextColor(Color.WHITE);
            briefIntroductionText.setTextColor(Color.parseColor("#b08600"));
            showPictrueBookCommentFragment(mPresenter.getPictureBookBean());
            commentBook.setText("我也要评论");
            commentBook.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            updateButton();
        } else if (v.getId() == R.id.startRead) {
            // Each read button sets firstClickRead first, so read() may query a missing config
            // once. Start-read and child-read both pass "0"; parent-read passes "1".
            firstClickRead = true;
            read("0");
        } else if (v.getId() == R.id.childRead) {
            firstClickRead = true;
            read("0");
        } else if (v.getId() == R.id.parentRead) {
            firstClickRead = true;
            read("1");
        } else if (v.getId() == R.id.collect) {
            mPresenter.updateCollectState();
        } else if (v.getId() == R.id.downloadButton) {
            // Requires login and a passing VipUtils.canReadBook check. The check uses this
            // activity's own bean field, not the presenter's.
            if (!getUserModule().isLogin()) {
                openLoginActicity();
                return;
            }
            boolean canUse = VipUtils.canReadBook(this, pictureBookBean);
            if (!canUse) {
                return;
            }
            if (canDownloadClick) {
                // Tag 1 (downloading): the tag becomes 2 and the presenter pauses. Tag 0 or 2:
                // download() starts or resumes the download.
                int tag = (int) v.getTag();
                if (tag == 1) {//正在下载
                    v.setTag(2);
                    mPresenter.pause();//下载-->暂停
                } else if (tag == 2 || tag == 0) {//暂停或未下载
                    download();
                }
            }
        } else if (v.getId() == R.id.commentBook) {
            commentBook();
        } else if (v.getId() == R.id.readAudio) {//配音
            // Dubbing needs login, a readable book, the downloaded file and a loaded config,
            // checked in that order; logged-out users are sent to LoginActivity.
            if (UserModelManger.getInstance().getUserModel().isLogin()) {
                if (!VipUtils.canReadBook(this, pictureBookBean)) {//判断书是否可读
                    return;
                }
                sdFileManager = WisDomApplication.getInstance().getSDFileManager();
                if (!isFileExist) {
                    // When the file is missing, the download state decides the response: 0 offers
                    // a download dialog, 1 toasts that it is downloading, and any other value
                    // toasts that it is paused.
                    int dlTag = (int) downloadButton.getTag();
                    if (dlTag == STATE_NO) {
                        showCommitDialog();
                    } else if (dlTag == STATE_LOADING) {
                        ToastUtils.show("下载中");
                    } else {
                        ToastUtils.show("下载暂停中");
                    }
                    return;
                }
                if (mPresenter.getPictureBookBean() == null || mPresenter.getPictureBookConfig() == null) {
                    ToastUtils.show("数据还在加载呢,等会再点吧");
                    return;
                }
                Intent intent = new Intent(this, DubActivity.class);
                intent.putExtra("PictureBookBean", mPresenter.getPictureBookBean());
                intent.putExtra("ImageBookConfigBean", mPresenter.getPictureBookConfig());
                intent.putExtra("isAcross", mPresenter.getPictureBookConfig().getIsAcross());
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else {
                //配音需先登录
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (v.getId() == R.id.authorization) {
            showAuthorizationFragment(mPresenter.getPictureBookBean());
        }
    }

    /**
     * Text the download button last showed, as passed to showDownloadViewState.
     */
    private String lastStr;//上一次展示的文字

    @Override
    public synchronized void read(String type) {
        if (mPresenter.getPictureBookConfig() == null) {//重新打开config
            if (firstClickRead) {
                mPresenter.queryBookConfigForRead(type);
            } else {
                ToastUtils.show("书本缺少配置信息,打开失败了");
            }
            firstClickRead = false;
        } else {
            if (!canParentOrSelfRead) {
                return;
            } else {
                canParentOrSelfRead = false;
            }
            ReadBookFragment.loadActivity(this, type, huiBenType, mPresenter.getPictureBookBean(), mPresenter.getPictureBookConfig(), mPresenter.getPictureBookConfig().getIsAcross() == 1);
            clickHandle.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Any message re-enables reading; read() posts what = 1 with a one-second delay.
     */
    Handler clickHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canParentOrSelfRead = true;
        }
    };
    /**
     * Set by each read-button click and cleared by read() once the missing-config case has been
     * handled.
     */
    private boolean firstClickRead = true;//第一次点击按钮

    @Override
    public void setDubScore(String score) {
        if (TextUtils.isEmpty(score)) {
            //隐藏配音评测
            mLLScore.setVisibility(View.GONE);
        } else {
            //显示配音评测
            mTVScore.setTag(true);
            mLLScore.setVisibility(View.VISIBLE);
            if (!TextUtils.equals("可评测", score)) {
                mTVScore.setHint(score);
            }
            if (!VipUtils.isVip(this, false, false, -1)) {
                mTVScore.setText("可评测");
            } else {
                mTVScore.setText(score);
            }
        }
    }

    /**
     * The tag is set to loading before the presenter starts, so any callback during the download
     * sees state 1. Further download clicks are blocked until the presenter reports back.
     */
    private void download() {//开始下载
        downloadButton.setTag(STATE_LOADING);
        mPresenter.download();
        canDownloadClick = false;
    }

    /**
     * Only the positive button starts the download; cancel just closes the dialog.
     */
    private void showCommitDialog() {//下载提示
        new MaterialDialog.Builder(this)
                .title("提示")
                .titleColor(Color.parseColor("#000000"))
                .content("配音需先下载书本哦！")
                .contentColor(Color.parseColor("#000000"))
                .negativeText("取消")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        download();
                    }
                }).show();
    }

    /**
     * Any message re-opens onClick after the 500 ms debounce.
     */
    private Handler handlerDelay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (pictureBookBean == null) {
            return;
        }
        mPresenter.initQuery();
        if (mPresenter.checkFileExist()) {
            updateButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (themeBee1AnimalUtil != null) {
            themeBee1AnimalUtil.stopRecycleAniaml();
            themeBee1AnimalUtil = null;
        }
        if (themeBee2AnimalUtil != null) {
            themeBee2AnimalUtil.stopRecycleAniaml();
            themeBee2AnimalUtil = null;
        }
        if (dragonflyAnimalUtil != null) {
            dragonflyAnimalUtil.stopRecycleAniaml();
            dragonflyAnimalUtil = null;
        }
        if (zipManager != null) {
            zipManager = null;
        }
        pictrueBookCommentFragment = null;
        pictrueBookDescFragment = null;
    }

    /**
     * The finished flag from the latest showDownloadViewState call.
     */
    private boolean isFinished;

    /**
     * The first call adds the description fragment to the shared container. Later calls show it
     * and hide the comment fragment. When called from the leaf1 handler, currentState was 1, so
     * the comment fragment had already been created.
     */
    private void showPictrueBookDescFragment(PictureBookBean pictureBookBean) {
        if (pictureBookBean == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (pictrueBookDescFragment == null) {
            pictrueBookDescFragment = PictrueBookDescFragment.newInstance(pictureBookBean);
            fragmentTransaction.add(R.id.book_introduction_fragment, pictrueBookDescFragment, "PictrueBookDescFragment");
        } else {
            fragmentTransaction.show(pictrueBookDescFragment);
            fragmentTransaction.hide(pictrueBookCommentFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The description fragment is always hidden because showView added it first; the comment
     * fragment is created on the first visit and only shown again afterwards.
     */
    private void showPictrueBookCommentFragment(PictureBookBean pictureBookBean) {
        if (pictureBookBean == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (pictrueBookCommentFragment == null) {
            pictrueBookCommentFragment = PictrueBookCommentFragment.newInstance(pictureBookBean);
            fragmentTransaction.add(R.id.book_introduction_fragment, pictrueBookCommentFragment, "PictrueBookCommentFragment");
            fragmentTransaction.hide(pictrueBookDescFragment);
        } else {
            fragmentTransaction.hide(pictrueBookDescFragment);
            fragmentTransaction.show(pictrueBookCommentFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Builds a new post-comment fragment on each call and slides it into the comment container. It
     * goes on the back stack so the back key removes it.
     */
    private void showCommentFragment(PictureBookBean pictureBookBean) {
        if (pictureBookBean == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PictrueBookPostCommentFragment pictrueBookPostCommentFragment = PictrueBookPostCommentFragment.newInstance(pictureBookBean);
        fragmentTransaction.setCustomAnimations(R.anim.push_top_in, R.anim.push_top_out, R.anim.push_top_in, R.anim.push_top_out);
        fragmentTransaction.add(R.id.book_comment_fragment, pictrueBookPostCommentFragment, "PictrueBookPostCommentFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Uses the presenter's current bean rather than the argument, with the same slide animation
     * and back-stack entry as the post-comment panel.
     */
    private void showAuthorizationFragment(PictureBookBean pictureBookBean) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PictrueBookAuthorizationFragment pictrueBookAuthorizationFragment = PictrueBookAuthorizationFragment.newInstance(mPresenter.getPictureBookBean());
        fragmentTransaction.setCustomAnimations(R.anim.push_top_in, R.anim.push_top_out, R.anim.push_top_in, R.anim.push_top_out);
        fragmentTransaction.add(R.id.book_comment_fragment, pictrueBookAuthorizationFragment, "pictrueBookAuthorizationFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Logged-out users are sent to login instead of seeing the comment form.
     */
    public void commentBook() {
        if (getUserModule().isLogin()) {
            showCommentFragment(mPresenter.getPictureBookBean());
        } else {
            openLoginActicity();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /*隐藏键盘时，判断点击的是否为EditText*/
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * A null window token is ignored.
     */
    private void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manger.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ReadingShareActivity.OPEN_ANOTHER_INTRODUCE && resultCode == RESULT_OK) {
            finish();
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
                updateButton();
            }
        }
    }

    @Override
    public void showDownloadViewState(boolean isFinished, String lastStr) {
        this.lastStr = lastStr;
        this.canDownloadClick = true;
        this.isFinished = isFinished;
        if (isFinished) {//下载完成
            downloadButton.setTag(0);//设置tag
            downloadButton.setVisibility(View.GONE);
            updateButton();
        } else {//表示在下载中,或者下载失败
            if (currentState != 1) {
                downloadButton.setVisibility(View.VISIBLE);
            }
            if (2 == ((int) downloadButton.getTag())) {
                downloadButton.setText("继续下载");
            } else {
                if (!TextUtils.isEmpty(this.lastStr)) {
                    this.lastStr.equals(lastStr);
                }
                downloadButton.setText(lastStr);
            }
        }
    }


    @Override
    public void setFileExist(boolean isFileExist) {
        this.isFileExist = isFileExist;
    }

    @Override
    public void setDownloadButtonTag(int tag) {
        downloadButton.setTag(tag);
    }

    @Override
    public void setDownloadCanClick(boolean canDownloadClick) {
        this.canDownloadClick = canDownloadClick;
    }

    private boolean isFileExist;

    @Override
    public void setCollectState(boolean isCollect) {
        this.isCollect = isCollect;
        if (isCollect) {
            mCollect.setImageResource(R.mipmap.icon_collect_no);
        } else {
            mCollect.setImageResource(R.mipmap.icon_collect);
        }
    }

    /**
     * Opens with the album check enabled.
     */
    public static void openActivity(Activity activity, String huiBenType, PictureBookBean pictureBookBean) {
        openActivity(activity, huiBenType, pictureBookBean, true);
    }

    /**
     * A null book only shows a toast. An album book (getIsAlbum() == 1) with reCheckAlbum set goes
     * through the asynchronous purchase check; any other book opens directly with the type and the
     * parcelable book.
     */
    public static void openActivity(Activity activity, String huiBenType, PictureBookBean pictureBookBean, boolean reCheckAlbum) {
        if (pictureBookBean == null) {
            ToastUtils.show("发生错误了,重新打开该页面再试试吧");
            return;
        }
        if (pictureBookBean.getIsAlbum() == 1 && reCheckAlbum) {
            checkAlbum(activity, huiBenType, pictureBookBean, 0);
        } else {
            Intent intent = new Intent(activity, IntroductionBookActivity.class);
            intent.putExtra("HuiBenType", huiBenType);
            intent.putExtra("PictureBookBean", pictureBookBean);
            activity.startActivity(intent);
        }
    }

    /**
     * Same as openActivity, but the result is returned under requestCode.
     */
    public static void openActivityForResult(Activity activity, String huiBenType, PictureBookBean pictureBookBean, int requestCode) {
        openActivityForResult(activity, huiBenType, pictureBookBean, requestCode, true);
    }

    /**
     * Mirrors openActivity(Activity, String, PictureBookBean, boolean) but starts for a result;
     * requestCode is passed on to checkAlbum for album books.
     */
    public static void openActivityForResult(Activity activity, String huiBenType, PictureBookBean pictureBookBean, int requestCode, boolean reCheckAlbum) {
        if (pictureBookBean == null) {
            ToastUtils.show("发生错误了,重新打开该页面再试试吧");
            return;
        }
        if (pictureBookBean.getIsAlbum() == 1 && reCheckAlbum) {
            checkAlbum(activity, huiBenType, pictureBookBean, requestCode);
        } else {
            Intent intent = new Intent(activity, IntroductionBookActivity.class);
            intent.putExtra("HuiBenType", huiBenType);
            intent.putExtra("PictureBookBean", pictureBookBean);
            activity.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * Request code 0 means a plain start, so openActivityForResult with code 0 ends up using
     * startActivity after the check. A paid album reopens this screen with reCheckAlbum false so
     * the check does not repeat. An unpaid album opens the album screen, and nothing opens when
     * the callback gives no album bean.
     */
    private static void checkAlbum(Activity context, String huiBenType, PictureBookBean pictureBookBean, int requestCode) {
        AlbumPayTool albumPayTool = new AlbumPayTool();
        albumPayTool.checkAlbumPayState(pictureBookBean.getId() + "", new AlbumPayTool.CheckPayStateCallback() {
            @Override
            public void onGetPayState(boolean isPay, PictureBookAlbumBean pictureBookAlbumBean) {
                if (isPay) {//购买过了
                    if (requestCode == 0) {
                        openActivity(context, huiBenType, pictureBookBean, false);
                    } else {
                        openActivityForResult(context, huiBenType, pictureBookBean, requestCode, false);
                    }
                } else {
                    if (pictureBookAlbumBean != null) {//专辑集合
                        if (requestCode == 0) {
                            PictureBookAlbumActivity.openActivity(context, pictureBookAlbumBean);
                        } else {
                            PictureBookAlbumActivity.openActivityForResult(context, pictureBookAlbumBean, requestCode);
                        }
                    }

                }
            }
        });
    }

    /**
     * Passes only a bookId, so onCreate takes the query path and the type comes from the loaded
     * book.
     */
    public static void openActivity(Context activity, String bookId) {
        Intent intent = new Intent(activity, IntroductionBookActivity.class);
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
    }
}

/*
 * Runs a page-flipping picture-book reader. The launching intent supplies a book bean and its
 * config. The config's page list feeds both the FlipView pages and a one-row thumbnail GridView,
 * while reading logic is delegated to ReadPresenter. A page change reported by the FlipView goes
 * through onPageSelect, which updates the counter, translation text and thumbnail scroll before
 * notifying the presenter; the presenter calls back through the ReadView methods to set text, turn
 * pages, or open the eye-protect or share screen. Toggle buttons keep their on/off state in their
 * view tags and flip it on each click, and lifecycle events are forwarded to the presenter.
 */
package com.cyrevel.wisdom.structure.read.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.flipView.FlipView;
import com.lornevik.widget.flipView.OnFlipListener;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.ReadingShareActivity;
import com.cyrevel.wisdom.structure.read.adapter.ReadBookFlipAdapter;
import com.cyrevel.wisdom.structure.read.adapter.ReadingBookThumbnailAdapter;
import com.cyrevel.wisdom.structure.read.presenter.ReadPresenter;
import com.cyrevel.wisdom.structure.read.view.ReadView;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.widget.HorizontalScrollView;
import com.cyrevel.wisdom.structure.widget.RelativeLayout;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;
import com.zenvetix.activity.yuanchuang.OriginalActivity;

import java.util.List;

/**
 * Implements ReadView so the presenter can drive the UI, OnDownloadListener so the flip adapter
 * can report downloaded page images, and OnLayoutChangeListener to track where the thumbnail panel
 * actually sits.
 */
public class ReadingBookActivity extends AppCompatActivity implements ReadView, View.OnClickListener, AdapterView.OnItemClickListener, ReadBookFlipAdapter.OnDownloadListener, RelativeLayout.OnLayoutChangeListener {
    /**
     * Read-type values a caller passes as readType to loadActivity; the received value is kept in
     * mReadType.
     */
    public static final String READ_TYPE_PARENT = "1";
    public static final String READ_TYPE_SELF = "0";
    private static final String TAG = "ReadingBookActivity2";


    private ScaleImageView mSIVBack;
    private FlipView mFlipView;
    private ScaleImageView mSIVYuanChuang;
    private ScaleImageView mSIVAutoPlay;
    private ScaleImageView mSIVSwitchSound;
    private ScaleImageView mSIVSwitchAudio;
    private ScaleImageView mSIVSwitchLanguage;
    private ScaleImageView mSIVBTThumbnailList;
    private GridView mGVThumbnail;
    private boolean canClick = true;
    /**
     * Stays true until the first onResume, so the resume that directly follows onCreate does not
     * call the presenter's onResume.
     */
    private boolean isFirst = true;

    private HorizontalScrollView mHSVThumb;
    private TextView mTVPageNum;
    private RelativeLayout mRLThumb;

    private ImageBookConfigBean mBookConfig;
    private PictureBookBean mBookBean;
    private String mReadType;
    private ReadPresenter mPresenter;
    private TextView mTVTransTxt;

    /**
     * How many leading thumbnails stay in view before the strip starts scrolling with the page: 3
     * in landscape, 1 in portrait, set in initData.
     */
    private int centerPage;
    private int mCurrentPage;
    /**
     * Set in onPause and cleared in a later onResume; while it is set, onPageSelect ignores page
     * changes.
     */
    private boolean isOnPause;
    private ReadingBookThumbnailAdapter mThumbnailAdapter;
    private List<ImageBookPageBean> mBookPageBeanList;
    private int mThumbItemSpace;
    private int mThumbItemWidth;

    private TranslateAnimation mThumbIn;
    private TranslateAnimation mThumbOut;
    private boolean canThumbClick = true;
    /**
     * The shorter screen side in landscape and the longer one in portrait; the thumbnail panel's
     * final layout positions are computed from it.
     */
    private int mScreenHeight;
    private ThumbAnimListener mThumbOutAnimListener;
    private ThumbAnimListener mThumbInAnimListener;


    private int mTotalPage;
    private ReadBookFlipAdapter mFlipAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        // The presenter is created before getExtra, so it exists even if getExtra finishes the
        // activity.
        mPresenter = new ReadPresenter(this, this);
        getExtra();
        // getExtra finishes the activity when a bean is missing; returning here keeps the later
        // steps from reading the null config.
        if (isFinishing()) {
            return;
        }
        findView();
        initView();
        initData();
        initAnim();
    }

    private void initAnim() {
        // Pixel heights of the expanded panel (dp140) and of the part that stays visible when
        // collapsed (dp40).
        int thumbLinHeight = getResources().getDimensionPixelSize(R.dimen.dp140);
        int thumbBTHeight = getResources().getDimensionPixelSize(R.dimen.dp40);
        mThumbIn = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.reading_thumb_in);
        mThumbOut = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.reading_thumb_out);
        // The listeners are kept in fields; the in flag decides which final geometry each one
        // applies.
        mThumbIn.setAnimationListener(mThumbInAnimListener = new ThumbAnimListener(mRLThumb, thumbLinHeight, thumbBTHeight, true));
        mThumbOut.setAnimationListener(mThumbOutAnimListener = new ThumbAnimListener(mRLThumb, thumbLinHeight, thumbBTHeight, false));
        // Running the out animation at start leaves the panel collapsed, with only its button
        // strip on screen.
        mRLThumb.startAnimation(mThumbOut);
    }

    /**
     * Moves the animated panel to its real end position once the animation finishes, because a
     * TranslateAnimation alone does not move the view's layout bounds.
     */
    private class ThumbAnimListener implements Animation.AnimationListener {
        private View view;
        private int thumbLinHeight;
        private int thumbBTHeight;
        private boolean in;

        public ThumbAnimListener(View view, int thumbLinHeight, int thumbBTHeight, boolean in) {
            this.view = view;
            this.in = in;
            this.thumbLinHeight = thumbLinHeight;
            this.thumbBTHeight = thumbBTHeight;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Blocks setThumbRelAnim while the panel is moving, so a second toggle cannot start
            // mid-animation.
            canThumbClick = false;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            initLayout();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * Example with mScreenHeight 1080, thumbLinHeight 280 and thumbBTHeight 80: in places the
         * panel at top 800 and bottom 1080; out places it at top 1000 and bottom 1280, so only its
         * top 80 pixels remain on screen.
         */
        public void initLayout() {
            if (in) {
                view.layout(view.getLeft(), mScreenHeight - thumbLinHeight, view.getRight(), mScreenHeight);
            } else {
                view.layout(view.getLeft(), mScreenHeight - thumbBTHeight, view.getRight(), mScreenHeight + (thumbLinHeight - thumbBTHeight));
            }
            // Clearing the animation after the layout change keeps the view at its new bounds
            // without the animation's offset applied again.
            view.clearAnimation();
            canThumbClick = true;
        }
    }

    /**
     * Extra keys written by loadActivity and read back in getExtra; both sides must use the same
     * keys.
     */
    private static final String INTENT_EXTRA_READ_TYPE = "isParent";
    private static final String INTENT_EXTRA_BOOK_TYPE = "HuiBenType";
    private static final String INTENT_EXTRA_BOOK_BEAN = "PictureBookBean";
    private static final String INTENT_EXTRA_BOOK_CONFIG = "PictureBookConfig";

    /**
     * Starts the reader; getExtra reads the two beans back with getParcelableExtra.
     */
    public static void loadActivity(Context context, String readType, String bookType, PictureBookBean pictureBookBean, ImageBookConfigBean configBean) {
        Intent intent = new Intent(context, ReadingBookActivity.class);
        intent.putExtra(INTENT_EXTRA_READ_TYPE, readType);
        intent.putExtra(INTENT_EXTRA_BOOK_TYPE, bookType);
        intent.putExtra(INTENT_EXTRA_BOOK_BEAN, pictureBookBean);
        intent.putExtra(INTENT_EXTRA_BOOK_CONFIG, configBean);
        context.startActivity(intent);
    }


    /**
     * Both beans are required; if either is missing, a toast is shown and the activity finishes
     * before any view is set up.
     */
    private void getExtra() {
        Intent intent = getIntent();
        mBookBean = intent.getParcelableExtra(INTENT_EXTRA_BOOK_BEAN);
        mBookConfig = intent.getParcelableExtra(INTENT_EXTRA_BOOK_CONFIG);
        if (mBookBean == null || mBookConfig == null) {
            ToastUtils.show("缺少书本参数,打开失败");
            finish();
            return;
        }
        // Provisional page count from the book bean; initView replaces it with the size of the
        // config's page list.
        mTotalPage = mBookBean.getPageNumber();
        mBookType = intent.getStringExtra(INTENT_EXTRA_BOOK_TYPE);
        mReadType = intent.getStringExtra(INTENT_EXTRA_READ_TYPE);
        // isAcross equal to 1 means landscape; any other value locks the screen to portrait.
        isLand = mBookConfig.getIsAcross() == 1;
        if (!isLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void findView() {
        mFlipView = (FlipView) findViewById(R.id.flip_view);
        mSIVBack = (ScaleImageView) findViewById(R.id.back);
        mSIVYuanChuang = (ScaleImageView) findViewById(R.id.siv_yuan_chuang);
        mSIVAutoPlay = (ScaleImageView) findViewById(R.id.siv_auto_play);
        mSIVSwitchSound = (ScaleImageView) findViewById(R.id.siv_switch_sound);
        mSIVSwitchAudio = (ScaleImageView) findViewById(R.id.siv_switch_audio);
        mSIVSwitchLanguage = (ScaleImageView) findViewById(R.id.siv_switch_language);
        mSIVBTThumbnailList = (ScaleImageView) findViewById(R.id.siv_thumbnail_list);
        mGVThumbnail = (GridView) findViewById(R.id.grid_view);
        mRLThumb = (RelativeLayout) findViewById(R.id.thumb_rel);
        mHSVThumb = (HorizontalScrollView) findViewById(R.id.thumbnail_list_hsv);
        mTVPageNum = (TextView) findViewById(R.id.page_num);
        mTVTransTxt = (TextView) findViewById(R.id.trans_txt);
    }

    /**
     * Applies the config rules to the buttons: the original-content button only for is2B users,
     * sound hidden when isSilent is 1, audio switch only when bookType is 1, and language switch
     * only when translate is 1.
     */
    private void showButtonDefault() {
        if (UserModelManger.getInstance().is2B()) {
            mSIVYuanChuang.setVisibility(View.VISIBLE);
        } else {
            mSIVYuanChuang.setVisibility(View.GONE);
        }
        if (mBookConfig.getIsSilent() == 1) {
            mSIVSwitchSound.setVisibility(View.GONE);
        }
        if (mBookConfig.getBookType() != 1) {
            mSIVSwitchAudio.setVisibility(View.GONE);
        }
        if (mBookConfig.getTranslate() != 1) {
            mSIVSwitchLanguage.setVisibility(View.GONE);
        }
    }

    private void initView() {
        showButtonDefault();
        mTVTransTxt.setVisibility(View.GONE);
        mSIVBack.setOnClickListener(this);
        mSIVYuanChuang.setOnClickListener(this);
        mSIVAutoPlay.setOnClickListener(this);
        // Initial toggle states: auto-play, sound and audio start true; thumbnail list and
        // language start false.
        mSIVAutoPlay.setTag(true);
        mSIVSwitchSound.setOnClickListener(this);
        mSIVSwitchSound.setTag(true);
        mSIVSwitchAudio.setOnClickListener(this);
        mSIVSwitchAudio.setTag(true);
        mSIVBTThumbnailList.setOnClickListener(this);
        mSIVBTThumbnailList.setTag(false);
        mSIVSwitchLanguage.setOnClickListener(this);
        mSIVSwitchLanguage.setTag(false);
        mFlipView.setOnClickListener(this);


        mFlipView.setOnFlipListener(mOnFlipListener);
        mFlipView.setAdapter(mFlipAdapter = new ReadBookFlipAdapter(this, mBookConfig));
        mFlipAdapter.setOnDownloadListener(this);
        mHSVThumb.setOnScrollChangeListener(new ThumbScrollListener());
        mBookPageBeanList = mBookConfig.getImageBookPageBeanList();
        // From here on, page counts follow the config's page list rather than the bean's page
        // number.
        mTotalPage = mBookPageBeanList.size();
        mThumbItemSpace = getResources().getDimensionPixelSize(R.dimen.dp5);
        mThumbItemWidth = getResources().getDimensionPixelSize(R.dimen.dp100);
        // One column more than there are pages, all in a single row. For example, 10 pages at
        // width 200 and spacing 10 give 11*200 + 10*10 = 2300 pixels. onItemClick ignores a click
        // on position mTotalPage.
        mGVThumbnail.getLayoutParams().width = (mTotalPage + 1) * mThumbItemWidth + mTotalPage * mThumbItemSpace;
        mGVThumbnail.setNumColumns(mTotalPage + 1);
        mGVThumbnail.setColumnWidth(mThumbItemWidth);
        mGVThumbnail.setAdapter(mThumbnailAdapter = new ReadingBookThumbnailAdapter(this, mBookConfig.getRelativePath(), mBookPageBeanList));
        mGVThumbnail.setOnItemClickListener(this);
        mRLThumb.setOnLayoutChangeListener(this);

    }

    private void initData() {
        // The screen height is chosen by orientation, because the thumbnail panel is laid out
        // against the bottom edge of the screen as it is held.
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;
        if (isLand) {
            mScreenHeight = Math.min(height, width);
            centerPage = 3;
        } else {
            mScreenHeight = Math.max(height, width);
            centerPage = 1;
        }
        mPresenter.initData(mBookConfig);
    }

    @Override
    public void onClick(View v) {
        if (canClick) {
            canClick = false;
        }
        // Dispatches by view id; tapping the page itself toggles the toolbar.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.flip_view:
                showButton();
                break;
            case R.id.siv_yuan_chuang:
                OriginalActivity.loadActivity(this, mBookBean.getId() + "", mBookBean.getBookName());
                break;
            case R.id.siv_auto_play:
                setAutoPlayState();
                break;
            case R.id.siv_switch_sound:
                setHasSoundState();
                break;
            case R.id.siv_switch_audio:
                setLanguageState();
                break;
            case R.id.siv_switch_language:
                showTransTxt();
                break;
            case R.id.siv_thumbnail_list:
                setThumbRelAnim();
                break;
        }
        canClick = true;
    }

    private void showButton() {
        Object tag = mSIVBack.getTag();
        // no tag yet means the buttons are visible, so the first tap hides them
        boolean show = tag != null && !(Boolean) tag;
        mSIVBack.setTag(show);
        // The show branch repeats the config rules of showButtonDefault, so hidden-by-config
        // buttons stay hidden; the hide branch hides all six buttons regardless.
        if (show) {
            mSIVBack.setVisibility(View.VISIBLE);
            mSIVAutoPlay.setVisibility(View.VISIBLE);
            if (UserModelManger.getInstance().is2B()) {
                mSIVYuanChuang.setVisibility(View.VISIBLE);
            }
            if (mBookConfig.getIsSilent() == 0) {
                mSIVSwitchSound.setVisibility(View.VISIBLE);
            }
            if (mBookConfig.getBookType() == 1) {
                mSIVSwitchAudio.setVisibility(View.VISIBLE);
            }
            if (mBookConfig.getTranslate() == 1) {
                mSIVSwitchLanguage.setVisibility(View.VISIBLE);
            }
        } else {
            mSIVBack.setVisibility(View.GONE);
            mSIVYuanChuang.setVisibility(View.GONE);
            mSIVAutoPlay.setVisibility(View.GONE);
            mSIVSwitchSound.setVisibility(View.GONE);
            mSIVSwitchAudio.setVisibility(View.GONE);
            mSIVSwitchLanguage.setVisibility(View.GONE);
        }
    }

    /**
     * Set in getExtra from the config and read in initData.
     */
    private boolean isLand;
    private String mBookType;

    private void showTransTxt() {
        // The language tag starts false, so the first click shows the translation text and the
        // next one hides it.
        boolean showTransTxt = !(boolean) mSIVSwitchLanguage.getTag();
        if (showTransTxt) {
            mTVTransTxt.setVisibility(View.VISIBLE);
        } else {
            mTVTransTxt.setVisibility(View.GONE);
        }
        mSIVSwitchLanguage.setTag(showTransTxt);
    }


    @Override
    public void setTransTxt(String content) {
        mTVTransTxt.setText(content);
    }

    private void setLanguageState() {
        // The audio-switch tag starts true, so the first click passes false to
        // presenter.setLanguage.
        boolean isEn = !(boolean) mSIVSwitchAudio.getTag();
        mPresenter.setLanguage(isEn);
        mSIVSwitchAudio.setTag(isEn);
    }

    private synchronized void setHasSoundState() {
        // Flips the tag, informs the presenter, then swaps the icon to match the new state.
        boolean hasSound = !(boolean) mSIVSwitchSound.getTag();
        mPresenter.setHasSound(hasSound);
        if (hasSound) {
            mSIVSwitchSound.setImageResource(R.drawable.reading_book_audio_n);
        } else {
            mSIVSwitchSound.setImageResource(R.drawable.reading_book_audio_s);
        }
        mSIVSwitchSound.setTag(hasSound);
    }

    private synchronized void setAutoPlayState() {
        // The tag starts true, so the first click turns auto-play off and shows the hand icon.
        boolean autoPlay = !(boolean) mSIVAutoPlay.getTag();
        mPresenter.setAutoPlay(autoPlay);
        if (autoPlay) {
            mSIVAutoPlay.setImageResource(R.drawable.reading_book_auto);
        } else {
            mSIVAutoPlay.setImageResource(R.drawable.reading_book_hand);
        }
        mSIVAutoPlay.setTag(autoPlay);
    }


    private void setThumbRelAnim() {
        // A tag of true means the panel is expanded. Clicks are ignored while an animation runs,
        // and onLayoutChange can also rewrite the tag.
        if (canThumbClick) {
            boolean show = !(boolean) mSIVBTThumbnailList.getTag();
            if (show) {
                mRLThumb.startAnimation(mThumbIn);
            } else {
                mRLThumb.startAnimation(mThumbOut);
            }
            mSIVBTThumbnailList.setTag(show);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipping the first resume avoids calling presenter.onResume right after initData has
        // started things in onCreate.
        if (isFirst) {
            isFirst = false;
        } else {
            mPresenter.onResume();
            isOnPause = false;
            canClick = true;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
        mPresenter.onPause();
    }

    private void onPageSelect(int pos) {
        mCurrentPage = pos;
        // Positions beyond the page list, and changes that arrive while paused, are ignored;
        // mCurrentPage is still recorded.
        if (pos < mTotalPage && !isOnPause) {
            ImageBookPageBean imageBookPageBean = mBookPageBeanList.get(pos);
            String englishContent = imageBookPageBean.getEnglishContent();
            // A page without English content shows a placeholder text instead.
            mTVTransTxt.setText(TextUtils.isEmpty(englishContent) ? "暂无翻译" : englishContent);
            if (pos <= centerPage) {
                mHSVThumb.scrollTo(0, 0);
            } else {
                // Example in landscape with centerPage 3, pos 5, width 200 and spacing 10: delta
                // is 2, so the strip scrolls to 420. Any pos up to 3 scrolls back to 0.
                int delta = pos - centerPage;
                mHSVThumb.scrollTo(delta * mThumbItemWidth + delta * mThumbItemSpace, 0);
            }
            // Shows a one-based counter, for example "6/10" for pos 5 of 10 pages.
            mTVPageNum.setText(((pos == mTotalPage) ? pos : (pos + 1)) + "/" + mTotalPage);
            setTransTxt(imageBookPageBean.getContent());
            mPresenter.onPageSelect(pos);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A thumbnail's position equals its page index, so it maps directly to setCurrentPage.
        if (position != mTotalPage) {
            mFlipView.setCurrentPage(position);
        }
    }

    private final OnFlipListener mOnFlipListener = new OnFlipListener() {
        @Override
        public void onFlipping(boolean flipping, boolean right, float value) {
            // Calls presenter.resetAutoPlay when the reported flip value is exactly 0.
            if (value == 0) {
                mPresenter.resetAutoPlay();
            }
        }

        @Override
        public void onFlipRightEdge() {

        }

        @Override
        public void onFlipLeftEdge() {

        }

        @Override
        public void onFlipPageSelect(int pageIndex) {
            onPageSelect(pageIndex);
        }
    };

    @Override
    public void onSetNextPage(int nextPage) {
        // Presenter callback; it turns the page only when mCurrentPage is not the last page,
        // deciding on mCurrentPage rather than the nextPage argument.
        if (mCurrentPage < mTotalPage - 1) {
            mFlipView.turnNext();
        }
    }

    @Override
    public void showEyeProtect() {
        // Opens FragmentActivity with extra tag set to 3.
        Intent intent = new Intent(this, com.cyrevel.wisdom.structure.activity.FragmentActivity.class);
        intent.putExtra("tag", 3);
        startActivity(intent);
    }

    /**
     * The book's end: the share screen takes over from the reader.
     */
    @Override
    public void jumpSharePage() {
        Intent intent = new Intent(this, ReadingShareActivity.class);
        intent.putExtra("PictureBookBean", mBookBean);
        intent.putExtra("HuiBenType", mBookType);
        startActivity(intent);
        // Finishing removes the reader from the back stack, so Back on the share screen does not
        // return to the last page.
        finish();
    }

    /**
     * Both the start and the stop of a thumbnail scroll call presenter.resetAutoPlay.
     */
    private class ThumbScrollListener implements HorizontalScrollView.OnScrollChangeListener {
        @Override
        public void onScrollChange(HorizontalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        }

        @Override
        public void onScrollStart() {
            mPresenter.resetAutoPlay();
        }

        @Override
        public void onScrollStopped() {
            mPresenter.resetAutoPlay();
        }
    }

    @Override
    public void onDownloadFlipImg(boolean isSuccess, int pos) {
        // On success the FlipView reloads its images. If the downloaded page is the one on screen,
        // it is set again so it redraws; failures are ignored.
        if (isSuccess) {
            mFlipView.resetImgData();
            if (mCurrentPage == pos) {
                mFlipView.setCurrentPage(mCurrentPage);
            }
        }
    }

    @Override
    public void onLayoutChange(boolean changed, int l, int t, int r, int b) {
        // The expanded layout ends at mScreenHeight and the collapsed one extends below it, so
        // this keeps the thumbnail tag in line with the panel's actual position.
        if (changed) {
            mSIVBTThumbnailList.setTag(b <= mScreenHeight);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its resources when the activity is destroyed.
        super.onDestroy();
        mPresenter.onDestroy();
    }
}

/*
 * Shows a page where the user rates a picture book with one to five stars, writes a comment and
 * submits it, with a horizontal row of recommended books and a share icon. onCreate reads the book
 * from the intent extras, binds the views, registers with EventBus and then calls initView, which
 * asks ReadingSharePresenter for recommendations. The recommendations arrive later in
 * onRecommendBooksEvent on the main thread. Submission results come back through the presenter's
 * onSuccess and onFailed callbacks, which re-enable sending. All clicks share a 500 ms guard
 * (canClick) that a Handler message resets.
 */
package com.cyrevel.wisdom.read;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.PictureBookLinearAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.event.RecommendBooksEvent;
import com.cyrevel.wisdom.presenter.ReadingSharePresenter;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.share.bean.ShareBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadingShareActivity extends BaseActivity implements RecycleCommonAdapter.OnItemClickListener, ReadingSharePresenter.OnsSaveSendInfoLisnter {

    @BindView(R.id.reading_pinglun_title)
    TextView readingPinglunTitle;
    @BindView(R.id.reading_star_1)
    ImageView readingStar1;
    @BindView(R.id.reading_star_2)
    ImageView readingStar2;
    @BindView(R.id.reading_star_3)
    ImageView readingStar3;
    @BindView(R.id.reading_star_4)
    ImageView readingStar4;
    @BindView(R.id.reading_star_5)
    ImageView readingStar5;
    @BindView(R.id.book_star_layout)
    LinearLayout bookStarLayout;
    @BindView(R.id.reading_share_text)
    EditText readingShareText;
    @BindView(R.id.reading_button)
    Button readingButton;
    @BindView(R.id.reading_share_recyclerView)
    RecyclerView readingShareRecyclerView;
    @BindView(R.id.activity_reading_share)
    PercentFrameLayout activityReadingShare;
    @BindView(R.id.reading_share_circle)
    ImageView readingShareCircle;
    @BindView(R.id.bg_view)
    ImageView mBGView;

    /**
     * Star rating sent with the comment: 5 until a star is tapped, after which it is that star's
     * position, 1 to 5.
     */
    private int score = 5;
    private PictureBookBean pictureBookBean;
    /**
     * Holds stars 1 to 5 in order, so list index i matches score i + 1; showStar relies on this
     * order.
     */
    private List<ImageView> starList = new ArrayList<>();
    /**
     * Last non-empty recommendation list; onItemClick indexes it with the adapter position, so it
     * must be the same list the adapter shows.
     */
    private List<PictureBookBean> pictureBookBeanList = new ArrayList<>();
    private ReadingSharePresenter readingSharePresenter;

    private PictureBookLinearAdapter pictureBookLinearAdapter;

    private String huiBenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_share);
        // Precondition: the launching intent must carry "PictureBookBean", because initView and
        // getRecommendBooks read pictureBookBean without a null check.
        getBundleExtras();
        // Binding must come before initView, which reads the bound views; registering before
        // initView lets this subscriber receive a recommendation event posted after the request.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    public static final int OPEN_ANOTHER_INTRODUCE = 108;

    /**
     * Both values are read only when the PictureBookBean key is present; otherwise both stay null.
     */
    private void getBundleExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("PictureBookBean")) {
            pictureBookBean = extras.getParcelable("PictureBookBean");
            huiBenType = extras.getString("HuiBenType");
        }
    }

    private void initView() {
        // Two separate checks can hide the share icon: a book of type "school" makes it INVISIBLE,
        // which keeps its space, while a HuiBenType of "school" makes it GONE, which frees it;
        // GONE wins if both match.
        if ("school".equals(pictureBookBean.getType())) {
            readingShareCircle.setVisibility(View.INVISIBLE);
        }
        starList.add(readingStar1);
        starList.add(readingStar2);
        starList.add(readingStar3);
        starList.add(readingStar4);
        starList.add(readingStar5);
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        readingButton.setTypeface(typeface);
        readingPinglunTitle.setTypeface(typeface);
        readingPinglunTitle.setText("发表评论");
        readingButton.setText("发 表");

        getRecommendBooks();
        if ("school".equals(huiBenType)) { //教材绘本
            readingShareCircle.setVisibility(View.GONE);
        }
    }


    private void getRecommendBooks() {
        // The presenter is created once and its listener set, so onSuccess and onFailed reach this
        // activity; sendComment reuses the same instance.
        if (readingSharePresenter == null) {
            readingSharePresenter = new ReadingSharePresenter(this);
            readingSharePresenter.setOnsSaveSendInfoLisnter(this);
        }
        readingSharePresenter.gerRecommendBooks(pictureBookBean.getId() + "");
    }


    /**
     * True while no comment submission is in flight; cleared before sendComment and set back by an
     * empty-input return, onSuccess or onFailed.
     */
    private boolean canSendClick = true;

    /**
     * Cleared by every accepted click and set back by the handler 500 ms later.
     */
    private boolean canClick = true;               //防抖

    @OnClick({R.id.activity_reading_share, R.id.reading_button, R.id.reading_star_1, R.id.reading_star_2, R.id.reading_star_3, R.id.reading_star_4, R.id.reading_star_5, R.id.reading_share_circle})
    public void onClick(View view) {
        // Example: taps at 0 ms and 300 ms, only the first is handled; a tap at 600 ms is handled
        // again.
        if (!canClick) {
            return;
        }
        canClick = false;
        // Removing any pending message first keeps a single reset timer, counted from the latest
        // accepted click.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
        switch (view.getId()) {
            case R.id.activity_reading_share:
                finish();
                break;
            // Each star tap fills that star and every star before it, then stores its 1-based
            // position; tapping star 3 calls showStar(2) and sets score to 3.
            case R.id.reading_star_1:
                showStar(0);
                score = 1;
                break;
            case R.id.reading_star_2:
                showStar(1);
                score = 2;
                break;
            case R.id.reading_star_3:
                showStar(2);
                score = 3;
                break;
            case R.id.reading_star_4:
                showStar(3);
                score = 4;
                break;
            case R.id.reading_star_5:
                showStar(4);
                score = 5;
                break;
            case R.id.reading_button:
                // A user who is not logged in goes to the login screen; canSendClick is untouched,
                // so a later tap can still submit.
                if (!UserModelManger.getInstance().getUserModel().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // A second tap while a submission is in flight only shows a "try again later"
                // toast.
                if (canSendClick) {
                    canSendClick = false;
                    sendComment();
                } else {
                    ToastUtils.show("请稍候再试");
                }
                break;
            case R.id.reading_share_circle:
                if (!UserModelManger.getInstance().getUserModel().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(this, AiliaoShareActivity.class);
                // The share payload carries the book id as a string, plus the book name and icon.
                ShareBean shareBean = new ShareBean(ShareBean.TYPE_SHARE_BOOK).
                        setBookId(pictureBookBean.getId() + "").setBookName(pictureBookBean.getBookName()).setBookIcon(pictureBookBean.getBookIcon());
                intent.putExtra("shareBean", shareBean);
                startActivity(intent);
                break;
        }

    }

    private void sendComment() {
        // The text is trimmed, so input made only of spaces counts as empty; canSendClick is
        // restored so the user can try again.
        String commit = readingShareText.getText().toString().trim();
        if (TextUtils.isEmpty(commit)) {
            ToastUtils.show("还没输入内容呢");
            canSendClick = true;
            return;
        }
        if (readingSharePresenter == null) {
            readingSharePresenter = new ReadingSharePresenter(this);
        }
        // The book id and the score go to the presenter as strings, for example score 4 becomes
        // "4".
        readingSharePresenter.submitCommit(getUserModule().getUserId(), pictureBookBean.getId() + "", commit, score + "");
    }

    /**
     * index runs 0 to 4: stars at positions up to index are full, the rest are empty. For index 1,
     * stars 1 and 2 are full and stars 3 to 5 are empty.
     */
    private void showStar(int index) {
        for (int i = 0; i < starList.size(); i++) {
            if (i <= index) {
                starList.get(i).setImageResource(R.drawable.introduction_book_star_16x9);
            } else {
                starList.get(i).setImageResource(R.drawable.introduction_book_star_empty_16x9);
            }
        }
    }

    /**
     * The Handler is made when the activity is built on the main thread, so its messages run
     * there. Any message it handles re-enables clicks, and onClick only sends message 0.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    //点击键盘外部收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so normal touch
        // handling goes on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. The bounds are strict: with left 100 and width 200, x 150 is inside, and x 100 or
     * 300 counts as outside.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private void HideSoftInput(IBinder token) {
        // A null token means there is no window to hide the keyboard from. HIDE_NOT_ALWAYS keeps a
        // keyboard that was shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs on the main thread; priority 999 puts it ahead of lower-priority subscribers of the
     * same event on the same posting thread. A null event, or a null or empty list, is ignored, so
     * the list already shown stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 999)
    public void onRecommendBooksEvent(RecommendBooksEvent event) {
        if (event == null) {
            return;
        }

        List<PictureBookBean> pictureBookBeanList = event.getPictureBookBeanList();
        if (pictureBookBeanList == null || pictureBookBeanList.size() == 0) {
            return;
        }
        // The stored list must match what the adapter shows, so that onItemClick positions line
        // up.
        this.pictureBookBeanList = pictureBookBeanList;
        showPictureBookBeanList(pictureBookBeanList);
    }

    private void showPictureBookBeanList(List<PictureBookBean> list) {
        // The first call creates a horizontal layout manager and the adapter; later calls only
        // replace the adapter's data.
        if (pictureBookLinearAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            pictureBookLinearAdapter = new PictureBookLinearAdapter(this, list);
            pictureBookLinearAdapter.setOnItemClickListener(this);
            readingShareRecyclerView.setLayoutManager(layoutManager);
            readingShareRecyclerView.setAdapter(pictureBookLinearAdapter);
        } else {
            if (list.size() == 0) {
                pictureBookLinearAdapter.clearData();
            } else {
                pictureBookLinearAdapter.setData(list);
                pictureBookLinearAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onItemClick(View view, int position) {
        // Opens the introduction page for the tapped book and passes its type on as HuiBenType.
        // The page then sets RESULT_OK and closes.
        Bundle bundle = new Bundle();
        bundle.putParcelable("PictureBookBean", pictureBookBeanList.get(position));
        bundle.putString("HuiBenType", pictureBookBeanList.get(position).getType());
        openActivity(IntroductionBookActivity.class, bundle);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSuccess(String result) {
        // The result text is shown as a toast and the page closes.
        CommonUtils.showShortToast(this, result);
        canSendClick = true;
        finish();
    }

    @Override
    public void onFailed(String errorInfo) {
        // On failure only sending is re-enabled; the page stays open and the typed text is kept.
        canSendClick = true;
    }
}

/*
 * Runs a picture-book search screen with three parts: a grid of hot books, a row of tags for up to
 * ten recent search terms kept in the local cache database, and a grid of search results. Queries
 * go out through SearchPresenter. Results come back as PictureBookEventMessage events on the main
 * thread, where what 1 fills the hot grid and what 2 fills the results grid; each show method
 * makes its own grid visible and hides the other. Tapping a book records its name as a recent
 * term, then asks BookDetailPresenter for details, and its callbacks open the introduction or
 * album screen. The canClick flag blocks further taps until one of those callbacks arrives, and
 * EventBus registration in onCreate is undone in onDestroy.
 */
package com.zenvetix.activity;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.InputMethodUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.db.SearchRecordBean;
import com.cyrevel.ui.DividerGridDecoration;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.TagLayout;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.utils.RecycleAnimalUtils;
import com.cyrevel.wisdom.adapter.SearchAdapter;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.event.PictureBookEventMessage;
import com.cyrevel.wisdom.presenter.BookDetailPresenter;
import com.cyrevel.wisdom.presenter.SearchPresenter;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookAlbumActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * new search activity
 */
public class NewSearchActivity extends BaseActivity
        implements View.OnClickListener, BookDetailPresenter.OnBooKDetailQueryListener
                    , TextWatcher, SearchAdapter.OnItemClickListener {

    /**
     * Views bound by NewSearchActivity_ViewBinding during ButterKnife.bind in onCreate; they stay
     * null until that call, so no method that touches them may run earlier.
     */
    @BindView(R.id.search_theme_background1)
    SimpleDraweeView searchThemeBackground1;
    @BindView(R.id.search_theme_background)
    ImageView searchThemeBackground;
    @BindView(R.id.search_fore)
    ImageView searchFore;
    @BindView(R.id.theme_bee1)
    ImageView themeBee1;
    @BindView(R.id.search_hot_recycleview)
    PullRefreshRecyclerView searchHotRecycleView;
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.search_back)
    ImageView searchBack;
    @BindView(R.id.search_input_image)
    ImageView searchInputImage;
    @BindView(R.id.search_input_edit)
    EditText searchInputEdit;
    @BindView(R.id.activity_search)
    AutoFrameLayout activitySearch;
    @BindView(R.id.search_tag_Layout)
    TagLayout searchTagLayout;
    @BindView(R.id.search_recycle_view)
    PullRefreshRecyclerView searchRecycleView; //搜索列表

    /**
     * Drives the looping bee animation; it is created in startRecycleAnimal and stopped and
     * cleared in onDestroy.
     */
    private RecycleAnimalUtils themeBeeAnimalUtil;
    /**
     * Read from the launching intent; values at or below 1.5 select the 2048x1536 layout, larger
     * values select the 1920x1080 one.
     */
    private float aspectRatio;
    private BookDetailPresenter bookDetailPresenter;
    private SearchPresenter searchPresenter;
    private SearchAdapter hotBookAdapter;   //热门阅读图书
    private SearchAdapter searchBookAdapter;  //搜索结果展示图书
    /**
     * Kept so the hot grid can be shown again when the input is cleared or a search returns
     * nothing.
     */
    private List<PictureBookBean> topPictureBookList;  //最热的绘本列表
    /**
     * Ordered newest first, because new terms are inserted at index 0, and trimmed to ten entries
     * whenever it grows past that.
     */
    private List<SearchRecordBean> searchBeanList; //最近搜索列表
    private DbUtils cacheDbUtils;
    /**
     * Position of the last tapped book, stored in onItemClick and read in onSuccess to fetch the
     * matching bean from the presenter.
     */
    private int pos;
    /**
     * Holds only the tags created by initSearchList; updataSearchList builds new tag views without
     * adding them here.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * False while a book-detail query is pending; onSuccess, jumpAlbumActivity and onFailed set it
     * back to true.
     */
    private boolean canClick = true;

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("aspectRatio"))
            aspectRatio = getIntent().getFloatExtra("aspectRatio", 2f);
        // Registered here and unregistered in onDestroy so that updatePictureBookEvent receives
        // presenter results.
        EventBus.getDefault().register(this);
        if (aspectRatio <= 1.5f)
            setContentView(R.layout.fragment_search_layout_2048x1536);
        else
            setContentView(R.layout.fragment_search_layout_1920x1080);
        ButterKnife.bind(this);
        initDb();
        initView();
    }

    private void initDb() {
        cacheDbUtils = WisDomApplication.getInstance().getCacheDbUtils();
    }

    /**
     * Starts the hot-list query, loads the saved terms, sets the themed background, starts the bee
     * animation, wires the input listeners and builds the tag row. The stored records are reversed
     * so the last stored one comes first, the same order searchSave keeps by inserting at index 0.
     */
    private void initView() {
        searchPresenter = new SearchPresenter(this);
        searchPresenter.querySearcHotList(); //获取最热搜索列表
        try {
            // On a DB failure searchBeanList is left empty and initSearchList adds no tags.
            cacheDbUtils.createTableIfNotExist(SearchRecordBean.class);
            searchBeanList = cacheDbUtils.findAll(SearchRecordBean.class);
            Collections.reverse(searchBeanList);
        } catch (DbException | NullPointerException e) {
            e.printStackTrace();
            searchBeanList = new ArrayList<>();
        }
        int id;
        // Chooses the day or night background according to the current theme.
        if (CommonUtils.nowIsLightTheme())
            id = R.drawable.search_day_bg_16x9;
        else
            id = R.drawable.search_night_bg_16x9;
        searchThemeBackground.setImageResource(id);
        themeBee1.setVisibility(View.VISIBLE);
        startRecycleAnimal(); //开启背景动画
        searchInputEdit.addTextChangedListener(this);//添加文本监听
        searchInputEdit.setOnKeyListener(new View.OnKeyListener() { //软键盘监听
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ENTER on key-down triggers, so one press searches once and not a second
                // time on key-up; returning false leaves the key for the EditText to handle as
                // usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    searchSave();
                    InputMethodUtils.hideInputMethod(NewSearchActivity.this,NewSearchActivity.this);
                }
                return false;
            }
        });
        bindClick();
        initSearchList();
    }

    /**
     * Keeps at most the first ten stored terms. Each tag click reruns the search with the tag's
     * text and does not touch the history.
     */
    private void initSearchList() {
        if (searchBeanList != null) {
            if (searchBeanList.size() > 10)
                searchBeanList = searchBeanList.subList(0, 10);  //只显示前10个标签
            for (int i = 0; i < searchBeanList.size(); i++) {
                TextView textView = getTextView(searchBeanList.get(i).getText());
                textViews.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView book = (TextView) v;
                        String bookName = book.getText().toString();
                        searchPresenter.queryBookList(bookName);
                    }
                });
                searchTagLayout.addView(textView);
            }
        }
    }

    private void bindClick() {
        // Turns off pull-to-refresh on both grids, so neither one can be dragged to reload.
        searchRecycleView.setMode(PullToRefreshBase.Mode.DISABLED);
        searchHotRecycleView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Input that is empty or only whitespace shows a toast and stops. Otherwise the search runs
     * first, then a term not yet in searchBeanList is written to the database (only when no row
     * with the same text exists) and placed at the front. A database error is only logged, and the
     * term is still added in memory. Example: with ten terms, a new "cat" makes eleven, the list
     * is cut to its first ten so the oldest term drops, and the tags are rebuilt.
     */
    private void searchSave() {
        String input = searchInputEdit.getText().toString().trim(); //去掉首尾空格
        if (TextUtils.isEmpty(input)) {
            CommonUtils.showShortToast(getContext(), "请输入搜索内容");
            return;
        }
        searchPresenter.queryBookList(input);
        SearchRecordBean searchRecordBean;
        if (hasSameHistorySearch(input) == -1) { //没有同款
            searchRecordBean = new SearchRecordBean();
            searchRecordBean.text = input;
            try {
                SearchRecordBean tempList = cacheDbUtils.findFirst(Selector.from(SearchRecordBean.class)
                        .where("text", "=", input));
                if (tempList == null){
                    cacheDbUtils.save(searchRecordBean);
                }
            } catch (DbException | NullPointerException e) {
                e.printStackTrace();
            }
            searchBeanList.add(0,searchRecordBean); //在开头添加
            if (searchBeanList.size() > 10)
                searchBeanList = searchBeanList.subList(0, 10);
            updataSearchList();
        }
    }

    /**
     * Returns the index of the first entry whose text equals the input exactly (case-sensitive),
     * or -1 when there is none.
     */
    private int hasSameHistorySearch(String input) {
        for (int i = 0; i < searchBeanList.size(); i++) {
            if (searchBeanList.get(i).getText().equals(input))
                return i;
        }
        return -1;
    }

    /**
     * Clears and rebuilds the whole tag row so that its order matches searchBeanList after an
     * insert or trim.
     */
    private void updataSearchList() {
        searchTagLayout.removeAllViews();
        for (int i = 0; i < searchBeanList.size(); i++) {
            TextView textView = getTextView(searchBeanList.get(i).getText());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView book = (TextView) v;
                    String bookName = book.getText().toString();
                    searchPresenter.queryBookList(bookName);
                }
            });
            searchTagLayout.addView(textView);
        }
    }

    @NonNull
    private TextView getTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#4EBD11"));
        textView.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 10, 20, 10);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.picture_grid_rect_bg);
        return textView;
    }

    /**
     * The first call creates the results adapter with a four-column grid, an animator and a
     * divider decoration; later calls only replace or clear its data. Any null or empty result,
     * including one on the first call, falls back to the hot grid, which hides the results grid
     * again.
     */
    public void showPictureBookList(List<PictureBookBean> pictureList) {
        searchIcon.setVisibility(View.GONE);
        searchHotRecycleView.setVisibility(View.GONE);
        searchRecycleView.setVisibility(View.VISIBLE);
        if (searchBookAdapter == null) {  //展示绘本列表
            GridLayoutManager manager = new GridLayoutManager(this, 4);
            searchBookAdapter = new SearchAdapter(getContext(), pictureList, "");
            searchBookAdapter.setOnItemClickListener(this);
            searchRecycleView.getRefreshableView().setLayoutManager(manager);
            searchRecycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
            searchRecycleView.getRefreshableView().setAdapter(searchBookAdapter);
            searchRecycleView.getRefreshableView().addItemDecoration(new DividerGridDecoration(this, R.drawable.recycle_divider_b));
        } else { //刷新数据
            if (pictureList == null || pictureList.size() == 0) {
                searchBookAdapter.clearData();
            } else {
                searchBookAdapter.setData(pictureList);
            }
        }
        if (pictureList == null || pictureList.size() == 0) {
            showHotPictureBookList(topPictureBookList);
        }
    }

    public void showHotPictureBookList(List<PictureBookBean> pictureList) {
        // A null list returns early and leaves visibility unchanged, so the hot grid only appears
        // once the hot list has loaded.
        if (pictureList == null)
            return;
        searchIcon.setVisibility(View.VISIBLE);
        searchHotRecycleView.setVisibility(View.VISIBLE);
        searchRecycleView.setVisibility(View.GONE);
        // Remembered for the fallbacks in showPictureBookList and afterTextChanged.
        topPictureBookList = pictureList;
        if (hotBookAdapter == null) {
            GridLayoutManager manager = new GridLayoutManager(this, 4);
            hotBookAdapter = new SearchAdapter(getContext(), pictureList, "");
            hotBookAdapter.setOnItemClickListener(this);
            searchHotRecycleView.getRefreshableView().setLayoutManager(manager);
            searchHotRecycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
            searchHotRecycleView.getRefreshableView().setAdapter(hotBookAdapter);
            searchHotRecycleView.getRefreshableView().addItemDecoration(new DividerGridDecoration(this, R.drawable.recycle_divider_b));
        } else {
            // The adapter is created only once; later lists replace its data, and an empty list
            // clears it.
            if (pictureList.size() == 0) {
                hotBookAdapter.clearData();
            } else {
                hotBookAdapter.setData(pictureList);
            }
        }
    }

    /**
     * Routes presenter results by message code; codes other than 1 and 2 are ignored.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void updatePictureBookEvent(PictureBookEventMessage message) {
        switch (message.getWhat()) {
            case 1: //最热绘本列表
                showHotPictureBookList(message.getPictureBookBeanList());
                break;
            case 2: //搜索结果
                showPictureBookList(message.getPictureBookBeanList());
                break;
        }
    }
    public void startRecycleAnimal(){
        // The bee's on-screen bounds and the screen width are passed to the animation helper to
        // set its travel range.
        Rect rect = DisplayUtil.getViewLocation(themeBee1);
        themeBeeAnimalUtil = new RecycleAnimalUtils(themeBee1,40f);
        themeBeeAnimalUtil.initAnimalParams(rect.width(),getDisplayMetrics().widthPixels,rect.width());
        themeBeeAnimalUtil.startRecycleAniaml();
    }
    protected DisplayMetrics getDisplayMetrics() {
        return CommonUtils.getDisplayMetrics(this);
    }
    @Override
    @OnClick(R.id.search_back)
    public void onClick(View v) {
        // Reached through ButterKnife's debounced listener on the back button, which closes the
        // screen.
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the bee animation and drops the reference, then unregisters from EventBus so no
        // events reach a destroyed activity.
        super.onDestroy();
        if (themeBeeAnimalUtil != null) {
            themeBeeAnimalUtil.stopRecycleAniaml();
            themeBeeAnimalUtil = null;
        }
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onSuccess(String info) {
        Bundle bundle = new Bundle();
        if (searchHotRecycleView.getVisibility() == View.VISIBLE)
            bundle.putParcelable("PictureBookBean", searchPresenter.getPictureBookBean(pos));
        else
            bundle.putParcelable("PictureBookBean", searchPresenter.getSearchBean(pos));
        bundle.putString("HuiBenType", info);
        Intent intent = new Intent(NewSearchActivity.this, IntroductionBookActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        canClick = true;
    }
    @Override
    public void jumpAlbumActivity(PictureBookAlbumBean model) {
        PictureBookAlbumActivity.openActivity(NewSearchActivity.this, model);
        canClick = true;
    }
    @Override
    public void onFailed(String msg) {
        ToastUtils.show(msg);
        canClick = true;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(searchInputEdit.getText().toString())) {
            showHotPictureBookList(topPictureBookList);
        }
    }
    @Override //绘本列表点击
    public void onItemClick(int position, PictureBookBean pictureBook) {
        if (!canClick)
            return;
        if (UserModelManger.getInstance().getUserModel().isLogin()) {
            canClick = false;
            int bookId;
            String bookName;
            pos = position;
            if (searchHotRecycleView.getVisibility() == View.VISIBLE) {
                bookId = pictureBook.getId();
                bookName = pictureBook.getBookName();
            } else {
                bookId = pictureBook.getId();
                bookName = pictureBook.getBookName();
            }
            if (hasSameHistorySearch(bookName) == -1) {
                SearchRecordBean searchRecordBean = new SearchRecordBean();
                searchRecordBean.text = bookName;
                try {
                    SearchRecordBean bean = cacheDbUtils.findFirst(Selector.from(SearchRecordBean.class).where("text", "=", bookName));
                    if (bean == null) {
                        cacheDbUtils.save(searchRecordBean);
                    }
                } catch (DbException | NullPointerException e) {
                    e.printStackTrace();
                }
                searchBeanList.add(0, searchRecordBean);
                if (searchBeanList.size() > 10)
                    searchBeanList = searchBeanList.subList(0, 10);
                updataSearchList();
            }
            // The presenter is created on first use and reused for every later tap.
            if (bookDetailPresenter == null)
                bookDetailPresenter = new BookDetailPresenter(this);
            bookDetailPresenter.setOnBooKDetailQueryListener(this);
            bookDetailPresenter.queryBookDetail(bookId + "", (pictureBook.getIsAlbum() == 1 && !pictureBook.getIsAlbumPay()));
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }
}

/*
 * Runs a picture-book search screen. Typed queries and tapped history tags go to SearchPresenter,
 * and the results arrive as EventBus messages that fill one of two four-column grids, hot books or
 * search results, with one shown at a time. Search history is loaded from the cache database into
 * searchBeanList and drawn as tags in searchTagLayout. Each new query or book tap adds its text to
 * the front of that list, and to the database when the text is not stored yet. Tapping a book asks
 * BookDetailPresenter for details, whose callbacks open the introduction or album screen and
 * re-enable tapping through canClick.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.event.PictureBookEventMessage;
import com.cyrevel.wisdom.presenter.BookDetailPresenter;
import com.cyrevel.wisdom.presenter.SearchPresenter;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookAlbumActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click, text-watcher, grid-item and book-detail listener, so all these
 * callbacks share the fields below.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener, BookDetailPresenter.OnBooKDetailQueryListener, TextWatcher, SearchAdapter.OnItemClickListener {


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
    PullRefreshRecyclerView searchRecycleView;
    @BindView(R.id.search_theme_background1)
    SimpleDraweeView searchThemeBackground1;
    @BindView(R.id.search_theme_background)
    ImageView searchThemeBackground;
    /**
     * Created in startRecycleAnimal and stopped and dropped in onDestroyView, so the loop does not
     * outlive the view.
     */
    private RecycleAnimalUtils themeBeeAnimalUtil;

    //历史搜索记录
    private DbUtils cacheDbUtils;
    /**
     * History shown as tags, newest first and never more than 10 entries. It is left empty if the
     * database read fails.
     */
    private List<SearchRecordBean> searchBeanList;

    private List<TextView> textViews = new ArrayList<>();
    private SearchAdapter searchBookAdapter;
    private SearchPresenter searchPresenter;
    /**
     * Stays 0 when the argument is absent, which selects the 2048x1536 layout in onCreateView.
     */
    private float aspectRatio;
    private BookDetailPresenter bookDetailPresenter;
    private SearchAdapter hotBookAdapter;
    /**
     * The last non-null hot list, shown again when a search returns nothing or the input is
     * cleared.
     */
    private List<PictureBookBean> topPictureBookList;
    /**
     * Grid position of the last tapped book; onSuccess uses it to fetch the matching bean from the
     * presenter.
     */
    private int pos;
    /**
     * Set false while a detail query is pending so repeated taps do not start parallel queries or
     * open several screens.
     */
    private boolean canClick = true;

    /**
     * Storing the ratio in the arguments Bundle rather than a field lets it survive the fragment
     * being recreated by the system.
     */
    public static SearchFragment newInstance(float aspectRatio) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putFloat("aspectRatio", aspectRatio);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("aspectRatio")) {
            aspectRatio = args.getFloat("aspectRatio");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        EventBus.getDefault().register(this);
        View view = null;
        // Wider screens get the 16:9 layout: 2048/1536 ≈ 1.33 is ≤ 1.5 and uses the first layout,
        // while 1920/1080 ≈ 1.78 uses the second.
        if (aspectRatio <= 1.5) {
            view = inflater.inflate(R.layout.fragment_search_layout_2048x1536, null, false);
        } else {
            view = inflater.inflate(R.layout.fragment_search_layout_1920x1080, null, false);
        }
        // Must run before initView, which dereferences the bound views.
        ButterKnife.bind(this, view);
        initDb();
        initView();
        return view;
    }

    private void initDb() {
        cacheDbUtils = WisDomApplication.getInstance().getCacheDbUtils();
    }

    private void initView() {
        searchPresenter = new SearchPresenter(getActivity());
        // The hot list it requests is handled by updatePictureBookEvent under what == 1.
        searchPresenter.querySearcHotList();
        try {
            // Creating the table first keeps findAll from failing on a first run with no table
            // yet.
            cacheDbUtils.createTableIfNotExist(SearchRecordBean.class);
            searchBeanList = cacheDbUtils.findAll(SearchRecordBean.class);
            // Reversed so that the front of the list is the newest record, the same end that
            // searchSave and onItemClick insert at.
            Collections.reverse(searchBeanList);
        } catch (DbException | NullPointerException e) {
            e.printStackTrace();
            searchBeanList = new ArrayList<>();
        }
        searchBack.setOnClickListener(this);

        int backgroundRes = CommonUtils.nowIsLightTheme() ? R.drawable.search_day_bg_16x9 : R.drawable.search_night_bg_16x9;

        searchThemeBackground.setImageResource(backgroundRes);

        themeBee1.setVisibility(View.VISIBLE);
        // The bee is made visible first because startRecycleAnimal measures its on-screen
        // rectangle.
        startRecycleAnimal();

        searchInputEdit.addTextChangedListener(this);
        searchInputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN runs one search per Enter press instead of one for
                // the down and one for the up event. Returning false still lets the EditText
                // handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchSave();
                    InputMethodUtils.hideInputMethod(getActivity(), getActivity());
                }
                return false;
            }
        });
        bindClick();

        initSearchList();


    }

    /**
     * Only the first 10 records, the newest after the reverse, become tags. For example, 15 stored
     * records give 10 tags while all 15 stay in the database. Tapping a tag re-runs its query
     * without changing the history.
     */
    private void initSearchList() {
        if (searchBeanList != null) {
            if (searchBeanList.size() > 10) {
                searchBeanList = searchBeanList.subList(0, 10);
            }
            for (int i = 0; i < searchBeanList.size(); i++) {
                TextView textView = getTextView(searchBeanList.get(i).getText());
                textViews.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView) v;
                        String name = tv.getText().toString();
                        searchPresenter.queryBookList(name);
                    }
                });
                searchTagLayout.addView(textView);

            }

        }
    }

    private void bindClick() {
        searchRecycleView.setMode(PullToRefreshBase.Mode.DISABLED);
        searchHotRecycleView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Trims the input and rejects empty text with a toast. Otherwise it queries first and then
     * records the text in history only when it is not already among the shown entries.
     */
    private void searchSave() {
        String name = searchInputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showShortToast(getContext(), "请输入搜索内容");
        } else {
            searchPresenter.queryBookList(name);
            if (hasSameHistorySearch(name) == -1) {
                SearchRecordBean searchRecordBean = new SearchRecordBean();
                searchRecordBean.text = name;
                try {
                    // The database check matters when the text was cut from the 10-entry list but
                    // is still stored. It is then moved to the front of the list without being
                    // saved a second time.
                    SearchRecordBean bean = cacheDbUtils.findFirst(Selector.from(SearchRecordBean.class).where("text", "=", name));
                    if (bean == null) {
                        cacheDbUtils.save(searchRecordBean);
                    }
                } catch (DbException | NullPointerException e) {
                    e.printStackTrace();
                }
                // Added to the list even if the save failed, so the tag still appears for this
                // view's lifetime.
                searchBeanList.add(0, searchRecordBean);
                // Inserting an 11th entry drops the oldest one from the end.
                if (searchBeanList.size() > 10) {
                    searchBeanList = searchBeanList.subList(0, 10);
                }
                updataSearchList();
            }
        }
    }

    /**
     * Returns the index of an exact, case-sensitive match or -1. Callers only test for -1.
     */
    private int hasSameHistorySearch(String name) {
        for (int i = 0; i < searchBeanList.size(); i++) {
            if (searchBeanList.get(i).getText().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * All tags are rebuilt because an insert at index 0 shifts every existing tag.
     */
    private void updataSearchList() {
        searchTagLayout.removeAllViews();
        for (int i = 0; i < searchBeanList.size(); i++) {
            TextView textView = getTextView(searchBeanList.get(i).getText());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView1 = (TextView) v;
                    searchPresenter.queryBookList(textView1.getText().toString());
                }
            });
            searchTagLayout.addView(textView);
        }
    }

    /**
     * Padding and margins are raw pixel values, so tags look smaller on denser screens.
     */
    @NonNull
    private TextView getTextView(String name) {
        TextView textView = new TextView(getContext());
        textView.setText(name);
        textView.setTextColor(Color.parseColor("#4EBD11"));
        textView.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 10, 20, 10);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.picture_grid_rect_bg);
        return textView;
    }


    /**
     * Switches to the results grid. The first call builds the adapter from whatever list arrives,
     * empty or null included, and later calls clear or replace its data.
     */
    public void showPictureBookList(List<PictureBookBean> pictureBookBeanList) {
        searchIcon.setVisibility(View.GONE);
        searchHotRecycleView.setVisibility(View.GONE);
        searchRecycleView.setVisibility(View.VISIBLE);
        if (searchBookAdapter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            searchBookAdapter = new SearchAdapter(getContext(), pictureBookBeanList, "");
            searchBookAdapter.setOnItemClickListener(this);
            searchRecycleView.getRefreshableView().setLayoutManager(layoutManager);
            searchRecycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
            searchRecycleView.getRefreshableView().setAdapter(searchBookAdapter);
            searchRecycleView.getRefreshableView().addItemDecoration(new DividerGridDecoration(getActivity(), R.drawable.recycle_divider_b));
        } else {
            if (pictureBookBeanList == null || pictureBookBeanList.size() == 0) {
                searchBookAdapter.clearData();
            } else {
                searchBookAdapter.setData(pictureBookBeanList);
            }
        }
        // An empty or null result falls back to the hot grid. If no hot list has arrived yet,
        // showHotPictureBookList returns at once and the empty results grid stays visible.
        if (pictureBookBeanList == null || pictureBookBeanList.size() == 0) {
            showHotPictureBookList(topPictureBookList);
        }
    }

    public void showHotPictureBookList(List<PictureBookBean> pictureBookBeanList) {
        // A null list leaves the current visibility and adapters untouched.
        if (pictureBookBeanList == null) {
            return;
        }
        searchIcon.setVisibility(View.VISIBLE);
        searchHotRecycleView.setVisibility(View.VISIBLE);
        searchRecycleView.setVisibility(View.GONE);
        // Remembered so showPictureBookList and afterTextChanged can restore the hot grid later.
        topPictureBookList = pictureBookBeanList;
        if (hotBookAdapter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            hotBookAdapter = new SearchAdapter(getContext(), pictureBookBeanList, "");
            hotBookAdapter.setOnItemClickListener(this);
            searchHotRecycleView.getRefreshableView().setLayoutManager(layoutManager);
            searchHotRecycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
            searchHotRecycleView.getRefreshableView().setAdapter(hotBookAdapter);
            searchHotRecycleView.getRefreshableView().addItemDecoration(new DividerGridDecoration(getActivity(), R.drawable.recycle_divider_b));
        } else {
            if (pictureBookBeanList.size() == 0) {
                hotBookAdapter.clearData();
            } else {
                hotBookAdapter.setData(pictureBookBeanList);
            }
        }
    }


    /**
     * Delivered on the main thread because both handlers change view visibility and adapters. Any
     * other what value is ignored.
     */
    @Subscribe(sticky = false, priority = 1, threadMode = ThreadMode.MAIN)
    public void updatePictureBookEvent(PictureBookEventMessage eventMessage) {
        switch (eventMessage.getWhat()) {
            // hot search results
            case 1:
                showHotPictureBookList(eventMessage.getPictureBookBeanList());
                break;
            // search results
            case 2:
                showPictureBookList(eventMessage.getPictureBookBeanList());
                break;
        }
    }


    /**
     * Uses the bee's measured width and the screen width in pixels as the bounds for its looping
     * movement.
     */
    public void startRecycleAnimal() {
        Rect rect = DisplayUtil.getViewLocation(themeBee1);
        themeBeeAnimalUtil = new RecycleAnimalUtils(themeBee1, 40);
        themeBeeAnimalUtil.initAnimalParams(rect.width(), getDisplayMetrics().widthPixels, rect.width());
        themeBeeAnimalUtil.startRecycleAniaml();
    }

    /**
     * Both the listener set in initView and the binding route here. onViewClcik handles the back
     * button id.
     */
    @Override
    @OnClick(R.id.search_back)
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClcik(View v) {
        int id = v.getId();
        if (id == R.id.search_back) {
            // Pops this fragment off the back stack. Any exception, including a
            // NullPointerException when the fragment is detached, is swallowed so the tap does
            // nothing.
            try {
                getActivity().getSupportFragmentManager().popBackStack();
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (themeBeeAnimalUtil != null) {
            themeBeeAnimalUtil.stopRecycleAniaml();
            themeBeeAnimalUtil = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Chooses between the hot and search lists by which grid is visible when the callback runs,
     * with pos as the index. Taps are re-enabled only when an activity is attached and the screen
     * is opened.
     */
    @Override
    public void onSuccess(String HuiBenType) {
        Bundle bundle = new Bundle();
        if (searchHotRecycleView.getVisibility() == View.VISIBLE) {
            bundle.putParcelable("PictureBookBean", searchPresenter.getPictureBookBean(pos));
        } else {
            bundle.putParcelable("PictureBookBean", searchPresenter.getSearchBean(pos));
        }
        bundle.putString("HuiBenType", HuiBenType);
        if (getActivity() != null) {
            openActivity(IntroductionBookActivity.class, bundle);
            canClick = true;
        }
    }

    /**
     * Album results open the album screen instead, and tapping is allowed again.
     */
    @Override
    public void jumpAlbumActivity(PictureBookAlbumBean bookAlbumBean) {
        PictureBookAlbumActivity.openActivity(getActivity(), bookAlbumBean);
        canClick = true;
    }

    /**
     * A failed query shows its message and re-enables taps, so the user can retry.
     */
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

    /**
     * Clearing the input returns to the hot grid. Non-empty text does nothing until Enter is
     * pressed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String name = searchInputEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showHotPictureBookList(topPictureBookList);
        }
    }

    /**
     * Ignored while a previous detail query is pending. The tapped book's name goes into history
     * following the same rules as searchSave.
     */
    @Override
    public void onItemClick(int position, PictureBookBean pictureBookBean) {
        if (!canClick) {
            return;
        }
        canClick = false;
        pos = position;
        int id;
        String name;
        if (searchHotRecycleView.getVisibility() == View.VISIBLE) {
            id = pictureBookBean.getId();
            name = pictureBookBean.getBookName();
        } else {
            id = pictureBookBean.getId();
            name = pictureBookBean.getBookName();
        }

        if (hasSameHistorySearch(name) == -1) {
            SearchRecordBean searchRecordBean = new SearchRecordBean();
            searchRecordBean.text = name;
            try {
                SearchRecordBean bean = cacheDbUtils.findFirst(Selector.from(SearchRecordBean.class).where("text", "=", name));
                if (bean == null) {
                    cacheDbUtils.save(searchRecordBean);
                }
            } catch (DbException | NullPointerException e) {
                e.printStackTrace();
            }
            searchBeanList.add(0, searchRecordBean);
            if (searchBeanList.size() > 10) {
                searchBeanList = searchBeanList.subList(0, 10);
            }
            updataSearchList();
        }

        if (bookDetailPresenter == null) {
            bookDetailPresenter = new BookDetailPresenter(getActivity());
        }
        bookDetailPresenter.setOnBooKDetailQueryListener(this);
        // The second argument is true only when isAlbum equals 1 and getIsAlbumPay is false. For
        // example, an unpaid album passes true and a paid album passes false.
        bookDetailPresenter.queryBookDetail(id + "", pictureBookBean.getIsAlbum() == 1 && !pictureBookBean.getIsAlbumPay());
    }
}

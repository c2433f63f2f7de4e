/*
 * Shows a pull-to-refresh grid of picture books for one book type taken from the launching intent,
 * with themed background animations and two filter labels. onCreate picks a layout by aspect
 * ratio, binds the views, reads the type, styles the screen, wires the listeners and creates the
 * presenter, in that order, because formatLayout and the presenter both need the type. Results and
 * filter choices arrive as EventBus messages, which showPictureBookList and the presenter setters
 * apply. Pulling down asks the presenter for page 1 and pulling up asks for the next page. Picking
 * an item opens the book introduction, and hasClick guards against double taps.
 */
package com.cyrevel.wisdom.read;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.utils.RecycleAnimalUtils;
import com.cyrevel.wisdom.adapter.PictureBookGridAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AgeGroupBean;
import com.cyrevel.wisdom.bean.CatalogBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.event.PictureBookEventMessage;
import com.cyrevel.wisdom.fragment.AgeFragment;
import com.cyrevel.wisdom.fragment.ClassifyFragment;
import com.cyrevel.wisdom.presenter.PictureGridPresenter;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureBookGirdActivity extends BaseActivity implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener {
    /**
     * Maps each book type to its title image. formatLayout unboxes the lookup, so any type outside
     * these four keys, including the default empty string, ends in a NullPointerException there.
     */
    private static HashMap<String, Integer> drawableTitle = new HashMap<>();

    static {
        drawableTitle.put("Chinese", R.drawable.picture_grid_title_chinese);
        drawableTitle.put("English", R.drawable.picture_grid_title_english);
        drawableTitle.put("original", R.drawable.picture_grid_title_yuanchuan);
        drawableTitle.put("school", R.drawable.picture_grid_title_shcool);
    }

    @BindView(R.id.theme_background)
    ImageView themeBackground;
    @BindView(R.id.theme_middle_layer)
    ImageView themeMiddleLayer;
    @BindView(R.id.theme_perspective)
    ImageView themePerspective;
    @BindView(R.id.theme_bee1)
    ImageView themeBee1;
    @BindView(R.id.theme_bee2)
    ImageView themeBee2;
    @BindView(R.id.theme_flower)
    ImageView themeFlower;
    @BindView(R.id.theme_rabbit)
    ImageView themeRabbit;
    @BindView(R.id.theme_squirrel)
    ImageView themeSquirrel;
    @BindView(R.id.theme_back)
    ImageView themeBack;
    @BindView(R.id.theme_title)
    ImageView themeTitle;
    @BindView(R.id.recycle_view)
    PullRefreshRecyclerView recycleView;
    @BindView(R.id.classify_content)
    TextView classifyContent;
    @BindView(R.id.age_group_content)
    TextView ageGroupContent;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView emptyView;
    /**
     * 绘本类型
     */
    private String huiBenType = "";
    /**
     * Looping bee animations, created in startRecycleAnimal and stopped and dropped in onDestroy.
     */
    private RecycleAnimalUtils themeBee1AnimalUtil, themeBee2AnimalUtil;
    private PictureBookGridAdapter pictureBookGridAdapter;
    private PictureGridPresenter pictureGridPresenter;

    /**
     * Set to the all-ages label in formatLayout, matching the initial text of the age filter.
     */
    public String lastGrade;//最后一次选择的年级

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so updatePictureBookEvent receives
        // messages for the whole life of the screen.
        EventBus.getDefault().register(this);
        // For example, a ratio of 1.33 takes the 2048x1536 layout and 1.78 takes the 1920x1080
        // one; both layouts must hold every bound view id.
        if (aspectRatio < 1.5) {//2048*1536
            setContentView(R.layout.activity_pricture_grid_2048x1536);
        } else {
            setContentView(R.layout.activity_pricture_grid_1920x1080);
        }
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        // huiBenType must be read before formatLayout and initPresenter, since both of them use
        // it.
        getBundleExtras();
        formatLayout();
        // bindClick also creates the adapter with an empty list, so the adapter exists before any
        // result arrives.
        bindClick();
        initPresenter();
        uiHandler = new UIHandler(this);
        uiHandler.sendEmptyMessageDelayed(-1, 500);
    }

    /**
     * 初始化 presenter
     */
    public void initPresenter() {
        pictureGridPresenter = new PictureGridPresenter(this, huiBenType);
        pictureGridPresenter.initQuery();
    }

    /**
     * 获取传递过来的数据
     */
    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras or the HuiBenType key, huiBenType stays the empty string, which
        // drawableTitle has no entry for.
        if (bundle != null) {
            if (bundle.containsKey("HuiBenType")) {
                huiBenType = bundle.getString("HuiBenType");
            }
        }
    }

    public void formatLayout() {
        // The dark 16x9 background is the default and is replaced only in the light theme.
        boolean isLightTheme = CommonUtils.nowIsLightTheme();
        int themeBackgroundRes = R.drawable.picture_grid_theme_dark_16x9;
        if (isLightTheme) {
            themeBackgroundRes = R.drawable.picture_grid_theme_light_16x9;
        }
        themeBackground.setImageResource(themeBackgroundRes);
        themeTitle.setImageResource(drawableTitle.get(huiBenType));
        //设置字体
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        classifyContent.setTypeface(typeface);
        ageGroupContent.setTypeface(typeface);
        classifyContent.setText("全部分类");
        ageGroupContent.setText("所有年龄");
        lastGrade = "所有年龄";//默认值
    }


    @Override
    protected void initAnimal() {
        themeTitle.setVisibility(View.VISIBLE);
        classifyContent.setVisibility(View.VISIBLE);
        ageGroupContent.setVisibility(View.VISIBLE);
        themeFlower.setVisibility(View.VISIBLE);
        themeBee1.setVisibility(View.VISIBLE);
        themeBee2.setVisibility(View.VISIBLE);
        themeRabbit.setVisibility(View.VISIBLE);
        themeSquirrel.setVisibility(View.VISIBLE);
        startAnimal();
        startRecycleAnimal();
    }


    /**
     * Runs three figure moves together for 2000 ms, each distance scaled from the figure's own
     * rectangle: the flower rises by half its height, the squirrel by its full height, and the
     * rabbit shifts right by a fifth of its height. For example, a 200 px flower ends 100 px
     * higher and a 200 px rabbit ends 40 px to the right.
     */
    public void startAnimal() {
        ObjectAnimator flowerAnimal, squirrelAnimal, rabbitAnimal;
        AnimatorSet animatorSet = new AnimatorSet();
        Rect flowerRect = DisplayUtil.getViewLocation(themeFlower);
        Rect squirrelRect = DisplayUtil.getViewLocation(themeSquirrel);
        Rect rabbitRect = DisplayUtil.getViewLocation(themeRabbit);
        flowerAnimal = ObjectAnimator.ofFloat(themeFlower, "translationY", 0, -flowerRect.height() * 0.5f);
        squirrelAnimal = ObjectAnimator.ofFloat(themeSquirrel, "translationY", 0, -squirrelRect.height());
        rabbitAnimal = ObjectAnimator.ofFloat(themeRabbit, "translationX", 0, rabbitRect.height() * 0.2f);
        animatorSet.playTogether(flowerAnimal, squirrelAnimal, rabbitAnimal);
        animatorSet.setDuration(2000);
        animatorSet.start();
    }

    public void startRecycleAnimal() {
        Rect rec1 = DisplayUtil.getViewLocation(themeBee1);
        Rect rec2 = DisplayUtil.getViewLocation(themeBee2);
        // The first argument differs per bee: bee 1 passes its own width, while bee 2 passes the
        // screen width less its width, e.g. 1920 - 120 = 1800 for a 120 px bee on a 1920 px
        // screen. Both then pass the screen width and their own width.
        themeBee1AnimalUtil = new RecycleAnimalUtils(themeBee1, 40);
        themeBee1AnimalUtil.initAnimalParams(rec1.width(), getDisplayMetrics().widthPixels, rec1.width());
        themeBee1AnimalUtil.startRecycleAniaml();
        themeBee2AnimalUtil = new RecycleAnimalUtils(themeBee2, 50);
        themeBee2AnimalUtil.initAnimalParams(getDisplayMetrics().widthPixels - rec2.width(), getDisplayMetrics().widthPixels, rec2.width());
        themeBee2AnimalUtil.startRecycleAniaml();
    }

    public void bindClick() {
        classifyContent.setOnClickListener(this);
        ageGroupContent.setOnClickListener(this);
        themeBack.setOnClickListener(this);
        // BOTH enables pulling down to reload and pulling up to load more.
        recycleView.setMode(PullToRefreshBase.Mode.BOTH);
        // This first call builds the adapter, and with the empty view set to loading, the grid
        // shows a loading state until the first result.
        showPictureBookList(new ArrayList<PictureBookBean>());
        recycleView.getRefreshableView().setEmptyView(emptyView);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        recycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<QYRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // The last-updated label shows the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(WisDomApplication.getInstance().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setTextTypeface(WisDomApplication.getInstance().getTypeface());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Only an empty grid returns to the loading state; a filled grid keeps its items
                // while page 1 reloads.
                if (pictureBookGridAdapter != null) {
                    if (pictureBookGridAdapter.getItemCount() == 0) {
                        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
                    }
                }
                pictureGridPresenter.queryBookList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // The next page is one past the presenter's current page, e.g. page 3 after page
                // 2.
                pictureGridPresenter.queryBookList(pictureGridPresenter.getBookPageNumber() + 1);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classify_content:
                // Filters are not offered for the original type, so taps on these labels do
                // nothing there.
                if (!huiBenType.equals("original")) {
                    showClassifyFragment();
                }
                break;
            case R.id.age_group_content:
                if (!huiBenType.equals("original")) {
                    showAgeFragment();
                }
                break;
            default:
                // Other views, including the back button, go to onClickViewAnimal in the base
                // class.
                onClickViewAnimal(v);
                break;
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.theme_back:
                finish();
                break;
        }
    }

    /**
     * Number of items already announced to the adapter. It is reset to 0 when an empty list
     * clears the grid.
     */
    private int lastCount;

    /**
     * 设置数据
     */
    public void showPictureBookList(List<PictureBookBean> pictureictureBookBeanList) {
        // The refresh indicator is stopped on every delivery, whether the list is empty or not.
        recycleView.onRefreshComplete();
        if (pictureBookGridAdapter == null) {
            // The grid has four columns; the adapter is created once, and later calls only update
            // its data.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
            pictureBookGridAdapter = new PictureBookGridAdapter(this, pictureictureBookBeanList, huiBenType);
            pictureBookGridAdapter.setOnItemClickListener(this);
            recycleView.getRefreshableView().setLayoutManager(linearLayoutManager);
            recycleView.getRefreshableView().setAdapter(pictureBookGridAdapter);
        } else {
            // An empty result clears the grid and resets lastCount.
            if (pictureictureBookBeanList.size() == 0) {
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                pictureBookGridAdapter.clearData();
                lastCount = 0;
            } else {
                pictureBookGridAdapter.setData(pictureictureBookBeanList);
                // The new list is taken to start with the items already shown, so only the tail is
                // announced. With lastCount 20 and 40 books, 20 items are inserted from position
                // 20, while an equal or shorter list redraws everything.
                if (pictureictureBookBeanList.size() > lastCount) {
                    pictureBookGridAdapter.notifyItemRangeInserted(lastCount, pictureictureBookBeanList.size() - lastCount);
                } else {
                    pictureBookGridAdapter.notifyDataSetChanged();
                }
                lastCount = pictureictureBookBeanList.size();
            }
        }
    }


    /**
     * 接收 PIctureBookEventBus 的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void updatePictureBookEvent(PictureBookEventMessage messageEvent) {
        // what selects the payload: 0 carries an age group, 1 a catalog and 2 a book list, and
        // other values are ignored. For the filters, the label is updated here and the choice is
        // handed to the presenter.
        switch (messageEvent.getWhat()) {
            case 0:
                AgeGroupBean ageGroupBean = messageEvent.getAgeGroupBean();
                ageGroupContent.setText(ageGroupBean.getGradeName());
                pictureGridPresenter.setAgeGroupBean(ageGroupBean);
                break;
            case 1:
                CatalogBean catalogBean = messageEvent.getCatalogBean();
                classifyContent.setText(catalogBean.getCatalogName());
                pictureGridPresenter.setCatalogBean(catalogBean);
                break;
            case 2:
                showPictureBookList(messageEvent.getPictureBookBeanList());
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on return, so an item can be opened again after the introduction screen closes.
        hasClick = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        pictureGridPresenter = null;
        // Both bee loops are stopped and their helpers dropped; the null checks cover a screen
        // destroyed before startRecycleAnimal ran.
        if (themeBee1AnimalUtil != null) {
            themeBee1AnimalUtil.stopRecycleAniaml();
            themeBee1AnimalUtil = null;
        }
        if (themeBee2AnimalUtil != null) {
            themeBee2AnimalUtil.stopRecycleAniaml();
            themeBee2AnimalUtil = null;
        }
    }

    private boolean hasClick;

    @Override
    public void onItemClick(View view, int position) {
        // hasClick blocks further taps until onResume or a failed lookup clears it, so a quick
        // double tap opens only one introduction.
        if (!hasClick) {
            hasClick = true;
            Bundle bundle = new Bundle();
            PictureBookBean bean = pictureGridPresenter.getPictureBookBean(position);
            // A missing bean shows a reload hint and clears hasClick, so the user can tap again.
            if (bean == null) {
                ToastUtils.show("隐藏数据丢了,请重新载入这个页面吧");
                hasClick = false;
            } else {
                bundle.putParcelable("PictureBookBean", bean);
                // The type sent on is the presenter's, which it received in initPresenter.
                bundle.putString("HuiBenType", pictureGridPresenter.getHuiBenType());
                openActivity(IntroductionBookActivity.class, bundle);
            }
        }
    }

    /**
     * 分类
     */
    private void showClassifyFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is built from the presenter's current catalog list and added over the
        // fragment container; the back stack entry lets Back remove it.
        ClassifyFragment classifyFragment = ClassifyFragment.newInstance(pictureGridPresenter.getCatalogBeanList());
        // push_top_in plays on enter and pop enter, and push_top_out on exit and pop exit.
        ft.setCustomAnimations(R.anim.push_top_in, R.anim.push_top_out, R.anim.push_top_in, R.anim.push_top_out);
        ft.add(R.id.fragment, classifyFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * 年龄
     */
    private void showAgeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        AgeFragment ageFragment = AgeFragment.newInstance(pictureGridPresenter.getAgeGroupBeenList());
        // Here push_top_in is given for enter and exit, and push_top_out for pop enter and pop
        // exit.
        ft.setCustomAnimations(R.anim.push_top_in, R.anim.push_top_in, R.anim.push_top_out, R.anim.push_top_out);
        ft.add(R.id.fragment, ageFragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}

/*
 * Shows reading statistics in three switchable tabs: per-book read counts in a two-column grid,
 * per-class totals, and per-student figures for one chosen class. One shared
 * QueryReadStateinfoPresenter fetches the data for all three tabs and keeps the lists. Results
 * arrive as a ReadStateInfoEvent on the main thread, and its what code (0, 1 or 2) picks the show
 * method that copies the matching presenter list into its adapter. lastModulerPosition remembers
 * the highlighted tab so that reselecting it skips the refetch. className carries the class picked
 * in queryClassStudentStateInfo to the student adapter, and a popup of the user's class names
 * chooses which class the student tab loads.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyrevel.ui.DividerGridDecoration;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.ReadStateAdapter;
import com.cyrevel.wisdom.adapter.ReadStateClassAdapter;
import com.cyrevel.wisdom.adapter.ReadStateTeacherAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.TextViewListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.event.ReadStateInfoEvent;
import com.cyrevel.wisdom.presenter.QueryReadStateinfoPresenter;
import com.cyrevel.wisdom.presenter.QueryTeacherClassPresenter;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as click listener for the three tab labels and the class-name area, and as item listener
 * for the class popup list.
 */
public class ReadStateInfoFragment extends BaseFragment implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener {

    @BindView(R.id.function_bar)
    LinearLayout functionBar;
    @BindView(R.id.readState)
    TextView readState;
    @BindView(R.id.readStateClass)
    TextView readStateClass;
    @BindView(R.id.readStateStudent)
    TextView readStateStudent;
    @BindView(R.id.readStateRecycleView)
    PullRefreshRecyclerView readStateRecycleView;
    @BindView(R.id.readStateClassRecycleView)
    PullRefreshRecyclerView readStateClassRecycleView;
    @BindView(R.id.readStateStudentRecycleView)
    PullRefreshRecyclerView readStateStudentRecycleView;
    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView recycleEmptyView;
    @BindView(R.id.readstateTeacherTitle)
    LinearLayout readstateTeacherTitle;
    @BindView(R.id.readstateClassTitle)
    LinearLayout readstateClassTitle;
    @BindView(R.id.classNameLabel)
    TextView classNameLabel;
    @BindView(R.id.class_name_view)
    RelativeLayout classNameView;

    private GridLayoutManager gridLayoutManager;
    private ReadStateAdapter readStateAdapter;
    private ReadStateClassAdapter readStateClassAdapter;
    private ReadStateTeacherAdapter readStateTeacherAdapter;
    private QueryReadStateinfoPresenter readStateinfoPresenter;
    private QueryTeacherClassPresenter queryTeacherClassPresenter;
    /**
     * Each RecyclerView gets its own LinearLayoutManager, because one manager instance cannot be
     * attached to two RecyclerViews at once.
     */
    private LinearLayoutManager linearLayoutManager,linearManager;
    /**
     * Index of the highlighted tab: 0 is book counts, 1 is class statistics, 2 is student reading.
     * It starts at 0 to match the tab whose data onCreateView requests.
     */
    private int lastModulerPosition = 0;
    /**
     * Name of the class last picked in queryClassStudentStateInfo. It is shown in classNameLabel
     * and passed to the student adapter, and stays empty until a class is found.
     */
    private String className="";

    /**
     * Read once in initViews. The popup lists these classes in the same order, so a popup position
     * is also an index into the user module's class list.
     */
    private List<UserModule.ClassInfoListBean> classInfoList;
    private List<String> classNameList;
    private TextViewListAdapter adapter;
    private PopupWindow popupWindow;

    /**
     * Attaches an empty Bundle; no arguments are read back in this class.
     */
    public static ReadStateInfoFragment newInstance() {
        ReadStateInfoFragment fragment = new ReadStateInfoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_readstate_info, container, false);
        ButterKnife.bind(this, view);
        initViews();
        // onCreateView can run again for the same instance when its view is recreated, while
        // registration lasts until onDestroy, so registering again without this check would be an
        // error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindClick();
        // The book-count tab is shown first, so its data is requested here. This call also creates
        // the shared presenter, so later tab switches take the show-cached-then-refetch branch in
        // switchModulerState.
        queryBookStateInfo();
        queryClassList();
        return view;
    }

    private void initViews() {
        // The tab bar is shown only when the user type equals exactly "teacher".
        if (getUserModule().getUserType().equals("teacher")) {
            functionBar.setVisibility(View.VISIBLE);
        } else {
            functionBar.setVisibility(View.GONE);
        }
        readState.setText("阅读数");
        readStateClass.setText("班级统计");
        readStateStudent.setText("学生阅读");
        readState.setTypeface(WisDomApplication.getInstance().getTypeface());
        readStateClass.setTypeface(WisDomApplication.getInstance().getTypeface());
        readStateStudent.setTypeface(WisDomApplication.getInstance().getTypeface());
        // Only the book and class lists are given pull-from-top refresh here; the student list's
        // mode is left unset.
        readStateClassRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        readStateRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        classInfoList=getUserModule().getClassInfoList();
        // Two columns for the book-count grid.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        readStateRecycleView.getRefreshableView().setLayoutManager(gridLayoutManager);
        readStateAdapter = new ReadStateAdapter(getActivity());
        readStateRecycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        readStateRecycleView.getRefreshableView().setAdapter(readStateAdapter);
        readStateClassAdapter=new ReadStateClassAdapter(getActivity());
        linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        readStateClassRecycleView.getRefreshableView().setLayoutManager(linearLayoutManager);
        readStateClassRecycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        readStateClassRecycleView.getRefreshableView().setAdapter(readStateClassAdapter);
        readStateTeacherAdapter=new ReadStateTeacherAdapter(getActivity());
        linearManager=new LinearLayoutManager(getActivity());
        linearManager.setOrientation(LinearLayout.VERTICAL);
        readStateStudentRecycleView.getRefreshableView().setLayoutManager(linearManager);
        readStateStudentRecycleView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        readStateStudentRecycleView.getRefreshableView().setAdapter(readStateTeacherAdapter);
    }

    private void bindClick() {
        readState.setOnClickListener(this);
        readStateClass.setOnClickListener(this);
        readStateStudent.setOnClickListener(this);
        classNameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are passed to the base class's onClickViewAnimal rather than being handled here.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClcik(View v) {
        // Each tab case sets the visibility of the lists and header rows before switchModulerState
        // runs. The header rows are set only here, since switchModulerState toggles the lists
        // alone and does nothing when the tab is unchanged.
        switch (v.getId()) {
            case R.id.class_name_view:
                showClassList();
                break;
            case R.id.readState:
                readStateClassRecycleView.setVisibility(View.GONE);
                readstateClassTitle.setVisibility(View.GONE);
                readstateTeacherTitle.setVisibility(View.GONE);
                readStateStudentRecycleView.setVisibility(View.GONE);
                readStateRecycleView.setVisibility(View.VISIBLE);
                switchModulerState(0);
                break;
            case R.id.readStateClass:
                readStateRecycleView.setVisibility(View.GONE);
                readstateClassTitle.setVisibility(View.VISIBLE);
                readstateTeacherTitle.setVisibility(View.GONE);
                readStateStudentRecycleView.setVisibility(View.GONE);
                readStateClassRecycleView.setVisibility(View.VISIBLE);
                switchModulerState(1);
                break;
            case R.id.readStateStudent:
                readStateRecycleView.setVisibility(View.GONE);
                readstateClassTitle.setVisibility(View.GONE);
                readStateClassRecycleView.setVisibility(View.GONE);
                readstateTeacherTitle.setVisibility(View.VISIBLE);
                readStateStudentRecycleView.setVisibility(View.VISIBLE);
                switchModulerState(2);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh popup on every call: a white container holding a RecyclerView of class names,
     * with this fragment as the item click listener.
     */
    private void showClassList() {
        LinearLayout linearLayout = new LinearLayout(getContext());//添加布局容器
        linearLayout.setBackgroundColor(Color.WHITE);

        // With no classes, no popup is shown and the container created above is dropped.
        if(classInfoList.size()==0){
            return;
        }
        // Rebuilt on every call so that list position i always names classInfoList entry i.
        classNameList=new ArrayList<>();
        for (int i = 0; i <classInfoList.size() ; i++) {
            classNameList.add(classInfoList.get(i).getClassName());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new TextViewListAdapter(getContext(), classNameList);
        adapter.setOnItemClickListener(this);

        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(layoutManager);//给RecyclerView设置布局管理器
        recyclerView.addItemDecoration(
                new DividerGridDecoration(getContext(),R.drawable.recycle_list_divider_b));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(recyclerView);
        // The popup is a fifth of the screen wide and half of it tall; on a 1080 by 1920 screen
        // that is 216 by 960 pixels.
        popupWindow = new PopupWindow(
                linearLayout,
                CommonUtils.getScreenWidth(getActivity())/5,
                CommonUtils.getScreenHeight(getActivity())/2);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, together with setOutsideTouchable, lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(classNameLabel);
        popupWindow.showAtLocation(classNameLabel, Gravity.NO_GRAVITY, 100,100);

    }
    /**
     * 切换不同的模块
     */
    private void switchModulerState(int position) {
        // Reselecting the current tab neither restyles nor refetches. Because lastModulerPosition
        // starts at 0, tapping the first tab right after creation stops here.
        if (lastModulerPosition == position) {
            return;
        }
        lastModulerPosition = position;

        // All three labels are first reset to the unselected style; the chosen case below then
        // gives its label white text and the selected background.
        readState.setBackgroundResource(R.drawable.uc_readstate_btn_shadow_n);
        readState.setTextColor(Color.parseColor("#7b5800"));
        readStateClass.setBackgroundResource(R.drawable.uc_readstate_btn_shadow_n);
        readStateClass.setTextColor(Color.parseColor("#7b5800"));
        readStateStudent.setBackgroundResource(R.drawable.uc_readstate_btn_shadow_n);
        readStateStudent.setTextColor(Color.parseColor("#7b5800"));

        readStateRecycleView.setVisibility(View.GONE);
        readStateClassRecycleView.setVisibility(View.GONE);
        readStateStudentRecycleView.setVisibility(View.GONE);
        switch (position) {
            case 0:
                readStateRecycleView.setVisibility(View.VISIBLE);
                readState.setTextColor(Color.WHITE);
                readState.setBackgroundResource(R.drawable.uc_readstate_btn_shadow_s);
                // When the presenter exists, the tab's cached list is shown at once and then
                // refreshed. The show method also hides or clears what the previous tab left in
                // the shared empty view. When the presenter is null, only the query runs.
                if (readStateinfoPresenter==null){
                    queryBookStateInfo();
                }else {
                    showReadStateAdapter();
                    queryBookStateInfo();
                }

                break;
            case 1:
                readStateClassRecycleView.setVisibility(View.VISIBLE);
                readStateClass.setTextColor(Color.WHITE);
                readStateClass.setBackgroundResource(R.drawable.uc_readstate_btn_shadow_s);
                if (readStateinfoPresenter==null){
                    queryClassStateInfo();
                }else {
                    showReadClassStateAdapter();
                    queryClassStateInfo();
                }

                break;
            case 2:
                readStateStudentRecycleView.setVisibility(View.VISIBLE);
                readStateStudent.setTextColor(Color.WHITE);
                readStateStudent.setBackgroundResource(R.drawable.uc_readstate_btn_shadow_s);
                if (readStateinfoPresenter==null){
                    // Entering the student tab always loads the first class (index 0), which also
                    // resets className and the label, rather than the class last picked in the
                    // popup.
                    queryClassStudentStateInfo(0);
                }else {
                    showReadClassStudnetAdapter();
                    queryClassStudentStateInfo(0);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Creates the shared presenter on first use. The cast requires the host activity to be a
     * BaseActivity. Book counts are queried by school id alone.
     */
    public void queryBookStateInfo() {
        if (readStateinfoPresenter == null) {
            readStateinfoPresenter = new QueryReadStateinfoPresenter((BaseActivity) getActivity());
        }
        String schoolId = getUserModule().getSchoolId();
        readStateinfoPresenter.queryBookStateInfo(schoolId);
    }
    /**
     * Class statistics are queried by both school id and user id, using the same shared presenter.
     */
    public void queryClassStateInfo() {
        if (readStateinfoPresenter == null) {
            readStateinfoPresenter = new QueryReadStateinfoPresenter((BaseActivity) getActivity());
        }
        UserModule userModule=getUserModule();
        String schoolId = userModule.getSchoolId();
        readStateinfoPresenter.queryClassStateInfo(schoolId,userModule.getUserId());
    }
    /**
     * Uses its own presenter, created on first use, to request the current user's classes by user
     * id.
     */
    public void queryClassList(){
        if (queryTeacherClassPresenter==null){
            queryTeacherClassPresenter=new QueryTeacherClassPresenter((BaseActivity) getActivity());
        }
        String userId = getUserModule().getUserId();
        queryTeacherClassPresenter.queryTeacherClass(userId);
    }
    /**
     * Picks the class at posiotion in the user module's class list, so posiotion must lie within
     * that list. For example, posiotion 1 with two classes selects the second class's id and name.
     * className and the label are updated before the id check. With no classes or an empty class
     * id, no request is sent and the student list keeps its old rows.
     */
    public void queryClassStudentStateInfo(int posiotion) {
        if (readStateinfoPresenter == null) {
            readStateinfoPresenter = new QueryReadStateinfoPresenter((BaseActivity) getActivity());
        }
        String classId="";
        UserModule userModule=getUserModule();
        String schoolId=userModule.getSchoolId();
        String userId=userModule.getUserId();
        List<UserModule.ClassInfoListBean> classInfoListBeen=userModule.getClassInfoList();
        if (classInfoListBeen!=null&&classInfoListBeen.size()>0) {
            classId = classInfoListBeen.get(posiotion).getClassId();
            className=classInfoListBeen.get(posiotion).getClassName();
            classNameLabel.setText(className);
        }
        if(TextUtils.isEmpty(classId)){
            return;
        }
        readStateinfoPresenter.queryClassStudnerStateInfo(schoolId,userId,classId);
    }

    /**
     * Delivered on the main thread, so it can update views directly. Any what code other than 0, 1
     * or 2 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readStateEvent(ReadStateInfoEvent readStateInfoEvent) {
        switch (readStateInfoEvent.getWhat()) {
            case 0:
                showReadStateAdapter();
                break;
            case 1:
                showReadClassStateAdapter();
                break;
            case 2:
                showReadClassStudnetAdapter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than when the view is destroyed keeps registration across view
        // recreation, which the isRegistered check in onCreateView relies on.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops the pull-refresh indicator and hides the shared empty view. If the presenter was never
     * created, the adapter is left as it is. An empty list shows the empty view and clears the
     * adapter; otherwise the presenter's list replaces the adapter data.
     */
    private void showReadStateAdapter() {
        readStateRecycleView.onRefreshComplete();
        recycleEmptyView.setVisibility(View.GONE);
        if (readStateinfoPresenter == null) {
            return;
        }
        if (readStateinfoPresenter.getReadStateBookList().size() == 0) {
            recycleEmptyView.setVisibility(View.VISIBLE);
            recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            readStateAdapter.clearData();
            return;
        }
        readStateAdapter.setData(readStateinfoPresenter.getReadStateBookList());
    }
    /**
     * Same steps as showReadStateAdapter, but for the class statistics list and its adapter.
     */
    private void showReadClassStateAdapter() {
        recycleEmptyView.setVisibility(View.GONE);
        readStateClassRecycleView.onRefreshComplete();
        if (readStateinfoPresenter == null) {
            return;
        }
        if (readStateinfoPresenter.getReadStateClassList().size() == 0) {
            recycleEmptyView.setVisibility(View.VISIBLE);
            recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            readStateClassAdapter.clearData();
            return;
        }
        readStateClassAdapter.setData(readStateinfoPresenter.getReadStateClassList());
    }
    /**
     * Same steps for the student list. The current className is passed along with the rows.
     */
    private void showReadClassStudnetAdapter() {
        recycleEmptyView.setVisibility(View.GONE);
        readStateStudentRecycleView.onRefreshComplete();
        if (readStateinfoPresenter == null) {
            return;
        }
        if (readStateinfoPresenter.getReadStateTeacherList().size() == 0) {
            recycleEmptyView.setVisibility(View.VISIBLE);
            recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            readStateTeacherAdapter.clearData();
            return;
        }
        readStateTeacherAdapter.setData((readStateinfoPresenter.getReadStateTeacherList()),className);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position indexes the user module's class list, which has the same order as the popup
        // names. popupWindow is always set by showClassList before any item can be clicked.
        queryClassStudentStateInfo(position);
        popupWindow.dismiss();
    }
}

/*
 * Shows reading split by type as a two-level pie chart with four type buttons, and below it a
 * paged ranking of the books read in the class for the chosen type. The pie data, class and time
 * filters come from the hosting intent, while the ranking comes from the server ten rows per page.
 * Choosing a type, by button or by tapping a first-level slice, goes through setState, which moves
 * the button highlight and restarts paging at page 1. requestTag, mCurrentPage and showLog are
 * shared by the selection path and the network callbacks, which drop replies for a type no longer
 * chosen.
 */
package com.cyrevel.wisdom.structure.user.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.MyFreshListView;
import com.lornevik.widget.PieView2;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.adapter.ReadTypeDetailPgeRankingAdapter;
import com.cyrevel.wisdom.structure.user.bean.UserReadTypeBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadTypeInClassBean;
import com.cyrevel.wisdom.structure.utils.DataTransUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadTypeFragment extends BaseFragment implements
        PieView2.OnPositionSelectedListener, View.OnClickListener, MyFreshListView.OnFreshListener {
    /**
     * Pie levels: FIRST_TAG shows the breakdown over userReadTypeBeenList, and SECOND_TAG shows
     * the sub-list of one entry. The level is stored on the pie with setSelfTag.
     */
    private static final int FIRST_TAG = 1;
    private static final int SECOND_TAG = 2;
    /**
     * Empty-image selector used only by setEmpty. It lies outside the button tags 0 to 3, so it
     * cannot match a real type.
     */
    private static final int PTLJ_TAG = 100;
    private TextView mBTTypeAll;
    private TextView mBTTypeChina;
    private TextView mBTTypeEnglish;
    private TextView mBTTypeSchool;
    private TextView mLastType;
    private PieView2 pieView2;
    private ImageView mIVEmpty;
    /**
     * Buttons in tag order: index 0 is all types and 1 to 3 are single types. The index is the
     * same number that setState and selectFromBT take as a type.
     */
    private List<TextView> mTypeList;
    private boolean canClick = true;
    private int mPieTag;//首笔还是次笔
    private String year, season, month, week;
    private String userId, schoolId, identify, classId;
    private ArrayList<UserReadTypeBean> userReadTypeBeenList;
    /**
     * Type tag of the current ranking query, which the callbacks compare with the tag they were
     * sent with.
     */
    private int requestTag;
    private RetrofitService mNormalRetrofit;
    /**
     * Tag of the highlighted button. It starts at 0 to match mLastType being the all-types button.
     */
    private int mLastTypeTag;
    //recycler
    private ArrayList<UserReadTypeInClassBean> mDataList;
    private MyFreshListView mListView;
    private ReadTypeDetailPgeRankingAdapter mAdapter;
    /**
     * Lets onNoMore toast only once per type selection; initBeforeRequest sets it back.
     */
    private boolean showLog = true;
    /**
     * Last page asked for, where 0 means none yet. onLoadMore increments it before requesting, so
     * the first request is page 1.
     */
    private int mCurrentPage;


    public static ReadTypeFragment newInstance() {
        ReadTypeFragment sampleFragment = new ReadTypeFragment();
        sampleFragment.initLayoutId(R.layout.fragment_read_type);
        return sampleFragment;
    }

    /**
     * Binds the views and tags each type button with its position in mTypeList, which onClick
     * reads back as the type to select.
     */
    @Override
    protected void initView() {
        FontUtils.setFontType((TextView) mRootView.findViewById(R.id.welcome_tv));

        mListView = (MyFreshListView) mRootView.findViewById(R.id.list_view);
        mListView.setOnFreshListener(this);

        mIVEmpty = (ImageView) mRootView.findViewById(R.id.empty_image);
        pieView2 = (PieView2) mRootView.findViewById(R.id.pie_view);
        pieView2.setOnSelectedListener(this);

        pieView2.setBgColor(getResources().getColor(R.color.bg_color_user_center_2));
        pieView2.setTextColor(getResources().getColor(R.color.text_user_center_orange));
        int textSize = 1 * getResources().getDimensionPixelSize(R.dimen.text_size_pie);
        pieView2.setTextSize(textSize);

        mBTTypeAll = (TextView) mRootView.findViewById(R.id.type_all);
        mBTTypeChina = (TextView) mRootView.findViewById(R.id.type_chinese);
        mBTTypeEnglish = (TextView) mRootView.findViewById(R.id.type_english);
        mBTTypeSchool = (TextView) mRootView.findViewById(R.id.type_school);
        mLastType = mBTTypeAll;

        mTypeList = new ArrayList<>();
        mTypeList.add(mBTTypeAll);
        mTypeList.add(mBTTypeChina);
        mTypeList.add(mBTTypeEnglish);
        mTypeList.add(mBTTypeSchool);

        for (int i = 0; i < mTypeList.size(); i++) {
            mTypeList.get(i).setTag(i);
            mTypeList.get(i).setOnClickListener(this);
        }

    }


    @Override
    protected void initDataBeforeView() {
        // May be null; selectFromBT checks for that before searching it.
        userReadTypeBeenList = (ArrayList<UserReadTypeBean>) mIntent.getSerializableExtra("listData");
        UserModule user = UserModelManger.getInstance().getUserModel();
        userId = user.getUserId();
        schoolId = user.getSchoolId();
        identify = user.getUserIdentify();
        UserModule.ClassInfoListBean classInfo = mIntent.getParcelableExtra("classData");
        year = mIntent.getStringExtra("year");
        season = mIntent.getStringExtra("season");
        month = mIntent.getStringExtra("month");
        week = mIntent.getStringExtra("week");
        // Without class data, classId stays null and is sent as null in the ranking request.
        if (classInfo != null) {
            classId = classInfo.getClassId();
        }
    }

    /**
     * The Retrofit service is fetched before onLoadMore because queryBookReadRanking uses it. This
     * first load asks for page 1 of the all-types ranking, since requestTag starts at 0.
     */
    @Override
    protected void initData() {
        initFirstLevelData();
        mNormalRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        onLoadMore();
    }

    private void initFirstLevelData() {
        List<PieView2.PieViewDataBean> pieViewList = DataTransUtils.transToPieData1(userReadTypeBeenList);
        // An empty conversion shows the first-level empty image instead of the pie.
        if (pieViewList.size() > 0) {
            displayPie(pieViewList, FIRST_TAG);
        } else {
            setEmpty(FIRST_TAG, 0);
        }
    }

    private void displayPie(List<PieView2.PieViewDataBean> pieViewList, int pieTag) {
        mIVEmpty.setVisibility(View.GONE);
        pieView2.setVisibility(View.VISIBLE);
        pieView2.setSelfTag(pieTag);
        pieView2.initData(pieViewList);
    }

    @Override
    public void onPieSelect(int position, int tag) {
        setSelectPieState(position, tag, false);
    }

    /**
     * On a slice tap, only a first-level slice drills down: position indexes userReadTypeBeenList,
     * its sub-list becomes the second-level pie, and setState highlights the matching button and
     * restarts the query. A second-level slice tap does nothing. For a button, onClick has already
     * called setState, so it is skipped here.
     */
    public void setSelectPieState(int position, int tag, boolean isBtnClick) {
        if (isBtnClick || tag != SECOND_TAG) {
            UserReadTypeBean userReadTypeBean = userReadTypeBeenList.get(position);
            List<PieView2.PieViewDataBean> pieViewList = DataTransUtils.transToPieData2(userReadTypeBean.getSubList());
            displayPie(pieViewList, SECOND_TAG);
            if (!isBtnClick) {//pie点击触发  默认正确
                setState(userReadTypeBean.getTypeTag());
            }
        }
    }

    /**
     * Restarts the ranking query and then swaps highlights: type 0 uses style 1, type 3 uses style
     * 3, and types 1 and 2 use style 2. The previous button gets the white variant of its own
     * style. type must be 0 to 3 because it indexes mTypeList.
     */
    public void setState(int type) {
        initBeforeRequest(type);
        TextView textView = mTypeList.get(type);
        int textBgRes = R.drawable.bg_read_type_2;
        if (type == 0) {
            textBgRes = R.drawable.bg_read_type_1;
        } else if (type == 3) {
            textBgRes = R.drawable.bg_read_type_3;
        }
        textView.setBackgroundResource(textBgRes);
        textView.setTextColor(Color.WHITE);
        //  还原上次
        int bgRes = R.drawable.bg_read_type_white_2;
        if (mLastTypeTag == 0) {
            bgRes = R.drawable.bg_read_type_white_1;
        } else if (mLastTypeTag == 3) {
            bgRes = R.drawable.bg_read_type_white_3;
        }
        mLastType.setBackgroundResource(bgRes);
        mLastType.setTextColor(getResources().getColor(R.color.text_color_read_type_in_fragment));
        this.mLastType = textView;
        this.mLastTypeTag = type;
    }

    /**
     * A tap on the button already selected is ignored. canClick is set back at the end because the
     * whole selection runs synchronously within the click.
     */
    @Override
    public void onClick(View v) {
        if (!canClick) {
            return;
        }
        canClick = false;
        int tag = (int) v.getTag();
        if (tag == mLastTypeTag) {
            canClick = true;
            return;
        }
        setState(tag);
        selectFromBT(tag);
        canClick = true;
    }


    /**
     * Tag 0 redraws the first-level pie. Any other tag is looked up by typeTag in
     * userReadTypeBeenList: a match becomes a second-level pie, while no match shows a per-type
     * empty image and clears the ranking rows.
     */
    private void selectFromBT(int tag) {
        if (tag == 0) {
            initFirstLevelData();
            return;
        } else {
            boolean isFind = false;
            for (int i = 0; userReadTypeBeenList != null && i < userReadTypeBeenList.size(); i++) {
                isFind = userReadTypeBeenList.get(i).getTypeTag() == tag;
                if (isFind) {
                    setSelectPieState(i, SECOND_TAG, true);
                    break;
                }
            }

            // some schools show a different empty image for type 3
            if (!isFind) {
                int emptyTag = tag;
                if (emptyTag == 3) {
                    // For example, with tag 3 and schoolId "521", emptyTag becomes PTLJ_TAG, so
                    // setEmpty picks pie_2_lianjian. Schools "2006", "2008" and any others keep 3.
                    if (TextUtils.equals("521", schoolId)) {
                        emptyTag = PTLJ_TAG;
                    } else if (TextUtils.equals("2006", schoolId) || TextUtils.equals("2008", schoolId)) {//特殊学校
                        emptyTag = 3;
                    }
                }
                setEmpty(SECOND_TAG, emptyTag);

                // The list exists only after a page has loaded. Emptying it in place keeps the
                // adapter attached.
                if (mDataList != null && mAdapter != null) {
                    mDataList.removeAll(mDataList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Resets paging for a new type: the page counter goes to 0, the no-more toast and the list's
     * no-more state are reset, and then page 1 is loaded.
     */
    private void initBeforeRequest(int tag) {
        this.requestTag = tag;
        mCurrentPage = 0;
        showLog = true;
        mListView.setNoMre(false);
        onLoadMore();
    }

    /**
     * With FIRST_TAG, the image depends on whether identify is "2B". Otherwise type picks the
     * image, and a type other than 1, 2, 3 or PTLJ_TAG leaves the resource id at 0.
     */
    private void setEmpty(int tag, int type) {
        mIVEmpty.setVisibility(View.VISIBLE);
        pieView2.setVisibility(View.GONE);
        int empty = 0;
        if (tag == FIRST_TAG) {
            if (TextUtils.equals("2B", identify)) {
                empty = R.mipmap.pie_1_2b;
            } else {
                empty = R.mipmap.pie_1_2c;
            }
        } else if (type == 1) {
            empty = R.mipmap.pie_2_chinese;
        } else if (type == 2) {
            empty = R.mipmap.pie_2_english;
        } else if (type == 3) {
            empty = R.mipmap.pie_2_school;
        } else if (type == PTLJ_TAG) {
            empty = R.mipmap.pie_2_lianjian;
        }
        mIVEmpty.setImageResource(empty);
    }


    // -------------------------------读书排行 接口获取---------------------------------
    public void queryBookReadRanking(final int pageNum) {
        // Type 0 is sent as an empty typeTag, so all types are asked for. For example, requestTag
        // 2 is sent as "2".
        String typeTag = requestTag == 0 ? "" : (requestTag + "");
        // Snapshot of the type this request is for, compared in both callbacks.
        final int sentTag = requestTag;
        mNormalRetrofit.queryClassBookRankList(classId, typeTag, year, season, month, week, 10, pageNum).enqueue(new BaseCallback<BaseResponse2<UserReadTypeInClassBean>>() {
            @Override
            public void onSuccess(BaseResponse2<UserReadTypeInClassBean> response) {
                if (sentTag != requestTag) {
                    return;
                }
                mListView.setCanFresh(true);
                ArrayList<UserReadTypeInClassBean> dataList = (ArrayList<UserReadTypeInClassBean>) response.getData();
                // Fewer than the 10 rows requested, or no data, marks this as the last page.
                mListView.setNoMre(dataList == null || dataList.size() < 10);
                // The page number of the request decides whether this data replaces the list or
                // is appended. Responses for a type that is no longer selected are ignored.
                if (pageNum == 1) {
                    mDataList = dataList;
                    mAdapter = new ReadTypeDetailPgeRankingAdapter(getActivity(), mDataList);
                    mListView.setAdapter(mAdapter);
                } else {
                    mDataList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (sentTag != requestTag) {
                    return;
                }
                mListView.setCanFresh(true);
                // A failed page is undone so the next load-more asks for it again.
                if (mCurrentPage > 0) {
                    mCurrentPage--;
                }
            }
        });
    }


    /**
     * Runs for the first load, after each type reset, and when the list asks for more. For
     * example, after a reset mCurrentPage goes from 0 to 1, and the next load-more asks for page
     * 2.
     */
    @Override
    public void onLoadMore() {
        mCurrentPage++;
        queryBookReadRanking(mCurrentPage);
    }

    /**
     * Toasts that there is no more data, but only once until the next type selection.
     */
    @Override
    public void onNoMore() {
        if (showLog) {
            showLog = false;
            ToastUtils.show("没有更多了");
        }
    }

}

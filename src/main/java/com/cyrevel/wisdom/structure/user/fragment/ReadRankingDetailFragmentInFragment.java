/*
 * Paged list of one student's reading details for a period. The host passes the student and period
 * in through initStudentId and initDate. initData then loads page 1 through onLoadMore, and each
 * later onLoadMore fetches ten more records for mCurrentPage. The first page builds the adapter
 * and later pages append to it.
 */
package com.cyrevel.wisdom.structure.user.fragment;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.adapter.ReadRankingDetail2Adapter;
import com.cyrevel.wisdom.structure.user.bean.NewStudentReadDetailBean;
import com.cyrevel.wisdom.structure.user.bean.StudentReadDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ReadRankingDetailFragmentInFragment extends BaseListFragment {


    private ReadRankingDetail2Adapter mAdapter;
    private List<StudentReadDetailBean> mDataList;
    private RetrofitService mNormalRetrofit;
    private String userId;
    private String studentId;
    private String year;
    private String season;
    private String month;
    private String week;

    public static ReadRankingDetailFragmentInFragment newInstance() {
        ReadRankingDetailFragmentInFragment fragment = new ReadRankingDetailFragmentInFragment();
        // Turns off the base list's padding for this embedded list.
        fragment.hasPadding = false;
        return fragment;
    }

    @Override
    protected void initData() {
        mNormalRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        userId = UserModelManger.getInstance().getUserId();
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Sends the student id and period that were set before initData ran. If they were never
        // set, the request goes out with nulls.
        mNormalRetrofit.queryStudentReadDetail(studentId, year, season, month, week, 10, mCurrentPage).enqueue(new BaseCallback<NewBaseResponse<NewStudentReadDetailBean>>(false) {
            @Override
            public void onSuccess(NewBaseResponse<NewStudentReadDetailBean> response) {
                setCanFresh(true);
                // Compares against the page count on the response data itself; for example, page 2
                // of 2 sets no-more.
                if (mCurrentPage >= response.getData().getPages()) {
                    setNoMore(true);
                }
                ArrayList<StudentReadDetailBean> list = (ArrayList<StudentReadDetailBean>) response.getData().getList();
                // Page 1 replaces the list and adapter, and later pages append and notify. This
                // relies on page 1 having loaded successfully first.
                if (mCurrentPage == 1) {
                    mDataList = list;
                    mAdapter = new ReadRankingDetail2Adapter(getActivity(), mDataList);
                    setAdapter(mAdapter);
                } else {
                    mDataList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                setCanFresh(true);
                // After a failure mCurrentPage is lowered by one, so the next load retries that
                // page.
                mCurrentPage--;
                ToastUtils.show(message);
            }
        });

    }

    /**
     * Must be called before the fragment's initData, which starts the first request.
     */
    public void initStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void initDate(String year, String season, String month, String week) {
        this.year = year;
        this.season = season;
        this.month = month;
        this.week = week;
    }
}

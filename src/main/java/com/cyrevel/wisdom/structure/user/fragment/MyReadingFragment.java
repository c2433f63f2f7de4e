/*
 * Shows the signed-in user's reading records as a paged list and opens a book's introduction when
 * a row is tapped. initData sets up the service and user id, then calls onLoadMore for the first
 * page. Each later onLoadMore asks for the next ten records using the base list's mCurrentPage.
 * Taps share the canClick flag with a Handler that sets it back after a short delay.
 */
package com.cyrevel.wisdom.structure.user.fragment;

import android.os.Handler;
import android.os.Message;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.adapter.MyReadingAdapter;
import com.cyrevel.wisdom.structure.user.bean.MyReadingBean;
import com.cyrevel.wisdom.structure.user.bean.NewMyReadingBean;

import java.util.ArrayList;
import java.util.List;

public class MyReadingFragment extends BaseListFragment implements MyReadingAdapter.OnItemClickListener {

    private MyReadingAdapter mAdapter;
    private List<MyReadingBean> mDataList;
    private RetrofitService mNormalRetrofit;
    private String userId;


    public static MyReadingFragment newInstance() {
        return new MyReadingFragment();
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
        // Requests ten records per page for mCurrentPage. The callback runs later, so mCurrentPage
        // is read when the response arrives, not when the request was sent.
        mNormalRetrofit.queryMyReadRecord(userId, 10, mCurrentPage).enqueue(new BaseCallback<NewBaseResponse<NewMyReadingBean>>(false) {
            @Override
            public void onSuccess(NewBaseResponse<NewMyReadingBean> response) {
                setCanFresh(true);
                // Marks the end of the list once the current page reaches the server's page count.
                // For example, with pages = 3, loading page 3 sets no-more.
                if (mCurrentPage >= response.getData().getPageInfo().getPages()) {
                    setNoMore(true);
                }
                ArrayList<MyReadingBean> list = (ArrayList<MyReadingBean>) response.getData().getPageInfo().getList();
                // Page 1 replaces the list and builds a fresh adapter, so a refresh starts clean.
                // Later pages append to the same list and only notify the adapter, which relies on
                // page 1 having built it first.
                if (mCurrentPage == 1) {
                    mDataList = list;
                    mAdapter = new MyReadingAdapter(getActivity(), mDataList);
                    mAdapter.setOnItemClickListener(MyReadingFragment.this);
                    setAdapter(mAdapter);
                } else {
                    mDataList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                setCanFresh(true);
                // Lowers mCurrentPage by one after a failure, so the next onLoadMore asks again
                // from the page that failed rather than skipping it.
                mCurrentPage--;
                ToastUtils.show(message);
            }
        });

    }

    /**
     * Blocks repeated taps. It is cleared on the first tap and set back by the handler about 500
     * ms later.
     */
    boolean canClick = true;

    @Override
    public void onItemClick(MyReadingBean myReadingBean) {
        if (canClick) {
            canClick = false;
            // Schedules the re-enable before opening the screen, so taps in the next 500 ms are
            // ignored and cannot open the book twice.
            handler.sendEmptyMessageDelayed(0, 500);
            IntroductionBookActivity.openActivity(getActivity(), myReadingBean.getBookId() + "");
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };
}

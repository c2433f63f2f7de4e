/*
 * Lists the books of one series in a four-column grid, with pull-down refresh and pull-up paging
 * at 20 per request. The series bean comes from the intent extras; without it the screen shows a
 * toast and finishes before any view is set up. Unlike the album screen, the page counter is kept
 * locally. onGetData clears the list when the counter is 0 and increments the counter after each
 * page is appended. Tapping a book opens IntroductionBookActivity once, and the click gate reopens
 * on resume.
 */
package com.cyrevel.wisdom.structure.picturebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.autolayout.AutoLayoutConifg;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.picturebook.adapter.HuibenGridShowAdapter;
import com.cyrevel.wisdom.structure.picturebook.bean.IHuiBeanGridBean;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class PictureBookSeriesActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, ScaleImageView.OnScaleViewClickListener {


    private PullRefreshRecyclerView mPullLayout;
    private RecyclerView mRecyclerView;


    private HuibenGridShowAdapter mAdapter;
    private SeriesBean mSeriesBean;
    private String mType;
    private List<IHuiBeanGridBean> mDataList;

    /**
     * Counts pages appended so far, starting at 0; the next request asks for mCurrentPage + 1.
     */
    private int mCurrentPage;
    private String mUserId;
    private RetrofitService mRetrofit;

    private void findView() {
        mPullLayout = findViewById(R.id.pullRefushRecyclerView);
        mRecyclerView = mPullLayout.getRefreshableView();
    }

    private boolean canClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_book_series);
        getExtra();
        // Checked before findView, initView and initData, so on this path nothing dereferences
        // mSeriesBean or the views.
        if (mSeriesBean == null) {
            ToastUtils.show("数据错误，请稍后重试");
            finish();
        } else {
            findView();
            initView();
            initData();
        }
    }

    private void getExtra() {
        mSeriesBean = (SeriesBean) getIntent().getSerializableExtra("SeriesBean");
        mType = getIntent().getStringExtra("HuiBenType");
    }


    private void initData() {
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        mUserId = getUserModule().getUserId();
        // The counter is still 0 here, so the first load asks for page 1.
        query(mCurrentPage + 1);
    }

    private void query(int currentPage) {
        mRetrofit.querySeriesDetail(mUserId, mSeriesBean.getId() + "", 1, currentPage, 20).enqueue(new BaseCallback<BaseResponse<NewPictureBookBean.BookInfosBean>>() {
            @Override
            public void onSuccess(BaseResponse<NewPictureBookBean.BookInfosBean> response) {
                // The response's page number is not read; advancing relies entirely on onGetData.
                onGetData((ArrayList) response.getData().getList());
                mPullLayout.onRefreshComplete();
            }

            @Override
            public void onFailed(int state, String message) {
                mPullLayout.onRefreshComplete();
            }
        });
    }

    /**
     * Example: pull-down sets the counter to 0, the response clears the list and appends, and the
     * counter becomes 1, so the next pull-up asks for page 2. A failed request never reaches here,
     * so the counter stays put and the same page is retried.
     */
    private void onGetData(ArrayList<PictureBookBean> pictureBookList) {
        if (mCurrentPage == 0) {
            // Removing the list from itself empties it in place. The adapter holds this same list
            // object, so it must be changed in place and then notified.
            mDataList.removeAll(mDataList);
        }
        mDataList.addAll(pictureBookList);
        mAdapter.notifyDataSetChanged();
        mCurrentPage++;
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        mPullLayout.setMode(PullToRefreshBase.Mode.BOTH);
        mPullLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Created before any query can complete, and this exact instance is shared with the
        // adapter.
        mDataList = new ArrayList<>();
        mAdapter = new HuibenGridShowAdapter(this, mDataList, this);
        mRecyclerView.setAdapter(mAdapter);
        View bgView = findViewById(R.id.bg_view);
        if (AutoLayoutConifg.getInstance().getAspectRatio() < 1.5) {
            bgView.setBackgroundResource(R.drawable.picture_grid_middle_layer_4x3);
        } else {
            bgView.setBackgroundResource(R.drawable.picture_grid_middle_layer_16x9);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onScaleViewClick(ScaleImageView view) {
        PictureBookBean data = (PictureBookBean) view.getObject();
        if (data == null) {
            ToastUtils.show("数据丢失了,请重新载入这个页面吧");
            return;
        }
        Intent intent = new Intent(this, IntroductionBookActivity.class);
        intent.putExtra("HuiBenType", mType);
        intent.putExtra("PictureBookBean", data);
        // Only the start of the activity is gated; the gate stays closed until onResume, so
        // repeated taps before leaving open one screen.
        if (canClick) {
            canClick = false;
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentPage = 0;
        query(mCurrentPage + 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query(mCurrentPage + 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on return from the book screen, letting the next tap through.
        canClick = true;
    }
}

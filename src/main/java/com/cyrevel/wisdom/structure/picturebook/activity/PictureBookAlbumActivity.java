/*
 * Shows one picture-book album: a paged grid of its books, a switchable list of introduction
 * images, and a pay bar shown only while the album is unpaid. Every onResume reloads page 1 from
 * the series-detail service. Pull-down and pull-up refresh page through it 20 items at a time,
 * driven by the page number the server returns. Each response's pay flag toggles the pay bar and
 * the adapter. The first flag and the latest flag are kept, so closing can hand the album id back
 * with RESULT_OK when the album became paid while open. The pay button and grid cells share a 500
 * ms click gate; a cell without a book opens PayAlbumActivity, and the pay button sends logged-out
 * users to login first.
 */
package com.cyrevel.wisdom.structure.picturebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.autolayout.AutoLayoutConifg;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.picturebook.adapter.HuibenAlbumAdapter;
import com.cyrevel.wisdom.structure.picturebook.adapter.ImageListShowAdapter;
import com.cyrevel.wisdom.structure.picturebook.bean.IHuiBeanGridBean;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.widget.RadioGroup;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class PictureBookAlbumActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, ScaleImageView.OnScaleViewClickListener, View.OnClickListener, RadioGroup.OnCheckListener {

    private PullRefreshRecyclerView mPullLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewIntroduce;
    private RelativeLayout mLLPay;

    private String mType;
    private HuibenAlbumAdapter mAdapter;
    private List<IHuiBeanGridBean> mDataList;

    /**
     * Page number last reported by the server, 0 before any load or after pull-down; the next
     * request always asks for mCurrentPage + 1.
     */
    private int mCurrentPage = 0;
    private TextView mTVBookNum, mTVPrice;
    private String mUserId;
    private RetrofitService mRetrofit;
    private PictureBookAlbumBean mAlbumBean;
    /**
     * The pay result itself is not read; pay status is refreshed by the onResume reload that
     * follows the return from PayAlbumActivity.
     */
    private static final int REQUEST_PAY = 101;
    /**
     * Null until the first successful response, then fixed to that response's pay flag.
     * payNowState holds the flag of each later response and stays null if only one arrived.
     */
    private Boolean payOriginState;
    private Boolean payNowState;
    private RadioGroup mRadioGroup;
    private List<String> mIntroduceUrlList;

    /**
     * Cleared by a click and restored by the handler message 500 ms later, so a double tap opens
     * only one screen.
     */
    private boolean canClick = true;

    /**
     * Any message reopens clicks; the message content is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    private void findView() {
        mRadioGroup = findViewById(R.id.radio_group);
        mRecyclerViewIntroduce = findViewById(R.id.recycler_view);
        mPullLayout = findViewById(R.id.pullRefushRecyclerView);
        mTVBookNum = findViewById(R.id.text1);
        mTVPrice = findViewById(R.id.text5);
        mLLPay = findViewById(R.id.rel_pay);
        mRecyclerView = mPullLayout.getRefreshableView();
    }

    private boolean isViewCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictrue_book_album);
        getExtra();
        findView();
        initView();
        initData();
    }

    private void getExtra() {
        mType = getIntent().getStringExtra("HuiBenType");
        mAlbumBean = (PictureBookAlbumBean) getIntent().getSerializableExtra("PictureBookAlbumBean");
        // The album extra is required, since it is dereferenced right away and every later step
        // reads it.
        mIntroduceUrlList = mAlbumBean.getIntroduceImgs();
    }

    private void initData() {
        // mRetrofit is set here in onCreate, before onResume issues the first query.
        mUserId = getUserModule().getUserId();
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        mAdapter = new HuibenAlbumAdapter(this, mDataList, this);
        // Keyword and grade are joined with a full-width space.
        mAdapter.setKeyWord(mAlbumBean.getKeyword() + "　" + mAlbumBean.getSeriesGrade());
        ImageListShowAdapter introduceAdapter = new ImageListShowAdapter(this, mIntroduceUrlList);
        mRecyclerViewIntroduce.setAdapter(introduceAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void query(int currentPage) {
        // The user id is re-read on each query, so a login made from this screen is used once the
        // user returns.
        mUserId = getUserModule().getUserId();
        mRetrofit.querySeriesDetail(mUserId, mAlbumBean.getId() + "", 0, currentPage, 20).enqueue(new BaseCallback<BaseResponse<NewPictureBookBean.BookInfosBean>>() {
            @Override
            public void onSuccess(BaseResponse<NewPictureBookBean.BookInfosBean> response) {
                // Paging follows the server: for example, a response with pageNum 2 makes the next
                // pull-up request page 3.
                mCurrentPage = response.getData().getPageNum();
                boolean nowIsPay = response.isPay();
                // Only the first response sets the original state; all later ones update
                // payNowState.
                if (payOriginState == null) {
                    payOriginState = nowIsPay;
                } else {
                    payNowState = nowIsPay;
                }
                if (nowIsPay) {
                    mLLPay.setVisibility(View.GONE);
                } else {
                    mLLPay.setVisibility(View.VISIBLE);
                }
                mAdapter.setIsPay(nowIsPay);
                // Page 1 replaces the adapter contents and later pages append. Because onResume
                // always loads page 1, returning to this screen resets the list.
                if (mCurrentPage == 1) {
                    mAdapter.setData((ArrayList) response.getData().getList());
                } else {
                    mAdapter.addData((ArrayList) response.getData().getList());
                }
                mPullLayout.onRefreshComplete();
            }

            @Override
            public void onFailed(int state, String message) {
                // Failure only stops the spinner. The page counter and pay state are untouched, so
                // the next pull retries the same page.
                mPullLayout.onRefreshComplete();
            }
        });
    }

    private void initView() {
        findViewById(R.id.rel_bt_pay).setOnClickListener(this);
        mLLPay.setVisibility(View.GONE);
        setPrice();
        mRadioGroup.setOnCheckListener(this);
        mPullLayout.setMode(PullToRefreshBase.Mode.BOTH);
        mPullLayout.setOnRefreshListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();//关闭
            }
        });
        View bgView = findViewById(R.id.bg_view);
        // Ratio below 1.5 (4:3 is about 1.33) picks the 4x3 background; 16:9, about 1.78, picks
        // the other.
        if (AutoLayoutConifg.getInstance().getAspectRatio() < 1.5) {
            bgView.setBackgroundResource(R.drawable.picture_grid_middle_layer_4x3);
        } else {
            bgView.setBackgroundResource(R.drawable.picture_grid_middle_layer_16x9);
        }
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 fills all 4 columns as a header row; every other item takes one
                // column, giving four books per row.
                return position == 0 ? 4 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerViewIntroduce.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setPrice() {
        mTVPrice.setText(mAlbumBean.getSalePrice() + "元");
        mTVBookNum.setText("共" + mAlbumBean.getCount() + "本");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting first makes the request ask for page 1, and the returned pageNum 1 then
        // replaces the list.
        mCurrentPage = 0;
        query(mCurrentPage + 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query(mCurrentPage + 1);
    }

    @Override
    public void onScaleViewClick(ScaleImageView view) {
        if (canClick) {
            canClick = false;
            handler.sendEmptyMessageDelayed(0, 500);
            view.getId();
            PictureBookBean pictureBookBean = (PictureBookBean) view.getObject();
            // A cell carrying no book leads to payment, with no login check on this path.
            if (pictureBookBean == null) {
                openPayActivity();
            } else {
                Intent intent = new Intent(this, IntroductionBookActivity.class);
                intent.putExtra("HuiBenType", mType);
                intent.putExtra("PictureBookBean", pictureBookBean);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (canClick) {
            canClick = false;
            handler.sendEmptyMessageDelayed(0, 500);
            if (v.getId() == R.id.rel_bt_pay) {
                // LoginActivity is started without a result; the next onResume reload picks up the
                // new login.
                if (UserModelManger.getInstance().getUserModel().isLogin()) {
                    openPayActivity();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so it is both the initial load and the
        // refresh after returning from the pay, login or book screens.
        query(1);
    }

    private void openPayActivity() {
        //点击支付
        Intent payActivityIntent = new Intent(this, PayAlbumActivity.class);
        payActivityIntent.putExtra("PictureBookAlbumBean", mAlbumBean);
        startActivityForResult(payActivityIntent, REQUEST_PAY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void closeActivity() {
        // A result is set only when the first observed state was unpaid and a later response said
        // paid. For example, false then true returns albumId; starting paid, or getting no second
        // response, finishes with no result.
        if (payOriginState != null && !payOriginState) {//原始未支付，花钱
            if (payNowState != null && payNowState) {
                Intent intent = new Intent();
                intent.putExtra("albumId", mAlbumBean.getId());
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    @Override
    public void onChecked(ScaleImageView v, int viewId) {
        // Id 1 shows the introduction images; any other id shows the book grid.
        if (viewId == 1) {
            mRecyclerViewIntroduce.setVisibility(View.VISIBLE);
            mPullLayout.setVisibility(View.GONE);
        } else {
            mRecyclerViewIntroduce.setVisibility(View.GONE);
            mPullLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null bean is ignored. HuiBenType is taken from the bean's series type.
     */
    public static void openActivity(Activity activity, PictureBookAlbumBean bean) {
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureBookAlbumActivity.class);
        intent.putExtra("HuiBenType", bean.getSeriesType());
        intent.putExtra("PictureBookAlbumBean", bean);
        activity.startActivity(intent);
    }

    /**
     * Same as openActivity, but the caller receives albumId when the album is bought here.
     */
    public static void openActivityForResult(Activity activity, PictureBookAlbumBean bean, int requestCode) {
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureBookAlbumActivity.class);
        intent.putExtra("HuiBenType", bean.getSeriesType());
        intent.putExtra("PictureBookAlbumBean", bean);
        activity.startActivityForResult(intent, requestCode);
    }
}

/*
 * Shows a paged ranking list for one book, clears and reloads it on pull-to-refresh, and fetches
 * the next page on load-more. load() asks the service for one page at a time, and setData appends
 * each page to the datas list that the adapter is built on. A row tap goes through listen() to the
 * listening screen; canClick blocks repeat jumps until onResume() clears it. The start-record
 * button only closes the dialog, while the cancel button finishes the host activity with
 * RESULT_OK.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dub.adapter.DubRankAdapter;
import com.cyrevel.wisdom.structure.dub.bean.DubRankBean;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.RecyclerViewUtils2;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class DubRankDialog extends BaseDialog implements ScaleImageView.OnScaleViewClickListener {
    public static final int REQUEST_RECORD_RANK = 0x1;
    private TextView mTVTitle, mTVCancel, mTVStartRecord;
    private RecyclerView mRecyclerView;
    private DubRankAdapter adapter;
    private String bookId;
    private List<DubRankBean> datas;
    private XRefreshView xrefreshview;
    private ScaleImageView mCancel, mStartRecord;
    /**
     * Number of the last requested page. load() increments it before each request, so the first
     * request asks for page 1, and failed requests decrement it so the next call asks for the same
     * page again.
     */
    private int currentPos = 0;
    private boolean isEva;
    private RetrofitService retrofitService;
    private String userId;
    /**
     * Guards listen() so one tap cannot open the listening screen twice; it stays false after a
     * jump until onResume() sets it back.
     */
    private boolean canClick = true;

    public DubRankDialog(@NonNull Context context, String bookId, boolean isEva) {
        super(context, R.layout.activity_dub_rank, R.style.dialog);
        this.bookId = bookId;
        // Call.enqueue is asynchronous, so the callback runs after this constructor returns, and
        // isEva is already set when setData builds the adapter.
        load();
        setCancelable(false);
        setCanClickBGDismiss(false);
        this.isEva = isEva;
    }

    private void findView() {
        mTVTitle = ((TextView) findViewById(R.id.title));
        mTVCancel = ((TextView) findViewById(R.id.cancel_text));
        mTVStartRecord = ((TextView) findViewById(R.id.start_record_text));
        mRecyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        xrefreshview = ((XRefreshView) findViewById(R.id.xrefreshview));
        mCancel = ((ScaleImageView) findViewById(R.id.cancel));
        mStartRecord = ((ScaleImageView) findViewById(R.id.start_record));
    }

    @Override
    protected void initView() {
        findView();
        FontUtils.setFontType(mTVCancel);
        FontUtils.setFontType(mTVTitle);
        FontUtils.setFontType(mTVStartRecord);
        mStartRecord.setOnScaleViewClickListener(this);
        mCancel.setOnScaleViewClickListener(this);
        com.cyrevel.wisdom.structure.utils.RecyclerViewUtils2.initPullRecyclerView(mContext, xrefreshview, mRecyclerView, new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 and emptying the shared list makes the next load() request page 1
                // and rebuild the rows instead of adding to the old ones.
                currentPos = 0;
                datas.removeAll(datas);
                load();

            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Appends the next page; currentPos still holds the last page that loaded.
                load();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override
    protected void initData() {
        retrofitService = RetrofitRequest.getInstance().getTestRetrofit();
        userId = UserModelManger.getInstance().getUserId();
        datas = new ArrayList<>();
    }

    /***获取朗读榜数据
     */

    public void load() {
        currentPos++;
        // Requests 20 rows of page currentPos for this book. On success both stop calls run
        // because either a refresh or a load-more may be in progress.
        retrofitService.queryDubRank(bookId, 20, currentPos).enqueue(new BaseCallback<BaseResponse<DubRankBean>>(false) {
            @Override
            public void onSuccess(BaseResponse<DubRankBean> response) {
                xrefreshview.stopLoadMore();
                xrefreshview.stopRefresh();
                setData(response.getList());

            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // Code -2 is handled as an empty page. After page 1 it shows the no-more toast and
                // undoes the increment; on page 1 it changes neither the counter nor the refresh
                // view.
                if (errorCode == -2) {
                    if (currentPos != 1) {
                        ToastUtils.show("没有更多作品啦！");
                        xrefreshview.stopLoadMore();
                        xrefreshview.stopRefresh();
                        currentPos--;
                    }
                } else {
                    // Any other error shows the server message and rolls the page number back, so
                    // the same page is requested next time.
                    ToastUtils.show(msg);
                    xrefreshview.stopLoadMore();
                    xrefreshview.stopRefresh();
                    currentPos--;
                }

            }
        });

    }


    /**
     * Each page is appended to datas, the same list the adapter holds, so after the first call
     * notifyDataSetChanged is enough. The adapter and its row click listener are created only when
     * the first response arrives.
     */
    public void setData(ArrayList<DubRankBean> list1) {
        datas.addAll(list1);
        if (adapter == null) {
            adapter = new DubRankAdapter(mContext, datas, isEva, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast expects the clicked view's tag to be a DubRankBean.
                    listen((DubRankBean) v.getTag());
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * objectId is narrowed to int for the sample, and bookId must be a decimal integer string or
     * Integer.parseInt throws NumberFormatException.
     */
    public void listen(DubRankBean dubRankBean) {
        if (!canClick) {
            return;
        }
        canClick = false;
        SamplePeiyinBean samplePeiyinBean = new SamplePeiyinBean();
        samplePeiyinBean.setId((int) dubRankBean.getObjectId());
        samplePeiyinBean.setBookId(Integer.parseInt(bookId));
        samplePeiyinBean.setIsAcross(dubRankBean.getIsAcross());
        ListenDubActivity.jumpActivity(mContext, samplePeiyinBean);
    }

    /**
     * Turns listen() back on; until this runs after a jump, every row tap is ignored.
     */
    public void onResume() {
        canClick = true;
    }

    @Override
    public void onScaleViewClick(ScaleImageView view) {
        // Only the start-record view just closes the dialog. Any other registered view, here the
        // cancel image, ends the host with RESULT_OK, so mContext must be an Activity.
        if (view.getId() == R.id.start_record) {
            dismiss();
        } else {
            ((Activity) mContext).setResult(Activity.RESULT_OK);
            ((Activity) mContext).finish();
        }
    }
}

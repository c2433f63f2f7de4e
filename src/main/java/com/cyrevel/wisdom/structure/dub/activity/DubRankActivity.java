/*
 * Shows a paged ranking of recorded dubs for one book, given as the bookId extra, and lets the
 * user open any entry for playback. onCreate finds the views, wires the pull-to-refresh list, then
 * starts the first load. Each load advances the shared page counter currentPos, asks the service
 * for a page, and appends the rows to datas, which the adapter displays. Refresh resets the
 * counter and the list, while load-more just loads the next page. The screen returns RESULT_OK to
 * its caller on back or on the cancel view, but not on the start-record view.
 */
package com.cyrevel.wisdom.structure.dub.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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

/**
 * description :录制作品排行
 */

public class DubRankActivity extends AppCompatActivity implements ScaleImageView.OnScaleViewClickListener {
    private TextView mTVTitle;
    private TextView mTVCancel;
    private TextView mTVStartRecord;
    private RecyclerView mRecyclerView;
    private XRefreshView xrefreshview;
    private ScaleImageView mCancel;
    private ScaleImageView mStartRecord;
    private DubRankAdapter adapter;
    private List<DubRankBean> datas;   //列表数据
    /**
     * Request code passed by jumpDubRankActivity so the caller can match this screen's result.
     */
    public static final int REQUEST_RECORD_RANK = 1; //请求码
    /**
     * Last page requested; load raises it before each request, so the first request asks for page
     * 1.
     */
    private int currentPos = 0;//当前页
    private RetrofitService retrofitService;
    private String userId;
    private String bookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dub_rank);
        // Order matters: findView fills the view fields that initView configures and that load's
        // callbacks use, and initData creates datas and starts the first request.
        findView();
        initView();
        initData();
    }

    private void findView() {
        mTVTitle = (TextView) findViewById(R.id.title);
        mTVCancel = (TextView) findViewById(R.id.cancel_text);
        mTVStartRecord = (TextView) findViewById(R.id.start_record_text);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        xrefreshview = (XRefreshView) findViewById(R.id.xrefreshview);
        mCancel = (ScaleImageView) findViewById(R.id.cancel);
        mStartRecord = (ScaleImageView) findViewById(R.id.start_record);
    }

    private void initView() {
        FontUtils.setFontType(mTVCancel);
        FontUtils.setFontType(mTVTitle);
        FontUtils.setFontType(mTVStartRecord);
        mStartRecord.setOnScaleViewClickListener(this);
        mCancel.setOnScaleViewClickListener(this);
        RecyclerViewUtils2.initPullRecyclerView(this, xrefreshview, mRecyclerView, new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next load request page 1, and the list is emptied so
                // the fresh page is not appended after the old rows.
                currentPos = 0;
                datas.removeAll(datas);//清空数据
                load();
            }
            @Override
            public void onRefresh(boolean b) {
            }
            @Override
            public void onLoadMore(boolean b) {
                // Load-more leaves currentPos alone, so load asks for the page after the last one
                // fetched.
                load();
            }
            @Override
            public void onRelease(float v) {
            }
            @Override
            public void onHeaderMove(double v, int i) {
            }
        });
    }

    private void initData() {
        retrofitService = RetrofitRequest.getInstance().getNormalRetrofit();
        userId = UserModelManger.getInstance().getUserId();
        bookId = getIntent().getStringExtra("bookId");
        datas = new ArrayList<>();
        load();
    }

    public void load() {
        // The page is advanced before the request. A failed request steps it back, except the
        // empty-page failure on page 1, which closes the screen.
        currentPos++;
        // Asks for 20 rows per page.
        retrofitService.queryDubRank(bookId, 20, currentPos).enqueue(new BaseCallback<BaseResponse<DubRankBean>>(false) {
            @Override
            public void onSuccess(BaseResponse<DubRankBean> response) {
                // Both stop calls run whichever gesture started the request, so one success
                // handler serves both refresh and load-more.
                xrefreshview.stopLoadMore();
                xrefreshview.stopRefresh();
                setData(response.getList());
            }

            @Override
            public void onFailed(int code, String msg) {
                if (code == -2) {//没获取到数据
                    if (currentPos == 1) {  //第一页就没有数据,直接关闭当前窗口
                        // Closes without calling setResult, unlike the back key and the cancel
                        // view.
                        finish();
                    } else {
                        ToastUtils.show("没有更多作品啦！");
                        xrefreshview.stopLoadMore();
                        xrefreshview.stopRefresh();
                        // Stepping back lets the next load-more retry the same page: after an
                        // empty page 3, currentPos returns to 2 and the next load asks for page 3
                        // again.
                        currentPos--;
                    }
                } else {
                    // Any other failure shows the server message and steps the page back in the
                    // same way.
                    ToastUtils.show(msg);
                    xrefreshview.stopLoadMore();
                    xrefreshview.stopRefresh();
                    currentPos--;
                }
            }
        });
    }

    public void setData(ArrayList<DubRankBean> dubRankBeans) {
        // Rows are appended to the same list the adapter was built with, so notifyDataSetChanged
        // is enough for every page after the first.
        datas.addAll(dubRankBeans);
        if (adapter == null) {
            // The adapter is created once, on the first successful page, with datas as its backing
            // list.
            adapter = new DubRankAdapter(this, datas, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on each clicked row view carrying its DubRankBean as its tag.
                    listen((DubRankBean) v.getTag());
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //直接聆听该配音
    public void listen(DubRankBean dubRankBean) {
        SamplePeiyinBean samplePeiyinBean = new SamplePeiyinBean();
        samplePeiyinBean.setId((int) dubRankBean.getObjectId());
        // bookId must hold a decimal integer; Integer.parseInt throws NumberFormatException
        // otherwise, including when the extra is absent.
        samplePeiyinBean.setBookId(Integer.parseInt(bookId));
        samplePeiyinBean.setIsAcross(dubRankBean.getIsAcross());

        ListenDubActivity.jumpActivity(this, samplePeiyinBean);
    }

    public static void jumpDubRankActivity(Activity activity, String bookId) {
        Intent intent = new Intent(activity, DubRankActivity.class);
        intent.putExtra("bookId", bookId);
        // Started for a result so the caller, matching REQUEST_RECORD_RANK, learns whether the
        // screen closed with RESULT_OK.
        activity.startActivityForResult(intent, REQUEST_RECORD_RANK);
    }

    @Override
    public void onScaleViewClick(ScaleImageView scaleImageView) {
        // Only the start-record and cancel views register this listener, so the else branch is the
        // cancel view, which reports RESULT_OK before closing.
        if (scaleImageView.getId() == R.id.start_record) {
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back is consumed here and reports RESULT_OK, matching the cancel view, instead of
            // going through the default back handling.
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK);
                finish();
                result = true;
                break;
            default:
                // Every other key keeps the default behaviour.
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }


}

/*
 * Shows a four-column grid of picture books, loaded 20 per page from the book-list API, with
 * pull-to-refresh and load-more. On the first onStart the grid and adapter are built, then
 * setupTitle reads the "type" extra, sets the title, resets page to 1 and calls loadBooks.
 * onNewIntent swaps in the new intent and runs setupTitle again. The page and type fields are
 * shared by the refresh and load-more callbacks and by loadBooks. Each request remembers its own
 * page number to decide whether to replace or append rows, and whether to step page back after a
 * failure.
 */
package com.zenvetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvetix.adapter.TodayRecommendAdapter;

import com.zenvetix.view.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;

import java.lang.ref.WeakReference;

public class HuiBenMoreActivity extends BaseActivity implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.rcv_people_dub)
    RecyclerView rcvPeopleDub;
    @BindView(R.id.srl_people_dub)
    SmartRefreshLayout srlPeopleDub;
    private PictureBookApi api;

    private TodayRecommendAdapter adapter;

    public HuiBenMoreActivity() {
        new HuiBenMoreHandler(this);
    }

    private static class HuiBenMoreHandler extends Handler {
        private final WeakReference<HuiBenMoreActivity> activityRef;

        private HuiBenMoreHandler(HuiBenMoreActivity activity) {
            activityRef = new WeakReference<HuiBenMoreActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HuiBenMoreActivity activity = activityRef.get();
            if (activity != null) {
                int what = msg.what;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_ben_more);
        ButterKnife.bind(this);
        FontUtils.applyFont(textTitle);
        // loadBooks needs api. The first load runs from onStart, which comes after onCreate, so
        // api is already set by then.
        api = HttpClientManager.getInstance().getPictureBookApi();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setupTitle reads getIntent(), so the new intent must be stored first or the old type
        // would be used.
        setIntent(intent);
        setupTitle();
        Log.i("PeoPleDubAdapter", "onNewIntent: ");
    }

    private void setupTitle() {
        // A missing extra counts as type 1. Type 1 gets the first title, and any other value gets
        // the second.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            textTitle.setText("中文绘本");
        } else {
            textTitle.setText("英文绘本");
        }

        // Going back to page 1 makes the success callback replace the adapter's rows instead of
        // adding to them.
        page = 1;
        loadBooks();
    }

    private void initRecycler() {
        adapter = new TodayRecommendAdapter(this);
        srlPeopleDub.setOnLoadMoreListener(this);
        srlPeopleDub.setOnRefreshListener(this);
        // Four items per row.
        rcvPeopleDub.setLayoutManager(new GridLayoutManager(this, 4));
        rcvPeopleDub.setAdapter(adapter);
    }

    /**
     * The current 1-based page. onLoadMore raises it, refresh and setupTitle set it to 1, and a
     * failed load-more lowers it again.
     */
    private int page;
    private int type;

    private void loadBooks() {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        // The page is copied because the field can change while the request is running. For
        // example, a load-more for page 3 fails while page is still 3, so page drops back to 2 and
        // the next load-more asks for 3 again. If a refresh had set page to 1 in the meantime, the
        // two values differ and nothing is rolled back.
        final int requestPage = page;
        // Class id is sent as a string. Each request asks for 20 items of the current type.
        api.getBookList(userModule.getUserId(), userModule.getClassId() + "", userModule.getUserType(), type, page, 20)
                .enqueue(new JsonCallback<NewBaseResponse<NewPictureBookBean.BookInfosBean>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // Guards against the field being null, which unbind does when it clears
                        // the bound views.
                        if (srlPeopleDub != null) {
                            // Both the refresh and load-more indicators are stopped, because the
                            // callback does not know which gesture started the request.
                            srlPeopleDub.finishRefresh(false);
                            srlPeopleDub.finishLoadMore(false);
                        }
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                        ToastUtils.show(HuiBenMoreActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(NewBaseResponse<NewPictureBookBean.BookInfosBean> bookInfosBeanNewBaseResponse) {
                        if (srlPeopleDub != null) {
                            srlPeopleDub.finishRefresh(true);
                            srlPeopleDub.finishLoadMore(true);
                        }
                        // Page 1 always replaces the list. Later pages add only a non-empty list;
                        // an empty or null one shows a toast and leaves page at the number just
                        // requested.
                        if (requestPage == 1) {
                            adapter.setNewData(bookInfosBeanNewBaseResponse.getData().getList());
                        } else {
                            if (bookInfosBeanNewBaseResponse.getData().getList() != null && bookInfosBeanNewBaseResponse.getData().getList().size() != 0) {
                                adapter.addData(bookInfosBeanNewBaseResponse.getData().getList());
                            } else {
                                ToastUtils.show(HuiBenMoreActivity.this, "暂时没有更多了");
                            }
                        }
                    }
                });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // adapter is null only before the first setup. Later onStart calls, for example after
        // coming back from the background, do not reload.
        if (adapter == null) {
            initRecycler();
            setupTitle();
        }
        Log.i("PeoPleDubAdapter", "onStart: ");
    }

    //加载更多
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Moves to the next page before loading. If the load fails, onFailed rolls this back.
        page++;
        loadBooks();
    }

    //刷新
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Restarts from page 1 so the result replaces the current rows.
        page = 1;
        loadBooks();
    }
}

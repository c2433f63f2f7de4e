/*
 * Shows a paged list of comments for one record, chosen by the "recordId" intent extra, and lets a
 * logged-in user post a new comment. initData reads the extras, creates a DubCommentModel with
 * this activity as its IDubCommentModel callback, sets up the pull-to-refresh list and requests
 * page 1. Pulling down or up changes pageNum and calls queryReplayDataList, and the model's
 * results come back through the IDubCommentModel methods. getCommentData reads pageNum to decide
 * whether to replace the list or append to it. A successful send resets to page 1 and reloads, so
 * the new comment shows up.
 */
package com.zenvetix.activity;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvetix.bean.DubCommentBean;
import com.zenvetix.model.DubCommentModel;
import com.zenvetix.model.IDubCommentModel;
import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.DividerListDecoration;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.AudioCommentAdapter;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.event.HuiBenCircleHomePageEvent;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DubCommentActivity extends BaseActivity implements IDubCommentModel {


    @BindView(R.id.reading_chat_pullrecyclerview)
    PullRefreshRecyclerView readingChatPullrecyclerview;

    @BindView(R.id.input_content_switch)
    EditText inputContentSwitch;
    @BindView(R.id.reading_chat_send)
    ImageView readingChatSend;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.comment_text)
    RelativeLayout commentText;
    @BindView(R.id.re_comment)
    RelativeLayout reComment;
    /**
     * The handler holds the activity only through a WeakReference, so a queued message does not
     * keep a finished activity in memory; handleMessage returns early once the reference is
     * cleared.
     */
    private final ActivityHandler activityHandler = new ActivityHandler(this);
    private static class ActivityHandler extends Handler {
        private final WeakReference<DubCommentActivity> mActivty;

        private ActivityHandler(DubCommentActivity activity) {
            mActivty = new WeakReference<DubCommentActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivty.get() == null) {
                return;
            }
            switch (msg.what) {

            }
        }
    }

    private DubCommentModel dubCommentModel;
    private AudioCommentAdapter audioCommentAdapter;
    /**
     * One-based page index shared by the refresh listener and getCommentData. It is set to 1 on
     * first load, pull-down and successful send, and incremented on pull-up before the request is
     * made.
     */
    private int pageNum;
    /**
     * The empty default is overwritten in initData; getStringExtra yields null when the extra is
     * absent.
     */
    private String recordId="";
    private boolean isLand=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dub_comment);
        ButterKnife.bind(this);

        initData();
    }


    private void initData() {
        recordId = getIntent().getStringExtra("recordId");
        // A missing "isLand" extra defaults to true, so the screen is forced to landscape unless
        // the caller passes false.
        isLand=getIntent().getBooleanExtra("isLand",true);
        if (isLand)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The model must exist before the first queryReplayDataList call at the end of initData,
        // because every request goes through it.
        dubCommentModel = new DubCommentModel(this);

        WisDomApplication.getInstance().getTypeface();




        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        audioCommentAdapter = new AudioCommentAdapter(getContext());
        readingChatPullrecyclerview.getRefreshableView().setLayoutManager(linearLayoutManager);
        readingChatPullrecyclerview.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        readingChatPullrecyclerview.getRefreshableView().addItemDecoration(new DividerListDecoration(this, 1, R.drawable.recycle_chat_divider_b));
        readingChatPullrecyclerview.getRefreshableView().setAdapter(audioCommentAdapter);
        // BOTH enables the pull-down gesture (reload page 1) and the pull-up gesture (load the
        // next page).
        readingChatPullrecyclerview.setMode(PullToRefreshBase.Mode.BOTH);
        readingChatPullrecyclerview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<QYRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // The label combines abbreviated date and time, with the current time formatted
                // for the device locale, and is shown as the last-updated text of the refresh
                // header.
                String label = DateUtils.formatDateTime(WisDomApplication.getInstance().getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setTextTypeface(WisDomApplication.getInstance().getTypeface());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pageNum = 1;
                queryReplayDataList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // The page is advanced before the request. For example, after page 1 is shown
                // pageNum becomes 2, and getCommentData appends the result instead of replacing
                // the list.
                pageNum++;
                queryReplayDataList();
            }
        });
        pageNum = 1;
        queryReplayDataList();
    }


    public void queryReplayDataList() {

        dubCommentModel.getCommentReplay(recordId, pageNum);
    }

    @Override
    public void getCommentData(ArrayList<DubCommentBean> list) {
        // The view binding's unbind sets the bound fields to null, so a result arriving after
        // unbinding would otherwise throw here; the refresh spinner is stopped before the adapter
        // is touched.
        if (readingChatPullrecyclerview != null && readingChatPullrecyclerview.getRefreshableView() != null) {
            readingChatPullrecyclerview.onRefreshComplete();
        }

        // pageNum still holds the page that was requested: page 1 replaces all rows, and any later
        // page is added after the existing ones.
        if (pageNum != 1) {
            audioCommentAdapter.addData(list);

        } else {
            audioCommentAdapter.setNewData(list);
        }
    }

    @Override
    public void sendCommentSuccess() {
        ToastUtils.show("发表成功");
        // Resetting to page 1 makes the reload replace the list, so the new comment appears in
        // place rather than being appended to stale pages; the event notifies other subscribers,
        // and the input is cleared only after success.
        pageNum=1;
        queryReplayDataList();
        EventBus.getDefault().post(new HuiBenCircleHomePageEvent(1));
        inputContentSwitch.setText("");
    }

    @Override
    public void sendCommentFail(String errorMsg) {
        CommonUtils.showShortToast(this, errorMsg);
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @OnClick(R.id.reading_chat_send)
    public void onViewClicked() {
        // A user who is not logged in is sent to LoginActivity instead, and the typed text stays
        // in the input.
        if (!UserModelManger.getInstance().getUserModel().isLogin()){
            startActivity(new Intent(this,LoginActivity.class));
            return;
        }
        postReplay(inputContentSwitch.getText().toString());
    }

    public void postReplay(String content) {
        // isEmpty is true for null or ""; text made only of spaces still passes and is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("说点什么吧");
            return;
        }
        dubCommentModel.sendComment(recordId, content);
    }
}

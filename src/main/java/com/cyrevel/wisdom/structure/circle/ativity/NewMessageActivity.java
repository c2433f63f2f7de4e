/*
 * Loads the current user's new messages from the server and lists them; the list is filled only
 * when the request succeeds, and a failure shows its error message as a toast. Tapping a row opens
 * the detail screen for the post that message refers to, with a half-second lock against repeated
 * taps. When that screen returns RESULT_OK, every message tied to the same post is removed and the
 * list is redrawn. The list field and the adapter share one list object, which is what makes the
 * removal visible.
 */
package com.cyrevel.wisdom.structure.circle.ativity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.HbCircleDetailActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.circle.adapter.NewMessageAdapter;
import com.cyrevel.wisdom.structure.circle.bean.NewMessageBean;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;
import java.util.List;

public class NewMessageActivity extends UMengAppCompateActivity implements View.OnClickListener {
    private TextView mTitle;
    private RecyclerView mRecyclerView;
    private RecycleEmptyView mRecyclerEmptyView;
    private NewMessageAdapter adatper;
    private final int REQUEST_FOR_DELETE = 0X01;
    /**
     * Position of the last tapped row, read again when the detail screen returns.
     */
    int clickPosition = 0;
    /**
     * Cleared on each accepted tap and set back by delayHandler 500 ms later.
     */
    private boolean canClick = true;
    private List<NewMessageBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        findView();
        initView();
        initData();
    }

    private void findView() {
        mTitle = (TextView) findViewById(R.id.activity_title_name);
        mRecyclerView = (RecyclerView) findViewById(R.id.join_activity_recyclerview);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerEmptyView = (RecycleEmptyView) findViewById(R.id.recycle_empty_view);
    }

    private void initView() {
        FontUtils.setFontType(mTitle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerEmptyView.setVisibility(View.GONE);
        // Tapping the root view closes the screen.
        findViewById(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        String userId = UserModelManger.getInstance().getUserId();
        RetrofitRequest.getInstance().getTestRetrofit()
                .queryNewMessage(userId)
                .enqueue(new BaseCallback<BaseResponse2<NewMessageBean>>() {
                    @Override
                    public void onSuccess(BaseResponse2<NewMessageBean> response) {
                        // The response list replaces the field and goes to a new adapter, so the
                        // adapter stays null until this first success.
                        list = response.getData();
                        NewMessageAdapter newMessageAdapter = new NewMessageAdapter(NewMessageActivity.this, list, NewMessageActivity.this);
                        mRecyclerView.setAdapter(adatper = newMessageAdapter);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        ToastUtils.show(errorMessage);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (!canClick) {
            return;
        }
        canClick = false;
        // Dropping any pending message first keeps only one release queued.
        delayHandler.removeMessages(0);
        delayHandler.sendEmptyMessageDelayed(0, 500);
        // The tag is the row position set by NewMessageAdapter.
        clickPosition = (int) v.getTag();
        try {
            Intent intent = new Intent(NewMessageActivity.this, HbCircleDetailActivity.class);
            NewMessageBean newMessageBean = list.get(clickPosition);
            intent.putExtra("HuiBenCirclePostBean", list.get(clickPosition).getSendInfo());
            // Request code 1 is the case onActivityResult acts on.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
        }
    }

    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Assumes the list and adapter from a successful load; clickPosition still points at
            // the tapped row.
            NewMessageBean newMessageBean = list.get(clickPosition);
            switch (requestCode) {
                case 1:
                    String id = newMessageBean.getSendInfo().getId();
                    List<NewMessageBean> removeList = new ArrayList<>();
                    // Collects the entries whose post id differs from the tapped one; for example,
                    // post ids [A, B, A] with row 0 tapped leave [B].
                    for (int i = 0; i < list.size(); i++) {
                        NewMessageBean newMessageBean1 = list.get(i);
                        if (!newMessageBean1.getSendInfo().getId().equals(newMessageBean.getSendInfo().getId())) {
                            removeList.add(newMessageBean1);
                            continue;
                        }
                    }
                    // Empties the list in place and refills it with the kept entries, so the
                    // adapter, which holds this same object, sees the change.
                    list.removeAll(this.list);
                    list.addAll(removeList);
                    adatper.notifyDataSetChanged();
                    break;

            }
        }
    }
}

/*
 * Screen that lists every center button in a five-column grid over a background image. The back
 * view is the only view given this listener, and any click finishes the screen.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lornevik.utils.BGImgUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.adapter.CenterButtonAdapter;

public class CenterMoreButtonActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_more_button_actiity);
        // Order matters: findView must set mRecyclerView before initView gives it a layout manager
        // and query gives it an adapter.
        findView();
        initView();
        initData();
    }

    private void initData() {
        query();
    }

    private void query() {
        // The adapter gets the full list from CenterButtonAdapter.getDataList() and is flagged
        // with setIsAll(true).
        CenterButtonAdapter adapter = new CenterButtonAdapter(this, CenterButtonAdapter.getDataList());
        adapter.setIsAll(true);
        mRecyclerView.setAdapter(adapter);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        BGImgUtils.setBg(this, R.mipmap.bg_vip_pay_2, (ImageView) findViewById(R.id.bg_view));
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Only the back view uses this listener, so no view id check is needed.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}

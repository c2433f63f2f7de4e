/*
 * Shows the older pay screen: a screen-sized background and a single-row grid of pay options that
 * PayPresenter loads on create. As the presenter's view, it renders the list, toggles the loading
 * view, forwards option clicks to onPay and finishes when told to. backForResult hands RESULT_OK
 * and an updateUserData flag to the caller. A canBack flag set by the presenter decides whether
 * the back key and back button close the screen.
 */
package com.cyrevel.wisdom.structure.pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.SizeChangeView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.pay.adapter.PayGridViewAdapter;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.pay.presenter.PayPresenter;
import com.cyrevel.wisdom.structure.pay.view.PayView;
import com.cyrevel.wisdom.structure.utils.PackageUtils;

import java.util.Collections;
import java.util.List;

public class PayActivity extends BaseActivity implements PayView, PayGridViewAdapter.OnPayClickListener, SizeChangeView.OnScreenSizeChangListener {

    @BindView(R.id.iv_bg_pay)
    ImageView mIVBgPay;
    @BindView(R.id.front)
    ImageView frontView;
    @BindView(R.id.fresh_view)
    RecycleEmptyView recycleEmptyView;
    @BindView(R.id.grid_view)
    GridView mGVPay;
    @BindView(R.id.size_change_view)
    SizeChangeView sizeChangeView;

    private PayPresenter mPresenter;

    private static final String TAG = "payActivity";
    /**
     * Checked only by onKeyDown and onBackClick; back() and backForResult finish without
     * consulting it.
     */
    private boolean canBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Views must be bound before initBg and initView use them, and the presenter is created
        // last so its first callbacks find them ready.
        ButterKnife.bind(this);
        initBg();
        initView();
        initData();

    }


    private void initView() {
        sizeChangeView.setOnScreenSizeChangListener(this);
        if ("com.cyrevel.minxue.read".equals(PackageUtils.getPackageName())) {
            frontView.setImageResource(R.drawable.bg_port_pay_minxue);
        }

    }

    @Override
    public void startFresh() {
        recycleEmptyView.setVisibility(View.VISIBLE);
        recycleEmptyView.setRecycleEmptyViewState(2);
    }


    private void initData() {
        mPresenter = new PayPresenter(this);
        mPresenter.getPayList();
    }


    private void initBg() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Glide.with(this).load(R.mipmap.bg).override(width, height).centerCrop().into(mIVBgPay);
    }

    @Override
    public void onGetInfoError() {
    }

    @Override
    public void displayPay(List<PayBean> listPayBeans) {
        if (listPayBeans == null || listPayBeans.size() == 0) {
            ToastUtils.show("没有获取到数据");
            return;
        }
        int num = listPayBeans.size();

        int width = getResources().getDimensionPixelSize(R.dimen.width_pay_grid_view);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.width_item_grid_view_pay);
        int totalWidthItem = itemWidth * num;
        // Leftover width is shared among the gaps, e.g. grid 800 px, item 250 px and 2 items give
        // (800 - 500) / 1 = 300 px. One item gets 0 without dividing.
        int decor = num > 1 ? (width - totalWidthItem) / (num - 1) : 0;
        // The passed list is reversed in place, and a fresh adapter is built on every call.
        Collections.reverse(listPayBeans);
        PayGridViewAdapter payGridViewAdapter = new PayGridViewAdapter(this, listPayBeans);
        payGridViewAdapter.setOnPayClickListener(this);

        mGVPay.setNumColumns(num);
        mGVPay.setHorizontalSpacing(decor);
        mGVPay.setAdapter(payGridViewAdapter);

    }

    @Override
    public void stopFresh() {
        recycleEmptyView.setRecycleEmptyViewState(1);
        recycleEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void backForResult(boolean isUpdateUserData) {
        // The flag travels to the caller as the boolean extra "updateUserData"; back() then
        // finishes regardless of canBack.
        setResult(RESULT_OK, new Intent().putExtra("updateUserData", isUpdateUserData));
        back();
    }

    @Override
    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    @Override
    public void onPay(PayBean payBean) {
        mPresenter.onPay(payBean);
    }


    public void onBackClick(View view) {
        if (canBack) finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back closes the screen while canBack is true; super is not called for it.
        if (canBack) finish();
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onChange(int oldWidth, int oldHeight) {
        // A zero old size marks the first layout and is skipped. Otherwise the front image shows
        // only when the old size is taller than wide.
        if (oldHeight == 0 || oldWidth == 0) return;
        if (oldHeight > oldWidth) {
            frontView.setVisibility(View.VISIBLE);
        } else {
            frontView.setVisibility(View.GONE);
        }
    }


}

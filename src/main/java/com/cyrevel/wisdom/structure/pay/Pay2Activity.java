/*
 * Shows the VIP purchase screen: a screen-sized background, a five-column grid of VIP benefits and
 * a row of pay options loaded by Pay2Presenter. The activity acts as the presenter's view. It asks
 * for pay styles on create, renders them in displayPay and sends option clicks back through onPay.
 * It also receives tickets, loading-state and back-control calls. The pay web page started for the
 * presenter returns through onActivityResult, which blocks back navigation and reloads pay options
 * and user info. Benefit taps open VipIntroduceActivity, whose result can scroll this screen to
 * the top.
 */
package com.cyrevel.wisdom.structure.pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.SizeChangeView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.pay.adapter.PayGridView3Adapter;
import com.cyrevel.wisdom.structure.pay.adapter.PayVipIntroduceAdapter;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.pay.bean.VipTicketBean;
import com.cyrevel.wisdom.structure.pay.presenter.Pay2Presenter;
import com.cyrevel.wisdom.structure.pay.view.Pay2View;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Pay2Activity extends BaseActivity implements Pay2View, SizeChangeView.OnScreenSizeChangListener,
        PayGridView3Adapter.OnPayClickListener, AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.iv_bg_pay)
    ImageView mIVBgPay;
    @BindView(R.id.front)
    ImageView frontView;
    @BindView(R.id.fresh_view)
    RecycleEmptyView recycleEmptyView;
    @BindView(R.id.grid_view)
    GridView mGVPay;
    @BindView(R.id.grid_view_introduce)
    GridView mGVIntroduce;
    @BindView(R.id.size_change_view)
    SizeChangeView sizeChangeView;

    @BindView(R.id.line_pay)
    LinearLayout mLLPay;

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    private PayGridView3Adapter mAdapter;
    private Pay2Presenter mPresenter;

    private static final String TAG = "payActivity";
    /**
     * Request codes that let onActivityResult tell the pay web page apart from the benefit detail
     * screen.
     */
    private static final int REQUEST_PAY_VIP = 0x65;
    private static final int REQUEST_SCROLL_TO_TOP = 0x64;
    /**
     * Gates back(): cleared by setCanBack(false) or after returning from the pay page, and set
     * true again only by backForResult or setCanBack(true).
     */
    private boolean canBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_2);
        ButterKnife.bind(this);
        // Views must be bound before initBg and initView touch them, and the presenter is created
        // last so its callbacks find views and listeners ready.
        initBg();
        initView();
        initData();

    }


    private void initView() {
        sizeChangeView.setOnScreenSizeChangListener(this);
        // Only the build with this package name swaps in a different portrait front image.
        if ("com.cyrevel.minxue.read".equals(PackageUtils.getPackageName())) {
            frontView.setImageResource(R.drawable.bg_port_pay_minxue);
        }
        mGVIntroduce.setNumColumns(5);
        mGVIntroduce.setAdapter(new PayVipIntroduceAdapter(this));
        mGVIntroduce.setOnItemClickListener(this);
        mScrollView.scrollTo(0, 0);
        // Stretches the top section to the full screen height, so the pay content begins below the
        // first screenful.
        View view = findViewById(R.id.lin_top);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        params.height = dm.heightPixels;
        view.setLayoutParams(params);
        FontUtils.setFontType((TextView) findViewById(R.id.title_1));
        FontUtils.setFontType((TextView) findViewById(R.id.title_2));
        mLLPay.setOnClickListener(this);
    }

    @Override
    public void startFresh() {
        // startFresh shows the view with state 2; stopFresh sets state 1 and hides it again.
        recycleEmptyView.setVisibility(View.VISIBLE);
        recycleEmptyView.setRecycleEmptyViewState(2);
    }


    private void initData() {
        mPresenter = new Pay2Presenter(this);
        mPresenter.queryPayStyle();
    }


    private void initBg() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // override decodes the image at screen size and centerCrop fills the view without
        // distortion.
        Glide.with(this).load(R.mipmap.bg_vip_pay_2)
                .override(width, height).centerCrop().into(mIVBgPay);
    }


    @Override
    public void displayPay(List<PayBean> listPayBeans) {
        // The grid is made visible before the empty check, so an empty or null list leaves a
        // visible but unchanged grid plus a toast.
        mGVPay.setVisibility(View.VISIBLE);
        if (listPayBeans == null || listPayBeans.size() == 0) {
            ToastUtils.show("没有获取到数据");
            return;
        }
        int num = listPayBeans.size();
        int width = getResources().getDimensionPixelSize(R.dimen.width_pay_grid_view);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.width_item_grid_view_pay);
        int totalWidthItem = itemWidth * num;
        // Splits the leftover grid width among the num - 1 gaps, e.g. width 900, item width 200
        // and 3 items give (900 - 600) / 2 = 150 px. A single item gets 0 and never reaches the
        // division.
        int decor = num > 1 ? (width - totalWidthItem) / (num - 1) : 0;
        // Reverses the passed list in place, so that list object itself is reordered and the grid
        // shows the items last-first.
        Collections.reverse(listPayBeans);
        // An adapter may already exist from onGetTickets with null data; reusing it keeps tickets
        // that arrived before the pay list.
        if (mAdapter == null) {
            mAdapter = new PayGridView3Adapter(this, listPayBeans);
        } else {
            mAdapter.setData(listPayBeans);
        }

        mAdapter.setOnPayClickListener(this);
        // One column per item puts all pay options in a single row.
        mGVPay.setNumColumns(num);
        mGVPay.setHorizontalSpacing(decor);
        mGVPay.setAdapter(mAdapter);

    }

    @Override
    public void stopFresh() {
        recycleEmptyView.setRecycleEmptyViewState(1);
        recycleEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void back() {
        // When back is allowed, a VIP user leaves with RESULT_OK; anyone else finishes with the
        // default canceled result.
        if (canBack) {
            boolean isVip = UserModelManger.getInstance().getUserModel().isVip();
            if (isVip) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void backForResult(boolean isSucc) {
        // isSucc is not used: this only re-enables back navigation and hides the loading view,
        // leaving the screen open.
        canBack = true;
        stopFresh();
    }

    @Override
    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    @Override
    public void onGetPayStyleError() {
        // Hides the pay grid on a load failure; onClick can later re-query when payBeanState()
        // returns -1.
        mGVPay.setVisibility(View.GONE);
    }


    @Override
    public void jumpPayAWeb(Intent intent) {
        startActivityForResult(intent, REQUEST_PAY_VIP);
    }

    @Override
    public void onGetTickets(ArrayList<VipTicketBean> tickets) {
        if (mAdapter == null) {//说明数据请求和数据回来的不一样 先请求到数据
            mAdapter = new PayGridView3Adapter(this, null);
            mAdapter.setTickets(tickets);
        } else {
            // The adapter already has data, so it must be told to redraw once the tickets are set.
            mAdapter.setTickets(tickets);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPay(PayBean payBean) {
        mPresenter.onPay(payBean);
    }


    public void onBackClick(View view) {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // super is not called for the back key, so back() alone decides whether the screen closes.
        back();
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onChange(int oldWidth, int oldHeight) {
        // A zero old size skips the first layout. After that, the front image shows only when the
        // old height exceeds the old width.
        if (oldWidth != 0 && oldHeight != 0) {
            if (oldHeight > oldWidth) {
                frontView.setVisibility(View.VISIBLE);
            } else {
                frontView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Debounce for the benefit grid: the first tap clears it so quick repeat taps cannot open
     * several detail screens, and onResume restores it.
     */
    boolean canClick = true;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (canClick) {
            canClick = false;
            jumpToIntroduce(position, false);
        }
    }

    private void jumpToIntroduce(int position, boolean forPay) {
        Intent intent = new Intent(this, VipIntroduceActivity.class);
        // Grid positions start at 0 but VipIntroduceActivity reads its arrays at tag - 1, hence
        // position + 1. TAG_FROM_PAY true stops that screen from starting another Pay2Activity.
        intent.putExtra(VipIntroduceActivity.TAG, position + 1);
        intent.putExtra(VipIntroduceActivity.TAG_FROM_PAY, true);
        startActivityForResult(intent, REQUEST_SCROLL_TO_TOP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        canClick = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCROLL_TO_TOP:
                // VipIntroduceActivity returns RESULT_OK with toTop true when its pay button is
                // used, bringing the user back to the top of this screen.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        boolean toTop = data.getBooleanExtra("toTop", false);
                        if (toTop) {
                            mScrollView.scrollTo(0, 0);
                        }
                    }
                }
                break;
            case REQUEST_PAY_VIP:
                // After the pay page, back stays blocked until backForResult or setCanBack
                // re-enables it, while pay options and user info are reloaded.
                canBack = false;
                mPresenter.queryPayStyle();
                mPresenter.upDateUserInfo();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_pay:
                // Only a payBeanState() of -1 triggers a reload; any other state ignores the tap.
                if (mPresenter.payBeanState() == -1) {
                    mPresenter.queryPayStyle();
                }
                break;
        }
    }
}

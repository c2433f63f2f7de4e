/*
 * Screen for buying a picture book album: it shows the album passed in the intent and the buyer's
 * VIP and deduction coupon counts, and opens a payment page. onCreate reads the album, finds the
 * views, fills them from the album and prepares the Retrofit service and user id. onResume then
 * calls reset, which disables both coupon rows, sets placeholder text from the user's VIP status
 * and starts two asynchronous coupon queries whose callbacks re-enable the rows and fill in the
 * counts. Because reset runs on every resume, returning from the payment page reloads the coupon
 * state.
 */
package com.cyrevel.wisdom.structure.picturebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.PayWebViewActivity;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.TicketBean;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;

public class PayAlbum2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once in getExtra; initView and pay dereference it, so the intent must carry a
     * PictureBookAlbumBean under that key.
     */
    private PictureBookAlbumBean mAlbumBean;
    private ScaleImageView mIVBookIcon;
    private TextView mTVAlbumName;
    private TextView mTVPrice;
    private TextView mTVBookNum;
    private TextView mTVVipPrice;

    private TextView mTVDeductionPrice;
    private TextView mTVPayPrice;
    private TextView mTVBtPay;
    private RelativeLayout mRLVipTicket, mRLDeduction;
    private TextView mTVVipTicketNum, mTVDeductionSelectNum;
    private TextView mTVOpenVip;
    private ImageView mTVArrow1, mTVArrow2;
    /**
     * Set in initData during onCreate; query relies on it and on mRetrofit, which holds because
     * onResume always follows onCreate.
     */
    private String mUserId;
    private RetrofitService mRetrofit;
    private boolean isViewCreate;

    private void findView() {
        mIVBookIcon = findViewById(R.id.book_img);
        mTVAlbumName = findViewById(R.id.tv_album_name);
        mTVPrice = findViewById(R.id.tv_sale_price);
        mTVVipPrice = findViewById(R.id.tv_vip_price);
        mTVBookNum = findViewById(R.id.tv_book_num);

        mTVDeductionPrice = findViewById(R.id.text3);
        mRLVipTicket = findViewById(R.id.rel_vip_ticket);
        mTVVipTicketNum = findViewById(R.id.tv_vip_ticket_num);
        mTVOpenVip = findViewById(R.id.tv_open_vip);
        mTVArrow1 = findViewById(R.id.iv_arrow1);
        mRLDeduction = findViewById(R.id.rel_deduction);
        mTVDeductionSelectNum = findViewById(R.id.tv_deduction_select_num);
        mTVArrow2 = findViewById(R.id.iv_arrow2);

        mTVPayPrice = findViewById(R.id.tv_pay_price);
        mTVBtPay = findViewById(R.id.bt_to_pay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pay_album);
        // getExtra and findView must both run before initView, which reads the album and writes
        // into the found views.
        getExtra();
        findView();
        initView();
        initData();
    }

    private void getExtra() {
        mAlbumBean = (PictureBookAlbumBean) getIntent().getSerializableExtra("PictureBookAlbumBean");
    }

    private void initView() {
        mTVAlbumName.setText("《" + mAlbumBean.getSeriesName() + "》");
        Glide.with(this).load(mAlbumBean.getSeriesIcon()).into(mIVBookIcon);
        mTVPrice.setText("¥" + mAlbumBean.getSalePrice());
        mTVVipPrice.setText("¥" + mAlbumBean.getVipPrice());
        mTVBookNum.setText(mAlbumBean.getCount() + "本");
        // The pay total starts at the sale price, without the currency sign used in the labels
        // above.
        mTVPayPrice.setText(mAlbumBean.getSalePrice());
        findViewById(R.id.bt_to_pay).setOnClickListener(this);
    }

    /**
     * Rel1 is the VIP coupon row: disabled means its arrow dimmed to 0.2 alpha and no click
     * listener; enabled restores full alpha and routes clicks to onClick.
     */
    private void setCanRel1ClickAble(boolean canClick) {
        if (!canClick) {
            mTVArrow1.setAlpha(0.2f);
            mRLVipTicket.setOnClickListener(null);
        } else {
            mTVArrow1.setAlpha(1f);
            mRLVipTicket.setOnClickListener(PayAlbum2Activity.this);
        }
    }

    private void setCanRel2ClickAble(boolean canClick) {
        if (!canClick) {
            mTVArrow2.setAlpha(0.2f);
            mRLDeduction.setOnClickListener(null);
        } else {
            mTVArrow2.setAlpha(1f);
            mRLDeduction.setOnClickListener(PayAlbum2Activity.this);
        }
    }

    private void reset() {
        // Both rows start disabled; only non-VIP users get the VIP coupon row back at once, and
        // query's callbacks settle the final state.
        setCanRel1ClickAble(false);
        setCanRel2ClickAble(false);
        if (!WisDomApplication.getInstance().getUserModule().isVip()) {
            setCanRel1ClickAble(true);
            mTVVipTicketNum.setText("您尚未是会员");
            mTVOpenVip.setVisibility(View.VISIBLE);
        } else {
            mTVVipTicketNum.setText("");
            mTVOpenVip.setVisibility(View.GONE);
        }
        // Clears the previous deduction text so an old count does not show while the new query
        // runs.
        mTVDeductionSelectNum.setVisibility(View.GONE);
        mTVDeductionPrice.setText("");
        query();
    }

    private void initData() {
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
        mUserId = getUserModule().getUserId();
    }


    private void query() {
        // The user id fills both of the first two parameters, and the third picks the coupon type,
        // vip here and voucher below. The two calls run independently and may finish in either
        // order.
        mRetrofit.queryMyCoupon(mUserId, mUserId, "vip").enqueue(new BaseCallback<BaseResponse<TicketBean>>(false) {
            @Override
            public void onSuccess(BaseResponse<TicketBean> response) {
                setCanRel1ClickAble(true);
                // The count is shown only for VIP users; others get the not-a-member text even
                // when the query succeeds.
                if (getUserModule().isVip()) {
                    ArrayList<TicketBean> orderInfos = response.getOrderInfos();
                    // Example: three returned coupons give the sentence with 3 shown in red.
                    mTVVipTicketNum.setText(Html.fromHtml("您有<font color = '#FF0000'>" + orderInfos.size() + "</font>张会员专享券"));
                } else {
                    mTVVipTicketNum.setText("您尚未是会员");
                    mTVOpenVip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                setCanRel1ClickAble(false);
                // Code -2 means no VIP coupon was found. A VIP user then gets a none-yet message,
                // and a non-VIP user keeps the row enabled. Any other code leaves the row disabled
                // with a load-failure message.
                if (-2 == code) {//-2 未获取到会员专享优惠券
                    if (getUserModule().isVip()) {
                        mTVVipTicketNum.setText("您尚未有会员专享价券");
                    } else {
                        setCanRel1ClickAble(true);
                    }
                } else {
                    mTVVipTicketNum.setText("未获取到会员专享价券");
                }
            }
        });
        mRetrofit.queryMyCoupon(mUserId, mUserId, "voucher").enqueue(new BaseCallback<BaseResponse<TicketBean>>(false) {
            @Override
            public void onSuccess(BaseResponse<TicketBean> response) {
                ArrayList<TicketBean> orderInfos = response.getOrderInfos();
                // The deduction row becomes clickable only after a successful voucher query.
                mTVDeductionPrice.setText(Html.fromHtml("您有<font color = '#FF0000'>" + orderInfos.size() + "</font>张抵扣券"));
                setCanRel2ClickAble(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                setCanRel2ClickAble(false);
                if (code == -2) {//-2 未获取到抵扣优惠券
                    mTVDeductionPrice.setText("您尚未有抵扣券");
                } else {
                    mTVDeductionPrice.setText("未获取到抵扣券");
                }
                mRLDeduction.setOnClickListener(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // initView gives bt_to_pay this listener, and the coupon rows get it from the
        // setCanRel…ClickAble methods.
        switch (v.getId()) {
            case R.id.bt_to_pay:
                pay();
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    private void pay() {
        // orderPrice is always the album's VIP price, and sourceType series together with the
        // album id identifies what is bought.
        String url = "https://m.readingapp.example/mpay/order/toSourcePayPage?account=" + UserModelManger.getInstance().getUserModel().getUserCode()
                + "&operatorId=" + mUserId + "&clientVersion=1.0&sourceType=series&sourceId=" + mAlbumBean.getId() +
                "&orderPrice=" + mAlbumBean.getVipPrice()
                + "&systemVersion=" + PackageUtils.getSystemVersion() + "&appType=Android&clientPackage=" + PackageUtils.getPackageName();
        Log.i("test", "onPay: " + url);
        Intent intent = new Intent(this, PayWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "购买专辑");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads coupon state each time the screen returns to the foreground, including after the
        // payment page closes.
        reset();
    }


}

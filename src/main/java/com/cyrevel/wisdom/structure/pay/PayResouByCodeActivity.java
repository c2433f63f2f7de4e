/*
 * Shows a QR code for buying one picture book album and polls the server until the order is
 * reported paid. onCreate reads the user and album, binds the views, draws the price line and
 * requests the first code. Clicking a pay type radio switches payType and requests a new code, and
 * each successful code replaces codePay and starts polling it again. payHandler carries the
 * polling (message 10) and success (message 11), and success closes the page with RESULT_OK.
 */
package com.cyrevel.wisdom.structure.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.cyrevel.wisdom.read.R;

import com.cyrevel.wisdom.structure.utils.VipUtils;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.CodePayBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;

public class PayResouByCodeActivity extends AppCompatActivity implements View.OnClickListener {

    protected UserModule user;
    /**
     * Album being bought, from the intent's serializable "PictureBookAlbumBean" extra; its id,
     * name and prices drive the request and the labels.
     */
    private PictureBookAlbumBean album;
    private ImageView qrImage;

    private RadioButton wxPayRadio;
    private RadioButton aliPayRadio;

    //微信支付，支付宝支付
    private String payType = "wxpay";

    private TextView priceText;
    /**
     * Order of the latest QR request; while it is null, queryPayResult returns without polling.
     */
    private CodePayBean codePay;
    private PictureBookApi orderService;
    // 10：轮询支付结果，11：支付成功
    private Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    queryPayResult();
                    break;
                case 11:
                    ToastUtils.show("支付成功");
                    PayResouByCodeActivity.this.setResult(RESULT_OK);
                    finish();
                    break;
            }
            return false;
        }
    });

    /**
     * Requests a new order and QR code for the album as a "series" item of kind "product" with the
     * current payType. A failed call is ignored, so the previous code stays on screen.
     */
    private void requestPayCode() {
        HttpClientManager.getInstance().getPictureBookApi()
                .createCodePay(user.getUserId(), album.getId() + "", "series", null, payType, "product")
                .enqueue(new JsonCallback<CodePayBean>() {
                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onSuccess(final CodePayBean bean) {
                        codePay = bean;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = CodeUtils.createImage(bean.getData(), 1500, 1500, null);
                                showQrCode(bitmap);
                                // Drops any queued poll and queries the new order at once.
                                payHandler.removeMessages(10);
                                queryPayResult();
                            }
                        });

                    }
                });

    }

    /**
     * Checks whether codePay's order is paid. Result code "0" posts message 11, while any other
     * code or a failed call queues another check in 3000 ms. Each check reads codePay when it
     * runs, so after a new code the next check follows the newest order.
     */
    private void queryPayResult() {
        if (codePay == null || isDestroyed())
            return;
        orderService.queryOrder(codePay.getOrderCode(), user.getUserId()).enqueue(new JsonCallback<BaseResponse>(false) {
            @Override
            public void onFailed(int code, String message) {
                payHandler.sendEmptyMessageDelayed(10, 3000);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                if (TextUtils.equals(response.getResultCode(), "0")) {
                    payHandler.removeMessages(10);
                    payHandler.sendEmptyMessage(11);
                } else {
                    payHandler.sendEmptyMessageDelayed(10, 3000);
                }
            }
        });
    }

    /**
     * Fills the title, resource and account lines and creates orderService, which polling needs.
     * It also checks the first pay type radio to match payType's initial value and draws the
     * price.
     */
    private void initViews() {
        View backView = findViewById(R.id.back_view);
        if (backView != null)
            backView.setOnClickListener(this);

        TextView titleText = findViewById(R.id.title);
        if (titleText != null)
            titleText.setText("购买专辑");
        FontUtils.setFont(titleText);
        qrImage = findViewById(R.id.qr_iv);

        TextView accountText = findViewById(R.id.account_tv);

        TextView resourceText = findViewById(R.id.resource_tv);

        priceText = findViewById(R.id.yuanjia_tv);

        resourceText.setText("资源：" + album.getSeriesName());
        accountText.setText("账号：" + user.getUserCode());

        orderService = HttpClientManager.getInstance().getPictureBookApi();

        wxPayRadio = findViewById(R.id.wx_pay_radio);
        aliPayRadio = findViewById(R.id.ali_pay_radio);

        wxPayRadio.setChecked(true);

        wxPayRadio.setOnClickListener(this);
        aliPayRadio.setOnClickListener(this);

        updatePriceText();
    }

    /**
     * The current price is the VIP price when VipUtils.isVip says so, otherwise the sale price;
     * the struck-through original is always the sale price. For example, VIP price "9.9" with sale
     * price "19.9" puts red over 6..9 and the strikethrough over 19..23.
     */
    private void updatePriceText() {
        String text = "现价   ￥" + (VipUtils.isVip(PayResouByCodeActivity.this, false) ? album.getVipPrice() : album.getSalePrice()) + "   " + "原价    ￥" + album.getSalePrice();
        Spannable spannable = new SpannableString(text);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // 偏移量按固定的文字前缀长度计算
        spannable.setSpan(strikethroughSpan,
                CommonUtils.nullToString((VipUtils.isVip(PayResouByCodeActivity.this, false) ? album.getVipPrice() : album.getSalePrice()) + "").length() + 16,
                CommonUtils.nullToString((VipUtils.isVip(PayResouByCodeActivity.this, false) ? album.getVipPrice() : album.getSalePrice()) + "").length() + 16 + CommonUtils.nullToString(album.getSalePrice() + "").length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
        spannable.setSpan(colorSpan, 6, CommonUtils.nullToString((VipUtils.isVip(PayResouByCodeActivity.this, false) ? album.getVipPrice() : album.getSalePrice()) + "").length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(spannable);
    }

    /**
     * Must run before initViews, which reads user and album.
     */
    protected void readIntentExtras() {
        user = WisDomApplication.getInstance().getUserModule();
        album = (PictureBookAlbumBean) getIntent().getSerializableExtra("PictureBookAlbumBean");
    }

    /**
     * Each pay type click sets payType and requests a fresh code, even when that radio was already
     * checked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                // The back view also returns RESULT_OK, the same result as a payment.
                this.setResult(RESULT_OK);
                finish();
                break;
            case R.id.wx_pay_radio:
                payType = "wxpay";
                requestPayCode();
                break;
            case R.id.ali_pay_radio:
                payType = "alipay";
                requestPayCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492894);
        readIntentExtras();
        initViews();
        // No timeout is armed here, so polling ends only on payment or when the page is destroyed.
        requestPayCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a queued poll; a poll posted later still stops at the destroyed check in
        // queryPayResult.
        payHandler.removeMessages(10);
    }

    private void showQrCode(Bitmap bitmap) {
        qrImage.setImageBitmap(bitmap);
    }
}

/*
 * Shows a QR code for paying for a membership package and polls the server until the order is paid
 * or five minutes pass. onCreate reads the user and the starting package from the intent, binds
 * the views, loads the package list to label the radios and requests the first QR code. Clicking a
 * package or pay type radio changes selectedPay or payType and requests a fresh code. Each
 * successful code replaces codePay, redraws the QR image and the prices, and restarts polling.
 * Polling, success and timeout all run through payHandler messages 10, 11 and 12, and every path
 * that closes the page sets RESULT_OK.
 */
package com.cyrevel.wisdom.structure.pay;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.cyrevel.wisdom.read.R;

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
import com.cyrevel.wisdom.structure.pay.bean.PayBean;

import java.util.List;

/**
 * 购买：二维码支付页面；付款后自动返回
 */
public class PayByCodeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Current user from the application; its id goes into every request and its code fills the
     * account line.
     */
    protected UserModule user;
    private String title;
    private TextView priceText;

    private RadioButton degreeRadio1;
    private RadioButton degreeRadio2;
    private RadioButton degreeRadio3;
    private RadioButton degreeRadio4;

    private RadioButton wxPayRadio;
    private RadioButton aliPayRadio;

    private ImageView qrImage;

    //微信支付，支付宝支付，
    private String payType = "wxpay";
    /**
     * Package being paid for. It starts as the intent's "payBean" and is replaced by a payList
     * entry when a package radio is clicked. Every QR request and price line reads it, so it must
     * be non-null before initViews runs.
     */
    private PayBean selectedPay;
    /**
     * Order from the latest successful QR request, null until the first one arrives, which keeps
     * queryPayResult from polling early. It is replaced on each new code, and poll callbacks
     * compare against it to tell a stale order from the current one.
     */
    private CodePayBean codePay;
    private PictureBookApi orderService;
    /**
     * Packages from the server in radio order, index 0 for degreeRadio1 through index 3 for
     * degreeRadio4; null until loadMemberPackages answers.
     */
    private List<PayBean> payList;
    // 10：轮询支付结果，11：支付成功，12：超时返回
    private Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    queryPayResult();
                    break;
                case 11:
                    ToastUtils.show("支付成功");
                    PayByCodeActivity.this.setResult(RESULT_OK);
                    finish();
                    break;
                // Message 12 is posted once by onCreate with a 300000 ms delay, so after five
                // minutes the page closes with the same result as a payment, only without the
                // toast.
                case 12:
                    PayByCodeActivity.this.setResult(RESULT_OK);
                    finish();
                    break;
            }
            return false;
        }
    });

    /**
     * Asks the server for a new order and QR code for selectedPay with the current payType, tagged
     * "member". A failure only shows a toast and leaves the old code and its polling in place.
     */
    private void requestPayCode() {
        HttpClientManager.getInstance().getPayApi()
                .createCodePay(user.getUserId(), null, null, selectedPay.getMcode(), payType, "member")
                .enqueue(new JsonCallback<CodePayBean>() {
                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.show("获取支付二维码失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(final CodePayBean bean) {
                        // Stored before the destroyed check, so the next poll callback for any
                        // older order sees a different object and stops rescheduling.
                        codePay = bean;
                        if (!isDestroyed()) {
                            // The bitmap and views must be touched on the UI thread; the destroyed
                            // check skips this work once the page is gone.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = CodeUtils.createImage(bean.getData(), 1500, 1500, null);
                                    showQrCode(bitmap);
                                    // Prices are redrawn because selectedPay may have changed with
                                    // a package click.
                                    updatePriceText();
                                    // Drops any queued delayed poll for the previous order and
                                    // polls the new one right away.
                                    payHandler.removeMessages(10);
                                    queryPayResult();
                                }
                            });

                        }
                    }
                });

    }

    /**
     * Fetches the package list, passing the user id for both parameters, and hands it to
     * bindDegreeOptions. On failure payList stays null, so package clicks only show a toast.
     */
    private void loadMemberPackages() {
        HttpClientManager.getInstance().getMemberApi().getMemberPayList(user.getUserId(), user.getUserId()).enqueue(new JsonCallback<BaseResponse<PayBean>>() {

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.show("获取会员套餐失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse<PayBean> response) {
                bindDegreeOptions(response.getResult());
            }
        });
    }

    /**
     * Asks once whether codePay's order is paid. Result code "0" means paid and triggers message
     * 11, while any other code or a failed call schedules another try in 3000 ms. Nothing is sent
     * while no order exists or after the page is destroyed.
     */
    private void queryPayResult() {
        if (codePay == null || isDestroyed())
            return;
        // Snapshot of the order this request is for. A reply may only reschedule if codePay is
        // still this same object, so switching package or pay type ends the old order's polling.
        final CodePayBean order = codePay;
        orderService.queryOrder(codePay.getOrderCode(), user.getUserId()).enqueue(new JsonCallback<BaseResponse>(false) {
            @Override
            public void onFailed(int code, String message) {
                if (order == codePay)
                    payHandler.sendEmptyMessageDelayed(10, 3000);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Log.i("zhangsan", "zhifujieguo = " + response.getResultCode());
                if (TextUtils.equals(response.getResultCode(), "0")) {
                    // Clears any queued poll before finishing, so no further query is sent for a
                    // paid order.
                    payHandler.removeMessages(10);
                    payHandler.sendEmptyMessage(11);
                } else if (order == codePay) {
                    payHandler.sendEmptyMessageDelayed(10, 3000);
                }
            }
        });
    }

    /**
     * Binds the views, sets the listeners and draws the first price line. It also creates
     * orderService, which queryPayResult needs, so it has to run before the first QR code can
     * arrive.
     */
    private void initViews() {
        View backView = findViewById(R.id.back_view);
        if (backView != null)
            backView.setOnClickListener(this);

        TextView titleText = findViewById(R.id.title);
        if (titleText != null) {
            titleText.setText(title);
        }
        FontUtils.setFont(titleText);
        qrImage = findViewById(R.id.qr_iv);

        TextView accountText = findViewById(R.id.account_tv);


        TextView resourceText = findViewById(2131296555);

        degreeRadio1 = findViewById(R.id.degree_radio1);
        degreeRadio2 = findViewById(R.id.degree_radio2);
        degreeRadio3 = findViewById(R.id.degree_radio3);
        degreeRadio4 = findViewById(R.id.degree_radio4);
        wxPayRadio = findViewById(R.id.wx_pay_radio);
        aliPayRadio = findViewById(R.id.ali_pay_radio);

        degreeRadio1.setOnClickListener(this);
        degreeRadio2.setOnClickListener(this);
        degreeRadio3.setOnClickListener(this);
        degreeRadio4.setOnClickListener(this);
        wxPayRadio.setOnClickListener(this);
        aliPayRadio.setOnClickListener(this);
        // Checks the first pay type radio to match payType's initial "wxpay". setChecked does not
        // fire the click listener, so no extra request is made here.
        wxPayRadio.setChecked(true);

        priceText = findViewById(R.id.yuanjia_tv);

        accountText.setText("账号：" + user.getUserCode());

        orderService = HttpClientManager.getInstance().getPictureBookApi();

        updatePriceText();
    }

    /**
     * The sale price is shown in red and the market price is struck through. The text before the
     * sale price is 6 characters and the text between the two prices is 10. For example, sale
     * "19.9" and market "39.9" give red over 6..10 and the strikethrough over 20..24.
     */
    private void updatePriceText() {
        String text = "现价   ￥" + selectedPay.getSalePrice() + "   " + "原价    ￥" + selectedPay.getMarketPrice();
        Spannable spannable = new SpannableString(text);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // 偏移量按固定的文字前缀长度计算
        spannable.setSpan(strikethroughSpan,
                CommonUtils.nullToString(selectedPay.getSalePrice() + "").length() + 16,
                CommonUtils.nullToString(selectedPay.getSalePrice() + "").length() + 16 + CommonUtils.nullToString(selectedPay.getMarketPrice() + "").length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
        spannable.setSpan(colorSpan, 6, CommonUtils.nullToString(selectedPay.getSalePrice() + "").length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(spannable);
    }

    /**
     * Must run first in onCreate, because initViews and requestPayCode read user and selectedPay.
     */
    protected void readIntentExtras() {
        user = WisDomApplication.getInstance().getUserModule();
        title = getIntent().getStringExtra("title");
        selectedPay = getIntent().getParcelableExtra("payBean");
    }

    /**
     * Package and pay type clicks both request a fresh QR code, even when the clicked radio was
     * already checked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaving by the back view also returns RESULT_OK, so the result code alone does not
            // tell the caller whether a payment happened.
            case R.id.back_view:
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
            case R.id.degree_radio1:
                // Each package radio maps to payList index 0 to 3 and needs the list to reach that
                // index; otherwise the selection and QR code stay as they are.
                if (payList == null || payList.size() < 1) {
                    ToastUtils.show("未获取到最新信息,请稍候重试");
                    return;
                }
                selectedPay = payList.get(0);
                requestPayCode();
                break;
            case R.id.degree_radio2:
                if (payList == null || payList.size() < 2) {
                    ToastUtils.show("未获取到最新信息,请稍候重试");
                    return;
                }
                selectedPay = payList.get(1);
                requestPayCode();
                break;
            case R.id.degree_radio3:
                if (payList == null || payList.size() < 3) {
                    ToastUtils.show("未获取到最新信息,请稍候重试");
                    return;
                }
                selectedPay = payList.get(2);
                requestPayCode();
                break;
            case R.id.degree_radio4:
                if (payList == null || payList.size() < 4) {
                    ToastUtils.show("未获取到最新信息,请稍候重试");
                    return;
                }
                selectedPay = payList.get(3);
                requestPayCode();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492895);
        // Order matters: extras before views, and views, which create orderService, before the
        // first code request.
        readIntentExtras();
        initViews();
        loadMemberPackages();
        requestPayCode();
        // Arms the five-minute (300000 ms) timeout that closes the page through message 12.
        payHandler.sendEmptyMessageDelayed(12, 300000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued polls and the timeout so they do not run against a destroyed activity,
        // then recycles the QR bitmap to free its memory.
        payHandler.removeMessages(10);
        payHandler.removeMessages(12);
        if (qrImage != null) {
            if (qrImage.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) qrImage.getDrawable()).getBitmap();
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
                qrImage.setImageBitmap(null);
            }
        }
    }

    /**
     * Labels a radio for each package there is (radios 1 to 3 keep their placeholder text
     * otherwise); the fourth radio is shown only when a fourth entry exists.
     * The radio whose degreeName matches selectedPay is checked, so the package from the intent
     * stays selected.
     */
    private void bindDegreeOptions(List<PayBean> list) {
        payList = list;
        if (list == null)
            return;
        if (list.size() > 0)
            degreeRadio1.setText(list.get(0).getDegreeName());
        if (list.size() > 1)
            degreeRadio2.setText(list.get(1).getDegreeName());
        if (list.size() > 2)
            degreeRadio3.setText(list.get(2).getDegreeName());
        if (list.size() > 3) {
            degreeRadio4.setVisibility(View.VISIBLE);
            degreeRadio4.setText(list.get(3).getDegreeName());
        }

        if (list.size() > 0)
            degreeRadio1.setChecked(TextUtils.equals(selectedPay.getDegreeName(), list.get(0).getDegreeName()));
        if (list.size() > 1)
            degreeRadio2.setChecked(TextUtils.equals(selectedPay.getDegreeName(), list.get(1).getDegreeName()));
        if (list.size() > 2)
            degreeRadio3.setChecked(TextUtils.equals(selectedPay.getDegreeName(), list.get(2).getDegreeName()));
        if (list.size() > 3) {
            degreeRadio4.setChecked(TextUtils.equals(selectedPay.getDegreeName(), list.get(3).getDegreeName()));
        }
    }

    /**
     * Recycles the previous QR bitmap before showing the new one; the view is cleared first so it
     * never draws a recycled bitmap.
     */
    private void showQrCode(Bitmap bitmap) {
        if (qrImage != null) {
            if (qrImage.getDrawable() instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) qrImage.getDrawable()).getBitmap();
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
                qrImage.setImageBitmap(null);
            }
        }
        if (qrImage != null)
            qrImage.setImageBitmap(bitmap);
    }
}

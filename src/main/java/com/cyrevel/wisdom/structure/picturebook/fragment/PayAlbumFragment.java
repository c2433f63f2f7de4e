/*
 * Shows a purchase screen for one album and starts payment for it. nesInstance stores the album in
 * the arguments, and initDataBeforeView reads it back before the views exist. findView binds the
 * widgets and initView fills them in and computes the amount due. initData picks the Retrofit
 * service and the user id, so it has to run before onResume, whose checkPay uses both. The pay
 * button opens login or hands off to AlbumPayTool. Each resume, and each RESULT_OK under request
 * code 1001, asks the server whether the album is paid. If it is, the host activity closes with
 * RESULT_OK.
 */
package com.cyrevel.wisdom.structure.picturebook.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.TicketBean;
import com.cyrevel.wisdom.structure.utils.AlbumPayTool;
import com.cyrevel.wisdom.structure.utils.VipUtils;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;

public class PayAlbumFragment extends BaseFragment implements View.OnClickListener {
    private PictureBookAlbumBean mAlbumBean;
    private ScaleImageView mIVBookIcon;
    private TextView mTVAlbumName, mTVPrice, mTVVipPrice, mTVBookNum, mTVPayPrice, mTVBtPay;
    private LinearLayout mLLClose;
    private RetrofitService mRetrofit;
    private String mUserId;
    private LoadingDialog loadingDialog;
    private boolean isViewCreate;
    private ImageView mTVArrow1, mTVArrow2;

    /**
     * The Bundle key must match the one initDataBeforeView reads. The layout id is set on the
     * instance before it is returned.
     */
    public static PayAlbumFragment nesInstance(PictureBookAlbumBean pictureBookAlbumBean) {
        PayAlbumFragment fragment = new PayAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PictureBookAlbumBean", pictureBookAlbumBean);
        fragment.setArguments(bundle);
        fragment.initLayoutId(R.layout.fragment_pay_album);
        return fragment;
    }

    @Override
    protected void initDataBeforeView() {
        mAlbumBean = (PictureBookAlbumBean) getArguments().getSerializable("PictureBookAlbumBean");
    }

    @Override
    protected void findView() {
        mIVBookIcon = (ScaleImageView) findViewById(R.id.book_img);
        mLLClose = (LinearLayout) findViewById(R.id.lin_close);
        mTVAlbumName = (TextView) findViewById(R.id.tv_album_name);
        mTVPrice = (TextView) findViewById(R.id.tv_sale_price);
        mTVVipPrice = (TextView) findViewById(R.id.tv_vip_price);
        mTVBookNum = (TextView) findViewById(R.id.tv_book_num);
        mTVPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        mTVBtPay = (TextView) findViewById(R.id.bt_to_pay);
    }

    @Override
    protected void initView() {


        // The close-confirmation panel starts hidden. The close button shows it, and the continue
        // button hides it again.
        mLLClose.setVisibility(View.GONE);
        mTVAlbumName.setText("《" + mAlbumBean.getSeriesName() + "》");
        Glide.with(this).load(mAlbumBean.getSeriesIcon())
                .placeholder(R.drawable.default_book_image)
                .error(R.drawable.default_book_image).into(mIVBookIcon);

        // List prices are shown as raw strings behind the currency sign. Only setPayPrice parses a
        // price.
        mTVPrice.setText("¥" + mAlbumBean.getSalePrice());
        mTVVipPrice.setText("¥" + mAlbumBean.getVipPrice());
        mTVBookNum.setText(mAlbumBean.getCount() + "本");


        findViewById(R.id.bt_to_pay).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_continue).setOnClickListener(this);

        ((TextView) findViewById(R.id.introduce_1)).setText(Html.fromHtml("购买专辑后，您将获得该专辑<font color = '#eb902a'>36个月</font>的阅读权限。"));
        ((TextView) findViewById(R.id.introduce_2)).setText(Html.fromHtml("VIP用户可享受<font color = '#eb902a'>超值折扣价</font>，优惠购买付费专辑。"));
        ((TextView) findViewById(R.id.introduce_3)).setText(Html.fromHtml("该商品为线上阅读，购买之后<font color = '#eb902a'>不支持退款</font>，请确定后付款。"));
        ((TextView) findViewById(R.id.introduce_4)).setText(Html.fromHtml("购买遇到问题,可联系客服咨询,客服微信<font color = '#eb902a'>support_demo1。"));


        setPayPrice();
    }

    /**
     * Called from onResume, so every return to this screen re-queries the payment state.
     */
    private void reset() {
        checkPay();
    }

    @Override
    protected void initData() {
        //测试请用这个请求方式
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        mUserId = getUserModule().getUserId();

    }


    /**
     * Filters tickets in place. When price > 0 a ticket is kept only if canUseWithPrice(price)
     * holds; otherwise it is kept only if canUse() holds. After a removal, i-- makes the loop look
     * at the element that moved into the freed slot. For [a, b, c] where b fails, b is removed at
     * i=1, i drops to 0, and the loop step brings it back to 1, which now holds c. A null list is
     * left alone.
     */
    private void handleTickets(ArrayList<TicketBean> tickets, float price) {
        if (tickets != null) {
            for (int i = 0; i < tickets.size(); i++) {
                TicketBean ticketBean = tickets.get(i);
                if (price > 0) {
                    if (!ticketBean.canUseWithPrice(price)) {
                        tickets.remove(ticketBean);
                        i--;
                    }
                } else {
                    if (!ticketBean.canUse()) {
                        tickets.remove(ticketBean);
                        i--;
                    }
                }
            }
        }
    }


    /**
     * The flag and handler work together as a click throttle. An accepted click sets canClick to
     * false, and a message 500 ms later sets it back to true.
     */
    private boolean canClick = true;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            canClick = true;
        }
    };

    @Override
    public void onClick(View v) {
        // With taps at 0 ms, 300 ms and 600 ms, the first and third are handled and the second is
        // dropped.
        if (canClick) {
            canClick = false;
            handler.sendEmptyMessageDelayed(0, 500);
            switch (v.getId()) {
                case R.id.bt_to_pay:
                    //判断登录
                    if (UserModelManger.getInstance().getUserModel().isLogin()) {
                        pay();
                    } else {
                        // After login the fragment resumes, so checkPay runs again.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.close:
                    mLLClose.setVisibility(View.VISIBLE);
                    break;
                case R.id.bt_cancel:
                    // Closes the host activity without setting a result.
                    getActivity().finish();
                    break;
                case R.id.bt_continue:
                    mLLClose.setVisibility(View.GONE);
                    break;
            }
        }


    }

    private void pay() {
        // The amount follows the same VIP-or-sale choice as setPayPrice. It is passed as the raw
        // string, and the album id is passed as a string.
        new AlbumPayTool().pay(getActivity(), "" + mAlbumBean.getId(), "", VipUtils.isVip(getActivity(), false) ? mAlbumBean.getVipPrice() : mAlbumBean.getSalePrice(), "");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under request code 1001 triggers a re-check here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            checkPay();
        }
    }

    private void checkPay() {
        // The dialog is created once and reused by every later check.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        //查询专辑是否已支付
        mRetrofit.querySeriesDetail(mUserId, mAlbumBean.getId() + "", 0, 1, 1).enqueue(new BaseCallback<BaseResponse<NewPictureBookBean.BookInfosBean>>() {
            @Override
            public void onSuccess(BaseResponse<NewPictureBookBean.BookInfosBean> response) {

                loadingDialog.dismiss();
                // If the album is unpaid, only the dialog is dismissed and the screen stays open.
                if (response.isPay()) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            public void onFailed(int statusCode, String message) {
                // A failure only hides the dialog. The next resume or matching result checks
                // again.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        reset();
    }


    private void setPayPrice() {
        // Chooses the VIP price or the sale price, then parses it through getPrice, so an empty or
        // malformed value becomes 0.0. A negative value is raised to 0. Because a float is
        // concatenated, "12" is shown as "12.0" and "-5" as "0.0".
        float marketPrice = mAlbumBean.getPrice(VipUtils.isVip(getActivity(), false) ? mAlbumBean.getVipPrice() : mAlbumBean.getSalePrice());
        if (marketPrice < 0.0f) marketPrice = 0.0f;
        mTVPayPrice.setText(marketPrice + "");
    }

    public interface OnSelectTicketListener {
        void onSelectTicket(int type, ArrayList<TicketBean> tickets, int selectId);

    }
}

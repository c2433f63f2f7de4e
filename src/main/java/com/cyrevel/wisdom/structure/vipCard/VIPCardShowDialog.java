/*
 * Shows a dialog listing the user's VIP cards and redeemed codes, with a form for redeeming a new
 * code. initData clears allDay and records and requests the card list. Both outcomes of that
 * request lead to getRedeemList: success through showVIPData, which totals the card durations
 * first, and failure directly. showRedeemData adds each code's days to the same allDay and appends
 * the codes to records, so the header shows the sum over both lists. A successful redeem clears
 * the form and reruns initData, and two tabs switch between the card panel and the redeem panel.
 */
package com.cyrevel.wisdom.structure.vipCard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.BaseDialog;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;
import java.util.List;

public class VIPCardShowDialog extends BaseDialog implements View.OnClickListener {
    private TextView mTVIntroduce;
    private LinearLayout linCardBao;
    private LinearLayout linRedeemCode;
    private View viewRedeemCode;
    private View viewCardBao;
    private EditText editRedeemCode;
    private EditText editPwd;
    private ImageView imgCardBaoChoice;
    private ImageView imgRedeemCodeChoice;
    private LinearLayout linCardShow;
    private LinearLayout linRedeemShow;
    private RecyclerView mLVShowCard;
    private VipCardAdapter vipCardAdapter;
    private ImageView imgRedeem;
    /**
     * The list handed to the adapter. showVIPData replaces it with the card list, and
     * showRedeemData appends converted codes to it.
     */
    private List<BaseVipCardData.DataBean.RecordsBean> records = new ArrayList<>();
    /**
     * Blocks repeated redeem taps. onClick sets it to false, and it becomes true again on empty
     * input and in both request callbacks.
     */
    private boolean canClick = true;
    private LoadingDialog mLoadingDialog;
    /**
     * Running total of VIP days over cards and redeemed codes. Only initData resets it.
     */
    private int allDay = 0;


    public VIPCardShowDialog(@NonNull Context context) {
        super(context, R.layout.dialog_vip_card_show);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTVIntroduce = findViewById(R.id.tv_introduce);
        linCardBao = findViewById(R.id.lin_card_bao);
        linRedeemCode = findViewById(R.id.lin_redeem_code);
        viewCardBao = findViewById(R.id.view_card_bao);
        viewRedeemCode = findViewById(R.id.view_redeem_code);
        editRedeemCode = findViewById(R.id.edit_redeem_code);
        editPwd = findViewById(R.id.edit_pwd);
        imgCardBaoChoice = findViewById(R.id.img_choice_card_bao);
        imgRedeemCodeChoice = findViewById(R.id.img_choice_redeem);
        linCardShow = findViewById(R.id.lin_show_card);
        linRedeemShow = findViewById(R.id.lin_show_redeem);
        imgRedeem = findViewById(R.id.img_redeem);
        linCardBao.setOnClickListener(this);
        linRedeemCode.setOnClickListener(this);
        imgRedeem.setOnClickListener(this);
        mLVShowCard = findViewById(R.id.list_view);

        // The dialog opens on the redeem tab. This call only changes visibility, so it can run
        // before the adapter is attached.
        showRedeem();

        vipCardAdapter = new VipCardAdapter(getContext());
        mLVShowCard.setLayoutManager(new LinearLayoutManager(getContext()));
        mLVShowCard.setHasFixedSize(true);
        mLVShowCard.setAdapter(vipCardAdapter);
        // Created once and reused for every redeem request.
        mLoadingDialog = new LoadingDialog(getContext());
    }

    @Override
    protected void initData() {
        super.initData();
        // Reloading starts the totals and list afresh
        allDay = 0;
        records = new ArrayList<>();
        UserModule userModel = UserModelManger.getInstance().getUserModel();
        // A failure skips the card total and goes straight to getRedeemList, so redeemed codes are
        // still listed.
        RetrofitRequest.getInstance().getUserRetrofit().getUserCardList(userModel.getUserId(), userModel.getUserId(),
                userModel.getMobile(), userModel.getUserCode(), 1000).enqueue(new BaseCallback<BaseVipCardData>(false) {
            @Override
            public void onSuccess(BaseVipCardData result) {
                showVIPData(result);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                getRedeemList();
            }
        });
    }

    private void getRedeemList() {
        UserModule userModel = UserModelManger.getInstance().getUserModel();
        // A success leads to showRedeemData. A failure is ignored, and the card data stays as
        // shown.
        RetrofitRequest.getInstance().getUserRetrofit().getRedeemCodeList(userModel.getUserId(), "1", "20").enqueue(new BaseCallback<RedeemCodeBean>(false) {
            @Override
            public void onSuccess(RedeemCodeBean result) {
                showRedeemData(result);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
            }
        });
    }

    private void showRedeemData(RedeemCodeBean result) {
        // Each code becomes a card record: its card number as the sender name, its activation time
        // as the create time, cardDay as a string duration, isActive 1, and cardType a single
        // space. For example, cards totalling 7 days followed by two codes of 7 days give allDay
        // 21 and the text '累计获得21天VIP会员权限'.
        List<RedeemCodeBean.DataRedeemBean.RecordsBean> records = result.getData().getRecords();
        List<BaseVipCardData.DataBean.RecordsBean> records1 = new ArrayList<>();
        for (RedeemCodeBean.DataRedeemBean.RecordsBean redeemBean : records) {
            BaseVipCardData.DataBean.RecordsBean recordsBean = new BaseVipCardData.DataBean.RecordsBean();
            recordsBean.setFromUserName(redeemBean.getCardNo());
            recordsBean.setCreateTime(redeemBean.getActiveTime());
            recordsBean.setDuration(redeemBean.getCardDay() + "");
            recordsBean.setIsActive(1);
            recordsBean.setCardType(" ");
            records1.add(recordsBean);
            allDay += redeemBean.getCardDay();
        }
        mTVIntroduce.setText("累计获得" + allDay + "天" + "VIP会员权限");
        // Appends to whatever records holds now, so the codes follow the cards set by showVIPData.
        // setNewData then gives the adapter the combined list.
        this.records.addAll(records1);
        vipCardAdapter.setNewData(this.records);
    }

    private void showVIPData(BaseVipCardData result) {
        // An empty duration counts as 0, and one that fails to parse is logged and skipped. For
        // example, durations '7', '' and 'x' add 7 to allDay.
        records = result.getData().getRecords();
        for (int i = 0; i < records.size(); i++) {
            String duration = records.get(i).getDuration();
            if (TextUtils.isEmpty(duration)) {
                duration = "0";
            }
            try {
                allDay += Integer.parseInt(duration);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        mTVIntroduce.setText("累计获得" + allDay + "天" + "VIP会员权限");
        vipCardAdapter.setNewData(records);
        // Called after the card total is added, so showRedeemData appends to this card list rather
        // than to an empty one.
        getRedeemList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_redeem:
                // canClick stays false until toRedeemCode returns early or its request finishes,
                // so taps in between are ignored without any message.
                if (canClick) {
                    canClick = false;
                    toRedeemCode();
                }
                break;
            case R.id.lin_redeem_code:
                showRedeem();
                break;
            case R.id.lin_card_bao:
                showCardBao();
                break;
        }
    }

    private void toRedeemCode() {
        // Both inputs are trimmed. A blank code or password shows a toast and re-enables canClick
        // without sending a request.
        String code = editRedeemCode.getText().toString().trim();
        String pwd = editPwd.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入兑换码");
            canClick = true;
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入密码");
            canClick = true;
            return;
        }
        mLoadingDialog.show();
        UserModule userModel = UserModelManger.getInstance().getUserModel();
        RetrofitRequest.getInstance().getUserRetrofit().getRedeemCode(userModel.getUserId(), code, pwd)
                .enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        canClick = true;
                        mLoadingDialog.dismiss();
                        // The server message is shown whatever the result. Only resultCode '0'
                        // clears the form and calls initData, which resets allDay and records
                        // before fetching again.
                        Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_LONG).show();
                        if (TextUtils.equals(result.getResultCode(), "0")) {
                            editRedeemCode.setText("");
                            editPwd.setText("");
                            initData();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        canClick = true;
                        mLoadingDialog.dismiss();
                        // The entered code and password are kept, so the user can try again.
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();

                    }
                });
    }

    /**
     * Panels are hidden with GONE, while tab markers use INVISIBLE. A hidden marker therefore
     * keeps its space and the tab row does not shift.
     */
    private void showCardBao() {
        linRedeemShow.setVisibility(View.GONE);
        viewRedeemCode.setVisibility(View.GONE);
        imgRedeemCodeChoice.setVisibility(View.INVISIBLE);
        imgCardBaoChoice.setVisibility(View.VISIBLE);
        viewCardBao.setVisibility(View.VISIBLE);
        linCardShow.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showCardBao: it shows the redeem panel and marker, and hides the card panel and
     * marker.
     */
    private void showRedeem() {
        linCardShow.setVisibility(View.GONE);
        viewCardBao.setVisibility(View.GONE);
        imgCardBaoChoice.setVisibility(View.INVISIBLE);
        imgRedeemCodeChoice.setVisibility(View.VISIBLE);
        viewRedeemCode.setVisibility(View.VISIBLE);
        linRedeemShow.setVisibility(View.VISIBLE);
    }
}

/*
 * A share-style dialog with four target icons and a cancel button. Each icon tap is debounced and
 * briefly shows a LoadingDialog, which a delayed Handler message hides again. It then checks that
 * the needed client package is installed and reports the chosen icon's position to an
 * OnQQWXClickListener, or shows a toast if the package is missing. Tapping the root view or cancel
 * dismisses the dialog.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevik.utils.PackageUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.read.R;

public class ShowQQWXDialog extends BaseDialog1 implements View.OnClickListener {
    private ImageView mIVQQ, mIVWX, mIVQQKJ, mIVWXPYQ;
    /**
     * When false, initView hides the img_qqkj icon.
     */
    private boolean showQQKJ;
    private TextView mTVCancel;
    private static final int FAST_CLICK_DELAY_TIME = 1000; // 快速点击间隔
    /**
     * Shared by all four icons, so a tap on one also blocks taps on the others for
     * FAST_CLICK_DELAY_TIME. It starts at 0, so the first tap always passes.
     */
    private long lastClickTime = 0;
    /**
     * Message 111 is posted one second after each accepted icon tap. It hides the loading dialog
     * only if that dialog is still showing, so an earlier dismiss causes no problem.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 111) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    };
    /**
     * Created with the context set by the superclass constructor, since field initializers run
     * after it returns.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(getContext());
    private OnQQWXClickListener onQQWXClickListener;

    public void setOnQQWXClickListener(OnQQWXClickListener onQQWXClickListener) {
        this.onQQWXClickListener = onQQWXClickListener;
    }

    public ShowQQWXDialog(@NonNull Context context, boolean showQQKJ) {
        super(context, R.layout.dialog_show_qq_wx);
        this.showQQKJ = showQQKJ;
        findView();
        initView();
        initData();
    }

    private void initView() {
        if (!showQQKJ) {
            // GONE means the icon takes no space; its click listener is still set below but cannot
            // fire while the icon is gone.
            mIVQQKJ.setVisibility(View.GONE);
        }
        mIVQQ.setOnClickListener(this);
        mIVWX.setOnClickListener(this);
        mIVQQKJ.setOnClickListener(this);
        mIVWXPYQ.setOnClickListener(this);
        mTVCancel.setOnClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(this);
    }

    private void findView() {
        mIVQQ = findViewById(R.id.img_qq);
        mIVWX = findViewById(R.id.img_wx);
        mIVQQKJ = findViewById(R.id.img_qqkj);
        mIVWXPYQ = findViewById(R.id.img_pyq);
        mTVCancel = findViewById(R.id.tv_cancel);
    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_qq:
                // With lastClickTime at 5000 ms, a tap at 5600 gives 600 < 1000 and is dropped
                // without updating lastClickTime, while a tap at 6100 gives 1100 and passes.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The loading dialog is shown even when the package check fails or no listener is
                // set; the delayed message hides it either way.
                loadingDialog.show();
                handler.sendEmptyMessageDelayed(111, 1000);
                // Either of the two package names counts as installed. img_qq reports position 0,
                // img_qqkj 1, img_wx 2 and img_pyq 3.
                if (PackageUtils.isApplicationAvilible(getContext(), "com.tencent.mobileqq") || PackageUtils.isApplicationAvilible(getContext(), "com.tencent.minihd.qq")) {
                    if (onQQWXClickListener != null) {
                        onQQWXClickListener.onQQWXClick(this, 0);
                    }
                } else {
                    ToastUtils.show("还没有安装QQ呢");
                }

                break;
            case R.id.img_wx:
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                loadingDialog.show();
                handler.sendEmptyMessageDelayed(111, 1000);
                if (PackageUtils.isApplicationAvilible(getContext(), "com.tencent.mm")) {
                    if (onQQWXClickListener != null) {
                        onQQWXClickListener.onQQWXClick(this, 2);
                    }
                } else {
                    ToastUtils.show("还没有安装微信呢");
                }
                break;
            case R.id.img_qqkj:
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                loadingDialog.show();
                handler.sendEmptyMessageDelayed(111, 1000);
                if (PackageUtils.isApplicationAvilible(getContext(), "com.tencent.mobileqq") || PackageUtils.isApplicationAvilible(getContext(), "com.tencent.minihd.qq")) {
                    if (onQQWXClickListener != null) {
                        onQQWXClickListener.onQQWXClick(this, 1);
                    }
                } else {
                    ToastUtils.show("还没有安装QQ呢");
                }
                break;
            case R.id.img_pyq:
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                loadingDialog.show();
                handler.sendEmptyMessageDelayed(111, 1000);
                if (PackageUtils.isApplicationAvilible(getContext(), "com.tencent.mm")) {
                    if (onQQWXClickListener != null) {
                        onQQWXClickListener.onQQWXClick(this, 3);
                    }
                } else {
                    ToastUtils.show("还没有安装微信呢");
                }
                break;
            case R.id.root_view:
            // Taps on the root view and on cancel both close the dialog.
            case R.id.tv_cancel:
                dismiss();
                break;
        }

    }

    public interface OnQQWXClickListener {
        /**
         * Receives the dialog itself, which the handler can use to dismiss it, and the icon
         * position from 0 to 3 as set in onClick.
         */
        void onQQWXClick(ShowQQWXDialog showQQWXDialog, int position);
    }
}

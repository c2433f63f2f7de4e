/*
 * Shows customer service contact details. Tapping one of four copy labels puts the matching string
 * resource on the clipboard. newInstance hands the layout to the base class, and initView applies
 * the custom font and registers this fragment as click listener. onClick obtains the
 * ClipboardManager lazily and dispatches by view id to copy, which writes the text and confirms
 * with a toast.
 */
package com.cyrevel.wisdom.structure.user.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;

public class CustomerServiceFragment extends BaseFragment implements View.OnClickListener {
    public static CustomerServiceFragment newInstance() {
        CustomerServiceFragment fragment = new CustomerServiceFragment();
        // The layout resource is passed to the base class rather than inflated here.
        fragment.initLayoutId(R.layout.fragment_custom_serivce);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        FontUtils.setFontType((TextView) findViewById(R.id.tv_custom_service_phone));
        FontUtils.setFontType((TextView) findViewById(R.id.tv_custom_service_wx));
        FontUtils.setFontType((TextView) findViewById(R.id.tv_custom_service_qq));
        FontUtils.setFontType((TextView) findViewById(R.id.tv_custom_service_qq_talk));
        TextView tv_copy_1 = (TextView) findViewById(R.id.tv_copy_1);
        TextView tv_copy_2 = (TextView) findViewById(R.id.tv_copy_2);
        TextView tv_copy_3 = (TextView) findViewById(R.id.tv_copy_3);
        TextView tv_copy_4 = (TextView) findViewById(R.id.tv_copy_4);
        FontUtils.setFontType(tv_copy_1);
        FontUtils.setFontType(tv_copy_2);
        FontUtils.setFontType(tv_copy_3);
        FontUtils.setFontType(tv_copy_4);
        tv_copy_1.setOnClickListener(this);
        tv_copy_2.setOnClickListener(this);
        tv_copy_3.setOnClickListener(this);
        tv_copy_4.setOnClickListener(this);
    }

    /**
     * Looked up on the first click and reused for later ones.
     */
    ClipboardManager clipboardManager;

    @Override
    public void onClick(View v) {
        // getContext needs the fragment to be attached. Clicks only come from its own views, which
        // exist while it is attached.
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // Each copy label maps to one string resource. Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.tv_copy_1:
                copy(R.string.service_phone);
                break;
            case R.id.tv_copy_2:
                copy(R.string.service_wx);
                break;
            case R.id.tv_copy_3:
                copy(R.string.service_qq);
                break;
            case R.id.tv_copy_4:
                copy(R.string.service_qq_talk);
                break;
        }
    }

    private void copy(int messageRes) {
        // Copies the resource text as plain text under a fixed label and toasts on every copy.
        ClipData clipData = ClipData.newPlainText("绘本剪切板", getResources().getText(messageRes));
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.show("复制成功");
    }
}

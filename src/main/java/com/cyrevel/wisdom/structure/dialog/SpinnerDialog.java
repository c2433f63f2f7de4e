/*
 * Shows a dropdown-style dialog that lists class names at a given screen offset and reports the
 * tapped class to a listener. The constructor inflates the layout, shifts its first child by the
 * given margins, and fills the list with strings built from the class list by DataTransUtils. Taps
 * on a list row and taps anywhere else on the root both close the dialog.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.utils.DataTransUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SpinnerDialog extends Dialog {
    private PercentRelativeLayout mRootView;

    public SpinnerDialog(@NonNull Context context, int leftMargin, int topMargin, List<UserModule.ClassInfoListBean> classInfoList, UserModule.ClassInfoListBean selectBean, OnSpinnerSelectListener selectListener) {
        super(context, R.style.dialog2);
        mRootView = (PercentRelativeLayout) LayoutInflater.from(context).inflate(R.layout.spinner_layout, null);
        // MATCH_PARENT on both sides, so the root covers the whole dialog and its click
        // listener catches taps outside the list.
        addContentView(mRootView, new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The root's first child is the part that gets positioned: the pixel margins are written
        // into its existing layout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootView.getChildAt(0).getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        ListView listView = mRootView.findViewById(R.id.list_view);
        ArrayList<String> stringList = DataTransUtils.classInfoTransToStringList(classInfoList);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_list_view_book_detail, R.id.text, stringList));
        // Kept so the click lambdas below can dismiss this dialog.
        SpinnerDialog dialog = this;
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The row position indexes classInfoList directly, so the adapter strings must keep
            // the list's order one for one.
            UserModule.ClassInfoListBean classInfoListBean = classInfoList.get(position);
            // selecting the already selected class only closes the dialog
            if (selectBean != null && classInfoListBean.getClassId().equals(selectBean.getClassId())) {
                dialog.dismiss();
                return;
            }
            // The listener is optional; with null, choosing a new class just closes the dialog.
            if (selectListener != null) {
                selectListener.onSelect(classInfoListBean);
            }
            dialog.dismiss();
        });
        // Because the root fills the dialog, a tap anywhere outside the list rows lands here.
        mRootView.setOnClickListener(v -> dialog.dismiss());
    }

    public interface OnSpinnerSelectListener {
        void onSelect(UserModule.ClassInfoListBean classInfoListBean);
    }


}

/*
 * Builds the same kind of dropdown in code instead of from a layout. A full-screen LinearLayout,
 * padded by the given offsets, holds one ListView of fixed width that shows each item's
 * getContent(). A tap reports the item's getObject() to the listener unless its tag equals the
 * selected item's tag, and taps outside the list close the dialog. ISpinnerData gives each entry a
 * tag for identity, text for display and an object to report.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyrevel.wisdom.read.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SpinnerNormalDialog extends Dialog {
    public SpinnerNormalDialog(@NonNull Context context, int leftMargin, int topMargin, int width, @Nullable List<? extends ISpinnerData> dataList, @Nullable ISpinnerData selectBean, @Nullable OnSpinnerSelectListener selectListener) {
        super(context, R.style.dialog2);
        LinearLayout linearLayout = new LinearLayout(context);
        addContentView(linearLayout, new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Padding on the full-screen container, not margins on the list, puts the list's top-left
        // corner at (leftMargin, topMargin).
        linearLayout.setPadding(leftMargin, topMargin, 0, 0);
        ListView listView = new ListView(context);
        // Keeps the popup at least dp60 tall even with an empty or one-item list.
        listView.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dp60));
        linearLayout.addView(listView);
        // The cast works only after addView, because LinearLayout gives the child default
        // LinearLayout.LayoutParams as it is added.
        LinearLayout.LayoutParams listViewLp = (LinearLayout.LayoutParams) listView.getLayoutParams();
        listViewLp.width = width;
        listView.setLayoutParams(listViewLp);
        listView.setBackgroundResource(R.drawable.bg_spinner_normal);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp10);
        listView.setPadding(padding, padding, padding, padding);
        ArrayList<String> stringList = spinnerDataListToStringList(dataList);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_list_view_book_detail_width_line, R.id.text, stringList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null dataList the adapter is empty, so this branch is only a guard.
                if (dataList != null) {
                    ISpinnerData iSpinnerData = dataList.get(position);
                    // selecting the already selected entry only closes the dialog
                    if (selectBean != null && TextUtils.equals(iSpinnerData.getTag(), selectBean.getTag())) {
                        dismiss();
                        return;
                    }
                    if (selectListener != null) {
                        // The listener gets getObject(), not the row item itself.
                        selectListener.onSelect(iSpinnerData.getObject());
                    }
                    dismiss();
                }
            }
        });
        // Taps on the padded area around the list close the dialog.
        linearLayout.setOnClickListener(v -> dismiss());
    }

    /**
     * Keeps dataList order so list positions match dataList indexes; a null list gives an empty
     * one.
     */
    private ArrayList<String> spinnerDataListToStringList(List<? extends ISpinnerData> dataList) {
        ArrayList<String> datas = new ArrayList<>();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                datas.add(dataList.get(i).getContent());
            }
        }
        return datas;
    }

    public interface OnSpinnerSelectListener {
        void onSelect(ISpinnerData selectData);
    }

    public interface ISpinnerData {
        String getTag();

        String getContent();

        ISpinnerData getObject();
    }


}

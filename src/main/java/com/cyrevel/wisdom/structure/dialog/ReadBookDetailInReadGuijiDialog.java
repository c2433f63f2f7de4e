/*
 * A full-screen dialog that lists the given strings, shifts its content right by leftMargin
 * pixels, and closes on any tap on its root view.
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

import com.cyrevel.wisdom.read.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

public class ReadBookDetailInReadGuijiDialog extends Dialog {
    private PercentRelativeLayout mRootView;
    public ReadBookDetailInReadGuijiDialog(@NonNull Context context, int leftMargin,List<String> strings) {
        super(context, R.style.dialog2);
        mRootView= (PercentRelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_read_book_detail,null);
        addContentView(mRootView,new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Changes the first child's existing params in place; this happens in the constructor,
        // before the dialog is laid out, so the margin applies on the first layout.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) mRootView.getChildAt(0).getLayoutParams();
        layoutParams.leftMargin=leftMargin;
        ListView listView=mRootView.findViewById(R.id.list_view);
        // Each string fills the R.id.text view of one item_list_view_book_detail row.
        listView.setAdapter(new ArrayAdapter(context,R.layout.item_list_view_book_detail,R.id.text,strings));
        mRootView.setOnClickListener(view->dismiss());
    }
}

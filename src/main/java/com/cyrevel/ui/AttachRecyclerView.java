/*
 * Shows attachments as a grid whose column count fits 70% of the screen width, and sets its own
 * height to hold every row without scrolling.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.cyrevel.ui.autolayout.AutoLayoutConifg;
import com.cyrevel.wisdom.adapter.AttachGridAdapter;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.im.OnAddSendCountClickListener;
import com.cyrevel.wisdom.im.OnCirclePostAttachClickListener;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class AttachRecyclerView extends RecyclerView {
   private AttachGridAdapter attachGridAdapter;

    public AttachRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs); // 在xml布局中定义控件时调用的构造函数
    }


    public void setAttachList(Context context, String path,List<AttachBean> attachList, boolean isEdit, OnCirclePostAttachClickListener onCirclePostAttachClickListener, OnAddSendCountClickListener listener) {
        int imageSize = getResources().getDimensionPixelSize(R.dimen.default_attach_size);
        // The adapter is created once; later calls only replace its data, so the path, edit mode
        // and listeners from the first call stay.
        if (attachGridAdapter == null) {
            attachGridAdapter = new AttachGridAdapter(context,path,attachList,isEdit,imageSize,onCirclePostAttachClickListener,listener);
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Columns that fit in 70% of the screen, rounded down; a width of 1080 with an image size
        // of 200 gives 756 / 200 = 3. An image wider than that gives 0, and the modulo below then
        // throws.
        int gridRow = (int) (AutoLayoutConifg.getInstance().getScreenWidth() * 0.7f / imageSize);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, gridRow);
        setLayoutManager(gridLayoutManager);

        int attachsize = attachList.size();
        // Rows are rounded up: 7 attachments in 3 columns give 3 rows, so the height is 3 × 200 =
        // 600.
        int girdColumn = attachsize % gridRow == 0 ? (attachsize / gridRow) : ((attachsize / gridRow) + 1);
        layoutParams.height = (girdColumn * imageSize);

        setAdapter(attachGridAdapter);
        attachGridAdapter.setData(attachList);
    }
}

/*
 * Backs a draggable grid of sort-question options, showing each option's one-based number and
 * either its image or its text. Through the DragGridBaseAdapter methods, setHideItem marks one
 * cell to be drawn invisible, reorderItems moves an option within the list, and clickItem opens a
 * full-screen image browser for image options. The option list is held by reference, so a reorder
 * rearranges the caller's own list.
 */
package com.cyrevel.wisdom.structure.practice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.BrowseImageFileActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.bean.TopicOptionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoSortGridAdapter extends BaseAdapter implements DragGridBaseAdapter {

    private List<TopicOptionBean> dataList = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private UserModule userModule;
    //隐藏的item位置
    private int hidePosition = -1;

    public DoSortGridAdapter(Context mContext) {
        this.context = mContext;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userModule = WisDomApplication.getInstance().getUserModule();
    }

    /**
     * Stores the caller's list itself, so later reorders write into that same list.
     */
    public void setDataList(List<TopicOptionBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public TopicOptionBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so the INVISIBLE state given to the hidden position
        // never stays on a view that is later shown for another position.
        View view = layoutInflater.inflate(R.layout.adapter_do_sort_option_item, null);
        SimpleDraweeView optionImage = (SimpleDraweeView) view.findViewById(R.id.option_image);
        TextView optionNumber = (TextView) view.findViewById(R.id.option_number);
        TextView text = (TextView) view.findViewById(R.id.option_text);

        final TopicOptionBean optionBean = dataList.get(position);
        // Numbers are one-based: position 0 shows 1.
        optionNumber.setText((position + 1) + "");
        text.setTextColor(Color.parseColor("#65728F"));
        optionNumber.setTextColor(Color.parseColor("#ffffff"));

        // A non-empty option URL takes precedence over the text; the content text is shown only
        // when no URL is set.
        if (!TextUtils.isEmpty(optionBean.getOptionUrl())) {
            text.setVisibility(View.GONE);
            optionImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(optionImage, optionBean.getOptionUrl());
        } else {
            text.setVisibility(View.VISIBLE);
            optionImage.setVisibility(View.GONE);
            text.setText(optionBean.getOptionContent());
        }


        if (position == hidePosition) {
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }


    /**
     * Moves the item at oldPosition to newPosition one swap at a time, shifting each item in
     * between by one place. For example, with A, B, C, D and a move from 1 to 3, the swaps at 1-2
     * and then 2-3 give A, C, D, B. Both indices must lie within the list, and equal indices leave
     * it unchanged. This method does not refresh the grid, so the caller must call setHideItem or
     * notifyDataSetChanged to redraw it.
     */
    public void reorderItems(int oldPosition, int newPosition) {
        TopicOptionBean bean = dataList.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        dataList.set(newPosition, bean);
    }

    /**
     * Passing -1 shows every cell again, since no position equals -1.
     */
    public void setHideItem(int hidePosition) {
        this.hidePosition = hidePosition;
        notifyDataSetChanged();
    }

    @Override
    public void clickItem(int position) {
        // Only options of type image open the browser; a tap on any other option does nothing. The
        // option type must not be null.
        TopicOptionBean topicOptionBean = dataList.get(position);
        if (topicOptionBean.getOptionType().equals("image")) {
            AttachBean attachBean = new AttachBean();
            attachBean.setUrl(topicOptionBean.getOptionUrl());
            attachBean.setFileType("image");
            openBrowseImageActivity(attachBean);
        }

    }

    /**
     * Packs the single attachment as a one-item serializable list with start index 0, so the
     * browser opens on that image; it is started from the adapter's context.
     */
    public void openBrowseImageActivity(AttachBean attachBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("initImageBrowsePosition", 0);
        ArrayList<AttachBean> files = new ArrayList<>();
        files.add(attachBean);
        bundle.putSerializable("filePathList", files);
        Intent intent = new Intent(context, BrowseImageFileActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

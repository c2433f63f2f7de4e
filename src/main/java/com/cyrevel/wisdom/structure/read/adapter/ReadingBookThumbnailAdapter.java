package com.cyrevel.wisdom.structure.read.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.read.R;

import java.io.File;
import java.util.List;

/**
 * One thumbnail per book page in the reading screen's strip. A page's picture comes from the
 * downloaded book under rootPath (MD5 name first, then the plain file name), else from its url; a
 * page made with a resource id (the end page) shows that resource. onClick marks the page being
 * read.
 */
public class ReadingBookThumbnailAdapter extends BaseAdapter {
    private Context mContext;
    private String rootPath;
    private List<ImageBookPageBean> mList;
    private int selectPosition = 0;

    public ReadingBookThumbnailAdapter(Context context, String rootPath, List<ImageBookPageBean> list) {
        this.mContext = context;
        this.rootPath = rootPath;
        this.mList = list;
    }

    public void onClick(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ImageBookPageBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reading_book_thumbnail, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.thumbnail_image);
        ImageBookPageBean pageBean = mList.get(position);
        if (pageBean.getResId() != 0) {
            Glide.with(mContext).load(pageBean.getResId()).into(imageView);
        } else {
            String fileName = FileUtils.getUrlContrainFileName(pageBean.getImageUrl());
            File file = new File(rootPath + MD5Util.getMD5Code(fileName));
            if (!file.exists()) {
                file = new File(rootPath + fileName);
            }
            if (file.exists()) {
                Glide.with(mContext).load(file).into(imageView);
            } else {
                Glide.with(mContext).load(pageBean.getImageUrl()).into(imageView);
            }
        }
        convertView.setBackgroundColor(position == selectPosition ? Color.parseColor("#f6972b") : Color.TRANSPARENT);
        return convertView;
    }
}

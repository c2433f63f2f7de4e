/*
 * Shows medal images in square cells that are columnWidth pixels on a side. Each medal loads from
 * a local PNG file when that file exists, otherwise from the medal's image URL. Rows are reused
 * through convertView with a ViewHolder in the tag. The holder sizes the image view once when the
 * row is inflated, and getView chooses the image source on each bind.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;

import java.io.File;
import java.util.List;

public class MedalAdapter extends BaseAdapter {

    private static final String TAG = "medalAdapter";
    private List<MedalBean> mMedalList;
    private Activity mActivity;
    /**
     * Side length in pixels of each square cell. It sets the view size and also the size Glide
     * decodes to.
     */
    private int columnWidth;

    public MedalAdapter(Activity activity, List<MedalBean> medalList, int columnWidth) {
        mActivity = activity;
        mMedalList = medalList;
        this.columnWidth = columnWidth;
    }

    @Override
    public int getCount() {
        return mMedalList == null ? 0 : mMedalList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_medal, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        MedalBean medalBean = mMedalList.get(i);
        holder = (ViewHolder) convertView.getTag();
        // getMedalPng is taken as a local file path. Both branches request
        // columnWidth×columnWidth, so the decoded bitmap matches the cell whichever source is
        // used.
        File file = new File(medalBean.getMedalPng());
        if (file.exists()) {
            Glide.with(mActivity).fromFile().override(columnWidth, columnWidth).load(file).into(holder.imageView);
        } else {
            Glide.with(mActivity).load(medalBean.getImageUrl()).override(columnWidth, columnWidth).into(holder.imageView);
        }
        return convertView;
    }

    /**
     * Inner, non-static class so it can read columnWidth. It sets the square size once, at
     * inflation, and recycled rows keep that size.
     */
    private class ViewHolder {
        private ImageView imageView;

        ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.img);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = columnWidth;
            params.width = columnWidth;
            imageView.setLayoutParams(params);
        }
    }
}

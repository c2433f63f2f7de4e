/*
 * Shows attached images from local files as square thumbnails and lets the user delete them. A
 * long press on any item puts the whole adapter into delete mode, which shows the delete icon on
 * every item. Tapping an item's delete icon removes that entry from the shared list and redraws.
 * Each item's position is stored as a tag on its click targets, so the shared listeners know which
 * entry was touched.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.read.R;

import java.io.File;
import java.util.List;

public class FeedBackImgAdapter extends BaseAdapter implements View.OnLongClickListener, View.OnClickListener {

    /**
     * Held by reference, so the removals in onClick also change the caller's list.
     */
    private List<AttachBean> mDataList;
    private Context mContext;
    /**
     * This class itself only sets this to true; setDelState lets callers set it either way.
     */
    private boolean isDelState;
    private int width;

    public FeedBackImgAdapter(Context context, List<AttachBean> dataList, int width) {
        mContext = context;
        mDataList = dataList;
        this.width = width;
    }


    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback, viewGroup, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
        ImageView imgDel = (ImageView) convertView.findViewById(R.id.img_del);
        LinearLayout imgClick = (LinearLayout) convertView.findViewById(R.id.img_click);
        if (isDelState) {
            imgDel.setVisibility(View.VISIBLE);
        } else {
            imgDel.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // width is used for both sides, so every thumbnail is a square; for example, 200 gives
        // 200×200 pixels.
        params.width = width;
        params.height = width;

        imageView.setLayoutParams(params);


        // The attach path is read as a local file, and centerCrop fills the square by cutting off
        // the longer side.
        Glide.with(mContext).load(new File(mDataList.get(position).getFileSdCardPath())).centerCrop().into(imageView);
        // The tags are set again on every bind, so recycled views always carry their current
        // position as an Integer.
        imgClick.setTag(position);
        imgDel.setTag(position);
        imgClick.setOnLongClickListener(this);
        imgDel.setOnClickListener(this);
        return convertView;
    }

    @Override
    public boolean onLongClick(View view) {
        setDelState(true);
        notifyDataSetChanged();
        return true;
    }

    public void setDelState(boolean delState) {
        isDelState = delState;
    }

    @Override
    public void onClick(View view) {
        // Unboxing to a primitive int makes mDataList.remove call remove(int index), not
        // remove(Object); for example, tag 2 removes the third item. Later items shift down, and
        // the refresh rebinds them with their new position tags.
        int tag = (int) view.getTag();
        mDataList.remove(tag);
        notifyDataSetChanged();
    }

    public boolean getDelState() {
        return isDelState;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

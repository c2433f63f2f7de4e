/*
 * Binds each work item into a list row using either a text layout or a picture layout, picked by
 * the type given at construction; the static helpers map a tab index to that type and the type to
 * its layout. convert fills in the time, title and content, shows an action icon chosen by
 * commentType, writes a default title into items that have none, and sends row clicks to the
 * OnItemClickListener along with the current commentType. For video items a background task
 * fetches a thumbnail file and loads it into the row. setTypeChanged swaps the action icon on
 * every row, and notifyDataDeleted removes one item and reports when the list becomes empty.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.asyncTask.LoadVideoThumbAsync;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;

import java.io.File;
import java.util.List;

public class ShowZuoPinAdapter extends BaseQuickAdapter<MyZuoPinBean, BaseViewHolder> {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PICTURE = 2;

    private OnItemClickListener onItemClickListener;
    /**
     * Equal to TYPE_TEXT for text rows; any other value takes the picture branch in convert, so it
     * must match the layout passed in.
     */
    private int type;
    /**
     * 0 hides the action icon, 1 shows the delete icon, and any other value shows the share icon;
     * it is also handed to the click listener as dealType.
     */
    private int commentType;
    private RemoveAllListener removeAllListener;

    public ShowZuoPinAdapter(@Nullable List<MyZuoPinBean> data, int layoutResId, int type, int commentType, OnItemClickListener onItemClickListener) {
        super(layoutResId, data);
        this.type = type;
        this.onItemClickListener = onItemClickListener;
        this.commentType = commentType;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyZuoPinBean item) {
        TextView title = helper.getView(R.id.item_zuo_pin_title);
        TextView time = helper.getView(R.id.item_zuo_pin_time);
        time.setText(item.getCreateTime());
        FontUtils.setFontType(time);
        FontUtils.setFontType(title);
        final ImageView commentView = helper.getView(R.id.item_zuo_pin_content_3);
        if (commentType != 0) {
            commentView.setVisibility(View.VISIBLE);
            int drawableId;
            if (commentType == 1) {//删除
                drawableId = R.drawable.book_shelf_del;
            } else {
                drawableId = R.drawable.icon_zuopin_share;
            }
            Glide.with(mContext).load(drawableId).into(commentView);
        } else {
            commentView.setVisibility(View.GONE);
        }
        String contentTrans = item.getContentTrans();
        String titleTrans = item.getTitle();
        // Read at bind time and used only for default titles, so the row at position 2 gets a
        // title ending in 3.
        final int position = helper.getAdapterPosition();
        if (type == TYPE_TEXT) {
            TextView content = helper.getView(R.id.item_zuo_pin_content);
            content.setText(contentTrans);
            FontUtils.setFontType(content);
            // The default is written back into the bean, so the item keeps it after this bind; the
            // title view itself is set at the end of convert.
            if (TextUtils.isEmpty(titleTrans)) {
                item.setTitle("编一编" + (position + 1));
            }
        } else {
            final ImageView content = helper.getView(R.id.item_zuo_pin_content);
            ImageView contentIcon = helper.getView(R.id.item_zuo_pin_content_2);
            String modeType = item.getModeType();
            // The overlay icon appears only for video; INVISIBLE rather than GONE keeps its space
            // in the layout.
            contentIcon.setVisibility("video".equals(modeType) ? View.VISIBLE : View.INVISIBLE);
            // modeType selects how contentTrans is read: a fixed drawable for audio, a thumbnail
            // for video, and an image location loaded by Glide for any other value.
            switch (modeType) {
                case "audio":
                    helper.itemView.setBackgroundColor(0x00000000);
                    Glide.with(mContext).load(R.drawable.audio_play).into(content);
                    if (TextUtils.isEmpty(titleTrans)) {
                        item.setTitle("录音" + (position + 1));
                    }
                    break;
                case "video":
                    loadVideoThumb(content, contentTrans);
                    Glide.with(mContext).load(R.drawable.audio_play).into(contentIcon);
                    if (TextUtils.isEmpty(titleTrans)) {
                        item.setTitle("视频" + (position + 1));
                    }
                    break;
                default:
                    Glide.with(mContext).load(contentTrans).into(content);
                    if (TextUtils.isEmpty(titleTrans)) {
                        item.setTitle("图片" + (position + 1));
                    }
                    break;
            }
            // Any mode type ending in "image" gets a white background behind the picture.
            if (item.getModeType().endsWith("image")) {
                content.setBackgroundColor(0xFFFFFFFF);
            }

            View score_lay = helper.getView(R.id.score_lin);
            // A score of zero or less hides the score row; a score of 85 shows "85" followed by a
            // unit character.
            if (item.getScore() <= 0) {
                score_lay.setVisibility(View.GONE);
            } else {
                score_lay.setVisibility(View.VISIBLE);
                TextView score = helper.getView(R.id.score);
                FontUtils.setFontType(score);
                score.setText(item.getScore() + "分");
            }
        }
        // The position is read again at click time, not taken from the bind, so a click reports
        // where the row sits after earlier removals.
        helper.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onZuoPinClick(item, commentType, helper.getAdapterPosition());
                }
            }
        });

        // Set last so that a default title assigned above shows up in this same bind.
        title.setText(item.getTitle());
    }

    /**
     * Runs LoadVideoThumbAsync on the video URL; the thumbnail file is loaded only if it exists
     * and the URL reported back matches the one requested.
     */
    private void loadVideoThumb(final ImageView imageView, final String url) {
        new LoadVideoThumbAsync(imageView, new LoadVideoThumbAsync.OnGetVideoThumbListener() {
            @Override
            public void onGetVideoThumb(File file, String netUrl) {
                if (file != null && file.exists() && TextUtils.equals(url, netUrl)) {
                    try {
                        // The callback comes after the task finishes, so the context is checked,
                        // and Glide errors are caught and printed so they do not reach the caller.
                        if (mContext != null) {
                            Glide.with(mContext).load(file).into(imageView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute(url);
    }

    public interface OnItemClickListener {
        void onZuoPinClick(MyZuoPinBean zuoPinBean, int dealType, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Redraws every row so each picks up the new action icon and passes the new value to later
     * clicks.
     */
    public void setTypeChanged(int commentType) {
        this.commentType = commentType;
        notifyDataSetChanged();
    }

    public interface RemoveAllListener {
        void onRemoveAll();
    }

    public void setOnRemoveAllListener(RemoveAllListener removeAllListener) {
        this.removeAllListener = removeAllListener;
    }

    /**
     * Ignores -1 and any index past the end; otherwise removes the item and animates only that
     * row.
     */
    public void notifyDataDeleted(int position) {
        if (position == -1 || mData.size() <= position) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position);
        // Fires only when this removal leaves the list empty.
        if (mData.size() == 0 && removeAllListener != null) {
            removeAllListener.onRemoveAll();
        }
    }

    public static int getLayoutId(int type) {
        return type == TYPE_TEXT ? R.layout.item_zuo_pin_text : R.layout.item_zuo_pin_picture;
    }

    /**
     * Tab index 0 gives TYPE_TEXT; any other index gives TYPE_PICTURE.
     */
    public static int getType(int typePos) {
        return typePos == 0 ? TYPE_TEXT : TYPE_PICTURE;
    }
}

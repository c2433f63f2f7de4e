/*
 * Renders book comments with avatar, VIP badge, name, text, date and a five-star score. A delete
 * action appears only on comments whose user id matches the signed-in user. That id is read once,
 * when the adapter is built. Deletion itself is left to OnDelClickListener, which receives the
 * comment id and row position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommentStarUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookCommentBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class PictureBookCommentAdapter extends RecycleCommonAdapter<PictureBookCommentBean> {

    /**
     * Drawable ids for full, empty and half stars, set in the constructor and passed to
     * CommentStarUtils for each row.
     */
    private int introductionBookLeafs = -1;
    private int introductionBookLeafn = -1;
    private int introductionBookLeafh = -1;
    private String userId;

    private OnDelClickListener onDelClickListener;

    public interface OnDelClickListener {
        void onDel(long id, int position);
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    public PictureBookCommentAdapter(Context context, List<PictureBookCommentBean> dataList) {
        super(context, dataList);

        introductionBookLeafs = R.drawable.introduction_book_star_4x3;
        introductionBookLeafn = R.drawable.introduction_book_star_empty_4x3;
        introductionBookLeafh = R.drawable.introduction_book_half_star_4x3;

        userId = WisDomApplication.getInstance().getUserModule().getUserId();
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_picture_book_comment_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, PictureBookCommentBean bean) {

        // An empty or null logo URL falls back to the bundled default photo.
        if (!TextUtils.isEmpty(bean.getLogoUrl())) {
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.userPhoto), bean.getLogoUrl());
        } else {
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.userPhoto), R.drawable.default_user_photo);
        }

        // Only isVip == 1 shows the badge; any other value hides it.
        holder.getImageView(R.id.img_vip_head).setVisibility(bean.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.userName, CommonUtils.nullToString(bean.getUserName()));
        holder.setText(R.id.userComment, CommonUtils.nullToString(bean.getContent()));
        holder.setText(R.id.userCommentDate, bean.getCreateTime());
        CommentStarUtils.showStar(introductionBookLeafn, introductionBookLeafs, introductionBookLeafh,
                bean.getScore(), holder.getImageView(R.id.book_star_1), holder.getImageView(R.id.book_star_2), holder.getImageView(R.id.book_star_3),
                holder.getImageView(R.id.book_star_4), holder.getImageView(R.id.book_star_5));

        TextView tv = holder.getTextView(R.id.user_comment_del);
        // The position is stored as a tag and read back at click time. The size check returns
        // silently when the list has shrunk, e.g. a tag of 4 with only 4 items left fails 4 < 5.
        tv.setTag(position);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelClickListener != null) {
                    int po = (int) v.getTag();
                    if (PictureBookCommentAdapter.this.commonDataList.size() < po + 1) {
                        return;
                    }
                    PictureBookCommentBean bean = commonDataList.get(po);
                    onDelClickListener.onDel(bean.getId(), po);
                }
            }
        });

        // The bean's user id is turned into text before comparing, so a numeric 42 matches the
        // string "42"; userId must be non-null here.
        if (userId.equals("" + bean.getUserId())) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}

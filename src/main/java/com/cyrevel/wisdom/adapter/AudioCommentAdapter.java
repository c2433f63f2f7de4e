/*
 * Fills each comment row with the sender's avatar, VIP badge, name and comment text from a
 * DubCommentBean; the row's delete button is always hidden.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetix.bean.DubCommentBean;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.PictureBookChatBean;
import com.cyrevel.wisdom.read.R;

public class AudioCommentAdapter extends BaseQuickAdapter<DubCommentBean, BaseViewHolder> {
    private Context context;

    public AudioCommentAdapter(Context context) {
        super(R.layout.adapter_audio_comment_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DubCommentBean item) {
        ImageView userLogoImageView = helper.getView(R.id.chat_userPhoto);
        // A non-empty avatar URL is cropped to a circle; a null or empty one falls back to the
        // default photo, without the circle transform.
        if (!TextUtils.isEmpty(item.getSendLogoUrl())) {
            Glide.with(context).load(item.getSendLogoUrl()).transform(new BitmapCircleTransformation(context)).into(userLogoImageView);
        } else {
            Glide.with(context).load(R.drawable.default_user_photo).into(userLogoImageView);
        }
        // Only the value 1 shows the badge and every other value hides it; setting visibility in
        // both branches keeps a reused row from showing a stale badge.
        if (item.getSendIsVip() != 1) {
            helper.getView(R.id.img_vip_head).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.img_vip_head).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.chat_delete).setVisibility(View.GONE);
        helper.setText(R.id.chat_userName, CommonUtils.nullToString(item.getSendName()));
        helper.setText(R.id.chat_userComment, CommonUtils.nullToString(item.getContent()));
    }


    /**
     * 实现点击删除接口
     */
    public interface OnReadingChatDeleteListener {
        /**
         * Takes a PictureBookChatBean, not the DubCommentBean type bound by this adapter.
         */
        void onItemDelete(PictureBookChatBean itemData);
    }
}

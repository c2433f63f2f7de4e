/*
 * Shows a discussion thread in which position 0 is a title header holding the topic and every
 * later position is one comment. onCreateViewHolder, getItemViewType and onBindViewHolder all use
 * the same split, so the list has one more row than there are comments. Each comment row shows an
 * avatar, name, optional text, optional audio clip, VIP mark and time. A delete button appears
 * only on comments whose user id matches the logged-in user, and tapping it passes the bean to the
 * delete listener. The adapter remembers the audio view clicked last, so it can stop that view's
 * animation when another clip is tapped.
 */
package com.cyrevel.wisdom.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.NewPictureBookCommentBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.widget.chart.ChartAudioCommonView;

import java.util.ArrayList;
import java.util.List;

public class ReadingChatAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private LayoutInflater layoutInflater;
    private List<NewPictureBookCommentBean.ListBean> pictureBookCommentBeanList = new ArrayList<>();
    /**
     * The audio view tapped most recently; it is shared across all rows so only one clip keeps
     * animating.
     */
    private ChartAudioCommonView tempChartAudioCommonView;
    /**
     * View-type codes: PostHead for the title row, PostReplay for every comment row.
     */
    private final int PostHead = 1;
    private final int PostReplay = 2;
    private Activity context;
    private String topic = "";

    private OnReadingChatDeleteListener listener;

    public ReadingChatAdapter(Activity context, List<NewPictureBookCommentBean.ListBean> pictureBookCommentBeanList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.pictureBookCommentBeanList = pictureBookCommentBeanList;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }


    public void setReadingChatDeleteListener(OnReadingChatDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PostHead) {
            return new RecycleCommonViewHolder(context, layoutInflater.inflate
                    (R.layout.adapter_reading_chat_title, parent, false));
        } else {
            return new RecycleCommonViewHolder(context, layoutInflater.inflate
                    (R.layout.adapter_reading_chat_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        // Row 0 is always the header and never reads from the list.
        if (position == 0) {
            holder.getTextView(R.id.chat_title).setText(topic);
        } else {
            // Comment rows are shifted by one because of the header: with 3 comments, getItemCount
            // is 4 and position 2 shows list index 1.
            NewPictureBookCommentBean.ListBean pictureBookCommentBean = pictureBookCommentBeanList.get(position - 1);
            String photoUrl = pictureBookCommentBean.getUserInfo().getLogoUrl();
            // A non-empty logo URL is loaded as a circle; otherwise the default user drawable is
            // shown.
            if (!TextUtils.isEmpty(photoUrl)) {
                Glide.with(context).load(photoUrl).transform(new BitmapCircleTransformation(context)).into(holder.getSimpleDraweeView(R.id.chat_userPhoto));
            } else {
                Glide.with(context).load(R.drawable.default_user_photo).into(holder.getSimpleDraweeView(R.id.chat_userPhoto));
            }
            String loginId = WisDomApplication.getInstance().getUserModule().getUserId();
            String commentUserId = pictureBookCommentBean.getUserId() + "";
            // The comment's numeric user id is turned into a String and compared with the
            // logged-in id, so only the author sees the delete button.
            if (loginId.equals(commentUserId)) {
                holder.getTextView(R.id.chat_delete).setVisibility(View.VISIBLE);
            } else {
                holder.getTextView(R.id.chat_delete).setVisibility(View.GONE);
            }
            holder.getTextView(R.id.chat_userName).setText(CommonUtils.nullToString(pictureBookCommentBean.getUserInfo().getUserName()));
            String comment = pictureBookCommentBean.getContent();
            TextView chatComment = holder.getTextView(R.id.chat_userComment);
            // The text view is hidden when the content is empty, so audio-only comments leave no
            // blank line.
            if (TextUtils.isEmpty(pictureBookCommentBean.getContent())) {
                chatComment.setVisibility(View.GONE);
            } else {
                chatComment.setVisibility(View.VISIBLE);
                chatComment.setText(CommonUtils.nullToString(comment));
            }

            String audio = pictureBookCommentBean.getAudioUrl();
            final ChartAudioCommonView chartAudioCommonView = holder.getAudioCommentView(R.id.chat_user_audio_comment);
            // The VIP mark shows only when the user info's isValid equals 1.
            holder.getImageView(R.id.img_vip_head).setVisibility(pictureBookCommentBean.getUserInfo().getIsValid() == 1 ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(audio)) {
                chartAudioCommonView.setVisibility(View.GONE);
            } else {
                chartAudioCommonView.setVisibility(View.VISIBLE);
                chartAudioCommonView.loadAudio(context, audio, pictureBookCommentBean.getAudioTime());
                chartAudioCommonView.setOnAudioClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before remembering the new clip, stops the animation on the one tapped
                        // before it; the first tap finds null and skips this.
                        if (tempChartAudioCommonView != null) {
                            tempChartAudioCommonView.stopAnim();
                        }
                        tempChartAudioCommonView = (ChartAudioCommonView) v;
                    }
                });
            }
            holder.getTextView(R.id.chat_userCommentDate).setText(pictureBookCommentBean.getCreateTime());
            // The lambda keeps this row's bean, so a delete tap reports the comment the row was
            // bound to.
            holder.getTextView(R.id.chat_delete).setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onItemDelete(pictureBookCommentBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row, so an empty list still shows the title.
        return pictureBookCommentBeanList.size() + 1;
    }

    /**
     * Replaces the list reference and redraws every row, header included.
     */
    public void setData(List<NewPictureBookCommentBean.ListBean> pictureBookCommentBeanList) {
        this.pictureBookCommentBeanList = pictureBookCommentBeanList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, which matches the index shift in onBindViewHolder.
        if (position == 0) {
            return PostHead;
        } else {
            return PostReplay;
        }
    }

    public interface OnReadingChatDeleteListener {
        void onItemDelete(NewPictureBookCommentBean.ListBean itemBean);
    }
}

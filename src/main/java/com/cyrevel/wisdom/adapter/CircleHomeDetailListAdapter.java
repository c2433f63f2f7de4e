/*
 * Shows one circle post followed by its replies in a RecyclerView. Position 0 is always the post
 * header, bound from data, and position n (n ≥ 1) is the reply at list index n − 1, so the row
 * count is the reply count plus one. getItemViewType picks the layout by position,
 * onCreateViewHolder inflates it, and onBindViewHolder fills either the header or a reply row; for
 * the header it then calls bindEventClick to wire the header's buttons. Click handlers forward to
 * listeners installed through the setters and read those fields at click time, except the attach
 * and send-count listeners, which are handed to the attachment list at bind time. Praise, reply
 * and reply-to-reply taps call onLoginClick instead when no user is logged in, and deletes ask for
 * confirmation first.
 */
package com.cyrevel.wisdom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DateUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;
import com.cyrevel.wisdom.bean.HuiBenCirclePostReplayBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.im.OnAddSendCountClickListener;
import com.cyrevel.wisdom.im.OnCirclePostAttachClickListener;
import com.cyrevel.wisdom.im.OnCirclePostDetailClickListener;
import com.cyrevel.wisdom.im.OnCirclePostOperateClickListener;
import com.cyrevel.wisdom.im.OnCirclePostShareClickListener;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog2;

import java.util.ArrayList;
import java.util.List;

public class CircleHomeDetailListAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private final int PostHead = 1;
    private final int PostReplay = 2;
    private Context context;

    /**
     * Read once in the constructor and used by onBindViewHolder to decide whether the header's
     * delete button shows; the click handlers fetch the user module again from the application on
     * every tap.
     */
    private UserModule userModule;
    private LayoutInflater layoutInflater;
    /**
     * The empty ArrayList is replaced by the constructor argument, so the adapter holds the
     * caller's list object, not a copy made here.
     */
    private List<HuiBenCirclePostReplayBean> list = new ArrayList<>();
    private OnCirclePostDetailClickListener onCirclePostDetailClickListener;
    OnCirclePostOperateClickListener onCirclePostOperateClickListener;
    private OnCirclePostShareClickListener onCirclePostShareClickListener;
    private OnCirclePostAttachClickListener onCirclePostAttachClickListener;
    private OnAddSendCountClickListener onAddSendCountClickListener;
    /**
     * The post shown in the header row. Reply rows also read it for their VIP badge and pass it
     * along when replying or opening a receiver's profile.
     */
    private HuiBenCirclePostBean data = null;

    /**
     * The list is stored as given, so later changes the caller makes to it show up here only after
     * a notify call such as setData or clearData.
     */
    public CircleHomeDetailListAdapter(Context context, HuiBenCirclePostBean data, List<HuiBenCirclePostReplayBean> list) {
        this.context = context;
        userModule = WisDomApplication.getInstance().getUserModule();
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.data = data;
    }

    /**
     * Called from onBindViewHolder for the header row only, after its fields are filled. It sets a
     * fresh listener on each header view every time the header is bound, so a recycled holder
     * never keeps handlers for an older post.
     */
    public void bindEventClick(RecycleCommonViewHolder holder, final HuiBenCirclePostBean data) {
        //图书点击
        holder.getView(R.id.share_layout).setOnClickListener(view -> {
            // The picture book is opened only when the post actually has one attached; otherwise
            // the tap does nothing.
            if (onCirclePostShareClickListener != null) {
                if (data.getPictureBookBean() != null)
                    onCirclePostShareClickListener.openPictureBook(data);
            }
        });
        holder.getView(R.id.userPhoto).setOnClickListener(view -> {
            if (onCirclePostOperateClickListener != null) {
                // Builds a throwaway UserModule from the post author's name and id, so the
                // listener gets the author without reading the logged-in user's module.
                UserModule userModule = new UserModule();
                userModule.setUserName(data.getUserName());
                userModule.setUserId(data.getUserId());
                onCirclePostOperateClickListener.onUserPhotoClick(userModule, data);
            }
        });
        holder.getView(R.id.view_user_praise_num).setOnClickListener(view -> {
            if (WisDomApplication.getInstance().getUserModule().isLogin()) {
                if (onCirclePostOperateClickListener != null) {
                    // Only the praise button is gated by isFastClick, so a quick second tap is
                    // dropped rather than sending a second praise request.
                    if (DateUtils.isFastClick()) {
                        return;
                    }
                    onCirclePostOperateClickListener.onPraseCirclePost(data);
                }
            } else {
                if (onCirclePostOperateClickListener != null)
                    onCirclePostOperateClickListener.onLoginClick();
            }
        });
        holder.getView(R.id.view_user_replay_num).setOnClickListener(view -> {
            if (WisDomApplication.getInstance().getUserModule().isLogin()) {
                if (onCirclePostOperateClickListener != null)
                    onCirclePostOperateClickListener.onReplayCirclePost(data, null);
            } else {
                if (onCirclePostOperateClickListener != null)
                    onCirclePostOperateClickListener.onLoginClick();
            }
        });
        holder.getView(R.id.root_view).setOnClickListener(view -> {
            if (onCirclePostDetailClickListener != null) {
                onCirclePostDetailClickListener.openCircleDetail(data);
            }
        });

        holder.getView(R.id.deletePost).setOnClickListener(view -> {
            if (onCirclePostOperateClickListener != null) {
                // The dialog is dismissed whichever button is pressed, and the post is deleted
                // only on BUTTON_POSITIVE. The delete button itself is visible only to the post's
                // author, as set in onBindViewHolder.
                EnsureDialog2 ensureDialog2 = new EnsureDialog2(context, R.layout.dialog_update_txt_center, "提示", "你确定要删除这条帖子吗?", (dialog, which) -> {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        onCirclePostOperateClickListener.onDeleteCirclePost(data);
                    }
                });
                ensureDialog2.show();
            }
        });
    }

    public void setOnCirclePostDetailClickListener(OnCirclePostDetailClickListener onCirclePostDetailClickListener) {
        this.onCirclePostDetailClickListener = onCirclePostDetailClickListener;
    }

    public void setOnCirclePostOperateClickListener(OnCirclePostOperateClickListener onCirclePostOperateClickListener) {
        this.onCirclePostOperateClickListener = onCirclePostOperateClickListener;
    }

    public void setOnCirclePostShareClickListener(OnCirclePostShareClickListener onCirclePostShareClickListener) {
        this.onCirclePostShareClickListener = onCirclePostShareClickListener;
    }

    public void setOnCirclePostAttachClickListener(OnCirclePostAttachClickListener onCirclePostAttachClickListener) {
        this.onCirclePostAttachClickListener = onCirclePostAttachClickListener;
    }

    public void setOnAddSendCountClickListener(OnAddSendCountClickListener onAddSendCountClickListener) {
        this.onAddSendCountClickListener = onAddSendCountClickListener;
    }


    /**
     * Header rows use the home list item layout, and any other view type gets the reply layout.
     */
    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == PostHead) {
            return new RecycleCommonViewHolder(context, layoutInflater.inflate(R.layout.adapter_circle_home_list_item, parent, false));
        } else {
            return new RecycleCommonViewHolder(context, layoutInflater.inflate(R.layout.adapter_circle_list_replay_item, parent, false));
        }

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {

        // Position 0 is the header. Every visibility below is set on both branches so that a
        // recycled holder does not keep the state of the post it showed before.
        if (position == 0) {
            if (userModule.isLogin()) {
                // The delete button is shown only when the logged-in user's id matches the post's
                // userId; it is INVISIBLE rather than GONE, so it still takes up its space in the
                // row.
                if (userModule.getUserId().equals(data.getUserId())) {
                    holder.getTextView(R.id.deletePost).setText("删除");
                    holder.getTextView(R.id.deletePost).setVisibility(View.VISIBLE);
                } else {
                    holder.getTextView(R.id.deletePost).setVisibility(View.INVISIBLE);
                }
            } else {
                holder.getTextView(R.id.deletePost).setVisibility(View.INVISIBLE);
            }

            //置顶或者精华
            if ("1".equals(data.getTopFlag())) {
                holder.getTextView(R.id.style_top).setVisibility(View.VISIBLE);
            } else {
                holder.getTextView(R.id.style_top).setVisibility(View.GONE);
            }
            if ("1".equals(data.getEssenceFlag())) {
                holder.getTextView(R.id.style_jing).setVisibility(View.VISIBLE);
            } else {
                holder.getTextView(R.id.style_jing).setVisibility(View.GONE);
            }

            holder.getTextView(R.id.userName).setText(data.getUserName());
            holder.getTextView(R.id.postType).setText("#" + CommonUtils.nullToString(data.getCircleName()));
            holder.getTextView(R.id.level).setText(CommonUtils.nullToString(data.getUserLevel()));
            holder.getTextView(R.id.postComment).setText(CommonUtils.nullToString(data.getContent()));
            String replyTime = data.getReplyTime();
            String createTime = CommonUtils.nullToString(CommonUtils.dateDifferent(data.getCreateTime()));
            // A non-empty replyTime is shown as it is; otherwise the creation time is passed
            // through dateDifferent first.
            holder.getTextView(R.id.postTime).setText(CommonUtils.nullToString(TextUtils.isEmpty(replyTime) ? createTime : replyTime));
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.userPhoto), data.getLogoUrl());
            TextView textView = holder.getTextView(R.id.level);
            // VIP posts get the bg_user_level background with the level text aligned right, plus
            // the vip_head badge; other posts get the plain background with centred text.
            if (data.isVip()) {
                textView.setBackgroundResource(R.mipmap.bg_user_level);
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holder.getImageView(R.id.vip_head).setVisibility(View.VISIBLE);
            } else {
                textView.setBackgroundResource(R.mipmap.bg_user_level_2);
                textView.setGravity(Gravity.CENTER);
                holder.getImageView(R.id.vip_head).setVisibility(View.GONE);
            }
            // The praise flag is accepted as either "1" or "1.0".
            if (data.getIsPraise().equals("1") || data.getIsPraise().equals("1.0")) {//是否点赞
                holder.getImageView(R.id.praise_num_image).setImageResource(R.drawable.circle_zan_red);
            } else {
                holder.getImageView(R.id.praise_num_image).setImageResource(R.drawable.circle_zan_normal);
            }
            //点赞的数量
            if (data.getPraiseNums() <= 999) {
                holder.getTextView(R.id.user_praise_num).setText("" + CommonUtils.nullToString("" + data.getPraiseNums()));
            } else {
                holder.getTextView(R.id.user_praise_num).setText("" + CommonUtils.nullToString("999+"));
            }

            //评论的数量
            if (data.getReplyCount() <= 999) {
                holder.getTextView(R.id.user_replay_num).setText("" + CommonUtils.nullToString("" + data.getReplyCount()));
            } else {
                holder.getTextView(R.id.user_replay_num).setText("" + CommonUtils.nullToString("999+"));
            }
            // Both optional blocks start hidden, and at most one of them is then shown for this
            // post.
            holder.getView(R.id.share_view).setVisibility(View.GONE);
            holder.getView(R.id.attach_view).setVisibility(View.GONE);
            String objectType = data.getObjectType();
            // Attachments are shown when there is no picture book or when objectType is "work",
            // and only if the attachment list is non-empty. Every other post gets the share card
            // for its picture book instead.
            if (data.getPictureBookBean() == null || TextUtils.equals("work", objectType)) {
                if (data.getAttachBeanList().size() > 0) {
                    holder.getView(R.id.attach_view).setVisibility(View.VISIBLE);
                    holder.getAttachRecyclerView(R.id.attachRecyclerView).setAttachList(context, data.getId(), data.getAttachBeanList(), false, onCirclePostAttachClickListener, onAddSendCountClickListener);
                }
            } else {
                holder.getView(R.id.share_view).setVisibility(View.VISIBLE);
                PictureBookBean pictureBookBean = data.getPictureBookBean();

                holder.getTextView(R.id.share_system_title).setVisibility(View.VISIBLE);
                // For a forwarded post the title reads prefix, author name, suffix. The author
                // name is the clickable part that opens the original author's profile.
                if (data.getOriginalBean() != null) {
                    HuiBenCirclePostBean.OriginalBean originalBean = data.getOriginalBean();
                    String text1 = "转发自" + CommonUtils.nullToHuiYouString(originalBean.getAuthorName()) + "的配音";
                    Spannable spanText1 = new SpannableString(text1);

                    // Start 3 skips the three-character prefix, and end adds the name's length, so
                    // for a five-character name the span covers indices 3 to 7 (end 8 is
                    // exclusive). The same nullToHuiYouString value is used here as in the text,
                    // so the two lengths agree.
                    int start = 3;
                    int end = CommonUtils.nullToHuiYouString(originalBean.getAuthorName()).length() + 3;
                    spanText1.setSpan(new URLSpan(""), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置超链接
                    spanText1.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色
                    holder.getTextView(R.id.share_system_title).setText(spanText1);
                    // These writes change the shared post bean only while the listener runs. The
                    // earlier name and id are put back from userModule right after the call. The
                    // userModule passed along carries the values from before the
                    // change.
                    holder.getTextView(R.id.share_system_title).setOnClickListener(v -> {
                        if (onCirclePostOperateClickListener != null) {
                            UserModule userModule = new UserModule();
                            userModule.setUserName(data.getUserName());
                            userModule.setUserId(data.getUserId());
                            data.setUserName(originalBean.getAuthorName());
                            data.setUserId(originalBean.getAuthorId());
                            onCirclePostOperateClickListener.onUserPhotoClick(userModule, data);
                            data.setUserName(userModule.getUserName());
                            data.setUserId(userModule.getUserId());
                        }
                    });
                } else {
                    // Without an original post the title depends only on objectType: "record" gets
                    // the dubbing text, and any other type gets the book text.
                    holder.getTextView(R.id.share_system_title).setText(CommonUtils.nullToString(TextUtils.equals("record", objectType) ? "分享了一个配音" : "分享了一本书"));
                }
                ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.share_image), pictureBookBean.getBookIcon());
                holder.getView(R.id.share_layout).setVisibility(View.VISIBLE);

                holder.getTextView(R.id.share_title).setText(CommonUtils.nullToString(pictureBookBean.getBookName()));
                holder.getTextView(R.id.share_content).setText(CommonUtils.nullToString(pictureBookBean.getBookDesc()));

                //配音成绩
                SamplePeiyinBean samplePeiyinBean = data.getSamplePeiyinBean();
                // The score row is hidden first and shown only when a score sample exists and its
                // score is above zero, so a score of 0 leaves it hidden.
                View view = holder.getView(R.id.rel3);
                view.setVisibility(View.GONE);
                if (samplePeiyinBean != null) {
                    int score = samplePeiyinBean.getScore();
                    if (score > 0) {
                        view.setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.score).setText(score + "分");
                    }
                }
            }
            // Wired after the fields are filled. It uses the same data as the header bind.
            bindEventClick(holder, data);
        } else {
            // Reply rows are offset by one because row 0 is the header, so position 1 shows list
            // index 0.
            final HuiBenCirclePostReplayBean huiBenCirclePostReplayBean = list.get(position - 1);

            String userSex = CommonUtils.nullToString(huiBenCirclePostReplayBean.getUserSex());
            // The icon is made visible first, then hidden only when the sex string is empty; "男"
            // and "女" each pick their own drawable.
            holder.getImageView(R.id.replay_user_sex).setVisibility(View.VISIBLE);
            if (userSex.equals("男")) {
                holder.getImageView(R.id.replay_user_sex).setImageResource(R.drawable.sex_man);
            } else if (userSex.equals("女")) {
                holder.getImageView(R.id.replay_user_sex).setImageResource(R.drawable.sex_woman);
            } else if (userSex.equals("")) {
                holder.getImageView(R.id.replay_user_sex).setVisibility(View.INVISIBLE);
            }

            // The badge on a reply row follows the post's isVip flag in data, not a field of the
            // reply.
            if (data.isVip()) {
                holder.getImageView(R.id.vip_head).setVisibility(View.VISIBLE);
            } else {
                holder.getImageView(R.id.vip_head).setVisibility(View.GONE);
            }
            // The delete link appears only on replies whose userId matches the current user's id,
            // fetched anew from the application here.
            if (TextUtils.equals(WisDomApplication.getInstance().getUserModule().getUserId(), huiBenCirclePostReplayBean.getUserId())) {
                holder.getTextView(R.id.deleteReply).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.deleteReply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCirclePostOperateClickListener != null) {
                            EnsureDialog2 ensureDialog2 = new EnsureDialog2(context, R.layout.dialog_update_txt_center, "提示", "你确定要删除这条评论吗?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // As with post deletion, any button closes the dialog and only
                                    // BUTTON_POSITIVE deletes the reply.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        onCirclePostOperateClickListener.onDeleteCirclePostReply(huiBenCirclePostReplayBean);
                                    }

                                }
                            });
                            ensureDialog2.show();
                        }
                    }
                });


            } else {
                holder.getTextView(R.id.deleteReply).setVisibility(View.GONE);
                // Clearing the listener keeps a recycled row from deleting a reply it no longer
                // shows.
                holder.getTextView(R.id.deleteReply).setOnClickListener(null);
            }

            holder.getTextView(R.id.replay_user_name).setText(CommonUtils.nullToString(huiBenCirclePostReplayBean.getUserName()));
            String receiverName = huiBenCirclePostReplayBean.getReceiverName();
            // With a receiver the text becomes prefix, name, colon, content. The coloured span
            // runs from index 2 to receiverName.length() + 3, so the two-character prefix stays
            // uncoloured while the name and the colon are coloured: for "Tom" the span covers
            // indices 2 to 5.
            if (receiverName != null && !receiverName.equals("")) {
                String str = "回复" + receiverName + ":" + CommonUtils.nullToString(huiBenCirclePostReplayBean.getContent());
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#007aff")), 2, receiverName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.getTextView(R.id.replay_content).setText(ss);
                holder.getTextView(R.id.replay_content).setOnClickListener(view -> {
                    if (onCirclePostOperateClickListener != null) {
                        UserModule userModule = new UserModule();
                        // This also sets the post bean's user fields to the receiver's while the
                        // listener runs, and puts the post's own values back afterwards.
                        // The UserModule passed here is left empty, so the listener has to read
                        // the receiver from data.
                        String posterName = data.getUserName();
                        String posterId = data.getUserId();
                        data.setUserName(huiBenCirclePostReplayBean.getReceiverName());
                        data.setUserId(huiBenCirclePostReplayBean.getReceiverId());
                        onCirclePostOperateClickListener.onUserPhotoClick(userModule, data);
                        data.setUserName(posterName);
                        data.setUserId(posterId);
                    }
                });
            } else {
                // Rows with no receiver drop both the click listener and clickability, so a
                // recycled row that had a receiver link no longer responds.
                holder.getTextView(R.id.replay_content).setOnClickListener(null);
                holder.getTextView(R.id.replay_content).setClickable(false);

                holder.getTextView(R.id.replay_content).setText(CommonUtils.nullToString(huiBenCirclePostReplayBean.getContent()));
            }

            // The reply time is shown as it comes from the bean, without nullToString or date
            // formatting.
            holder.getTextView(R.id.replay_time).setText(huiBenCirclePostReplayBean.getReplyTime());


            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.replay_user_photo), huiBenCirclePostReplayBean.getLogoUrl());
            // Tapping the reply row starts a reply to this reply, passing both the post and the
            // reply; a user who is not logged in is sent to onLoginClick.
            holder.getView(R.id.replay_view).setOnClickListener(view -> {
                if (WisDomApplication.getInstance().getUserModule().isLogin()) {
                    if (onCirclePostOperateClickListener != null)
                        onCirclePostOperateClickListener.onReplayCirclePost(data, huiBenCirclePostReplayBean);
                } else {
                    if (onCirclePostOperateClickListener != null)
                        onCirclePostOperateClickListener.onLoginClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty reply list still gives one row, the header.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type: only row 0 is the header.
        if (position == 0) {
            return PostHead;
        } else {
            return PostReplay;
        }

    }

    /**
     * Replaces the list reference outright and redraws every row, the header included.
     */
    public void setData(List<HuiBenCirclePostReplayBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Clears the list object held right now, which is the same one passed to the constructor
        // or to setData, so the caller's list is emptied too; the header row stays.
        list.clear();
        notifyDataSetChanged();
    }
}

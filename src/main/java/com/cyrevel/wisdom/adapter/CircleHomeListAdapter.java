/*
 * Binds each circle post to one row of a list and routes taps on that row to optional listeners
 * that the hosting screen sets. For every row, bindData reads the current login state, fills in
 * the header, counters and timestamp, then picks one of two bodies: a shared-book card or an
 * attachment grid. It finishes by calling bindEventClick, which attaches new click handlers that
 * capture that row's bean. The five listener fields are shared by all rows and may be set or
 * replaced at any time. Because they are read only when a tap happens, a null listener simply
 * turns that action off.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.DateUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;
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

import java.util.List;

import static com.cyrevel.utils.CommonUtils.dateDifferent;
import static com.cyrevel.utils.CommonUtils.nullToHuiYouString;
import static com.cyrevel.utils.CommonUtils.nullToString;

/**
 * Rows are built from a single layout, so every view id used below exists in every row and must be
 * reset on each bind.
 */
public class CircleHomeListAdapter extends RecycleCommonAdapter<HuiBenCirclePostBean> {

    private OnCirclePostDetailClickListener onCirclePostDetailClickListener;
    OnCirclePostOperateClickListener onCirclePostOperateClickListener;
    private OnCirclePostShareClickListener onCirclePostShareClickListener;
    private OnCirclePostAttachClickListener onCirclePostAttachClickListener;
    private OnAddSendCountClickListener onAddSendCountClickListener;

    /**
     * Overwritten on every bind, so it always holds the login state at the moment the most recent
     * row was bound.
     */
    private UserModule userModule;

    public CircleHomeListAdapter(Context context, List<HuiBenCirclePostBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int type) {
        return R.layout.adapter_circle_home_list_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, HuiBenCirclePostBean bean) {
        // The user module is read again on each bind, so rows bound after a login or logout show
        // the delete button correctly.
        userModule = WisDomApplication.getInstance().getUserModule();
        if (userModule.isLogin()) {
            // The delete button appears only on the signed-in user's own posts; the user id must
            // be non-null while logged in, because equals is called on it.
            if (userModule.getUserId().equals(bean.getUserId())) {
                holder.getTextView(R.id.deletePost).setText("删除");
                holder.getTextView(R.id.deletePost).setVisibility(View.VISIBLE);
            } else {
                holder.getTextView(R.id.deletePost).setVisibility(View.INVISIBLE);
            }
        } else {
            holder.getTextView(R.id.deletePost).setVisibility(View.INVISIBLE);
        }

        // A flag counts as set only when it is exactly "1"; null or any other value hides the
        // badge.
        if ("1".equals(bean.getTopFlag())) {
            holder.getTextView(R.id.style_top).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.style_top).setVisibility(View.GONE);
        }
        if ("1".equals(bean.getEssenceFlag())) {
            holder.getTextView(R.id.style_jing).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.style_jing).setVisibility(View.GONE);
        }

        holder.getTextView(R.id.userName).setText(bean.getUserName());
        holder.getTextView(R.id.postType).setText("#" + nullToString(bean.getCircleName()));
        holder.getTextView(R.id.level).setText(nullToString(bean.getUserLevel()));
        holder.getTextView(R.id.postComment).setText(nullToString(bean.getContent()));
        // The list shows only the first line of the content; the full text is left to the detail
        // screen.
        holder.getTextView(R.id.postComment).setMaxLines(1);
        String replyTime = bean.getReplyTime();
        String sendTime = nullToString(dateDifferent(bean.getCreateTime()));
        // A non-empty reply time is shown as it is; otherwise the creation time goes through
        // dateDifferent and is shown as a relative time.
        holder.getTextView(R.id.postTime).setText(nullToString(TextUtils.isEmpty(replyTime) ? sendTime : replyTime));

        if (TextUtils.isEmpty(bean.getLogoUrl())) {
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.userPhoto), R.drawable.default_user_photo);
        } else {
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.userPhoto), bean.getLogoUrl());
        }

        TextView userLevel = holder.getTextView(R.id.level);
        // VIP rows get a different level background with right-aligned text, plus the crown image;
        // both branches set all three properties so a reused row never mixes the two styles.
        if (bean.isVip()) {
            userLevel.setBackgroundResource(R.mipmap.bg_user_level);
            userLevel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            holder.getImageView(R.id.vip_head).setVisibility(View.VISIBLE);

        } else {
            userLevel.setBackgroundResource(R.mipmap.bg_user_level_2);
            userLevel.setGravity(Gravity.CENTER);
            holder.getImageView(R.id.vip_head).setVisibility(View.GONE);
        }

        // Accepts "1" as well as "1.0", so a praise flag that arrives as a number formatted as a
        // double still counts as praised; getIsPraise must not be null.
        if (bean.getIsPraise().equals("1") || bean.getIsPraise().equals("1.0")) {
            holder.getImageView(R.id.praise_num_image).setImageResource(R.drawable.circle_zan_red);
        } else {
            holder.getImageView(R.id.praise_num_image).setImageResource(R.drawable.circle_zan_normal);
        }
        // Counts are capped for display: 999 shows as "999", while 1000 or more shows as "999+".
        if (bean.getPraiseNums() <= 999) {
            holder.getTextView(R.id.user_praise_num).setText("" + nullToString("" + bean.getPraiseNums()));
        } else {
            holder.getTextView(R.id.user_praise_num).setText("" + nullToString("999+"));
        }

        if (bean.getReplyCount() <= 999) {
            holder.getTextView(R.id.user_replay_num).setText("" + nullToString("" + bean.getReplyCount()));
        } else {
            holder.getTextView(R.id.user_replay_num).setText("" + nullToString("999+"));
        }

        // Both optional bodies are hidden first so a reused row does not keep the share card or
        // attachments from an earlier post.
        holder.getView(R.id.share_view).setVisibility(View.GONE);
        holder.getView(R.id.attach_view).setVisibility(View.GONE);

        String type = bean.getObjectType();

        // A picture book shows the share card unless the post type is "work"; a "work" post, or
        // one with no picture book, falls through to the attachment branch.
        if (bean.getPictureBookBean() != null && !TextUtils.equals("work", type)) {
            holder.getView(R.id.share_view).setVisibility(View.VISIBLE);
            PictureBookBean pictureBookBean = bean.getPictureBookBean();
            holder.getTextView(R.id.share_system_title).setVisibility(View.VISIBLE);
            if (bean.getOriginalBean() == null) {
                holder.getTextView(R.id.share_system_title).setText(nullToString(TextUtils.equals("record", type) ? "分享了一个配音" : "分享了一本书"));
                // Clearing the listener and clickability stops a reused row from keeping the
                // forwarded-author click of an earlier post.
                holder.getTextView(R.id.share_system_title).setOnClickListener(null);
                holder.getTextView(R.id.share_system_title).setClickable(false);
            } else {
                HuiBenCirclePostBean.OriginalBean originalBean = bean.getOriginalBean();
                // The prefix before the author name is three characters long, so the name runs
                // from index 3 to 3 + its length; for example, a four-character name gets spans
                // over [3, 7). The same nullToHuiYouString result is used for both the text and
                // the span ends, which keeps them aligned.
                Spannable span = new SpannableString("转发自" + nullToHuiYouString(originalBean.getAuthorName()) + "的配音");
                //创建一个URLSpan对象,初始化时传递url
                URLSpan urlSpan = new URLSpan("");

                span.setSpan(urlSpan, 3, nullToHuiYouString(originalBean.getAuthorName()).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.BLUE), 3, nullToHuiYouString(originalBean.getAuthorName()).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.getTextView(R.id.share_system_title).setText(span);


                // The poster goes into the new UserModule, while the bean itself is overwritten
                // with the original author's name and id before the callback. The poster's name
                // and id are put back on the bean once the callback returns.
                holder.getTextView(R.id.share_system_title).setOnClickListener(view -> {

                    if (onCirclePostOperateClickListener != null) {
                        UserModule userModule = new UserModule();
                        userModule.setUserName(bean.getUserName());
                        userModule.setUserId(bean.getUserId());
                        String posterName = bean.getUserName();
                        String posterId = bean.getUserId();
                        bean.setUserName(originalBean.getAuthorName());
                        bean.setUserId(originalBean.getAuthorId());
                        onCirclePostOperateClickListener.onUserPhotoClick(userModule, bean);
                        bean.setUserName(posterName);
                        bean.setUserId(posterId);
                    }
                });
            }


            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.share_image), pictureBookBean.getBookIcon());
            holder.getView(R.id.share_layout).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.share_title).setText(nullToString(pictureBookBean.getBookName()));
            if (TextUtils.equals("record", type)) {
                // A record post shows only the text before the first space of its creation time; a
                // value with no space is shown whole.
                holder.getTextView(R.id.share_content).setText(nullToString(bean.getCreateTime()).split(" ")[0]);
            } else if (TextUtils.equals("book", type)) {
                holder.getTextView(R.id.share_content).setText(nullToString(pictureBookBean.getBookDesc()));
            }

            SamplePeiyinBean samplePeiyinBean = bean.getSamplePeiyinBean();
            View rel3 = holder.getView(R.id.rel3);
            // The score badge is hidden by default and shown only for a sample dub whose score is
            // above zero, so a score of 0 shows nothing.
            rel3.setVisibility(View.GONE);
            if (samplePeiyinBean != null) {
                int score = samplePeiyinBean.getScore();
                if (score > 0) {
                    rel3.setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.score).setText(score + "分");

                }
            }
        } else {
            // getAttachBeanList must be non-null here; an empty list leaves the attachment view
            // hidden.
            if (bean.getAttachBeanList().size() > 0) {
                holder.getView(R.id.attach_view).setVisibility(View.VISIBLE);
                // The false argument and both listeners are passed straight through to the
                // attachment view, together with the post id.
                holder.getAttachRecyclerView(R.id.attachRecyclerView).setAttachList(context, bean.getId(), bean.getAttachBeanList()
                        , false, onCirclePostAttachClickListener, onAddSendCountClickListener);
            }
        }

        // Listeners are attached after the views are filled, and they capture this bean, so each
        // bind replaces the handlers left by the previous post in this row.
        bindEventClick(holder, bean);
    }

    /**
     * Each handler checks its listener when the tap happens, not when it is bound, so listeners
     * set after binding still take effect.
     */
    public void bindEventClick(RecycleCommonViewHolder holder, HuiBenCirclePostBean bean) {

        // A tap on the share card opens the book only when a picture book exists, but it always
        // reports a send-count increase for the post id if that listener is set.
        holder.getView(R.id.share_layout).setOnClickListener(view -> {
            if (onCirclePostShareClickListener != null) {
                if (bean.getPictureBookBean() != null) {
                    onCirclePostShareClickListener.openPictureBook(bean);
                }
            }
            if (onAddSendCountClickListener != null) {
                onAddSendCountClickListener.addSendCount(bean.getId());
            }
        });

        // Here the bean is passed unchanged, so the user module and the bean carry the same
        // poster, unlike the forwarded-author tap in bindData.
        holder.getView(R.id.userPhoto).setOnClickListener(view -> {
            if (onCirclePostOperateClickListener != null) {
                UserModule userModule = new UserModule();
                userModule.setUserName(bean.getUserName());
                userModule.setUserId(bean.getUserId());
                onCirclePostOperateClickListener.onUserPhotoClick(userModule, bean);
            }
        });

        // Unlike the view-based fields, login is checked at tap time; a logged-out tap asks the
        // host to log in instead of praising.
        holder.getView(R.id.view_user_praise_num).setOnClickListener(view -> {
            if (!WisDomApplication.getInstance().getUserModule().isLogin()) {
                if (onCirclePostOperateClickListener != null) {
                    onCirclePostOperateClickListener.onLoginClick();
                }
            } else {
                // DateUtils.isFastClick filters rapid repeat taps on praise only; the reply
                // handler below has no such guard.
                if (onCirclePostOperateClickListener != null && !DateUtils.isFastClick()) {
                    onCirclePostOperateClickListener.onPraseCirclePost(bean);
                }
            }
        });

        holder.getView(R.id.view_user_replay_num).setOnClickListener(view -> {
            if (!WisDomApplication.getInstance().getUserModule().isLogin()) {
                if (onCirclePostOperateClickListener != null) {
                    onCirclePostOperateClickListener.onLoginClick();
                }
            } else {
                if (onCirclePostOperateClickListener != null) {
                    // The null second argument means the reply targets the post itself rather than
                    // a specific comment.
                    onCirclePostOperateClickListener.onReplayCirclePost(bean, null);
                }
            }
        });

        // Tapping anywhere else on the row opens the detail and, independently, reports a
        // send-count increase for the post id.
        holder.getView(R.id.root_view).setOnClickListener(view -> {
            if (onCirclePostDetailClickListener != null) {
                onCirclePostDetailClickListener.openCircleDetail(bean);
            }
            if (onAddSendCountClickListener != null) {
                onAddSendCountClickListener.addSendCount(bean.getId());
            }
        });

        // The confirmation dialog appears only when a detail listener is set. It is dismissed for
        // any button, and the delete request goes to the operate listener only on BUTTON_POSITIVE.
        holder.getView(R.id.deletePost).setOnClickListener(view -> {
            if (onCirclePostDetailClickListener != null) {
                new EnsureDialog2(context,
                        R.layout.dialog_update_txt_center, "提示", "你确定要删除这条帖子吗?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    onCirclePostOperateClickListener.onDeleteCirclePost(bean);
                                }
                            }
                        }).show();

            }
        });

    }

    /**
     * Each setter stores one listener shared by every row; passing null turns off that action for
     * all rows on their next tap.
     */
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
}

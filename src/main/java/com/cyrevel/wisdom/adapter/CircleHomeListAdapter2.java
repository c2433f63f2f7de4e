/*
 * Binds each circle post to a list row: author, level and VIP look, top and featured badges, text,
 * time, capped praise and reply counts, and then either a shared picture book or dub card or an
 * attachment grid. convert reads the current user from the application on every bind to decide
 * whether the delete control shows. It then hands the row to bindEventClick, which attaches the
 * tap handlers for that post. Those handlers read the listener fields when tapped, so a listener
 * set after binding still takes effect. The attachment listeners are the exception, because they
 * are handed to the attachment view at bind time.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.AttachRecyclerView;
import com.cyrevel.utils.CommonUtils;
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

public class CircleHomeListAdapter2 extends BaseQuickAdapter<HuiBenCirclePostBean, BaseViewHolder> {

    private Context context;
    /**
     * Reassigned from the application on every bind, so the delete check uses whoever is logged in
     * when the row is bound.
     */
    private UserModule userModule;

    private OnCirclePostDetailClickListener onCirclePostDetailClickListener;
    private OnCirclePostShareClickListener onCirclePostShareClickListener;
    /**
     * Also passed into the attachment view during convert, so changing it reaches attachment rows
     * only after they are bound again.
     */
    private OnAddSendCountClickListener onAddSendCountClickListener;
    /**
     * Handed to the attachment view at bind time, like the send-count listener, so it should be
     * set before rows bind.
     */
    private OnCirclePostAttachClickListener onCirclePostAttachClickListener;
    OnCirclePostOperateClickListener onCirclePostOperateClickListener;

    /**
     * Every row inflates the same item layout; the context is kept for the attachment view and for
     * the delete confirmation dialog.
     */
    public CircleHomeListAdapter2(Context context) {
        super(R.layout.adapter_circle_home_list_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HuiBenCirclePostBean circlePostBean) {

        userModule = WisDomApplication.getInstance().getUserModule();
        // The delete control shows only when a logged-in user's id equals the post's userId;
        // otherwise it is INVISIBLE and keeps its space. Visibility is set on every path because a
        // recycled row may carry the previous post's state.
        if (userModule.isLogin()) {
            if (userModule.getUserId().equals(circlePostBean.getUserId())) {
                helper.setText(R.id.deletePost, "删除");
                helper.getView(R.id.deletePost).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.deletePost).setVisibility(View.INVISIBLE);
            }
        } else {
            helper.getView(R.id.deletePost).setVisibility(View.INVISIBLE);
        }


        // Badges use GONE, unlike the delete control, so a post without them takes no space for
        // them; only the exact string "1" turns a badge on.
        if ("1".equals(circlePostBean.getTopFlag())) {
            helper.getView(R.id.style_top).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.style_top).setVisibility(View.GONE);
        }

        if ("1".equals(circlePostBean.getEssenceFlag())) {
            helper.getView(R.id.style_jing).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.style_jing).setVisibility(View.GONE);
        }

        // The row shows the reply time when it is non-empty and otherwise falls back to the create
        // time converted by CommonUtils.dateDifferent.
        String replyTime = circlePostBean.getReplyTime();
        String createTime = CommonUtils.nullToString(CommonUtils.dateDifferent(circlePostBean.getCreateTime()));

        // An empty user name falls back to a fixed display name, and the circle name is shown
        // after a "#".
        helper.setText(R.id.userName, TextUtils.isEmpty(circlePostBean.getUserName()) ? "绘本小精灵" : circlePostBean.getUserName())
                .setText(R.id.postType, "#" + CommonUtils.nullToString(circlePostBean.getCircleName()))
                .setText(R.id.level, CommonUtils.nullToString(circlePostBean.getUserLevel()))
                .setText(R.id.postComment, CommonUtils.nullToString(circlePostBean.getContent()))
                .setMax(R.id.postComment, 1)
                .setText(R.id.postTime, CommonUtils.nullToString(TextUtils.isEmpty(replyTime) ? createTime : replyTime));

        // Both branches load an image, so a recycled row never keeps the previous author's photo;
        // without a logo URL the default avatar drawable is used.
        if (TextUtils.isEmpty(circlePostBean.getLogoUrl())) {
            ImageLoader.loadDrawable((SimpleDraweeView) helper.getView(R.id.userPhoto), R.drawable.default_user_photo);
        } else {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.userPhoto), circlePostBean.getLogoUrl());//头像
        }
        TextView levelTextView = (TextView) helper.getView(R.id.level);
        // VIP rows use the first level background with right-aligned text and show the VIP head
        // mark; other rows use the second background with centered text and hide the mark.
        if (circlePostBean.isVip()) {
            levelTextView.setBackgroundResource(R.mipmap.bg_user_level);
            levelTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            helper.getView(R.id.vip_head).setVisibility(View.VISIBLE);
        } else {
            levelTextView.setBackgroundResource(R.mipmap.bg_user_level_2);
            levelTextView.setGravity(Gravity.CENTER);
            helper.getView(R.id.vip_head).setVisibility(View.GONE);
        }




        // Both "1" and "1.0" count as praised; any other value shows the normal icon.
        if (circlePostBean.getIsPraise().equals("1") || circlePostBean.getIsPraise().equals("1.0")) {
            //赞过了
            helper.setBackgroundRes(R.id.praise_num_image, R.drawable.circle_zan_red);
        } else {
            //木有赞过
            helper.setBackgroundRes(R.id.praise_num_image, R.drawable.circle_zan_normal);
        }

        // Counts above 999 are capped in the label: 999 shows "999", 1000 shows "999+". The reply
        // count below uses the same cap.
        if (circlePostBean.getPraiseNums() <= 999) {
            helper.setText(R.id.user_praise_num, "" + CommonUtils.nullToString("" + circlePostBean.getPraiseNums()));
        } else {
            helper.setText(R.id.user_praise_num, "" + CommonUtils.nullToString("999+"));
        }

        if (circlePostBean.getReplyCount() <= 999) {
            helper.setText(R.id.user_replay_num, "" + CommonUtils.nullToString("" + circlePostBean.getReplyCount()));
        } else {
            helper.setText(R.id.user_replay_num, "" + CommonUtils.nullToString("999+"));
        }

        // Both content areas are hidden first so a recycled row shows at most one of them; the
        // branches below turn one back on.
        helper.getView(R.id.share_view).setVisibility(View.GONE);
        helper.getView(R.id.attach_view).setVisibility(View.GONE);

        String objectType = circlePostBean.getObjectType();
        // The share card takes precedence: it shows when the post has a picture book and its
        // objectType is not "work". Only otherwise, and only for a non-empty attachment list, does
        // the attachment grid show.
        if (circlePostBean.getPictureBookBean() != null && !TextUtils.equals("work", objectType)) {
            helper.getView(R.id.share_view).setVisibility(View.VISIBLE);
            final PictureBookBean pictureBookBean = circlePostBean.getPictureBookBean();

            helper.getView(R.id.share_system_title).setVisibility(View.VISIBLE);

            // A post with an original bean gets a title naming the original author, and that title
            // becomes tappable; otherwise the title is plain text chosen by objectType.
            if (circlePostBean.getOriginalBean() != null) {
                final HuiBenCirclePostBean.OriginalBean originalBean = circlePostBean.getOriginalBean();
                // The prefix is three characters, so the name starts at index 3 and the spans
                // cover [3, 3 + name length). For a four-character name that is indexes 3 to 7.
                // The span ends come from the same nullToHuiYouString value as the text, so they
                // stay aligned with the name.
                Spannable spannable = new SpannableString("转发自" + CommonUtils.nullToHuiYouString(originalBean.getAuthorName()) + "的配音");
                // URLSpan gives the name link styling and ForegroundColorSpan colors it blue; taps
                // reach the view's own click listener set below.
                spannable.setSpan(new URLSpan(""), 3, CommonUtils.nullToHuiYouString(originalBean.getAuthorName()).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 3, CommonUtils.nullToHuiYouString(originalBean.getAuthorName()).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.share_system_title, spannable);
                helper.getView(R.id.share_system_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onCirclePostOperateClickListener != null) {
                            // userModule1 captures the poster before the post's user name and id
                            // are replaced with the original author's. The listener gets the
                            // poster in the module and the author in the bean, and the poster's
                            // values are put back on the bean after the call.
                            String posterName = circlePostBean.getUserName();
                            String posterId = circlePostBean.getUserId();
                            UserModule userModule1 = new UserModule();
                            userModule1.setUserName(posterName);
                            userModule1.setUserId(posterId);
                            circlePostBean.setUserName(originalBean.getAuthorName());
                            circlePostBean.setUserId(originalBean.getAuthorId());
                            onCirclePostOperateClickListener.onUserPhotoClick(userModule1, circlePostBean);
                            circlePostBean.setUserName(posterName);
                            circlePostBean.setUserId(posterId);
                        }
                    }
                });
            } else {
                helper.setText(R.id.share_system_title, CommonUtils.nullToString(TextUtils.equals("record", objectType) ? "分享了一个配音" : "分享了一本书"));
                // setOnClickListener makes the view clickable even when passed null, so
                // setClickable(false) must come after it. Reversing the two would leave the title
                // clickable on a row recycled from a forwarded post.
                helper.getView(R.id.share_system_title).setOnClickListener(null);
                helper.getView(R.id.share_system_title).setClickable(false);
            }

            // The cover is loaded from the picture book's icon URL.
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.share_image), pictureBookBean.getBookIcon());

            helper.getView(R.id.share_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.share_title, CommonUtils.nullToString(pictureBookBean.getBookName()));

            // For a record the subtitle is the part of createTime before the first space, so "A B"
            // shows "A"; for a book it is the book description.
            if (TextUtils.equals("record", objectType)) {
                helper.setText(R.id.share_content, CommonUtils.nullToString(circlePostBean.getCreateTime()).split(" ")[0]);
            } else if (TextUtils.equals("book", objectType)) {
                helper.setText(R.id.share_content, CommonUtils.nullToString(pictureBookBean.getBookDesc()));
            }


            // The score strip is hidden first and shown only for a sample dub whose score is above
            // 0. A score of 85 reads "85分", while a score of 0, or no sample, leaves it hidden.
            SamplePeiyinBean samplePeiyinBean = circlePostBean.getSamplePeiyinBean();
            View rel3 = helper.getView(R.id.rel3);
            rel3.setVisibility(View.GONE);
            if (samplePeiyinBean != null) {
                int score = samplePeiyinBean.getScore();
                if (score > 0) {
                    rel3.setVisibility(View.VISIBLE);
                    helper.setText(R.id.score, score + "分");
                }
            }

        } else if (circlePostBean.getAttachBeanList().size() > 0) {
            helper.getView(R.id.attach_view).setVisibility(View.VISIBLE);
            // The attachment view receives the post id and both attachment listeners as they are
            // at this bind.
            AttachRecyclerView attachRecyclerView = helper.getView(R.id.attachRecyclerView);
            attachRecyclerView.setAttachList(context, circlePostBean.getId(), circlePostBean.getAttachBeanList(), false, onCirclePostAttachClickListener, onAddSendCountClickListener);
        }

        // Handlers are re-attached on every bind so each one captures the bean now shown in this
        // recycled row.
        bindEventClick(helper, circlePostBean);
    }

    /**
     * Attaches the row's tap handlers. The share card and the row body both also call addSendCount
     * with the post id, whether or not their open listener is present.
     */
    public void bindEventClick(final BaseViewHolder holder, final HuiBenCirclePostBean circlePostBean) {
        //打开绘本或者配音详情
        holder.getView(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCirclePostShareClickListener != null && circlePostBean.getPictureBookBean() != null) {
                    onCirclePostShareClickListener.openPictureBook(circlePostBean);
                }
                if (onAddSendCountClickListener != null) {
                    onAddSendCountClickListener.addSendCount(circlePostBean.getId());
                }
            }
        });

        // The author tap builds a new UserModule at tap time, carrying only the poster's name and
        // id.
        holder.getView(R.id.userPhoto).setOnClickListener(view -> {
            if (onCirclePostOperateClickListener != null) {
                UserModule userModule1 = new UserModule();
                userModule1.setUserName(circlePostBean.getUserName());
                userModule1.setUserId(circlePostBean.getUserId());
                onCirclePostOperateClickListener.onUserPhotoClick(userModule1, circlePostBean);
            }
        });

        holder.getView(R.id.view_user_praise_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Praise asks for login when logged out. When logged in, a tap that
                // DateUtils.isFastClick reports as fast is dropped.
                if (!WisDomApplication.getInstance().getUserModule().isLogin()) {
                    if (onCirclePostOperateClickListener != null) {
                        onCirclePostOperateClickListener.onLoginClick();
                    }
                } else if (onCirclePostOperateClickListener != null && !DateUtils.isFastClick()) {
                    onCirclePostOperateClickListener.onPraseCirclePost(circlePostBean);
                }
            }
        });

        holder.getView(R.id.view_user_replay_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reply uses the same login check but has no fast-click guard, and it passes null
                // as the second argument.
                if (!WisDomApplication.getInstance().getUserModule().isLogin()) {
                    if (onCirclePostOperateClickListener != null) {
                        onCirclePostOperateClickListener.onLoginClick();
                    }
                } else if (onCirclePostOperateClickListener != null) {
                    onCirclePostOperateClickListener.onReplayCirclePost(circlePostBean, null);
                }
            }
        });


        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCirclePostDetailClickListener != null) {
                    onCirclePostDetailClickListener.openCircleDetail(circlePostBean);
                }
                if (onAddSendCountClickListener != null) {
                    onAddSendCountClickListener.addSendCount(circlePostBean.getId());
                }
            }
        });

        holder.getView(R.id.deletePost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog opens only when a detail listener is set. The dialog
                // dismisses on any button, and only the positive button calls onDeleteCirclePost
                // on the operate listener.
                if (onCirclePostDetailClickListener != null) {
                    new EnsureDialog2(context
                            , R.layout.dialog_update_txt_center
                            , "提示"
                            , "你确定要删除这条帖子吗?"
                            , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                onCirclePostOperateClickListener.onDeleteCirclePost(circlePostBean);
                            }
                        }
                    }).show();
                }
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

    /**
     * Used by the share card and row body taps and by the attachment view; set it before rows bind
     * so attachment rows receive it.
     */
    public void setOnAddSendCountClickListener(OnAddSendCountClickListener onAddSendCountClickListener) {
        this.onAddSendCountClickListener = onAddSendCountClickListener;
    }
}

/*
 * Shows the statements of a true-or-false question as a numbered list. Each statement has a right
 * mark and a wrong mark that show the student's answer and record it on the option object itself.
 * An option may carry an image, shown inline, or audio, shown as an icon. Tapping either one
 * passes the listener an attachment built from the option's URL and type. Answers can change only
 * while the state set through setDoState is 0; in any other state the marks are read-only. Because
 * answers are written straight into the option beans, the list passed to setDataList holds the
 * results afterwards.
 */
package com.cyrevel.wisdom.structure.practice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicOptionBean;

import java.util.ArrayList;
import java.util.List;

public class JudgementOptionRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    private LayoutInflater inflater;
    private List<TopicOptionBean> topicOptionBeanList = new ArrayList<>();
    private TopicBean topicBean;
    private int doState = -1;
    private JudgementAttachListener listener;
    private UserModule userModule;
    private Context context;

    public JudgementOptionRecyclerAdapter(Context context, JudgementAttachListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userModule = WisDomApplication.getInstance().getUserModule();
    }

    public void setDataList(List<TopicOptionBean> topicOptionBeanList) {
        this.topicOptionBeanList = topicOptionBeanList;
        notifyDataSetChanged();
    }

    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public void setDoState(int doState) {
        this.doState = doState;
    }
    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_teacher_judgement_option_text_item, parent, false);
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final RecycleCommonViewHolder holder, int position) {

        final TopicOptionBean topicOptionBean = topicOptionBeanList.get(position);

        if(!TextUtils.isEmpty(topicOptionBean.getOptionContent())){
            // Labels are one-based, as in "1. text"; with no text the label is just the number and
            // the dot.
            holder.getTextView(R.id.choice_option_text).setText((position+1)+". "+topicOptionBean.getOptionContent());
        }else{
            holder.getTextView(R.id.choice_option_text).setText((position+1)+". ");
        }

        // Both attachment views are hidden first, because a recycled holder may still show the
        // views of an earlier option.
        holder.getImageView(R.id.choice_option_audio).setVisibility(View.GONE);
        holder.getSimpleDraweeView(R.id.choice_option_image).setVisibility(View.GONE);

        // The option type must not be null, because equals is called on it; any type other than
        // image or audio shows text only.
        if (topicOptionBean.getOptionType().equals("image")) {
            holder.getSimpleDraweeView(R.id.choice_option_image).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.choice_option_image), topicOptionBean.getOptionUrl());
        } else if (topicOptionBean.getOptionType().equals("audio")) {
            holder.getImageView(R.id.choice_option_audio).setVisibility(View.VISIBLE);
        }

        // The listener is set even when the image is hidden, but a GONE view receives no taps, so
        // it fires only for image options.
        holder.getSimpleDraweeView(R.id.choice_option_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setUrl(topicOptionBean.getOptionUrl());
                    attachBean.setFileType(topicOptionBean.getOptionType());
                    listener.onOptionAttachClick(attachBean);
                }
            }
        });
        // The attachment carries the option's own type, so for an audio option the listener
        // receives audio.
        holder.getView(R.id.choice_option_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setUrl(topicOptionBean.getOptionUrl());
                    attachBean.setFileType(topicOptionBean.getOptionType());
                    listener.onOptionAttachClick(attachBean);
                }
            }
        });

        // The stored answer is a string: 1 selects the right mark, 0 selects the wrong mark, and
        // any other value leaves both unselected.
        if (CommonUtils.nullToString(topicOptionBean.getStudentAnswer()).equals("1")) {
            holder.getImageView(R.id.right_sign).setImageResource(R.drawable.judgement_right_select);
            holder.getImageView(R.id.wrong_sign).setImageResource(R.drawable.judgement_wrong_unselect);
        } else if (CommonUtils.nullToString(topicOptionBean.getStudentAnswer()).equals("0")) {
            holder.getImageView(R.id.right_sign).setImageResource(R.drawable.judgement_right_unselect);
            holder.getImageView(R.id.wrong_sign).setImageResource(R.drawable.judgement_wrong_select);
        } else {
            holder.getImageView(R.id.right_sign).setImageResource(R.drawable.judgement_right_unselect);
            holder.getImageView(R.id.wrong_sign).setImageResource(R.drawable.judgement_wrong_unselect);
        }

        // A tap while doState is 0 writes 1 into the option and swaps the icons in place without
        // notifyDataSetChanged. The bean and holder captured here belong to the position just
        // bound, because every bind replaces these listeners.
        holder.getImageView(R.id.right_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (doState == 0) {
                    topicOptionBean.setStudentAnswer("1");
                    holder.getImageView(R.id.right_sign).setImageResource(R.drawable.judgement_right_select);
                    holder.getImageView(R.id.wrong_sign).setImageResource(R.drawable.judgement_wrong_unselect);
                }
            }
        });

        // Works like the right mark: it records 0 and selects the wrong icon, again only while
        // doState is 0.
        holder.getImageView(R.id.wrong_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (doState == 0) {
                    topicOptionBean.setStudentAnswer("0");
                    holder.getImageView(R.id.right_sign).setImageResource(R.drawable.judgement_right_unselect);
                    holder.getImageView(R.id.wrong_sign).setImageResource(R.drawable.judgement_wrong_select);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return topicOptionBeanList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Implemented by the host to handle a tapped option image or audio icon.
     */
    public interface JudgementAttachListener {
        void onOptionAttachClick(AttachBean attachBean);
    }
}

/*
 * Renders a question's answer options as lettered rows (A, B, C and so on) with optional text, an
 * image or an audio marker, and lets the user tick options. Check state is stored in the option
 * beans themselves, so ticks made here show up in the list the caller passed in. Picking works
 * only while doState is 0. Then TopicBean's selection number decides between single choice (1),
 * where a new pick replaces the old one, and multiple choice capped at that number. Taps on an
 * image or audio marker reach ChoiceOptionAttachListener as an AttachBean.
 */
package com.cyrevel.wisdom.structure.practice;

import android.content.Context;
import android.graphics.Color;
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

public class ChoiceOptionRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at -1, which is treated like any non-zero state: options are shown but cannot be
     * picked.
     */
    private int doState = -1;
    private List<TopicOptionBean> topicOptionBeanList = new ArrayList<>();
    private UserModule userModule;
    private TopicBean topicBean;
    private ChoiceOptionAttachListener listener;

    public ChoiceOptionRecyclerAdapter(Context mContext, ChoiceOptionAttachListener mListener) {
        context = mContext;
        listener = mListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userModule = WisDomApplication.getInstance().getUserModule();
    }

    public void setDataList(List<TopicOptionBean> beanList) {
        // Keeps the caller's list itself rather than a copy, then redraws all rows.
        topicOptionBeanList = beanList;
        notifyDataSetChanged();
    }

    /**
     * Must be set before a row is tapped in state 0, because the click handler parses its
     * selection number.
     */
    public void setTopicBean(TopicBean mTopicBean) {
        topicBean = mTopicBean;
    }

    public void setDoState(int state) {
        // Does not redraw: the new state affects only rows bound afterwards, and the click handler
        // rechecks it at tap time.
        doState = state;
    }


    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_choice_option_item, parent, false);
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        final TopicOptionBean topicOptionBean = topicOptionBeanList.get(position);
        // The letter comes from the row index; for example, position 2 gives 'A' + 2 = 'C'.
        holder.getTextView(R.id.choice_option_number).setText((char) ('A' + position) + "");
        if (!TextUtils.isEmpty(topicOptionBean.getOptionContent())) {
            holder.getTextView(R.id.choice_option_text).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.choice_option_text).setText(topicOptionBean.getOptionContent());
        } else {
            holder.getTextView(R.id.choice_option_text).setVisibility(View.GONE);
        }
        // Both media views are hidden first because holders are recycled, so a row that showed an
        // image before must not keep it for a text or audio option.
        holder.getView(R.id.choice_option_audio).setVisibility(View.GONE);
        holder.getSimpleDraweeView(R.id.choice_option_image).setVisibility(View.GONE);
        // getOptionType must not be null here, since equals is called on it. Types other than
        // image and audio show neither media view.
        if (topicOptionBean.getOptionType().equals("image")) {
            holder.getSimpleDraweeView(R.id.choice_option_image).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.choice_option_image), topicOptionBean.getOptionUrl());
        } else if (topicOptionBean.getOptionType().equals("audio")) {
            holder.getView(R.id.choice_option_audio).setVisibility(View.VISIBLE);
        }

        // Both handlers are attached whatever the type, but only the visible media view can be
        // tapped; each sends the option's URL and type.
        holder.getSimpleDraweeView(R.id.choice_option_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    AttachBean bean = new AttachBean();
                    bean.setUrl(topicOptionBean.getOptionUrl());
                    bean.setFileType(topicOptionBean.getOptionType());
                    listener.onOptionAttachClick(bean);
                }
            }
        });

        holder.getView(R.id.choice_option_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    AttachBean bean = new AttachBean();
                    bean.setUrl(topicOptionBean.getOptionUrl());
                    bean.setFileType(topicOptionBean.getOptionType());
                    listener.onOptionAttachClick(bean);
                }
            }
        });

        // The initial look follows the bean's stored check state, so a rebind after
        // notifyDataSetChanged restores the selections.
        if (topicOptionBean.isCheckState()) {
            holder.getTextView(com.cyrevel.wisdom.read.R.id.choice_option_number).setBackgroundResource(com.cyrevel.wisdom.read.R.drawable.practice_choice_option_sign_select_bg);
            holder.getView(com.cyrevel.wisdom.read.R.id.choice_option_view).setBackgroundResource(R.drawable.practice_choice_option_text_select_bg);
            holder.getTextView(com.cyrevel.wisdom.read.R.id.choice_option_number).setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.getTextView(com.cyrevel.wisdom.read.R.id.choice_option_number).setBackgroundResource(com.cyrevel.wisdom.read.R.drawable.practice_choice_option_sign_unselect_bg);
            holder.getView(com.cyrevel.wisdom.read.R.id.choice_option_view).setBackgroundResource(R.drawable.practice_choice_option_text_unselect_bg);
            holder.getTextView(com.cyrevel.wisdom.read.R.id.choice_option_number).setTextColor(Color.parseColor("#9d4301"));
        }

        // options can only be picked while doState is 0
        if (doState == 0) {
            holder.getView(com.cyrevel.wisdom.read.R.id.item_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked again at tap time because setDoState does not rebind, so a listener
                    // attached earlier can outlive state 0.
                    if (doState == 0) {
                        // The selection number arrives as a string; a non-numeric value throws
                        // NumberFormatException.
                        int selctionNumber = Integer.parseInt(topicBean.getSelectionNumber());

                        // Single choice. For example, with B checked and D tapped, B's flag is
                        // cleared and all rows redrawn, then D is checked and its row restyled at
                        // once. Tapping the checked option again clears it and re-checks it, so it
                        // stays checked.
                        if (selctionNumber == 1) {
                            int checkedPosition = isOptionChecked();
                            if (checkedPosition != -1) {
                                topicOptionBeanList.get(checkedPosition).setCheckState(false);
                                notifyDataSetChanged();
                            }

                            topicOptionBean.setCheckState(true);
                            holder.getTextView(com.cyrevel.wisdom.read.R.id.choice_option_number).setBackgroundResource(com.cyrevel.wisdom.read.R.drawable.practice_choice_option_sign_select_bg);
                            holder.getView(com.cyrevel.wisdom.read.R.id.choice_option_view).setBackgroundResource(R.drawable.practice_choice_option_text_select_bg);
                            holder.getTextView(com.cyrevel.wisdom.read.R.id.choice_option_number).setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            // Multiple choice: a checked option is simply unticked, with no limit
                            // check.
                            if (topicOptionBean.isCheckState()) {
                                topicOptionBean.setCheckState(false);
                                holder.getTextView(com.cyrevel.wisdom.read.R.id.choice_option_number).setBackgroundResource(com.cyrevel.wisdom.read.R.drawable.practice_choice_option_sign_unselect_bg);
                                holder.getView(com.cyrevel.wisdom.read.R.id.choice_option_view).setBackgroundResource(R.drawable.practice_choice_option_text_unselect_bg);
                                holder.getTextView(com.cyrevel.wisdom.read.R.id.choice_option_number).setTextColor(Color.parseColor("#9d4301"));
                            } else {
                                // Counts every checked option in the list. For example, with a
                                // limit of 2 and A and C ticked, the count 2 is not below 2, so
                                // the toast shows the maximum instead of ticking.
                                if (hasOptionsChecked(topicOptionBean.getOptionId()) < selctionNumber) {
                                    topicOptionBean.setCheckState(true);
                                    holder.getTextView(com.cyrevel.wisdom.read.R.id.choice_option_number).setBackgroundResource(com.cyrevel.wisdom.read.R.drawable.practice_choice_option_sign_select_bg);
                                    holder.getView(com.cyrevel.wisdom.read.R.id.choice_option_view).setBackgroundResource(R.drawable.practice_choice_option_text_select_bg);
                                    holder.getTextView(com.cyrevel.wisdom.read.R.id.choice_option_number).setTextColor(Color.parseColor("#ffffff"));
                                } else {
                                    CommonUtils.showShortToast(context, "最多选择" + selctionNumber + "项");
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // Outside state 0, a checked option gets a different badge background and no click
            // listener is added here. Text color and row background stay as set above.
            if (topicOptionBean.isCheckState()) {
                holder.getTextView(com.cyrevel.wisdom.read.R.id.choice_option_number).setBackgroundResource(com.cyrevel.wisdom.read.R.drawable.circle_type_select_bg);
            } else {
                holder.getTextView(com.cyrevel.wisdom.read.R.id.choice_option_number).setBackgroundResource(com.cyrevel.wisdom.read.R.drawable.practice_choice_option_sign_unselect_bg);
            }
        }

    }

    /**
     * Returns the index of the first checked option, or -1 if none. In single choice at most one
     * is checked, so this finds the one to clear.
     */
    public int isOptionChecked() {
        for (int i = 0; i < topicOptionBeanList.size(); i++) {
            if (topicOptionBeanList.get(i).isCheckState()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns how many options are checked across the whole list, or 0 for an empty list.
     */
    protected int hasOptionsChecked(String optionId) {
        int result = 0;
        for (TopicOptionBean bean : topicOptionBeanList) {
            if (bean.isCheckState()) {
                result++;
            }
        }
        return result;
    }

    public interface ChoiceOptionAttachListener {
        void onOptionAttachClick(AttachBean bean);
    }

    @Override
    public int getItemCount() {
        return topicOptionBeanList.size();
    }

    /**
     * The position doubles as the id, so an id belongs to a row slot rather than to a particular
     * option.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}

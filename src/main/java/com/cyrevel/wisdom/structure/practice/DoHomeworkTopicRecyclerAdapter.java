/*
 * Shows a homework question as a list of attachments, choosing a text, image or audio row from
 * each attachment's type string. setDataList swaps in the attachment list and the question
 * together, then refreshes the list. Binding a text row reads the question's content list, so both
 * must be set before any row is bound. Text rows turn each $##$ marker into an inline image or a
 * fill-in box, image rows load their URL, and audio rows are inflated with no data bound.
 */
package com.cyrevel.wisdom.structure.practice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.read.R;
import com.zenvetix.bean.topic.TopicAttachBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.zenvetix.bean.topic.TopicContentBean;
import com.cyrevel.wisdom.structure.practice.completion.DraweeSpan;

import java.util.ArrayList;
import java.util.List;

public class DoHomeworkTopicRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<TopicAttachBean> topicAttachBeanList = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct.
     */
    private final int Type_Text_Item = 0, Type_Image_Item = 1, Type_Audio_Item = 2;
    private TopicBean topicBean;
    private boolean isRecording=false;


    public DoHomeworkTopicRecyclerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list reference instead of copying it; it must not be null, since
     * getItemCount reads its size.
     */
    public void setDataList(List<TopicAttachBean> topicAttachBeanList,TopicBean topicBean) {
        this.topicAttachBeanList = topicAttachBeanList;
        this.topicBean=topicBean;
        notifyDataSetChanged();
    }

    public void setIsRecording(boolean isRecording){
        this.isRecording=isRecording;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type code outside the three cases, which getItemViewType never
        // returns.
        View rootView = null;
        switch (viewType) {
            case Type_Text_Item:
                rootView = inflater.inflate(R.layout.adapter_do_homework_topic_text_item, parent, false);
                break;
            case Type_Image_Item:
                rootView = inflater.inflate(R.layout.adapter_do_homework_topic_image_item, parent, false);
                break;
            case Type_Audio_Item:
                rootView = inflater.inflate(R.layout.adapter_do_homework_topic_audio_item, parent, false);
                break;
        }
        return new RecycleCommonViewHolder(context, rootView);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        TopicAttachBean topicAttachBean = topicAttachBeanList.get(position);
        int currentType = getItemViewType(position);
        // Audio rows match no case, so they show only their inflated layout.
        switch (currentType) {
            case Type_Text_Item:
                setTopicContent(holder, topicAttachBean);
                break;
            case Type_Image_Item:
                ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.topic_image), topicAttachBean.getUrl());
                break;
        }
    }


    public void setTopicContent(RecycleCommonViewHolder holder, TopicAttachBean topicAttachBean) {
        // Null or empty text hides the view, so a recycled holder does not keep showing the
        // previous row's text.
        if (!TextUtils.isEmpty(topicAttachBean.getText())) {
            holder.getDraweeTextView(R.id.topic_text).setVisibility(View.VISIBLE);
            String content = topicAttachBean.getText();

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);

            // Markers become spans only when the question has a non-empty content list; otherwise
            // the raw text is shown with its markers.
            if (topicBean.getContentList() != null && topicBean.getContentList().size() != 0) {
                int attachStart = 0;
                int index = 0;

                // each "$##$" placeholder is replaced by the matching entry of the content list
                while (content.indexOf("$##$", attachStart) != -1) {
                    // The n-th marker pairs with the n-th content entry, so the list needs at
                    // least as many entries as there are markers or get(index) throws. Example:
                    // "A$##$B$##$" with entries [image, blank] puts an image span over 1..5 and a
                    // blank span over 6..10.
                    attachStart = content.indexOf("$##$", attachStart);
                    // An entry of any other type adds no span but still uses up its index, leaving
                    // that marker as plain text.
                    if (topicBean.getContentList().get(index).getType().equals("image")) {

                        String url=topicBean.getContentList().get(index).getUrl();
                        spannableStringBuilder.setSpan(new DraweeSpan.Builder(url).build(), attachStart, attachStart + "$##$".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (topicBean.getContentList().get(index).getType().equals("blank")) {
                        Drawable placeHolder = ContextCompat.getDrawable(context, R.drawable.database_fill_blank_edit_text_bg);
                        // A blank is a span with an empty URL that only shows the fill-in
                        // background drawable, sized 150 by 60 design units scaled through
                        // AutoUtils.
                        spannableStringBuilder.setSpan(new DraweeSpan.Builder("").setPlaceHolderImage(placeHolder).setLayout(AutoUtils.transformValue(150), AutoUtils.transformValue(60)).build(), attachStart, attachStart + "$##$".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    // The next search starts past this marker, so the same marker is not matched
                    // again and the loop can end.
                    attachStart += "$##$".length();
                    index++;
                }
            }
            holder.getDraweeTextView(R.id.topic_text).setText(spannableStringBuilder);
        }else{
            holder.getDraweeTextView(R.id.topic_text).setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return topicAttachBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Attach types other than text, image or audio fall back to a text row.
        int currentType = Type_Text_Item;
        TopicAttachBean topicAttachBean = topicAttachBeanList.get(position);
        if (topicAttachBean.getAttachType().equals("text")) {
            currentType = Type_Text_Item;
        } else if (topicAttachBean.getAttachType().equals("image")) {
            currentType = Type_Image_Item;
        } else if (topicAttachBean.getAttachType().equals("audio")) {
            currentType = Type_Audio_Item;
        }
        return currentType;
    }
}

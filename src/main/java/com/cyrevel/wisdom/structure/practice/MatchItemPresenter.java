/*
 * Binds one option cell of a match question, setting its background, its sign icon, and either an
 * image or text, and passes taps on the cell on to a listener. Tapping the cell or its sign
 * reports the option to OnMatchItemListener, but only while the state is 0. Tapping an image
 * option opens a full-screen image browser in any state. setTopicData must run before any tap,
 * because the click handler reads the option it stores. State 2 draws every cell as selected; in
 * other states a cell looks selected only when its option has a link id.
 */
package com.cyrevel.wisdom.structure.practice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.read.BrowseImageFileActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.bean.TopicOptionBean;

import java.util.ArrayList;

public class MatchItemPresenter extends BasePresenter implements View.OnClickListener {

    public AutoFrameLayout itemView;

    public TextView itemText;

    public ImageView itemSign;

    public SimpleDraweeView itemImage;

    public TopicOptionBean topicOptionBean;
    private Activity activity;
    public OnMatchItemListener onMatchItemListener;
    private int doState = -1;
    public View rootView;

    /**
     * The state is fixed here for the presenter's whole life; both setTopicData and onClick read
     * it.
     */
    public MatchItemPresenter(BaseActivity activity, View view, int doState, OnMatchItemListener onMatchItemListener) {
        super(activity);
        ViewUtils.inject(this, view);
        this.activity = activity;
        this.onMatchItemListener = onMatchItemListener;
        this.rootView = view;
        this.doState = doState;
        initViews(view);
    }

    private void initViews(View view) {
        itemView = (AutoFrameLayout) view.findViewById(R.id.do_match_item_view);
        itemText = (TextView) view.findViewById(R.id.do_match_item_text);
        itemSign = (ImageView) view.findViewById(R.id.match_item_sign);
        itemImage = (SimpleDraweeView) view.findViewById(R.id.do_match_item_image);

        itemView.setOnClickListener(this);
        itemSign.setOnClickListener(this);
        itemImage.setOnClickListener(this);
    }

    public void setTopicData(TopicOptionBean topicOptionBean) {
        this.topicOptionBean = topicOptionBean;

        // State 2 marks every cell as selected regardless of links; in other states, a non-empty
        // link id is what shows the option as selected.
        if (doState == 2) {
            itemView.setBackgroundResource(R.drawable.practice_choice_option_text_select_bg);
            itemSign.setImageResource(R.drawable.do_match_option_sign_select);
        } else {
            if (!TextUtils.isEmpty(topicOptionBean.getLinkId())) {
                itemView.setBackgroundResource(R.drawable.practice_choice_option_text_select_bg);
                itemSign.setImageResource(R.drawable.do_match_option_sign_select);
            } else {
                itemView.setBackgroundResource(R.drawable.practice_choice_option_text_unselect_bg);
                itemSign.setImageResource(R.drawable.do_match_option_sign_unselect);
            }
        }

        // A non-empty URL shows the image and hides the text; otherwise the content text is shown.
        if (!TextUtils.isEmpty(topicOptionBean.getOptionUrl())) {
            itemText.setVisibility(View.GONE);
            itemImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(itemImage, topicOptionBean.getOptionUrl());
        } else {
            itemImage.setVisibility(View.GONE);
            itemText.setVisibility(View.VISIBLE);
            itemText.setText(topicOptionBean.getOptionContent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cell and its sign share one path, so a tap on either one reports the option
            // once.
            case R.id.do_match_item_view:
            case R.id.match_item_sign:
                // Outside state 0 the cell ignores taps, so the selection cannot change.
                if (doState != 0) {
                    return;
                }

                if (onMatchItemListener != null)
                    onMatchItemListener.onItemClick(topicOptionBean);
                break;
            case R.id.do_match_item_image:
                // Only image options open the browser; the option type must not be null.
                if (topicOptionBean.getOptionType().equals("image")) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setUrl(topicOptionBean.getOptionUrl());
                    attachBean.setFileType("image");
                    openBrowseImageActivity(attachBean);
                }
                break;
        }
    }

    /**
     * Opens the browser on a one-item list at index 0, started from the presenter's activity.
     */
    public void openBrowseImageActivity(AttachBean attachBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("initImageBrowsePosition", 0);
        ArrayList<AttachBean> files = new ArrayList<>();
        files.add(attachBean);
        bundle.putSerializable("filePathList", files);
        Intent intent = new Intent(activity, BrowseImageFileActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Receives the option whose cell or sign was tapped while the state was 0.
     */
    public interface OnMatchItemListener {
        public void onItemClick(TopicOptionBean topicOptionBean);
    }
}

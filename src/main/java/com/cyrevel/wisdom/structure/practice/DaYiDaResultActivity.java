/*
 * Shows the outcome of a finished quiz. It reads the book config and the answered topic list from
 * the intent, shows one numbered cell per topic in a 10-column grid, and sets a circular progress
 * bar to the percentage answered correctly. Closing finishes the screen. Doing it again restarts
 * DaYiDaActivity with the same book config and finishes this screen.
 */
package com.cyrevel.wisdom.structure.practice;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.FullyGridLayoutManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

public class DaYiDaResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.topic_correct_progress)
    CircleProgressBar topicCorrectProgress;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.do_again_button)
    TextView doAgainButton;
    @BindView(R.id.answer_close)
    ImageView backButton;
    private ImageBookConfigBean imageBookConfigBean;
    private DaYiDaResultAdapter adapter;
    private List<TopicBean> topicBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_yi_da_result_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("data")) {
            imageBookConfigBean = bundle.getParcelable("data");
        }
        // Without the "TopicBeanList" extra, the list stays the empty one created at the field, so
        // the grid and the rate show nothing.
        if (bundle != null && bundle.containsKey("TopicBeanList")) {
            topicBeanList = bundle.getParcelableArrayList("TopicBeanList");
        }
    }

    private void initViews() {
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        doAgainButton.setTypeface(typeface);
        // 10 is the column count, so 23 topics fill two full rows and three cells of a third.
        FullyGridLayoutManager mLayoutManager = new FullyGridLayoutManager(this, 10);

        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new DaYiDaResultAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(topicBeanList);
        computerCorrectRate();
    }

    private void computerCorrectRate() {
        // An empty or null list returns early, which also avoids dividing by zero below.
        if (topicBeanList == null || topicBeanList.size() == 0) {
            return;
        }
        int correctTopicNumber = 0;
        for (TopicBean bean : topicBeanList) {
            // Only state 1 counts as correct. Unanswered topics count against the rate, the same
            // as wrong ones.
            if (bean.getOptionState() == 1) {
                correctTopicNumber++;
            }
        }
        // Multiplying before the integer division keeps precision. For 7 correct out of 9, 700/9
        // gives 77, and any fraction is truncated.
        int correctRate = correctTopicNumber * 100 / topicBeanList.size();
        topicCorrectProgress.setSymbol("%\n正确率");
        topicCorrectProgress.setMax(100);
        topicCorrectProgress.setProgress(correctRate);
    }

    public void bindClick() {
        doAgainButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.answer_close:
                finish();
                break;
            case R.id.do_again_button:
                // Only the book config is passed on, so the restarted quiz fetches its topics
                // again.
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", imageBookConfigBean);
                openActivity(DaYiDaActivity.class, bundle);
                finish();

                break;
        }
    }

}

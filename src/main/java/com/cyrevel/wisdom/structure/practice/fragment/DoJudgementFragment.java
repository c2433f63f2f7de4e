/*
 * Runs one true/false question: it shows the title with the question text, an attachment strip,
 * and the option list rendered by JudgementOptionRecyclerAdapter, which also receives topicBean
 * and doState. Taps on attachments, whether on the question or on an option, are forwarded to the
 * listener from PracticeBaseFragment. setCompleteState grades the topic, switches the adapter to
 * state 3, shows the result and a ✓ or × line for each option, then scrolls to the bottom. The
 * view bindings are kept and released in onDestroyView.
 */
package com.cyrevel.wisdom.structure.practice.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.FullyLinearLayoutManager;
import com.cyrevel.wisdom.structure.practice.JudgementOptionRecyclerAdapter;
import com.cyrevel.wisdom.structure.practice.PracticeAttachGridAdapter;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;

public class DoJudgementFragment extends PracticeBaseFragment implements View.OnClickListener {

    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.judgement_option_recycler_view)
    RecyclerView judgementRecyclerView;
    @BindView(R.id.correct_answer)
    TextView correctAnswer;
    @BindView(R.id.correct_answer_view)
    AutoLinearLayout correctAnswerView;
    @BindView(R.id.answer_result)
    TextView answerResult;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    private JudgementOptionRecyclerAdapter judgementAdapter;
    private PracticeAttachGridAdapter attachAdapter;
    /**
     * -1 until the "doState" argument is read; the adapter gets this value in initView and 3 after
     * grading.
     */
    private int doState = -1;

    private TopicBean topicBean;

    /**
     * Kept so onDestroyView can clear the view fields when the view goes away, while the fragment
     * itself may live on.
     */
    private Unbinder unbinder;

    /**
     * The argument keys must match those read in onCreate; a missing TopicBean leaves topicBean
     * null, and initView needs it.
     */
    public static DoJudgementFragment newInstance(TopicBean topicBean, int doState) {
        DoJudgementFragment fragment = new DoJudgementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("doState", doState);
        bundle.putParcelable("TopicBean", topicBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("doState")) {
            doState = bundle.getInt("doState");
        }
        if (bundle != null && bundle.containsKey("TopicBean")) {
            topicBean = bundle.getParcelable("TopicBean");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_do_judgement_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        bindClicks();
        return view;
    }

    private void initView() {
        // The title and question text share one TextView, separated by a blank line.
        title.setText(topicBean.getTitle() + "\n\n" + topicBean.getTopic());

        LinearLayoutManager topicLayoutManager = new LinearLayoutManager(getActivity());
        topicLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(topicLayoutManager);

        attachAdapter = new PracticeAttachGridAdapter(getContext(), new PracticeAttachGridAdapter.AttachClickListener() {
            @Override
            public void onAttachClick(View view, AttachBean attachBean) {
                if (listener != null) {
                    listener.onAttachClick(attachBean);
                }
            }
        });
        topicRecyclerView.setAdapter(attachAdapter);
        attachAdapter.setData(topicBean.getTopicAttachBeanList());

        // Options are listed vertically inside the NestedScrollView, under the horizontal
        // attachment strip.
        FullyLinearLayoutManager judgementLayoutManager = new FullyLinearLayoutManager(getActivity());
        judgementLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        judgementRecyclerView.setLayoutManager(judgementLayoutManager);

        judgementAdapter = new JudgementOptionRecyclerAdapter(getActivity(), new JudgementOptionRecyclerAdapter.JudgementAttachListener() {
            @Override
            public void onOptionAttachClick(AttachBean attachBean) {

                if (listener != null) {
                    listener.onAttachClick(attachBean);
                }

            }
        });
        // The adapter gets the topic and state before setAdapter and the data, so its first rows
        // are bound with them.
        judgementAdapter.setTopicBean(topicBean);
        judgementAdapter.setDoState(doState);
        judgementRecyclerView.setAdapter(judgementAdapter);
        judgementAdapter.setDataList(topicBean.getOptionList());
        correctAnswerView.setVisibility(View.GONE);
    }

    private void bindClicks() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated call harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void setCompleteState() {
        topicBean.checkAnswer();
        showCorrectAnswer();
    }

    private void showCorrectAnswer() {
        doState = 3;
        // The adapter gets the graded state, so its rows can show the graded view.
        judgementAdapter.setDoState(doState);
        correctAnswerView.setVisibility(View.VISIBLE);
        if (doState == 3) {
            // Only an option state of exactly 1.0 counts as correct, and a correct answer hides
            // the answer list.
            if (1D != topicBean.getOptionState()) {

                answerResult.setText("真遗憾，答错了。");
                answerResult.setTextColor(Color.parseColor("#d91448"));

            } else {

                answerResult.setText("恭喜你，答对啦！");
                answerResult.setTextColor(Color.parseColor("#07d267"));
                correctAnswer.setVisibility(View.GONE);
            }
        }

        SpannableStringBuilder correctAnswerSb = new SpannableStringBuilder("");
        correctAnswerSb.append("正确答案：\n");

        // This local hides the correctAnswer field; the TextView is written through
        // this.correctAnswer further down.
        StringBuilder correctAnswer = new StringBuilder("");

        for (int i = 0; i < topicBean.getOptionList().size(); i++) {
            // An isCorrect of "1" prints ✓ and any other value prints ×, so options "1" and "0"
            // give "第1空：✓" then "第2空：×" on a new line.
            String isCorrect = topicBean.getOptionList().get(i).getIsCorrect().equals("1") ? "✓" : "×";
            if (i == 0) {
                correctAnswer.append("第" + (i + 1) + "空：" + isCorrect);
            } else {
                correctAnswer.append("\n第" + (i + 1) + "空：" + isCorrect);
            }
        }
        correctAnswerSb.append(correctAnswer);

        // Indexes 0 to 5 cover the five-character heading appended above, so only the heading is
        // coloured.
        correctAnswerSb.setSpan(new ForegroundColorSpan(Color.parseColor("#0895bd")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        this.correctAnswer.setText(correctAnswerSb);
        setScrollviewToBottom();
    }

    public void setScrollviewToBottom() {
        // Posted so the scroll runs after the layout pass that includes the answer view just made
        // visible.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}

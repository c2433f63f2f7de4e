/*
 * Shows one choice question: the title and topic text, a horizontal strip of attachments, and a
 * two-column grid of options driven by ChoiceOptionRecyclerAdapter, which receives the topic and
 * the current state. Attachment taps from the strip and from the options both go to the shared
 * listener. When the question is completed, setCompleteState checks the answer and then shows the
 * result, the correct option letters, and scrolls to the bottom. The state flows from newInstance
 * through the arguments into onCreate and on to the adapter.
 */
package com.cyrevel.wisdom.structure.practice.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.FullyGridLayoutManager;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.ChoiceOptionRecyclerAdapter;
import com.cyrevel.wisdom.structure.practice.PracticeAttachGridAdapter;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;

public class DoChoiceFragment extends PracticeBaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.correct_answer)
    TextView correctAnswer;
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.choice_option_recycler_view)
    RecyclerView choiceOptionRecyclerView;
    @BindView(R.id.correct_answer_view)
    AutoLinearLayout correctAnswerView;
    @BindView(R.id.answer_result)
    TextView answerResult;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Stays -1 when the arguments carry no state; later set to 3 and passed to the adapter once
     * the answer is shown.
     */
    private int doState = -1;
    private ChoiceOptionRecyclerAdapter choiceOptionRecyclerAdapter;

    private TopicBean topicBean;

    private PracticeAttachGridAdapter attachAdapter;

    public static DoChoiceFragment newInstance(TopicBean topicBean, int state) {
        DoChoiceFragment fragment = new DoChoiceFragment();
        Bundle args = new Bundle();
        args.putInt("doState", state);
        args.putParcelable("TopicBean", topicBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("doState")) {
                doState = bundle.getInt("doState");
            }
        }
        if (bundle != null) {
            if (bundle.containsKey("TopicBean")) {
                topicBean = bundle.getParcelable("TopicBean");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_do_choice_layout, container, false);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        title.setText(topicBean.getTitle() + "\n\n" + topicBean.getTopic());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(linearLayoutManager);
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

        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 2);
        choiceOptionRecyclerView.setLayoutManager(gridLayoutManager);
        choiceOptionRecyclerAdapter = new ChoiceOptionRecyclerAdapter(getActivity(), new ChoiceOptionRecyclerAdapter.ChoiceOptionAttachListener() {
            @Override
            public void onOptionAttachClick(AttachBean bean) {
                if (listener != null) {
                    listener.onAttachClick(bean);
                }
            }
        });
        // Topic and state are given to the adapter before it is attached and gets its data, so
        // they are in place when items are bound.
        choiceOptionRecyclerAdapter.setTopicBean(topicBean);
        choiceOptionRecyclerAdapter.setDoState(doState);
        choiceOptionRecyclerView.setAdapter(choiceOptionRecyclerAdapter);
        choiceOptionRecyclerAdapter.setDataList(topicBean.getOptionList());

        correctAnswerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * checkAnswer runs before showCorrectAnswer, which then reads getOptionState from the same
     * bean.
     */
    @Override
    public void setCompleteState() {
        //统计结果计算
        topicBean.checkAnswer();
        //显示正确答案
        showCorrectAnswer();
    }

    public void showCorrectAnswer() {
        // The new state goes to the adapter too, and since it is set just before the check the
        // branch below always runs.
        doState = 3;
        choiceOptionRecyclerAdapter.setDoState(doState);
        correctAnswerView.setVisibility(View.VISIBLE);
        if (doState == 3) {
            // An optionState of 1 means the answer was right; then only the correct-answer text is
            // hidden, while the result line stays visible.
            if (1 != topicBean.getOptionState()) {
                answerResult.setText("真遗憾，答错了。");
                answerResult.setTextColor(Color.parseColor("#d91448"));
            } else {
                answerResult.setText("恭喜你，答对啦！");
                answerResult.setTextColor(Color.parseColor("#07d267"));
                correctAnswer.setVisibility(View.GONE);
            }
        }

        SpannableStringBuilder spanString = new SpannableStringBuilder("");
        spanString.append("正确答案：");
        StringBuilder correctAnswerStr = new StringBuilder("");
        // The correct field holds comma-separated option numbers: "1,3" gives 65 + 1 - 1 = 65,
        // 'A', and 65 + 3 - 1 = 67, 'C', so the text reads "A,C"; a piece that is not a number
        // throws NumberFormatException.
        String[] correctArr = topicBean.getCorrect().split(",");
        for (int i = 0; i < correctArr.length; i++) {
            // option numbers start at 1 and map to letters A, B, C...
            String correctOpt = String.valueOf((char) (65 + Integer.parseInt(correctArr[i]) - 1));
            if (TextUtils.isEmpty(correctAnswerStr)) {
                correctAnswerStr.append(correctOpt);
            } else {
                correctAnswerStr.append("," + correctOpt);
            }
        }
        spanString.append(correctAnswerStr);
        // The colour covers only the label at the start, its length taken from the same literal.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0895bd")),
                0, "正确答案：".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        correctAnswer.setText(spanString);
        setScrollviewToBottom();
    }

    public void setScrollviewToBottom() {
        // Posting queues the scroll on the view's message queue, so it runs after the visibility
        // and text changes above have been handled.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
}

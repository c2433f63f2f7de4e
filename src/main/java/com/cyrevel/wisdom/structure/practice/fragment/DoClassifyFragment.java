/*
 * Shows one classification practice question and, once the question is completed, a panel
 * reporting whether the answer was right together with every accepted way to classify its options.
 * newInstance packs the topic and a state value into the fragment arguments, and onCreate reads
 * them back. onCreateView inflates the layout, binds the views and builds the title, the
 * attachment strip and a ClassifyViewPresenter that handles the classify area. setCompleteState
 * checks the topic's answer, switches the presenter to state 3 and fills the result panel. It then
 * scrolls the page to the bottom.
 */
package com.cyrevel.wisdom.structure.practice.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.ClassifyViewPresenter;
import com.cyrevel.wisdom.structure.practice.PracticeAttachGridAdapter;
import com.cyrevel.wisdom.structure.practice.bean.ClassifyCorrectBean;
import com.zenvetix.bean.topic.SingleClassifyCorrectBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicClassBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicOptionBean;
import com.cyrevel.wisdom.structure.practice.completion.DraweeSpan;
import com.cyrevel.wisdom.structure.practice.completion.DraweeTextView;

public class DoClassifyFragment extends PracticeBaseFragment {

    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    private PracticeAttachGridAdapter attachAdapter;

    @BindView(R.id.classify_view)
    View classifyView;
    private ClassifyViewPresenter classifyViewPresenter;
    private TopicBean topicBean;
    @BindView(R.id.parent_scrollview)
    ScrollView parentScrollView;

    @BindView(R.id.correct_answer)
    DraweeTextView correctAnswer;
    @BindView(R.id.correct_answer_view)
    AutoLinearLayout correctAnswerView;
    @BindView(R.id.answer_result)
    TextView answerResult;
    @BindView(R.id.title)
    TextView title;


    /**
     * Stays -1 when the arguments carry no "doState"; showCorrectAnswer sets it to 3.
     */
    private int doState = -1;

    /**
     * The keys used here must match those read in onCreate.
     */
    public static DoClassifyFragment newInstance(TopicBean topicBean, int doState) {
        DoClassifyFragment fragment = new DoClassifyFragment();
        Bundle args = new Bundle();
        args.putInt("doState", doState);
        args.putParcelable("TopicBean", topicBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive fragment re-creation, so the topic and state are restored from them
        // rather than kept in constructor fields.
        Bundle bundle = getArguments();
        if (null != bundle) {
            if (bundle.containsKey("doState")) {
                doState = bundle.getInt("doState");
            }
            if (bundle.containsKey("TopicBean")) {
                topicBean = bundle.getParcelable("TopicBean");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_do_classify_layout, container, false);
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    private void initView() {
        // Needs topicBean from the arguments; without it topicBean is null at this point. The
        // title and the topic text are separated by a blank line.
        title.setText(topicBean.getTitle() + "\n\n" + topicBean.getTopic());
        LinearLayoutManager topicLayoutManager = new LinearLayoutManager(getActivity());
        topicLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(topicLayoutManager);

        // Attachment clicks go to the inherited listener field; when it is null the click is
        // ignored.
        attachAdapter = new PracticeAttachGridAdapter(getContext(), new PracticeAttachGridAdapter.AttachClickListener() {
            @Override
            public void onAttachClick(View view, AttachBean bean) {
                if (listener != null) {
                    listener.onAttachClick(bean);
                }
            }
        });
        topicRecyclerView.setAdapter(attachAdapter);
        attachAdapter.setData(topicBean.getTopicAttachBeanList());

        // The hosting activity must be a BaseActivity or this cast fails. The presenter starts
        // from the doState read from the arguments.
        classifyViewPresenter = new ClassifyViewPresenter((BaseActivity) getActivity(), classifyView, doState);
        classifyViewPresenter.setParentScrollView(parentScrollView);
        classifyViewPresenter.setTopicBean(topicBean);
        // The answer panel stays hidden until setCompleteState shows it.
        correctAnswerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setCompleteState() {
        // checkAnswer is called on the topic before the result panel is built from it.
        topicBean.checkAnswer();
        showCorrectAnswer();
    }

    private void showCorrectAnswer() {
        doState = 3;
        classifyViewPresenter.setDoState(doState);
        //实际答案和正确答案比较
        correctAnswerView.setVisibility(View.VISIBLE);
        if (doState == 3) {
            // Only an option state of exactly 1 counts as correct. A correct answer also hides the
            // detailed answer text, although the text is still built below.
            if (1d != topicBean.getOptionState()) {
                answerResult.setText("真遗憾，答错了。");
                answerResult.setTextColor(Color.parseColor("#d91448"));
            } else {
                answerResult.setText("恭喜你，答对啦！");
                answerResult.setTextColor(Color.parseColor("#07d267"));
                correctAnswer.setVisibility(View.GONE);
            }
        }

        // Builds text such as "正确答案：", then "\n解题方法1：", then an indented class header followed by
        // that class's options, each option ending with a space.
        SpannableStringBuilder answerRelativeDetail = new SpannableStringBuilder("");
        answerRelativeDetail.append("正确答案：");
        for (int i = 0; i < topicBean.getClassifyCorrectBeanList().size(); i++) {
            ClassifyCorrectBean classifyCorrectBean = topicBean.getClassifyCorrectBeanList().get(i);
            answerRelativeDetail.append("\n解题方法" + (i + 1) + "：");
            for (int j = 0; j < classifyCorrectBean.getAnswerContent().size(); j++) {
                SingleClassifyCorrectBean singleClassifyCorrectBean = classifyCorrectBean.getAnswerContent().get(j);
                // Classes are matched by id. Each class in classList whose id matches adds its own
                // header and option list, so duplicate ids in classList produce repeated entries.
                for (TopicClassBean topicClassBean : topicBean.getClassList()) {
                    if (topicClassBean.getClassId().equals(singleClassifyCorrectBean.getClassId())) {
                        if (null != topicClassBean.getClassName() && !TextUtils.isEmpty(topicClassBean.getClassName())) {
                            answerRelativeDetail.append("\n    " + topicClassBean.getClassName() + "：");
                        } else {
                            // Unnamed classes are labelled by j + 1, their position within this
                            // method's answer content, not their position in classList.
                            answerRelativeDetail.append("\n    第" + (j + 1) + "类：");
                        }
                        for (String id : singleClassifyCorrectBean.getOptionId()) {
                            // Option ids with no matching option add nothing, and each matching
                            // option is appended once for every time its id occurs.
                            for (TopicOptionBean option : topicBean.getOptionList()) {
                                if (id.equals(option.getOptionId())) {
                                    // Options with a non-empty type are shown as an image span
                                    // loaded from the option URL; all other options are shown as
                                    // their text content.
                                    if (!TextUtils.isEmpty(option.getOptionType())) {
                                        final int start = answerRelativeDetail.length();
                                        answerRelativeDetail.append("$##$ ");
                                        // If the builder held 20 chars, the placeholder occupies
                                        // 20 to 24 and the span covers exactly those 4 chars,
                                        // leaving the trailing space at index 24 as a visible
                                        // separator.
                                        final int end = start + "$##$".length();
                                        answerRelativeDetail.setSpan(
                                                new DraweeSpan.Builder(option.getOptionUrl()).build(),
                                                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        );
                                    } else {
                                        answerRelativeDetail.append(option.getOptionContent() + " ");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Indexes 0 to 5 cover the five-character "正确答案：" heading, which is always appended first.
        answerRelativeDetail.setSpan(
                new ForegroundColorSpan(Color.parseColor("#0895bd")),
                0, 5,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        correctAnswer.setText(answerRelativeDetail);
        setScrollviewToBottom();
    }

    public void setScrollviewToBottom() {
        // Posting defers the scroll until the pending layout has run, so fullScroll measures the
        // content including the newly shown answer panel.
        parentScrollView.post(new Runnable() {
            @Override
            public void run() {
                parentScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}

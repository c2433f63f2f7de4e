/*
 * Shows one ordering question: its title, a horizontal strip of attachments and a drag grid of its
 * options; once the question is completed it shows whether the answer was right and what the
 * correct order is. The question and a state value come in as arguments from newInstance and are
 * read in onCreate. onCreateView binds the views and then fills them in initView. Later, the base
 * class's setCompleteState is called from outside, which checks the answer and builds the
 * correct-answer text. In that text, images replace placeholder tokens.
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

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.ui.utils.ScreenUtils;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.DoSortGridAdapter;
import com.cyrevel.wisdom.structure.practice.DragGridView;
import com.cyrevel.wisdom.structure.practice.PracticeAttachGridAdapter;
import com.zenvetix.bean.topic.MatchCorrectBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicOptionBean;
import com.cyrevel.wisdom.structure.practice.completion.DraweeSpan;
import com.cyrevel.wisdom.structure.practice.completion.DraweeTextView;

import java.util.List;

/**
 * The topic must be passed in the arguments, because initView reads it without a null check.
 */
public class DoSortFragment extends PracticeBaseFragment {
    @BindView(R.id.scroll_view)
    ScrollView scrollView;//滚动列表
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;//题目附件
    @BindView(R.id.do_sort_grid_view)
    DragGridView dragGridView;
    @BindView(R.id.correct_answer)
    DraweeTextView correctAnswer;
    @BindView(R.id.correct_answer_view)
    AutoLinearLayout correctAnswerView;
    @BindView(R.id.answer_result)
    TextView answerResult;

    @BindView(R.id.title)
    TextView title;

    private TopicBean topicBean;
    /**
     * Stays -1 when the argument is missing; it is pushed into the grid both when it is shown and
     * when the answer is revealed.
     */
    private int doState = -1;
    private DoSortGridAdapter doSortGridAdapter;
    private PracticeAttachGridAdapter attachAdapter;

    /**
     * The bundle keys must match the ones read back in onCreate.
     */
    public static DoSortFragment newInstance(TopicBean topicBean, int doState) {
        DoSortFragment doSortFragment = new DoSortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("doState", doState);
        bundle.putParcelable("TopicBean", topicBean);
        doSortFragment.setArguments(bundle);
        return doSortFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("doState")) {
            doState = bundle.getInt("doState");
        }
        if (bundle != null && bundle.containsKey("TopicBean")) {
            topicBean = bundle.getParcelable("TopicBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_do_sort_layout, container, false);
        // Must run before initView, which uses every bound field.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        title.setText(topicBean.getTitle() + "\n\n" + topicBean.getTopic());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(linearLayoutManager);
        // Attachment clicks are passed on to the listener from the base class, which may not have
        // been set, hence the null check.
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
        // Created here so showDragGridList can attach it to the grid.
        doSortGridAdapter = new DoSortGridAdapter(getActivity());
        showDragGridList(topicBean.getOptionList());

        //隐藏正确答案view
        correctAnswerView.setVisibility(View.GONE);

    }

    /**
     * 展示拖动类型的答案列表
     *
     * @param optionList 答案列表
     */
    public void showDragGridList(List<TopicOptionBean> optionList) {
        int width = ScreenUtils.getScreenSize(getActivity(), false)[0];
        int screenWidth = width;
        int columnWidth = AutoUtils.transformValue(250);
        int rowHeight = AutoUtils.transformValue(360);
        int lineSize = screenWidth / columnWidth;
        ViewGroup.LayoutParams layoutParams = dragGridView.getLayoutParams();
        int height = 0;
        // Counts rows as the ceiling of (options + 1) / columns. For example, with 4 columns, 7
        // options give i = 0 and 4, which is 2 rows, while 8 options give i = 0, 4 and 8, which is
        // 3 rows.
        for (int i = 0; i < optionList.size() + 1; i = i + lineSize) {
            height += rowHeight;
        }
        layoutParams.height = height;
        dragGridView.setDoState(doState);
        dragGridView.setSelector(R.color.colorTransparent);
        dragGridView.setLayoutParams(layoutParams);
        dragGridView.setStretchMode(DragGridView.STRETCH_COLUMN_WIDTH);
        dragGridView.setColumnWidth(columnWidth);
        dragGridView.setNumColumns(lineSize);
        dragGridView.setAdapter(doSortGridAdapter);
        doSortGridAdapter.setDataList(optionList);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * checkAnswer runs first so that getOptionState reflects the result when showCorrectAnswer
     * reads it.
     */
    @Override
    public void setCompleteState() {
        topicBean.checkAnswer();
        showCorrectAnswer();
    }

    /**
     * 显示正确答案
     */
    private void showCorrectAnswer() {
        // State 3 is given to the grid before the result is shown, so the test below always
        // passes.
        doState = 3;//已经完成答题
        dragGridView.setDoState(doState);

        correctAnswerView.setVisibility(View.VISIBLE);
        if (doState == 3) {
            if (1 != topicBean.getOptionState()) {
                // Shown in red whenever the option state is anything other than 1.
                answerResult.setText("\u771f\u9057\u61be\uff0c\u7b54\u9519\u4e86\u3002");
                answerResult.setTextColor(Color.parseColor("#d91448"));
            } else {
                answerResult.setText("\u606d\u559c\u4f60\uff0c\u7b54\u5bf9\u5566\uff01");
                // When the answer is right, the correct-answer line is hidden, though its text is
                // still filled in below.
                correctAnswer.setVisibility(View.GONE);
                answerResult.setTextColor(Color.parseColor("#07d267"));
            }
        }
        SpannableStringBuilder correctAnswerBuilder = new SpannableStringBuilder("");
        correctAnswerBuilder.append("\u6b63\u786e\u7b54\u6848\uff1a");

        StringBuilder correctAnswerBuffer = new StringBuilder("");
        // Goes through the correct entries in their order, looking up each target among the option
        // ids. An option with a non-empty type contributes the "$##$" placeholder instead of its
        // content.
        for (MatchCorrectBean matchCorrectBean : topicBean.getDragCorrectAnswerList()) {
            for (TopicOptionBean optionBean : topicBean.getOptionList()) {
                if (optionBean.getOptionId().equals(matchCorrectBean.getTarget())) {
                    // Only the entry at list position 0 is written without a leading ", "
                    // separator.
                    if (topicBean.getDragCorrectAnswerList().indexOf(matchCorrectBean) == 0) {
                        if (!TextUtils.isEmpty(optionBean.getOptionType())) {
                            correctAnswerBuffer.append("$##$");
                        } else {
                            correctAnswerBuffer.append(optionBean.getOptionContent());
                        }
                    } else {
                        if (!TextUtils.isEmpty(optionBean.getOptionType())) {
                            correctAnswerBuffer.append(", $##$");
                        } else {
                            correctAnswerBuffer.append(", " + optionBean.getOptionContent());
                        }
                    }
                }
            }
        }
        correctAnswerBuilder.append(correctAnswerBuffer);

        // 用图片替换占位符
        if (topicBean.getContentList() != null && topicBean.getContentList().size() != 0) {
            int replaceEnd = 0;
            int contentIndex = 0;
            while (correctAnswerBuilder.toString().indexOf("$##$", replaceEnd) != -1) {
                int replaceIndex = correctAnswerBuilder.toString().indexOf("$##$", replaceEnd);
                if (topicBean.getContentList().get(contentIndex).getType().equals("image")) {

                    String imageURL = topicBean.getContentList().get(contentIndex).getUrl();
                    DraweeSpan.Builder draweeSpanBuilder = new DraweeSpan.Builder(imageURL);

                    correctAnswerBuilder.setSpan(draweeSpanBuilder.build(), replaceIndex, replaceIndex + "$##$".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The search resumes after the current placeholder, so the same match is not found
                // twice. The content index advances even when no span was set.
                replaceEnd = replaceIndex + "$##$".length();
                contentIndex++;

            }
        }

        // The prefix appended above is five characters long, so this colours exactly that prefix.
        correctAnswerBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0895bd")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        correctAnswer.setText(correctAnswerBuilder);
        setScrollviewToBottom();

    }

    /**
     * Posting the scroll defers it until after the pending layout pass, so the newly visible
     * answer views are measured before scrolling to the bottom.
     */
    public void setScrollviewToBottom() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

}

/*
 * Shows one matching question: the title, a horizontal strip of attachments, and a match area
 * driven by `MatchViewPresenter`, followed later by a result panel. `newInstance` stores the topic
 * and a numeric `doState` in the arguments, and `onCreate` reads them back, so `topicBean` is set
 * before `onCreateView` calls `initView`. When the host calls `setCompleteState`, the topic checks
 * its own answer and the fragment reveals the verdict and the list of correct pairs. `doState` is
 * shared with the presenter, and the fragment pushes it to the presenter again when it changes.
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
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.MatchViewPresenter;
import com.cyrevel.wisdom.structure.practice.PracticeAttachGridAdapter;
import com.zenvetix.bean.topic.MatchCorrectBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;

public class DoMatchFragment extends PracticeBaseFragment {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.correct_answer)
    TextView correctAnswer;
    @BindView(R.id.correct_answer_view)
    AutoLinearLayout correctAnswerView;
    @BindView(R.id.answer_result)
    TextView answerResult;
    @BindView(R.id.title)
    TextView title;
    /**
     * Comes only from the arguments, so a fragment built without `newInstance` has a null topic
     * and `initView` fails on its first line.
     */
    private TopicBean topicBean;
    private PracticeAttachGridAdapter attachAdapter;
    /**
     * Stays -1 when the arguments carry no "doState" key.
     */
    private int doState = -1;
    @BindView(R.id.match_view)
    View matchView;

    private MatchViewPresenter matchViewPresenter;

    /**
     * Becomes true only when `doState` is 3 at view creation, and it is handed to the presenter
     * once.
     */
    private boolean showStudentAnswer = false;

    public DoMatchFragment() {
    }

    /**
     * The key strings used here must match the ones `onCreate` looks up.
     */
    public static DoMatchFragment newInstance(TopicBean topicBean, int doState) {
        DoMatchFragment fragment = new DoMatchFragment();
        Bundle args = new Bundle();
        args.putInt("doState", doState);
        args.putParcelable("TopicBean", topicBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = this.getArguments();
        // Each key is checked separately, so a missing topic still lets `doState` load, and the
        // other way round.
        if (extras != null && extras.containsKey("doState")) {
            this.doState = extras.getInt("doState");
        }
        if (extras != null && extras.containsKey("TopicBean")) {
            topicBean = (TopicBean) extras.getParcelable("TopicBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_do_match_layout, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The title and the topic text are separated by one blank line.
        title.setText(topicBean.getTitle() + "\n\n" + topicBean.getTopic());
        LinearLayoutManager attachLayoutManager = new LinearLayoutManager(getActivity());
        attachLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(attachLayoutManager);
        // An attachment tap is forwarded to the inherited `listener` only if one has been set, and
        // is otherwise dropped.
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
        // The cast needs the hosting activity to be a `BaseActivity`, or it throws
        // `ClassCastException`.
        matchViewPresenter = new MatchViewPresenter((BaseActivity) getActivity(), matchView, doState);
        matchViewPresenter.setTopicBean(topicBean);
        // With `doState` 3, for example when a finished question is reopened, the presenter is
        // told to show the student's answer.
        if (doState == 3) {
            showStudentAnswer = true;
        }
        matchViewPresenter.setShowStudentAnswer(showStudentAnswer);
        // The match area has no size until layout, so the presenter's sizing waits for the first
        // global layout pass.
        matchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layouts do not rerun
                // `setMatchViewParams`.
                matchView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                matchViewPresenter.setMatchViewParams();
            }
        });
        // The result panel stays hidden until `setCompleteState`.
        correctAnswerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setCompleteState() {
        // The answer is checked before the panel is built, because the verdict below reads the
        // option state that this call leaves on the topic.
        topicBean.checkAnswer();
        showCorrectAnswer();
    }

    private void showCorrectAnswer() {
        doState = 3;
        // The presenter gets the new state before the panel appears, so the match area and the
        // verdict change together.
        matchViewPresenter.setDoState(doState);
        correctAnswerView.setVisibility(View.VISIBLE);
        //  topicBean topic result
        if (doState == 3) {
            // Only an option state of exactly 1.0 counts as correct, and any other value, partial
            // scores included, gets the red "wrong" message. When the answer is right, the
            // correct-answer text is hidden and only the verdict shows.
            if (1.0 != topicBean.getOptionState()) {
                answerResult.setText("真遗憾，答错了。");
                answerResult.setTextColor(Color.parseColor("#d91448"));
            } else {
                answerResult.setText("恭喜你，答对啦！");
                answerResult.setTextColor(Color.parseColor("#07d267"));
                correctAnswer.setVisibility(View.GONE);
            }
        }
        //  standard answer
        SpannableStringBuilder answerSpan = new SpannableStringBuilder("");
        answerSpan.append("正确答案：" + "\n");
        StringBuilder answerBuilder = new StringBuilder("");
        // Pairs with a null or empty source or target are skipped. The rest are joined one per
        // line, so (A,1), (B,""), (C,3) gives "A → 1\nC → 3".
        for (int i = 0; i < topicBean.getMatchCorrectBeanList().size(); i++) {
            MatchCorrectBean emtryBean = topicBean.getMatchCorrectBeanList().get(i);
            if (emtryBean.getSource() == null || TextUtils.isEmpty(emtryBean.getSource()) || emtryBean.getTarget() == null || TextUtils.isEmpty(emtryBean.getTarget())) {
                continue;
            }
            if (answerBuilder.length() == 0) {
                answerBuilder.append(emtryBean.getSource() + " → " + emtryBean.getTarget());
            } else {
                answerBuilder.append("\n" + emtryBean.getSource() + " → " + emtryBean.getTarget());
            }
        }
        answerSpan.append(answerBuilder);
        // Characters 0 to 5 cover the five-character heading, so only the heading takes the blue
        // colour. The inclusive end would also extend the colour over text inserted right after
        // the heading.
        answerSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0895bd")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        correctAnswer.setText(answerSpan);
        // The scroll runs after the panel becomes visible, so the newly shown answer is brought
        // into view.
        setScrollviewToBottom();
    }

    public void setScrollviewToBottom() {
        // Posting defers the scroll until the view has laid out its new content, so the full
        // height is counted.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
}

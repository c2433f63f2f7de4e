/*
 * Runs one fill-in-the-blank question: it shows the title and an attachment strip, draws the
 * question text with blank gaps, and overlays one EditText per gap once the text view reports its
 * measured size. Blank i, etList entry i, option i of topicBean and content item i are matched by
 * index throughout. Typing writes each trimmed answer straight into its option bean. Blanks of
 * keyboard type "number" use an in-page keypad instead of the system keyboard. setCompleteState
 * grades the topic, then shows the result, lists the accepted answers per blank and locks every
 * box.
 */
package com.cyrevel.wisdom.structure.practice.fragment;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.ArithMeticKeyboardPresenter;
import com.cyrevel.wisdom.structure.practice.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.structure.practice.PracticeAttachGridAdapter;
import com.cyrevel.wisdom.structure.practice.PracticeUtils;
import com.cyrevel.wisdom.structure.practice.bean.SingleFBCorrectBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicOptionBean;
import com.cyrevel.wisdom.structure.practice.completion.BlankTextUtils;
import com.cyrevel.wisdom.structure.practice.completion.CEditViewGroup;
import com.cyrevel.wisdom.structure.practice.completion.DraweeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoFillBlankFragment extends PracticeBaseFragment implements DraweeTextView.OnViewSizeChangeListener, ArithMeticKeyboardPresenter.KeyboardCircleListener, View.OnClickListener {

    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.completionBlank)
    DraweeTextView completionBlank;
    @BindView(R.id.editBlankArray)
    CEditViewGroup completionEditViewGroup;
    @BindView(R.id.correct_answer)
    TextView correctAnswer;
    @BindView(R.id.correct_answer_view)
    AutoLinearLayout correctAnswerView;
    @BindView(R.id.answer_result)
    TextView answerResult;
    @BindView(R.id.hide_keyboard)
    ImageView hideKeyboard;
    @BindView(R.id.maths_keyboard_view)
    AutoFrameLayout mathsKeyboardView;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    private PracticeAttachGridAdapter attachAdapter;
    private ArithMeticKeyboardPresenter arithMeticKeyboardPresenter;
    private BlankTextUtils completionBlankTextUtils;

    private final String replaceChar = "$##$";

    private TopicBean topicBean;
    /**
     * Starts at -1 and is replaced by the "doState" argument when present; showCorrectAnswer sets
     * it to 3 once the answer is graded.
     */
    private int doState = -1;


    /**
     * Guards addEditBox so the boxes are built only on the first size report; onCreateView resets
     * it so a recreated view gets fresh boxes.
     */
    private boolean isEditExist = false;

    /**
     * The box that keypad input goes to; it is set only by showJudgementKeyBoard, so
     * keyboardCircleClick needs that call to have happened first.
     */
    private EditText currentET;
    private UserModule userModule;

    /**
     * Filled only by newEditText in blank order, so position i is blank i; cleared in onCreateView
     * so the old view's boxes don't shift the indexes.
     */
    public List<EditText> etList = new ArrayList<>();
    /**
     * Base blank width, passed through AutoUtils.transformValue before BlankTextUtils uses it to
     * size the gaps.
     */
    private int editTextWidth = 100;

    /**
     * The keys "doState" and "TopicBean" must match the ones read back in onCreate; the arguments
     * Bundle is kept when the fragment is recreated.
     */
    public static DoFillBlankFragment newInstance(TopicBean topicBean, int doState) {
        DoFillBlankFragment fragment = new DoFillBlankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("doState", doState);
        bundle.putParcelable("TopicBean", topicBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setListener(DoHomeworkFragmentViewPagerAdapter.PracticeFragmentAttachListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys leave doState at -1 and topicBean null; initView dereferences topicBean, so
        // the TopicBean argument is required.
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
        View view = inflater.inflate(R.layout.fragment_do_fill_blank_layout, container, false);
        ButterKnife.bind(this, view);
        // The fragment instance can outlive its view, so the box state is reset here, before
        // initView runs and any size report can arrive.
        isEditExist = false;
        etList.clear();
        initView();
        bindClicks();
        return view;
    }

    private void initView() {
        title.setText(topicBean.getTitle());
        userModule = getUserModule();
        // The presenter drives the keypad inside mathsKeyboardView and reports each key to
        // keyboardCircleClick on this fragment.
        arithMeticKeyboardPresenter = new ArithMeticKeyboardPresenter(mathsKeyboardView, this);
        LinearLayoutManager topicLayoutManager = new LinearLayoutManager(getActivity());
        topicLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(topicLayoutManager);

        // Attachment taps go to the listener from setListener; the null check covers a fragment
        // shown before a listener is set.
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


        completionBlank.setGravity(Gravity.CENTER_VERTICAL);
        // The paint's text size is set before BlankTextUtils receives the same paint, so the gap
        // rectangles it measures match the text as drawn.
        completionBlank.getPaint().setTextSize(getResources().getDimension(R.dimen.practice_text_size));
        completionBlankTextUtils = new BlankTextUtils(topicBean, replaceChar, completionBlank.getPaint(), AutoUtils.transformValue(editTextWidth));
        completionBlank.setText(completionBlankTextUtils.transferToSpannableStringBuilder());
        // Registering here makes onMeasuerSize the only trigger for building the input boxes.
        completionBlank.setLisener(this);
        correctAnswerView.setVisibility(View.GONE);

    }

    private void bindClicks() {

        hideKeyboard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hide_keyboard:
                hideJudgementKeyBoard();
                break;
        }
    }

    //添加填空方框
    public void addEditBox() {
        // The loop looks keys up as 0 to size-1, so the map must hold consecutive integer keys
        // starting at 0, one per blank.
        Map<Integer, RectF> blankMap = completionBlankTextUtils.getBlankRectMap();
        for (int i = 0; i < blankMap.keySet().size(); i++) {
            EditText editText = newEditText(i, blankMap.get(i));
            completionEditViewGroup.addView(editText);
        }

        // isEditExist is set after the boxes are added, so later size reports only resize the
        // container.
        completionEditViewGroup.requestLayout();
        isEditExist = true;

        //恢复回显
        for (int i = 0; i < topicBean.getOptionList().size(); i++) {
            String studentAnswer = topicBean.getOptionList().get(i).getStudentAnswer();
            if (!TextUtils.isEmpty(studentAnswer)) {
                etList.get(i).setText(studentAnswer);
            }
        }

        Log.v("test", "对etList遍历，etList.size = " + etList.size());
        for (int i = 0; i < etList.size(); i++) {
            final TopicOptionBean topicOptionBean = topicBean.getOptionList().get(i);

            etList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // nullToString and trim keep the stored answer clean, so "  12 " is saved as
                    // "12".
                    topicOptionBean.setStudentAnswer(CommonUtils.nullToString(s.toString()).trim());
                }
            });


            // Only blanks whose content item says "number" get the keypad; others keep the system
            // keyboard and its own click and focus handling.
            if (topicBean.getContentList().get(i).getKeyboradType().equals("number")) {
                final int index=i;
                // Focus changes don't fire when an already focused box is tapped again, so the
                // click listener reopens the keypad after it has been hidden.
                etList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showJudgementKeyBoard(index, etList.get(index));
                    }
                });

                // Gaining focus swaps the system keyboard for the keypad; losing focus hides the
                // keypad so it never stays open over a text blank.
                etList.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            PracticeUtils.hideSystemSofeKeyboard(getActivity(), etList.get(index));
                            showJudgementKeyBoard(index, etList.get(index));
                        } else {
                            hideJudgementKeyBoard();
                        }
                    }
                });
            }

        }
    }

    /**
     * The view id is the blank index, and the box size is the gap rectangle rounded to whole
     * pixels, for example 99.6 by 40.4 becomes 100 by 40.
     */
    public EditText newEditText(int index, RectF rectF) {
        EditText editText = new EditText(getActivity());
        editText.setId(index);
        editText.setSingleLine();
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(Color.BLACK);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Math.round(rectF.width()), Math.round(rectF.height()));
        editText.setLayoutParams(layoutParams);
        editText.setTag(rectF);
        editText.setBackgroundResource(R.drawable.fill_blank_edittext_bg);
        // The size is set in raw pixels from the same dimension used for completionBlank's paint,
        // so typed text matches the question text.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.practice_text_size));
        editText.setPadding(10, 0, 10, 0);
        etList.add(editText);
        Log.v("test", "etList.add(editText)");
        return editText;
    }

    @Override
    public void onMeasuerSize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        completionEditViewGroup.setLayoutParams(layoutParams);

        if (!isEditExist) {
            addEditBox();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showJudgementKeyBoard(int index, EditText currentEt) {
        currentET = currentEt;

        // The visibility check makes repeated calls while the keypad is open only switch the
        // target box.
        if (mathsKeyboardView.getVisibility() != View.VISIBLE) {
            mathsKeyboardView.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);

        }
    }


    public void hideJudgementKeyBoard() {
        mathsKeyboardView.setVisibility(View.GONE);
        spaceView.setVisibility(View.GONE);

    }

    @Override
    public void keyboardCircleClick(String value) {
        String current = currentET.getText().toString();
        if (value.equals("删除")) {
            if (!TextUtils.isEmpty(current)) {

                current = current.substring(0, current.length() - 1);
            }

        } else {
            current += value;
        }
        currentET.setText(current);
        // setText moves the caret to the start, so it is put back at the end for the next key.
        currentET.setSelection(current.length());

    }

    @Override
    public void setCompleteState() {
        topicBean.checkAnswer();
        showCorrectAnswer();
    }

    public void showCorrectAnswer() {
        doState = 3;

        correctAnswerView.setVisibility(View.VISIBLE);

        if (doState == 3) {
            // Only an option state of exactly 1.0 counts as correct; a correct answer also hides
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

        // This local StringBuilder hides the correctAnswer field; the TextView is reached through
        // this.correctAnswer below.
        StringBuilder correctAnswer = new StringBuilder("");

        for (int i = 0; i < topicBean.getOptionList().size(); i++) {

            SingleFBCorrectBean singleFBCorrectBean = topicBean.getFillBlankCorrectBean().getData().get(i);

            String[] answerList = singleFBCorrectBean.getAnswerContent();
            StringBuilder singleAnswer = new StringBuilder("");

            // Joins the accepted answers for one blank, so {"3", "three"} becomes "3 | three".
            for (String answer : answerList) {

                if (TextUtils.isEmpty(singleAnswer)) {
                    singleAnswer.append(answer);
                } else {
                    singleAnswer.append(" | " + answer);
                }
            }

            // Blanks with no accepted answers are skipped but keep their number, so blanks 1 and 3
            // print as "第1空" and "第3空".
            if (!TextUtils.isEmpty(singleAnswer)) {
                if (correctAnswer.length() == 0) {
                    correctAnswer.append("第" + (i + 1) + "空：" + singleAnswer);
                } else {
                    correctAnswer.append("\n第" + (i + 1) + "空：" + singleAnswer);
                }

            }
        }
        correctAnswerSb.append(correctAnswer);

        // Indexes 0 to 5 cover the five-character heading appended above, so only the heading is
        // coloured.
        correctAnswerSb.setSpan(new ForegroundColorSpan(Color.parseColor("#0895bd")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        this.correctAnswer.setText(correctAnswerSb);
        if (doState != 0) {
            // Disabling one box per option locks the answers after grading; etList must hold at
            // least as many boxes as there are options.
            for (int i = 0; i < topicBean.getOptionList().size(); i++) {
                etList.get(i).setEnabled(false);
            }

        }
        setScrollviewToBottom();
    }

    public void setScrollviewToBottom() {
        // The scroll is posted so it runs after the layout pass that includes the newly shown
        // answer view; scrolling at once would use the old content height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
}

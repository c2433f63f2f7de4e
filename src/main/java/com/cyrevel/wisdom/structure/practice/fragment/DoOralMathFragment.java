/*
 * Shows an oral arithmetic question whose options are joined into one text with "?" blanks. An
 * `EditText` is laid over each blank, and a custom on-screen keypad fills in the answers.
 * `initView` hands the joined text to `MathsBlankTextUtils`, which builds the displayed spannable
 * and records a rectangle per blank. When `completionBlank` reports its measured size,
 * `addEditBox` adds one box per rectangle into `completionEditViewGroup`, fills it from saved
 * answers, and wires it so that edits write back into each option's `getStudentMathsAnswer` array.
 * Keypad presses go through `keyboardCircleClick` into whichever box last took focus or a click.
 * `setCompleteState` reveals the verdict and the expected answers.
 */
package com.cyrevel.wisdom.structure.practice.fragment;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.ArithMeticKeyboardPresenter;
import com.cyrevel.wisdom.structure.practice.PracticeAttachGridAdapter;
import com.cyrevel.wisdom.structure.practice.PracticeUtils;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicOptionBean;
import com.cyrevel.wisdom.structure.practice.completion.CEditViewGroup;
import com.cyrevel.wisdom.structure.practice.completion.DraweeTextView;
import com.cyrevel.wisdom.structure.practice.completion.MathsBlankTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, size-change and keypad listener, so every callback lands on this
 * instance's state.
 */
public class DoOralMathFragment extends PracticeBaseFragment implements View.OnClickListener, DraweeTextView.OnViewSizeChangeListener, ArithMeticKeyboardPresenter.KeyboardCircleListener {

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
    @BindView(R.id.completionBlank)
    DraweeTextView completionBlank;
    @BindView(R.id.editBlankArray)
    CEditViewGroup completionEditViewGroup;
    @BindView(R.id.maths_keyboard_view)
    AutoFrameLayout mathsKeyboardView;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.hide_keyboard)
    ImageView hideKeyboard;
    @BindView(R.id.arithmetic_keyboard_view)
    public View keyboardView;

    /**
     * Set only by `showJudgementKeyBoard`; `keyboardCircleClick` uses it without a null check, so
     * a box must be focused or tapped before keypad input arrives.
     */
    private EditText currentET;
    private ArithMeticKeyboardPresenter arithMeticKeyboardPresenter;
    private MathsBlankTextUtils mathsBlankTextUtils;
    /**
     * The placeholder that `MathsBlankTextUtils` receives as the blank marker.
     */
    private final String replaceChar = "?";

    private int doState = -1;
    private TopicBean topicBean;
    private PracticeAttachGridAdapter attachAdapter;
    private UserModule userModule;
    /**
     * Keeps `addEditBox` to one run per view creation, although the size callback may fire many
     * times.
     */
    private boolean isEditExist = false;
    /**
     * Holds boxes in creation order, so list index, view ID and blank index agree.
     */
    public List<EditText> etList = new ArrayList<>();
    /**
     * Passed through `AutoUtils.transformValue` before `MathsBlankTextUtils` receives it.
     */
    private int editTextWidth = 220;

    public DoOralMathFragment() {
    }

    public static DoOralMathFragment newInstance(TopicBean topicBean, int doState) {
        DoOralMathFragment fragment = new DoOralMathFragment();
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
        if (extras != null && extras.containsKey("doState")) {
            this.doState = extras.getInt("doState");
        }
        if (extras != null && extras.containsKey("TopicBean")) {
            topicBean = (TopicBean) extras.getParcelable("TopicBean");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_do_oral_maths_layout, container, false);
        ButterKnife.bind(this, view);
        // Both are reset because the fragment instance can outlive its view; stale boxes left in
        // `etList` would shift every index used by `addEditBox`.
        isEditExist = false;
        etList.clear();
        initView();
        bindClicks();
        return view;
    }

    private void bindClicks() {
        hideKeyboard.setOnClickListener(this);
    }

    private void initView() {
        userModule = getUserModule();
        // Passing `this` routes each keypad press to `keyboardCircleClick`.
        arithMeticKeyboardPresenter = new ArithMeticKeyboardPresenter(keyboardView, this);
        title.setText(topicBean.getTitle() + "\n\n" + topicBean.getTopic());
        LinearLayoutManager attachLayoutManager = new LinearLayoutManager(getActivity());
        attachLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(attachLayoutManager);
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
        String topicContent = initTopic();
        completionBlank.setGravity(Gravity.CENTER_VERTICAL);
        // Built from the fully joined topic text, so blank rectangles are measured with the same
        // paint that draws `completionBlank`.
        mathsBlankTextUtils = new MathsBlankTextUtils(topicBean, replaceChar, completionBlank.getPaint(), AutoUtils.transformValue(editTextWidth));
        completionBlank.setText(mathsBlankTextUtils.transferToSpannableStringBuilder(topicContent));
        // Registered after the text is set; the measurement callback that follows is what creates
        // the boxes.
        completionBlank.setLisener(this);
        correctAnswerView.setVisibility(View.GONE);
    }

    /**
     * Joins option contents with newlines, so "3+?=5" and "?-2=1" give "3+?=5\n?-2=1". An empty
     * option list gives "", and a newline is added only once the builder holds text.
     */
    private String initTopic() {
        StringBuilder topicContentBuilder = new StringBuilder("");
        for (TopicOptionBean option : topicBean.getOptionList()) {
            if (!TextUtils.isEmpty(topicContentBuilder)) {
                topicContentBuilder.append("\n" + option.getOptionContent());
            } else {
                topicContentBuilder.append(option.getOptionContent());
            }
        }
        return topicContentBuilder.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Records the target box and shows the keypad and spacer only if they are not already visible;
     * the `type` argument is not read.
     */
    public void showJudgementKeyBoard(int type, final EditText et) {
        this.currentET = et;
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
    public void onClick(View v) {
        if (v.getId() == R.id.hide_keyboard) {
            hideJudgementKeyBoard();
        }
    }

    /**
     * The overlay is sized to the measured text so blank rectangles, given in the text's
     * coordinates, line up with the boxes.
     */
    @Override
    public void onMeasuerSize(int width, int height) {
        completionEditViewGroup.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        if (!isEditExist) {
            addEditBox();
        }
    }

    public void addEditBox() {
        // Looks rectangles up by the keys 0 to size-1, so it expects the map's keys to run
        // contiguously from 0.
        Map<Integer, RectF> blankRectMap = mathsBlankTextUtils.getBlankRectMap();
        for (int i = 0; i < blankRectMap.keySet().size(); i++) {
            completionEditViewGroup.addView(newEditText(i, blankRectMap.get(i)));
        }
        completionEditViewGroup.requestLayout();
        isEditExist = true;
        // The first pass fills box i from option i's `getStudentAnswer`; the per-blank pass below
        // then overwrites any box that has a saved per-blank value.
        for (int i = 0; i < topicBean.getOptionList().size(); i++) {
            String answer = topicBean.getOptionList().get(i).getStudentAnswer();
            if (!TextUtils.isEmpty(answer)) {
                etList.get(i).setText(answer);
            }
        }
        // `editIndex` runs across the blanks of all options. With options of 2 and 1 blanks, boxes
        // 0 and 1 map to option 0 positions 0 and 1, and box 2 maps to option 1 position 0.
        int editIndex = 0;
        for (final TopicOptionBean optionBean : topicBean.getOptionList()) {
            int z = 0;
            for (final String str : optionBean.getStudentMathsAnswer()) {
                // Null or empty entries are stored as "", so the array never keeps a null for a
                // blank.
                if (TextUtils.isEmpty(optionBean.getStudentMathsAnswer()[z])) {
                    optionBean.getStudentMathsAnswer()[z] = "";
                } else {
                    etList.get(editIndex).setText(optionBean.getStudentMathsAnswer()[z]);
                }
                final int positon = z;
                etList.get(editIndex).addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every change, including keypad `setText` calls, is written straight into
                        // the option's answer array at this blank's position.
                        optionBean.getStudentMathsAnswer()[positon] = s.toString();
                    }
                });
                final int editPos = editIndex;
                etList.get(editIndex).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showJudgementKeyBoard(editPos, etList.get(editPos));
                    }
                });
                // Gaining focus hides the system keyboard and shows the keypad; losing focus hides
                // the keypad.
                etList.get(editIndex).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            PracticeUtils.hideSystemSofeKeyboard(getActivity(), etList.get(editPos));
                            showJudgementKeyBoard(editPos, etList.get(editPos));
                        } else {
                            hideJudgementKeyBoard();
                        }
                    }
                });
                z++;
                editIndex++;
            }
        }
        // Any state other than 0 makes every box read-only.
        if (doState != 0) {
            for (EditText editText : etList) {
                editText.setEnabled(false);
            }
        }
    }

    /**
     * The box's ID is its blank index and its tag is its rectangle; it is also appended to
     * `etList`, which is how `addEditBox` finds it.
     */
    public EditText newEditText(int index, RectF rectF) {
        EditText editText = new EditText(getActivity());
        editText.setId(index);
        editText.setSingleLine();
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(Color.BLACK);
        editText.setLayoutParams(new FrameLayout.LayoutParams(Math.round(rectF.width()), Math.round(rectF.height())));
        editText.setTag(rectF);
        editText.setBackgroundResource(R.drawable.fill_blank_edittext_bg);
        // The background drawn for a "teacher" user replaces the one set just before.
        if (userModule.getUserType().equals("teacher")) {
            editText.setBackgroundResource(R.drawable.database_fill_blank_edit_text_bg);
        } else {
            editText.setBackgroundResource(R.drawable.fill_blank_edittext_bg);
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_text_size));
        editText.setPadding(10, 0, 10, 0);
        etList.add(editText);
        Log.v("test", "etList.add(editText)");
        return editText;
    }

    /**
     * The "删除" value removes the last character, and an empty box stays empty. Any other value is
     * appended, so "12" then "3" gives "123", and delete then gives "12". The cursor is then moved
     * to the end.
     */
    @Override
    public void keyboardCircleClick(String value) {
        String currentContent = currentET.getText().toString();
        if (value.equals("删除")) {
            if (!TextUtils.isEmpty(currentContent)) {
                currentContent = currentContent.substring(0, currentContent.length() - 1);
            }
        } else {
            currentContent = currentContent + value;
        }
        currentET.setText(currentContent);
        currentET.setSelection(currentContent.length());
    }

    @Override
    public void setCompleteState() {
        doState = 3;
        correctAnswerView.setVisibility(View.VISIBLE);
        //  topicBean topic result
        if (doState == 3) {
            // As in the matching screen, only a state of exactly 1.0 is correct; here a correct
            // answer hides the whole answer panel, not just its text.
            if (1.0 != topicBean.getOptionState()) {
                answerResult.setText("回答错误");
                answerResult.setTextColor(Color.parseColor("#eb6100"));
            } else {
                answerResult.setText("回答正确");
                answerResult.setTextColor(Color.parseColor("#00a0e9"));
                correctAnswerView.setVisibility(View.GONE);
            }
        }
        //  standard answer
        SpannableStringBuilder answerSpan = new SpannableStringBuilder("");
        answerSpan.append("正确答案：" + "\n");
        StringBuilder answerBuilder = new StringBuilder("");
        // Writes one line per option, numbered from 1, with that option's answers joined by
        // commas. For example, answers "2" and "3" on the first option give "第1题：2,3".
        for (int i = 0; i < topicBean.getOptionList().size(); i++) {
            if (i == 0) {
                answerBuilder.append("第" + (i + 1) + "题：");
            } else {
                answerBuilder.append("\n第" + (i + 1) + "题：");
            }
            StringBuilder optionBuilder = new StringBuilder("");
            for (String value : topicBean.getOptionList().get(i).getAnswer()) {
                if (TextUtils.isEmpty(optionBuilder)) {
                    optionBuilder.append(value);
                } else {
                    optionBuilder.append("," + value);
                }
            }
            answerBuilder.append(optionBuilder);
        }
        answerSpan.append(answerBuilder);
        // Characters 0 to 5 are the five-character heading, which alone takes the blue colour.
        answerSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#44ACF0")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        correctAnswer.setText(answerSpan);
    }
}

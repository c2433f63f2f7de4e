/*
 * Shows one axis fill-blank question: the title and topic text, a horizontal strip of attachments,
 * and the topic image scaled to the screen width with an EditText laid over each blank at
 * fractional positions from the topic's axis data. newInstance stores the topic and state in the
 * arguments, onCreate reads them back, and onCreateView binds the views before initView builds
 * everything. EditText i, option i and answer i share one index: saved student answers are put
 * into the boxes, and watchers write every edit back into the option beans. With doState other
 * than 0 the boxes are locked and wrong ones marked, and setCompleteState shows the result and the
 * accepted answers.
 */
package com.cyrevel.wisdom.structure.practice.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.PracticeAttachGridAdapter;
import com.cyrevel.wisdom.structure.practice.PracticeUtils;
import com.zenvetix.bean.topic.AxisBlankPositionBean;
import com.zenvetix.bean.topic.AxisFBImageBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicOptionBean;

import java.util.ArrayList;
import java.util.List;

public class DoAxisFillBlankFragment extends PracticeBaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.topic_image)
    SimpleDraweeView topicImage;
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.edit_text_container)
    AutoFrameLayout container;
    @BindView(R.id.correct_answer)
    TextView correctAnswer;
    @BindView(R.id.correct_answer_view)
    AutoLinearLayout correctAnswerView;
    @BindView(R.id.answer_result)
    TextView answerResult;

    private TopicBean topicBean;
    /**
     * Stays -1 when the arguments carry no state.
     */
    private int doState = -1;
    private UserModule userModule;

    private PracticeAttachGridAdapter attachAdapter;
    /**
     * Kept in the same order as the position list, so index i also selects option i and answer i.
     */
    public List<EditText> etList = new ArrayList<>();
    private AxisFBImageBean imageBean;
    private List<AxisBlankPositionBean> positionList = new ArrayList<>();


    /**
     * Keeping the state and topic in the arguments lets a recreated fragment read the same values
     * in onCreate.
     */
    public static DoAxisFillBlankFragment newInstance(TopicBean topicBean, int state) {
        DoAxisFillBlankFragment fragment = new DoAxisFillBlankFragment();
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
        View view = inflater.inflate(R.layout.fragment_do_axis_fill_blank_layout, container, false);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        title.setText(topicBean.getTitle() + "\n\n" + topicBean.getTopic());
        userModule = getUserModule();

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
        initTopicImage();
        correctAnswerView.setVisibility(View.GONE);
    }

    private void initTopicImage() {
        imageBean = topicBean.getAxisFBBean().getImage();
        positionList = topicBean.getAxisFBBean().getData();
        // Image width is the screen width less 10 dp on each side.
        int viewW = PracticeUtils.getDisplayMetricsWidth(getActivity()) - 2 * PracticeUtils.dip2px(getActivity(), 10.0F);

        // Height keeps the image's aspect ratio: an 800 by 400 image shown 1000 px wide gets 500
        // px; the double cast avoids integer division.
        int viewH = (int) (imageBean.getH() * (double) viewW / imageBean.getW());
        ViewGroup.LayoutParams layoutParams = topicImage.getLayoutParams();
        layoutParams.width = viewW;
        layoutParams.height = viewH;
        topicImage.setLayoutParams(layoutParams);
        ImageLoader.loadImage(topicImage, imageBean.getUrl());

        // The list field outlives the view, so without clearing a recreated view would append its
        // boxes after the old ones.
        etList.clear();
        for (int i = 0; i < positionList.size(); i++) {
            AxisBlankPositionBean positionBean = positionList.get(i);
            EditText editText = new EditText(getActivity());
            // Positions are fractions of the shown image: x 0.1 and w 0.2 on a width of 1000 give
            // a left margin of 100 and a width of 200, with the casts truncating.
            int width = (int) (viewW * positionBean.getW());
            int height = (int) (viewH * positionBean.getH());

            int leftMargin = (int) (viewW * positionBean.getX());
            int topMargin = (int) (viewH * positionBean.getY());

            FrameLayout.LayoutParams editTextLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editTextLayoutParams.width = width;
            editTextLayoutParams.height = height;

            editTextLayoutParams.leftMargin = leftMargin;
            editTextLayoutParams.topMargin = topMargin;

            editText.setLayoutParams(editTextLayoutParams);
            // getUserType must not return null, as equals is called on it.
            if (userModule.getUserType().equals("teacher")) {
                editText.setBackgroundResource(R.drawable.database_fill_blank_edit_text_bg);
            } else {
                editText.setBackgroundResource(R.drawable.fill_blank_edittext_bg);
            }
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_text_size));
            editText.setPadding(10, 0, 10, 0);
            editText.setTextColor(Color.parseColor("#000000"));
            editText.setGravity(Gravity.CENTER);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            container.addView(editText);
            etList.add(editText);
        }


        //学生原来的答案
        for (int index = 0; index < topicBean.getOptionList().size(); index++) {
            // Answers are put back before any watcher is attached, so these setText calls do not
            // write into the beans; the option list must not have more entries than there are
            // boxes.
            String studentAnswer = topicBean.getOptionList().get(index).getStudentAnswer();
            if (!TextUtils.isEmpty(studentAnswer)) {
                etList.get(index).setText(studentAnswer);
            }
        }

        //动态获取学生填写的答案
        for (int index = 0; index < etList.size(); index++) {
            // Each watcher captures its own option bean, so typing in box i updates only option i;
            // the option list needs at least as many entries as there are boxes.
            TopicOptionBean startOptionBean = topicBean.getOptionList().get(index);
            etList.get(index).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The answer is stored trimmed, with nullToString applied to the text first.
                    startOptionBean.setStudentAnswer(CommonUtils
                            .nullToString(s.toString()).trim());
                }
            });
        }
        // Any state other than 0 shows a finished attempt: every box is disabled and those whose
        // option has isRight 0 get the wrong-answer background.
        if (doState != 0) {
            for (int index = 0; index < topicBean.getOptionList().size(); index++) {
                if (topicBean.getOptionList().get(index).getIsRight() == 0) {
                    etList.get(index).setBackgroundResource(R.drawable.fill_blank_edittext_wrong_bg);
                }
                etList.get(index).setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setCompleteState() {
        // Nothing is rechecked here; the result comes from the optionState the bean already holds.
        showCorrectAnswer();
    }

    public void showCorrectAnswer() {
        // doState is set to 3 just before the check, so the branch below always runs.
        doState = 3;
        correctAnswerView.setVisibility(View.VISIBLE);
        if (doState == 3) {
            // An optionState of 1 means the answer was right, and then the whole correct-answer
            // panel is hidden again.
            if (1 != topicBean.getOptionState()) {
                answerResult.setText("回答错误");
                answerResult.setTextColor(Color.parseColor("#eb6100"));
            } else {
                answerResult.setText("回答正确");
                answerResult.setTextColor(Color.parseColor("#00a0e9"));
                correctAnswerView.setVisibility(View.GONE);
            }
        }

        SpannableStringBuilder spanString = new SpannableStringBuilder("");
        spanString.append("正确答案：" + "\n");
        StringBuilder correctAnswerStr = new StringBuilder("");
        for (int index = 0; index < topicBean.getOptionList().size(); index++) {
            // One line per option, so the answer data needs an entry for each option; alternatives
            // are joined with " | ", so ["3", "three"] at index 0 gives "第1空：3 | three".
            String[] correctAnswers = topicBean.getFillBlankCorrectBean().getData().get(index).getAnswerContent();
            StringBuilder sb = new StringBuilder("");
            for (String correct : correctAnswers) {
                if (TextUtils.isEmpty(sb)) {
                    sb.append(correct);
                } else {
                    sb.append(" | " + correct);
                }
            }
            // A blank with no alternatives adds no line, but later blanks keep their own numbers.
            if (!TextUtils.isEmpty(sb)) {
                if (correctAnswerStr.length() == 0) {
                    correctAnswerStr.append("第" + (index + 1) + "空：" + sb);
                } else {
                    correctAnswerStr.append("\n" + "第" + (index + 1) + "空：" + sb);
                }
            }
        }
        spanString.append(correctAnswerStr);
        // The colour covers only the label at the start, its length taken from the same literal.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#44ACF0")),
                0, "正确答案：".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        correctAnswer.setText(spanString);
    }

}

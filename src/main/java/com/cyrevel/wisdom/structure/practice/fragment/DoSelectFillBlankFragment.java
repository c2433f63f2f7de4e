/*
 * Shows a fill-in-the-blank question whose blanks are filled by tapping an option. The question
 * text is laid out in completionBlank with a gap reserved for each blank. Once that view reports
 * its size, one EditText is placed over each gap and kept in etList, indexed like the topic's
 * option list. Tapping or focusing a blank stores its index in editPosition, and tapping an option
 * then writes that option's text into both the blank and the topic bean. setCompleteState grades
 * the answers, locks the blanks and shows the verdict with every accepted answer per blank.
 */
package com.cyrevel.wisdom.structure.practice.fragment;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.PracticeAttachGridAdapter;
import com.cyrevel.wisdom.structure.practice.PracticeUtils;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicOptionBean;
import com.cyrevel.wisdom.structure.practice.completion.BlankTextUtils;
import com.cyrevel.wisdom.structure.practice.completion.CEditViewGroup;
import com.cyrevel.wisdom.structure.practice.completion.DraweeTextView;
import com.cyrevel.wisdom.structure.practice.flowlayout.FlowLayout;
import com.cyrevel.wisdom.structure.practice.flowlayout.TagAdapter;
import com.cyrevel.wisdom.structure.practice.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoSelectFillBlankFragment extends PracticeBaseFragment implements DraweeTextView.OnViewSizeChangeListener, View.OnClickListener {
    @BindView(R.id.editBlankArray)
    CEditViewGroup completionEditViewGroup;
    @BindView(com.airbnb.lottie.R.id.title)
    TextView title;
    @BindView(R.id.completionBlank)
    DraweeTextView completionBlank;
    @BindView(R.id.option_flow_layout)
    TagFlowLayout optionFlowLayout;
    @BindView(R.id.correct_answer)
    TextView correctAnswer;
    @BindView(R.id.correct_answer_view)
    AutoLinearLayout correctAnswerView;
    @BindView(R.id.answer_result)
    TextView answerResult;

    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Marker string handed to BlankTextUtils together with the topic when the blank layout is
     * built.
     */
    private final String replaceChar = "$##$";

    /**
     * Stays -1 when no state argument was passed; showCorrectAnswer overwrites it with 3.
     */
    private int doState = -1;

    private TopicBean topicBean;
    private UserModule userModule;
    private PracticeAttachGridAdapter attachAdapter;
    /**
     * Guards addEditBox so that a size callback firing more than once adds the edit boxes only the
     * first time.
     */
    private boolean isEditExist = false;
    private BlankTextUtils completionBlankTextUtils;
    private TagAdapter<TopicOptionBean> topicOptionAdapter;

    /**
     * One EditText per blank, in blank order; an index here matches the same index in
     * topicBean.getOptionList() and in editPosition.
     */
    public List<EditText> etList = new ArrayList<>();

    /**
     * The bundle keys must match the ones read in onCreate; the topic travels as a Parcelable.
     */
    public static DoSelectFillBlankFragment newInstance(TopicBean topicBean, int doState) {
        DoSelectFillBlankFragment fragment = new DoSelectFillBlankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("doState", doState);
        bundle.putParcelable("TopicBean", topicBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("doState")) {
            doState = bundle.getInt("doState");
        }
        // initView reads topicBean directly, so the fragment needs the arguments that newInstance
        // sets.
        if (bundle != null && bundle.containsKey("TopicBean")) {
            topicBean = bundle.getParcelable("TopicBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_do_select_fill_blank_layout, container, false);
        ButterKnife.bind(this, rootView);
        // The fragment object can outlive its view, so per-view state is reset here; otherwise a
        // recreated view would keep the old EditTexts and skip adding new boxes.
        isEditExist = false;
        etList.clear();
        editPosition = -1;
        initView(inflater);
        bindClicks();
        return rootView;
    }

    private void bindClicks() {
    }

    private void initView(final LayoutInflater inflater) {
        userModule = getUserModule();

        title.setText(topicBean.getTitle());

        // Attachments scroll in one horizontal row; a tap is forwarded to the listener only when
        // one is set.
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

        completionBlank.setGravity(Gravity.CENTER_VERTICAL);
        //挖空处的字体大小一定要跟EditText中文字字体大小一样
        completionBlank.getPaint().setTextSize(getResources().getDimension(R.dimen.practice_text_size));
        //按EditText的宽度给挖空预留位置，EditText要与预留好的空格宽度一致
        completionBlankTextUtils = new BlankTextUtils(topicBean, replaceChar, completionBlank.getPaint(), AutoUtils.transformValue(editTextWidth));
        // The builder carries the question text with a gap sized for each blank; the rectangles of
        // those gaps are read back in addEditBox.
        completionBlank.setText(completionBlankTextUtils.transferToSpannableStringBuilder());
        completionBlank.setLisener(this);//将this传入此回调即可拿到TextView的宽高，再设置EditText的高度正好

        topicOptionAdapter = new TagAdapter<TopicOptionBean>() {

            @Override
            public View getView(FlowLayout parent, int position, TopicOptionBean topicOptionBean) {
                View view = inflater.inflate(R.layout.adapter_select_fill_black_option_item, optionFlowLayout, false);
                TextView optionText = view.findViewById(R.id.option_text);
                SimpleDraweeView optionImage = view.findViewById(R.id.option_attach);
                if (!TextUtils.isEmpty(topicOptionBean.getOptionUrl())) {
                    optionImage.setVisibility(View.VISIBLE);
                    optionText.setVisibility(View.GONE);
                    ImageLoader.loadImage(optionImage, topicOptionBean.getOptionUrl());
                } else {
                    optionImage.setVisibility(View.GONE);
                    optionText.setVisibility(View.VISIBLE);
                    optionText.setText(topicOptionBean.getOptionContent());
                }
                return view;
            }
        };
        optionFlowLayout.setAdapter(topicOptionAdapter);
        topicOptionAdapter.setStringList(topicBean.getSelectFillBlankoptionList());
        optionFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // editPosition is -1 until a blank is tapped or focused, so option taps before
                // that do nothing. With blank 1 selected, tapping option 2 copies its content into
                // blank 1's bean and EditText and puts the cursor after the last character.
                // Returning true marks the tap as handled.
                if (editPosition != -1) {
                    TopicOptionBean topicOptionBean = topicBean.getSelectFillBlankoptionList().get(position);
                    topicBean.getOptionList().get(editPosition).setStudentAnswer(topicOptionBean.getOptionContent());
                    etList.get(editPosition).setText(topicOptionBean.getOptionContent());
                    etList.get(editPosition).setSelection(topicOptionBean.getOptionContent().length());
                }
                return true;
            }
        });
        // The answer panel stays hidden until showCorrectAnswer.
        correctAnswerView.setVisibility(View.GONE);
    }


    /**
     * Called from onMeasuerSize after completionBlank reports its size, which is when the blank
     * rectangles are used.
     */
    public void addEditBox() {
        Map<Integer, RectF> rectFMap = completionBlankTextUtils.getBlankRectMap();
        // Expects the map to be keyed 0 to size-1, so EditText i covers blank i and etList stays
        // in blank order.
        for (int i = 0; i < rectFMap.keySet().size(); i++) {
            completionEditViewGroup.addView(newEditText(i, rectFMap.get(i)));
        }
        completionEditViewGroup.requestLayout();
        isEditExist = true;
        // Saved answers are restored before the text watchers are attached below, so restoring
        // does not write back into the beans.
        for (int i = 0; i < topicBean.getOptionList().size(); i++) {
            String answer = topicBean.getOptionList().get(i).getStudentAnswer();
            if (!TextUtils.isEmpty(answer)) {
                etList.get(i).setText(answer);
            }
        }

        //对etList遍历，并给每个EditText添加输入监听事件
        Log.v("test", "对etList遍历，etList.size = " + etList.size());
        for (int i = 0; i < etList.size(); i++) {
            // Each watcher captures the option bean for its own index and stores the trimmed text
            // on every change, whether typed or set by an option tap.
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
                    topicOptionBean.setStudentAnswer(CommonUtils.nullToString(s.toString()).trim());
                }
            });

            final int position = i;
            // A click and a gain of focus both select this blank; on focus the system soft
            // keyboard is also hidden through PracticeUtils.
            etList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKeyBoard(position);
                }
            });
            etList.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        PracticeUtils.hideSystemSofeKeyboard(getActivity(), (EditText) v);
                        showKeyBoard(position);
                    }

                }
            });
        }
    }

    /**
     * Width of each blank before AutoUtils.transformValue scales it; as a field initialiser it is
     * already set when initView reads it.
     */
    private int editTextWidth = 220;

    /**
     * The blank index doubles as the view id and the rectangle is kept as the tag. The box size is
     * the rectangle rounded, so a 219.6 by 48.4 rectangle gives a 220 by 48 box.
     */
    public EditText newEditText(int position, RectF rectF) {
        EditText editText = new EditText(getActivity());
        editText.setId(position);
        //设置只有一行，首先保证不能折叠
        editText.setSingleLine();
        //设置文字的显示位置
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(Color.BLACK);
        //按我们要的位置设置好EditText的布局
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(Math.round(rectF.width()), Math.round
                (rectF.height()));
        editText.setLayoutParams(textParams);
        editText.setTag(rectF);
        editText.setBackgroundResource(R.drawable.fill_blank_edittext_bg);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.practice_text_size));
        //设置EditText左右两边的padding值
        editText.setPadding(10, 0, 10, 0);
        //将新加的EditText放到List里，用于之后取出填写好的内容
        etList.add(editText);
        Log.v("test", "etList.add(editText)");
        return editText;
    }

    @Override
    public void onMeasuerSize(int width, int height) {
        completionEditViewGroup.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        if (!isEditExist) {
            addEditBox();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Index of the selected blank, or -1 when none is selected.
     */
    private int editPosition = -1;

    public void showKeyBoard(int position) {
        editPosition = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hide_keyboard:
                break;
            default:
        }
    }

    @Override
    public void setCompleteState() {
        topicBean.checkAnswer();
        showCorrectAnswer();
    }

    private void showCorrectAnswer() {
        // With doState set to 3 here, the blanks are disabled and the verdict branch runs on every
        // call.
        doState = 3;
        if (doState != 0) {
            for (int i = 0; i < topicBean.getOptionList().size(); i++) {
                // The loop bound comes from the option list while etList is indexed with the same
                // i, so both need one entry per blank.
                etList.get(i).setEnabled(false);
            }
        }
        correctAnswerView.setVisibility(View.VISIBLE);
        if (doState == 3) {
            // An option state of 1 is the correct case: the message turns green and the answer
            // list is hidden; any other value gives the red message and keeps the list.
            if (1 != topicBean.getOptionState()) {
                answerResult.setText("真遗憾，答错了。");
                answerResult.setTextColor(Color.parseColor("#d91448"));
            } else {
                answerResult.setText("恭喜你，答对啦！");
                answerResult.setTextColor(Color.parseColor("#07d267"));
                correctAnswer.setVisibility(View.GONE);
            }
        }
        SpannableStringBuilder ss = new SpannableStringBuilder("");
        ss.append("正确答案：\n");
        StringBuilder stringBuilder = new StringBuilder("");
        // Builds one line per blank that has accepted answers, joining alternatives with " | ".
        // For answers ["a","b"] and ["c"] the result is 第1空：a | b, a newline, then 第2空：c; a blank
        // with no answers adds nothing.
        for (int i = 0; i < topicBean.getOptionList().size(); i++) {
            final String[] answersItems = this.topicBean.getFillBlankCorrectBean().getData().get(i).getAnswerText();
            StringBuilder item = new StringBuilder("");
            for (String answer : answersItems) {
                if (TextUtils.isEmpty(item))
                    item.append(answer);
                else {
                    item.append(" | "+answer);
                }
            }
            if (!TextUtils.isEmpty(item)) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append("第" + (i+1) + "空：" + item);
                } else {
                    stringBuilder.append("\n" + "第" + (i+1) + "空：" + item);
                }
            }
        }
        ss.append(stringBuilder);
        // The span covers characters 0 to 5, which is the five-character heading before the
        // newline, so only that heading is coloured.
        ForegroundColorSpan span4 = new ForegroundColorSpan(Color.parseColor("#0895bd"));
        // 设置前缀字体颜色
        ss.setSpan(span4, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        correctAnswer.setText(ss);
        setScrollviewToBottom();
    }

    public void setScrollviewToBottom() {
        // Posting defers the scroll until after the pending layout, so the newly shown answer
        // panel is part of the scroll range.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}

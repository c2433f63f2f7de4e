/*
 * Holds one quiz topic: its raw JSON strings from the server, the typed lists parsed from them,
 * and the student's answer state, and it can be passed in a Parcel. Each init method replaces one
 * list or bean from its JSON string. computeResult reads the answer the screens wrote into those
 * objects, joins it into selectionIds, and calls judge, which sets optionState and each blank's
 * isRight. Some init methods depend on others: initFillBlankTypeList reads the bean that
 * initFillBlankList builds, and initDragTypeList and initOralMathsBlank work on optionList as it
 * stands. The parcel carries raw and parsed fields alike, so a rebuilt copy keeps answers and
 * verdicts.
 */
package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyrevel.wisdom.bean.AttachBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvetix.bean.topic.MatchCorrectBean;
import com.zenvetix.bean.topic.SingleClassifyCorrectBean;
import com.zenvetix.bean.topic.TopicContentBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A topic (question) of a quiz as the server sends it, with the student's answering state.
 * options, attachUrl, imgTextUrl, classText, correct and axis hold JSON; the init methods turn them
 * into the lists the screens use. optionState is -1 before the answer is gathered (computeResult),
 * then 1 right or 0 wrong.
 */
public class TopicBean implements Parcelable {

    private int id;
    private int bookId;
    private String modelType = "";
    private String itemType = "";
    private String title = "";
    private String topic = "";
    private String imgTextUrl = "";
    private String options = "";
    private String attachUrl = "";
    private String classText = "";
    private int blankNum;
    private String keyboardType = "";
    private String correct = "";
    private String analyse = "";
    private String axis = "";
    private String itemDesc = "";

    private String selectionNumber = "";
    /**
     * Comma-joined answer written by computeResult. Its form depends on itemType, and the classify
     * branch of judge parses it back.
     */
    private String selectionIds = "";
    private int optionState = -1;
    /**
     * Every list starts empty, and each init method swaps in a new one. A reference taken from a
     * getter before an init keeps pointing to the old list.
     */
    private ArrayList<TopicOptionBean> optionList = new ArrayList<>();
    private ArrayList<TopicOptionBean> selectFillBlankoptionList = new ArrayList<>();
    private ArrayList<TopicContentBean> contentList = new ArrayList<>();
    private ArrayList<AttachBean> topicAttachBeanList = new ArrayList<>();
    private ArrayList<TopicClassBean> classList = new ArrayList<>();
    private ArrayList<ClassifyCorrectBean> classifyCorrectBeanList = new ArrayList<>();
    private ArrayList<MatchCorrectBean> matchCorrectBeanList = new ArrayList<>();
    /**
     * Rebuilt by computeResult for match topics from the options' links. judge compares it with
     * matchCorrectBeanList.
     */
    private ArrayList<MatchCorrectBean> matchStudentAnswerList = new ArrayList<>();
    /**
     * Expected order for a drag topic: judge compares each entry's target, in order, with the
     * option ids.
     */
    private ArrayList<MatchCorrectBean> dragCorrectAnswerList = new ArrayList<>();
    private FillBlankCorrectBean fillBlankCorrectBean = new FillBlankCorrectBean();
    private AxisFBBean axisFBBean = new AxisFBBean();

    public TopicBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public int getBlankNum() {
        return blankNum;
    }

    public void setBlankNum(int blankNum) {
        this.blankNum = blankNum;
    }

    public String getKeyboardType() {
        return keyboardType;
    }

    public void setKeyboardType(String keyboardType) {
        this.keyboardType = keyboardType;
    }

    public String getSelectionNumber() {
        return selectionNumber;
    }

    public void setSelectionNumber(String selectionNumber) {
        this.selectionNumber = selectionNumber;
    }

    public String getSelectionIds() {
        return selectionIds;
    }

    public int getOptionState() {
        return optionState;
    }

    public void setOptionState(int optionState) {
        this.optionState = optionState;
    }

    /**
     * Getters return the live lists, not copies, so changes made through them are what
     * computeResult and judge later read.
     */
    public ArrayList<TopicOptionBean> getOptionList() {
        return optionList;
    }

    public ArrayList<TopicOptionBean> getSelectFillBlankoptionList() {
        return selectFillBlankoptionList;
    }

    public ArrayList<TopicContentBean> getContentList() {
        return contentList;
    }

    public ArrayList<AttachBean> getTopicAttachBeanList() {
        return topicAttachBeanList;
    }

    public ArrayList<TopicClassBean> getClassList() {
        return classList;
    }

    public ArrayList<ClassifyCorrectBean> getClassifyCorrectBeanList() {
        return classifyCorrectBeanList;
    }

    public ArrayList<MatchCorrectBean> getMatchCorrectBeanList() {
        return matchCorrectBeanList;
    }

    public ArrayList<MatchCorrectBean> getMatchStudentAnswerList() {
        return matchStudentAnswerList;
    }

    public ArrayList<MatchCorrectBean> getDragCorrectAnswerList() {
        return dragCorrectAnswerList;
    }

    public FillBlankCorrectBean getFillBlankCorrectBean() {
        return fillBlankCorrectBean;
    }

    public AxisFBBean getAxisFBBean() {
        return axisFBBean;
    }

    /**
     * Turns a JSON array into a list and never returns null. An empty or null string, a JSON null,
     * or text Gson cannot parse all give an empty list, and a parse failure also prints the stack
     * trace. The type must describe ArrayList<T>, which the callers' TypeToken subclasses supply
     * because generic types are erased at run time.
     */
    private static <T> ArrayList<T> parseList(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            ArrayList<T> list = new Gson().fromJson(json, type);
            return list == null ? new ArrayList<T>() : list;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * attachUrl: [{url, discription, fileType}], the pictures and sounds attached to the topic.
     */
    public void initAttachList() {
        topicAttachBeanList = parseList(attachUrl, new TypeToken<ArrayList<AttachBean>>() {
        }.getType());
    }

    /**
     * imgTextUrl: [{type, url, keyboradType}], the parts of the topic's content.
     */
    public void initTopicContentList() {
        contentList = parseList(imgTextUrl, new TypeToken<ArrayList<TopicContentBean>>() {
        }.getType());
    }

    /**
     * options: [{optionId, optionContent, position, optionUrl, optionType, isCorrect, ...}].
     */
    public void initOptionList() {
        // Replaces optionList, so answers held in earlier option objects are dropped.
        optionList = parseList(options, new TypeToken<ArrayList<TopicOptionBean>>() {
        }.getType());
    }

    /**
     * correct: {answerSort, data: [{answerId, answerContent[], answerText[]}]}, one entry a blank.
     */
    public void initFillBlankList() {
        // Resets first, so an empty or unparsable correct string leaves a default bean rather than
        // the previous one.
        fillBlankCorrectBean = new FillBlankCorrectBean();
        if (!TextUtils.isEmpty(correct)) {
            try {
                FillBlankCorrectBean bean = new Gson().fromJson(correct, FillBlankCorrectBean.class);
                if (bean != null) {
                    fillBlankCorrectBean = bean;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One option a blank, to hold the student's answer: blankNum of them, or one for each correct
     * answer when blankNum is not given.
     */
    public void initFillBlankTypeList() {
        List<SingleFBCorrectBean> answers = fillBlankCorrectBean.getData();
        // Example: blankNum 0 with three entries in data gives three blanks with ids "0" to "2".
        // Each blank takes its entry's first accepted content as the correct answer. blankNum 2
        // gives two blanks whatever data holds.
        int count = blankNum > 0 ? blankNum : (answers == null ? 0 : answers.size());
        // Replaces optionList outright, dropping any options that initOptionList parsed.
        optionList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TopicOptionBean blank = new TopicOptionBean();
            blank.setInputId(i + "");
            blank.setOptionId(i + "");
            // A blank with no matching entry, or whose entry has empty content, gets no correct
            // answer.
            if (answers != null && i < answers.size() && answers.get(i).getAnswerContent().length > 0) {
                blank.setCorrectAnswer(answers.get(i).getAnswerContent()[0]);
            }
            optionList.add(blank);
        }
    }

    /**
     * The words to pick from for a select fill-blank topic come from options.
     */
    public void initSelectFillBlankOptionList() {
        // Parses options again into separate objects, so this word bank and optionList share no
        // option state.
        selectFillBlankoptionList = parseList(options, new TypeToken<ArrayList<TopicOptionBean>>() {
        }.getType());
    }

    /**
     * classText: [{classId, className, optionUrl, optionType}]; each class starts empty.
     */
    public void initClassList() {
        classList = parseList(classText, new TypeToken<ArrayList<TopicClassBean>>() {
        }.getType());
        // Fills in missing option lists so computeResult can loop over every class without a null
        // check. Classes whose JSON already lists options keep them.
        for (TopicClassBean bean : classList) {
            if (bean.getOptionList() == null) {
                bean.setOptionList(new ArrayList<TopicOptionBean>());
            }
        }
    }

    /**
     * correct: [{answerNo, answerContent: [{classId, optionId: [...]}]}].
     */
    public void initClassCorrectList() {
        classifyCorrectBeanList = parseList(correct, new TypeToken<ArrayList<ClassifyCorrectBean>>() {
        }.getType());
    }

    /**
     * Numbers the options in the order they are shown.
     */
    public void initDragTypeList() {
        // Numbers are 1-based and follow the current list order: three options get "1", "2" and
        // "3".
        for (int i = 0; i < optionList.size(); i++) {
            optionList.get(i).setSortNumber((i + 1) + "");
        }
    }

    /**
     * axis: {image: {url, w, h, realW, realH}, data: [{id, x, y, w, h}]}.
     */
    public void initAisFBBean() {
        // Same reset-then-parse as initFillBlankList: empty or bad axis JSON leaves a default
        // bean.
        axisFBBean = new AxisFBBean();
        if (!TextUtils.isEmpty(axis)) {
            try {
                AxisFBBean bean = new Gson().fromJson(axis, AxisFBBean.class);
                if (bean != null) {
                    axisFBBean = bean;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each "?" in an option's content is a blank for the student's answer.
     */
    public void initOralMathsBlank() {
        for (TopicOptionBean option : optionList) {
            String content = option.getOptionContent() == null ? "" : option.getOptionContent();
            int count = 0;
            // Example: "3+?=?" gives an answer array of length 2, with both entries null until
            // they are filled. Content without "?" gives length 0.
            for (int i = 0; i < content.length(); i++) {
                if (content.charAt(i) == '?') {
                    count++;
                }
            }
            option.setStudentMathsAnswer(new String[count]);
        }
    }

    private boolean isChoice() {
        return "singleChoice".equals(itemType) || "multipleChoice".equals(itemType);
    }

    private boolean isFillBlank() {
        return "fillBlank".equals(itemType) || "selectFillBlank".equals(itemType) || "axisFillBlank".equals(itemType);
    }

    /**
     * An empty list joins to the empty string, which is how selectionIds shows that nothing was
     * answered.
     */
    private static String join(List<String> parts) {
        return TextUtils.join(",", parts);
    }

    /**
     * Gathers the student's answer into selectionIds (empty while nothing is answered) and judges
     * it; for a match topic it also rebuilds the student's pairs from the options' links. The
     * number line and mental arithmetic pages read the verdict after this alone.
     */
    public void computeResult() {
        // Each branch here pairs with the branch for the same type in judge, which reads what this
        // method fills or records.
        List<String> parts = new ArrayList<>();
        if (isChoice()) {
            for (TopicOptionBean option : optionList) {
                if (option.isCheckState()) {
                    // Example: options 12 and 15 checked give "12,15".
                    parts.add(option.getOptionId());
                }
            }
        } else if ("judgement".equals(itemType)) {
            // each statement is marked true ("1") or false ("0")
            for (TopicOptionBean option : optionList) {
                if (!TextUtils.isEmpty(option.getStudentAnswer())) {
                    // Unanswered statements are left out, so a partial answer lists fewer entries
                    // than optionList: "4-1,6-0".
                    parts.add(option.getOptionId() + "-" + option.getStudentAnswer());
                }
            }
        } else if (isFillBlank()) {
            for (TopicOptionBean option : optionList) {
                if (!TextUtils.isEmpty(option.getStudentAnswer())) {
                    // Empty blanks are skipped, so the positions in selectionIds can shift. judge
                    // works from optionList, not from this string.
                    parts.add(option.getStudentAnswer());
                }
            }
        } else if ("oralMath".equals(itemType)) {
            for (TopicOptionBean option : optionList) {
                // Reads the arrays that initOralMathsBlank sized, one slot for each "?" in the
                // option's content.
                for (String answer : option.getStudentMathsAnswer()) {
                    if (!TextUtils.isEmpty(answer)) {
                        parts.add(answer);
                    }
                }
            }
        } else if ("match".equals(itemType)) {
            matchStudentAnswerList = new ArrayList<>();
            for (TopicOptionBean option : optionList) {
                // Only options with position "1" that carry a link become pairs, each written as
                // "optionId-linkId".
                if ("1".equals(option.getPosition()) && !TextUtils.isEmpty(option.getLinkId())) {
                    matchStudentAnswerList.add(new MatchCorrectBean(option.getOptionId(), option.getLinkId()));
                    parts.add(option.getOptionId() + "-" + option.getLinkId());
                }
            }
        } else if ("classify".equals(itemType)) {
            // Each option placed in a class becomes "classId-optionId", and judge splits
            // selectionIds back into these pairs.
            for (TopicClassBean bean : classList) {
                for (TopicOptionBean option : bean.getOptionList()) {
                    parts.add(bean.getClassId() + "-" + option.getOptionId());
                }
            }
        } else {
            // Any other type, such as drag sorting, records every option id in the current order.
            for (TopicOptionBean option : optionList) {
                parts.add(option.getOptionId());
            }
        }
        selectionIds = join(parts);
        // judge must run last, because its classify branch reads selectionIds and its match branch
        // reads the list rebuilt above.
        judge();
    }

    public void checkAnswer() {
        // Gathers and judges again, overwriting optionState and every isRight value.
        computeResult();
    }

    /**
     * Judges the student's answer: optionState 1 when it is right, 0 when not. Blanks get isRight
     * 1 or 0 each.
     */
    private void judge() {
        boolean right;
        if (isChoice()) {
            right = true;
            for (TopicOptionBean option : optionList) {
                // Every option must agree: checked where isCorrect is "1" and unchecked everywhere
                // else. With correct {A}, checking {A, B} is wrong.
                if (option.isCheckState() != "1".equals(option.getIsCorrect())) {
                    right = false;
                }
            }
        } else if ("judgement".equals(itemType)) {
            // Starts false when there are no statements. TextUtils.equals treats two nulls as
            // equal.
            right = optionList.size() > 0;
            for (TopicOptionBean option : optionList) {
                right &= TextUtils.equals(option.getStudentAnswer(), option.getIsCorrect());
            }
        } else if (isFillBlank()) {
            right = optionList.size() > 0;
            List<SingleFBCorrectBean> answers = fillBlankCorrectBean.getData();
            for (int i = 0; i < optionList.size(); i++) {
                TopicOptionBean option = optionList.get(i);
                String given = option.getStudentAnswer() == null ? "" : option.getStudentAnswer().trim();
                // A trimmed answer is right if it equals any accepted content for the blank at the
                // same index: with accepted {"5", "five"}, " five " is right.
                boolean ok = answers != null && i < answers.size()
                        && Arrays.asList(answers.get(i).getAnswerContent()).contains(given);
                // The loop never stops early, so every blank gets its own verdict even after one
                // fails.
                option.setIsRight(ok ? 1 : 0);
                right &= ok;
            }
        } else if ("oralMath".equals(itemType)) {
            right = optionList.size() > 0;
            for (TopicOptionBean option : optionList) {
                String[] given = option.getStudentMathsAnswer();
                List<String> expected = option.getAnswer();
                // Needs as many answers as expected values, each matching in order after trimming.
                // With expected ["2", "7"], the answer [" 2", "7"] is right and ["7", "2"] is not.
                boolean ok = expected != null && given.length == expected.size();
                for (int i = 0; ok && i < given.length; i++) {
                    ok = given[i] != null && given[i].trim().equals(expected.get(i));
                }
                option.setIsRight(ok ? 1 : 0);
                right &= ok;
            }
        } else if ("match".equals(itemType)) {
            Set<String> expected = new HashSet<>();
            for (MatchCorrectBean bean : matchCorrectBeanList) {
                expected.add(bean.getSource() + "-" + bean.getTarget());
            }
            Set<String> given = new HashSet<>();
            for (MatchCorrectBean bean : matchStudentAnswerList) {
                given.add(bean.getSource() + "-" + bean.getTarget());
            }
            // Compared as sets of "source-target" strings, so pair order and repeated pairs do not
            // matter. An empty answer key never counts as right.
            right = !expected.isEmpty() && expected.equals(given);
        } else if ("classify".equals(itemType)) {
            Set<String> expected = new HashSet<>();
            for (ClassifyCorrectBean bean : classifyCorrectBeanList) {
                for (SingleClassifyCorrectBean single : bean.getAnswerContent()) {
                    for (String optionId : single.getOptionId()) {
                        expected.add(single.getClassId() + "-" + optionId);
                    }
                }
            }
            // Splits the pairs computeResult joined. An empty selectionIds gives an empty set.
            Set<String> given = new HashSet<>(Arrays.asList(TextUtils.split(selectionIds, ",")));
            right = !expected.isEmpty() && expected.equals(given);
        } else {
            List<String> expected = new ArrayList<>();
            for (MatchCorrectBean bean : dragCorrectAnswerList) {
                expected.add(bean.getTarget());
            }
            List<String> given = new ArrayList<>();
            for (TopicOptionBean option : optionList) {
                given.add(option.getOptionId());
            }
            // Here order matters: expected targets ["3", "1", "2"] need the options standing in
            // that id order.
            right = !expected.isEmpty() && expected.equals(given);
        }
        optionState = right ? 1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in TopicBean(Parcel) field for field. A new field
        // must be added at the same place in both.
        dest.writeInt(this.id);
        dest.writeInt(this.bookId);
        dest.writeString(this.modelType);
        dest.writeString(this.itemType);
        dest.writeString(this.title);
        dest.writeString(this.topic);
        dest.writeString(this.imgTextUrl);
        dest.writeString(this.options);
        dest.writeString(this.attachUrl);
        dest.writeString(this.classText);
        dest.writeInt(this.blankNum);
        dest.writeString(this.keyboardType);
        dest.writeString(this.correct);
        dest.writeString(this.analyse);
        dest.writeString(this.axis);
        dest.writeString(this.itemDesc);
        dest.writeString(this.selectionNumber);
        dest.writeString(this.selectionIds);
        dest.writeInt(this.optionState);
        // The parsed lists are written along with the raw JSON, so a copy keeps the student's
        // answers without running the init methods again.
        dest.writeTypedList(this.optionList);
        dest.writeTypedList(this.selectFillBlankoptionList);
        dest.writeTypedList(this.contentList);
        dest.writeTypedList(this.topicAttachBeanList);
        dest.writeTypedList(this.classList);
        dest.writeTypedList(this.classifyCorrectBeanList);
        dest.writeTypedList(this.matchCorrectBeanList);
        dest.writeTypedList(this.matchStudentAnswerList);
        dest.writeTypedList(this.dragCorrectAnswerList);
        dest.writeParcelable(this.fillBlankCorrectBean, flags);
        dest.writeParcelable(this.axisFBBean, flags);
    }

    protected TopicBean(Parcel in) {
        this.id = in.readInt();
        this.bookId = in.readInt();
        this.modelType = in.readString();
        this.itemType = in.readString();
        this.title = in.readString();
        this.topic = in.readString();
        this.imgTextUrl = in.readString();
        this.options = in.readString();
        this.attachUrl = in.readString();
        this.classText = in.readString();
        this.blankNum = in.readInt();
        this.keyboardType = in.readString();
        this.correct = in.readString();
        this.analyse = in.readString();
        this.axis = in.readString();
        this.itemDesc = in.readString();
        this.selectionNumber = in.readString();
        this.selectionIds = in.readString();
        this.optionState = in.readInt();
        this.optionList = in.createTypedArrayList(TopicOptionBean.CREATOR);
        this.selectFillBlankoptionList = in.createTypedArrayList(TopicOptionBean.CREATOR);
        this.contentList = in.createTypedArrayList(TopicContentBean.CREATOR);
        this.topicAttachBeanList = in.createTypedArrayList(AttachBean.CREATOR);
        this.classList = in.createTypedArrayList(TopicClassBean.CREATOR);
        this.classifyCorrectBeanList = in.createTypedArrayList(ClassifyCorrectBean.CREATOR);
        this.matchCorrectBeanList = in.createTypedArrayList(MatchCorrectBean.CREATOR);
        this.matchStudentAnswerList = in.createTypedArrayList(MatchCorrectBean.CREATOR);
        this.dragCorrectAnswerList = in.createTypedArrayList(MatchCorrectBean.CREATOR);
        // readParcelable is given the bean's class loader so it can find that class's CREATOR.
        this.fillBlankCorrectBean = in.readParcelable(FillBlankCorrectBean.class.getClassLoader());
        this.axisFBBean = in.readParcelable(AxisFBBean.class.getClassLoader());
    }

    /**
     * Parcel looks up this static CREATOR to rebuild TopicBean objects and arrays from the data
     * written by writeToParcel.
     */
    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel source) {
            return new TopicBean(source);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };
}

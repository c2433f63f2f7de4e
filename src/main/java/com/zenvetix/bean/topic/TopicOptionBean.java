/*
 * Represents one answer option of a question together with the student's state on it: server
 * content, image and position, plus local fields for check state, correctness, typed or maths
 * answers, substring bounds and sort result. It is Parcelable so options can travel inside
 * TopicClassBean. writeToParcel and the Parcel constructor handle nineteen values in one shared
 * order that differs from the declaration order. Gson annotations map the JSON key optionId onto
 * id and mark order and isCheckState with Expose.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopicOptionBean implements Parcelable {

    /**
     * In JSON the key is optionId while the field is id, and Java code reaches it through
     * getOptionId and setOptionId. The field can be renamed without harm, but changing the
     * annotation breaks parsing of that key.
     */
    @SerializedName("optionId")
    private String id = "";//用于点击,多选记录答案 id
    private String topicId = "";
    private String optionContent = "";//选项内容 填空题答案
    private String position = "";
    private String optionUrl = "";//图片地址
    private String optionType = "";//类型
    private String LinkId = "";
    /**
     * Expose only changes anything when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; otherwise all non-transient fields are handled alike.
     */
    @Expose
    private int order;//上传后给后台的跟下标对应的选项顺序,通过点击展示题时下标

    /**非后台返回**/
    @Expose //点击选项状态保存
    private boolean isCheckState = false;
    /**
     * Kept as a Y/N string, while isRight below is a separate int; the two are set independently
     * and nothing here keeps them in agreement.
     */
    private String isCorrect = "";//"Y":正确 "N":错误
    private String inputId = "";
    private String correctAnswer = "";//正确答案体现
    private String studentAnswer = "";//填空题答案显示用
    private List<String> answer = new ArrayList<>();
    /**
     * Empty array by default, so its length can be read without a null check until a setter or a
     * parcel stores null.
     */
    private String[] studentMathsAnswer = new String[0];
    /**
     * start and end default to -1, so an unset bound differs from a real index 0.
     */
    private int start = -1;//截取下标
    private int end = -1;
    private int isRight = -1;
    private String sortNumber = "";//点击排序题结果

    public List<String> getAnswer() {
        return answer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public int getEnd() {
        return end;
    }

    public String getInputId() {
        return inputId;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public int getIsRight() {
        return isRight;
    }

    public String getLinkId() {
        return LinkId;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public String getOptionId() {
        return id;
    }

    public String getOptionType() {
        return optionType;
    }

    public String getOptionUrl() {
        return optionUrl;
    }

    public int getOrder() {
        return order;
    }

    public String getPosition() {
        return position;
    }

    public String getSortNumber() {
        return sortNumber;
    }

    public int getStart() {
        return start;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public String[] getStudentMathsAnswer() {
        return studentMathsAnswer;
    }

    public String getTopicId() {
        return topicId;
    }

    public boolean isCheckState() {
        return isCheckState;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this option.
     */
    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public void setCheckState(boolean checkState) {
        isCheckState = checkState;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public void setLinkId(String linkId) {
        LinkId = linkId;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public void setOptionId(String optionId) {
        this.id = optionId;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setOptionUrl(String optionUrl) {
        this.optionUrl = optionUrl;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSortNumber(String sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public void setStudentMathsAnswer(String[] studentMathsAnswer) {
        this.studentMathsAnswer = studentMathsAnswer;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public TopicOptionBean() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.topicId);
        dest.writeString(this.optionContent);
        dest.writeString(this.position);
        dest.writeString(this.optionUrl);
        dest.writeString(this.optionType);
        dest.writeString(this.LinkId);
        // The flag is written as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isCheckState ? (byte) 1 : (byte) 0);
        dest.writeString(this.isCorrect);
        dest.writeString(this.inputId);
        dest.writeString(this.correctAnswer);
        dest.writeString(this.studentAnswer);
        dest.writeStringList(this.answer);
        dest.writeStringArray(this.studentMathsAnswer);
        // order is written after the list and array, not beside isCheckState where it is declared;
        // the constructor reads it at the same point, which keeps start, end and isRight aligned.
        dest.writeInt(this.order);
        dest.writeInt(this.start);
        dest.writeInt(this.end);
        dest.writeInt(this.isRight);
        dest.writeString(this.sortNumber);
    }

    protected TopicOptionBean(Parcel in) {
        this.id = in.readString();
        this.topicId = in.readString();
        this.optionContent = in.readString();
        this.position = in.readString();
        this.optionUrl = in.readString();
        this.optionType = in.readString();
        this.LinkId = in.readString();
        this.isCheckState = in.readByte() != 0;
        this.isCorrect = in.readString();
        this.inputId = in.readString();
        this.correctAnswer = in.readString();
        this.studentAnswer = in.readString();
        // A null list or array written above comes back as null rather than the empty defaults.
        this.answer = in.createStringArrayList();
        this.studentMathsAnswer = in.createStringArray();
        this.order = in.readInt();
        this.start = in.readInt();
        this.end = in.readInt();
        this.isRight = in.readInt();
        // sortNumber is the last value on both sides; any added field needs the same position in
        // writeToParcel and here.
        this.sortNumber = in.readString();
    }

    public static final Parcelable.Creator<TopicOptionBean> CREATOR = new Parcelable.Creator<TopicOptionBean>() {
        @Override
        public TopicOptionBean createFromParcel(Parcel source) {
            return new TopicOptionBean(source);
        }

        @Override
        public TopicOptionBean[] newArray(int size) {
            return new TopicOptionBean[size];
        }
    };
}

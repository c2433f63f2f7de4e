/*
 * Models one topic option for both Gson JSON binding and Android Parcel transport, holding id,
 * content, position, type, correctness and answer strings plus int order, start, end and isRight
 * values. Gson fills fields by name, with the id field mapped from the JSON key optionId.
 * writeToParcel and the Parcel constructor copy all nineteen fields in one shared order that
 * differs from declaration order, so any added field must go into both at the same position.
 */
package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopicOptionBean implements Parcelable {


    /**
     * Every String starts as "" and the collections as empty; Gson uses the public no-arg
     * constructor when one exists, so keys absent from the JSON keep these defaults, while an
     * explicit JSON null overwrites them with null.
     */
    private String topicId = "";
    /**
     * Gson reads and writes this field under the key optionId, and the accessors use that name
     * too, so callers go through getOptionId and setOptionId.
     */
    @SerializedName("optionId")
    private String id = "";
    private String optionContent = "";
    private String position = "";
    private String optionUrl = "";
    private String optionType = "";
    /**
     * With default Gson naming the JSON key is the field name as written, capital L included,
     * while the accessors are getLinkId and setLinkId.
     */
    private String LinkId = "";
    @Expose
    private boolean isCheckState = false;//判断页面是否选中
    private String isCorrect = "";
    private String inputId = "";
    private String correctAnswer = "";
    private String studentAnswer = "";
    private String sortNumber="";
    private String[] studentMathsAnswer = new String[0];
    @Expose
    private int order = 0;
    /**
     * start, end and isRight stay -1 until set, unlike order, which starts at 0.
     */
    private int start = -1;
    private int end = -1;
    private int isRight = -1;
    private List<String>  answer=new ArrayList<>();

    public String[] getStudentMathsAnswer() {
        return studentMathsAnswer;
    }

    public void setStudentMathsAnswer(String[] studentMathsAnswer) {
        this.studentMathsAnswer = studentMathsAnswer;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public String getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(String sortNumber) {
        this.sortNumber = sortNumber;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isCheckState() {
        return isCheckState;
    }

    public void setCheckState(boolean checkState) {
        isCheckState = checkState;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getInputId() {
        return inputId;
    }

    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getLinkId() {
        return LinkId;
    }

    public void setLinkId(String linkId) {
        LinkId = linkId;
    }

    public String getOptionId() {
        return id;
    }

    public void setOptionId(String optionId) {
        this.id = optionId;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOptionUrl() {
        return optionUrl;
    }

    public void setOptionUrl(String optionUrl) {
        this.optionUrl = optionUrl;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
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
        dest.writeByte(this.isCheckState ? (byte) 1 : (byte) 0);
        dest.writeString(this.isCorrect);
        dest.writeString(this.inputId);
        dest.writeString(this.correctAnswer);
        dest.writeString(this.studentAnswer);
        // Both collection writes put a count first, -1 for null, and createStringArrayList and
        // createStringArray return null for that count, so null collections come back as null.
        dest.writeStringList(this.answer);
        dest.writeStringArray(this.studentMathsAnswer);
        dest.writeInt(this.order);
        dest.writeInt(this.start);
        dest.writeInt(this.end);
        dest.writeInt(this.isRight);
        // sortNumber is written last, after the ints and out of declaration order; the constructor
        // reads it last too, and the list must stay ahead of the array in both.
        dest.writeString(this.sortNumber);
    }

    public TopicOptionBean() {
    }

    protected TopicOptionBean(Parcel in) {
        this.id = in.readString();
        this.topicId = in.readString();
        this.optionContent = in.readString();
        this.position = in.readString();
        this.optionUrl = in.readString();
        this.optionType = in.readString();
        this.LinkId = in.readString();
        // The flag was written as byte 1 or 0; any non-zero byte reads as true.
        this.isCheckState = in.readByte() != 0;
        this.isCorrect = in.readString();
        this.inputId = in.readString();
        this.correctAnswer = in.readString();
        this.studentAnswer = in.readString();
        this.answer = in.createStringArrayList();
        this.studentMathsAnswer=in.createStringArray();
        this.order = in.readInt();
        this.start = in.readInt();
        this.end = in.readInt();
        this.isRight = in.readInt();
        this.sortNumber=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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

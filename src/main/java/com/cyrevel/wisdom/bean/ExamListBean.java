/*
 * Holds a result code and a list of exam items. Each item is a ResultEntity with topic, options,
 * correct answer, item type, id, book id and creation time. Only resultCode goes through a Parcel;
 * the list is not written, so an instance rebuilt from a Parcel has the initializer's empty list.
 * The only constructor takes a Parcel, so from outside the package, and without subclassing,
 * instances come from CREATOR.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExamListBean implements Parcelable {

    private String resultCode = "";
    /**
     * Starts as an empty list, but setResult can replace it with any list, including null.
     */
    private List<ResultEntity> result = new ArrayList<>();

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Non-static inner class, so creating a ResultEntity with plain new needs an enclosing
     * ExamListBean instance. It is not Parcelable itself.
     */
    public class ResultEntity {
        private String createTime;
        private String topic;
        /**
         * Options are kept as one String; nothing here parses them.
         */
        private String options;
        private int id;
        private String correct;
        private int bookId;
        private String itemType;

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public void setCorrect(String correct) {
            this.correct = correct;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setOptions(String options) {
            this.options = options;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public String getItemType() {
            return itemType;
        }

        public String getCorrect() {
            return correct;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOptions() {
            return options;
        }

        public String getTopic() {
            return topic;
        }

        public int getId() {
            return id;
        }

        public int getBookId() {
            return bookId;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes resultCode only; the result list stays behind.
        dest.writeString(this.resultCode);
    }

    /**
     * Being the only declared constructor, it removes the default no-arg constructor.
     */
    protected ExamListBean(Parcel in) {
        this.resultCode = in.readString();
    }

    public static final Parcelable.Creator<ExamListBean> CREATOR = new Parcelable.Creator<ExamListBean>() {
        @Override
        public ExamListBean createFromParcel(Parcel source) {
            return new ExamListBean(source);
        }

        @Override
        public ExamListBean[] newArray(int size) {
            return new ExamListBean[size];
        }
    };
}

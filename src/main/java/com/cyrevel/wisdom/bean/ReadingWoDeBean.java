/*
 * Holds a response made of a result code and a list of ResultEntity groups. Each group has a mode
 * type and description, a score and a list of SublistEntity records with a title, content, author
 * and book ids, a praise count and a creation time and date. Setters and getters fill and read
 * this tree, and the Parcelable methods flatten and restore only the result code string.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReadingWoDeBean implements Parcelable {
    private String resultCode = "";
    /**
     * Starts as an empty list; setResult swaps in the caller's list, and getResult returns that
     * same object, so edits made through it change this bean.
     */
    private List<ResultEntity> result = new ArrayList<>();

    /**
     * Reads back the one string that writeToParcel writes, while result keeps its initial empty
     * list. This protected constructor is the only one declared, so only code in the same package
     * or a subclass can create the bean with new.
     */
    protected ReadingWoDeBean(Parcel in) {
        resultCode = in.readString();
    }

    public static final Creator<ReadingWoDeBean> CREATOR = new Creator<ReadingWoDeBean>() {
        @Override
        public ReadingWoDeBean createFromParcel(Parcel in) {
            return new ReadingWoDeBean(in);
        }

        @Override
        public ReadingWoDeBean[] newArray(int size) {
            return new ReadingWoDeBean[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor: one string, resultCode, and nothing else.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultCode);
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing ReadingWoDeBean
     * instance; sublist and the string fields stay null until set.
     */
    public class ResultEntity {
        private String modeDesc;
        private int score;
        private List<SublistEntity> sublist;
        private String modeType;

        public void setScore(int score) {
            this.score = score;
        }

        public void setModeType(String modeType) {
            this.modeType = modeType;
        }

        public void setSublist(List<SublistEntity> sublist) {
            this.sublist = sublist;
        }

        public void setModeDesc(String modeDesc) {
            this.modeDesc = modeDesc;
        }

        public int getScore() {

            return score;
        }

        public String getModeType() {
            return modeType;
        }

        public List<SublistEntity> getSublist() {
            return sublist;
        }

        public String getModeDesc() {
            return modeDesc;
        }

        /**
         * Also an inner class, one level deeper, so each instance is bound to an enclosing
         * ResultEntity. It holds one record of a group, and all its fields stay at 0 or null until
         * a setter runs.
         */
        public class SublistEntity {
            private int id;
            private int authorId;
            private String modeType;
            private String title;
            private String content;
            private int bookId;
            private int praiseNum;
            private String modeDesc;
            private String createTime;
            private String createDate;

            public void setModeType(String modeType) {
                this.modeType = modeType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setPraiseNum(int praiseNum) {
                this.praiseNum = praiseNum;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setModeDesc(String modeDesc) {
                this.modeDesc = modeDesc;
            }

            public void setAuthorId(int authorId) {
                this.authorId = authorId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setBookId(int bookId) {
                this.bookId = bookId;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getModeType() {
                return modeType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getPraiseNum() {
                return praiseNum;
            }

            public int getId() {
                return id;
            }

            public String getModeDesc() {
                return modeDesc;
            }

            public int getAuthorId() {
                return authorId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public int getBookId() {
                return bookId;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}

/*
 * Describes one reading task as a Serializable bean that Gson can map from JSON, holding the
 * task's names, times, counts and status plus nested lists of books and classes. The nested
 * BookListBean and ClassListBean types are Serializable too, so the whole object graph can be
 * written with Java serialization. Most accessors just return or assign a field; getTaskDesc turns
 * null into "", and BookListBean adds a conversion to BookListBookBean and a label lookup keyed by
 * its type string.
 */
package com.cyrevel.wisdom.structure.bookList.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskTeacherBean implements Serializable {

    /**
     * These values describe what taskStatus may hold, but setTaskStatus does not check against
     * them, so any int is stored.
     */
    public final static int STATE_DELETE = -1;// 逻辑删除
    public final static int STATE_NOT_SEND = 0;// 没有下发
    public final static int STATE_GOING = 1;// 进行中
    public final static int STATE_COMPLETE = 2;// 已完成
    public final static int STATE_NOT_COMPLETE = 3;// 未完成
    /**
     * A fixed serialVersionUID stops Java deserialization from rejecting older data over a UID
     * mismatch; fields added later read as defaults and removed ones are skipped.
     */
    private static final long serialVersionUID = 201801091847L;
    private int id;
    private String createDate = "";
    private String createTime = "";
    /**
     * Unlike most String fields here, updateDate and restTime have no initializer and stay null
     * until assigned.
     */
    private String updateDate;
    private String updateTime = "";
    private String taskName = "";
    private String taskScope = "";
    private String taskDesc = "";
    private long taskId;
    private int userId;
    private String userName = "";
    private String endTime = "";
    private int bookNum;
    private float progress;
    private int finishNum;
    private int unFinishNum;
    private int taskStatus;
    private int timeOver;

    private String restTime;
    private int isFinish;
    private int readNum;

    /**
     * Gson reads and writes this field under the JSON key "bookInfos", so the Java name can change
     * but the key must match the JSON.
     */
    @SerializedName("bookInfos")
    private ArrayList<BookListBean> bookList;
    /**
     * bookList and classList start null, so callers must check for null before iterating.
     */
    private ArrayList<ClassListBean> classList;

    /**
     * Returns "" in place of null or "", so callers get a non-null description even after
     * setTaskDesc(null).
     */
    public String getTaskDesc() {
        return TextUtils.isEmpty(taskDesc) ? "" : taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public int getTimeOver() {
        return timeOver;
    }

    public void setTimeOver(int timeOver) {
        this.timeOver = timeOver;
    }

    public String getRestTime() {
        return restTime;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }


    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTaskScope() {
        return taskScope;
    }

    public void setTaskScope(String taskScope) {
        this.taskScope = taskScope;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getUnFinishNum() {
        return unFinishNum;
    }

    public void setUnFinishNum(int unFinishNum) {
        this.unFinishNum = unFinishNum;
    }

    public ArrayList<BookListBean> getBookList() {
        return bookList;
    }

    public void setBookList(ArrayList<BookListBean> bookList) {
        this.bookList = bookList;
    }

    public ArrayList<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(ArrayList<ClassListBean> classList) {
        this.classList = classList;
    }

    /**
     * progress and updateDate have getters but no setters in this class; progress reads 0 unless
     * the field is filled directly, such as by Gson.
     */
    public float getProgress() {
        return progress;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * One book entry of the task; it must be Serializable because bookList is written along with
     * TaskTeacherBean, and a non-serializable element would make writing the task fail.
     */
    public static class BookListBean implements Serializable {
        private static final long serialVersionUID = 201801091848L;
        private long taskId;
        private long bookId;
        private String type;
        private String bookLabel;
        private String catalogName;
        private String bookIcon;


        public String getBookLabel() {
            return bookLabel;
        }

        public void setBookLabel(String bookLabel) {
            this.bookLabel = bookLabel;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public String getBookIcon() {
            return bookIcon;
        }

        public void setBookIcon(String bookIcon) {
            this.bookIcon = bookIcon;
        }


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getTaskId() {
            return taskId;
        }

        public void setTaskId(long taskId) {
            this.taskId = taskId;
        }

        public long getBookId() {
            return bookId;
        }

        public void setBookId(long bookId) {
            this.bookId = bookId;
        }

        /**
         * Builds a fresh BookListBookBean with only catalogName, bookIcon and bookId (as id)
         * copied, e.g. bookId 42 and catalogName "A" give a bean with id 42, catalogName "A" and
         * bookName "". A null catalogName or bookIcon is copied as null, replacing the "" default.
         */
        public BookListBookBean copyToBookListBookBean() {
            BookListBookBean bookListBookBean = new BookListBookBean();
            bookListBookBean.setCatalogName(catalogName);
            bookListBookBean.setBookIcon(bookIcon);
            bookListBookBean.setId(bookId);
            return bookListBookBean;
        }

        /**
         * TextUtils.equals is null-safe and case-sensitive, so a null type or a lower-case
         * "english" both fall through to the final "other" label; only the exact strings "school",
         * "English" and "Chinese" pick a specific label.
         */
        public String getTypeString() {
            if (TextUtils.equals(type, "school"))
                return "学校绘本";
            if (TextUtils.equals(type, "English"))
                return "英文绘本";
            if (TextUtils.equals(type, "Chinese"))
                return "中文绘本";
            return "其他绘本";
        }
    }

    /**
     * One class the task is assigned to, also Serializable so classList can be written along with
     * the task.
     */
    public static class ClassListBean implements Serializable {
        private static final long serialVersionUID = 201801091849L;
        private int taskId;
        private int classId;
        private String className;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }
    }

}

/*
 * Holds one course-work item as a bean that can be passed between Android components through a
 * Parcel, and turns its server status string into an integer state code. getState combines the
 * bean's userStatus with the current user's type and school id, read from the application
 * singleton, so the same bean can give different codes for different logged-in users.
 * getImgContent parses the content string as a JSON array on demand. The nested PlanUserWroks list
 * is written into the same Parcel, and each element writes and reads itself.
 */
package com.zenvetix.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonParseException;

import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;

import java.util.ArrayList;
import java.util.List;

public class CourseWorkBean implements Parcelable {
    private int id;
    /**
     * String fields start as "" so a newly built bean returns empty strings rather than null.
     * Setters and the Parcel constructor can still store null. bookId and bookIcon have no
     * initializer, so they start as null.
     */
    private String title = "";
    private String evalutionInfo = "";
    private String type = "";
    private String content = "";
    private String mainPoint = "";
    private int contentId;
    private int courseId;
    private int catalogId;
    private int contentCatalogId;
    private int courseCatalogId;
    private int totalScore;
    private int score;
    private String bgImg = "";
    private String userStatus = "";
    private String userStatusName = "";
    private String bookId;
    private String bookIcon;
    private int isAuto;
    /**
     * Starts as an empty list. setPlanUserWroks replaces the reference rather than copying it, and
     * the Parcel constructor replaces it with a newly created list.
     */
    private List<PlanUserWroks> planUserWroks = new ArrayList<>();

    /**
     * Codes 1 to 4 and 5 to 7 are the only values getState returns apart from 0, which it returns
     * when no status matches.
     */
    public static final int STATE_STUDENT_UNFINISH = 1;//学生作业状态--未完成
    public static final int STATE_STUDENT_WAITCORRECT = 2;//学生作业状态--待批改
    public static final int STATE_STUDENT_REVISE = 3;//学生作业状态--待修改
    public static final int STATE_STUDENT_FINISHED = 4;//学生作业状态--已完成
    public static final int STATE_TEACHER_WAITCORRECT = 5;//老师作业状态
    public static final int STATE_TEACHER_FINISHED = 6;//老师作业状态
    public static final int STATE_TEACHER_NO = 7;//老师作业状态



    public CourseWorkBean() {
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public String getBookId() {
        return bookId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getContent() {
        return content;
    }

    public int getContentCatalogId() {
        return contentCatalogId;
    }

    public int getContentId() {
        return contentId;
    }

    public int getCourseCatalogId() {
        return courseCatalogId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getEvalutionInfo() {
        return evalutionInfo;
    }

    public int getId() {
        return id;
    }

    /**
     * Parses content again on every call; nothing is cached. When the call throws JsonParseException, the trace is
     * printed and a fresh empty list is returned instead.
     */
    public List<ExerImgBean> getImgContent() {
        try {
            // Only JsonParseException is caught here, so any other runtime exception thrown by the
            // parse reaches the caller.
            return GsonUtils.fromJsonArray(content, ExerImgBean.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public int getIsAuto() {
        return isAuto;
    }

    public String getMainPoint() {
        return mainPoint;
    }

    public List<PlanUserWroks> getPlanUserWroks() {
        return planUserWroks;
    }

    public int getScore() {
        return score;
    }

    /**
     * Teacher checks run first and need all three conditions. For example, userStatus
     * "waitcorrect" with user type "teacher" and school id "226" gives 5. The same status for a
     * student, or for a teacher at another school, falls through and gives 2.
     */
    public int getState() {
        // Reads the user on every call, so the result depends on whoever is logged in at that
        // moment and not only on this bean.
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        // The school id is compared as the string "226", not as a number.
        if (TextUtils.equals(userStatus, "waitcorrect") && TextUtils.equals(userModule.getUserType(), "teacher") &&
                TextUtils.equals(userModule.getSchoolId(), "226")) {
            return STATE_TEACHER_WAITCORRECT;
        } else if (TextUtils.equals(userStatus, "finished") && TextUtils.equals(userModule.getUserType(), "teacher") &&
                TextUtils.equals(userModule.getSchoolId(), "226")) {
            return STATE_TEACHER_FINISHED;
        } else if (TextUtils.equals(userStatus, "nopeoplefinish") && TextUtils.equals(userModule.getUserType(), "teacher") &&
                TextUtils.equals(userModule.getSchoolId(), "226")) {
            return STATE_TEACHER_NO;
        }
        // Any user who fails the teacher test lands here. A teacher at another school with
        // "finished" therefore gets 4, and one with "nopeoplefinish" gets 0, because no student
        // branch matches that status.
        if (TextUtils.equals(userStatus, "finished")) {
            return STATE_STUDENT_FINISHED;
        } else if (TextUtils.equals(userStatus, "revise")) {
            return STATE_STUDENT_REVISE;
        } else if (TextUtils.equals(userStatus, "unfinish")) {
            return STATE_STUDENT_UNFINISH;
        } else if (TextUtils.equals(userStatus, "waitcorrect")) {
            return STATE_STUDENT_WAITCORRECT;
        }
        // Also reached when userStatus is null, since TextUtils.equals returns false when
        // comparing null with a literal.
        return 0;
    }


    public String getTitle() {
        return title;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getType() {
        return type;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserStatusName() {
        return userStatusName;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentCatalogId(int contentCatalogId) {
        this.contentCatalogId = contentCatalogId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setCourseCatalogId(int courseCatalogId) {
        this.courseCatalogId = courseCatalogId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setEvalutionInfo(String evalutionInfo) {
        this.evalutionInfo = evalutionInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public void setMainPoint(String mainPoint) {
        this.mainPoint = mainPoint;
    }

    public void setPlanUserWroks(List<PlanUserWroks> planUserWroks) {
        this.planUserWroks = planUserWroks;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserStatusName(String userStatusName) {
        this.userStatusName = userStatusName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.evalutionInfo);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.mainPoint);
        dest.writeInt(this.contentId);
        dest.writeInt(this.courseId);
        dest.writeInt(this.catalogId);
        dest.writeInt(this.contentCatalogId);
        dest.writeInt(this.courseCatalogId);
        dest.writeInt(this.totalScore);
        dest.writeInt(this.score);
        dest.writeString(this.bgImg);
        dest.writeString(this.userStatus);
        dest.writeString(this.userStatusName);
        dest.writeString(this.bookId);
        dest.writeString(this.bookIcon);
        dest.writeInt(this.isAuto);
        // writeTypedList writes each element through PlanUserWroks.writeToParcel. A null list is
        // written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.planUserWroks);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Strings read back as null if
     * null was written, which overrides the "" defaults.
     */
    protected CourseWorkBean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.evalutionInfo = in.readString();
        this.type = in.readString();
        this.content = in.readString();
        this.mainPoint = in.readString();
        this.contentId = in.readInt();
        this.courseId = in.readInt();
        this.catalogId = in.readInt();
        this.contentCatalogId = in.readInt();
        this.courseCatalogId = in.readInt();
        this.totalScore = in.readInt();
        this.score = in.readInt();
        this.bgImg = in.readString();
        this.userStatus = in.readString();
        this.userStatusName = in.readString();
        this.bookId = in.readString();
        this.bookIcon = in.readString();
        this.isAuto = in.readInt();
        // Uses the nested class's CREATOR to rebuild each element in list order.
        this.planUserWroks = in.createTypedArrayList(PlanUserWroks.CREATOR);
    }

    /**
     * The Android Parcelable framework looks up this static CREATOR field to rebuild beans from a
     * Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<CourseWorkBean> CREATOR = new Parcelable.Creator<CourseWorkBean>() {
        @Override
        public CourseWorkBean createFromParcel(Parcel source) {
            return new CourseWorkBean(source);
        }

        @Override
        public CourseWorkBean[] newArray(int size) {
            return new CourseWorkBean[size];
        }
    };

    /**
     * Nested Parcelable element of planUserWroks. Its String fields start as "" in the no-argument
     * constructor but can become null when read from a Parcel.
     */
    public static class PlanUserWroks implements Parcelable {
        private int exerciseId;
        private String status = "";
        private String statusTeacherName = "";
        private String statusStuName = "";
        private String teacherComment = "";
        private int count;

        public PlanUserWroks() {
        }

        public int getCount() {
            return count;
        }

        public int getExerciseId() {
            return exerciseId;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusStuName() {
            return statusStuName;
        }

        public String getStatusTeacherName() {
            return statusTeacherName;
        }

        public String getTeacherComment() {
            return teacherComment;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setExerciseId(int exerciseId) {
            this.exerciseId = exerciseId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusStuName(String statusStuName) {
            this.statusStuName = statusStuName;
        }

        public void setStatusTeacherName(String statusTeacherName) {
            this.statusTeacherName = statusTeacherName;
        }

        public void setTeacherComment(String teacherComment) {
            this.teacherComment = teacherComment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.exerciseId);
            dest.writeString(this.status);
            dest.writeString(this.statusTeacherName);
            dest.writeString(this.statusStuName);
            dest.writeString(this.teacherComment);
            dest.writeInt(this.count);
        }

        protected PlanUserWroks(Parcel in) {
            this.exerciseId = in.readInt();
            this.status = in.readString();
            this.statusTeacherName = in.readString();
            this.statusStuName = in.readString();
            this.teacherComment = in.readString();
            this.count = in.readInt();
        }

        public static final Parcelable.Creator<PlanUserWroks> CREATOR = new Parcelable.Creator<PlanUserWroks>() {
            @Override
            public PlanUserWroks createFromParcel(Parcel source) {
                return new PlanUserWroks(source);
            }

            @Override
            public PlanUserWroks[] newArray(int size) {
                return new PlanUserWroks[size];
            }
        };
    }
}

/*
 * Holds the fields of one course work entry, such as ids, names, commit dates, scores and status
 * strings, and carries it between Android components as a Parcelable. Data enters through the
 * setters, and writeToParcel sends it out; CREATOR reverses that by calling the Parcel
 * constructor. The raw workContent string is stored as is. It is decoded on demand into one of
 * three shapes by getDubContent, getEditList or getImgAnswerBean. Nested CourseWorkBean and
 * EvaluationBean values are written and read through their own Parcelable code.
 */
package com.zenvetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrevel.utils.GsonUtils;

import java.util.List;

public class CourseWorkShowBean implements Parcelable {
    /**
     * Eleven strings start as empty text, so a bean built with the no-argument constructor returns
     * "" rather than null from their getters.
     */
    private String userName = "";
    private String logoUrl = "";
    private String workType = "";
    private String createDate = "";
    /**
     * teacherComment, schoolName, gradeName, userId and evalutionInfoScore have no initializer and
     * start as null. The Parcel constructor overwrites every field, so none of these defaults
     * apply to a copy rebuilt from a parcel.
     */
    private String teacherComment;
    private String status = "";
    private String statusTeacherName = "";
    private String statusStuName = "";
    private String className = "";
    private String schoolName;
    private String workContent = "";
    private String time = "";
    private String bookId = "";
    private String gradeName;
    private String userId;
    private String evalutionInfoScore;

    /**
     * All these ints start at 0, so an unset id or score cannot be told apart from a real 0.
     */
    private int id;
    private int exerciseId;
    private int contentId;
    private int courseId;
    private int schoolId;
    private int commitYear;
    private int commitWeekOfYear;
    private int commitMonth;
    private int isGood;
    private int isTop;
    private int totalScore;
    private int score;
    private int classId;
    private int grade;
    private int isAuto;

    /**
     * May stay null; writeParcelable and readParcelable carry a null through the parcel and give
     * back null.
     */
    private CourseWorkBean exercise;
    /**
     * Can be null. writeTypedList records a null list with a marker that createTypedArrayList
     * turns back into null, so null and empty lists stay distinct after a round trip.
     */
    private List<EvaluationBean> evalutionInfoScoreEntities;

    public CourseWorkShowBean() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, not in declaration order. A
     * Parcel carries no field names, so adding, removing or moving a field on one side only shifts
     * every later value, for example reading a String where an int was written.
     */
    protected CourseWorkShowBean(Parcel in) {
        id = in.readInt();
        exerciseId = in.readInt();
        contentId = in.readInt();
        courseId = in.readInt();
        userId = in.readString();
        userName = in.readString();
        logoUrl = in.readString();
        schoolId = in.readInt();
        workType = in.readString();
        createDate = in.readString();
        teacherComment = in.readString();
        commitYear = in.readInt();
        commitWeekOfYear = in.readInt();
        commitMonth = in.readInt();
        status = in.readString();
        statusTeacherName = in.readString();
        statusStuName = in.readString();
        isGood = in.readInt();
        isTop = in.readInt();
        totalScore = in.readInt();
        score = in.readInt();
        classId = in.readInt();
        className = in.readString();
        grade = in.readInt();
        gradeName = in.readString();
        schoolName = in.readString();
        workContent = in.readString();
        time = in.readString();
        bookId = in.readString();
        evalutionInfoScore = in.readString();
        // The class loader of CourseWorkBean is passed so the parcel can locate that class when it
        // rebuilds the nested object.
        exercise = in.readParcelable(CourseWorkBean.class.getClassLoader());
        // EvaluationBean.CREATOR rebuilds each list element, pairing with the writeTypedList call
        // near the end of writeToParcel.
        evalutionInfoScoreEntities = in.createTypedArrayList(EvaluationBean.CREATOR);
        isAuto = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild a bean from a parcel and newArray to size arrays
     * of it, for example when a Parcelable array is read.
     */
    public static final Creator<CourseWorkShowBean> CREATOR = new Creator<CourseWorkShowBean>() {
        @Override
        public CourseWorkShowBean createFromParcel(Parcel in) {
            return new CourseWorkShowBean(in);
        }

        @Override
        public CourseWorkShowBean[] newArray(int size) {
            return new CourseWorkShowBean[size];
        }
    };

    public String getBookId() {
        return bookId;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getCommitMonth() {
        return commitMonth;
    }

    public int getCommitWeekOfYear() {
        return commitWeekOfYear;
    }

    public int getCommitYear() {
        return commitYear;
    }

    public int getContentId() {
        return contentId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Decodes workContent on every call into a list of DubWorkDetailBean, with no caching. Any
     * exception from GsonUtils is caught, its stack trace printed, and null returned, so callers
     * must handle null. Whether this method, getEditList or getImgAnswerBean fits depends on what
     * workContent holds.
     */
    public List<DubWorkDetailBean> getDubContent() {
        try {
            return GsonUtils.fromJsonArray(workContent, DubWorkDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same decode-and-catch pattern as getDubContent, but reads each list element as a
     * plain String.
     */
    public List<String> getEditList() {
        try {
            return GsonUtils.fromJsonArray(workContent, String.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getEvalutionInfoScore() {
        return evalutionInfoScore;
    }

    public List<EvaluationBean> getEvalutionInfoScoreEntities() {
        return evalutionInfoScoreEntities;
    }

    public CourseWorkBean getExercise() {
        return exercise;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getId() {
        return id;
    }

    /**
     * Reads workContent as one ImgAnswerBean object instead of a list; as in the list getters, a
     * failure yields null.
     */
    public ImgAnswerBean getImgAnswerBean() {
        try {
            return GsonUtils.json2obj(workContent, ImgAnswerBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getIsAuto() {
        return isAuto;
    }

    public int getIsGood() {
        return isGood;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getScore() {
        return score;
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

    public String getTime() {
        return time;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWorkContent() {
        return workContent;
    }

    public String getWorkType() {
        return workType;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCommitMonth(int commitMonth) {
        this.commitMonth = commitMonth;
    }

    public void setCommitWeekOfYear(int commitWeekOfYear) {
        this.commitWeekOfYear = commitWeekOfYear;
    }

    public void setCommitYear(int commitYear) {
        this.commitYear = commitYear;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEvalutionInfoScore(String evalutionInfoScore) {
        this.evalutionInfoScore = evalutionInfoScore;
    }

    public void setEvalutionInfoScoreEntities(List<EvaluationBean> evalutionInfoScoreEntities) {
        this.evalutionInfoScoreEntities = evalutionInfoScoreEntities;
    }

    public void setExercise(CourseWorkBean exercise) {
        this.exercise = exercise;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setScore(int score) {
        this.score = score;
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

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object that would need
     * flagging.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the order the Parcel constructor reads, so both methods must change together.
        // Strings go through writeString, so null values survive and come back as null.
        dest.writeInt(id);
        dest.writeInt(exerciseId);
        dest.writeInt(contentId);
        dest.writeInt(courseId);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(logoUrl);
        dest.writeInt(schoolId);
        dest.writeString(workType);
        dest.writeString(createDate);
        dest.writeString(teacherComment);
        dest.writeInt(commitYear);
        dest.writeInt(commitWeekOfYear);
        dest.writeInt(commitMonth);
        dest.writeString(status);
        dest.writeString(statusTeacherName);
        dest.writeString(statusStuName);
        dest.writeInt(isGood);
        dest.writeInt(isTop);
        dest.writeInt(totalScore);
        dest.writeInt(score);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeInt(grade);
        dest.writeString(gradeName);
        dest.writeString(schoolName);
        dest.writeString(workContent);
        dest.writeString(time);
        dest.writeString(bookId);
        dest.writeString(evalutionInfoScore);
        // flags is passed on so the nested CourseWorkBean writes itself under the same conditions
        // as this bean.
        dest.writeParcelable(exercise, flags);
        dest.writeTypedList(evalutionInfoScoreEntities);
        // isAuto is written last, after the list, and must stay last on the read side too.
        dest.writeInt(isAuto);
    }
}

/*
 * Holds the data shown for a submitted piece of work as a plain getter/setter bean with no
 * Parcelable support, so it cannot travel in a Parcel as CourseWorkBean does. No field has an
 * initializer, so strings start null and numbers 0 until set. workContent is stored as a raw
 * string, and getDubContent parses it into DubWorkDetailBean objects each time it is called. The
 * evaluation data is kept twice, once as the evalutionInfoScore string and once as a list, with
 * nothing here linking the two.
 */
package com.zenvetix.bean;

import com.cyrevel.utils.GsonUtils;

import java.util.List;

public class CourseWorkFinishShowBean {

    private String workType;
    private int commitYear;
    private int classId;
    private int grade;
    private int commitMonth;
    private int isGood;
    private String userId;
    private String userEngName;
    private int isAuto;
    private String workContent;
    private int schoolId;
    private int contentId;
    private String schoolName;
    private String statusStuName;
    /**
     * Declared as int here but as String in CourseWorkBean, so copying a book id between the two
     * beans needs a conversion.
     */
    private int bookId;
    private String status;
    private String className;
    private String statusTeacherName;
    private int isTop;
    private String teacherComment;
    private String evalutionInfoScore;
    private String userName;
    private String gradeName;
    private String teacherId;
    private int commitWeekOfYear;
    private int totalScore;
    private int courseId;
    private String time;
    private String teacherName;
    private int exerciseId;
    private String createDate;
    private String logoUrl;
    private int id;
    private int score;
    /**
     * Set and read independently of evalutionInfoScore. Changing one does not update the other.
     */
    private List<EvaluationBean> evalutionInfoScoreEntities;

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public int getCommitYear() {
        return commitYear;
    }

    public void setCommitYear(int commitYear) {
        this.commitYear = commitYear;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getCommitMonth() {
        return commitMonth;
    }

    public void setCommitMonth(int commitMonth) {
        this.commitMonth = commitMonth;
    }

    public int getIsGood() {
        return isGood;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserEngName() {
        return userEngName;
    }

    public void setUserEngName(String userEngName) {
        this.userEngName = userEngName;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public String getWorkContent() {
        return workContent;
    }

    /**
     * Parses workContent again on every call and caches nothing. Any Exception, not only parse
     * errors, is caught and printed, and the method then returns null, so callers must check for
     * null. This differs from CourseWorkBean.getImgContent, which returns an empty list on
     * failure.
     */
    public List<DubWorkDetailBean> getDubContent() {
        try {
            return GsonUtils.fromJsonArray(workContent, DubWorkDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only reached after an exception; a successful parse returns inside the try block.
        return null;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getStatusStuName() {
        return statusStuName;
    }

    public void setStatusStuName(String statusStuName) {
        this.statusStuName = statusStuName;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStatusTeacherName() {
        return statusTeacherName;
    }

    public void setStatusTeacherName(String statusTeacherName) {
        this.statusTeacherName = statusTeacherName;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public String getEvalutionInfoScore() {
        return evalutionInfoScore;
    }

    /**
     * Stores only the string form and leaves evalutionInfoScoreEntities unchanged.
     */
    public void setEvalutionInfoScore(String evalutionInfoScore) {
        this.evalutionInfoScore = evalutionInfoScore;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public int getCommitWeekOfYear() {
        return commitWeekOfYear;
    }

    public void setCommitWeekOfYear(int commitWeekOfYear) {
        this.commitWeekOfYear = commitWeekOfYear;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<EvaluationBean> getEvalutionInfoScoreEntities() {
        return evalutionInfoScoreEntities;
    }

    /**
     * Keeps the reference passed in, so later changes made to that list by the caller also show
     * through the getter.
     */
    public void setEvalutionInfoScoreEntities(List<EvaluationBean> evalutionInfoScoreEntities) {
        this.evalutionInfoScoreEntities = evalutionInfoScoreEntities;
    }


    /**
     * Declares no fields or methods. The evaluation list field in this class is typed with
     * EvaluationBean, not this nested class.
     */
    public static class EvalutionInfoScoreEntitiesBean {
    }
}

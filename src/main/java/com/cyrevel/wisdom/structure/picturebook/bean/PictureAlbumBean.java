/*
 * Mutable data record describing one book: identity numbers, names, media locations, time strings,
 * pricing text and numeric markers. It has no logic: each getter returns its field and each setter
 * overwrites it without checks. String fields start as empty strings and int fields at 0, so a
 * fresh instance returns no nulls until a setter stores one.
 */
package com.cyrevel.wisdom.structure.picturebook.bean;

public class PictureAlbumBean {

    /**
     * sortTime, createDate and updateTime are kept as raw text; no date parsing or ordering
     * happens here.
     */
    private String sortTime = "";
    /**
     * isCourse and delFlag are Strings while isFree, isNew, isVipPlay and similar markers are
     * ints, so callers must compare each in its own type.
     */
    private String isCourse = "";
    private String remark = "";
    private int recommend;
    private String delFlag = "";
    private int sortWite;
    private int translate;
    private String bookLabel = "";
    private int score;
    private int isAcross;
    /**
     * catalogId and schoolId are ints, while repeatSchoolId is a String, so matching it against
     * schoolId needs a conversion.
     */
    private int catalogId;
    /**
     * bookPath, bookMp3, bookAudio, zipUrl and bookIcon are stored as given; nothing here checks
     * their form.
     */
    private String bookPath = "";
    private int isFree;
    private int schoolId;
    private int id;
    private int isRepeat;
    private String bookMp3 = "";
    private String createDate = "";
    /**
     * gradeName and grade are separate fields; setting one does not change the other.
     */
    private String gradeName = "";
    private String bookAudio = "";
    private String zipUrl = "";
    private int evalatable;
    private String updateTime = "";
    private int isVipPlay;
    private int isNew;
    private String bookName = "";
    private String bookDesc = "";
    private String catalogName = "";
    /**
     * bookVersion is an int, while edition below is a String.
     */
    private int bookVersion;
    private String bookIcon = "";
    private String grade = "";
    private String repeatSchoolId = "";

    private int isSilent;
    private int bookType;
    /**
     * marketPrice, speicalPrice, price, vipPrice and salePrice are Strings. Any arithmetic on them
     * needs parsing, and the parsing must handle the empty default.
     */
    private String marketPrice = "";
    private String speicalPrice = "";
    private String edition = "";
    private String price = "";
    private String vipPrice = "";
    /**
     * tikuBookid and oldBookId are Strings, while id is an int.
     */
    private String tikuBookid = "";
    private String disciplineName = "";
    private String oldBookId = "";
    private String salePrice = "";
    private String author = "";
    private String specialTime = "";
    private String semester = "";
    private String disciplineCode = "";
    /**
     * isSpecial is an int defaulting to 0, unlike the String price fields around it.
     */
    private int isSpecial;

    public String getSortTime() {
        return sortTime;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public String getIsCourse() {
        return isCourse;
    }

    public void setIsCourse(String isCourse) {
        this.isCourse = isCourse;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public int getSortWite() {
        return sortWite;
    }

    public void setSortWite(int sortWite) {
        this.sortWite = sortWite;
    }

    public int getTranslate() {
        return translate;
    }

    public void setTranslate(int translate) {
        this.translate = translate;
    }

    public String getBookLabel() {
        return bookLabel;
    }

    public void setBookLabel(String bookLabel) {
        this.bookLabel = bookLabel;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsAcross() {
        return isAcross;
    }

    public void setIsAcross(int isAcross) {
        this.isAcross = isAcross;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * id defaults to 0, so a bean that was never given an id reports 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getBookMp3() {
        return bookMp3;
    }

    public void setBookMp3(String bookMp3) {
        this.bookMp3 = bookMp3;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getBookAudio() {
        return bookAudio;
    }

    public void setBookAudio(String bookAudio) {
        this.bookAudio = bookAudio;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public int getEvalatable() {
        return evalatable;
    }

    public void setEvalatable(int evalatable) {
        this.evalatable = evalatable;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsVipPlay() {
        return isVipPlay;
    }

    public void setIsVipPlay(int isVipPlay) {
        this.isVipPlay = isVipPlay;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getBookVersion() {
        return bookVersion;
    }

    public void setBookVersion(int bookVersion) {
        this.bookVersion = bookVersion;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getRepeatSchoolId() {
        return repeatSchoolId;
    }

    public void setRepeatSchoolId(String repeatSchoolId) {
        this.repeatSchoolId = repeatSchoolId;
    }

    public int getIsSilent() {
        return isSilent;
    }

    public void setIsSilent(int isSilent) {
        this.isSilent = isSilent;
    }

    /**
     * bookType is an int defaulting to 0; this class gives its values no meaning.
     */
    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }
}

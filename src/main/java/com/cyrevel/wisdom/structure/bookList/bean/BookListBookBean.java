/*
 * Stores one picture-book record as a mutable bean: a flat set of private fields, each read and
 * written through a getter and setter that only return or assign the value. No method validates,
 * converts or links fields, so any rule about legal values lives in the code that fills the bean.
 * Strings start as "" and numbers at 0, which gives a partly filled bean predictable values.
 * TaskTeacherBean.BookListBean.copyToBookListBookBean builds one of these, setting only the
 * catalog name, icon and id.
 */
package com.cyrevel.wisdom.structure.bookList.bean;

public class BookListBookBean {

    /**
     * Every String field starts as "", so a bean whose setter was never called returns "" rather
     * than null; a setter called with null still stores null.
     */
    private String sortTime = "";
    private String isCourse = "";
    private String remark = "";
    /**
     * Number fields have no initializer and read 0 until set; a zero may mean either "not set" or
     * a real zero, since nothing records which.
     */
    private int recommend;
    private String delFlag = "";
    private int sortWite;
    private int translate;
    private String bookLabel = "";
    private int isAcross;
    private int catalogId;
    private String bookPath = "";
    private int isFree;
    /**
     * schoolId and id are long while the other numeric fields are int, so ids wider than 32 bits
     * keep their full value.
     */
    private long schoolId;
    /**
     * Separate from the boolean isSelect below; writing one leaves the other unchanged.
     */
    private int isSelected;
    /**
     * copyToBookListBookBean in TaskTeacherBean.BookListBean writes the task book's bookId into
     * this field.
     */
    private long id;
    private int isRepeat;
    private String bookMp3 = "";
    private String createDate = "";
    private String gradeName = "";
    private String zipUrl = "";
    private int evalatable;
    private String updateTime = "";
    private int isNew;
    private String bookName = "";
    private String bookDesc = "";
    private String catalogName = "";
    private String bookIcon = "";
    private String grade = "";
    private String repeatSchoolId = "";
    private int isSilent;
    /**
     * pos is a plain int with no tie to any other field; it carries only the meaning its callers
     * give it.
     */
    private int pos;
    private int bookType;
    /**
     * Reads false until setSelect(true) is called.
     */
    private boolean isSelect;

    public String getSortTime() {
        return sortTime;
    }

    /**
     * Like every setter here, assigns the argument directly with no check, so null or any value is
     * accepted.
     */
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

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public int getBookType() {
        return bookType;
    }

    /**
     * The accessors follow the JavaBeans boolean pattern isSelect/setSelect, so reflection-based
     * tools see a property named "select", not "isSelect".
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * setBookType and setPos sit apart from their getters, but each pair still reads and writes
     * just its own field.
     */
    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}

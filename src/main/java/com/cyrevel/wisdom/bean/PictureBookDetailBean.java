/*
 * Holds the detail of one book: type codes, description, icon and zip URLs, grade and catalog
 * info, int and string flags, a school id and an ordered list of ContentListBean pages, each with
 * image, English and mp3 URLs and a page number. Plain setters and getters fill and read the
 * fields. The Parcelable methods flatten the bean into a Parcel and rebuild it, so an instance can
 * be passed between Android components. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureBookDetailBean implements Parcelable {
    private int bookType;
    /**
     * String fields start as empty strings, so a bean made with the no-argument constructor
     * returns "" rather than null from its getters; a setter or the Parcel constructor can still
     * store null here, since readString yields null for a written null.
     */
    private String type = "";
    private String bookDesc = "";
    private String bookIcon = "";
    private int id;
    private String gradeName = "";
    private String catalogName = "";
    private int isAllowed;
    private int catalogId;
    private String grade = "";
    private String zipUrl = "";
    private int hasExercise;
    private int schoolId;
    private String bookLabel = "";
    private String isCourse = "";
    private String delFlag = "";
    private String bookName = "";
    /**
     * Starts as an empty list, so getContentList on a fresh bean can be iterated without a null
     * check; setContentList replaces the reference, and the getter returns this same list, so
     * changes made through it change the bean.
     */
    private List<ContentListBean> contentList = new ArrayList<>();

    /**
     * Parcelable requires this static CREATOR; the framework calls createFromParcel to rebuild a
     * bean and newArray to allocate an array of the given size whose slots are all null.
     */
    public static final Creator<PictureBookDetailBean> CREATOR = new Creator<PictureBookDetailBean>() {
        @Override
        public PictureBookDetailBean createFromParcel(Parcel in) {
            return new PictureBookDetailBean(in);
        }

        @Override
        public PictureBookDetailBean[] newArray(int size) {
            return new PictureBookDetailBean[size];
        }
    };

    public PictureBookDetailBean() {
    }

    /**
     * Reads six ints and eleven strings, interleaved exactly as writeToParcel writes them, then
     * the page list. Parcel values carry no names, so swapping, adding or removing a read without
     * the matching write shifts every later value into the wrong field.
     */
    protected PictureBookDetailBean(Parcel in) {
        bookType = in.readInt();
        type = in.readString();
        bookDesc = in.readString();
        bookIcon = in.readString();
        id = in.readInt();
        gradeName = in.readString();
        catalogName = in.readString();
        isAllowed = in.readInt();
        catalogId = in.readInt();
        grade = in.readString();
        zipUrl = in.readString();
        hasExercise = in.readInt();
        schoolId = in.readInt();
        bookLabel = in.readString();
        isCourse = in.readString();
        delFlag = in.readString();
        bookName = in.readString();
        // A fresh list is created before readList, which appends into the list it is given; each
        // element was written by writeList as a Serializable and is rebuilt using the
        // ContentListBean class loader.
        contentList = new ArrayList<>();
        in.readList(contentList, ContentListBean.class.getClassLoader());
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public void setIsAllowed(int isAllowed) {
        this.isAllowed = isAllowed;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public void setHasExercise(int hasExercise) {
        this.hasExercise = hasExercise;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setBookLabel(String bookLabel) {
        this.bookLabel = bookLabel;
    }

    public void setIsCourse(String isCourse) {
        this.isCourse = isCourse;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setContentList(List<ContentListBean> contentList) {
        this.contentList = contentList;
    }

    public int getBookType() {

        return bookType;
    }

    public String getType() {
        return type;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public int getId() {
        return id;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public int getIsAllowed() {
        return isAllowed;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getGrade() {
        return grade;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public int getHasExercise() {
        return hasExercise;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getBookLabel() {
        return bookLabel;
    }

    public String getIsCourse() {
        return isCourse;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getBookName() {
        return bookName;
    }

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this value
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the write order here is the contract the Parcel constructor reads back,
     * ending with the page list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookType);
        dest.writeString(type);
        dest.writeString(bookDesc);
        dest.writeString(bookIcon);
        dest.writeInt(id);
        dest.writeString(gradeName);
        dest.writeString(catalogName);
        dest.writeInt(isAllowed);
        dest.writeInt(catalogId);
        dest.writeString(grade);
        dest.writeString(zipUrl);
        dest.writeInt(hasExercise);
        dest.writeInt(schoolId);
        dest.writeString(bookLabel);
        dest.writeString(isCourse);
        dest.writeString(delFlag);
        dest.writeString(bookName);
        dest.writeList(contentList);
    }

    /**
     * One page of the book; it is Serializable rather than Parcelable, which is how writeList can
     * store it inside the parent's Parcel, and every field stays at its Java default of 0 or null
     * until a setter runs.
     */
    public static class ContentListBean implements Serializable {

        private int id;
        private String imageUrl;
        private int pageNo;
        private String englishUrl;
        private int bookId;
        private String mp3Url;

        public void setId(int id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setEnglishUrl(String englishUrl) {
            this.englishUrl = englishUrl;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public void setMp3Url(String mp3Url) {
            this.mp3Url = mp3Url;
        }

        public int getId() {

            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getPageNo() {
            return pageNo;
        }

        public String getEnglishUrl() {
            return englishUrl;
        }

        public int getBookId() {
            return bookId;
        }

        public String getMp3Url() {
            return mp3Url;
        }
    }
}

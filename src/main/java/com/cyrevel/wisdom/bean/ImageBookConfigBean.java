/*
 * Describes one picture book's configuration: display metadata, integer flags for playback mode,
 * VIP play, translation, silent reading, exercises, collection and payment, and a list of pages
 * that Gson fills from the "bookContents" key. The class is Parcelable, and the Parcel constructor
 * and writeToParcel share one field order that ends with the typed page list. getRelativePath
 * turns zipUrl, or failing that the id, into a local directory under the application's download
 * path. copyToPictureBean moves a subset of the fields into a PictureBookBean, which requires id
 * to hold a decimal integer.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageBookConfigBean implements Parcelable {
    /**
     * Values 0 and 1 match the two playback modes described on the bookType field.
     */
    public static final int TYPE_ONE = 0;

    public static final int TYPE_TWO = 1;
    public static final String TYPE_NO = "0";
    /**
     * 翻译
     */
    public static final int TYPE_TRANSLATE = 1;
    /**
     * 习题
     */
    public static final int TYPE_EXERCISE = 1;
    /**
     * Rebuilds a bean through the protected Parcel constructor; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<ImageBookConfigBean> CREATOR = new Creator<ImageBookConfigBean>() {
        @Override
        public ImageBookConfigBean createFromParcel(Parcel in) {
            return new ImageBookConfigBean(in);
        }

        @Override
        public ImageBookConfigBean[] newArray(int size) {
            return new ImageBookConfigBean[size];
        }
    };
    private String type = "";
    private int isVipPlay; //是否允许vip播放，0：不允许，1：允许
    private int bookType; //绘本播放类型，0：第一种播放模式，1：第二种播放模式有些绘本有片头有片尾
    private int translate; //是否有翻译功能，1：有，0：没有
    private int isSilent;//是否默读：1、是，0、否
    private String bookIcon = "";
    private String id = "";
    private String bookPath = "";
    private String grade = "";
    private String catalogName = "";
    private int catalogId = 0;
    private int catalogType;
    private String isCourse = "";
    private String createDate = "";
    private String bookName = "";
    private String bookDesc = "";
    private String gradeName = "";
    private String zipUrl = "";
    private String schoolId = "";
    private String bookLabel = "";
    private String delFlag = "";
    private int evalatable;
    private int isCollect;//是否收藏
    /**
     * Defaults to 1 (continuous reading). A Parcel carries the value explicitly, so this default
     * only matters for beans built another way.
     */
    private int isAcross = 1; //是否连读，1：连读，0：否，默认1
    /**
     * Maps the JSON key "bookContents" onto this field. The field starts as an empty list instead
     * of null.
     */
    @SerializedName("bookContents")
    private ArrayList<ImageBookPageBean> imageBookPageBeanList = new ArrayList<>();
    private float score;
    private int evalateScore;
    private int hasExercise;//是否有习题册
    private int isFree;
    private int isAlbum;
    private int recommend;

    public void setIsVipPlay(int isVipPlay) {
        this.isVipPlay = isVipPlay;
    }

    /**
     * Declared here among the methods, but it is still parceled: it is read and written just
     * before the page list.
     */
    private int isPay;

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getIsVipPlay() {
        return isVipPlay;
    }

    public ImageBookConfigBean() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel carries no field names, so any
     * reordered, added or missing read on either side corrupts every later value.
     */
    protected ImageBookConfigBean(Parcel in) {

        type = in.readString();
        bookType = in.readInt();
        translate = in.readInt();
        isSilent = in.readInt();
        bookIcon = in.readString();
        id = in.readString();
        bookPath = in.readString();
        grade = in.readString();
        createDate = in.readString();
        bookName = in.readString();
        bookDesc = in.readString();
        gradeName = in.readString();
        zipUrl = in.readString();
        schoolId = in.readString();
        bookLabel = in.readString();
        delFlag = in.readString();
        evalatable = in.readInt();
        isAcross = in.readInt();
        score = in.readFloat();
        evalateScore = in.readInt();
        hasExercise = in.readInt();
        isFree = in.readInt();
        recommend = in.readInt();
        isVipPlay = in.readInt();
        catalogName = in.readString();
        catalogId = in.readInt();
        isCourse = in.readString();
        isAlbum = in.readInt();
        isCollect = in.readInt();
        isPay = in.readInt();
        // A fresh list is needed because readTypedList fills the list it is given. The page list
        // must stay the last item read, to match writeTypedList, which is the last item written.
        imageBookPageBeanList = new ArrayList<>();
        in.readTypedList(imageBookPageBeanList, ImageBookPageBean.CREATOR);
    }

    public int getIsAlbum() {
        return isAlbum;
    }

    public void setIsAlbum(int isAlbum) {
        this.isAlbum = isAlbum;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getIsAcross() {
        return isAcross;
    }

    public int getEvalateScore() {
        return evalateScore;
    }

    public void setEvalateScore(int evalateScore) {
        this.evalateScore = evalateScore;
    }

    public void setIsAcross(int isAcross) {
        this.isAcross = isAcross;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getEvalatable() {
        return evalatable;
    }

    public void setEvalatable(int evalatable) {
        this.evalatable = evalatable;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsSilent() {
        return isSilent;
    }

    public void setIsSilent(int isSilent) {
        this.isSilent = isSilent;
    }

    public int getTranslate() {
        return translate;
    }

    public void setTranslate(int translate) {
        this.translate = translate;
    }

    /**
     * Builds the folder where this book's unpacked files live: the download root, the folder name,
     * and a trailing separator.
     */
    public String getRelativePath() {
        // replace removes every ".zip" occurrence in the name, not only a trailing one.
        String urlDirPathName = FileUtils.getUrlContrainFileName(zipUrl).replace(".zip", "");
        String dirPathName;
        // A name such as "book57.zip" gives "book57". A name such as "abc.zip" with id "12" gives
        // "book12". An empty name is kept as it is.
        if (TextUtils.isEmpty(urlDirPathName) || urlDirPathName.startsWith("book")) {
            dirPathName = urlDirPathName;
        } else {
            dirPathName = "book" + id;
        }
        // The root comes from the application singleton's SD file manager, so this method needs
        // the application instance to exist.
        return WisDomApplication.getInstance().getSDFileManager().getDownLoadPath() +
                File.separator + dirPathName + File.separator;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * catalogType has no setter and is not parceled, so a copy made through a Parcel reads 0.
     */
    public int getCatalogType() {
        return catalogType;
    }

    public int getHasExercise() {
        return hasExercise;
    }

    public void setHasExercise(int hasExercise) {
        this.hasExercise = hasExercise;
    }

    public String getIsCourse() {
        return isCourse;
    }

    public void setIsCourse(String isCourse) {
        this.isCourse = isCourse;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public String getBookLabel() {
        return bookLabel;
    }

    public void setBookLabel(String bookLabel) {
        this.bookLabel = bookLabel;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers alter this bean and
     * what it later writes to a Parcel.
     */
    public List<ImageBookPageBean> getImageBookPageBeanList() {
        return imageBookPageBeanList;
    }

    /**
     * Stores the given reference as it is, so a null argument leaves the page list null.
     */
    public void setImageBookPageBeanList(ArrayList<ImageBookPageBean> imageBookPageBeanList) {
        this.imageBookPageBeanList = imageBookPageBeanList;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Fields go out in the same order the Parcel constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(type);
        parcel.writeInt(bookType);
        parcel.writeInt(translate);
        parcel.writeInt(isSilent);
        parcel.writeString(bookIcon);
        parcel.writeString(id);
        parcel.writeString(bookPath);
        parcel.writeString(grade);
        parcel.writeString(createDate);
        parcel.writeString(bookName);
        parcel.writeString(bookDesc);
        parcel.writeString(gradeName);
        parcel.writeString(zipUrl);
        parcel.writeString(schoolId);
        parcel.writeString(bookLabel);
        parcel.writeString(delFlag);
        parcel.writeInt(evalatable);
        parcel.writeInt(isAcross);
        parcel.writeFloat(score);
        parcel.writeInt(evalateScore);
        parcel.writeInt(hasExercise);
        parcel.writeInt(isFree);
        parcel.writeInt(recommend);
        parcel.writeInt(isVipPlay);
        parcel.writeString(catalogName);
        parcel.writeInt(catalogId);
        parcel.writeString(isCourse);
        parcel.writeInt(isAlbum);
        parcel.writeInt(isCollect);
        parcel.writeInt(isPay);
        // Written last; each page is written through its own writeToParcel and read back with
        // ImageBookPageBean.CREATOR.
        parcel.writeTypedList(imageBookPageBeanList);
    }

    /**
     * Copies only the catalog, score, zip, description, icon, name, label, type, free, album,
     * evaluation, continuous-reading and recommend fields. Pages, VIP play, translation, silent
     * reading, exercise and payment flags are not carried over.
     */
    public PictureBookBean copyToPictureBean() {
        PictureBookBean bookBean = new PictureBookBean();

        // id must be a decimal integer string. The default "" or any non-numeric id makes
        // Integer.parseInt throw NumberFormatException.
        bookBean.setId(Integer.parseInt(id));
        bookBean.setCatalogName(catalogName);
        bookBean.setScore(score);
        bookBean.setCatalogId(catalogId);
        bookBean.setZipUrl(zipUrl);
        bookBean.setIsCourse(isCourse);
        bookBean.setBookDesc(bookDesc);
        bookBean.setBookIcon(bookIcon);
        bookBean.setBookName(bookName);
        bookBean.setBookLabel(bookLabel);
        bookBean.setType(type);
        bookBean.setIsFree(isFree);
        bookBean.setIsAlbum(isAlbum);
        bookBean.setEvalatable(evalatable);
        bookBean.setIsAcross(isAcross);
        bookBean.setRecommend(recommend);

        return bookBean;
    }
}

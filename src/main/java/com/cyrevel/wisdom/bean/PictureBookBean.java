/*
 * Describes one picture book for list display, the xUtils database and Android parcelling. It
 * holds the book's catalog, name, icon, zip URL, page counts, score, and a set of integer flags
 * for free, download, evaluation, landscape, album and payment status. xUtils annotations map the
 * annotated fields to columns of the PictureBookBean table. The Parcel constructor and
 * writeToParcel carry the same fields in one shared order. As a multi-item list entity, it reports
 * an item type based on whether the book has an icon, and a show type that is always 0.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.structure.picturebook.bean.IHuiBeanGridBean;

@Table(name = "PictureBookBean")
public class PictureBookBean implements Parcelable, IHuiBeanGridBean, MultiItemEntity {
    /**
     * NOT_FREE and FREE are the values isFree holds. LANDSCAPE is the isAcross value that both
     * isLandscape methods test for.
     */
    public static final int NOT_FREE = 0;
    public static final int FREE = 1;
    public static final int LANDSCAPE = 1;
    /**
     * Named values for the type field. TYPE_ORIGINAL and TYPE_SCHOOL are lowercase while the other
     * two are capitalised, so an exact string match has to use these constants as written.
     */
    public static final String TYPE_CHINESE = "Chinese";
    public static final String TYPE_ENGLISH = "English";
    public static final String TYPE_ORIGINAL = "original";
    public static final String TYPE_SCHOOL = "school";
    /**
     * xUtils uses id as the key without generating it, so the value set on the bean is the one
     * stored. It is -1 until set.
     */
    @Column(column = "id")
    @NoAutoIncrement
    private int id = -1;
    @Column(column = "catalogName")
    private String catalogName = "";
    /**
     * Numeric fields default to -1, which keeps an unset value apart from the 0 and 1 flag values.
     */
    @Column(column = "count")
    private int count = -1;
    @Column(column = "isNew")
    private int isNew = -1;
    @Column(column = "score")
    private float score = -1;

    @Column(column = "catalogId")
    private int catalogId = -1;
    @Column(column = "zipUrl")
    private String zipUrl = "";
    @Column(column = "isCourse")
    private String isCourse = "";
    @Column(column = "recommend")
    private int recommend = -1;
    @Column(column = "bookDesc")
    private String bookDesc = "";
    @Column(column = "bookIcon")
    private String bookIcon = "";
    @Column(column = "bookName")
    private String bookName = "";
    @Column(column = "pageSize")
    private int pageSize = -1;
    @Column(column = "pageNumber")
    private int pageNumber = -1;

    @Column(column = "bookLabel")
    private String bookLabel = "";//绘本标签
    @Column(column = "type")
    private String type = "";//绘本类型 original原创  English英文  Chinese古诗词
    @Column(column = "isFree")
    private int isFree = -1;//是否免费 1免费 0不免费
    @Column(column = "allowed")
    private int allowed = -1;//是否允许下载 0 不允许 1 允许
    @Column(column = "evalatable")
    private int evalatable = 0;//是否允许评测 0:否 1:是

    /**
     * Defaults to LANDSCAPE, so a newly built bean reports isLandscape true until isAcross is set
     * to something else.
     */
    @Column(column = "isAcross")
    private int isAcross = LANDSCAPE;//是否横版

    @Column(column = "downloadTime")
    private long downloadTime;

    @Column(column = "isAlbum")
    private int isAlbum;//是否单篇

    @Column(column = "isPay")
    private int isPay;//是否收费
    private int schoolId;


    public PictureBookBean() {
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getIsAlbum() {
        return isAlbum;
    }

    public int getIsPay() {
        return isPay;
    }

    /**
     * Returns true when the application's user module reports a school VIP, or when isPay is 1. It
     * reads the WisDomApplication singleton, so that instance must be available when this is
     * called.
     */
    public boolean getIsAlbumPay() {
        return WisDomApplication.getInstance().getUserModule().isSchoolVip() || isPay == 1;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setIsAlbum(int isAlbum) {
        this.isAlbum = isAlbum;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public int getIsAcross() {
        return isAcross;
    }

    public void setIsAcross(int isAcross) {
        this.isAcross = isAcross;
    }

    public int getAllowed() {
        return allowed;
    }

    public void setAllowed(int allowed) {
        this.allowed = allowed;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. A new field must go in at the same
     * position on both sides.
     */
    protected PictureBookBean(Parcel in) {
        id = in.readInt();
        catalogName = in.readString();
        count = in.readInt();
        isNew = in.readInt();
        score = in.readFloat();
        catalogId = in.readInt();
        zipUrl = in.readString();
        isCourse = in.readString();
        recommend = in.readInt();
        bookDesc = in.readString();
        bookIcon = in.readString();
        bookName = in.readString();
        pageSize = in.readInt();
        pageNumber = in.readInt();
        bookLabel = in.readString();
        type = in.readString();
        isFree = in.readInt();
        allowed = in.readInt();
        evalatable = in.readInt();
        isAcross = in.readInt();
        downloadTime = in.readLong();
        isAlbum = in.readInt();

        isPay = in.readInt();
        schoolId = in.readInt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getIsCourse() {
        return isCourse;
    }

    public void setIsCourse(String isCourse) {
        this.isCourse = isCourse;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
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

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }


    public String getBookLabel() {
        return bookLabel;
    }

    public void setBookLabel(String bookLabel) {
        this.bookLabel = bookLabel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getEvalatable() {
        return evalatable;
    }

    public void setEvalatable(int evalatable) {
        this.evalatable = evalatable;
    }

    /**
     * Returns true only when isAcross equals LANDSCAPE (1), and any other value counts as not
     * landscape.
     */
    public boolean isLandscape() {
        return isAcross == PictureBookBean.LANDSCAPE;
    }

    /**
     * Applies the same test to a raw isAcross value when no bean is available.
     */
    public static boolean isLandscape(int isAcross) {
        return isAcross == PictureBookBean.LANDSCAPE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, ending with isPay and then
     * schoolId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(catalogName);
        dest.writeInt(count);
        dest.writeInt(isNew);
        dest.writeFloat(score);
        dest.writeInt(catalogId);
        dest.writeString(zipUrl);
        dest.writeString(isCourse);
        dest.writeInt(recommend);
        dest.writeString(bookDesc);
        dest.writeString(bookIcon);
        dest.writeString(bookName);
        dest.writeInt(pageSize);
        dest.writeInt(pageNumber);
        dest.writeString(bookLabel);
        dest.writeString(type);
        dest.writeInt(isFree);
        dest.writeInt(allowed);
        dest.writeInt(evalatable);
        dest.writeInt(isAcross);
        dest.writeLong(downloadTime);
        dest.writeInt(isAlbum);

        dest.writeInt(isPay);
        dest.writeInt(schoolId);
    }

    public static final Creator<PictureBookBean> CREATOR = new Creator<PictureBookBean>() {
        @Override
        public PictureBookBean createFromParcel(Parcel in) {
            return new PictureBookBean(in);
        }

        @Override
        public PictureBookBean[] newArray(int size) {
            return new PictureBookBean[size];
        }
    };


    /**
     * This item type is what a multi-item adapter from the BaseRecyclerViewAdapterHelper library
     * uses to choose a layout for this entry.
     */
    @Override
    public int getItemType() {
        // 1 when the book has no icon, 2 otherwise
        return TextUtils.isEmpty(bookIcon) ? 1 : 2;
    }

    /**
     * Always returns 0, whatever values the fields hold.
     */
    @Override
    public int getShowType() {
        return 0;
    }


}

/*
 * Holds one page of an image book: its image, narration mp3 and English audio URLs, text content,
 * evaluation text and page number, plus an optional resource id. It is passed between Android
 * components as a Parcelable and sorts by page number through compareTo. For each of its three
 * URLs it derives a name by putting a caller-supplied head in front of an MD5 hash of a part taken
 * from the URL. Each derived name is cached in a field on first request, so the URL and head in
 * use at that first call decide every later result.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;

public class ImageBookPageBean implements Parcelable, Comparable {
    /**
     * String fields start empty rather than null, and pageNo is -1 until it is set.
     */
    private String id = "";
    private String imageUrl = "";
    private int pageNo = -1;
    private String englishUrl = "";
    private String bookId = "";
    private String mp3Url = "";
    private String content = "";
    private String evalateText = "";
    /**
     * These three fields cache the derived names. An empty value means the name has not been
     * computed yet, which is what getMp3UrlTrans, getEnglishMp3UrlTrans and getImgUrlTrans test
     * for.
     */
    private String mp3UrlTrans = "";
    private String englishUrlTrans = "";
    private String imageUrlTrans = "";
    /**
     * Only the int constructor sets this field. It has no setter and is not parcelled, so a page
     * rebuilt from a Parcel has resId 0.
     */
    private int resId;

    public ImageBookPageBean() {
    }

    public ImageBookPageBean(int resId) {
        this.resId = resId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and reordering either side
     * shifts every later value. The three cached names are not carried, so they keep their empty
     * initial values and are computed again on first request.
     */
    protected ImageBookPageBean(Parcel in) {
        id = in.readString();
        imageUrl = in.readString();
        pageNo = in.readInt();
        englishUrl = in.readString();
        bookId = in.readString();
        mp3Url = in.readString();
        content = in.readString();
        evalateText = in.readString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEvalateText() {
        return evalateText;
    }

    public void setEvalateText(String evalateText) {
        this.evalateText = evalateText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Computes the name from mp3Url once and caches it. Later calls return the cached value even
     * if fileHead or mp3Url has changed since.
     */
    public String getMp3UrlTrans(String fileHead) {
        if (TextUtils.isEmpty(mp3UrlTrans)) {
            mp3UrlTrans = getUrlTrans(fileHead, mp3Url);
        }
        return mp3UrlTrans;
    }

    public String getEnglishMp3UrlTrans(String fileHead) {
        if (TextUtils.isEmpty(englishUrlTrans)) {
            englishUrlTrans = getUrlTrans(fileHead, englishUrl);
        }
        return englishUrlTrans;
    }

    public String getImgUrlTrans(String fileHead) {
        if (TextUtils.isEmpty(imageUrlTrans)) {
            imageUrlTrans = getUrlTrans(fileHead, imageUrl);
        }
        return imageUrlTrans;
    }

    /**
     * Appends the MD5 code of whatever FileUtils.getUrlContrainFileName returns for url directly
     * onto fileHead, with no separator in between.
     */
    private String getUrlTrans(String fileHead, String url) {
        return fileHead + MD5Util.getMD5Code(FileUtils.getUrlContrainFileName(url));
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Shares the content field with getContent and setContent, so the English content and the
     * content are one value.
     */
    public String getEnglishContent() {
        return content;
    }

    public void setEnglishContent(String englishContent) {
        this.content = englishContent;
    }

    public String getEnglishUrl() {
        return englishUrl;
    }

    public void setEnglishUrl(String englishUrl) {
        this.englishUrl = englishUrl;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight values. This order is the contract that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imageUrl);
        dest.writeInt(pageNo);
        dest.writeString(englishUrl);
        dest.writeString(bookId);
        dest.writeString(mp3Url);
        dest.writeString(content);
        dest.writeString(evalateText);
    }

    /**
     * Orders pages ascending by pageNo. For page 3 against page 5 the result is 3 - 5 = -2, so
     * page 3 sorts first. The argument must be an ImageBookPageBean, or the cast throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        ImageBookPageBean imageBookPageBean = (ImageBookPageBean) o;
        return this.getPageNo() - imageBookPageBean.getPageNo();
    }

    public static final Creator<ImageBookPageBean> CREATOR = new Creator<ImageBookPageBean>() {
        @Override
        public ImageBookPageBean createFromParcel(Parcel in) {
            return new ImageBookPageBean(in);
        }

        @Override
        public ImageBookPageBean[] newArray(int size) {
            return new ImageBookPageBean[size];
        }
    };

    public int getResId() {
        return resId;
    }
}

/*
 * Holds the data of one post in a picture-book circle and carries it between Android components as
 * a Parcelable. Three fields keep raw JSON text (attachUrl, shareContent, objectContent), which
 * accessors parse with Gson on every call into AttachBean lists, an OriginalBean, a
 * SamplePeiyinBean or a PictureBookBean. On empty or unparseable text they return an empty list or
 * null instead of throwing. Other helpers derive display text from stored fields: a fallback chain
 * for the poster's name, a masked phone number, a level label and a zone name chosen from
 * circleId. The Parcel constructor and writeToParcel must keep one shared field order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HuiBenCirclePostBean implements Parcelable {
    /**
     * 作品的类型
     */
    public static final String TYPE_WORK = "work";
    /**
     * 录音的类型
     */
    public static final String TYPE_RECORD = "record";
    /**
     * 绘本的类型
     */
    public static final String TYPE_BOOK = "book";
    /**
     * Rebuilds a bean through the protected Parcel constructor; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<HuiBenCirclePostBean> CREATOR = new Creator<HuiBenCirclePostBean>() {
        @Override
        public HuiBenCirclePostBean createFromParcel(Parcel in) {
            return new HuiBenCirclePostBean(in);
        }

        @Override
        public HuiBenCirclePostBean[] newArray(int size) {
            return new HuiBenCirclePostBean[size];
        }
    };
    /**
     * No setter exists, so only the boolean constructor or a Parcel can make this true; a bean
     * from the no-argument constructor reports false.
     */
    private boolean hasTitle;
    private String createTime = "";
    private int replyNum = 0;//被跟帖的总数量
    private String topFlag = "";// 是否置顶 0否 1是
    private String logoUrl = "";
    private String essenceFlag = "";//是否精华帖
    private String id = "";
    private String content = "";
    private String isPraise = "";
    private String userId = "";
    private String userSex = "";
    private String userName = "";
    private String userEngName = "";
    private String mobile = "";
    private String circleId = "";//话题id 用于判断类型 原创-32322  配音-32320 爱聊-32324
    private String attachUrl = "";
    /**
     * Both page fields start at -1 instead of 0; this class only stores and returns them and never
     * reads them itself.
     */
    private int pageSize = -1;
    private int pageNumber = -1;
    private int praiseNum = 0;
    private String objectContent = "";//帖子的对象内容</br>城市帖子为帖子的对象id</br>绘本帖子为绘本对象</br>录音帖子为录音的对象
    private String shareContent = "";//当前属于原创区的时候原作者的用户id和姓名
    private String objectType = "";//当前帖子的分享类型;work:原创作品;record:录音;book:绘本
    private String replyTime = "";
    /**
     * Kept as text with default "0", so getUserLevel gives "LV0" for a bean whose level was never
     * set.
     */
    private String level = "0";
    private String skimNum = "0";//贴子浏览量
    /**
     * An int flag: isVip() is true only for exactly 1, so 0, 2 or -1 all read as false.
     */
    private int isVip;


    /**
     * Reads in exactly the order writeToParcel writes. A Parcel carries no field names, so a
     * reordered, added or missing read on either side shifts every later value. hasTitle travels
     * as a single byte, and any nonzero byte means true.
     */
    protected HuiBenCirclePostBean(Parcel in) {
        hasTitle = in.readByte() != 0;
        createTime = in.readString();
        replyNum = in.readInt();
        topFlag = in.readString();
        logoUrl = in.readString();
        essenceFlag = in.readString();
        id = in.readString();
        content = in.readString();
        isPraise = in.readString();
        userId = in.readString();
        userSex = in.readString();
        userName = in.readString();
        userEngName = in.readString();
        mobile = in.readString();
        circleId = in.readString();
        attachUrl = in.readString();
        pageSize = in.readInt();
        pageNumber = in.readInt();
        praiseNum = in.readInt();
        objectContent = in.readString();
        shareContent = in.readString();
        objectType = in.readString();
        replyTime = in.readString();
        level = in.readString();
        skimNum = in.readString();
        isVip = in.readInt();
    }

    public HuiBenCirclePostBean(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    public HuiBenCirclePostBean() {

    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Numbers of 11 or more characters keep the first 3 and everything from index 7 on. For
     * example, "12345678901" becomes "123****8901". Shorter numbers are returned unchanged.
     */
    private String hideMobile() {
        if (mobile.length() >= 11) {
            String prefix = mobile.substring(0, 3);
            String suffix = mobile.substring(7);
            return prefix + "****" + suffix;
        }

        return mobile;
    }

    /**
     * Fallback order: the English name if set, then userName passed through
     * CommonUtils.getUserName, then the masked mobile, and last a fixed placeholder when all three
     * are empty.
     */
    public String getUserName() {

        if (TextUtils.isEmpty(userEngName) && TextUtils.isEmpty(userName) && TextUtils.isEmpty(mobile)) {
            return "绘本小精灵";
        } else if (TextUtils.isEmpty(userEngName) && TextUtils.isEmpty(userName)) {
            return hideMobile();
        }
        // At this point userEngName or userName is non-empty, because the case where both are
        // empty was already handled above.
        return TextUtils.isEmpty(userEngName) ? CommonUtils.getUserName(userName) : userEngName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isVip() {
        return isVip == 1;
    }

    public String getUserLevel() {
        return "LV" + level;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectContent() {
        return objectContent;
    }

    public void setObjectContent(String objectContent) {
        this.objectContent = objectContent;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEssenceFlag() {
        return essenceFlag;
    }

    public void setEssenceFlag(String essenceFlag) {
        this.essenceFlag = essenceFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getReplyCount() {
        return replyNum;
    }

    public void setReplyCount(int replyNum) {
        this.replyNum = replyNum;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getSkimNum() {
        return skimNum;
    }

    public void setSkimNum(String skimNum) {
        this.skimNum = skimNum;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Maps the three circle ids listed on the circleId field to zone labels. Any other id,
     * including the default "", gives an empty string.
     */
    public String getCircleName() {

        if (circleId.equals("32322")) {
            return "原创区";
        } else if (circleId.equals("32320")) {
            return "配音区";
        } else if (circleId.equals("32324")) {
            return "爱聊区";
        } else
            return "";
    }

    /**
     * Builds a new list on each call, so changes to the returned list are not stored back into
     * attachUrl.
     */
    public List<AttachBean> getAttachBeanList() {
        List<AttachBean> attachBeanList = new ArrayList<>();
        String attachJson = CommonUtils.nullToString(attachUrl);
        if (attachJson.equals("")) {
            return attachBeanList;
        }
        // Starts as an empty list, so if Gson throws below, the loop has nothing to copy and the
        // method returns an empty list.
        List<AttachBean> parsedList = new ArrayList<>();
        try {
            parsedList = new Gson().fromJson(attachJson, new TypeToken<List<AttachBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Gson gives null for the JSON literal null, so this guard keeps that input from reaching
        // the loop.
        if (parsedList == null) {
            return attachBeanList;
        } else {
            for (AttachBean attachBean : parsedList) {
                // Each entry is copied into a fresh AttachBean. Its file type is recomputed from
                // the URL, so any file type present in the JSON is ignored.
                AttachBean attachBean1 = new AttachBean();
                attachBean1.setUrl(attachBean.getUrl());
                attachBean1.setFileType(CommonUtils.getAttachFileType(attachBean.getUrl()));
                attachBean1.setDiscription(attachBean.getDiscription());
                attachBeanList.add(attachBean1);
            }
        }
        return attachBeanList;
    }

    public int getPraiseNums() {
        return praiseNum;
    }

    public void setPraiseNums(int praiseNums) {
        this.praiseNum = praiseNums;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * @return authorId:作品作者id;authorName:作品作者名字;
     */
    public OriginalBean getOriginalBean() {
        // Parses shareContent again on each call. The result is null when the text is empty or
        // when Gson throws.
        if (TextUtils.isEmpty(shareContent)) {
            return null;
        } else {
            OriginalBean originalBean;
            try {
                originalBean = new Gson().fromJson(shareContent, OriginalBean.class);
                return originalBean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public SamplePeiyinBean getSamplePeiyinBean() {
        // Only applies when objectType is exactly "record", the TYPE_RECORD value (compared
        // case-sensitively), and objectContent is non-empty; every other combination returns null.
        if (!TextUtils.isEmpty(objectContent) && objectType.equals("record")) {

            SamplePeiyinBean samplePeiyinBean = null;

            try {
                samplePeiyinBean = new Gson().fromJson(objectContent, new TypeToken<SamplePeiyinBean>() {
                }.getType());
                // Forces canShare to 1 and replaces the record's own content with this post's
                // content. If Gson returned null, this call throws, and the catch turns that into
                // a null result.
                samplePeiyinBean.setCanShare(1);
                samplePeiyinBean.setContent(content);
                return samplePeiyinBean;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }
        return null;
    }

    /**
     * Unlike getSamplePeiyinBean, this does not check objectType; any non-empty objectContent is
     * parsed as a PictureBookBean.
     */
    public PictureBookBean getPictureBookBean() {
        if (TextUtils.isEmpty(objectContent)) {
            return null;
        } else {

            PictureBookBean pictureBookBean;
            try {
                pictureBookBean = new Gson().fromJson(objectContent, new TypeToken<PictureBookBean>() {
                }.getType());
                return pictureBookBean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean hasTitle() {
        return hasTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Every field is written in the order the Parcel constructor
     * reads it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel has no boolean write here, so hasTitle is sent as 1 or 0.
        parcel.writeByte(hasTitle ? (byte) 1 : (byte) 0);
        parcel.writeString(createTime);
        parcel.writeInt(replyNum);
        parcel.writeString(topFlag);
        parcel.writeString(logoUrl);
        parcel.writeString(essenceFlag);
        parcel.writeString(id);
        parcel.writeString(content);
        parcel.writeString(isPraise);
        parcel.writeString(userId);
        parcel.writeString(userSex);
        parcel.writeString(userName);
        parcel.writeString(userEngName);
        parcel.writeString(mobile);
        parcel.writeString(circleId);
        parcel.writeString(attachUrl);
        parcel.writeInt(pageSize);
        parcel.writeInt(pageNumber);
        parcel.writeInt(praiseNum);
        parcel.writeString(objectContent);
        parcel.writeString(shareContent);
        parcel.writeString(objectType);
        parcel.writeString(replyTime);
        parcel.writeString(level);
        parcel.writeString(skimNum);
        parcel.writeInt(isVip);
    }

    /**
     * A non-static inner class; in this class it is only created by Gson inside getOriginalBean,
     * from shareContent.
     */
    public class OriginalBean {

        /**
         * 作品作者id;
         */
        private String authorId;
        /**
         * 作品作者名字;
         */
        private String authorName;

        public String getAuthorId() {
            return authorId;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }
    }
}

/*
 * Holds one picture-book album (series) record with its prices, icon, dates and introduction list,
 * and is handed between screens as a Serializable, as PayAlbumFragment does with its arguments.
 * Most members are plain accessors. Two hold logic: getIsPay combines the stored pay flag with the
 * current user's school-VIP status, and getPrice turns a price string into a float that callers
 * can compute with. Strings default to "" and the introduction list to an empty ArrayList, so a
 * fresh instance returns no null from these getters until a setter passes one in.
 */
package com.cyrevel.wisdom.structure.picturebook.bean;

import android.text.TextUtils;

import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureBookAlbumBean implements IHuiBeanGridBean, Serializable {
    /**
     * Backs both getIntroduce and getIntroduceImgs, which return this same list object, not a
     * copy.
     */
    private List<String> introduce = new ArrayList<>();

    /**
     * Fixed so that a serialized instance, such as one stored in a fragment Bundle, reads back
     * under this class.
     */
    private static final long serialVersionUID = 20180704102311001L;


    private int id;
    private int isFree;
    private int seriesStatus;
    private String salePrice = "";
    private String seriesName = "";
    private int orderNum;
    private String marketPrice = "";
    private String updateTime = "";
    private String seriesIcon = "";
    private String orderTime = "";
    private String createTime = "";
    private String seriesType = "";
    private String vipPrice = "";
    private int isPay;
    private String seriesGrade = "";
    private String keyword = "";
    /**
     * Has no setter in this class.
     */
    private int count;
    private int itemPos;

    public List<String> getIntroduce() {
        return introduce;
    }

    public void setIntroduce(List<String> introduce) {
        this.introduce = introduce;
    }

    /**
     * True when the stored flag is exactly 1 or the user module reports a school VIP, so a school
     * VIP counts as paid for every album. The getter returns a boolean while setIsPay takes an
     * int.
     */
    public boolean getIsPay() {
        return isPay == 1 || WisDomApplication.getInstance().getUserModule().isSchoolVip();
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }


    public int getSeriesStatus() {
        return seriesStatus;
    }

    public void setSeriesStatus(int seriesStatus) {
        this.seriesStatus = seriesStatus;
    }


    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSeriesIcon() {
        return seriesIcon;
    }

    public void setSeriesIcon(String seriesIcon) {
        this.seriesIcon = seriesIcon;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Every album reports show type 1, whatever its fields hold.
     */
    @Override
    public int getShowType() {
        return 1;
    }

    public String getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    /**
     * Parses any price string, not only this bean's fields. Null or "" gives 0.0f. An unparseable
     * value such as "abc" prints the stack trace and gives 0.0f, and "19.9" gives 19.9f.
     */
    public float getPrice(String price) {
        if (TextUtils.isEmpty(price)) return 0.0f;

        try {
            float priceFloat = Float.parseFloat(price);
            return priceFloat;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0.0f;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSeriesGrade() {
        return seriesGrade;
    }

    public void setSeriesGrade(String seriesGrade) {
        this.seriesGrade = seriesGrade;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<String> getIntroduceImgs() {
        return introduce;
    }

    public int getCount() {
        return count;
    }

    /**
     * itemPos is only stored and returned here; no other member reads it.
     */
    public void setItemPos(int itemPos) {
        this.itemPos = itemPos;
    }

    public int getItemPos() {
        return itemPos;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }
}

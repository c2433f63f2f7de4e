/*
 * Holds one ticket package offer with its prices, code, title and list of coupons, plus two nested
 * holders: CouponsBean for a single coupon and Bean for a name, count and tag. All three classes
 * are plain state with getters and setters and no validation. Note that duration is a String on
 * the package but an int on each coupon.
 */
package com.cyrevel.wisdom.structure.pay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 套票
 */
public class VipTicketBean {

    private String duration = "";
    private float marketPrice;
    private String mcode = "";
    private String degreeName = "";
    private float salePrice;
    private String title = "";

    /**
     * Starts as an empty mutable list, so getCoupons returns a non-null list until setCoupons
     * stores another reference, which may be null. The getter hands out this same list, so changes
     * the caller makes show up inside the bean.
     */
    private List<CouponsBean> coupons = new ArrayList<>();

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public String getDuration() {
        return duration;
    }

    public float getMarketPrice() {
        return marketPrice;
    }

    public String getMcode() {
        return mcode;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public String getTitle() {
        return title;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMarketPrice(float marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A single coupon attached to the package; its amount, value and duration are whole numbers,
     * and its tag is computed rather than stored.
     */
    public static class CouponsBean {

        private int amount;
        private String couponCode;
        private String couponDesc;
        private String couponName;
        private int couponValue;
        private String tag = "";
        private int duration;

        public int getAmount() {
            return amount;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public String getCouponDesc() {
            return couponDesc;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getCouponValue() {
            return couponValue;
        }

        public int getDuration() {
            return duration;
        }

        /**
         * Rebuilds the tag on every call by joining duration and couponValue with a hyphen, so
         * duration 30 and couponValue 5 give "30-5". The result follows any later call to either
         * setter.
         */
        public String getTag() {
            return duration + "-" + couponValue;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponValue(int couponValue) {
            this.couponValue = couponValue;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    /**
     * Plain holder of a name, count and tag; name starts null and tag starts empty until set.
     */
    public static class Bean {

        private int count;
        private String name;
        private String tag = "";

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}

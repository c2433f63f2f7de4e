/*
 * Represents a coupon with its code, duration, end date, description, product id, price and use
 * state. The time field holds a day count as text. getTimeInt and isOverTime parse it and
 * getOverPlusTime turns small counts into labels. canUse combines the use state with that count,
 * and canUseWithPrice adds a price check on top.
 */
package com.cyrevel.wisdom.structure.user.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TicketBean implements Serializable {
    private static final long serialVersionUID = 20180710190031001L;
    private int id;
    /**
     * Day count kept as text; a negative value makes isOverTime true and canUse false.
     */
    private String time = "";//过期时间
    private String duration = "";//时长
    private String mcode = "";
    /**
     * The value 1 is what isActive() reports as true and what canUse rejects.
     */
    private int isActive;//使用状态
    private String endDate = "";//到期时间
    private String couponDesc = "";//描述
    private int productId;
    //所需要的金钱
    private float price;

    public int getProductId() { return productId;    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public boolean isActive() {
        return isActive == 1;
    }

    /**
     * Only the exact strings "0", "1" and "2" get a label (expires today, tomorrow, the day
     * after); any other value, such as "3" or "-1", gives an empty string.
     */
    public String getOverPlusTime() {
        if (TextUtils.isEmpty(time)) {
            return "";
        } else {
            if (TextUtils.equals("0", time)) {
                return "今天到期";
            } else if (TextUtils.equals("1", time)) {
                return "明天到期";
            } else if (TextUtils.equals("2", time)) {
                return "后天到期";
            } else {
                return "";
            }
        }
    }

    /**
     * Empty text gives false; unparseable text is logged and read as 0, so it is also false; "-1"
     * gives true.
     */
    public boolean isOverTime() {
        if (TextUtils.isEmpty(time)) {
            return false;
        } else {
            int timeInt = 0;
            try {
                timeInt = Integer.parseInt(time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return timeInt < 0;
        }
    }

    /**
     * Strict comparison against this ticket's price: with price 10, an argument of 9.9 passes and
     * 10 fails, and canUse must also hold.
     */
    public boolean canUseWithPrice(float price) {
        boolean b = price < this.price;
        return b && canUse();
    }

    /**
     * isActive 1 blocks use whatever the time; otherwise only a negative day count blocks it, so
     * empty or unparseable time (read as 0) still allows use.
     */
    public boolean canUse() {
        if (isActive == 1) {
            return false;
        } else if (getTimeInt() < 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for empty or non-numeric text, which callers cannot tell apart from a real "0".
     */
    public int getTimeInt() {
        int timeInt = 0;
        if (!TextUtils.isEmpty(time)) {
            try {
                timeInt = Integer.parseInt(time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return timeInt;
    }
}

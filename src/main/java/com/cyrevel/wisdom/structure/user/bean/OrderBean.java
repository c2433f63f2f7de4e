/*
 * Holds one order as plain fields, with the ordered series nested in BookSeriesInfoBean; the
 * strings default to "" and the numbers to 0.
 */
package com.cyrevel.wisdom.structure.user.bean;

import java.util.List;

/**
 * An order of a picture book series; time is the reading term left ("已到期" once it has run out).
 */
public class OrderBean {

    /**
     * id is the order's own id; sourceId is a separate value that this class does not relate to
     * anything.
     */
    private long id;
    private long sourceId;
    private String orderCode = "";
    /**
     * Kept as text, so any sum or comparison of prices has to parse it first.
     */
    private String orderPrice = "";
    private String createTime = "";
    /**
     * Text as given, with no parsing here; see the class doc for its expired value.
     */
    private String time = "";
    /**
     * null unless set, so callers must check it before reading the series.
     */
    private BookSeriesInfoBean bookSeriesInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public BookSeriesInfoBean getBookSeriesInfo() {
        return bookSeriesInfo;
    }

    public void setBookSeriesInfo(BookSeriesInfoBean bookSeriesInfo) {
        this.bookSeriesInfo = bookSeriesInfo;
    }

    /**
     * Holds the ordered series' own fields: name, icon, introduction, prices and flags.
     */
    public static class BookSeriesInfoBean {

        /**
         * An int, while the order's ids are long.
         */
        private int id;
        private String seriesType = "";
        private String seriesName = "";
        private String seriesIcon = "";
        /**
         * A list of strings that stays null unless set.
         */
        private List<String> seriesIntroduce;
        /**
         * isFree and seriesStatus are plain ints, and nothing here limits them to particular
         * values.
         */
        private int isFree;
        private int seriesStatus;
        private String seriesGrade = "";
        private String keyword = "";
        /**
         * Both prices are kept as text, like the order's price.
         */
        private String salePrice = "";
        private String vipPrice = "";
        /**
         * 0 unless set.
         */
        private int count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSeriesType() {
            return seriesType;
        }

        public void setSeriesType(String seriesType) {
            this.seriesType = seriesType;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getSeriesIcon() {
            return seriesIcon;
        }

        public void setSeriesIcon(String seriesIcon) {
            this.seriesIcon = seriesIcon;
        }

        public List<String> getSeriesIntroduce() {
            return seriesIntroduce;
        }

        public void setSeriesIntroduce(List<String> seriesIntroduce) {
            this.seriesIntroduce = seriesIntroduce;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getSeriesStatus() {
            return seriesStatus;
        }

        public void setSeriesStatus(int seriesStatus) {
            this.seriesStatus = seriesStatus;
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

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}

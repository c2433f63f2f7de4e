/*
 * Response model for a page of VIP card records, read as the top level of the reply, with its own
 * resultCode and message beside the data. DataBean carries the page number, page size and records;
 * each RecordsBean holds the title, card type, days, activation flag and giver's name that
 * VipCardAdapter puts on screen. Strings default to empty, but data and records stay null until
 * set, so a reply without them leaves null here.
 */
package com.cyrevel.wisdom.structure.vipCard;

import com.cyrevel.wisdom.structure.http.response.IBaseResponse;

import java.util.List;

/**
 * The user's VIP cards, as the server sends them (no envelope around it).
 */
public class BaseVipCardData implements IBaseResponse {

    /**
     * Kept as text, so any status check must compare strings, not numbers.
     */
    private String resultCode = "";
    private String message = "";
    /**
     * Null when the reply had no data; check it before calling getRecords.
     */
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int pageNum;
        private int pageSize;
        /**
         * May be null or empty; VipCardAdapter's getItemCount counts a null list as no rows.
         */
        private List<RecordsBean> records;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * A card: duration days of VIP, active once isActive is 1.
         */
        public static class RecordsBean {

            private int id;
            /**
             * When this is empty, the adapter shows cardType in its place.
             */
            private String title = "";
            private String cardType = "";
            /**
             * Text, not a number; the adapter prints it as is before the days suffix, so a blank
             * value shows only the suffix.
             */
            private String duration = "";
            /**
             * The adapter treats only 0 as not active; any other value, even a negative one, shows
             * as active.
             */
            private int isActive;
            private String mobile = "";
            private String fromUserName = "";
            private String createTime = "";

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCardType() {
                return cardType;
            }

            public void setCardType(String cardType) {
                this.cardType = cardType;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public int getIsActive() {
                return isActive;
            }

            public void setIsActive(int isActive) {
                this.isActive = isActive;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getFromUserName() {
                return fromUserName;
            }

            public void setFromUserName(String fromUserName) {
                this.fromUserName = fromUserName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}

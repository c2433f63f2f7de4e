/*
 * Response model for a page of redeemed recharge cards, shaped like BaseVipCardData: resultCode
 * and message at the top, then a page with its number, size and records. Each record holds a card
 * number, its day count as an int and an activation time as text. data and records stay null when
 * not set.
 */
package com.cyrevel.wisdom.structure.vipCard;

import com.cyrevel.wisdom.structure.http.response.IBaseResponse;

import java.util.List;

/**
 * The recharge cards the user has redeemed, as the server sends them (no envelope around it).
 */
public class RedeemCodeBean implements IBaseResponse {

    /**
     * Kept as text, as in BaseVipCardData, so status checks compare strings.
     */
    private String resultCode = "";
    private String message = "";
    private DataRedeemBean data;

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

    public DataRedeemBean getData() {
        return data;
    }

    public void setData(DataRedeemBean data) {
        this.data = data;
    }

    public static class DataRedeemBean {

        private int pageNum;
        private int pageSize;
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

        public static class RecordsBean {

            private String cardNo = "";
            /**
             * An int here, while BaseVipCardData keeps its duration as text, so moving a value
             * between the two record types needs a conversion.
             */
            private int cardDay;
            /**
             * Stored as the raw text given; no date format is parsed here.
             */
            private String activeTime = "";

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public int getCardDay() {
                return cardDay;
            }

            public void setCardDay(int cardDay) {
                this.cardDay = cardDay;
            }

            public String getActiveTime() {
                return activeTime;
            }

            public void setActiveTime(String activeTime) {
                this.activeTime = activeTime;
            }
        }
    }
}

/*
 * Gson-mapped beans for one evaluation result: params.request holds the reference text, and result
 * holds the scores plus a details list of scored units. Field names match the JSON keys, except
 * charX, which reads the "char" key. ResultBean.transDubDb turns a parsed result into a DubDB row
 * that carries the overall score and the result serialised back to JSON.
 */
package com.cyrevel.wisdom.structure.manger.CsEngine;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.cyrevel.oraleva.bean.DetailBean;
import com.cyrevel.oraleva.bean.FluencyBean;
import com.cyrevel.wisdom.structure.dub.database.DubDB;

import java.io.Serializable;
import java.util.List;

/**
 * One speech evaluation as the dubbing screens keep it: the request (reference text) and the
 * scores. ResultBean is what DubDB stores as JSON in extra1 (evaClientVersion 1).
 */
public class CsEngineBean implements Serializable {

    /**
     * Holds only the reference text, nested under request as in the engine's JSON.
     */
    private ParamsBean params;
    private ResultBean result;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ParamsBean implements Serializable {
        private RequestBean request;

        public RequestBean getRequest() {
            return request;
        }

        public void setRequest(RequestBean request) {
            this.request = request;
        }

        public static class RequestBean implements Serializable {
            private String refText;

            public String getRefText() {
                return refText;
            }

            public void setRefText(String refText) {
                this.refText = refText;
            }
        }
    }

    /**
     * Scores from 0 to 100; details holds one entry per scored word (English) or character
     * (Chinese), in the order of the reference text.
     */
    public static class ResultBean implements Serializable {
        /**
         * The three scores are ints, so Gson can fill them only from whole-number JSON values.
         */
        private int overall;
        private int accuracy;
        private int integrity;
        private FluencyBean fluency;
        /**
         * May be null when the JSON has no details key; transDubDb then writes the JSON literal
         * null into detailsJson.
         */
        private List<DetailsBean> details;

        public int getOverall() {
            return overall;
        }

        public void setOverall(int overall) {
            this.overall = overall;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }

        public int getIntegrity() {
            return integrity;
        }

        public void setIntegrity(int integrity) {
            this.integrity = integrity;
        }

        public FluencyBean getFluency() {
            return fluency;
        }

        public void setFluency(FluencyBean fluency) {
            this.fluency = fluency;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * The same row DubModel.saveDubDB writes, without the book, user and position keys.
         */
        public DubDB transDubDb() {
            // A fresh Gson per call; serialising this bean includes details, fluency and all three
            // scores.
            Gson gson = new Gson();
            DubDB dubDB = new DubDB();
            // The row's score is the overall score alone: overall 87 stores 87 regardless of
            // accuracy or integrity.
            dubDB.setScore(overall);
            dubDB.setEvaClientVersion(1);
            dubDB.setExtra1(gson.toJson(this));
            // Details are stored twice, once inside extra1 and again on their own in detailsJson.
            dubDB.setDetailsJson(gson.toJson(details));
            return dubDB;
        }

        /**
         * One scored unit. rawchar is the unit as it stands in the reference text, with the
         * spaces and punctuation that follow it.
         */
        public static class DetailsBean implements Serializable {
            private int score;
            /**
             * char is a Java keyword, so the field is named charX and mapped back to the JSON key
             * with SerializedName.
             */
            @SerializedName("char")
            private String charX;
            private String rawchar;
            /**
             * Has no setter; it is set only when Gson fills the bean.
             */
            private int type;
            /**
             * Stress and phone reuse the oraleva DetailBean element types, so both models parse
             * these lists alike.
             */
            private List<DetailBean.StressBean> stress;
            private List<DetailBean.PhoneBean> phone;

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getCharX() {
                return charX;
            }

            public void setCharX(String charX) {
                this.charX = charX;
            }

            public String getRawchar() {
                return rawchar;
            }

            public void setRawchar(String rawchar) {
                this.rawchar = rawchar;
            }

            public int getType() {
                return type;
            }

            public List<DetailBean.StressBean> getStress() {
                return stress;
            }

            public void setStress(List<DetailBean.StressBean> stress) {
                this.stress = stress;
            }

            public List<DetailBean.PhoneBean> getPhone() {
                return phone;
            }

            public void setPhone(List<DetailBean.PhoneBean> phone) {
                this.phone = phone;
            }
        }
    }
}

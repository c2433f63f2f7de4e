/*
 * Gson-shaped tree of one saved evaluation, with no logic beyond isHasData. The result holds the
 * overall, integrity and accuracy scores, a fluency object, and per-word details. Each word detail
 * can hold stress and phone lists. Fields missing from the JSON stay at Java defaults: 0 for ints,
 * null for objects and lists.
 */
package com.cyrevel.wisdom.structure.media.sing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A speech evaluation result of the sing engine, as it is kept in the dubbing database.
 */
public class SingEvaluateBean {

    /**
     * Null when the stored JSON has no result.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private int overall;
        private int integrity;
        private int accuracy;
        /**
         * Fluency is an object with its own overall, speed and pause, while integrity and accuracy
         * are plain numbers.
         */
        private FluencyBean fluency;
        /**
         * Null when absent, which isHasData treats the same as an empty list.
         */
        private List<DetailsBean> details;

        public int getOverall() {
            return overall;
        }

        public void setOverall(int overall) {
            this.overall = overall;
        }

        public int getIntegrity() {
            return integrity;
        }

        public void setIntegrity(int integrity) {
            this.integrity = integrity;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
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
         * Whether the result holds word details.
         */
        public boolean isHasData() {
            // An empty list gives false, as does a missing one.
            return details != null && details.size() > 0;
        }

        public static class FluencyBean {

            private int overall;
            /**
             * Read as ints like the other scores; a missing value stays 0.
             */
            private int speed;
            private int pause;

            public int getOverall() {
                return overall;
            }

            public void setOverall(int overall) {
                this.overall = overall;
            }

            public int getSpeed() {
                return speed;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public int getPause() {
                return pause;
            }

            public void setPause(int pause) {
                this.pause = pause;
            }
        }

        /**
         * A word (charX) or Chinese character (chn_char): dp_type 0 read right, 1 added, 2 left out, 3 misread;
         * is_pause 1 when a pause follows it.
         */
        public static class DetailsBean {

            /**
             * JSON "char" is mapped to charX because char is a Java keyword.
             */
            @SerializedName("char")
            private String charX;
            /**
             * Filled for Chinese characters, while charX is filled for English words.
             */
            private String chn_char;
            private int score;
            private int dp_type;
            private int is_pause;
            /**
             * Both lists stay null unless the JSON carries them, as for a single evaluated word.
             */
            private List<StressBean> stress;
            private List<PhoneBean> phone;

            public String getCharX() {
                return charX;
            }

            public void setCharX(String charX) {
                this.charX = charX;
            }

            public String getChn_char() {
                return chn_char;
            }

            public void setChn_char(String chn_char) {
                this.chn_char = chn_char;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getDp_type() {
                return dp_type;
            }

            public void setDp_type(int dp_type) {
                this.dp_type = dp_type;
            }

            public int getIs_pause() {
                return is_pause;
            }

            public void setIs_pause(int is_pause) {
                this.is_pause = is_pause;
            }

            public List<StressBean> getStress() {
                return stress;
            }

            public void setStress(List<StressBean> stress) {
                this.stress = stress;
            }

            public List<PhoneBean> getPhone() {
                return phone;
            }

            public void setPhone(List<PhoneBean> phone) {
                this.phone = phone;
            }

            public static class StressBean {

                /**
                 * The syllable's text, shown in ExpertResultBean coloured by whether score equals
                 * ref.
                 */
                @SerializedName("char")
                private String charX;
                private int score;
                /**
                 * The expected stress value that score is compared with.
                 */
                private int ref;

                public String getCharX() {
                    return charX;
                }

                public void setCharX(String charX) {
                    this.charX = charX;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public int getRef() {
                    return ref;
                }

                public void setRef(int ref) {
                    this.ref = ref;
                }
            }

            public static class PhoneBean {

                /**
                 * The phone's code, which ExpertResultBean turns into a display symbol.
                 */
                @SerializedName("char")
                private String charX;
                /**
                 * Chooses the phone's colour in ExpertResultBean: 0 or below grey, under 60 one
                 * red, 60 and up green.
                 */
                private int score;

                public String getCharX() {
                    return charX;
                }

                public void setCharX(String charX) {
                    this.charX = charX;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }
            }
        }
    }
}

/*
 * Holds one JSON response as a tree of mutable beans with no logic: the top level keeps
 * identifiers, int status values and an audio URL string, and points to four nested groups for
 * request parameters, the result, sdk strings and timing strings. The result group branches into
 * per-word entries with their own phoneme, phonics, stress, span and part lists, and reuses the
 * top-level FluencyBean class. Values enter through Gson key matching or the setters and leave
 * through the getters. Nothing is validated or copied, so no call order matters, and returned
 * lists and nested beans stay shared with the bean.
 */
package com.cyrevel.oraleva.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every nested class also implements Serializable because Java serialization of this object walks
 * every reachable field. One non-serializable object anywhere in the tree, such as a List
 * implementation that is not Serializable, makes writeObject throw NotSerializableException.
 */
public class EvaResultBean implements Serializable{
    /**
     * Fixed value so serialized instances stay readable across recompiles; changing it makes
     * ObjectInputStream reject bytes written earlier with InvalidClassException.
     */
    private static final long serialVersionUID = 20190426190112000L;

    /**
     * Independent of ParamsBean.AppBean.applicationId; each is read from its own key and the bean
     * never syncs them.
     */
    private String applicationId;
    private String dtLastResponse;
    /**
     * When the key is absent Gson leaves the Java default, so a missing value and an explicit 0
     * both read as 0 through getEof.
     */
    private int eof;
    /**
     * Like eof, this is left at 0 when the key is missing, while the error string next to it stays
     * null, so callers reading either must handle the absent case.
     */
    private int errId;
    private String error;
    /**
     * The nested groups below are null until set or filled, so a chain such as
     * getResult().getWords() throws NullPointerException on a response lacking that key.
     */
    private ParamsBean params;
    private String recordId;
    private ResultBean result;
    private SdkBean sdk;
    private TimeBean time;
    /**
     * Separate from RequestBean.tokenId inside params; the two are filled from their own JSON keys
     * and nothing keeps them equal.
     */
    private String tokenId;
    private String uuid;
    private String audioUrl;

    public String getApplicationId() {
        return applicationId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getDtLastResponse() {
        return dtLastResponse;
    }

    public int getEof() {
        return eof;
    }

    public int getErrId() {
        return errId;
    }

    public String getError() {
        return error;
    }

    /**
     * Returns the held reference, not a copy, so setters called on the returned ParamsBean change
     * this response too.
     */
    public ParamsBean getParams() {
        return params;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * Null when the response carries no result key; check before reading any score.
     */
    public ResultBean getResult() {
        return result;
    }

    public SdkBean getSdk() {
        return sdk;
    }

    public TimeBean getTime() {
        return time;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDtLastResponse(String dtLastResponse) {
        this.dtLastResponse = dtLastResponse;
    }

    /**
     * Stores any int without range checks. Every setter here is a plain assignment, so
     * out-of-range values pass straight to readers.
     */
    public void setEof(int eof) {
        this.eof = eof;
    }

    public void setErrId(int errId) {
        this.errId = errId;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setSdk(SdkBean sdk) {
        this.sdk = sdk;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Groups three sub-objects read from the params key; each is null if its own key is missing,
     * independent of the other two.
     */
    public static class ParamsBean implements Serializable{
        /**
         * Java serialization checks each class in the tree against its own UID, so this value must
         * stay unchanged for previously written ParamsBean data to load.
         */
        private static final long serialVersionUID = 20190426190112016L;

        private AppBean app;
        private AudioBean audio;
        private RequestBean request;

        public AppBean getApp() {
            return app;
        }

        public AudioBean getAudio() {
            return audio;
        }

        public RequestBean getRequest() {
            return request;
        }

        public void setApp(AppBean app) {
            this.app = app;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public void setRequest(RequestBean request) {
            this.request = request;
        }

        /**
         * Holds only strings, timestamp included, so no date or number parsing happens here; Gson
         * stores a JSON number such as 12345 as the text "12345".
         */
        public static class AppBean implements Serializable{
            private static final long serialVersionUID = 20190426190112017L;

            private String alg;
            private String applicationId;
            private String sig;
            private String timestamp;
            private String userId;

            public String getAlg() {
                return alg;
            }

            public String getApplicationId() {
                return applicationId;
            }

            public String getSig() {
                return sig;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getUserId() {
                return userId;
            }

            public void setAlg(String alg) {
                this.alg = alg;
            }

            public void setApplicationId(String applicationId) {
                this.applicationId = applicationId;
            }

            public void setSig(String sig) {
                this.sig = sig;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        /**
         * Three int fields and one string. A JSON number with a fraction, such as 16000.5 in
         * sampleRate, cannot fit an int and makes Gson throw JsonSyntaxException instead of
         * rounding.
         */
        public static class AudioBean implements Serializable{
            private static final long serialVersionUID = 20190426190112013L;

            private String audioType;
            private int channel;
            private int sampleBytes;
            private int sampleRate;

            public String getAudioType() {
                return audioType;
            }

            public int getChannel() {
                return channel;
            }

            public int getSampleBytes() {
                return sampleBytes;
            }

            public int getSampleRate() {
                return sampleRate;
            }

            public void setAudioType(String audioType) {
                this.audioType = audioType;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public void setSampleBytes(int sampleBytes) {
                this.sampleBytes = sampleBytes;
            }

            public void setSampleRate(int sampleRate) {
                this.sampleRate = sampleRate;
            }
        }

        /**
         * attachAudioUrl and rank keep whatever integer arrives, with no range mapping; a JSON
         * true or false in either fails to parse because the fields are int.
         */
        public static class RequestBean implements Serializable{
            private static final long serialVersionUID = 20190426190112018L;

            private int attachAudioUrl;
            private String coreType;
            /**
             * Distinct from ResultBean.rank; the two are read from different JSON objects and need
             * not agree.
             */
            private int rank;
            private String refText;
            private String tokenId;

            public int getAttachAudioUrl() {
                return attachAudioUrl;
            }

            public String getCoreType() {
                return coreType;
            }

            public int getRank() {
                return rank;
            }

            public String getRefText() {
                return refText;
            }

            public String getTokenId() {
                return tokenId;
            }

            public void setAttachAudioUrl(int attachAudioUrl) {
                this.attachAudioUrl = attachAudioUrl;
            }

            public void setCoreType(String coreType) {
                this.coreType = coreType;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setRefText(String refText) {
                this.refText = refText;
            }

            public void setTokenId(String tokenId) {
                this.tokenId = tokenId;
            }
        }
    }

    public static class ResultBean implements Serializable{
        private static final long serialVersionUID = 20190426190112003L;

        private int accuracy;
        private int delaytime;
        /**
         * Declared with the concrete ArrayList type, so setDetails accepts only an ArrayList,
         * while words below takes any List.
         */
        private ArrayList<DetailBean> details;
        /**
         * Kept as String, unlike the int timing fields around it. Gson stores a JSON number such
         * as 1.5 as the text "1.5", so arithmetic needs an explicit parse.
         */
        private String duration;
        private FluencyBean fluency;
        private int forceout;
        private InfoBean info;
        private int integrity;
        private String kernel_version;
        private int overall;
        private int pretime;
        /**
         * pron and pronunciation are filled from separate keys and neither falls back to the
         * other, so a response carrying only pronunciation leaves pron at 0.
         */
        private int pron;
        private int pronunciation;
        private int rank;
        private String res;
        private String resource_version;
        /**
         * A single int here, while ScoresBean.stress is a list; the same key name maps to
         * different types at different depths.
         */
        private int stress;
        private int systime;
        private int textmode;
        private int useref;
        private String version;
        private int wavetime;
        /**
         * Null when the key is absent and empty when it holds [], so loops over it need both
         * checks.
         */
        private List<WordsBean> words;

        public int getAccuracy() {
            return accuracy;
        }

        public int getDelaytime() {
            return delaytime;
        }

        /**
         * Returns the stored list itself; adding or removing entries through it changes this bean.
         */
        public ArrayList<DetailBean> getDetails() {
            return details;
        }

        public String getDuration() {
            return duration;
        }

        public FluencyBean getFluency() {
            return fluency;
        }

        public int getForceout() {
            return forceout;
        }

        public InfoBean getInfo() {
            return info;
        }

        public int getIntegrity() {
            return integrity;
        }

        public String getKernel_version() {
            return kernel_version;
        }

        public int getOverall() {
            return overall;
        }

        public int getPretime() {
            return pretime;
        }

        public int getPron() {
            return pron;
        }

        public int getPronunciation() {
            return pronunciation;
        }

        public int getRank() {
            return rank;
        }

        public String getRes() {
            return res;
        }

        public String getResource_version() {
            return resource_version;
        }

        public int getStress() {
            return stress;
        }

        public int getSystime() {
            return systime;
        }

        public int getTextmode() {
            return textmode;
        }

        public int getUseref() {
            return useref;
        }

        public String getVersion() {
            return version;
        }

        public int getWavetime() {
            return wavetime;
        }

        public List<WordsBean> getWords() {
            return words;
        }

        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }

        public void setDelaytime(int delaytime) {
            this.delaytime = delaytime;
        }

        /**
         * Keeps the passed list by reference, so later changes the caller makes to it show up
         * here.
         */
        public void setDetails(ArrayList<DetailBean> details) {
            this.details = details;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setFluency(FluencyBean fluency) {
            this.fluency = fluency;
        }

        public void setForceout(int forceout) {
            this.forceout = forceout;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setIntegrity(int integrity) {
            this.integrity = integrity;
        }

        public void setKernel_version(String kernel_version) {
            this.kernel_version = kernel_version;
        }

        public void setOverall(int overall) {
            this.overall = overall;
        }

        public void setPretime(int pretime) {
            this.pretime = pretime;
        }

        public void setPron(int pron) {
            this.pron = pron;
        }

        public void setPronunciation(int pronunciation) {
            this.pronunciation = pronunciation;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public void setResource_version(String resource_version) {
            this.resource_version = resource_version;
        }

        public void setStress(int stress) {
            this.stress = stress;
        }

        public void setSystime(int systime) {
            this.systime = systime;
        }

        public void setTextmode(int textmode) {
            this.textmode = textmode;
        }

        public void setUseref(int useref) {
            this.useref = useref;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setWavetime(int wavetime) {
            this.wavetime = wavetime;
        }

        public void setWords(List<WordsBean> words) {
            this.words = words;
        }

        /**
         * clip and snr are float, so fractional values survive. tipId, trunc and volume are int
         * and reject fractions, and tips is free text.
         */
        public static class InfoBean implements Serializable{
            private static final long serialVersionUID = 20190426190112004L;

            private float clip;
            private float snr;
            private int tipId;
            private String tips;
            private int trunc;
            private int volume;

            public float getClip() {
                return clip;
            }

            public float getSnr() {
                return snr;
            }

            public int getTipId() {
                return tipId;
            }

            public String getTips() {
                return tips;
            }

            public int getTrunc() {
                return trunc;
            }

            public int getVolume() {
                return volume;
            }

            public void setClip(float clip) {
                this.clip = clip;
            }

            public void setSnr(float snr) {
                this.snr = snr;
            }

            public void setTipId(int tipId) {
                this.tipId = tipId;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public void setTrunc(int trunc) {
                this.trunc = trunc;
            }

            public void setVolume(int volume) {
                this.volume = volume;
            }
        }

        /**
         * One entry of the words list. Its phonemes, phonics and word_parts lists and its scores
         * and span objects are each null when their key is missing, so a word can carry scores
         * without phonemes.
         */
        public static class WordsBean implements Serializable{
            private static final long serialVersionUID = 20190426190112005L;

            private int charType;
            private List<PhonemesBean> phonemes;
            private List<PhonicsBean> phonics;
            private ScoresBean scores;
            private SpanBean span;
            private String word;
            private List<WordPartsBean> word_parts;

            public int getCharType() {
                return charType;
            }

            public List<PhonemesBean> getPhonemes() {
                return phonemes;
            }

            public List<PhonicsBean> getPhonics() {
                return phonics;
            }

            public ScoresBean getScores() {
                return scores;
            }

            public SpanBean getSpan() {
                return span;
            }

            public String getWord() {
                return word;
            }

            public List<WordPartsBean> getWord_parts() {
                return word_parts;
            }

            public void setCharType(int charType) {
                this.charType = charType;
            }

            public void setPhonemes(List<PhonemesBean> phonemes) {
                this.phonemes = phonemes;
            }

            public void setPhonics(List<PhonicsBean> phonics) {
                this.phonics = phonics;
            }

            public void setScores(ScoresBean scores) {
                this.scores = scores;
            }

            public void setSpan(SpanBean span) {
                this.span = span;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public void setWord_parts(List<WordPartsBean> word_parts) {
                this.word_parts = word_parts;
            }

            /**
             * Holds an int overall read through overallX, an int pronunciation and a list of
             * StressBean entries.
             */
            public static class ScoresBean implements Serializable{
                private static final long serialVersionUID = 20190426190112012L;

                /**
                 * Gson reads and writes this field under the key overall, so {"overall": 85} gives
                 * getOverallX() 85, while a key named overallX is ignored.
                 */
                @SerializedName("overall")
                private int overallX;
                private int pronunciation;
                /**
                 * A list of StressBean, unlike the int stress in ResultBean.
                 */
                private List<StressBean> stress;

                public int getOverallX() {
                    return overallX;
                }

                public int getPronunciation() {
                    return pronunciation;
                }

                public List<StressBean> getStress() {
                    return stress;
                }

                public void setOverallX(int overallX) {
                    this.overallX = overallX;
                }

                public void setPronunciation(int pronunciation) {
                    this.pronunciation = pronunciation;
                }

                public void setStress(List<StressBean> stress) {
                    this.stress = stress;
                }

                /**
                 * Carries both an overall read through overallX and an int stress, plus
                 * phoneme_offset and ref_stress, whose underscores must match the JSON keys
                 * exactly.
                 */
                public static class StressBean implements Serializable{
                    private static final long serialVersionUID = 20190426190112011L;

                    @SerializedName("overall")
                    private int overallX;
                    /**
                     * Plain int; nothing here checks that it points to a valid position in the
                     * word's phonemes list.
                     */
                    private int phoneme_offset;
                    private String phonetic;
                    private int ref_stress;
                    private String spell;
                    private int stress;

                    public int getOverallX() {
                        return overallX;
                    }

                    public int getPhoneme_offset() {
                        return phoneme_offset;
                    }

                    public String getPhonetic() {
                        return phonetic;
                    }

                    public int getRef_stress() {
                        return ref_stress;
                    }

                    public String getSpell() {
                        return spell;
                    }

                    public int getStress() {
                        return stress;
                    }

                    public void setOverallX(int overallX) {
                        this.overallX = overallX;
                    }

                    public void setPhoneme_offset(int phoneme_offset) {
                        this.phoneme_offset = phoneme_offset;
                    }

                    public void setPhonetic(String phonetic) {
                        this.phonetic = phonetic;
                    }

                    public void setRef_stress(int ref_stress) {
                        this.ref_stress = ref_stress;
                    }

                    public void setSpell(String spell) {
                        this.spell = spell;
                    }

                    public void setStress(int stress) {
                        this.stress = stress;
                    }
                }
            }

            /**
             * Reuses the overall-to-overallX mapping. phoneme is a list of plain strings, not
             * PhonemesBean objects, so each entry is raw text with no score or span.
             */
            public static class PhonicsBean implements Serializable {
                private static final long serialVersionUID = 20190426190112009L;

                @SerializedName("overall")
                private int overallX;
                private String spell;
                private List<String> phoneme;

                public int getOverallX() {
                    return overallX;
                }

                public String getSpell() {
                    return spell;
                }

                public List<String> getPhoneme() {
                    return phoneme;
                }

                public void setOverallX(int overallX) {
                    this.overallX = overallX;
                }

                public void setSpell(String spell) {
                    this.spell = spell;
                }

                public void setPhoneme(List<String> phoneme) {
                    this.phoneme = phoneme;
                }
            }

            /**
             * A text piece with its own int charType; WordsBean.charType is a separate field and
             * nothing ties the two together.
             */
            public static class WordPartsBean implements Serializable {
                private static final long serialVersionUID = 20190426190112006L;

                private int charType;
                private String part;

                public int getCharType() {
                    return charType;
                }

                public void setCharType(int charType) {
                    this.charType = charType;
                }

                public String getPart() {
                    return part;
                }

                public void setPart(String part) {
                    this.part = part;
                }
            }

            /**
             * start and end are stored as given, with no check that start does not come after end.
             * A length computed as end minus start can therefore be negative: start 40 and end 30
             * gives -10.
             */
            public static class SpanBean implements Serializable{
                private static final long serialVersionUID = 20190426190112010L;

                private int end;
                private int start;

                public int getEnd() {
                    return end;
                }

                public int getStart() {
                    return start;
                }

                public void setEnd(int end) {
                    this.end = end;
                }

                public void setStart(int start) {
                    this.start = start;
                }
            }

            /**
             * Uses SpanBeanX rather than SpanBean. The two have the same int start and end but are
             * distinct types, so a SpanBean cannot be passed to setSpan here.
             */
            public static class PhonemesBean implements Serializable {
                private static final long serialVersionUID = 20190426190112007L;

                private SpanBeanX span;
                private int pronunciation;
                private String phoneme;

                public SpanBeanX getSpan() {
                    return span;
                }

                public int getPronunciation() {
                    return pronunciation;
                }

                public String getPhoneme() {
                    return phoneme;
                }

                public void setSpan(SpanBeanX span) {
                    this.span = span;
                }

                public void setPronunciation(int pronunciation) {
                    this.pronunciation = pronunciation;
                }

                public void setPhoneme(String phoneme) {
                    this.phoneme = phoneme;
                }

                /**
                 * Same shape as SpanBean but with its own serialVersionUID; edits to one class are
                 * not reflected in the other.
                 */
                public static class SpanBeanX implements Serializable {
                    private static final long serialVersionUID = 20190426190112008L;

                    private int end;
                    private int start;

                    public int getEnd() {
                        return end;
                    }

                    public int getStart() {
                        return start;
                    }

                    public void setEnd(int end) {
                        this.end = end;
                    }

                    public void setStart(int start) {
                        this.start = start;
                    }
                }
            }
        }
    }

    /**
     * Three strings, each null when missing; version here is separate from ResultBean.version.
     */
    public static class SdkBean implements Serializable{
        private static final long serialVersionUID = 20190426190112014L;

        private String protocol;
        private String source;
        private String version;

        public String getProtocol() {
            return protocol;
        }

        public String getSource() {
            return source;
        }

        public String getVersion() {
            return version;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * callback, connect and request are kept as strings, so a JSON number arrives as its text, and
     * comparing or subtracting them needs a parse first.
     */
    public static class TimeBean implements Serializable{
        private static final long serialVersionUID = 20190426190112015L;

        private String callback;
        private String connect;
        private String request;

        public String getCallback() {
            return callback;
        }

        public String getConnect() {
            return connect;
        }

        public String getRequest() {
            return request;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public void setConnect(String connect) {
            this.connect = connect;
        }

        public void setRequest(String request) {
            this.request = request;
        }
    }
}

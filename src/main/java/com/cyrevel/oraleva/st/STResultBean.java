/*
 * Mirrors the scoring engine's JSON reply so that Gson can parse it in a single call. Nested
 * static classes hold the result, each word, and each word's scores, stress entries, spans, parts,
 * phonemes and phonics. Gson fills the private fields by reflection, matching each field name to a
 * JSON key and parsing the value into the field's declared type. A field whose name differs from
 * its key keeps its default, and a value of the wrong type makes fromJson throw. STManager.trans
 * reads the result's overall, fluency, integrity and pronunciation scores, and for each word its
 * text, scores, stress list and phoneme list.
 */
package com.cyrevel.oraleva.st;

import java.util.List;

public class STResultBean {

    private String applicationId;
    private String dtLastResponse;
    /**
     * eof is declared int, so Gson reads a numeric value here, and a boolean for this key would
     * make parsing fail.
     */
    private int eof;
    private String refText;
    private String recordId;
    private String audioUrl;
    private String tokenId;
    /**
     * Null when the reply has no result key; trans then returns an empty result bean.
     */
    private ResultBean result;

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

    public String getRecordId() {
        return recordId;
    }


    public String getRefText() {
        return refText;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getTokenId() {
        return tokenId;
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

    public void setEof(int eof) {
        this.eof = eof;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }


    public void setRefText(String refText) {
        this.refText = refText;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }


    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * Whole-utterance scores. An absent score key leaves its int at 0, so to a caller a zero score
     * looks the same as a missing one.
     */
    public static class ResultBean {

        /**
         * The scores are declared int, so Gson accepts only whole numbers for them; a value such
         * as 85.5 makes fromJson throw a JsonSyntaxException.
         */
        private int rhythm;
        private int fluency;
        private int integrity;
        private String kernel_version;
        private int speed;
        private int pronunciation;
        private String resource_version;
        /**
         * duration is a String, so Gson stores a numeric JSON value here as its text instead of
         * failing.
         */
        private String duration;
        private int stress;
        private int tone;
        private String rear_tone;
        private int overall;
        /**
         * Words in reply order; trans turns each into one DetailBean at the same position.
         */
        private List<WordsBean> words;

        public String getDuration() {
            return duration;
        }

        public int getFluency() {
            return fluency;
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

        public int getPronunciation() {
            return pronunciation;
        }

        public String getRear_tone() {
            return rear_tone;
        }

        public String getResource_version() {
            return resource_version;
        }

        public int getRhythm() {
            return rhythm;
        }

        public int getSpeed() {
            return speed;
        }

        public int getTone() {
            return tone;
        }

        public List<WordsBean> getWords() {
            return words;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setFluency(int fluency) {
            this.fluency = fluency;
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

        public void setPronunciation(int pronunciation) {
            this.pronunciation = pronunciation;
        }

        public void setRear_tone(String rear_tone) {
            this.rear_tone = rear_tone;
        }

        public void setResource_version(String resource_version) {
            this.resource_version = resource_version;
        }

        public void setRhythm(int rhythm) {
            this.rhythm = rhythm;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setTone(int tone) {
            this.tone = tone;
        }

        public void setWords(List<WordsBean> words) {
            this.words = words;
        }

        /**
         * One scored unit of the reference text. trans reads only word, scores and phonemes, and
         * skips scores or phonemes when they are null.
         */
        public static class WordsBean {

            private ScoresBean scores;
            private int charType;
            private SpanBean span;
            private String word;
            /**
             * The underscore in word_parts matches the JSON key, and Gson matches names exactly; a
             * camelCase field name here would stay null after parsing.
             */
            private List<WordPartsBean> word_parts;
            private List<PhonemesBean> phonemes;
            private String tone;
            private String pinyin;
            private List<PhonicsBean> phonics;

            public int getCharType() {
                return charType;
            }

            public List<PhonemesBean> getPhonemes() {
                return phonemes;
            }

            public List<PhonicsBean> getPhonics() {
                return phonics;
            }

            public String getPinyin() {
                return pinyin;
            }

            public ScoresBean getScores() {
                return scores;
            }

            public SpanBean getSpan() {
                return span;
            }

            public String getTone() {
                return tone;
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

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public void setScores(ScoresBean scores) {
                this.scores = scores;
            }

            public void setSpan(SpanBean span) {
                this.span = span;
            }

            public void setTone(String tone) {
                this.tone = tone;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public void setWord_parts(List<WordPartsBean> word_parts) {
                this.word_parts = word_parts;
            }

            /**
             * Per-word scores: trans uses overall as the word's score and copies the stress list.
             */
            public static class ScoresBean {

                private int pronunciation;
                private int prominence;
                private int overall;
                private int tone;
                /**
                 * Holds a list here, while ResultBean and StressBean have an int field with the
                 * same name. Gson parses each class against its own field types, so the same key
                 * name can carry different types in different objects.
                 */
                private List<StressBean> stress;

                public int getOverall() {
                    return overall;
                }

                public int getProminence() {
                    return prominence;
                }

                public int getPronunciation() {
                    return pronunciation;
                }

                public List<StressBean> getStress() {
                    return stress;
                }

                public int getTone() {
                    return tone;
                }

                public void setOverall(int overall) {
                    this.overall = overall;
                }

                public void setProminence(int prominence) {
                    this.prominence = prominence;
                }

                public void setPronunciation(int pronunciation) {
                    this.pronunciation = pronunciation;
                }

                public void setStress(List<StressBean> stress) {
                    this.stress = stress;
                }

                public void setTone(int tone) {
                    this.tone = tone;
                }

                /**
                 * trans copies overall, ref_stress and phonetic into a DetailBean.StressBean,
                 * keeping the list order; phoneme_offset, spell and stress stay in this bean.
                 */
                public static class StressBean {
                    private int overall;
                    private int phoneme_offset;
                    private String phonetic;
                    private int ref_stress;
                    private String spell;
                    private int stress;

                    public int getOverall() {
                        return overall;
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

                    /**
                     * Gson writes the overall field directly, so this setter's name has no effect
                     * on parsing; code that fills the bean by hand must call setOverallX to set
                     * overall.
                     */
                    public void setOverallX(int overall) {
                        this.overall = overall;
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
             * Start and end of the word's span, kept as the ints given in the reply with no
             * conversion.
             */
            public static class SpanBean {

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
             * Each part pairs its text with a charType int, parsed the same way as
             * WordsBean.charType.
             */
            public static class WordPartsBean {

                private int charType;
                private String part;

                public int getCharType() {
                    return charType;
                }

                public String getPart() {
                    return part;
                }

                public void setCharType(int charType) {
                    this.charType = charType;
                }

                public void setPart(String part) {
                    this.part = part;
                }
            }

            /**
             * trans maps pronunciation to the phone score and phoneme to its text. The span uses
             * SpanBeanX, which has the same start and end fields as SpanBean.
             */
            public static class PhonemesBean {

                private int pronunciation;
                private SpanBeanX span;
                private String phoneme;

                public String getPhoneme() {
                    return phoneme;
                }

                public int getPronunciation() {
                    return pronunciation;
                }

                public SpanBeanX getSpan() {
                    return span;
                }

                public void setPhoneme(String phoneme) {
                    this.phoneme = phoneme;
                }

                public void setPronunciation(int pronunciation) {
                    this.pronunciation = pronunciation;
                }

                public void setSpan(SpanBeanX span) {
                    this.span = span;
                }

                /**
                 * Same start and end fields as SpanBean, declared again under PhonemesBean; Gson
                 * chooses the class from the field's declared type, so both parse the same keys.
                 */
                public static class SpanBeanX {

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

            /**
             * phoneme here is a list of strings, unlike the single String in PhonemesBean, so a
             * plain string value for this key makes parsing fail.
             */
            public static class PhonicsBean {
                private int overall;
                private String spell;
                private List<String> phoneme;

                public int getOverall() {
                    return overall;
                }

                public List<String> getPhoneme() {
                    return phoneme;
                }

                public String getSpell() {
                    return spell;
                }

                public void setOverall(int overall) {
                    this.overall = overall;
                }

                public void setPhoneme(List<String> phoneme) {
                    this.phoneme = phoneme;
                }

                public void setSpell(String spell) {
                    this.spell = spell;
                }
            }
        }
    }
}

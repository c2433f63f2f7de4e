/*
 * Holds one detail record as plain data that Gson fills from JSON by field name and that can also
 * pass through Java serialization. Each record carries integer fields, three strings and two
 * nested lists, one of PhoneBean entries and one of StressBean entries. Nothing is computed here:
 * the getters and setters only read and write fields, so a JSON key absent from the input leaves
 * its field at 0 or null.
 */
package com.cyrevel.oraleva.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DetailBean implements Serializable{

    /**
     * Fixed version id: Java deserialization rejects a stream whose id differs, so changing it
     * stops earlier serialized instances from being read. Each nested class keeps its own id.
     */
    private static final long serialVersionUID=20190426190112002L;

    private int beginindex;
    private int fluency;
    private int indict;
    private int score;
    private int dur;
    private int endindex;
    private int start;
    private int group;
    /**
     * The JSON key "char" is a Java keyword, so it is mapped onto charX; without the annotation
     * Gson would look for a key named charX instead.
     */
    @SerializedName("char")
    private String charX;
    private int end;
    private int type;
    private String rawchar;
    private String chn_char;
    private int accent;
    /**
     * Both lists stay null when the JSON lacks their key, so callers must check for null before
     * iterating.
     */
    private List<PhoneBean> phone;
    private List<StressBean> stress;

    public int getBeginindex() {
        return beginindex;
    }

    public void setBeginindex(int beginindex) {
        this.beginindex = beginindex;
    }

    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public int getIndict() {
        return indict;
    }

    public void setIndict(int indict) {
        this.indict = indict;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getDur() {
        return dur;
    }

    public void setDur(int dur) {
        this.dur = dur;
    }

    public int getEndindex() {
        return endindex;
    }

    public void setEndindex(int endindex) {
        this.endindex = endindex;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getCharX() {
        return charX;
    }

    public void setCharX(String charX) {
        this.charX = charX;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRawchar() {
        return rawchar;
    }

    public void setRawchar(String rawchar) {
        this.rawchar = rawchar;
    }

    public String getChn_char() {
        return chn_char;
    }

    public void setChn_char(String chn_char) {
        this.chn_char = chn_char;
    }

    public int getAccent() {
        return accent;
    }

    public void setAccent(int accent) {
        this.accent = accent;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * bean.
     */
    public List<PhoneBean> getPhone() {
        return phone;
    }

    public void setPhone(List<PhoneBean> phone) {
        this.phone = phone;
    }

    public List<StressBean> getStress() {
        return stress;
    }

    public void setStress(List<StressBean> stress) {
        this.stress = stress;
    }

    /**
     * One entry of the phone list, with the same "char" key mapping as the outer class; being
     * static, it is created without any DetailBean instance.
     */
    public static class PhoneBean implements Serializable{
        private static final long serialVersionUID=20190426190112020L;

        @SerializedName("char")
        private String charX;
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

    /**
     * One entry of the stress list; like PhoneBean it maps "char" onto charX and adds an integer
     * ref next to the score.
     */
    public static class StressBean implements Serializable {
        private static final long serialVersionUID=20190426190112019L;

        @SerializedName("char")
        private String charX;
        private int score;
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
}

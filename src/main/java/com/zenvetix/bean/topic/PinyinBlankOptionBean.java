/*
 * Holds an optionSpell and optionWord string pair plus four integers (spellWidth, spellHeight,
 * startX, startY), and passes them through an Android Parcel. The two strings come first and the
 * integers follow in the listed order, which the Parcel constructor reads back unchanged. Changing
 * one side alone shifts every later field.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

public class PinyinBlankOptionBean implements Parcelable {
    /**
     * Every field starts as an empty string or zero, so a new instance has no null strings and all
     * four integers at zero until set.
     */
    private String optionSpell="";
    private String optionWord="";
    private int spellWidth=0;
    private int spellHeight=0;
    private int startX=0;
    private int startY=0;

    public String getOptionSpell() {
        return optionSpell;
    }

    public void setOptionSpell(String optionSpell) {
        this.optionSpell = optionSpell;
    }

    public String getOptionWord() {
        return optionWord;
    }

    public void setOptionWord(String optionWord) {
        this.optionWord = optionWord;
    }

    public int getSpellWidth() {
        return spellWidth;
    }

    public void setSpellWidth(int spellWidth) {
        this.spellWidth = spellWidth;
    }

    public int getSpellHeight() {
        return spellHeight;
    }

    public void setSpellHeight(int spellHeight) {
        this.spellHeight = spellHeight;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public static final Creator<PinyinBlankOptionBean> CREATOR = new Creator<PinyinBlankOptionBean>() {
        @Override
        public PinyinBlankOptionBean createFromParcel(Parcel in) {
            return new PinyinBlankOptionBean(in);
        }

        @Override
        public PinyinBlankOptionBean[] newArray(int size) {
            return new PinyinBlankOptionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The strings are written before the integers. Any new field must go at the same point in both
     * this method and the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optionSpell);
        dest.writeString(optionWord);
        dest.writeInt(spellWidth);
        dest.writeInt(spellHeight);
        dest.writeInt(startX);
        dest.writeInt(startY);
    }

    /**
     * Values are read by position only. readInt cannot tell spellWidth from startX, so this order
     * must stay identical to writeToParcel.
     */
    protected PinyinBlankOptionBean(Parcel in) {
        optionSpell = in.readString();
        optionWord = in.readString();
        spellWidth = in.readInt();
        spellHeight = in.readInt();
        startX = in.readInt();
        startY = in.readInt();
    }

    public PinyinBlankOptionBean() {
    }
}

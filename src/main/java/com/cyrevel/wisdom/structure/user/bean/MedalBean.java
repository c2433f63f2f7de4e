/*
 * Holds one medal for the personal-center medal list: its code, text, remote audio and image URLs,
 * and whether it has been gained. getMedalPng and getMedalMp3 build local resource paths from
 * realMedalCode (not medalCode). Each path is the directory from MedalResManger's getUnZipPath, a
 * slash, and the MD5Util hash of that code with the extension added. The gain flag is stored as an
 * int and read back as a boolean through isHasGain.
 */
package com.cyrevel.wisdom.structure.user.bean;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.structure.user.manager.MedalResManger;

import java.io.Serializable;

/**
 * 个人中心我的勋章 勋章bean
 */

public class MedalBean implements Serializable {
    private static final String TAG = "medalBean";
    private String medalCode = "";
    /**
     * Only this code feeds the local file names; it defaults to empty, so every bean that never
     * gets setRealMedalCode resolves to the same png and mp3 paths.
     */
    private String realMedalCode = "";
    private String content = "";
    private String audioUrl = "";
    private String imageUrl = "";
    //是否已获得勋章 0 否 1 是
    private int hasGain;
    private String gainType = "";
    private int condition1;


    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMedalCode(String medalCode) {
        this.medalCode = medalCode;
    }

    public void setHasGain(int hasGain) {
        this.hasGain = hasGain;
    }

    /**
     * Private, and read only by the two path builders below.
     */
    private String getRealMedalCode() {
        return realMedalCode;
    }

    public String getMedalCode() {
        return medalCode;
    }

    /**
     * Hashes realMedalCode plus ".png" as one string, e.g. code "A1" hashes "A1.png"; nothing is
     * appended after the hash, so the file name carries no extension of its own.
     */
    public String getMedalPng() {
        String filePath = MedalResManger.getInstance().getUnZipPath() + "/";
        return filePath + MD5Util.getMD5Code(getRealMedalCode() + ".png");
    }

    /**
     * Same scheme as getMedalPng but with ".mp3", so one medal's two files share a directory and
     * differ only in their hashed names.
     */
    public String getMedalMp3() {
        String filePath = MedalResManger.getInstance().getUnZipPath() + "/";
        return filePath + MD5Util.getMD5Code(getRealMedalCode() + ".mp3");
    }

    public void setRealMedalCode(String realMedalCode) {
        this.realMedalCode = realMedalCode;
    }

    /**
     * Any value other than 1, including the default 0, counts as not gained.
     */
    public boolean isHasGain() {
        return hasGain == 1;
    }

    public String getGainType() {
        return gainType;
    }

    public void setGainType(String gainType) {
        this.gainType = gainType;
    }

    public int getCondition1() {
        return condition1;
    }

    public void setCondition1(int condition1) {
        this.condition1 = condition1;
    }
}

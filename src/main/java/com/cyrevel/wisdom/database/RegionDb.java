/*
 * Maps a row of the Region table to a region record: ids, a parent region number, name variants,
 * pinyin spellings, a flag and city and zip codes, all read through getters. Outside code can set
 * only name, regionId and firstLetter. firstLetter has no column annotation and feeds
 * getFirstLetter.
 */
package com.cyrevel.wisdom.database;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "Region")
public class RegionDb {

    /**
     * When this is null or empty, getFirstLetter returns firstPinYin instead.
     */
    private String firstLetter;
    @Column(column = "id")
    private long id;
    @Column(column = "region_id")
    private int regionId;
    @Column(column = "parent_region")
    private int parentRegion;
    @Column(column = "name")
    private String name;
    @Column(column = "pinyin")
    private String pinYin;
    @Column(column = "shortpinyin")
    private String shortPinYin;
    @Column(column = "firstpinyin")
    private String firstPinYin;
    @Column(column = "allpinyin")
    private String allPinYin;
    @Column(column = "shortname")
    private String shortName;
    @Column(column = "flag")
    private String flag;
    @Column(column = "citycode")
    private String cityCode;
    @Column(column = "zipcode")
    private String zipCode;

    public long getId() {
        return id;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getParentRegion() {
        return parentRegion;
    }

    public String getName() {
        return name;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getShortPinYin() {
        return shortPinYin;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public String getAllPinYin() {
        return allPinYin;
    }

    public String getShortName() {
        return shortName;
    }

    public String getFlag() {
        return flag;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * Example: with firstLetter unset and firstPinYin "B", this returns "B". After
     * setFirstLetter("#") it returns "#". Setting "" brings back the fallback.
     */
    public String getFirstLetter() {
        if (TextUtils.isEmpty(firstLetter)) {
            return firstPinYin;
        }
        return firstLetter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }
}

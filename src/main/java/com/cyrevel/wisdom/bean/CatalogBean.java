/*
 * Holds one catalog entry that can be passed between Android components as a Parcelable. The three
 * strings are written and read back in the fixed order id, catalogName, logoUrl.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A catalog (classification) of picture books; id is the value sent as "catalogId".
 */
public class CatalogBean implements Parcelable {

    /**
     * Each string starts empty rather than null, but a setter or a Parcel carrying null can still
     * leave it null.
     */
    private String id = "";
    private String catalogName = "";
    private String logoUrl = "";

    public CatalogBean() {
    }

    /**
     * The "all" entry: an empty id asks for every catalog.
     */
    public CatalogBean(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order; reordering only one side swaps values,
        // so for example id would receive the catalog name.
        dest.writeString(this.id);
        dest.writeString(this.catalogName);
        dest.writeString(this.logoUrl);
    }

    protected CatalogBean(Parcel in) {
        this.id = in.readString();
        this.catalogName = in.readString();
        this.logoUrl = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CatalogBean> CREATOR = new Creator<CatalogBean>() {
        @Override
        public CatalogBean createFromParcel(Parcel source) {
            return new CatalogBean(source);
        }

        @Override
        public CatalogBean[] newArray(int size) {
            return new CatalogBean[size];
        }
    };
}

package com.cyrevel.wisdom.structure.picturebook.bean;

import java.io.Serializable;

/**
 * A series of picture books. type 2 is the "more series" entry of the grid; seriesType is the book type
 * that the series pages ask for.
 */
public class SeriesBean implements Serializable, IHuiBeanGridBean {

    private static final long serialVersionUID = 1L;

    private int id;
    private String seriesName = "";
    private String icon = "";
    private int type;
    private String seriesType = "";

    public SeriesBean() {
    }

    public SeriesBean(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    @Override
    public int getShowType() {
        return 2;
    }
}

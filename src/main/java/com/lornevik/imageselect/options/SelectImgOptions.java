package com.lornevik.imageselect.options;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the image selector shows: the folders searched besides the gallery (and how deep), how
 * many images may be chosen and the grid's columns.
 */
public class SelectImgOptions implements Serializable {
    private ArrayList<String> searchPaths = new ArrayList<>();
    private int maxNum = 9;
    private int gridNum = 6;
    private int searchDeep = 3;

    public SelectImgOptions addSearchPaths(ArrayList<String> paths) {
        if (paths != null) {
            searchPaths.addAll(paths);
        }
        return this;
    }

    public SelectImgOptions setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public SelectImgOptions setGridNum(int gridNum) {
        this.gridNum = gridNum;
        return this;
    }

    public SelectImgOptions setSearchDeep(int searchDeep) {
        this.searchDeep = searchDeep;
        return this;
    }

    public ArrayList<String> getSearchPaths() {
        return searchPaths;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getGridNum() {
        return gridNum;
    }

    public int getSearchDeep() {
        return searchDeep;
    }
}

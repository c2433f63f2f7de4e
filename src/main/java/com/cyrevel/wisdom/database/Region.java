/*
 * Holds a region's id and name together with the RegionListBean rows under it. Each row carries
 * its own id, a pid and a name, and both levels are plain getter and setter holders with no logic.
 */
package com.cyrevel.wisdom.database;

import java.util.List;

/**
 * A region and the regions under it, as the school selection asks for them.
 */
public class Region {

    private int id;
    /**
     * Starts as an empty string, so getRegionName gives "" rather than null until a name is set.
     */
    private String regionName = "";
    /**
     * Stays null until setRegionList is called. The getter hands back the very list that was
     * passed in, so a caller that changes it changes this region's list.
     */
    private List<RegionListBean> regionList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<RegionListBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionListBean> regionList) {
        this.regionList = regionList;
    }

    public static class RegionListBean {

        private int id;
        private int pid;
        /**
         * Empty by default, like the outer regionName, so a row built without a name reads as "".
         */
        private String regionName = "";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }
    }
}

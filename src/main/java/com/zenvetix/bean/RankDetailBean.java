package com.zenvetix.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A user in the dubbing ranking: rank is the place, count the number of works.
 */
public class RankDetailBean implements MultiItemEntity {

    private long userId;
    private String userName = "";
    private String logoUrl = "";
    private int count;
    private int rank;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * The first and the second place have their own rows; every other place shares the third.
     */
    @Override
    public int getItemType() {
        return rank == 1 ? 1 : rank == 2 ? 2 : 3;
    }
}

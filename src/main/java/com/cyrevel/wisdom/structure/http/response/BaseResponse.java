/*
 * Holds one server response in a single generic shape: a result code and message for
 * IBaseResponse, paging counters, a single payload of type T, several lists of T under different
 * keys, and picture-book album and series entries. No field has a setter in the class, and values
 * are read only through getters. Most getters return their field unchanged, but a few map or
 * combine values: the page number falls back between two fields, integer flags become booleans,
 * and the pay check also asks the application's user module.
 */
package com.cyrevel.wisdom.structure.http.response;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;

import java.util.ArrayList;

public class BaseResponse<T> implements IBaseResponse {

    private ArrayList<T> infos;
    private T data;

    private String resultCode;

    private String message;
    private int pageNum;
    private int pageNumber;
    private int pageSize;
    private int totalRow;
    private int totalPage;
    private ArrayList<T> list;
    private ArrayList<T> classList;
    private ArrayList<T> orderInfos;
    private ArrayList<T> result;
    private ArrayList<T> finishList;
    private ArrayList<T> unFinishList;
    private int id;
    private String fileName;
    private String accessToken;
    private String userId;
    private ArrayList<T> studentInfos;
    private String filePath;

    private ArrayList<PictureBookAlbumBean> album;

    private PictureBookAlbumBean bookSeriesInfo;
    private String domainUrl;

    public String getAccessToken() {
        return accessToken;

    }

    public String getUserId() {
        return userId;
    }

    public int getPageNumber() {

        // Two fields can carry the page number, and pageNum wins unless it is 0. For example,
        // pageNum 0 with pageNumber 3 gives 3, while pageNum 2 gives 2 whatever pageNumber holds.
        return pageNum == 0 ? pageNumber : pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public int getId() {
        return id;
    }

    public ArrayList<T> getOrderInfos() {
        return orderInfos;
    }

    public ArrayList<T> getStudentInfos() {
        return studentInfos;
    }

    public ArrayList<T> getFinishList() {
        return finishList;
    }

    public ArrayList<T> getUnFinishList() {
        return unFinishList;
    }

    public ArrayList<T> getResult() {
        return result;
    }

    public ArrayList<T> getClassList() {
        return classList;
    }

    public T getRecord() {
        return record;
    }

    private T record;

    public String getFileName() {
        return fileName;
    }

    public T getData() {
        return data;
    }

    public ArrayList<PictureBookAlbumBean> getAlbum() {
        return album;
    }

    /**
     * Returns the separate bookSeriesInfo field, not an element of the album list.
     */
    public PictureBookAlbumBean getAlbumBean() {
        return bookSeriesInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getResultCode() {
        return resultCode;
    }

    /**
     * Any non-zero value counts as collected, so 2 or -1 give true as well as 1.
     */
    public boolean isCollect() {
        return isCollect != 0;
    }

    private int isCollect;

    public ArrayList<PictureBookAlbumBean> getAlbumList() {
        return album;
    }
    public String getDomainUrl() {
        return domainUrl;
    }


    @Override
    public String getMessage() {
        return message;
    }

    public boolean isFirst() {
        return isFirst;
    }

    // 操作结果返回集合
    public ArrayList<T> getInfos() {
        return infos;
    }
    private boolean isFirst;
    private int count;
    public int getCount() {
        return count;
    }

    private int score;
    public int getScore() {
        return score;
    }


    private String zipUrl;

    public String getZipUrl() {
        return zipUrl;
    }


    private ArrayList<SeriesBean> seriesList;

    public ArrayList<SeriesBean> getSeries() {
        return seriesList;
    }

    private int isPay;

    /**
     * Paid when isPay is exactly 1, or otherwise when the user module reports a school VIP.
     * Because || short-circuits, the application singleton is consulted only when isPay is not 1.
     */
    public boolean isPay() {
        return isPay == 1 || WisDomApplication.getInstance().getUserModule().isSchoolVip();
    }
}

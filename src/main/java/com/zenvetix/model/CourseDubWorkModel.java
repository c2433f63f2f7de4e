/*
 * Loads a picture book's details into the shared book-config cache, and saves a rating or a
 * submission for the current user. Outcomes go to an ICourseDubWorkModel listener. The save calls
 * use the user module read once at construction, while queryBookDetail reads it again on every
 * call. getBookInfo carries no data, so the fetched config reaches the listener only by way of
 * BookDetailCachePreferences.
 */
package com.zenvetix.model;

import android.arch.lifecycle.Lifecycle;

import com.cyrevel.wisdom.preferences.BookDetailCachePreferences;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.DataResponseCallback;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.RequestUtil;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

public class CourseDubWorkModel {

    private ICourseDubWorkModel iCourseDubWorkModel;
    private PictureBookApi retrofitService;
    private Lifecycle lifecycle;
    /**
     * This is captured once at construction. If the logged-in user changes later, saveWorkStar and
     * saveWorkToDinzhen still send this user's id.
     */
    private UserModule userModule;

    public CourseDubWorkModel(ICourseDubWorkModel iCourseDubWorkModel, Lifecycle lifecycle) {
        this.iCourseDubWorkModel = iCourseDubWorkModel;
        retrofitService = HttpClientManager.getInstance().getPictureBookApi();
        userModule = WisDomApplication.getInstance().getUserModule();
        this.lifecycle = lifecycle;
    }

    public void queryBookDetail(String bookId) {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();

        // String concatenation turns bookId and the class id into text. A null bookId would be
        // sent as the text "null".
        RequestUtil.request(retrofitService.getBookDetail(bookId + "", userModule.getUserId(), userModule.getSchoolId(),
                userModule.getClassId() + "", userModule.getUserType()), lifecycle, new DataResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                // getBookInfo fires on failure as well, so the listener is told either way. It may
                // then find an older cache entry or none at all.
                iCourseDubWorkModel.getBookInfo();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                ImageBookConfigBean bookBean = (ImageBookConfigBean) response.getData();
                // The config is cached under its own id only when data came back. getBookInfo
                // fires in both cases.
                if (bookBean != null) BookDetailCachePreferences.catchBookConfig(bookBean.getId(), bookBean);
                iCourseDubWorkModel.getBookInfo();
            }
        });
    }

    public void saveWorkStar(String workId, String courseId, String star, String category) {
        // saveWorkStar and saveWorkToDinzhen report through the same saveFail and saveSuccenss
        // pair, so the listener cannot tell which save finished.
        RequestUtil.request(retrofitService.saveWorkStar(workId, courseId, star, userModule.getUserId(), category), lifecycle, new DataResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                iCourseDubWorkModel.saveFail();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                iCourseDubWorkModel.saveSuccenss();
            }
        });
    }

    public void saveWorkToDinzhen(String workId, String contentId) {
        RequestUtil.request(retrofitService.saveWorkToDinzhen(workId, userModule.getUserId(), contentId), lifecycle, new DataResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                iCourseDubWorkModel.saveFail();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                iCourseDubWorkModel.saveSuccenss();
            }
        });
    }
}

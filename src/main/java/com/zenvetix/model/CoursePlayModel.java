/*
 * Supports course playback. It fetches course details, loads a picture-book config (caching it
 * before passing it on), and records a watch position. Results go to an ICoursePlayModel listener,
 * and each request is bound to the given Lifecycle through RequestUtil.
 */
package com.zenvetix.model;

import android.arch.lifecycle.Lifecycle;

import com.cyrevel.wisdom.preferences.BookDetailCachePreferences;

import com.zenvetix.bean.CourseDetailBean;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.structure.http.DataResponseCallback;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.RequestUtil;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

public class CoursePlayModel {
    private ICoursePlayModel iCoursePlayModel;
    private PictureBookApi retrofitService;
    private Lifecycle lifecycle;

    public CoursePlayModel(ICoursePlayModel iCoursePlayModel, Lifecycle lifecycle) {
        this.iCoursePlayModel = iCoursePlayModel;
        retrofitService = HttpClientManager.getInstance().getPictureBookApi();
        this.lifecycle = lifecycle;
    }

    public void getCourseInfo(String courseId, int courseLabel, boolean isAll) {
        // isAll is sent as 1 for true and 0 for false, and the listener gets null when the request
        // fails.
        RequestUtil.request(retrofitService.getCourseInfo(courseLabel, isAll ? 1 : 0, courseId), lifecycle, new DataResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                iCoursePlayModel.getCourseInfo(null);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                CourseDetailBean detailBean = (CourseDetailBean) response.getData();
                iCoursePlayModel.getCourseInfo(detailBean);
            }
        });
    }

    public void getImageBookConfig(String contentId, String userTyep, String grade, String classId, String subject) {
        RequestUtil.request(retrofitService.getBookDetail(contentId, userTyep, grade, classId, subject), lifecycle, new DataResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                iCoursePlayModel.getPictureBookFail();
                // A failure both notifies the listener and shows a fixed toast asking the user to
                // try again later.
                ToastUtils.show("获取数据失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                ImageBookConfigBean bookBean = (ImageBookConfigBean) response.getData();
                // The config is cached under its own id before getPictureBook is called, so the
                // cache already holds it when the listener runs.
                BookDetailCachePreferences.catchBookConfig(bookBean.getId(), bookBean);
                iCoursePlayModel.getPictureBook(bookBean);
            }
        });
    }

    public void saveUserWatchRecord(int labelId, int minute, int second, int contentId, String categoryId) {
        // The watch position is sent as separate minute and second values. A failure is ignored,
        // so the listener only ever hears saveWatchSuccess.
        RequestUtil.request(retrofitService.saveWatchRecord(labelId, minute, second, contentId, categoryId), lifecycle, new DataResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                iCoursePlayModel.saveWatchSuccess();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
            }
        });
    }
}

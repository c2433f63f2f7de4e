/*
 * Loads a picture-book config and the current user's works for a class and course, and passes each
 * to an IDubReciveModel listener. The listener gets null when a request fails. Unlike the other
 * book-detail loaders in this package, this one hands the config straight to the listener and does
 * not cache it.
 */
package com.zenvetix.model;

import android.arch.lifecycle.Lifecycle;

import com.zenvetix.bean.CourseWorkShowBeanB;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.DataResponseCallback;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.RequestUtil;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

public class DubReciveModel {

    private IDubReciveModel iDubReciveModel;
    private PictureBookApi retrofitService;
    private Lifecycle lifecycle;
    /**
     * Read once at construction to supply queryUserWork's user id. queryBookDetail fetches the
     * user module again on each call instead.
     */
    private UserModule userModule;

    public DubReciveModel(IDubReciveModel iCourseDubWorkModel, Lifecycle lifecycle) {
        this.iDubReciveModel = iCourseDubWorkModel;
        retrofitService = HttpClientManager.getInstance().getPictureBookApi();
        userModule = WisDomApplication.getInstance().getUserModule();
        this.lifecycle = lifecycle;
    }

    public void queryBookDetail(int id) {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();

        // The int id is turned into text by concatenation, so 42 is sent as "42".
        RequestUtil.request(retrofitService.getBookDetail(id + "", userModule.getUserId(), userModule.getSchoolId()
                , userModule.getClassId() + "", userModule.getUserType()), lifecycle, new DataResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                iDubReciveModel.getBookInfo(null);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                ImageBookConfigBean bookBean = (ImageBookConfigBean) response.getData();
                iDubReciveModel.getBookInfo(bookBean);
            }
        });
    }

    public void queryUserWork(String classId, String courseId, int type) {
        // The user id comes from the stored module, and the last argument is fixed at 20.
        RequestUtil.request(retrofitService.queryUserWorks(classId, userModule.getUserId(), courseId, type, 20), lifecycle, new DataResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                iDubReciveModel.getUserWorks(null);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                CourseWorkShowBeanB showBeans = (CourseWorkShowBeanB) response.getData();
                // Missing data becomes a null list, the same signal that onFail sends. So the
                // listener cannot tell an empty response from a failed request.
                if (showBeans != null) {
                    iDubReciveModel.getUserWorks(showBeans.getList());
                } else {
                    iDubReciveModel.getUserWorks(null);
                }
            }
        });
    }
}

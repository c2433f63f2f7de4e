/*
 * Uploads an image work for the current user. It takes the content, course and work ids from a
 * CourseWorkBean, sends them with an image path to saveUserWorks, and reports the outcome to an
 * IImgDownloadModel listener.
 */
package com.zenvetix.model;

import com.zenvetix.bean.CourseWorkBean;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

public class ImgDownloadModel {
    private IImgDownloadModel iImgDownloadModel;
    private PictureBookApi retrofitService;

    public ImgDownloadModel(IImgDownloadModel iImgDownloadModel) {
        this.iImgDownloadModel = iImgDownloadModel;
        retrofitService = HttpClientManager.getInstance().getPictureBookApi();
    }

    public void saveUserWorks(CourseWorkBean data, String imagePath) {
        // The user id is read from the application at call time, the type is fixed as "image", and
        // the last three arguments are null. The call is queued with enqueue and a JsonCallback
        // instead of RequestUtil, so unlike the other models in this package no Lifecycle is
        // passed with it.
        retrofitService.saveUserWorks(data.getContentId(), data.getCourseId(), data.getId(), WisDomApplication.getInstance().getUserModule().getUserId(),
                imagePath, "image", null, null, null).enqueue(new JsonCallback<BaseResponse>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                iImgDownloadModel.saveFail();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                iImgDownloadModel.saveSuccess();
            }
        });
    }
}

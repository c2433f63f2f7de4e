/*
 * Loads a user's works lists and saves a book score, reporting through a
 * SampleReelsListPresenterListener. Each list query carries a pos value that is handed back
 * unchanged on success or failure. This lets the presenter place each result in the slot that
 * asked for it.
 */
package com.cyrevel.wisdom.structure.user.model;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.user.bean.NewMyZuoPinBean;
import com.cyrevel.wisdom.structure.user.presenter.SampleReelsListPresenterListener;

import java.util.ArrayList;

public class SampleReelsListModel {
    public static final String TAG = "sampleReelsListModel";
    private RetrofitService retrofit;
    private SampleReelsListPresenterListener mPresenter;

    public SampleReelsListModel(SampleReelsListPresenterListener presenter) {
        mPresenter = presenter;
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
    }

    public void queryDataFromType(String uid, String keyword, String otherUserId, String type, int pos) {
        // Requests with the fixed arguments 1 and 20, then passes the list, the response score and
        // pos to the presenter. The list is cast to a raw ArrayList.
        RetrofitRequest.getInstance().getTestRetrofit().queryDataList(keyword, otherUserId, type, 1, 20).enqueue(new BaseCallback<BaseResponse<NewMyZuoPinBean>>() {
            @Override
            public void onSuccess(BaseResponse<NewMyZuoPinBean> response) {
                mPresenter.onGetTypeData((ArrayList) response.getData().getList(), response.getScore(), pos);
            }

            @Override
            public void onFailed(int status, String msg) {
                mPresenter.onGetDataError(pos);
            }
        });

    }


    public void queryMyWork(String uid, String keyword, String otherUserId, int pos) {
        // Work list query. A failure goes through the same onGetDataError(pos) path as
        // queryDataFromType.
        retrofit.queryWorkList(uid, keyword, otherUserId).enqueue(new BaseCallback<BaseResponse<SamplePeiyinBean>>() {
            @Override
            public void onSuccess(BaseResponse<SamplePeiyinBean> response) {
                mPresenter.onGetPeiYinListSuccess(response.getList(), pos);
            }

            @Override
            public void onFailed(int status, String msg) {
                mPresenter.onGetDataError(pos);

            }
        });
    }

    public void saveScore(String uid, String userId, String isNative, String keyword, int score) {
        // The school id comes from the application's current user module. The score is sent as
        // text, so 85 becomes "85".
        retrofit.saveBookScore(WisDomApplication.getInstance().getUserModule().getSchoolId()
                , uid, userId, isNative, keyword, score + "").enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                mPresenter.onSaveScoreSuccess();
            }

            @Override
            public void onFailed(int status, String msg) {
                mPresenter.onSaveScoreError();
            }
        });

    }
}

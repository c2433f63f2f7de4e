/*
 * Loads reading-frequency line-chart data, either for a whole class or for the current user, and
 * hands it to an ILineTableModel listener. The class query subscribes to the RxJava stream
 * directly. The user query goes through RequestUtil.requestList. Both tie the request to the
 * Lifecycle passed in, and both share one rule: a non-empty list goes to onGetUserReadGuiJi, while
 * a null or empty list or any failure goes to onGetUserReadGuiJiError. The listener therefore
 * never receives an empty list.
 */
package com.zenvetix.model;

import android.util.Log;

import android.arch.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.RequestUtil;
import com.cyrevel.wisdom.structure.http.ResponseCallback;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.user.bean.UserReadGuiJiBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class LineTableModel {
    private String TAG = "GrowthPlanModel";
    private PictureBookApi retrofitService = HttpClientManager.getInstance().getService();
    /**
     * The user module is read once, when the object is built, so queryUserReadGuiJi uses the user
     * id that was current at construction time.
     */
    private UserModule userModule = WisDomApplication.getInstance().getUserModule();
    private ILineTableModel iLineTableModel;
    /**
     * Scope for the subscriptions. A caller must pass the lifecycle of the screen that owns the
     * listener.
     */
    private Lifecycle lifecycle;

    public LineTableModel(ILineTableModel iLineTableModel, Lifecycle lifecycle) {
        this.iLineTableModel = iLineTableModel;
        this.lifecycle = lifecycle;

    }

    /**
     * 查询班级绘本阅读频次折线数据
     *
     * @param dateStart      开始日期
     * @param dateEnd        结束日期
     * @param classId        班级主键
     * @param pictureBookId  绘本主键id
     * @param searchConditionType 查询条件
     */
    public void queryClassReadGuiJi(String dateStart, String dateEnd, String classId, String pictureBookId, String searchConditionType) {
        // The request runs on the io scheduler and is delivered on the Android main thread.
        // AutoDispose ends the subscription at the lifecycle event that matches the current state,
        // so no callback reaches the listener after that.
        retrofitService.queryClassReadGuiJi(dateStart, dateEnd, classId, pictureBookId, searchConditionType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new Observer<BaseResponse2<UserReadGuiJiBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseResponse2<UserReadGuiJiBean> value) {
                        // The response data is cast to ArrayList, so this relies on the parsed
                        // list being an ArrayList.
                        ArrayList<UserReadGuiJiBean> data = (ArrayList<UserReadGuiJiBean>) value.getData();
                        // An empty list is treated like a failure. For example, a range with no
                        // reading records gives size 0, and the listener gets
                        // onGetUserReadGuiJiError.
                        if (data != null && data.size() != 0) {
                            iLineTableModel.onGetUserReadGuiJi(data);
                        } else {
                            iLineTableModel.onGetUserReadGuiJiError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        iLineTableModel.onGetUserReadGuiJiError();
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }

    /**
     * 查询个人绘本阅读频次折线数据
     *
     * @param dateStart      开始日期
     * @param dateEnd        结束日期
     * @param pictureBookId  绘本主键id
     * @param searchConditionType 查询条件
     */
    public void queryUserReadGuiJi(String dateStart, String dateEnd, String pictureBookId, String searchConditionType) {
        // Unlike the class query, the user id comes from the module captured at construction, and
        // threading and disposal are left to RequestUtil.requestList.
        RequestUtil.requestList(retrofitService.queryUserReadGuiJi(userModule.getUserId(), dateStart, dateEnd, pictureBookId, searchConditionType), lifecycle, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse2 baseResponse) {
                ArrayList<UserReadGuiJiBean> data = (ArrayList<UserReadGuiJiBean>) baseResponse.getData();
                if (data != null && data.size() != 0) {
                    iLineTableModel.onGetUserReadGuiJi(data);
                } else {
                    iLineTableModel.onGetUserReadGuiJiError();
                }
            }

            @Override
            public void onFail(String code, String message) {
                iLineTableModel.onGetUserReadGuiJiError();
            }
        });

    }

}

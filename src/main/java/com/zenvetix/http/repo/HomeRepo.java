/*
 * Repository that wraps IHomeDataSource calls in MutableLiveData holders. Each method creates a
 * fresh holder, starts the remote request and returns the holder at once, and the success callback
 * fills the holder later.
 */
package com.zenvetix.http.repo;

import android.arch.lifecycle.MutableLiveData;

import com.zenvetix.http.basis.BaseRepo;
import com.zenvetix.http.basis.callback.RequestCallback;
import com.zenvetix.http.datasource.base.IHomeDataSource;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.UserModule;

public class HomeRepo extends BaseRepo<IHomeDataSource> {


    public HomeRepo(IHomeDataSource remoteDataSource) {
        super(remoteDataSource);
    }

    /**
     * 查询用户信息
     */
    public MutableLiveData<UserModule> queryUserModelById(String userId) {
        // A new holder is made for each call, so observers of an earlier call never see the
        // results of later calls.
        final MutableLiveData<UserModule> weatherMutableLiveData = new MutableLiveData<>();
        remoteDataSource.queryUserModelById(userId, new RequestCallback<UserModule>() {
            @Override
            public void onSuccess(UserModule weatherBean) {
                // setValue may only be called on the main thread, so this line depends on
                // RequestCallback being invoked there.
                weatherMutableLiveData.setValue(weatherBean);
            }
        });
        return weatherMutableLiveData;
    }


    /**
     * 查询绘本详情
     */
    public MutableLiveData<UserModule> queryBookDetail() {
        final MutableLiveData<UserModule> weatherMutableLiveData = new MutableLiveData<>();
        remoteDataSource.queryBookDetail("223", "2163", "226", "5979", "student", new RequestCallback<ImageBookConfigBean>() {
            @Override
            public void onSuccess(ImageBookConfigBean imageBookConfigBean) {

            }
        });
        return weatherMutableLiveData;
    }

}

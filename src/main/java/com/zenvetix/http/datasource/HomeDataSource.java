/*
 * Remote data source that builds Retrofit calls from ApiService and hands each call, with the
 * caller's callback, to execute from BaseRemoteDataSource.
 */
package com.zenvetix.http.datasource;

import com.zenvetix.http.basis.BaseRemoteDataSource;
import com.zenvetix.http.basis.callback.RequestCallback;
import com.zenvetix.http.datasource.base.IHomeDataSource;
import com.zenvetix.http.service.ApiService;
import com.zenvetix.viewmodel.base.BaseViewModel;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.UserModule;

public class HomeDataSource extends BaseRemoteDataSource implements IHomeDataSource {
    public HomeDataSource(BaseViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void queryUserModelById(String userId, RequestCallback<UserModule> userInfoBeanRequestCallback) {
        // The same userId is sent both as the operatorId and as the userId query parameter.
        execute(getService(ApiService.class).getUserById(userId, userId), userInfoBeanRequestCallback);
    }

    @Override
    public void queryBookDetail(String bookId, String userId, String schoolId, String classId, String userType, RequestCallback<ImageBookConfigBean> requestCallback) {
        // Arguments go straight through as form fields, in the order bookId, userId, schoolId,
        // classId, userType.
        execute(getService(ApiService.class).queryBookDetail(bookId, userId, schoolId, classId, userType), requestCallback);
    }

}

/*
 * Contract for the user and book-detail queries that HomeRepo calls. Each method reports its
 * result later through the given RequestCallback instead of returning it.
 */
package com.zenvetix.http.datasource.base;

import com.zenvetix.http.basis.callback.RequestCallback;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.UserModule;

public interface IHomeDataSource {

    /**
     * 查询用户信息
     */
    void queryUserModelById(String userId, RequestCallback<UserModule> requestCallback);

    /**
     * 查询绘本详情
     */
    void queryBookDetail(String bookId, String userId, String schoolId, String classId, String userType, RequestCallback<ImageBookConfigBean> requestCallback);

}

package com.cyrevel.wisdom.course;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.user.UserModelManger;

/**
 * The area's tests sign in as the login screen does: the server's login answer, stored as the user.
 */
final class Area {
    private Area() {
    }

    static UserModule signIn(String account) throws Exception {
        UserModule user = RetrofitRequest.getInstance().getUserRetrofit()
                .login("", account, MD5Util.getMD5Code("123456")).execute().body().getData();
        UserModelManger.getInstance().saveUserModel(user);
        return user;
    }
}

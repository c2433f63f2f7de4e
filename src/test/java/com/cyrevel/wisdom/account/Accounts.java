package com.cyrevel.wisdom.account;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.io.IOException;

/**
 * A seed user signed in as the login screen leaves him: the server's answer stored as the current user.
 */
final class Accounts {
    private Accounts() {
    }

    static UserModule signIn(String account) {
        try {
            UserModule user = RetrofitRequest.getInstance().getUserRetrofit()
                    .login("", account, MD5Util.getMD5Code("123456")).execute().body().getData();
            UserModelManger.getInstance().saveUserModel(user);
            return user;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

package com.cyrevel.wisdom.account;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;

import java.io.IOException;

/**
 * The login answer the account tests check.
 */
final class Accounts {
    private Accounts() {
    }

    /** The server's result code for this account and password, as the login screen sends them. */
    static String loginAnswer(String account, String password) {
        try {
            return RetrofitRequest.getInstance().getUserRetrofit().login("", account, MD5Util.getMD5Code(password))
                    .execute().body().getResultCode();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

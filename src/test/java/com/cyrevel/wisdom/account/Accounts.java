package com.cyrevel.wisdom.account;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.io.IOException;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import host.AppStart;
import server.StubServer;

/**
 * The start of each test, and a seed user signed in as the login screen leaves him.
 */
final class Accounts {
    private Accounts() {
    }

    /**
     * AppStart.prepare, and what a new process has that the test JVM keeps from the test before:
     * ButterKnife's click debounce open (it is reopened by a message on a main looper since reset).
     */
    static void prepare(StubServer server) {
        AppStart.prepare(server);
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's user, stored as the login screen stores it. */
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

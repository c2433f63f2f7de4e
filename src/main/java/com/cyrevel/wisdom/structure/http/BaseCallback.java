package com.cyrevel.wisdom.structure.http;

import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.config.HttpResultCode;
import com.cyrevel.wisdom.structure.http.response.IBaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that splits a reply into onSuccess and onFailed(code, message). A reply whose
 * envelope carries resultCode "0" (HttpResultCode.HTTP_RESULT_OK) succeeds; any other code
 * goes to onFailed as a number (-1 error, -2 no data ...), an HTTP error with its status, and a
 * reply that never arrived with 1001 (HttpResultCode.HTTP_RESULT_OTHER_ERROR). A reply bean that
 * is no IBaseResponse is read the same way through its getResultCode(), and succeeds when it has
 * none. A cancelled call reports nothing.
 */
public abstract class BaseCallback<T> implements Callback<T> {

    /**
     * Code given to onFailed when no reply arrived (no connection, timeout, unreadable body).
     */
    public static final int NO_RESPONSE = 1001;

    /**
     * Code given to onFailed for an empty reply or a result code that is no number.
     */
    public static final int ERROR = -1;

    /**
     * When false, a request that gets no reply shows no "network" toast.
     */
    private final boolean showNetError;

    public BaseCallback() {
        this(true);
    }

    public BaseCallback(boolean showNetError) {
        this.showNetError = showNetError;
    }

    public abstract void onSuccess(T response);

    public abstract void onFailed(int code, String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (call != null && call.isCanceled()) {
            return;
        }
        if (!response.isSuccessful()) {
            onFailed(response.code(), response.message());
            return;
        }
        T body = response.body();
        if (body == null) {
            onFailed(ERROR, HttpResultCode.GetWebdataTimeout);
            return;
        }
        String resultCode;
        String message;
        if (body instanceof IBaseResponse) {
            resultCode = ((IBaseResponse) body).getResultCode();
            message = ((IBaseResponse) body).getMessage();
        } else {
            resultCode = read(body, "getResultCode");
            message = read(body, "getMessage");
            if (resultCode == null) {
                // a reply with no result code of its own
                onSuccess(body);
                return;
            }
        }
        if (isSuccess(resultCode)) {
            onSuccess(body);
        } else {
            onFailed(toCode(resultCode), message);
        }
    }

    /**
     * The String a bean's public getter returns; null when it has none.
     */
    private static String read(Object bean, String getter) {
        try {
            Object value = bean.getClass().getMethod(getter).invoke(bean);
            return value instanceof String ? (String) value : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (call != null && call.isCanceled()) {
            return;
        }
        if (t != null) {
            t.printStackTrace();
        }
        if (showNetError) {
            ToastUtils.show(HttpResultCode.GetWebdataTimeout);
        }
        onFailed(NO_RESPONSE, HttpResultCode.GetWebdataTimeout);
    }

    static boolean isSuccess(String resultCode) {
        return TextUtils.equals(resultCode, HttpResultCode.HTTP_RESULT_OK);
    }

    /**
     * The result code as a number; text that is no number counts as ERROR.
     */
    static int toCode(String resultCode) {
        try {
            return Integer.parseInt(resultCode.trim());
        } catch (Exception e) {
            return ERROR;
        }
    }
}

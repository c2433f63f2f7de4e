/*
 * OkHttp interceptor that turns transport failures and non-200 statuses into this project's own
 * exceptions. Otherwise it returns a copy of the response whose body has already been read into
 * memory as text.
 */
package com.zenvetix.http.basis.interceptor;

import android.support.annotation.NonNull;

import com.zenvetix.http.basis.exception.ConnectionException;
import com.zenvetix.http.basis.exception.ResultInvalidException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class HttpInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        Response response;
        // Any exception from the rest of the chain, including an IOException, becomes a
        // ConnectionException, and the original exception is not passed to it.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            throw new ConnectionException();
        }
        // Only exactly 200 passes. For example, 201 or 304 also lead here, and the response is
        // closed first so its connection is released before the throw.
        if (response.code() != 200) {
            response.close();
            throw new ResultInvalidException();
        }
        //解析 response

        //body
        BufferedSource bufferedSource = response.body().source();
        // Buffers up to Integer.MAX_VALUE bytes of the body, then copies the buffer as UTF-8 text
        // into a new body with no media type, since null is passed.
        bufferedSource.request(Integer.MAX_VALUE);
        String result = bufferedSource.buffer().snapshot().utf8();
        ResponseBody responseBody = ResponseBody.create(null, result);
        return response.newBuilder().body(responseBody).build();

    }
}

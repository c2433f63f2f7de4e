/*
 * OkHttp interceptor that adds five client identification query parameters to the URL of every
 * outgoing request and then passes the request on down the chain. The response is returned
 * unchanged.
 */
package com.zenvetix.http.basis.interceptor;

import android.support.annotation.NonNull;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.config.ApplicationConfig;
import com.cyrevel.wisdom.structure.utils.PackageUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class FilterInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        //1获取请求
        Request request = chain.request();
        // The URL is rebuilt through a builder because OkHttp requests and URLs are immutable.
        // addQueryParameter appends, so a parameter already in the URL under the same name stays
        // and a second copy is added.
        HttpUrl.Builder builder = request.url().newBuilder();
        request.headers();
        builder.addQueryParameter("clientVersion", WisDomApplication.getInstance().getPackageVersionName())
                .addQueryParameter("clientPackage", PackageUtils.getPackageName())
                .addQueryParameter("systemVersion", ApplicationConfig.getAndroidVersion())
                .addQueryParameter("appType", "android")
                .addQueryParameter("version", "1.0");

        // newBuilder carries over the method, headers and body, so only the URL differs from the
        // incoming request.
        request = request.newBuilder().url(builder.build()).build();

        //2放行
        Response response = chain.proceed(request);

        return response;
    }
}

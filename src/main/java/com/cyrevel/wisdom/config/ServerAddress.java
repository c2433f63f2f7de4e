package com.cyrevel.wisdom.config;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one place that reads the server address setting: the Java system property "wisdom.server"
 * (for example http://127.0.0.1:8765). When it is set, every address the app itself calls or loads
 * in its web views is pointed at that server, keeping path and query; when unset, addresses stay
 * as they are.
 * Addresses only handed to other apps (share links) do not go through here.
 */
public class ServerAddress {

    public static final String PROPERTY = "wisdom.server";

    private static String server() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        value = value.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * Replaces scheme://host[:port] of an http(s) URL by the setting; other strings are returned
     * unchanged.
     */
    public static String rewrite(String url) {
        String server = server();
        if (server == null || url == null) {
            return url;
        }
        String lower = url.toLowerCase();
        int start;
        if (lower.startsWith("http://")) {
            start = 7;
        } else if (lower.startsWith("https://")) {
            start = 8;
        } else {
            return url;
        }
        int end = url.length();
        for (int i = start; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        return server + url.substring(end);
    }

    /**
     * Does the same on each OkHttp request.
     */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String url = request.url().toString();
                String rewritten = rewrite(url);
                if (!url.equals(rewritten)) {
                    HttpUrl httpUrl = HttpUrl.parse(rewritten);
                    if (httpUrl != null) {
                        request = request.newBuilder().url(httpUrl).build();
                    }
                }
                return chain.proceed(request);
            }
        };
    }
}

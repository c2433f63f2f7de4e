package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils' HttpRequest; only its HttpMethod names are used (HttpUtils.send).
 */
public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}

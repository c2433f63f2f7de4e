/*
 * Builds a URL query string from a map, joining entries in the map's iteration order. Values are
 * URL-encoded as UTF-8; keys are appended as they are.
 */
package com.lornevik.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Query strings from parameter maps.
 */
public class HttpUtils {

    /**
     * "k1=v1&k2=v2" with url-encoded values; a null value is sent as "".
     */
    public static String transToUrlString(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // '&' goes before every entry except the first: {a=1, b="x y"} gives "a=1&b=x+y".
            if (builder.length() > 0) {
                builder.append('&');
            }
            Object value = entry.getValue();
            builder.append(entry.getKey()).append('=').append(encode(value == null ? "" : value.toString()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard Java charset, so this fallback is not expected to run.
            return value;
        }
    }
}

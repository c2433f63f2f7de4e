/*
 * Rewrites each outgoing request so that it carries the common parameters in popParams, without
 * overriding any parameter of the same name the request already has. It then hands the subclass
 * the builder and a map of all the parameters, so the subclass can add its own. intercept() picks
 * where they go by body type. A form body, or an empty untyped POST turned into a form, gets form
 * fields. A multipart body gets form-data parts. Every other request gets query parameters. When
 * showUrl is set, the rewritten request is logged before it proceeds.
 */
package com.lornevik.retrofit2.interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Adds the common ("pop") parameters to every request and lets the subclass append its own
 * (operatorId, token ...) after them: into a form body, a multipart body, or, for any other
 * request, the URL's query. The subclass gets all parameters the request carries, its own and the
 * common ones, in oldParamsMap.
 */
public abstract class RequestInterceptor implements Interceptor {
    private static final String TAG = "RequestInterceptor";

    /**
     * Logs each request's final URL (and form parameters) when true.
     */
    protected boolean showUrl;

    /**
     * Never null, since setPopParams replaces a null with an empty map. Every request through this
     * interceptor reads it.
     */
    private HashMap<String, String> popParams = new HashMap<>();

    public void setPopParams(HashMap<String, String> popParams) {
        this.popParams = popParams == null ? new HashMap<String, String>() : popParams;
    }

    public abstract void putExtraParamsToFromBody(FormBody.Builder formBodyBuilder, HashMap<String, String> oldParamsMap);

    public abstract void putExtraParamsToMulFormBody(MultipartBody.Builder builder, HashMap<String, String> oldParamsMap);

    public abstract void putExtraParamsToUrl(StringBuilder urlBuilder, HashMap<String, String> oldParamsMap);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // The form check comes first, so a form body never reaches the other branches. A POST
        // whose body has a type or a length falls through to the query branch.
        if (body instanceof FormBody || (body != null && isEmptyPost(request, body))) {
            request = withFormBody(request, body instanceof FormBody ? (FormBody) body : null);
        } else if (body instanceof MultipartBody) {
            request = withMultipartBody(request, (MultipartBody) body);
        } else {
            request = withQuery(request);
        }
        if (showUrl) {
            Log.i(TAG, request.method() + " " + request.url() + formText(request.body()));
        }
        return chain.proceed(request);
    }

    /**
     * A POST without parameters (an empty body of no type) becomes a form with the common ones.
     */
    private static boolean isEmptyPost(Request request, RequestBody body) throws IOException {
        // Both a null contentType() and a length of 0 are required; a POST with a JSON body, for
        // example, is left as is and gets query parameters.
        return "POST".equals(request.method()) && body.contentType() == null && body.contentLength() == 0;
    }

    private Request withFormBody(Request request, FormBody oldBody) {
        HashMap<String, String> params = new HashMap<>(popParams);
        FormBody.Builder builder = new FormBody.Builder();
        // Common fields are added first, skipping any name the form already has, so the request's
        // own value wins. For example, popParams {v=1} with form {v=2} give a single v=2.
        for (Map.Entry<String, String> entry : popParams.entrySet()) {
            if (oldBody == null || !hasName(oldBody, entry.getKey())) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (oldBody != null) {
            for (int i = 0; i < oldBody.size(); i++) {
                // Fields are copied still encoded so they are not encoded twice. The map gets the
                // decoded values, which overwrite common values of the same name.
                builder.addEncoded(oldBody.encodedName(i), oldBody.encodedValue(i));
                params.put(oldBody.name(i), oldBody.value(i));
            }
        }
        putExtraParamsToFromBody(builder, params);
        return request.newBuilder().method(request.method(), builder.build()).build();
    }

    private static boolean hasName(FormBody body, String name) {
        for (int i = 0; i < body.size(); i++) {
            if (body.name(i).equals(name)) {
                return true;
            }
        }
        return false;
    }

    private Request withMultipartBody(Request request, MultipartBody oldBody) throws IOException {
        HashMap<String, String> params = new HashMap<>(popParams);
        // Keeps the original multipart type, which a new builder would otherwise set to mixed.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(oldBody.type());
        HashSet<String> partNames = new HashSet<>();
        for (MultipartBody.Part part : oldBody.parts()) {
            builder.addPart(part);
            String name = textPartName(part);
            if (name != null) {
                partNames.add(name);
                Buffer buffer = new Buffer();
                // Writes a text part's body into a buffer to read its value for the map; file
                // parts are copied but never read.
                part.body().writeTo(buffer);
                params.put(name, buffer.readUtf8());
            }
        }
        for (Map.Entry<String, String> entry : popParams.entrySet()) {
            if (!partNames.contains(entry.getKey())) {
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        putExtraParamsToMulFormBody(builder, params);
        return request.newBuilder().method(request.method(), builder.build()).build();
    }

    /**
     * The field name of a plain form-data part; null for a file part or a part of another kind.
     */
    private static String textPartName(MultipartBody.Part part) {
        if (part.headers() == null) {
            return null;
        }
        String disposition = part.headers().get("Content-Disposition");
        // A filename marks a file part, and a non-text content type marks another binary part;
        // neither is read as a parameter.
        if (disposition == null || disposition.contains("filename=")) {
            return null;
        }
        MediaType type = part.body().contentType();
        if (type != null && !"text".equals(type.type())) {
            return null;
        }
        int start = disposition.indexOf("name=\"");
        if (start < 0) {
            return null;
        }
        // Skips the six characters of name=" to reach the field name; for example, form-data;
        // name="token" gives token.
        start += 6;
        int end = disposition.indexOf('"', start);
        return end < 0 ? null : disposition.substring(start, end);
    }

    private Request withQuery(Request request) {
        HttpUrl url = request.url();
        HashMap<String, String> params = new HashMap<>(popParams);
        for (int i = 0; i < url.querySize(); i++) {
            params.put(url.queryParameterName(i), url.queryParameterValue(i));
        }
        HttpUrl.Builder base = url.newBuilder();
        for (Map.Entry<String, String> entry : popParams.entrySet()) {
            // Existing query names win; a common parameter is added only when the URL lacks that
            // name.
            if (!url.queryParameterNames().contains(entry.getKey())) {
                base.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder urlBuilder = new StringBuilder(base.build().toString());
        // Makes sure the text has a query start for the subclass to append to. A ?& that appears
        // when the query was empty is collapsed to ? below.
        if (urlBuilder.indexOf("?") < 0) {
            urlBuilder.append('?');
        }
        HashMap<String, String> oldParamsMap = new HashMap<>(params);
        putExtraParamsToUrl(urlBuilder, oldParamsMap);
        HttpUrl newUrl = HttpUrl.parse(urlBuilder.toString().replace("?&", "?"));
        // If the subclass leaves text that HttpUrl cannot parse, the request goes on with its
        // original URL and without the common parameters.
        return newUrl == null ? request : request.newBuilder().url(newUrl).build();
    }

    private static String formText(RequestBody body) {
        if (!(body instanceof FormBody)) {
            return "";
        }
        FormBody form = (FormBody) body;
        StringBuilder builder = new StringBuilder(" {");
        for (int i = 0; i < form.size(); i++) {
            builder.append(i == 0 ? "" : "&").append(form.name(i)).append('=').append(form.value(i));
        }
        return builder.append('}').toString();
    }
}

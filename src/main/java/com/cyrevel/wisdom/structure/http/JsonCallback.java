package com.cyrevel.wisdom.structure.http;

/**
 * The callback the HttpClientManager screens use; it reads replies as BaseCallback does
 * (new JsonCallback&lt;X&gt;(false) shows no network toast).
 */
public abstract class JsonCallback<T> extends BaseCallback<T> {

    public JsonCallback() {
        super();
    }

    public JsonCallback(boolean showNetError) {
        super(showNetError);
    }
}

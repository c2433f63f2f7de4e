package com.zenvetix.http.basis.callback;

/**
 * Gets the data of a successful BaseRemoteDataSource request; failures are shown by the view
 * model.
 */
public interface RequestCallback<T> {
    void onSuccess(T data);
}

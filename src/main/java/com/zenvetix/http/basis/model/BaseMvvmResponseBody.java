package com.zenvetix.http.basis.model;

import com.cyrevel.wisdom.structure.http.response.BaseResponse;

/**
 * Reply envelope of the MVVM data sources; the same as the app's BaseResponse (resultCode,
 * message, data).
 */
public class BaseMvvmResponseBody<T> extends BaseResponse<T> {
}

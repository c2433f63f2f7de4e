package com.tencent.android.tpush;

/**
 * Stand-in for XG push's XGIOperateCallback: how a (un)registration with the push service ended.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}

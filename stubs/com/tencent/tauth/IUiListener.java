package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's IUiListener: how a QQ login or share ends.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

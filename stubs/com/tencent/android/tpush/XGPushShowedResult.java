package com.tencent.android.tpush;

/**
 * Stand-in for XG push's XGPushShowedResult: a notification the push service showed.
 */
public class XGPushShowedResult {

    private final String title;
    private final String content;

    public XGPushShowedResult(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult{title=" + title + ", content=" + content + "}";
    }
}

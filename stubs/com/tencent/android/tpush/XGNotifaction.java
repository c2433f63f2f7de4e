package com.tencent.android.tpush;

/**
 * Stand-in for XG push's XGNotifaction: a notification the push service hands to the app before
 * showing it.
 */
public class XGNotifaction {

    private final String title;
    private final String content;
    private final String customContent;

    public XGNotifaction(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}

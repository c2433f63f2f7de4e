/*
 * Five callbacks for a screen: progress text, a loading dialog, dismissal, success, and a list of
 * image strings.
 */
package com.cyrevel.wisdom.structure.user.view;

import java.util.List;

public interface FeedBackView {
    public void showProgress(String p);
    public void showLoadingDialog();
    void dismiss();
    void showSuccess();
    void showImage(List<String> image);
}

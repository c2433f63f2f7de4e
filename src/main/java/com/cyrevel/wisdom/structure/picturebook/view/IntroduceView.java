/*
 * Callbacks through which a picture-book introduction screen gets its score, download button state
 * and progress, file presence, dub score, reading time, the book itself and whether it is
 * collected.
 */
package com.cyrevel.wisdom.structure.picturebook.view;

import com.cyrevel.wisdom.bean.PictureBookBean;

public interface IntroduceView {
    void showScore(float score);

    void setDownloadCanClick(boolean download);

    void setDownloadButtonTag(int buttonTag);

    void setFileExist(boolean success);

    void showDownloadViewState(boolean success, String progress);

    void setDubScore(String dubScore);

    void read(String readTime);

    void showView(PictureBookBean bean);

    void setCollectState(boolean isCollected);

}

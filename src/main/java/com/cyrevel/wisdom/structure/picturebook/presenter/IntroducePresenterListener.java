/*
 * Callbacks between a book's introduction model and its presenter: download control, progress and
 * unzip results, collect state, book detail and config, and opening a book file to read.
 */
package com.cyrevel.wisdom.structure.picturebook.presenter;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PictureBookBean;

public interface IntroducePresenterListener {
    void download();

    boolean checkFileExist();

    void pause();

    /**
     * Progress form with byte counts and a finished flag; the int overload below reports a
     * download state code instead.
     */
    void onDownloadState(boolean finish, boolean hasError, long totalSize,
                         long currentSize);

    void onUnZipSuccess();

    void downloadSuccess();

    void initBook();

    void downloadError();

    void onDownloadState(int state);

    void onUnZipError();

    void onGetCollectState(boolean isCollect);

    void onGetPictureBean(PictureBookBean pictureBookBean);

    void onGetPictureBookConfig(ImageBookConfigBean pictureBookConfig);

    void read(String fileName);

    void onRequestParentReadSuccess();

    void onRequestParentReadError();
}

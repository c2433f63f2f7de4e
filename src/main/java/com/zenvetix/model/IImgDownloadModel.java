/*
 * Reports whether ImgDownloadModel's upload of a work succeeded or failed.
 */
package com.zenvetix.model;

public interface IImgDownloadModel {
    void saveSuccess();

    void saveFail();
}

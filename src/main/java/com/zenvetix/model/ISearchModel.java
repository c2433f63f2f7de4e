/*
 * Listener contract that receives hot books and keyword search results, both as lists of picture
 * books.
 */
package com.zenvetix.model;

import com.cyrevel.wisdom.bean.PictureBookBean;

import java.util.List;

public interface ISearchModel {
    void getHotBook(List<PictureBookBean> showBeans);
    void getBookListByKey(List<PictureBookBean> showBeans);
}

/*
 * Screen operations the bookshelf presenter calls: the loading dialog, a page indicator (count and
 * selected index) and a book list shown from a start index.
 */
package com.cyrevel.wisdom.structure.shelf;

import com.cyrevel.wisdom.bean.PictureBookBean;

import java.util.List;

public interface BookShelfView2 {
    void showBookList(List<PictureBookBean> itemInfoList, int startIndex, boolean isLocalShow);

    void showLoadingDialog();

    void dismissLoadingDialog();

    void removeBookListViewAndGlide();

    void showBookGlide(int pageNum, int pageIndex);

    void setPageChecked(int pageIndex);

}

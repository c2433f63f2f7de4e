/*
 * Callbacks through which the bookshelf model reports list, uncollect and delete results. The
 * boolean on list results tells the local list from the collected one.
 */
package com.cyrevel.wisdom.structure.shelf;

import com.cyrevel.wisdom.bean.PictureBookBean;

import java.util.List;

public interface BookShelfPresenterListener2 {

    void onQueryBookListSuccess(List<PictureBookBean> list, boolean isLocalShow);

    void onQueryLocalError();

    void onQueryCollectError(String result);

    void onUpdateCollectSuccess(boolean isCollect, int position);

    void onUpdateCollectError(String msg);

    void onDeleteLocalBookSuccess(int position);

    void onDeleteLocalBookError();

}

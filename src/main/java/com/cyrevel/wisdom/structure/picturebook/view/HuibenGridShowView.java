/*
 * Callbacks through which a picture-book grid screen gets its loading state, a book-list load
 * failure, grade catalog entries, series lists and change or refresh notices.
 */
package com.cyrevel.wisdom.structure.picturebook.view;

import com.cyrevel.wisdom.structure.picturebook.bean.NewCatalogGrade;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;

import java.util.ArrayList;
import java.util.List;

public interface HuibenGridShowView {
    void showLoading(boolean loading);

    void onGetBookListError();

    void notifyBookListChanged();

    void showCatalogGrad(ArrayList<NewCatalogGrade> catalogGrades);

    void showSeriesList(List<SeriesBean> mSeriesList);

    void notifyFreshOk();
}

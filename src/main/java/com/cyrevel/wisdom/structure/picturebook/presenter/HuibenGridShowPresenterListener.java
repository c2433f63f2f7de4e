/*
 * Callbacks through which the grid model returns catalog, book-list and series results to its
 * presenter. The catalog, book-list and series requests each have a success callback and an error
 * callback.
 */
package com.cyrevel.wisdom.structure.picturebook.presenter;

import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.structure.picturebook.bean.NewCatalogGrade;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;

import java.util.ArrayList;

public interface HuibenGridShowPresenterListener {
    //catalog
    void onGetCatalogGradeError();

    void onGetCatalogGradeSuccess(ArrayList<NewCatalogGrade> catalogGrade);

    //book type
    void onGetBookListSuccess(ArrayList<PictureBookBean> pictureBookBeans, ArrayList<PictureBookAlbumBean> pictureBookAlbumBeans, int pageNum,int total);

    void onGetBookListError();

    //series
    void onGetSeriesListA(ArrayList<SeriesBean> series);

    /**
     * Unlike onGetSeriesListA, which supplies the series rows at the top of the grid, this
     * delivers the full series listing.
     */
    void onGetSeriesList(ArrayList<SeriesBean> series);

    void onGetSeriesListError(String msg);
}

/*
 * Drives a paged grid of picture books for one type, passing requests to a model and rebuilding
 * the shared mBookList from the model's callbacks. queryBookList picks which model queries to
 * fire. onGetSeriesListA and onGetBookListSuccess fill the list with series entries at the top,
 * then albums, then books, and tell the view to redraw. State kept between calls shapes later
 * requests: the catalog filter from onShowBookList, the series flag, the last page number and the
 * end-of-data flag. initData or getBookList must run before a book-list response arrives, because
 * that callback writes into mBookList.
 */
package com.cyrevel.wisdom.structure.picturebook.presenter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.structure.listener.FloatListener;
import com.cyrevel.wisdom.structure.picturebook.adapter.HuibenGridShowSelectTypeAdapter;
import com.cyrevel.wisdom.structure.picturebook.bean.IHuiBeanGridBean;
import com.cyrevel.wisdom.structure.picturebook.bean.NewCatalogGrade;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;
import com.cyrevel.wisdom.structure.picturebook.model.HuibenGridShowModel;
import com.cyrevel.wisdom.structure.picturebook.view.HuibenGridShowView;
import com.cyrevel.wisdom.structure.utils.AnimUtils;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class HuibenGridShowPresenter implements HuibenGridShowPresenterListener {
    private HuibenGridShowView mView;
    private HuibenGridShowModel mModel;
    private String mType;
    private List<IHuiBeanGridBean> mBookList;
    private boolean isClickEnsure;
    private boolean isClickCancel;
    private ArrayList<SeriesBean> series;
    private Activity mActivity;
    private boolean isSeries;
    /**
     * Starts at 1 and is overwritten with the page number reported by each successful book-list
     * response; loadNextPage asks for this value plus one.
     */
    private int pageNum = 1;
    private List<SeriesBean> mSeriesBeanList;
    private String mGrade;
    private ArrayList<NewCatalogGrade> mCatalogGrade;
    /**
     * Set when a response carries no books and cleared when one does; while set, loadNextPage only
     * shows a toast and issues no request.
     */
    private boolean hasLoadOver;
    private String mSeriesId;
    private String isFree;
    private String mCatalogId;

    /**
     * The view is cast to Activity, so it must be an Activity that implements HuibenGridShowView
     * or construction throws ClassCastException.
     */
    public HuibenGridShowPresenter(HuibenGridShowView view) {
        mActivity = (Activity) view;
        mView = view;
        mModel = new HuibenGridShowModel(this);
    }

    public void initData(String type) {
        this.mType = type;
        if (mBookList == null)
            mBookList = new ArrayList<>();
    }

    /**
     * The catalog is cached after the first success, and later calls replay it to the view without
     * a request; onGetCatalogGradeError clears the cache so the next call queries again.
     */
    public void queryCatalog() {
        if (mCatalogGrade == null) {
            mModel.queryCatalog(mType);
        } else {
            onGetCatalogGradeSuccess(mCatalogGrade);
        }
    }

    /**
     * isClickEnsure shows the loading view for one request only and is then reset. In series mode
     * only the series query runs. Otherwise page 1 fires two model calls, whose results come back
     * separately through onGetSeriesListA and onGetBookListSuccess.
     */
    public void queryBookList(int page) {
        if (isClickEnsure) {
            isClickEnsure = false;
            mView.showLoading(true);
        }
        if (isSeries) {
            mModel.querySeriesBookList(mType, page);
        } else {
            if (page == 1) {
                //先查系列绘本，在显示普通列表
                mModel.querySeriesBookList(mType, page);
            }
            mModel.queryBookList(mType, mCatalogId, page);
        }
    }

    @Override
    public void onGetCatalogGradeError() {
        mCatalogGrade = null;
    }

    @Override
    public void onGetCatalogGradeSuccess(ArrayList<NewCatalogGrade> catalogGrade) {
        mCatalogGrade = catalogGrade;
        mView.showCatalogGrad(catalogGrade);
    }

    @Override
    public void onGetBookListSuccess(ArrayList<PictureBookBean> pictureBookBeans, ArrayList<PictureBookAlbumBean> pictureBookAlbumBeans, int pageNum,int total) {
        mView.showLoading(false);
        // The page stored here is the base for the next loadNextPage.
        HuibenGridShowPresenter.this.pageNum = pageNum;
        if (pictureBookBeans != null && pictureBookAlbumBeans != null) {
            if (HuibenGridShowPresenter.this.pageNum == 1) {
                //如果是第一页，清空一次
                mBookList.removeAll(mBookList);
                //先添加系列
                if (series != null && series.size() > 0) {
                    // With 8 series, subList(0, 5) adds items 0 to 4 and then a placeholder
                    // SeriesBean(2), giving 6 slots. With exactly 5, all five are added and there
                    // is no placeholder.
                    if (series.size() >= 6) {
                        mBookList.addAll(series.subList(0, 5));
                        SeriesBean seriesBean = new SeriesBean(2);
                        seriesBean.setSeriesName("更多系列");
                        mBookList.add(seriesBean);
                    } else {
                        mBookList.addAll(series);
                    }
                }
                if (pictureBookAlbumBeans != null && pictureBookAlbumBeans.size() > 0) {
                    mBookList.addAll(pictureBookAlbumBeans);
                }
            }
            // An empty page marks the end of the data; the toast differs between an empty first
            // page and running out on a later page.
            if (pictureBookBeans.size() == 0) {
                hasLoadOver = true;
                if (pageNum == 1) {
                    ToastUtils.show("没有绘本");
                } else {
                    ToastUtils.show("已经加载全部书本了");
                }
            } else {
                hasLoadOver = false;
                mBookList.addAll(pictureBookBeans);
            }
        } else {
            mBookList.addAll(series);
        }
        // Reached on every path, so the view redraws even when nothing was added.
        mView.notifyBookListChanged();
    }

    @Override
    public void onGetBookListError() {
        mView.showLoading(false);
        // On error only the loading and refresh indicators are stopped; mBookList keeps its old
        // contents.
        mView.notifyFreshOk();
    }

    @Override
    public void onGetSeriesListA(ArrayList<SeriesBean> list) {
        this.series = list;
        // Series replace the series at the top of the list here only if the book list already has
        // entries. Otherwise page 1 of the book list adds them from series. The same 5 + "更多系列"
        // cap applies.
        if (mBookList != null && mBookList.size() != 0) {
            // Walks backwards so that removing an index does not shift entries that are still to
            // be checked.
            for (int i = mBookList.size() - 1; i >= 0; i--) {
                if (mBookList.get(i) instanceof SeriesBean) {
                    mBookList.remove(i);
                }
            }
            if (list != null && list.size() > 0) {
                if (list.size() >= 6) {
                    // Series are inserted at index 0 ahead of the albums and books. For example, 7
                    // series insert items 0 to 4 and put the placeholder at index 5.
                    mBookList.addAll(0, list.subList(0, 5));
                    SeriesBean seriesBean = new SeriesBean(2);
                    seriesBean.setSeriesName("更多系列");
                    mBookList.add(5, seriesBean);
                } else {
                    mBookList.addAll(0, list);
                }
            }
            mView.notifyBookListChanged();
        }
    }

    @Override
    public void onGetSeriesList(ArrayList<SeriesBean> series) {
        if (series != null && series.size() != 0) {
            mSeriesBeanList = series;
            mView.showSeriesList(mSeriesBeanList);
        } else {
            ToastUtils.show("未查询到系列绘本");
        }
    }

    @Override
    public void onGetSeriesListError(String msg) {
        ToastUtils.show(msg);
    }

    public List<IHuiBeanGridBean> getBookList() {
        if (mBookList == null)
            mBookList = new ArrayList<>();
        return mBookList;
    }

    public void freshBookList() {
        queryBookList(1);
    }

    /**
     * Called for paging; once hasLoadOver is set, the view's refresh is ended here because no
     * response will arrive to end it.
     */
    public void loadNextPage() {
        if (hasLoadOver) {
            ToastUtils.show("已经加载全部书本了");
            mView.notifyFreshOk();
        } else {
            queryBookList(pageNum + 1);
        }
    }

    /**
     * Sets the pivot to the top centre and tilts the view 10 degrees, then returns an unstarted
     * animator. It runs forward and back for 1500 ms each way forever, so the caller must start
     * and later cancel it.
     */
    public ValueAnimator getAnimAndSetSelectView(final ScaleImageView selectView, int selectViewWidth, FloatListener listener) {
        selectView.setPivotX(selectViewWidth * 0.5f);
        selectView.setPivotY(0f);
        selectView.setRotation(10);
        ValueAnimator anim = AnimUtils.getAccelerateDecelerateInterpolatorAnim(listener);
        anim.setDuration(1500);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        return anim;
    }

    /**
     * Same endless reversing animator as above, but with a 2500 ms period and no view setup.
     */
    public ValueAnimator getAnimAndSetBallView(FloatListener listener) {
        ValueAnimator anim = AnimUtils.getAccelerateDecelerateInterpolatorAnim(listener);
        anim.setDuration(2500);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        return anim;
    }


    /**
     * Ignored in series mode. The ids of the non-null adapters are joined with commas, empty ids
     * are skipped and the trailing comma is dropped. For example, level "3", subject "" and author
     * "7" give "3,7". If all four adapters are null, no query runs. If some are present but every
     * id is empty, mCatalogId becomes "" and page 1 is queried with that empty filter.
     */
    public void onShowBookList(HuibenGridShowSelectTypeAdapter adapter_level,
                               HuibenGridShowSelectTypeAdapter adapter_subject,
                               HuibenGridShowSelectTypeAdapter adapter_author,
                               HuibenGridShowSelectTypeAdapter adapter_series) {
        if (isSeries) {
            return;
        }
        // This can only be true when all four adapters are null, since each non-null branch below
        // clears it anyway.
        boolean cannotOperation = adapter_level == null
                && adapter_subject == null
                && adapter_author == null
                && adapter_series == null;
        StringBuffer stringBuffer = new StringBuffer();
        if (adapter_level != null) {
            String id = adapter_level.getType().getId();
            if (!TextUtils.isEmpty(id)) {
                stringBuffer.append(id + ",");
            }
            cannotOperation = false;
        }
        if (adapter_subject != null) {
            String id = adapter_subject.getType().getId();
            if (!TextUtils.isEmpty(id)) {
                stringBuffer.append(id + ",");
            }
            cannotOperation = false;
        }
        if (adapter_author != null) {
            String id = adapter_author.getType().getId();
            if (!TextUtils.isEmpty(id)) {
                stringBuffer.append(id + ",");
            }
            cannotOperation = false;
        }
        if (adapter_series != null) {
            String id = adapter_series.getType().getId();
            if (!TextUtils.isEmpty(id)) {
                stringBuffer.append(id + ",");
            }
            cannotOperation = false;
        }
        if (!cannotOperation) {
            if (stringBuffer.length() != 0) {
                mCatalogId = stringBuffer.substring(0, stringBuffer.length() - 1);
            } else {
                mCatalogId = stringBuffer.toString();
            }
            queryBookList(1);
        }
    }

    public void setSeries(boolean series) {
        isSeries = series;
    }

    /**
     * Reloads from page 1; whether that loads series or books depends on isSeries.
     */
    public void onClickSeries() {
        queryBookList(1);
    }

    public boolean isSeries() {
        return isSeries;
    }

    public void setSeriesId(String mSeriesId) {
        this.mSeriesId = mSeriesId;
    }

    /**
     * The result arrives in onGetSeriesList, or in onGetSeriesListError on failure.
     */
    public void queryMoreSeries() {
        mModel.querySeriesList(mType);
    }

    public void setIsClickEnsure(boolean isClickEnsure) {
        this.isClickEnsure = isClickEnsure;
    }

    public void setIsClickCancel(boolean isClickCancel) {
        this.isClickCancel = isClickCancel;
    }

    public boolean isClickCancel() {
        return isClickCancel;
    }

}

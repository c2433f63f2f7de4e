/*
 * Runs picture-book search for the current user: a hot-book list for a key, and a paged keyword
 * search. The hot-list request keeps its Disposable in a field. Each keyword search disposes it
 * first, so a late hot-list response cannot reach the listener after a search has started. Keyword
 * results also update the public pageNo field and show a toast when a page is empty. Both requests
 * are bound to the Lifecycle passed in, and both report through ISearchModel, with null meaning no
 * result.
 */
package com.zenvetix.model;

import android.arch.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.DataResponseCallback;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.RequestUtil;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchModel {
    private Lifecycle lifecycle;
    private PictureBookApi retrofitService;
    /**
     * This holds the subscription from the latest querySearchHotList call. It is never reset to
     * null, so a later dispose() may run on a subscription that has already ended.
     */
    private Disposable disposable;
    private ISearchModel iSearchModel;
    /**
     * This is the page number the server echoed back for the last successful keyword search.
     * Callers read it to pick the next page.
     */
    public int pageNo;

    public SearchModel(Lifecycle lifecycle, ISearchModel iSearchModel) {
        this.lifecycle = lifecycle;
        retrofitService = HttpClientManager.getInstance().getService();
        this.iSearchModel = iSearchModel;
    }

    public void querySearchHotList(String searchKey) {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        // Always asks for page 1 with 10 items, so only the top ten hot books are shown.
        retrofitService.querySearchHotList(userModule.getUserId(), userModule.getUserType(), userModule.getSchoolId(), searchKey, 1, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new Observer<BaseResponse<NewPictureBookBean.BookInfosBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is stored so queryBookListByKey can cancel this request.
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<NewPictureBookBean.BookInfosBean> resultBean) {
                        // A null response or null data is reported as getHotBook(null), the same
                        // as an error.
                        if (resultBean != null && resultBean.getData() != null) {
                            iSearchModel.getHotBook(resultBean.getData().getList());
                        } else {
                            iSearchModel.getHotBook(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        iSearchModel.getHotBook(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void queryBookListByKey(int pageNumberTemp, String lastSearchKey, String searchKey) {
        // Stops any pending hot-list delivery, so that it does not overwrite the search results.
        if (disposable != null) {
            disposable.dispose();
        }
        UserModule userModule = WisDomApplication.getInstance().getUserModule();

        // Both the previous key and the current key are sent, with a page size of 20.
        RequestUtil.request(retrofitService.queryBookListByKey(userModule.getUserId(), userModule.getUserType(), userModule.getSchoolId(), lastSearchKey, searchKey, pageNumberTemp, 20), lifecycle, new DataResponseCallback() {
            @Override
            public void onSuccess(BaseResponse resultBean) {
                NewPictureBookBean.BookInfosBean bookInfosBean = (NewPictureBookBean.BookInfosBean) resultBean.getData();
                if (bookInfosBean != null) {
                    List<PictureBookBean> bookInfosBeanList = bookInfosBean.getList();
                    pageNo = bookInfosBean.getPageNum();
                    if (bookInfosBeanList == null || bookInfosBeanList.size() == 0) {
                        // Picks the empty-result toast by page. On page 1 the message suggests
                        // trying another word. On a later page, such as page 3, it says there are
                        // no more books. The list, possibly empty, is still passed on afterwards.
                        if (pageNo == 1) {
                            ToastUtils.show("没有找到绘本呢，换一个试试吧");
                        } else {
                            ToastUtils.show("没有更多绘本了!");
                        }
                    }
                    iSearchModel.getBookListByKey(bookInfosBean.getList());
                } else {
                    // With no data object at all, pageNo keeps its old value, and the first-page
                    // toast is shown whatever page was requested.
                    iSearchModel.getBookListByKey(null);
                    ToastUtils.show("没有找到绘本呢，换一个试试吧");
                }
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtils.show(message);
                iSearchModel.getBookListByKey(null);

            }
        });
    }
}

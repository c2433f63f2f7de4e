/*
 * Loads the picture-book catalogue, book lists and series lists from the server for a grid screen,
 * and hands each result or failure to the presenter given at construction. The user, school, class
 * and user-type values are read once when the model is built and sent with the book-list request.
 * Book-list requests share one stored Call: each new query cancels the one before it, so only the
 * latest page request stays live. The other queries are enqueued straight away, and their
 * callbacks go only to the presenter.
 */
package com.cyrevel.wisdom.structure.picturebook.model;

import android.text.TextUtils;
import android.util.Log;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.NewCatalogGrade;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;
import com.cyrevel.wisdom.structure.picturebook.bean.NewSeriesBean;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.picturebook.presenter.HuibenGridShowPresenterListener;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;

import retrofit2.Call;

public class HuibenGridShowModel {
    private static final String TAG = "HuibenGridShowModel";
    /**
     * These user values are read once in the constructor, so an existing instance keeps sending
     * the values that were current when it was built.
     */
    private String mUserId;
    private String mSchoolId;
    private String mClassId;
    private String userType;
    private RetrofitService retrofit;
    private HuibenGridShowPresenterListener mPresenter;

    public HuibenGridShowModel(HuibenGridShowPresenterListener presenter) {
        mUserId = UserModelManger.getInstance().getUserId();
        mSchoolId = UserModelManger.getInstance().getUserModel().getSchoolId();
        // Adding an empty string turns the class id into the text form that queryBookListNew
        // takes.
        mClassId = UserModelManger.getInstance().getUserModel().getClassId() + "";
        userType = UserModelManger.getInstance().getUserModel().getUserType();
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        mPresenter = presenter;
    }

    /**
     * Maps "Chinese", "English" and "school" to the book types "1", "2" and "3". Any other key is
     * sent unchanged as the book type.
     */
    public void queryCatalog(String requestKey) {
        String requestBookType = requestKey;
        String type = null;
        if (TextUtils.equals("Chinese", requestKey)) {
            requestBookType = "1";
        } else if (TextUtils.equals("English", requestKey)) {
            requestBookType = "2";
        } else if (TextUtils.equals("school", requestKey)) {
            requestBookType = "3";
            // The school id is sent as the second argument only for the "school" key. For every
            // other key it stays null.
            type = mSchoolId;
        }

        retrofit.queryCatalogGradeList(requestBookType, type).enqueue(new BaseCallback<NewBaseResponse<ArrayList<NewCatalogGrade>>>() {
            @Override
            public void onSuccess(NewBaseResponse<ArrayList<NewCatalogGrade>> data) {
                mPresenter.onGetCatalogGradeSuccess(data.getData());
            }

            @Override
            public void onFailed(int code, String ex) {
                mPresenter.onGetCatalogGradeError();
                // The toast shows the failure message after the presenter has been told about the
                // error.
                ToastUtils.show(ex);
            }
        });
    }

    /**
     * Holds the latest book-list request. queryBookList sets it before queryBook enqueues it, and
     * the next queryBookList cancels it.
     */
    Call<NewBaseResponse<NewPictureBookBean>> call = null;

    public void queryBookList(String type, String firstId, int currentPage) {
        // Any previous call that is not cancelled yet is cancelled, even if it was already
        // enqueued. Retrofit marks a call as executed as soon as it is enqueued.
        if (call != null) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }

        // An unmatched or null type stays 0. The mapping here takes the same three keys as
        // queryCatalog but turns them into ints.
        int requestType = 0;
        if (TextUtils.equals(type, "school")) {
            requestType = 3;
        } else if (TextUtils.equals(type, "Chinese")) {
            requestType = 1;
        } else if (TextUtils.equals(type, "English")) {
            requestType = 2;
        }
        // Pages are fixed at 20 items. The page number is passed through from the caller as it is.
        call = retrofit.queryBookListNew(mUserId, requestType, mSchoolId, mClassId, firstId, userType, currentPage, 20);
        queryBook();
    }


    public void querySeriesBookList(String categoryId, int currentPage) {
        // Series pages are fetched with a fixed second argument of 1 and a page size of 20.
        retrofit.querySeriesBookList(categoryId, 1, currentPage, 20).enqueue(new BaseCallback<NewBaseResponse<NewSeriesBean>>(false) {
            @Override
            public void onSuccess(NewBaseResponse<NewSeriesBean> data) {


                ArrayList<NewSeriesBean.ListBean> datas = (ArrayList<NewSeriesBean.ListBean>) data.getData().getList();
                int pageSize = data.getData().getPageSize();
                int pageNum = data.getData().getPageNum();
                Log.i(TAG, "onSuccess: " + datas.size());

                // The presenter gets a new ArrayList holding a copy of the returned items.
                mPresenter.onGetSeriesListA(new ArrayList<>(datas));
            }

            @Override
            public void onFailed(int code, String ex) {
                mPresenter.onGetBookListError();
            }
        });
    }

    /**
     * Precondition: call must already be set, which queryBookList does just before calling this.
     */
    private void queryBook() {
        call.enqueue(new BaseCallback<NewBaseResponse<NewPictureBookBean>>(false) {
            @Override
            public void onSuccess(NewBaseResponse<NewPictureBookBean> data) {
                ArrayList<PictureBookBean> datas = (ArrayList<PictureBookBean>) data.getData().getBookInfos().getList();
                ArrayList<PictureBookAlbumBean> albumBeen = (ArrayList<PictureBookAlbumBean>) data.getData().getSeriesInfos();
                int pageSize = data.getData().getBookInfos().getPageSize();
                int pageNum = data.getData().getBookInfos().getPageNum();
                Log.i(TAG, "onSuccess: " + datas.size());
                // A missing series list becomes an empty list, so the presenter always gets a
                // non-null album list.
                if (albumBeen == null) {
                    albumBeen = new ArrayList<>();
                }
                mPresenter.onGetBookListSuccess(datas, albumBeen, pageNum, pageSize);
            }

            @Override
            public void onFailed(int code, String ex) {
                mPresenter.onGetBookListError();
            }
        });
    }

    public void querySeriesList(String firstId) {
        // Always asks for the first page of 20 series. querySeriesBookList is the method that
        // pages through them.
        retrofit.querySeriesBookList(firstId, 1, 1, 20).enqueue(new BaseCallback<NewBaseResponse<NewSeriesBean>>(false) {
            @Override
            public void onSuccess(NewBaseResponse<NewSeriesBean> data) {
                ArrayList<NewSeriesBean.ListBean> datas = (ArrayList<NewSeriesBean.ListBean>) data.getData().getList();
                mPresenter.onGetSeriesList(new ArrayList<>(datas));
            }

            @Override
            public void onFailed(int code, String ex) {
                // Unlike the book-list errors, this failure passes the server message on to the
                // presenter.
                mPresenter.onGetSeriesListError(ex);
            }
        });
    }

}

/*
 * Reads and changes the bookshelf data, either in the local database of downloaded picture books
 * or through the remote collection service, and reports each outcome to the listener given to the
 * constructor. The database and service handles are fetched once, at construction. A null database
 * handle leads to an error callback. A null service handle makes the remote methods return with no
 * callback at all. Remote calls use enqueue, so their results arrive later through the
 * BaseCallback methods, while local queries and deletes finish on the calling thread.
 */
package com.cyrevel.wisdom.structure.shelf;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.List;

public class BookShelfModel2 {
    private BookShelfPresenterListener2 mPresenter;
    private DbUtils dbUtils;
    private RetrofitService retrofitService;


    public BookShelfModel2(BookShelfPresenterListener2 presenter) {
        this.mPresenter = presenter;
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        retrofitService = RetrofitRequest.getInstance().getTestRetrofit();
    }


    /**
     * Loads every stored PictureBookBean ordered by downloadTime (the true flag asks xUtils for
     * descending order, so the newest downloads come first) and passes the list with true to mark
     * it as the local list.
     */
    public void queryLocalBook() {
        if (dbUtils == null) {
            mPresenter.onQueryLocalError();
        } else {
            Selector selector = Selector.from(PictureBookBean.class);
            selector.orderBy("downloadTime", true);
            try {
                List<PictureBookBean> downloadList = dbUtils.findAll(selector);
                mPresenter.onQueryBookListSuccess(downloadList, true);

            } catch (DbException e) {
                e.printStackTrace();
                mPresenter.onQueryLocalError();
            }
        }
    }

    public void queryCollectBook() {
        if (retrofitService != null) {
            UserModule userModule = WisDomApplication.getInstance().getUserModule();
            String userId = UserModelManger.getInstance().getUserId();
            // Only one request is made, with the fixed arguments 1 and 60. The presenter then
            // splits whatever list arrives into pages of six.
            retrofitService.queryUserCollectList(userId, userModule.getSchoolId(), userModule.getUserType(), 1, 60)
                    .enqueue(new BaseCallback<NewBaseResponse<NewPictureBookBean.BookInfosBean>>() {
                @Override
                public void onSuccess(NewBaseResponse<NewPictureBookBean.BookInfosBean> response) {
                    // False marks this as the collection list, so the presenter stores it apart
                    // from the local one.
                    mPresenter.onQueryBookListSuccess(response.getData().getList(), false);
                }

                @Override
                public void onFailed(int type, String error) {
                    mPresenter.onQueryCollectError(error);
                }
            });
        }
    }

    /**
     * The book id is sent as a string. The position is only carried through to the callback, so
     * the presenter can drop that entry from its cached list.
     */
    public void updateBookCollect(int bookId, final int position) {
        if (retrofitService != null) {
            UserModule userModule = WisDomApplication.getInstance().getUserModule();
            String userId = UserModelManger.getInstance().getUserId();
            retrofitService.updateBookCollect(userId, userModule.getSchoolId(), "" + bookId)
                    .enqueue(new BaseCallback<BaseResponse<Object>>() {
                @Override
                public void onSuccess(BaseResponse<Object> response) {
                    try {
                        // The response data is turned back into JSON text and its isCollect node
                        // is read, where 1 means collected. Any failure here only prints the stack
                        // trace, so the presenter gets no callback in that case.
                        boolean isCollect = GsonUtils.parseJsonGetNode(response.getData().toString(), "isCollect").getAsInt() == 1;
                        mPresenter.onUpdateCollectSuccess(isCollect, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int type, String error) {
                    mPresenter.onUpdateCollectError(error);
                }
            });
        }
    }

    public void deleteLocalBook(PictureBookBean bookBean, int bookId, int position) {
        if (dbUtils == null) {
            mPresenter.onDeleteLocalBookError();
        } else {
            WhereBuilder whereBuilder = WhereBuilder.b();
            // Rows are matched by id alone, so bookBean is used only to locate the files below.
            whereBuilder.and("id", "=", bookId);
            try {
                dbUtils.delete(PictureBookBean.class, whereBuilder);
                // Success is reported as soon as the row is gone, before the zip file and its
                // unpacked folder are removed from storage.
                mPresenter.onDeleteLocalBookSuccess(position);
                String zipPath = WisDomApplication.getInstance().getSDFileManager().getBookZipFile(bookBean);
                String unzipPath = WisDomApplication.getInstance().getSDFileManager().getBookZipFolder(bookBean);
                FileUtils.deleteFile(zipPath);
                FileUtils.deleteDirectory(unzipPath);
            } catch (DbException e) {
                e.printStackTrace();
                mPresenter.onDeleteLocalBookError();
            }
        }
    }

}

/*
 * Links the bookshelf view and model for two tabs, the local downloads and the remote collection
 * list, and keeps each tab's last list and current page. Every list result goes through
 * onQueryBookListSuccess, which stores the list, clamps that tab's page and asks the view to draw
 * the page indicator and the books from that page on. queryDownList and queryCollectList clear the
 * view, reset the other tab's page and start the query after a 600 ms Handler delay. Deletes and
 * uncollects remove the entry from the cached list and redraw, or re-query when the position is
 * out of range.
 */
package com.cyrevel.wisdom.structure.shelf;

import android.os.Handler;
import android.os.Message;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

public class BookShelfPresenter2 implements BookShelfPresenterListener2 {
    private BookShelfView2 mView;
    private BookShelfModel2 mModel;
    /**
     * Zero-based page of the local tab. It survives refreshes and is clamped when the list gets
     * shorter.
     */
    private int mLocalPage;
    private int mCollectPage;
    private List<PictureBookBean> mLocalPictureBookList;
    private List<PictureBookBean> mCollectPictureBookList;
    /**
     * Changed only when a result is drawn, so it names the tab whose list the view last showed.
     * Paging and deleting act on that tab.
     */
    private boolean isLocalShow = true;

    public BookShelfPresenter2(BookShelfView2 view) {
        this.mView = view;
        mModel = new BookShelfModel2(this);
    }

    public boolean isLocalShow() {
        return isLocalShow;
    }

    @Override
    public void onQueryBookListSuccess(List<PictureBookBean> bookList, boolean isLocalShow) {
        mView.dismissLoadingDialog();
        if (isLocalShow) {
            this.mLocalPictureBookList = bookList;
        } else {
            mCollectPictureBookList = bookList;
        }
        if (bookList == null || bookList.size() == 0) {
            if (isLocalShow) {
                ToastUtils.show(R.string.has_no_local_book_list);
            } else {
                ToastUtils.show(R.string.has_no_collect_book_list);
            }
            // An empty list gives zero pages and selected index -1, and an empty list is shown
            // from index 0.
            mView.showBookGlide(0, -1);
            this.isLocalShow = isLocalShow;
            mView.showBookList(new ArrayList<PictureBookBean>(), 0, isLocalShow);
        } else {
            int size = bookList.size();
            // Ceiling of size / 6. For example, 13 books give 2 + 1 = 3 pages and 12 books give
            // exactly 2.
            int pageSize = (size % 6 == 0) ? size / 6 : size / 6 + 1;
            int pageIndex = 0;
            // The page counter is picked by the tab this result belongs to.
            if (isLocalShow) {
                // Keeps the saved page valid after the list shrinks. For example, page 2 with a
                // list cut to 7 books (2 pages) becomes page 1, shown from index 6.
                if (mLocalPage >= pageSize) {
                    mLocalPage = pageSize - 1;
                }
                pageIndex = mLocalPage;
            } else {
                if (mCollectPage >= pageSize) {
                    mCollectPage = pageSize - 1;
                }
                pageIndex = mCollectPage;
            }

            mView.showBookGlide(pageSize, pageIndex);
            this.isLocalShow = isLocalShow;
            mView.showBookList(bookList, 6 * pageIndex, isLocalShow);
        }
    }

    @Override
    public void onQueryLocalError() {
        mView.dismissLoadingDialog();
        ToastUtils.show(R.string.query_no_local_book_list);

    }

    @Override
    public void onQueryCollectError(String result) {
        mView.dismissLoadingDialog();
        ToastUtils.show(result);
    }

    @Override
    public void onUpdateCollectError(String msg) {
        mView.dismissLoadingDialog();
        ToastUtils.show(msg);
    }

    @Override
    public void onUpdateCollectSuccess(boolean isCollect, int position) {
        // remove(int) drops the entry by index. The guard keeps an index beyond the cached list
        // from being used, and that case falls back to re-fetching the whole collection.
        if(mCollectPictureBookList!=null&&mCollectPictureBookList.size()>position){
            mCollectPictureBookList.remove(position);
            onQueryBookListSuccess(this.mCollectPictureBookList,this.isLocalShow);
            mView.dismissLoadingDialog();
        }else {
            queryCollectList();
        }
    }

    public void update(final int index) {
        if(isLocalShow){
            if(mLocalPictureBookList!=null){
                for (int i = 0; i < mLocalPictureBookList.size(); i++) {
                    PictureBookBean curBookBean = mLocalPictureBookList.get(i);

                }
            }
        }else {
            queryCollectList();
        }
    }

    @Override
    public void onDeleteLocalBookError() {
        ToastUtils.show(R.string.delete_local_book_error);
    }

    @Override
    public void onDeleteLocalBookSuccess(int position) {
        // Same pattern for the local tab: drop the cached entry and redraw, or reload from the
        // database if the position is not in the list.
        if(mLocalPictureBookList!=null&&mLocalPictureBookList.size()>position){
            mLocalPictureBookList.remove(position);
            onQueryBookListSuccess(mLocalPictureBookList,isLocalShow);
        }else {
            queryLocalBook();
        }
    }

    public void onCancelCollect(final int position) {

    }

    public void queryLocalBook() {
        mView.showLoadingDialog();
        mModel.queryLocalBook();
    }

    /**
     * Ignores a click on the page already shown. No range check is made here; changePage checks
     * bounds before calling.
     */
    public void onPageClick(int pageIndex) {
        List<PictureBookBean> curPageBookList = null;
        if (isLocalShow) {
            if (pageIndex == mLocalPage) {
                return;
            }
            mLocalPage = pageIndex;
            curPageBookList = mLocalPictureBookList;
        } else {
            if (pageIndex == mCollectPage) {
                return;
            }
            mCollectPage = pageIndex;
            curPageBookList = mCollectPictureBookList;
        }
        // A page starts at 6 * pageIndex, so page 2 begins with the seventh... actually the
        // thirteenth book (index 12).
        mView.showBookList(curPageBookList, 6 * pageIndex, isLocalShow);
        mView.setPageChecked(pageIndex);

    }

    public void queryDownList() {
        mView.showLoadingDialog();
        // Only the collection page is reset, so the collection tab opens on its first page next
        // time while the local page is kept.
        mCollectPage = 0;
        mView.removeBookListViewAndGlide();
        // The Handler delays the query by 600 ms after the view is cleared, and the query then
        // runs through queryLocalBook, which shows the dialog again.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                queryLocalBook();
            }
        }.sendEmptyMessageDelayed(0, 600);
    }

    public void queryCollectList() {
        mView.showLoadingDialog();
        mLocalPage = 0;
        mView.removeBookListViewAndGlide();
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mModel.queryCollectBook();
            }
        }.sendEmptyMessageDelayed(0, 600);
    }

    public void deleteBook(PictureBookBean bookBean, int bookId, final int position) {
        // A local delete removes the database row and files without a loading dialog. On the
        // collection tab the server call updates the collect state, and its reply removes the
        // entry.
        if (isLocalShow) {
            mModel.deleteLocalBook(bookBean, bookId, position);
        } else {
            mView.showLoadingDialog();
            mModel.updateBookCollect(bookId, position);
        }
    }

    public void changePage(boolean next) {
        if (isLocalShow && mLocalPictureBookList != null) {
            if (next) {
                int nextPage = mLocalPage + 1;
                int size = mLocalPictureBookList.size();
                int pageSize = (size % 6 == 0) ? size / 6 : size / 6 + 1;
                // Moving forward needs nextPage < pageSize. For example, with 13 books (3 pages)
                // on page 2, nextPage 3 is ignored.
                if (pageSize <= nextPage) {
                    return;
                }
                onPageClick(nextPage);
            } else {
                int perPage = mLocalPage - 1;
                // Moving back is ignored on the first page, so the page never goes below 0.
                if (mLocalPage <= 0) {
                    return;
                }
                onPageClick(perPage);
            }
        } else if (!isLocalShow && mCollectPictureBookList != null) {
            if (next) {
                int nextPage = mCollectPage + 1;

                int size = mCollectPictureBookList.size();
                int pageSize = (size % 6 == 0) ? size / 6 : size / 6 + 1;
                if (pageSize <= nextPage) {
                    return;
                }
                onPageClick(nextPage);
            } else {
                int perPage = mCollectPage - 1;
                if (mCollectPage <= 0) {
                    return;
                }
                onPageClick(perPage);
            }
        }
    }
}

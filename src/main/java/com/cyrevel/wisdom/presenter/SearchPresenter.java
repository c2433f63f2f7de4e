/*
 * Loads a hot picture-book list and keyword search results and keeps each in its own list. Both
 * are announced on the default EventBus as a PictureBookEventMessage, typed 1 for the hot list and
 * 2 for search. Screens then read single books back by click position through the getters, which
 * index into whatever list the last reply left in place. Both queries create the Retrofit service
 * on first use and share it afterwards. secActivity holds the screen used for toasts, which lets
 * the presenter work with a plain Activity too.
 */
package com.cyrevel.wisdom.presenter;

import android.app.Activity;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.PictureBookEventMessage;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 搜索的Presenter
 */
public class SearchPresenter extends BasePresenter {

    private BaseEntry queryHotBookListEntry;
    private BaseEntry queryBookListEntry;
    /**
     * Hot list built up across replies: it is cleared only when a reply reports page 1, then
     * appended to.
     */
    private ArrayList<PictureBookBean> pictureictureBookBeanList = new ArrayList<>();
    /**
     * Replaced as a whole by each search reply, so the getters see only the latest results.
     */
    private ArrayList<PictureBookBean> searchBeanList = new ArrayList<>();
    /**
     * Kept separately because the Activity constructor passes null to the base class.
     */
    private Activity secActivity;

    private  RetrofitService mRetrofit;

    public SearchPresenter(BaseActivity activity) {
        super(activity);
        this.secActivity = activity;
    }

    /**
     * Variant for screens that are not a BaseActivity. The base presenter receives null, so
     * secActivity is the only context this class holds.
     */
    public SearchPresenter(Activity activity) {
        super(null);
        this.secActivity = activity;
    }

    /**
     * 获取热门绘本列表
     */
    public void querySearcHotList() {

        // The service is fetched on the first query and reused by both query methods.
        if (mRetrofit == null) {
            mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        }
        // Asks for page 1 with 10 books, using the id, type and school of the inherited
        // userModule.
        Call<NewBaseResponse<NewPictureBookBean.BookInfosBean>> baseResponseCall = mRetrofit.hotBook(userModule.getUserId(), userModule.getUserType(), userModule.getSchoolId(), 1, 10);
        baseResponseCall.enqueue(new BaseCallback<NewBaseResponse<NewPictureBookBean.BookInfosBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewPictureBookBean.BookInfosBean> response) {
                // A reply without data is dropped: no event is posted and the list stays as it
                // was.
                if (response.getData() == null) {
                    return;
                }
                // Page 1 starts the list over. Because the request always asks for page 1, each
                // reply replaces the earlier contents.
                if (response.getData().getPageNum() == 1) {
                    pictureictureBookBeanList.clear();
                }
                List<PictureBookBean> bookBeans = response.getData().getList();
                // Each book is stamped with the page number and size of this request.
                for (PictureBookBean pictureBookBean : bookBeans) {
                    pictureBookBean.setPageNumber(1);
                    pictureBookBean.setPageSize(10);
                }
                pictureictureBookBeanList.addAll(bookBeans);
                // The presenter's own list object is passed into the message.
                EventBus.getDefault().post(new PictureBookEventMessage(pictureictureBookBeanList, 1));
            }

            @Override
            public void onFailed(int error_code, String error_msg) {
                CommonUtils.showShortToast(secActivity, error_msg);
            }

        });
    }

    public void queryBookList(String searchContent) {


        // Unlike the hot-list query, this reads the current user from UserModelManger at call
        // time.
        UserModule userModule = UserModelManger.getInstance().getUserModel();
        if (mRetrofit == null) {
            mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        }
        // Searches for up to 30 books matching searchContent, page 1.
        Call<NewBaseResponse<NewPictureBookBean.BookInfosBean>> baseResponseCall = mRetrofit.searchBook(userModule.getUserId(), userModule.getUserType(), userModule.getSchoolId(),  searchContent, 1, 30);
        // BaseCallback is built with false here, unlike the hot-list query.
        baseResponseCall.enqueue(new BaseCallback<NewBaseResponse<NewPictureBookBean.BookInfosBean>>(false) {
            @Override
            public void onSuccess(NewBaseResponse<NewPictureBookBean.BookInfosBean> response) {
                // Null data yields a new empty list; otherwise the reply's list is cast to
                // ArrayList and stored.
                searchBeanList = response.getData() == null ? new ArrayList<PictureBookBean>() : (ArrayList<PictureBookBean>) response.getData().getList();
                EventBus.getDefault().post(new PictureBookEventMessage(searchBeanList, 2));
            }

            @Override
            public void onFailed(int error_code, String error_msg) {
                // A failure still posts a type 2 message with an empty list, so subscribers see an
                // empty result, and then shows a toast.
                EventBus.getDefault().post(new PictureBookEventMessage(new ArrayList(), 2));
                //获取绘本款相关绘本失败
                ToastUtils.show("未查询相关绘本");
            }
        });

    }

    @Override
    public void onDestroy() {
        // Runs the base cleanup first, then cancels and clears whichever entry is set.
        super.onDestroy();
        if (queryHotBookListEntry != null) {
            queryHotBookListEntry.cancelEntry();
            queryHotBookListEntry = null;
        }
        if (queryBookListEntry != null) {
            queryBookListEntry.cancelEntry();
            queryBookListEntry = null;
        }
    }

    /**
     * 获取每个绘本款自己的Bean
     */
    public PictureBookBean getPictureBookBean(int clickPosition) {
        // No bounds check here, so clickPosition must lie within the hot list's current size or
        // get throws IndexOutOfBoundsException.
        return pictureictureBookBeanList.get(clickPosition);
    }

    /**
     * Returns null when no search list is held or when clickPosition is at or past the list's end.
     */
    public PictureBookBean getSearch(int clickPosition) {
        if (searchBeanList == null) {
            return null;
        }
        if (searchBeanList.size() <= clickPosition) {
            return null;
        }
        return searchBeanList.get(clickPosition);
    }

    /**
     * 获取每个绘本详情的Bean
     */
    public PictureBookBean getSearchBean(int clickPosition) {
        // Same lookup as getSearch but without its checks, so the position must be valid.
        return searchBeanList.get(clickPosition);
    }

}

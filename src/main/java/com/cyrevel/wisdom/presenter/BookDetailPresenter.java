/*
 * Looks up a picture book by id and reports to one OnBooKDetailQueryListener. A series id goes to
 * the series endpoint, and a found album goes to jumpAlbumActivity. A plain id goes to the
 * book-detail endpoint, and only the book's type string comes back through onSuccess. Both paths
 * report server errors and empty data through onFailed. The listener must be set with
 * setOnBooKDetailQueryListener before a response arrives, since the callbacks call it without a
 * null check.
 */
package com.cyrevel.wisdom.presenter;

import android.app.Activity;

import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;

public class BookDetailPresenter extends BasePresenter {
    private OnBooKDetailQueryListener listener;

    public BookDetailPresenter(Activity activity) {
        super(null);
    }


    /**
     * 请求绘本详情
     * @param bookId
     * @param seril  是否是系列绘本
     */
    public void queryBookDetail(String bookId,boolean seril) {

        // seril true picks the series lookup; the two branches use different endpoints and report
        // through different listener methods.
        if(seril){
            querySeries(bookId);
        }else{
            // Sends the book id with the user id, school id, class id (turned into a string by
            // concatenation) and user type, all read from the inherited userModule.
            RetrofitRequest.getInstance().getTestRetrofit().queryBookDetail(bookId,
                    userModule.getUserId(),userModule.getSchoolId(),userModule.getClassId()+"",userModule.getUserType())
                    .enqueue(new BaseCallback<NewBaseResponse<ImageBookConfigBean>>(false) {
                        @Override
                        public void onSuccess(NewBaseResponse<ImageBookConfigBean> simpleResultBaseResponse) {
                            ImageBookConfigBean imageBookConfigBean = simpleResultBaseResponse.getData();
                            // A response with no data counts as a failure and is reported with a
                            // fixed not-found message rather than passed on as null.
                            if(imageBookConfigBean==null){
                                listener.onFailed("未查询到相关绘本");
                                return;
                            }
                            String bookModelType =  imageBookConfigBean.getType();
                            // Only the type string reaches the listener; the rest of the config
                            // bean is not passed on.
                            listener.onSuccess(bookModelType);
                        }

                        @Override
                        public void onFailed(int errorCode, String message) {
                            listener.onFailed(message);
                        }
                    });
        }

    }



    public void setOnBooKDetailQueryListener(OnBooKDetailQueryListener listener) {
        this.listener = listener;
    }

    public interface OnBooKDetailQueryListener {
        void onSuccess(String bookModelType);

        void onFailed(String message);

        void jumpAlbumActivity(PictureBookAlbumBean pictureBookAlbumBean);
    }





    //查询系列绘本
    private void querySeries(String bookId) {
        // Unlike the plain lookup, this reads the user id from the UserModelManger singleton
        // instead of userModule, and it sends no school or class ids.
        String userId = UserModelManger.getInstance().getUserId();
        RetrofitRequest.getInstance().getTestRetrofit().querySeriesByBookId(userId,bookId)
                .enqueue(new BaseCallback<NewBaseResponse<PictureBookAlbumBean>>() {
                    @Override
                    public void onSuccess(NewBaseResponse<PictureBookAlbumBean> response) {
                        PictureBookAlbumBean bean =  response.getData();
                        // A non-null album goes to jumpAlbumActivity and never to onSuccess; a
                        // null one produces a fixed not-found failure message.
                        if(bean!=null){
                            listener.jumpAlbumActivity(bean);
                        }else{
                            listener.onFailed("未查询到相关专辑");
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        listener.onFailed(message);

                    }
                });
    }
}

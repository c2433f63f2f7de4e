/*
 * Makes the network calls for the reading screen of one picture book: fetching its configuration,
 * and reporting medal, parent-read and read-to-end events. queryBookConfig stores each
 * successfully fetched config in BookDetailCachePreferences. On failure or empty data it falls
 * back to the cached copy for that book id. The listener therefore gets onGetConfigSuccess when
 * either source has a config, and onGetConfigError only when both fail. The three report calls use
 * pictureBookBean's id and the current UserModule, so the constructor's bean must be non-null
 * before they run. The listener interface also carries the audio and page-turn events sent by
 * ReadingBookAudioPresenter.
 */
package com.cyrevel.wisdom.presenter;

import android.app.Activity;
import android.content.Intent;

import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.preferences.BookDetailCachePreferences;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.util.ArrayList;

public class ReadingBookPresenter extends BasePresenter {
    private SDFileManager sdFileManager = null;

    private PictureBookBean pictureBookBean;
    /**
     * queryBookConfig does not fill this field; it holds only what a caller passes to the setter.
     */
    private ImageBookConfigBean imageBookConfigBean;
    private ReadingBookConfigListener listener;
    private Activity activity;

    public PictureBookBean getPictureBookBean() {
        return pictureBookBean;
    }

    /**
     * Only delegates to queryBookConfig.
     */
    public void initQuery(int bookId) {
        queryBookConfig(bookId);
    }

    public ReadingBookPresenter(BaseActivity activity, PictureBookBean pictureBookBean, ReadingBookConfigListener listener) {
        super(activity);
        this.pictureBookBean = pictureBookBean;
        this.activity = activity;
        this.listener = listener;
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
    }

    private BaseEntry queryBookDetailEntry;



    public void queryBookConfig(int bookId) {
        RetrofitService service = RetrofitRequest.getInstance().getTestRetrofit();
        UserModule module = WisDomApplication.getInstance().getUserModule();
        // Numeric ids go out as strings through `+ ""`; for example, bookId 42 is sent as "42".
        service.queryBookDetail(bookId + "", module.getUserId(), module.getSchoolId(), module.getClassId() + "", module.getUserType())
                .enqueue(new BaseCallback<NewBaseResponse<ImageBookConfigBean>>() {
                    @Override
                    public void onSuccess(NewBaseResponse<ImageBookConfigBean> imageBookConfigBeanNewBaseResponse) {
                        ImageBookConfigBean data = imageBookConfigBeanNewBaseResponse.getData();
                        // Empty data is routed into onFailed, so the cached config is tried just
                        // as it would be after a network error.
                        if (data == null) {
                            onFailed(BaseCallback.ERROR, "");
                            return;
                        }
                        // Cached under the id carried by the returned data. The fallback below
                        // looks it up by the requested bookId as a string, so it finds the entry
                        // only when the two keys match.
                        BookDetailCachePreferences.catchBookConfig(data.getId(), data);
                        if (listener != null) {
                            listener.onGetConfigSuccess(data);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Runs for network errors, server errors and the empty-data case above
                        // alike.
                        ImageBookConfigBean config = BookDetailCachePreferences.getBookConfig(bookId + "");
                        if (config != null) {
                            listener.onGetConfigSuccess(config);
                        } else {
                            listener.onGetConfigError();
                        }
                    }
                });
    }

    /**
     * Reports the book as read for medals; medals it earns are shown as the home screen shows
     * them.
     */
    public void requestReadMedal() {
        String userId = WisDomApplication.getInstance().getUserModule().getUserId();
        RetrofitRequest.getInstance().getTestRetrofit().readBookForMedal(userId, pictureBookBean.getId() + "")
                .enqueue(new BaseCallback<BaseResponse<MedalInfoBean>>(false) {
                    @Override
                    public void onSuccess(BaseResponse<MedalInfoBean> response) {
                        ArrayList<MedalInfoBean> list = response.getList();
                        // The medal screen opens only when the server returns at least one medal;
                        // an empty or absent list shows nothing. The list goes to
                        // MedalShowActivity under the "list" extra.
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(activity, MedalShowActivity.class);
                            intent.putExtra("list", list);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    /**
     * Records whether a parent or the child reads this book, as the screen's "isParent" extra says.
     */
    public void requestParentRead(String isParent) {
        UserModule module = WisDomApplication.getInstance().getUserModule();
        // The result is ignored on both paths, so the call is fire-and-forget and the screen never
        // waits for it.
        RetrofitRequest.getInstance().getTestRetrofit().requestParentRead(module.getUserId(), module.getSchoolId(),
                isParent, pictureBookBean.getId() + "").enqueue(new BaseCallback<NewBaseResponse>() {
            @Override
            public void onSuccess(NewBaseResponse response) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * Marks the book as read to its end.
     */
    public void requestReadOverMark() {
        String userId = WisDomApplication.getInstance().getUserModule().getUserId();
        // Also fire-and-forget: both callbacks are empty, so a failed mark is neither retried nor
        // reported.
        RetrofitRequest.getInstance().getTestRetrofit().readOverBook(userId, pictureBookBean.getId() + "")
                .enqueue(new BaseCallback<NewBaseResponse<PictureBookBean>>() {
                    @Override
                    public void onSuccess(NewBaseResponse<PictureBookBean> response) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    public ImageBookConfigBean getImageBookConfigBean() {
        return imageBookConfigBean;
    }

    public void setImageBookConfigBean(ImageBookConfigBean imageBookConfigBean) {
        this.imageBookConfigBean = imageBookConfigBean;
    }

    /**
     * Two event sources implement through this one interface. The config methods are called by
     * queryBookConfig; the audio and page methods are called by ReadingBookAudioPresenter.
     */
    public interface ReadingBookConfigListener {
        void onGetConfigSuccess(ImageBookConfigBean configBean);

        void onGetConfigError();

        void onAudioPlayStop();

        void onAudioPlayStart();

        /**
         * Called from the audio presenter's 4 s auto-flip tick while no audio is playing.
         */
        void onNextpage();
    }
}

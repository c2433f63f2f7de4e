/*
 * Gathers the home screen's data and audio work and reports each result through the
 * HomePresenterCallback given to the constructor. The network calls are enqueued, and their
 * results come back through onSuccess or onFailed. The user-info path can chain into a class-list
 * request before storing the user as JSON and reporting it. Welcome audio is played from a cache
 * file that is copied from assets or downloaded first when absent. One MediaPlayer field and the
 * isPlaying flag are shared by playAudio, stopPlay and the completion listener.
 */
package com.cyrevel.wisdom.structure.home.model;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.lornevik.retrofit2.base.BaseProgressInfo;
import com.lornevik.retrofit2.base.OnProgressListener;
import com.lornevik.retrofit2.download.DownloadControl;
import com.lornevik.retrofit2.download.DownloadInfo;
import com.lornevik.retrofit2.download.DownloadManager;
import com.lornevik.utils.AssetsUtils;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HomeActiveBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.home.presenter.HomePresenterCallback;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.manger.ClockManger;
import com.cyrevel.wisdom.structure.picturebook.bean.NewCatalogGrade;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;
import com.cyrevel.wisdom.structure.user.bean.TeacherClassBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class HomeModel {
    private static final String TAG = "homeModel";
    private HomePresenterCallback mCallBack;
    private RetrofitService mRetrofit;
    private DownloadManager downloadManager;
    private DownloadControl mDownloadControl;
    /**
     * Holds at most one player. playAudio releases the previous player before making a new one,
     * and the field is nulled after stopPlay or an IOException.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Set once start succeeds and cleared on completion or stop, so stopPlay only acts on a player
     * that is still playing.
     */
    private boolean isPlaying;

    public HomeModel(HomePresenterCallback mCallBack) {
        this.mCallBack = mCallBack;
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
    }


    /**
     * childId is passed as both arguments of getUserById1. On success with checkClass set, storing
     * and reporting pass to updateClassList. Otherwise the user is stored as JSON through
     * userLogin and reported. On failure, the user model already held by UserModelManger is
     * reported and nothing is stored.
     */
    public void updateUserInfo(final String childId, final boolean checkClass) {
        RetrofitRequest.getInstance()
                .getUserRetrofit().getUserById1(childId, childId).enqueue(new BaseCallback<BaseResponse<UserModule>>() {
            @Override
            public void onSuccess(BaseResponse<UserModule> response) {
                UserModule userModel = response.getData();
                if (checkClass) {
                    updateClassList(childId, userModel);
                } else {
                    String json = GsonUtils.objectToJson(userModel);
                    UserAccountManage.userLogin(WisDomApplication.getInstance(), json);
                    mCallBack.onGetUserInfo(userModel);
                }


            }

            @Override
            public void onFailed(int code, String message) {
                mCallBack.onGetUserInfo(UserModelManger.getInstance().getUserModel());

            }
        });
    }

    public void querySchoolHuiBen(String childId, String city) {
        // The response body is never read. Any success reports true and any failure reports false.
        mRetrofit.queryCatalogGradeList("3", city).enqueue(new BaseCallback<NewBaseResponse<ArrayList<NewCatalogGrade>>>(false) {
            @Override
            public void onSuccess(NewBaseResponse<ArrayList<NewCatalogGrade>> response) {

                mCallBack.onGetSchoolModel(true);


            }

            @Override
            public void onFailed(int code, String message) {
                Log.i("HomeModel", "showSchool = false,message = " + message);
                mCallBack.onGetSchoolModel(false);

            }
        });
    }


    /**
     * Each TeacherClassBean becomes one class-info entry, and the resulting list replaces the
     * user's class list. When the data is null, the existing list stays. On failure the user is
     * reported without being stored again.
     */
    public void updateClassList(final String childId, final UserModule userModel) {

        RetrofitRequest.getInstance()
                .getTestRetrofit()
                .queryTeacherClass(childId)
                .enqueue(new BaseCallback<BaseResponse2<TeacherClassBean>>() {
                    @Override
                    public void onSuccess(BaseResponse2<TeacherClassBean> response) {
                        // This assumes getData returns an ArrayList. Any other list type would
                        // fail the cast here.
                        ArrayList<TeacherClassBean> list = (ArrayList<TeacherClassBean>) response.getData();
                        if (list != null) {
                            ArrayList<UserModule.ClassInfoListBean> classList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                classList.add(list.get(i).transClassInfo());
                            }
                            userModel.setClassInfoList(classList);
                        }
                        String json = GsonUtils.objectToJson(userModel);
                        UserAccountManage.userLogin(WisDomApplication.getInstance(), json);
                        mCallBack.onGetUserInfo(userModel);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        mCallBack.onGetUserInfo(userModel);
                    }
                });
    }

    // 勋章
    public void requestMedal(String childId) {
        if (TextUtils.isEmpty(childId)) {
            return;
        }
        mRetrofit.startForMedal(childId)
                .enqueue(new com.cyrevel.wisdom.structure.http.BaseCallback<BaseResponse<MedalInfoBean>>(false) {
                    @Override
                    public void onSuccess(BaseResponse<MedalInfoBean> response) {
                        ArrayList<MedalInfoBean> list = response.getList();
                        // A null or empty list sends no callback, and failures are ignored.
                        if (list != null && list.size() > 0) {
                            mCallBack.onGetMedal(list);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                });

    }


    /**
     * With no url, the bundled welcome.mp3 is used. It is played from the cache when present.
     * Otherwise it is copied there from assets first.
     */
    public void playWelcome(String url) {
        if (TextUtils.isEmpty(url)) {
            String dubCachePath = FileUtils.getCache(1, 2);
            String imagePath = dubCachePath + "/audio/welcome.mp3";
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                playAudio(imagePath);
            } else {
                AssetsUtils.copyFile(WisDomApplication.getInstance(), "audio/welcome.mp3", imagePath);
                // This checks again because the asset copy may not have produced the file, and in
                // that case nothing plays.
                if (imageFile.exists()) {
                    playAudio(imagePath);
                }
            }
        } else {
            playNewWelcome(url);
        }
    }

    /**
     * The cache name is fixed, so once welcomeNew.mp3 exists it is played whatever url is passed,
     * and a different url never replaces it.
     */
    public void playNewWelcome(String url) {
        String dubCachePath = FileUtils.getCache(1, 2);
        String imagePath = dubCachePath + "/audio/welcomeNew.mp3";
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            playAudio(imagePath);
        } else {
            downloadAudio(imagePath, url);
        }
    }


    /**
     * An existing download control for this url is reused, or a new one is added to the manager.
     * Each call sets a fresh listener on the control. Errors, warnings and status changes are
     * ignored.
     */
    private void downloadAudio(final String fileName, final String url) {
        DownloadManager manager = DownloadManager.getInstance();
        DownloadInfo downloadInfo = new DownloadInfo("https://m.reading-app.example/app2/", fileName, url);
        DownloadControl control = (DownloadControl) manager.get(url);
        if (control == null) {
            control = (DownloadControl) manager.add(downloadInfo, downloadInfo.getUrl());
        }
        control.setLoadListener(new OnProgressListener() {
            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onWarm(int warnCode) {

            }

            @Override
            public void onChange(int status) {

            }

            @Override
            public void onLoading(BaseProgressInfo progressInfo, boolean headFinish, long currentProgress, long total) {
                // Playback begins from fileName only when onLoading reports headFinish as true.
                if (headFinish) {
                    playAudio(fileName);
                }
            }
        });
        control.start();
    }

    /**
     * prepare runs synchronously, so the file must already be readable when this is called.
     */
    private void playAudio(String audioPath) {

        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.release();
            mMediaPlayer = new MediaPlayer();
        }
        try {
            mMediaPlayer.setDataSource(audioPath);
            mMediaPlayer.prepare();
            // On natural completion the player releases itself and clears isPlaying, so stopPlay
            // then does nothing.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPlaying = false;
                    mp.release();
                }
            });
            mMediaPlayer.start();
            isPlaying = true;
        } catch (IOException e) {
            e.printStackTrace();
            // The failed player is released and the field cleared, so the next playAudio starts
            // fresh and stopPlay skips it.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void stopPlay() {
        if (mMediaPlayer != null && isPlaying) {
            isPlaying = false;
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * This registers a ClockBean under the key queryReplyMessage. The user id is read each time
     * the clock fires, so the query follows whichever user is current then.
     */
    public void queryReply() {
        ClockManger.getInstance().addClock("queryReplyMessage", new ClockManger.ClockBean(10000, new ClockManger.OnClickListener() {
            @Override
            public void onClock() {
                final String childId = UserModelManger.getInstance().getUserId();
                mRetrofit.queryReplyNum(childId).enqueue(new com.cyrevel.wisdom.structure.http.BaseCallback<BaseResponse<Integer>>(false) {
                    @Override
                    public void onSuccess(BaseResponse<Integer> response) {
                        mCallBack.onGetReplyNum(response.getData());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // -1 tells the callback the reply count could not be fetched. On success
                        // the server's count is passed as is.
                        mCallBack.onGetReplyNum(-1);
                    }
                });

            }
        }));
    }

    public void getHomeActive() {
        mRetrofit.getHomeActive().enqueue(new com.cyrevel.wisdom.structure.http.BaseCallback<BaseResponse<HomeActiveBean>>(false) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The callback uses the raw BaseResponse type, so the data is cast to
                // HomeActiveBean here.
                HomeActiveBean data = (HomeActiveBean) response.getData();
                mCallBack.setHomeActive(data);

            }

            @Override
            public void onFailed(int code, String message) {
                // A failure is reported as null, so setHomeActive must accept a missing activity.
                mCallBack.setHomeActive(null);

            }
        });

    }
}

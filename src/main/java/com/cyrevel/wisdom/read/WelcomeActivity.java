/*
 * Splash screen that decides where the app goes after launch. onResume asks PermissionUtils for
 * request code 2, and a granted result runs a one-time setup (database, background music, image
 * cache, logging, resetting unfinished unzips, data update) and then picks a route. All navigation
 * goes through uiHandler messages handled in handleMessage: 0 opens HomeActivity, 2 opens a book's
 * introduction page, and 1 re-arms the permission check. A launch link with a bookId query
 * parameter is looked up on the server before routing, while any other launch goes home after
 * delayMillis.
 */
package com.cyrevel.wisdom.read;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.zenvetix.activity.HomeActivity;
import com.lornevik.utils.PermissionUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.config.BaiduStatistics;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.manger.BGMManager;
import com.cyrevel.wisdom.structure.manger.DataBaseManger;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.DownloadInfoBean;
import com.cyrevel.wisdom.structure.utils.ImgShowUtils;
import com.cyrevel.wisdom.structure.utils.LogTool;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.cyrevel.wisdom.structure.utils.update.UpdateManger;

import java.util.HashMap;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements Handler.Callback{

    private static final String TAG="welcomeActivity";
    /**
     * Wait in milliseconds before routing to the home screen.
     */
    private final long delayMillis=2000;
    private UserModule mUserModule;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        mUserModule=getUserModule();
        BaiduStatistics.startStatisticsService(WelcomeActivity.this,mUserModule);
        // Exactly one of the two views is hidden: only the package named here keeps the center
        // image, and every other package keeps the progress bar.
        if ("com.cyrevel.wisdom.read".equals(PackageUtils.getPackageName())){
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        }else{
            findViewById(R.id.center_image).setVisibility(View.GONE);
        }


        // When the launcher starts this screen on top of a task that already exists, the new copy
        // finishes at once, so the user comes back to the running task instead of going through
        // the splash again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        // The logging switch persists across launches and defaults to on when nothing was saved;
        // onClick can change it.
        LogUtil.isDebug = UserSharedPreferences.getBoolean(WelcomeActivity.this, UserSharedPreferences.canLog, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops a delayed message 0 or 2 from opening a screen
        // after this one is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        PermissionUtils.setRequestPermissionListener(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both navigation cases finish this screen, so pressing back from the next screen does not
        // return to the splash.
        switch (msg.what){
            case 0:
                openActivity(HomeActivity.class);
                finish();
                break;
            case 1:
                canCheck = true;
                break;
            case 2:
                // Message 2 is sent only from onSuccess below, and only with a non-null
                // PictureBookBean.
                PictureBookBean pictureBookBean = (PictureBookBean) msg.obj;
                IntroductionBookActivity.openActivity(WelcomeActivity.this, pictureBookBean.getType(), pictureBookBean);
                finish();
                break;
        }
        return false;
    }

    private Handler uiHandler=new Handler(this);
    private boolean updateOk=true;
    private HashMap<Integer, Boolean> permissionHashMap = new HashMap<>();
    private boolean hasInit = false;
    /**
     * Cleared while a permission request is in flight and set back by message 1, three seconds
     * after the latest onResume.
     */
    boolean canCheck = true;
    private void initDataForRequestPermission(){
        // Each later onResume may request permission again, so the callback can fire more than
        // once; setup and routing still run only for the first grant.
        if(hasInit){
            return;
        }
        hasInit = true;
        WisDomApplication app=WisDomApplication.getInstance();
        DataBaseManger.initDataBase();
        BGMManager.initBGM(app);
        ImgShowUtils.initCachePath(FileUtils.getSDCache(5));
        LogTool.init("/sdcard/WisDomRead/log/app_log.txt");
        DbUtils db = WisDomApplication.getInstance().getDbUtils();
        try {
            // 将上次未解压完成的记录重置为未解压
            List<DownloadInfoBean> beans = db.findAll(Selector.from(DownloadInfoBean.class).where("unZipState", "=", 2));
            if (null != beans) {
                for (int i = 0; i < beans.size(); i++) {
                    DownloadInfoBean bean = beans.get(i);
                    bean.setUnZipState(1);
                    db.update(bean);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The update result is ignored, and routing below does not wait for it.
        UpdateManger.getInstance().updateData(new UpdateManger.OnUpdateListener() {
            @Override
            public void onUpdateSuccess(boolean isEmpty) {
            }

            @Override
            public void onUpdateError() {
            }
        });

        Log.i("demouser","getData = "+getIntent().getData());
        if(getIntent().getData()!=null) {
            Uri uri = getIntent().getData();
            Log.i("demouser", "getUri" + uri);
            String bookId = uri.getQueryParameter("bookId");
            // A link with a missing or empty bookId goes home after the usual delay.
            if(TextUtils.isEmpty(bookId)){
                uiHandler.sendEmptyMessageDelayed(0, delayMillis);
            }else{
                RetrofitRequest.getInstance().getTestRetrofit().queryBookDetail(bookId,getUserModule().getUserId(),getUserModule().getSchoolId(),getUserModule().getClassId()+"",getUserModule().getUserType()).enqueue(new BaseCallback<NewBaseResponse<ImageBookConfigBean>>() {
                    @Override
                    public void onSuccess(NewBaseResponse<ImageBookConfigBean> response) {
                        // A response with no data is treated like a failure, and both route home
                        // after delayMillis. A book that is found opens at once, with no delay.
                        PictureBookBean bookBean=response.getData()==null?null:response.getData().copyToPictureBean();
                        if(bookBean!=null) {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = bookBean;
                            uiHandler.sendMessage(message);
                        }else{
                            uiHandler.sendEmptyMessageDelayed(0, delayMillis);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        uiHandler.sendEmptyMessageDelayed(0, delayMillis);
                    }
                });
            }
        }else {
            uiHandler.sendEmptyMessageDelayed(0, delayMillis);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Example: a resume at 0 s requests permission and clears canCheck. A resume at 1 s skips
        // the request and moves the reset to 4 s, so only a resume after that can request again.
        if (canCheck) {
            canCheck = false;
            checkSDPermission();
        }
        // Dropping the earlier message 1 keeps only one pending reset, timed from the latest
        // resume.
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, 3000);
    }
    private void checkSDPermission() {
        try {
            PermissionUtils.setRequestPermissionListener(new PermissionUtils.OnRequestPermissionListener() {
                @Override
                public void onRequestPermission(int requestCode, boolean isSuccess) {
                    // Only a granted request code 2 starts setup. After a denial, nothing is
                    // routed until a later onResume asks again.
                    if (requestCode == 2 && isSuccess) {
                        initDataForRequestPermission();
                    }
                }
            });
            PermissionUtils.requestPermissions(this, new int[]{2});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Forwarding the result lets PermissionUtils call the listener that checkSDPermission
            // set.
            PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int times = 0;

    /**
     * Tap counter that is never reset while this screen exists: the fifth tap turns logging off
     * and saves that, the sixth turns it on and saves that, and later taps change nothing.
     */
    public void onClick(View view) {
        times++;
        if (times == 6) {
            String canLog = UserSharedPreferences.canLog;
            LogUtil.isDebug = true;
            UserSharedPreferences.saveBoolean(WelcomeActivity.this, canLog, true);
        } else if (times == 5) {
            String canLog = UserSharedPreferences.canLog;
            LogUtil.isDebug = false;
            UserSharedPreferences.saveBoolean(WelcomeActivity.this, canLog, false);
        }
    }
}

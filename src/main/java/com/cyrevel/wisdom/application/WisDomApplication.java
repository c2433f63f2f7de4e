/*
 * Process-wide singleton that sets up libraries at startup and holds shared services for the rest
 * of the app. onCreate stores the instance, then starts layout scaling, downloads, Retrofit and
 * Fresco only when the current process name equals the value from CommonUtils.getPackageName.
 * Toasts, crash logging, screen info, push and the notification receiver start in every process.
 * Afterwards it lazily creates and caches the logged-in user, typeface, audio player, upload
 * manager and cache database. It also keeps the list of upload listeners, and exitApp halts
 * transfers before killing the process.
 */
package com.cyrevel.wisdom.application;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.DbUtils;
import com.umeng.analytics.MobclickAgent;
import com.lornevik.crash.CrashHandler;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ProviderUtils;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.turnPage.PageImgCacheEntity;
import com.cyrevel.audiorecord.PlayAudioManager;
import com.cyrevel.download.ApplicationDownLoadManager;
import com.cyrevel.fresco.ImageLoaderConfig;
import com.cyrevel.http.RetrofitUtil;
import com.cyrevel.ui.autolayout.AutoLayoutConifg;
import com.cyrevel.upload.UpLoadFileListener;
import com.cyrevel.upload.UpLoadFileManager;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.structure.broadcast.NotificationHandleReceiver;
import com.cyrevel.wisdom.structure.manger.DataBaseManger;
import com.cyrevel.wisdom.structure.tencent.xinge.XGPushManger;
import com.cyrevel.wisdom.structure.utils.BGMPlayTool;
import com.cyrevel.wisdom.structure.utils.BackGroundTool;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.cyrevel.wisdom.structure.utils.ScreenInfoTool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WisDomApplication extends Application {
    private static WisDomApplication instance;
    private UserModule userModule;
    private Typeface typeFace;
    private DbUtils dbUtils;
    private SDFileManager sDFileManager = null;
    private String packageVersionName = "";
    private String packageVersion = "";
    /**
     * Live list handed out by getUpLoadFileListeners; register adds without checking for
     * duplicates, and unregister removes one occurrence.
     */
    private ArrayList<UpLoadFileListener> upLoadFileListeners = new ArrayList<>();
    private UpLoadFileManager upLoadFileManager = null;
    private PlayAudioManager playAudioManager = null;
    private boolean soundState = false;
    public boolean canSave = true;

    private static final String TAG = "wisdomApplication";


    protected Class<?> resource;
    private DbUtils cacheDbUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        packageVersionName = CommonUtils.getPackageName(this);
        packageVersion = CommonUtils.getPackageVersion(this);
        Log.v("screen", "获取包名packageVersionName：" + packageVersionName);
        // Set before anything below that may call getInstance, such as getUserModule for push
        // registration.
        instance = this;
        Log.v("screen", "WisDomApplication，onCreate时调用initAutoLayout");

        //判断进程
        String processName = getProcessName(this, Process.myPid());
        Log.v("screen", "获取进程名processName：" + processName);
        Log.i(TAG, "读写权限 :  " + PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)+"(0:有;-1没有 6.0中申请该权限,7.0 未见)");
        // A null name, from getProcessName finding no match, counts as not the main process, so
        // that setup is skipped.
        if (processName != null && processName.equals(packageVersionName)) {
            initAutoLayout();
            ApplicationDownLoadManager.init();
            //初始化retrofit
            RetrofitUtil.build();
            upLoadFileListeners = new ArrayList<>();
            //初始化图片加载器
            Fresco.initialize(instance, ImageLoaderConfig.getImagePipelineConfig(getApplicationContext()));
        }
        ToastUtils.initToast(this);
        CrashHandler.getInstance().init(this).setPath("/sdcard/WisDomRead/crashLog");
        PageImgCacheEntity.getInstance().initContext(this);
        ProviderUtils.initAuthority(getPackageName() + ".fileProvider");
        BackGroundTool.getInstance().init(this);
        BGMPlayTool.getInstance().initBackGroundListener();
        ScreenInfoTool.getInstance().init(this);
        if (PackageUtils.isNormal()) {
            XGPushManger.getInstance().init();
            // The first getUserModule call here loads the user from preferences and caches it.
            XGPushManger.getInstance().register(getUserModule().getUserId());
        }
        initBroadCast();
    }

    private NotificationHandleReceiver notificationHandleReceiver;

    private void initBroadCast() {
        notificationHandleReceiver = new NotificationHandleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyrevel.broadcast.notification.click");
        intentFilter.addAction("com.cyrevel.broadcast.notification.delete");

        // The receiver stays registered for the application's lifetime; it handles only
        // notification click and delete actions.
        registerReceiver(notificationHandleReceiver, intentFilter);
    }

    public DbUtils getDbUtils() {
        // Returns the database from DataBaseManger, not the dbUtils field; closeDataBase closes
        // only a value given through setDbUtils.
        return DataBaseManger.getDataBase();
    }

    public void closeDataBase() {
        if (dbUtils != null) {
            dbUtils.close();
        }
    }


    public static WisDomApplication getInstance() {
        return instance;
    }

    public void setUserModule(UserModule userModule) {
        this.userModule = userModule;
    }

    public UserModule getUserModule() {
        // Loaded once; later preference changes are only seen after setUserModule replaces the
        // cached value, as userLogin does.
        if (userModule == null) {
            userModule = UserSharedPreferences.getUserModule(this);
        }
        return userModule;
    }


    public SDFileManager getSDFileManager() {
        // Builds a new manager and creates its folders on every call from the id in preferences,
        // replacing whatever setSDFileManager stored.
        UserModule userModule = UserSharedPreferences.getUserModule(getApplicationContext());
        String userId = userModule.getUserId();
        sDFileManager = new SDFileManager(userId);
        sDFileManager.initAppFolder();
        return sDFileManager;
    }

    public void setSDFileManager(SDFileManager sDFileManager) {
        this.sDFileManager = sDFileManager;
    }

    public PlayAudioManager getPlayAudioManager() {
        if (playAudioManager == null) {
            playAudioManager = new PlayAudioManager(this);
        }
        return playAudioManager;
    }

    public Typeface getTypeface() {
        if (typeFace == null) {
            // Cached until removeTypeface clears it, after which the next call loads the asset
            // again.
            typeFace = Typeface.createFromAsset(getAssets(), "fonts/hkhb.ttf");
        }
        return typeFace;
    }

    public void removeTypeface() {
        typeFace = null;
    }

    public void exitApp(Activity activity) {
        try {
            try {
                // Downloads and uploads are paused and listeners cleared before the kill, because
                // nothing after killProcess can be relied on to run.
                MobclickAgent.onKillProcess(activity);
                ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                //暂停所有下载任务
                ApplicationDownLoadManager.getInstance().pasueAllDownLoadJob(activity);
                //清除缓存
                ApplicationDownLoadManager.getInstance().clearCache();
                upLoadFileListeners.clear();
                if (upLoadFileManager != null) {
                    upLoadFileManager.pasueAllUpLoadJob(activity);
                }
                //杀死当前应用程序的进程
                int pid = Process.myPid();
                Process.killProcess(pid);
                //两种方法结束应用进程方法，防止结束不了进程
                am.killBackgroundProcesses(activity.getPackageName());
                // forceStopPackage is looked up by reflection; any failure here lands in the inner
                // catch and is only printed.
                Class<?> activityManagerClass = Class.forName("android.app.ActivityManager");
                Method forceStopPackage = activityManagerClass
                        .getMethod("forceStopPackage", String.class);
                forceStopPackage.invoke(am, activity.getPackageName());
                System.exit(0);// 退出JVM,释放所占内存资源

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Throwable e) {
            throw e;
        }
    }

    public void initAutoLayout() {
        AutoLayoutConifg.getInstance().init(this);
        Log.v("screen", "WisDomApplication调用init");
    }

    public String getPackageVersionName() {
        return packageVersion;
    }

    public UpLoadFileManager getUpLoadFileManager() {
        if (upLoadFileManager == null) {
            upLoadFileManager = new UpLoadFileManager();
        }
        return upLoadFileManager;
    }

    /**
     * 添加上传文件状态改变监听事件
     *
     * @param upLoadFileListener
     */
    public void registerUpLoadStateChangeListener(final UpLoadFileListener upLoadFileListener) {
        Log.v("test", "application中添加上传listener");
        upLoadFileListeners.add(upLoadFileListener);
    }

    /**
     * 移除上传文件状态改变监听事件
     *
     * @param upLoadFileListener
     */
    public void unregisterUpLoadStateChangeListener(UpLoadFileListener upLoadFileListener) {
        Log.v("test", "application中移除上传listener");
        upLoadFileListeners.remove(upLoadFileListener);
    }

    public ArrayList<UpLoadFileListener> getUpLoadFileListeners() {
        Log.v("test", "获取upLoadFileListeners，size：" + upLoadFileListeners.size());
        return upLoadFileListeners;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so classes in secondary dex
        // files can be loaded during startup.
        MultiDex.install(this);

    }

    /**
     * 获取进程名
     *
     * @param context
     * @param pid
     * @return
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; both that case and a pid that is not found give
        // null.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public DbUtils getCacheDbUtils() {
        // If creation failed earlier, cacheDbUtils is still null, so each call tries again.
        if (cacheDbUtils == null) {
            initCacheDatabase();
        }
        return cacheDbUtils;
    }

    private void initCacheDatabase() {
        try {
            // A failure here is only printed, leaving cacheDbUtils null for the caller;
            // transactions and debug logging are switched on after a successful create.
            cacheDbUtils = DbUtils.create(this, FileUtils.getSDCache(4), "wisdomConfig_3.db");// 创建数据库
            cacheDbUtils.configAllowTransaction(true);// 开启事务
            cacheDbUtils.configDebug(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDbUtils(DbUtils dbUtils) {
        this.dbUtils = dbUtils;
    }
}

/*
 * Drives the detail screen of one picture book: it fetches the book's config with a cached
 * fallback, downloads the book's zip, unzips it, and records collect and download actions with the
 * server. The constructor sets only the activity, presenter and Retrofit service, so initData must
 * run before any method that uses the database, the SD-card manager or the download manager.
 * Download and unzip tasks live in shared managers keyed by the zip url or the zip file path. For
 * that reason checkDownloadThread and initUnZipCallback can reattach listeners to tasks that were
 * started by an earlier instance. Progress, state and results flow back through the presenter
 * listener.
 */
package com.cyrevel.wisdom.structure.picturebook.model;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lornevik.retrofit2.download.DownloadControl;
import com.lornevik.retrofit2.download.DownloadManager;
import com.lornevik.retrofit.download.OnDownloadListener;
import com.lornevik.utils.FileUtils;
import com.cyrevel.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.NetWorkUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.utils.ZipManager;
import com.cyrevel.wisdom.application.BaseActivity;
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
import com.cyrevel.wisdom.structure.manger.UnZipManger;
import com.cyrevel.wisdom.structure.manger.zip.ZipControl;
import com.cyrevel.wisdom.structure.picturebook.bean.DownloadInfoBean;
import com.cyrevel.wisdom.structure.picturebook.presenter.IntroducePresenterListener;
import com.cyrevel.wisdom.structure.picturebook.presenter.IntroductionBookPresenter;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.io.File;
import java.util.Date;

public class IntroduceModel {
    /**
     * Set by initData. Most methods dereference it without a null check, so it must not be null by
     * then.
     */
    public PictureBookBean mPictureBookBean;
    private Activity mActivity;
    private DbUtils dbUtils;
    private BaseEntry mParentingReadingEntry, mQueryBookDetailEntry;
    private DownloadManager downloadManager;
    private IntroducePresenterListener mPresenter;
    private static final String TAG = "introduceModel";

    /**
     * No server or database work happens here. Fields such as dbUtils and sdFileManager stay null
     * until initData runs.
     */
    public IntroduceModel(BaseActivity activity, IntroductionBookPresenter presenter) {
        mActivity = activity;
        mPresenter = presenter;
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
    }

    public void initData(PictureBookBean pictureBookBean) {
        mPictureBookBean = pictureBookBean;
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        downloadManager = DownloadManager.getInstance();
        // The zip path is taken once here from the book, while the download and unzip methods ask
        // sdFileManager for it again each time.
        bookZipFile = sdFileManager.getBookZipFile(mPictureBookBean);
    }

    /**
     * The server config is cached on success. When the server returns no data, or the request
     * fails, the cached config for this book id is used instead. The lander read is started only
     * on the success path.
     */
    public void queryBookDetail(final boolean needLander, final String landerType) {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        if (mPictureBookBean != null) {
            mRetrofit.queryBookDetail(mPictureBookBean.getId() + "", userModule.getUserId(), userModule.getSchoolId(), userModule.getClassId() + "", userModule.getUserType()).enqueue(new BaseCallback<NewBaseResponse<ImageBookConfigBean>>() {
                @Override
                public void onSuccess(NewBaseResponse<ImageBookConfigBean> data) {

                    ImageBookConfigBean imageBookConfigBean = data.getData();
                    if (imageBookConfigBean != null) {
                        // The cache key is the id that the returned config reports, not the id of
                        // mPictureBookBean.
                        BookDetailCachePreferences.catchBookConfig(imageBookConfigBean.getId(), imageBookConfigBean);
                    } else {
                        imageBookConfigBean = BookDetailCachePreferences.getBookConfig(mPictureBookBean.getId() + "");
                    }
                    mPresenter.onGetPictureBookConfig(imageBookConfigBean);
                    if (needLander) {
                        mPresenter.read(landerType);
                    }
                }

                @Override
                public void onFailed(int code, String ex) {
                    ImageBookConfigBean bookConfig = BookDetailCachePreferences.getBookConfig(mPictureBookBean.getId() + "");
                    mPresenter.onGetPictureBookConfig(bookConfig);
                }
            });
        }
    }

    /**
     * Unlike queryBookDetail, this does not use or fill the cache. When the data is null or the
     * request fails, the presenter is not called.
     */
    public void queryBookInfo(String bookId) {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        mRetrofit.queryBookDetail(bookId, userModule.getUserId(), userModule.getSchoolId(), userModule.getClassId() + "", userModule.getUserType()).enqueue(new BaseCallback<NewBaseResponse<ImageBookConfigBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<ImageBookConfigBean> data) {
                ImageBookConfigBean bookConfigBean = data.getData();
                if (bookConfigBean != null) {
                    mPresenter.onGetPictureBookConfig(bookConfigBean);
                    PictureBookBean bookBean = bookConfigBean.copyToPictureBean();
                    mPresenter.onGetPictureBean(bookBean);
                }
            }

            @Override
            public void onFailed(int code, String ex) {
                Log.i(TAG, "onFailed: " + ex);
            }
        });
    }

    /**
     * Looks up the download record whose url ends with the zip's file name. For example,
     * "a/b/book.zip" gives "book.zip" and the pattern "%book.zip". The result is also stored in
     * downloadInfoBean. When zipUrl is empty, or the query throws, the value held before is
     * returned unchanged.
     */
    public DownloadInfoBean getFileBean() {

        String zipUrl = mPictureBookBean.getZipUrl();
        try {
            if (!TextUtils.isEmpty(zipUrl)) {
                String fileName = zipUrl.substring(zipUrl.lastIndexOf("/") + 1, zipUrl.length());

                downloadInfoBean = dbUtils.findFirst(Selector.from(DownloadInfoBean.class).where("url", "like", "%" + fileName));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return downloadInfoBean;
    }

    public PictureBookBean getPictureBookBean() {
        PictureBookBean pictureBookBean = null;
        try {
            // The result is null when no row matches or the query throws.
            pictureBookBean = dbUtils.findFirst(Selector.from(PictureBookBean.class).where("id", "=", mPictureBookBean.getId()));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return pictureBookBean;
    }

    public boolean checkLocalZipFileExist(DownloadInfoBean mFileBean) {
        // A download counts as complete only when a record exists, its state is 5, and the saved
        // file is still on disk. Any one of these failing makes this false.
        return mFileBean != null && mFileBean.getState() == 5 && new File(mFileBean.getSavePath()).exists();
    }

    //检测本地解压文件
    public boolean checkLocalZipFileFolderExist() {
        // Only checks whether the unzip folder exists, not what it contains.
        String bookZipFolder = sdFileManager.getBookZipFolder(mPictureBookBean);
        return new File(bookZipFolder).exists();
    }

    private OnDownloadListener mOnDownloadListener;
    private DownloadInfoBean downloadInfoBean;
    private String bookZipFile;
    private DownloadControl mDownloadControl;
    private SDFileManager sdFileManager;
    private RetrofitService mRetrofit;

    /**
     * 开始下载
     */
    public void downloadBookZip() {
        String zipUrl = mPictureBookBean.getZipUrl();
        mDownloadControl = downloadManager.get(zipUrl);
        DownloadInfoBean fileBean = getFileBean();
        // Downloads when no complete local zip exists. It also downloads when the task already
        // registered for this url has not finished (state 5), so that task goes on.
        if (!checkLocalZipFileExist(fileBean) || (mDownloadControl != null && mDownloadControl.getState() != 5)) {//没有本地文件
            // The network check comes before any task is created, so an offline tap neither
            // creates nor resumes a task.
            if (!NetWorkUtils.isAvailable(mActivity)) {//网络是否可用
                ToastUtils.show("当前网络不可用");
                return;
            }
            //获取保存路径
            String bookZipFileName = sdFileManager.getBookZipFile(mPictureBookBean);
            // An existing task for this url is reused as it is. Only its listener is replaced
            // below.
            if (mDownloadControl == null) {//没有添加过任务
                downloadInfoBean = new DownloadInfoBean("https://app.example/api/", bookZipFileName, zipUrl);
                mDownloadControl = downloadManager.add(downloadInfoBean);
            }
            mDownloadControl.setDownloadListener(getOnDownloadListener());
            //开始下载
            mDownloadControl.start();
        } else {//本地有文件
            // Reached only when a complete local zip exists and no unfinished task is registered
            // for the url.
            unZipFile();
        }
    }

    /**
     * 创建下载回调
     */
    private OnDownloadListener getOnDownloadListener() {
        // A new listener is built on every call and replaces the one in the field. Progress is
        // always reported with true as the second presenter argument.
        mOnDownloadListener = new OnDownloadListener() {
            @Override
            public void onDownloading(boolean downloadAction, long totalLen, long currentLen) {
                mPresenter.onDownloadState(downloadAction, true, totalLen, currentLen);
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.i(TAG, "onError: " + errorCode);
                // Only error code 6 gets handling beyond logging: a toast and a pause through the
                // presenter. Every other code is only logged.
                if (errorCode == 6) {
                    ToastUtils.show("当前网络不可用");
                    mPresenter.pause();
                }
            }

            @Override
            public void onChange(int state) {
                LogUtil.i(TAG, "onChange: " + state);
            }
        };

        return mOnDownloadListener;
    }

    /**
     * 解压回调线程
     */
    public void initUnZipCallback() {
        // Reattaches this model's callback to an unzip task that may already be running for the
        // same zip path. Nothing happens when no such task exists.
        String bookZipFileName = sdFileManager.getBookZipFile(mPictureBookBean);
        ZipControl zipControl = UnZipManger.getInstance().get(bookZipFileName);
        if (zipControl != null) {
            zipControl.setCallBack(getZipCallback());
        }
    }

    /**
     * 解压回调
     */
    private ZipManager.ZipCallBack getZipCallback() {
        return new ZipManager.ZipCallBack() {
            @Override
            public void zipScuess(String zipPath) {
                try {
                    // The download time is saved with the book before the record is marked, so the
                    // local book row exists before the presenter hears of success.
                    mPictureBookBean.setDownloadTime(new Date().getTime());
                    dbUtils.saveOrUpdate(mPictureBookBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Marks the download record with unzip state 3. requestDownloadMark runs last, and
                // its result is only logged.
                saveDownloadSuccess(3);
                mPresenter.onUnZipSuccess();
                LogUtil.i(TAG, "run: 解压完成");
                LogUtil.i(TAG, "zipFailed: " + zipPath);
                requestDownloadMark();
            }

            @Override
            public void zipFailed(String zipPath) {
                try {
                    //解压失败，删除下载数据
                    dbUtils.delete(DownloadInfoBean.class, WhereBuilder.b("url", "=", mPictureBookBean.getZipUrl()));

                    if (!TextUtils.isEmpty(zipPath)) {
                        // The file to delete is zipPath with its last three characters dropped.
                        File file = new File(zipPath.substring(0, zipPath.length() - 3));
                        if (file.exists()) {
                            try {
                                FileUtils.deleteFile(file);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The presenter is told only when the delete succeeds. A DbException skips the
                    // error notice.
                    mPresenter.onUnZipError();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 请求统计绘本次数
     */
    private void requestDownloadMark() {
        RetrofitService retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        retrofit.downLoadBook(mPictureBookBean.getId(), userModule.getUserId()).enqueue(new BaseCallback<NewBaseResponse>(false) {
            @Override
            public void onSuccess(NewBaseResponse data) {
                Log.i(TAG, "onSuccess: " + data.getMessage());
            }

            @Override
            public void onFailed(int code, String ex) {
                Log.i(TAG, "onFailed: ");
            }
        });
    }

    /**
     * 解压书籍
     */
    public void unZipFile() {
        //获取保存路径
        String bookZipFileName = sdFileManager.getBookZipFile(mPictureBookBean);
        //添加任务
        ZipControl zipControl = UnZipManger.getInstance().add(bookZipFileName, sdFileManager.getBookUnZipFolder());
        // Before unzip starts, the callback is set on the task that add returns.
        zipControl.setCallBack(getZipCallback());
        //开始解压
        zipControl.unzip();
    }

    /**
     * Looks for the record in order: the held field, the running task's info, and then the
     * database lookup in getFileBean, which fills the field itself. When all three give nothing,
     * nothing is saved.
     */
    public void saveDownloadSuccess(int state) {
        if (downloadInfoBean == null) {
            downloadInfoBean = mDownloadControl != null ? (DownloadInfoBean) mDownloadControl.getDownloadInfo() : null;
        }
        if (downloadInfoBean == null) {
            getFileBean();
        }

        if (downloadInfoBean != null) {
            downloadInfoBean.setUnZipState(state);

            try {
                dbUtils.saveOrUpdate(downloadInfoBean);
                LogUtil.i(TAG, "run: 保存下载信息 成功" + state);
            } catch (DbException e) {
                e.printStackTrace();
                LogUtil.i(TAG, "run: 保存下载信息  失败 " + state);
            }
        }
    }

    public void pause() {
        if (mDownloadControl != null) {
            if (downloadInfoBean == null) {
                // Keeps the task's info before pausing, so a later saveDownloadSuccess can still
                // find the record.
                downloadInfoBean = (DownloadInfoBean) mDownloadControl.getDownloadInfo();
            }
            mDownloadControl.pause();
        }
    }

    /**
     * 检测是否有下载任务,防止在详情界面点击下载后,离开,返回在进入详情界面,下载按钮重制
     */
    public void checkDownloadThread() {
        // Picks up a task started by an earlier visit to this screen and rebinds its listener to
        // this model's presenter.
        mDownloadControl = downloadManager.get(mPictureBookBean.getZipUrl());
        if (mDownloadControl != null) {
            downloadInfoBean = (DownloadInfoBean) mDownloadControl.getDownloadInfo();
            mDownloadControl.setDownloadListener(getOnDownloadListener());
            int state = mDownloadControl.getState();
            if (state == 5) {//任务完成
                // Passes equal total and current lengths of 1 so that the progress shows as full.
                mPresenter.onDownloadState(true, true, 1L, 1L);
            } else if (state == 2 || state == 3) {//暂停或正在下载
                mPresenter.onDownloadState(state);
                downloadInfoBean = (DownloadInfoBean) mDownloadControl.getDownloadInfo();
                // The second argument is true only for state 2. Lengths come from the task's
                // current download info.
                mPresenter.onDownloadState(false, state == 2, downloadInfoBean.getTotalLen(), downloadInfoBean.getCurrentLen());
            }

        }
    }

    public int getUnZipState() {
        // Defaults to 1 when no download record is found for the zip.
        int unZipState = 1;
        DownloadInfoBean fileBean = getFileBean();
        if (fileBean != null) {
            unZipState = fileBean.getUnZipState();
        }
        return unZipState;
    }

    public void updateCollect() {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        String userId = UserModelManger.getInstance().getUserId();
        mRetrofit.updateBookCollect(userId, userModule.getSchoolId(), mPictureBookBean.getId() + "").enqueue(new BaseCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> data) {
                try {
                    // The response data is parsed as JSON and its "isCollect" node is read, where
                    // 1 means collected. Any parse error is swallowed, and then the presenter is
                    // not notified.
                    int isCollect = GsonUtils.parseJsonGetNode(data.getData().toString(), "isCollect").getAsInt();
                    mPresenter.onGetCollectState(isCollect == 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String ex) {
                ToastUtils.show(ex);
            }
        });
    }
}

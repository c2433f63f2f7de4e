/*
 * Runs a single multipart POST upload for one UpLoadFileBean and reports its lifecycle.
 * postSingleFile sends the file through xUtils HttpUtils. The callback then updates the bean's
 * state, this job's size and progress fields, and the optional UploadJobListener, in the order
 * onStart, repeated onLoading, then onSuccess or onFailure. The job is also Parcelable, but only
 * the bean, progress, sizes and error text are written, so a restored job has no listener or HTTP
 * client until they are set again.
 */
package com.cyrevel.upload;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.LogUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadFileJob implements Parcelable {

    public static final Parcelable.Creator<UpLoadFileJob> CREATOR = new Parcelable.Creator<UpLoadFileJob>() {
        // 提供了如何实例化 Parcelable 实现类并从 Parcel 还原的任务
        @Override
        public UpLoadFileJob createFromParcel(Parcel source) {
            return new UpLoadFileJob(source);
        }

        @Override
        public UpLoadFileJob[] newArray(int size) {
            return new UpLoadFileJob[size];
        }
    };

    private final String TAG = "UpLoadFileJob";

    private UpLoadFileBean mFileBean;
    private int mProgress;//上传进度
    private long mTotalSize;
    private long mUploadedSize;
    private String errorStr;
    private HttpUtils mHttpUtils;
    private UploadJobListener mListener;

    protected UpLoadFileJob(Parcel in) {
        // Reads in the same order writeToParcel writes: bean, progress, total size, uploaded size,
        // error text.
        mFileBean = in.readParcelable(UpLoadFileBean.class.getClassLoader());
        mProgress = in.readInt();
        mTotalSize = in.readLong();
        mUploadedSize = in.readLong();
        errorStr = in.readString();
    }

    public UpLoadFileJob(UpLoadFileBean fileBean) {
        mFileBean = fileBean;
        mProgress = 0;
    }

    public UpLoadFileBean getFileBean() {
        return mFileBean;
    }

    public void setListener(UploadJobListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    /**
     * Returns the total formatted by FileUtils.convertStorage rather than the raw count.
     */
    public String getTotalSize() {
        return FileUtils.convertStorage(mTotalSize);
    }

    public void setUploadedSize(long uploadedSize) {
        mUploadedSize = uploadedSize;
        // A zero total would divide by zero, so progress falls back to 0. Otherwise it is an
        // integer percentage; for example, 512 of 2048 gives 512*100/2048 = 25.
        if (mTotalSize == 0) {
            mProgress = 0;
        } else {
            mProgress = (int) (mUploadedSize * 100 / mTotalSize);
        }
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public void postSingleFile() {
        File f = new File(mFileBean.getFilePath());
        // A missing file returns silently, with no state change or listener call.
        if (!f.exists()) {
            return;
        }

        mHttpUtils = new HttpUtils();

        RequestParams params = new RequestParams();

        // The size is taken from the file before sending, so getTotalSize has a value before the
        // first onLoading stores the reported total.
        mTotalSize = f.length();
        // The file is sent as the multipart part named filePath.
        params.addBodyParameter("filePath", f);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://files.example/api/file/upload", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.v(TAG, "UpLoadFileJob onStart");
                mFileBean.setState(UpLoadFileBean.UpLoadFileState.start);
                setProgress(0);
                if (mListener != null) {
                    mListener.onStart(UpLoadFileJob.this);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                LogUtil.v(TAG, "UpLoadFileJob onProgress" + total + "---" + current);
                mFileBean.setState(UpLoadFileBean.UpLoadFileState.uploading);
                // Total is set before uploaded size because setUploadedSize divides by the stored
                // total.
                setTotalSize(total);
                setUploadedSize(current);
                if (mListener != null) {
                    mListener.onLoading(UpLoadFileJob.this, total, current);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.v(TAG, "onSuccess=" + responseInfo);
                // State becomes scuess as soon as any response arrives, even when the result below
                // turns out to be -1.
                mFileBean.setState(UpLoadFileBean.UpLoadFileState.scuess);
                JSONObject fileInfoObj = null;
                try {
                    fileInfoObj = new JSONObject(responseInfo.result);
                    Log.i(TAG, "uploadSuccess: " + fileInfoObj.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // An unparseable response reports result -1 with an empty path and stops here.
                    if (mListener != null) {
                        mListener.onSuccess(UpLoadFileJob.this, "-1", "");
                    }
                    return;
                }
                String fileUrl = "";
                // A missing filePath key leaves fileUrl empty, which the check below turns into
                // -1.
                try {
                    fileUrl = fileInfoObj.getString("filePath");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("fileUrl=" + fileUrl);
                if (TextUtils.isEmpty(fileUrl) || !(fileUrl.startsWith("http://") || fileUrl.startsWith("https://"))) {
                    if (mListener != null) {
                        mListener.onSuccess(UpLoadFileJob.this, "-1", "");
                    }
                } else {
                    if (mListener != null) {
                        mListener.onSuccess(UpLoadFileJob.this, "0", fileUrl);
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.v(TAG, "onFailure" + msg);
                errorStr = msg;
                mFileBean.setState(UpLoadFileBean.UpLoadFileState.error);
                setErrorStr(msg);
                if (mListener != null) {
                    mListener.onFailure(UpLoadFileJob.this, msg);
                }
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mFileBean, flags);
        dest.writeInt(mProgress);
        dest.writeLong(mTotalSize);
        dest.writeLong(mUploadedSize);
        dest.writeString(errorStr);
    }
}

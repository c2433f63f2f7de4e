/*
 * Uploads feedback attachments one at a time behind a LoadingDialog, then posts the feedback text
 * with the collected image URLs and finishes the hosting Activity. upload(contact, content, list)
 * builds one UploadInfo per attachment and starts the chain at index 0. Each image's callback
 * starts the next index, and after the last one uploadImgOk submits. Upload results are stored in
 * each UploadInfo's extra info, which uploadImgOk reads to build the URL array. The error, success
 * and isClose flags are shared between the request callbacks and onDismiss, which decides how the
 * screen closes when the dialog goes away.
 */
package com.cyrevel.wisdom.structure.user.model;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lornevik.retrofit2.base.BaseProgressInfo;
import com.lornevik.retrofit2.base.OnProgressListener;
import com.lornevik.retrofit2.upload.UploadControl;
import com.lornevik.retrofit2.upload.UploadInfo;
import com.lornevik.retrofit2.upload.UploadManager;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.qiniu.QiNiuManger;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.presenter.FeedBackCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class FeedbackModel implements DialogInterface.OnDismissListener {
    private static final String TAG = "FeedbackModel";
    private UploadManager updateManger = UploadManager.getInstance();
    private RetrofitService retrofitService;
    List<UploadInfo> uploadInfoList;
    private String content;
    private String contact;
    Activity mActivity;
    LoadingDialog mLoadingDialog;
    private FeedBackCallback mPresenter;
    /**
     * Counts of entries with and without an uploaded URL, incremented in uploadImgOk.
     */
    private int successNum;
    private int errorNum;
    /**
     * Outcome flags read by onDismiss. They are set before the dialog is dismissed on a request
     * result, so that dismissal is not treated as the dialog closing early.
     */
    boolean error = false;
    boolean success = false;

    public FeedbackModel(Activity activity, FeedBackCallback callback) {
        mActivity = activity;
        mPresenter = callback;
    }


    public void upload(String contact, String content, List<AttachBean> attachBeanList) {
        // error is cleared for each new submission, so an earlier failure does not change how
        // onDismiss handles the next dismissal.
        error = false;
        // The dialog is created once and reused. Registering this class as its dismiss listener is
        // what routes every dismissal to onDismiss.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
            mLoadingDialog.setOnDismissListener(this);
        }
        mLoadingDialog.show();
        if (retrofitService == null)
            retrofitService = RetrofitRequest.getInstance().getTestRetrofit();
        this.content = content;
        this.contact = contact;
        uploadInfoList = new ArrayList<>();
        String rootPath = "https://m.host.example/app/";
        String imgUrl = "https://m.host.example/app/file/upload";
        // The null check sits in the loop condition, so a null attachment list behaves like an
        // empty one and goes straight to submission.
        for (int i = 0; attachBeanList != null && i < attachBeanList.size(); i++) {
            String filePath = attachBeanList.get(i).getFileSdCardPath();
            String fileName = new File(filePath).getName();
            UploadInfo uploadInfo = new UploadInfo(rootPath, imgUrl, filePath, fileName);
            uploadInfoList.add(uploadInfo);
        }
        if (uploadInfoList.size() > 0) {
            upload(0);
        } else {
            uploadImgOk();
        }
    }

    /**
     * Uploads the entry at index and, from its callbacks, moves on to index + 1. Images therefore
     * go strictly in sequence, and index must lie within uploadInfoList.
     */
    final void upload(int index) {
        UploadInfo uploadInfo = uploadInfoList.get(index);
        QiNiuManger.getInstance().uploadFile(uploadInfo.getFilePath(), new QiNiuManger.UploadListener() {
            @Override
            public void onUploadStart(String key) {
            }

            @Override
            public void onUploading(double progress) {
                // The dialog text is set through runOnUiThread. Index 0 at progress 0.5 shows
                // image 1 at 50%.
                mActivity.runOnUiThread(() -> mLoadingDialog.setText("第" + (index + 1) + "张图片上传中(" + ((int) (progress * 100)) + "%)"));
            }

            @Override
            public void onUploadError(String key, String error) {
                // A failed image is skipped: the chain advances and the entry keeps no extra info,
                // so it is left out of the submitted list.
                upload();

            }

            @Override
            public void onUploadSuccess(String filePath, String key, String url) {
                // Every entry whose path equals the uploaded path gets the URL, so one upload
                // fills in a file attached twice. The chain advances only when at least one entry
                // matched.
                if (uploadInfoList != null) {
                    boolean matched = false;
                    for (int i = 0; i < uploadInfoList.size(); i++) {
                        UploadInfo info = uploadInfoList.get(i);
                        if (TextUtils.equals(info.getFilePath(), filePath)) {
                            info.setExtraInfo(url);
                            matched = true;
                        }
                    }
                    if (matched) {
                        upload();
                    }
                }

            }

            private void upload() {
                // Starts the next image, or submits once the last index has been handled. The
                // outer upload is named explicitly because this helper shadows it.
                int next = index + 1;
                if (next >= uploadInfoList.size()) {
                    uploadImgOk();
                } else {
                    FeedbackModel.this.upload(next);
                }
            }
        });
    }

    /**
     * 提交
     */
    final void uploadImgOk() {
        // Builds a JSON array of {"url": ...} objects from entries that got a URL. For three
        // images where the second failed, the array holds only the first and third URLs and
        // errorNum grows by one.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < uploadInfoList.size(); i++) {
            UploadInfo uploadInfo = uploadInfoList.get(i);
            String extraInfo = uploadInfo.getExtraInfo();
            if (TextUtils.isEmpty(extraInfo)) {
                errorNum++;
            } else {
                successNum++;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("url", extraInfo);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String urlList = jsonArray.toString();
        String uid = UserModelManger.getInstance().getUserId();
        // The device info argument is sent empty on this path.
        retrofitService.feedback(uid, "function", contact, content, "", urlList).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse feedBackResponse) {
                if (mActivity != null)
                    mActivity.runOnUiThread(() -> {
                        ToastUtils.show("提交成功,感谢您的反馈");
                        // success is set before dismiss so onDismiss does not show its
                        // background-processing message.
                        success = true;
                        mLoadingDialog.dismiss();
                        mActivity.finish();
                    });
            }

            @Override
            public void onFailed(int status, String msg) {
                if (mActivity != null)
                    mActivity.runOnUiThread(() -> {
                        // error is set before dismiss for the same reason. isClose is true only if
                        // the dialog was dismissed earlier while the request was still pending.
                        error = true;
                        mLoadingDialog.dismiss();
                        if (isClose) {
                            mActivity.finish();
                        }
                        ToastUtils.show(msg);
                    });
            }
        });
    }

    boolean isClose;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Neither flag set means the dialog closed before a result arrived. The user is told
        // processing continues in the background and the activity is finished; the pending uploads
        // and request are not stopped here.
        if (!error && !success) {
            ToastUtils.show("后台处理中");
            if (mActivity != null) {
                isClose = true;
                mActivity.finish();
            }

        }

    }


    /**
     * Progress listener for the UploadManager path. On a 200 response it stores the returned file
     * path and name into the UploadInfo registered under localPath, then advances from pos the
     * same way as the upload chain.
     */
    public class LoadingListener extends OnProgressListener {
        private int pos;
        private String localPath;

        public LoadingListener(String localPath, int pos) {
            this.localPath = localPath;
            this.pos = pos;
        }

        @Override
        public void onChange(int type) {
        }

        @Override
        public void onResponse(Response<ResponseBody> response) {
            // Only a 200 response stores the result and advances; other codes do neither.
            if (response.code() == 200) {
                try {
                    String s = response.body().string();
                    BaseResponse response1 = new Gson().fromJson(s, BaseResponse.class);
                    UploadControl uploadControl = (UploadControl) updateManger.get(localPath);
                    UploadInfo progressInfo = (UploadInfo) uploadControl.getBaseProgressInfo();
                    progressInfo.setExtraInfo(response1.getFilePath());
                    progressInfo.setExtraInfo2(response1.getFileName());
                    upload();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        private void upload() {
            int next = pos + 1;
            if (next >= uploadInfoList.size()) {
                uploadImgOk();
            } else {
                FeedbackModel.this.upload(next);
            }
        }

        @Override
        public void onError(Throwable e) {
            // An error advances the chain just as success does, leaving that entry without extra
            // info.
            upload();
            e.printStackTrace();
        }

        @Override
        public void onLoading(BaseProgressInfo baseProgressInfo, boolean b, long totalSize, long downSize) {
            // Multiplying by 1f makes the division floating point, so 512 of 2048 bytes shows 25%.
            mActivity.runOnUiThread(() -> mLoadingDialog.setText("第" + (pos + 1) + "张图片上传中(" + ((int) (1f * downSize / totalSize * 100)) + "%)"));
        }

        @Override
        public void onWarm(int postSpeed) {

        }

        @Override
        public void onError(int code) {
        }
    }


}

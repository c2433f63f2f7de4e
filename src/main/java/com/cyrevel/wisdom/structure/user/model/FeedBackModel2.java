/*
 * Submits a feedback entry with optional images, reporting progress and the outcome through a
 * FeedBackCallback. handleFeedBack stores the contact and content, then either submits at once or
 * hands the image paths to CompressTool. The compressed list goes to QiNiuMangerMul for upload.
 * When every upload succeeds, the returned URLs are joined and sent with the text to the feedback
 * endpoint. The contact and content fields are shared state, so handleFeedBack must set them
 * before uploadFeedBack runs.
 */
package com.cyrevel.wisdom.structure.user.model;

import android.os.Build;
import android.text.TextUtils;

import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.qiniu.CompressTool;
import com.cyrevel.wisdom.structure.qiniu.QiNiuMangerMul;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.presenter.FeedBackCallback;

import java.util.List;

public class FeedBackModel2 {

    private static final String TAG = "feedBack";

    private RetrofitService mRetrofit;
    private RetrofitService mRetrofitQiNiu;
    private FeedBackCallback callback;
    private String contact;
    private String content;

    public FeedBackModel2(FeedBackCallback callback) {
        this.callback = callback;
        mRetrofitQiNiu = RetrofitRequest.getInstance().getQiNiuRetrofit();
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
    }

    //处理问题反馈,图片,联系方式
    public void handleFeedBack(String contact, String content, List<String> list) {
        this.contact = contact;
        this.content = content;
        // A null or empty list skips compression and upload. Progress index -1 with 0 percent is
        // reported first, then the text-only request is sent with a null URL list.
        if (list == null || list.size() == 0) {
            callback.showProgress(-1, 0);
            uploadFeedBack(null);
        } else {
            compressImg(list);
        }
    }

    //进行图片压缩
    private void compressImg(List<String> imgList) {
        CompressTool compressTool = new CompressTool(imgList);
        // Only the completion callback acts: the compressed paths go straight to upload.
        compressTool.setOnCompressListener(new CompressTool.OnCompressListener() {
            @Override
            public void onCompress(int currentIndex, boolean isSuccess, String path, String errorMsg) {

            }

            @Override
            public void onCompressSuccess(List<String> compressedImgList) {
                uploadImg(compressedImgList);
            }
        });
        compressTool.compress();
        callback.showProgress(-1, 0);
    }


    //图片上传到七牛云
    private void uploadImg(List<String> pathList) {
        QiNiuMangerMul qiNiuMangerMul = new QiNiuMangerMul(pathList);
        qiNiuMangerMul.setOnUploadMulFileListener(new QiNiuMangerMul.OnUploadMulFileListener() {
            @Override
            public void onUploadStart(List<String> all, int index) {
                callback.showProgress(index, 0);
            }

            @Override
            public void onUploading(List<String> all, int index, double progress) {
                // Progress is reported per image index as a whole percentage, so a progress of
                // 0.42 for the image at index 1 gives showProgress(1, 42).
                callback.showProgress(index, (int) (progress * 100));
            }

            @Override
            public void onUploadSuccess(List<String> all, int index, String filePath, String url) {
            }

            @Override
            public void onUploadError(List<String> all, int index, String error) {
                // Each upload error is forwarded as a failure. The feedback itself is sent only
                // from onUploadAllSuccess.
                callback.onFeedBackFailed(error);
            }

            @Override
            public void onUploadAllSuccess(List<String> imgUrlList) {
                uploadFeedBack(imgUrlList);
            }
        });
        qiNiuMangerMul.uploadFiles();
    }

    private void uploadFeedBack(List<String> imgUrlList) {

        String uid = UserModelManger.getInstance().getUserId();

        String convertUrlList = "";
        //提交问题
        if (imgUrlList != null) {
            // URLs are joined with a trailing comma after each one, then the last comma is cut and
            // brackets are added: "a" and "b" become "a,b," and then "[a,b]". With no images, the
            // empty string is sent unchanged.
            for (int i = 0; i < imgUrlList.size(); i++) {
                convertUrlList += imgUrlList.get(i) + ",";
            }
        }
        if (!TextUtils.isEmpty(convertUrlList)) {
            convertUrlList = "[" + convertUrlList.substring(0, convertUrlList.length() - 1) + "]";

        }

        // The device description joins brand, model, hardware and board with " - " between them.
        String deviceInfo = Build.BRAND + " - " + Build.MODEL + " - " + Build.HARDWARE + " - " + Build.BOARD;
        mRetrofit.feedback(uid, "function", contact, content, deviceInfo, convertUrlList).enqueue(new BaseCallback<BaseResponse>(false) {
            @Override
            public void onSuccess(BaseResponse feedBackResponse) {
                callback.onFeedBackSuccess();
            }

            @Override
            public void onFailed(int status, String msg) {
                callback.onFeedBackFailed(msg);
            }
        });

    }

}

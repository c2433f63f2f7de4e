/*
 * Sends a reader's recording of a book to the server and shares recordings to a circle feed.
 * commit stores the user id, share word and upload listener, then posts the record; the numeric
 * record id the server returns reaches the listener as a string. The UploadBookRecordEntry built
 * in the constructor reports back through onScuess, which forwards its record id to the same
 * upload listener, so both paths share that field. The two share methods report through
 * OnSendInfoListner, which must be set before their responses arrive.
 */
package com.cyrevel.wisdom.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.entry.UploadBookRecordEntry;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

import org.json.JSONObject;

public class BookRecordPresenter extends BasePresenter implements UploadBookRecordEntry.UploadBookReordListener {
    private OnSendInfoListner listner;
    private String TAG = "BookRecordPresenter";
    private UploadBookRecordEntry bookeReordEntry;
    private String userId, shareWord;
    private RetrofitService retrofit;
    private BaseEntry shareToCircleEntry;
    private OnUploadRecordListener onUploadRecordListener;

    public BookRecordPresenter(BaseActivity activity) {
        super(activity);
        // Registers this presenter as the entry's listener, which is why the class implements
        // UploadBookReordListener.
        bookeReordEntry = new UploadBookRecordEntry(activity, this);
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
    }

    //上传录音记录
    public void commit(final String userId, String bookId, String recordPath, String title, String userType, String classId, String schoolId, int orientation, int coverUrl, String shareWord, OnUploadRecordListener onUploadRecordListener) {
        this.userId = userId;
        this.shareWord = shareWord;
        this.onUploadRecordListener = onUploadRecordListener;
        // The request is asynchronous: the fields above are set at once, but the listener is
        // called only later, when a successful response arrives.
        retrofit.saveUserRecord(userId,bookId,recordPath,title,userType,classId, schoolId,orientation,coverUrl).enqueue(new BaseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess( BaseResponse<Integer> response) {
                // Example: data 57 reaches the listener as the string "57".
                int recodeId = response.getData();
                if (onUploadRecordListener != null) {
                    Log.i(TAG, "onSuccess: " + recodeId);
                    onUploadRecordListener.onRecordUploadSuccess(recodeId + "");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Failures are only logged; the upload listener gets no call.
                Log.i(TAG, "onFailed: ");
            }
        });
    }

    //分享到回味圈
    public void shareToCircle(String shareFlag, String userId, String image) {
        // The second and third arguments are fixed values, the fifth is empty and the image goes
        // last; on success the listener gets empty method and description strings, and on failure
        // it gets the server message.
        retrofit.sendToCircle(userId, "32320", "record", shareFlag, "", image).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse simpleResultBaseResponse) {
                listner.sendSucess("", "", null);
            }

            @Override
            public void onFailed(int code, String message) {
                listner.sendFail("", message, null);
            }
        });
    }

    public void shareToCircleRecord(String userId, String shareFlag, String recordId, String shareWord) {
        // TextUtils.isEmpty also covers null, so a missing share word is replaced by a fixed
        // default text and the request always carries a message.
        retrofit.sendToCircleRecord(userId, "32320", "record", shareFlag, recordId, TextUtils.isEmpty(shareWord)?"我转发了一个配音,你也来听听吧":shareWord).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse simpleResultBaseResponse) {
                listner.sendSucess("", "", null);
            }

            @Override
            public void onFailed(int code, String message) {
                listner.sendFail("", message, null);
            }
        });
    }


    /**
     * Callback from UploadBookRecordEntry. The code and message are ignored; the record id is
     * passed on only if commit has already set an upload listener.
     */
    @Override
    public void onScuess(String code, String message, String recodeId) {
        if (onUploadRecordListener != null) {
            onUploadRecordListener.onRecordUploadSuccess(recodeId);
        }
    }

    /**
     * Upload failures reported by the entry are ignored.
     */
    @Override
    public void onfault(String code, String message, String recodeId) {

    }


    public void setOnSendInfoListner(OnSendInfoListner listner) {
        this.listner = listner;
    }

    public interface OnSendInfoListner {
        void sendSucess(String method, String des, JSONObject jsonObject);

        void sendFail(String method, String des, JSONObject jsonObject);
    }

    public interface OnUploadRecordListener {
        void onRecordUploadSuccess(String recodeId);
    }
}

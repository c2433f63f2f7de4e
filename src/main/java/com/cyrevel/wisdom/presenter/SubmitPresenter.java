package com.cyrevel.wisdom.presenter;

import android.text.TextUtils;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Saves a finished dubbing (its uploaded pages) as the user's record, then reads the user back
 * from the server; shares or forwards a record to the dubbing circle (32320). Results go to the
 * ResultListener.
 */
public class SubmitPresenter extends BasePresenter {
    private static final String CIRCLE_ID = "32320";

    private RetrofitService retrofit;
    private ResultListener listener;

    public SubmitPresenter(BaseActivity activity) {
        super(activity);
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * content is the JSON array of {pageNo, recordUrl}; status 0 publishes, -1 only saves. The
     * save answer carries the new record id only, so no medals are handed on, and a single request
     * has no upload progress to report.
     */
    public void submitRecord(final String userId, String bookId, String bookIcon, String bookName, String content, String recordDesc,
                             String recordTime, int status, int score, String shareWord, ProgressListener progressListener) {
        retrofit.saveUserRecord(userId, bookId, bookIcon, bookName, content, recordDesc, recordTime, status, score).enqueue(new BaseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> response) {
                if (listener != null) {
                    listener.onSubmitSuccess(response.getData() + "", null);
                }
                queryUserInfo(userId);
            }

            @Override
            public void onFailed(int code, String message) {
                if (listener != null) {
                    listener.onSubmitFailed(message);
                }
            }
        });
    }

    /**
     * The user as the server has it after the record was saved.
     */
    private void queryUserInfo(String userId) {
        retrofit.queryUserInfo(userId).enqueue(new BaseCallback<BaseResponse<UserModule>>(false) {
            @Override
            public void onSuccess(BaseResponse<UserModule> response) {
                if (listener != null) {
                    listener.onUserInfo(response.getData());
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (listener != null) {
                    listener.onUserInfoFailed(message);
                }
            }
        });
    }

    /**
     * Posts the user's own record to the circle with shareWord as the text.
     */
    public void shareToCircle(final String recordId, String userId, String shareWord) {
        retrofit.sendToCircle(userId, CIRCLE_ID, "record", recordId, "", shareWord).enqueue(new CircleShareCallback(recordId));
    }

    /**
     * Posts someone else's record; authorInfo is the {"authorId","authorName"} JSON of its author.
     */
    public void forwardToCircle(String userId, final String recordId, String authorInfo, String shareWord) {
        retrofit.sendToCircleRecord(userId, CIRCLE_ID, "record", recordId, authorInfo,
                TextUtils.isEmpty(shareWord) ? "我转发了一个配音,你也来听听吧" : shareWord).enqueue(new CircleShareCallback(recordId));
    }

    private class CircleShareCallback extends BaseCallback<BaseResponse> {
        private final String recordId;

        CircleShareCallback(String recordId) {
            this.recordId = recordId;
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (listener != null) {
                listener.onCircleShareSuccess(recordId, "record", null);
            }
        }

        @Override
        public void onFailed(int code, String message) {
            if (listener != null) {
                listener.onCircleShareFailed(recordId, message, null);
            }
        }
    }

    public interface ResultListener {
        void onSubmitSuccess(String recordId, List<MedalInfoBean> medals);

        void onSubmitFailed(String message);

        void onCircleShareSuccess(String recordId, String type, JSONObject img);

        void onCircleShareFailed(String recordId, String message, JSONObject score);

        void onUserInfo(UserModule module);

        void onUserInfoFailed(String message);
    }

    /**
     * Upload progress of the record's files, 1.0 when one is done.
     */
    public interface ProgressListener {
        void onUploading(double progress);
    }
}

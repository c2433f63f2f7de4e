/*
 * Uploads user works to a server and saves their records, then can pass them to ShareTool for
 * sharing. Text goes straight to saveData through uploadTxt. Media goes through uploadMedia:
 * UploadTool sends the file while a LoadingDialog shows progress, rename asks for a name, and
 * commitData saves that name with the returned URL and type and reports through OnCommitListener.
 * The retrofit field is fetched again on each save. isLoadingDialogShow and onCancelListener are
 * shared between uploadMedia's callbacks and the dialogs, and onCancelListener is read only when a
 * dialog is dismissed, so it takes effect if it is set by then.
 */
package com.cyrevel.wisdom.structure.utils.zuopin;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.share.bean.ShareBean;

import retrofit2.Call;

public class UploadZuoPinTool {
    private RetrofitService retrofit;
    private OnCancelListener onCancelListener;
    private boolean isLoadingDialogShow;

    /**
     * Builds a share bean for a work. fileUrl is used both as the content and as the file URL, and
     * fileName becomes the share text.
     */
    public ShareBean createShareBean(String fileName, String fileType, String fileUrl) {
        ShareBean shareBean = new ShareBean();
        shareBean.setType(ShareBean.TYPE_SHARE_ZUO_PIN);
        shareBean.setContent(fileUrl);
        shareBean.setFileUrl(fileUrl);
        shareBean.setShareText(fileName);
        shareBean.setFileType(fileType);
        return shareBean;
    }

    /**
     * Builds a share bean of type TYPE_SHARE_ZUO_PIN_PEI_YIN. Unlike createShareBean, it sets no
     * content or file type and carries recordId instead.
     */
    public ShareBean createShareBeanPeiyin(String text, String url, String recordId) {
        ShareBean shareBean = new ShareBean();
        shareBean.setType(ShareBean.TYPE_SHARE_ZUO_PIN_PEI_YIN);
        shareBean.setFileUrl(url);
        shareBean.setShareText(text);
        shareBean.setRecordId(recordId);
        return shareBean;
    }


    public interface OnUploadListener {
        void onUploadTxt(boolean isSuccess, String type, String fileUrl);
    }

    public interface OnUploadTxtListener {
        void onUploadTxt(boolean isSuccess);
    }

    /**
     * Shortcut that always passes isLand as true.
     */
    public void uploadTxt(final Activity activity, final boolean isEndShare, String userId, final String fileName, final String fileContent, final String fileType, final String type, final String bookId, final String bookName, final OnUploadTxtListener onUploadListener) {
        uploadTxt(activity, true, isEndShare, userId, fileName, fileContent, fileType, type, bookId, bookName, onUploadListener);
    }


    /**
     * 上传评论，阅读感悟等文字
     *
     * @param activity      Activity
     * @param isEndShare    是否分享
     * @param userId        用户userId
     * @param fileName      文件名
     * @param fileContent   文件内容
     * @param fileType      文件类型
     * @param bookId        文件bookId
     * @param bookName      书名
     * @param onUploadTxt   信息回调
     */
    public void uploadTxt(final Activity activity, final boolean isLand, final boolean isEndShare, String userId, final String fileName, final String fileContent, final String fileType, final String type, final String bookId, final String bookName, final OnUploadTxtListener onUploadTxt) {
        // saveData takes the text itself in the content position, so a text upload is a single
        // request with no file transfer.
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        Call<BaseResponse2<String>> call = retrofit.saveData(fileName, fileContent, fileType, bookId, userId);
        call.enqueue(new BaseCallback<BaseResponse2<String>>() {
            @Override
            public void onSuccess(BaseResponse2<String> response) {
                // The listener is optional and is called with the outcome. A failed upload shows a
                // toast and reports false.
                if (onUploadTxt != null) {
                    onUploadTxt.onUploadTxt(true);
                }
                ToastUtils.show("上传成功");
                // The text is passed as the third argument of createShareBean, so the share bean's
                // content and fileUrl both hold the text rather than a URL.
                if (isEndShare) {
                    ShareBean shareBean = createShareBean(fileName, fileType, fileContent);
                    shareBean.setBookId(bookId);
                    shareBean.setBookName(bookName);
                    new ShareTool().share(activity, isLand, shareBean, null);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.show("上传失败");
                if (onUploadTxt != null) {
                    onUploadTxt.onUploadTxt(false);
                }
            }
        });
    }


    /**
     * Fired whenever the name dialog or the loading dialog of uploadMedia is dismissed, for any
     * reason, including right after a name is confirmed.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Receives the save result together with the file type that was passed to uploadMedia.
     */
    public interface OnCommitListener {
        void onCommit(boolean isSuccess, String fileType);
    }

    /**
     * Asks for a display name once the file transfer has succeeded. audoioDuration and
     * loadingDialog are only handed on to commitData.
     */
    private void rename(final Activity activity, final boolean isLand, final boolean isEndShare, final String userId, final String bookId, final String bookName, final String fileType, final String audoioDuration, final String fileUrl, final LoadingDialog loadingDialog, final OnCommitListener onCommitListener) {
        MaterialDialog materialDialog = new MaterialDialog.Builder(activity)
                .title("输入名称")
                .contentColor(Color.parseColor("#000000"))
                .titleColor(Color.parseColor("#000000"))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .autoDismiss(false)
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .input("", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // An empty name only shows a toast and, with autoDismiss(false), leaves
                        // the dialog open for another try. With a non-empty name, the save request
                        // is enqueued before the dialog closes.
                        if (TextUtils.isEmpty(input)) {
                            ToastUtils.show("请输入名称");
                        } else {
                            commitData(activity, isLand, isEndShare, userId, bookId, bookName, fileType, audoioDuration, input.toString(), fileUrl, loadingDialog, onCommitListener);
                            dialog.dismiss();
                        }
                    }
                }).show();
        // Tapping outside cannot close the prompt. Confirm, cancel and the back key all still
        // reach the dismiss listener, which reports onCancel.
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
    }

    /**
     * Shortcut with isLand set to true and no duration.
     */
    public void uploadMedia(final Activity activity, final boolean isEndShare, String userId, String filePath, final String bookId, final String bookName, final String type, final OnCommitListener onCommitListener) {
        uploadMedia(activity, true, isEndShare, userId, filePath, bookId, bookName, type, null, onCommitListener);
    }

    /**
     * 语音，视频的上传
     *
     * @param activity         Activity
     * @param isEndShare       是否分享
     * @param userId           用户userId
     * @param filePath         文件路径
     * @param bookId           文件bookId
     * @param type             文件类型
     * @param audoioDuration   时长
     * @param onCommitListener 操作结果
     */
    public void uploadMedia(final Activity activity, final boolean isLand, final boolean isEndShare, final String userId, final String filePath, final String bookId, final String bookName, final String type, final String audoioDuration, final OnCommitListener onCommitListener) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        // Background taps are ignored but the back key can close the dialog. Closing it clears
        // isLoadingDialogShow, which stops the name prompt from appearing later.
        loadingDialog.setCanClickBGDismiss(false);
        loadingDialog.setCanBackClickDismiss(true);

        loadingDialog.show();
        // Set true here and cleared by the dismiss listener below. The upload callback checks it,
        // so a dialog the user closed during the transfer does not lead to the name prompt.
        isLoadingDialogShow = true;
        new UploadTool().uploadFile3(filePath, new UploadTool.UploadListener() {
            @Override
            public void onUpload(final boolean isSuccess, String fileName, final String fishUrl) {
                // Dialogs and toasts are touched only through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        if (isSuccess && isLoadingDialogShow) {
                            rename(activity, isLand, isEndShare, userId, bookId, bookName, type, audoioDuration, fishUrl, loadingDialog, onCommitListener);
                        } else {
                            // A success that arrives after the dialog was closed shows nothing.
                            // Only a real failure gets a toast.
                            if (!isSuccess) {
                                ToastUtils.show("上传失败");
                            }
                        }
                    }
                });
            }

            @Override
            public void onUploading(final int progress) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is capped at 99, so 100 shows "99%" and 42 shows "42%".
                            loadingDialog.setText((progress >= 100 ? 99 : progress) + "%");
                        }
                    });
                }
            }
        });
        // Any dismissal of the loading dialog clears the flag and reports onCancel.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isLoadingDialogShow = false;
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
    }

    /**
     * 保存已上传的文件信息
     */
    private void commitData(final Activity activity, final boolean isLand, final boolean isEndShare, String userId, final String bookId, final String bookName, final String fileType, String audioDuration, final String fileName, final String fileUrl, final LoadingDialog loadingDialog, final OnCommitListener onCommitListener) {
        // Here the saved content is the uploaded file's URL, whereas uploadTxt saves the text
        // itself.
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        Call<BaseResponse2<String>> call = retrofit.saveData(fileName, fileUrl, fileType, bookId, userId);
        call.enqueue(new BaseCallback<BaseResponse2<String>>() {
            @Override
            public void onSuccess(BaseResponse2<String> response) {
                // Sharing starts before the listener is told. The share bean carries the URL as
                // both content and file URL.
                if (isEndShare) {
                    ShareBean shareBean = createShareBean(fileName, fileType, fileUrl);
                    shareBean.setBookId(bookId);
                    shareBean.setBookName(bookName);
                    new ShareTool().share(activity, isLand, shareBean, null);
                }
                ToastUtils.show("上传成功");
                // onCommitListener is called without a null check, so callers of uploadMedia must
                // pass one.
                onCommitListener.onCommit(true, fileType);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message) {
                // The server message is appended to the failure toast so the user sees the reason.
                ToastUtils.show("上传失败-" + message);
                onCommitListener.onCommit(false, fileType);
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Both dialogs read this field at dismiss time, so it also applies to uploads already running.
     */
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
}

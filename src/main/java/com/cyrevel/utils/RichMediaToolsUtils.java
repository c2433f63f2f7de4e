/*
 * Starts capture and pick flows for a camera photo, album images, video and audio with
 * startActivityForResult. onActivityResult routes each result to the matching listener by request
 * code. The context is cast to Activity for launching, so it must be one, and the host must
 * forward its onActivityResult here. photoPath carries the camera target between the launch and
 * the result.
 */
package com.cyrevel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.lornevik.imageselect.ImageSelector;
import com.lornevik.imageselect.activity.ImageSelectActivity;
import com.lornevik.imageselect.options.CompressOptions;
import com.lornevik.imageselect.options.SelectImgOptions;
import com.lornevik.utils.ImageUtils;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ProviderUtils;
import com.lornevik.utils.ToastUtils;
import com.lornevik.videorecord.VideoRecordActivity;
import com.lornevik.videorecord.VideoRecordPortActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.RecordAudioActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class RichMediaToolsUtils {
    private static final String TAG = "RichMediaToolsUtils";
    /**
     * These are the request codes matched in onActivityResult, so they must stay distinct.
     */
    public static final int TakePhoto = 1;
    private final int GetPhoto = 2;
    private final int RecordVideo = 3;
    private final int RecordAudio = 4;

    private OnTakePhotoListener mOnTakePhotoListener;
    private OnGetPhotoListener mOnGetPhotoListener;
    private OnRecordAudioListener mOnRecordAudioListener;
    private OnRecordVideoListener mOnRecordVideoListener;
    private Context mContext;
    /**
     * Set only by cameraTakePhoto. Calling takephoto directly leaves it unchanged for the result
     * handler.
     */
    private String photoPath = "";
    private boolean compressTakePhoto = false;

    public RichMediaToolsUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 开始拍照
     *
     * @param path 拍照保存到文件路径
     */
    public void cameraTakePhoto(String path) {
        this.photoPath = path;
        takephoto(photoPath);
    }

    /**
     * 照片，可以拍照，也可以从相册中选取照片
     */
    public void cameraPhoto(final int limitNumber, final ArrayList<String> mInitFileList, final String picturePath) {
        // The clicked index matches the order of this array: 0 takes a photo into picturePath, 1
        // opens the album picker.
        final String[] items = new String[]{"拍照", "从相册中选取"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("图像选择").setItems(items,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                cameraTakePhoto(picturePath);
                                break;
                            case 1:
                                getPhoto(limitNumber, mInitFileList);
                                break;
                        }
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 视频摄像
     */
    public void cameraShooting(String videoPath) {
        cameraShooting(videoPath, true);
    }

    public void cameraShooting(String videoPath, boolean landscape) {
        Activity activity = (Activity) mContext;
        // && short-circuits, so the second permission request only runs when the first returns
        // true.
        if (PermissionUtils.requestPermission(activity, 4) && PermissionUtils.requestPermission(activity, 3)) {
            Intent intent;
            if (landscape) {
                intent = new Intent(mContext, VideoRecordActivity.class);
            } else {
                intent = new Intent(mContext, VideoRecordPortActivity.class);
            }
            //录制质量
            intent.putExtra("record_video_quality", 4);
            //录制最大时长，秒
            intent.putExtra("record_video_duration", 60);
            intent.putExtra("record_video_path", videoPath);
            ((Activity) mContext).startActivityForResult(intent, RecordVideo);
        } else {
            ToastUtils.show("请开启拍照与录音权限");
        }
    }

    /**
     * 录音处理
     */
    public void recordAudio(int maxTime, String audioPath) {
        // The recording screen gets the max time and the target path in a bundle, and
        // onActivityResult reads "AudioPath" back from the result.
        boolean permission = CommonUtils.checkPermission(mContext, "android.permission.RECORD_AUDIO");
        if (permission) {
            Intent intent = new Intent(mContext, RecordAudioActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("RecordAudioMaxTime", maxTime);
            bundle.putString("AudioPath", audioPath);
            intent.putExtras(bundle);
            ((Activity) mContext).startActivityForResult(intent, RecordAudio);
        } else {
            CommonUtils.showShortToast(mContext, "您还没有开启录音权限");
        }
    }

    /**
     * 从相册中选取照片
     */
    public void getPhoto(int limitNumber, ArrayList<String> mInitFileList) {
        ArrayList<String> searchPaths = new ArrayList<>();
        // The selector also scans three fixed storage folders, at most three levels deep, shows 6
        // columns and allows up to limitNumber images.
        searchPaths.add("/storage/emulated/0/Tencent/MicroMsg/WeiXin");//设置了搜索查找的路径
        searchPaths.add("/storage/emulated/0/Tencent/QQ_Images");
        searchPaths.add("/storage/emulated/0/Tencent/QQfile_recv");
        ImageSelector.with((Activity) mContext)
                .options(new SelectImgOptions().addSearchPaths(searchPaths).setMaxNum(limitNumber)
                        .setGridNum(6).setSearchDeep(3))
                .compress(getCompressOptions())
                .execute(GetPhoto);
    }


    /**
     * Picked images are compressed within 300 in size by the library's measure and 1000 by 1000
     * pixels, into the cache folder from FileUtils.getCache.
     */
    private CompressOptions getCompressOptions() {
        CompressOptions compressOptions = new CompressOptions();
        compressOptions.setMaxSize(300);
        compressOptions.setMaxHeight(1000);
        compressOptions.setMaxWidth(1000);
        compressOptions.setCompressPath(FileUtils.getCache(2, 2));
        return compressOptions;
    }

    /**
     * 从相册中选取照片（适用于碎片）
     */
    public void getPhoto(Fragment fragment, int limitNumber, ArrayList<String> mInitFileList) {
        ArrayList<String> searchPaths = new ArrayList<>();
        searchPaths.add("/storage/emulated/0/Tencent/MicroMsg/WeiXin");//设置了搜索查找的路径
        searchPaths.add("/storage/emulated/0/Tencent/QQ_Images");
        searchPaths.add("/storage/emulated/0/Tencent/QQfile_recv");
        // Same options as the Activity variant, but started from the fragment, so the result
        // reaches the fragment's onActivityResult, which has to pass it on here.
        SelectImgOptions options = new SelectImgOptions().addSearchPaths(searchPaths).setMaxNum(limitNumber)
                .setGridNum(6).setSearchDeep(3);
        Intent intent = new Intent(mContext, ImageSelectActivity.class);
        intent.putExtra("options_bean", options);
        intent.putExtra("options_compress_bean", getCompressOptions());
        fragment.startActivityForResult(intent, GetPhoto);
    }

    /**
     * 照相機
     */
    public void takephoto(String name) {
        boolean permission = CommonUtils.checkPermission(mContext, "android.permission.CAMERA");
        if (permission) {
            // With no mounted external storage nothing is launched and no message is shown. Any
            // launch exception is printed and swallowed.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // "output" is the key MediaStore.EXTRA_OUTPUT uses, so the camera writes the
                    // full image to the provider URI for this file.
                    intent.putExtra("output", ProviderUtils.getProviderUri(WisDomApplication.getInstance().getApplicationContext(), intent, new File(name)));
                    ((Activity) mContext).startActivityForResult(intent, TakePhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            CommonUtils.showShortToast(mContext, "您还没有开启拍照权限");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all four request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TakePhoto:
                    if (mOnTakePhotoListener != null) {
                        Log.i(TAG, "onActivityResult: " + photoPath);
                        try {
                            File photoFile = new File(photoPath);
                            // The photo is decoded with limits 1024 by 1024, saved to a "tmp_"
                            // sibling and renamed over the original. If the save fails the
                            // original file stays.
                            File tmpFile = new File(photoFile.getParent(), "tmp_" + photoFile.getName());
                            Bitmap bitmap = ImageUtils.decodeFromFile(photoFile, 1024, 1024, false);
                            if (ImageUtils.saveBitmap(tmpFile.getPath(), bitmap)) {
                                photoFile.delete();
                                tmpFile.renameTo(photoFile);
                            }
                            bitmap.recycle();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The listener gets photoPath even when the re-encode threw an
                        // IOException.
                        mOnTakePhotoListener.onPhotoPath(photoPath);
                    }
                    break;
                case GetPhoto:
                    if (data != null) {
                        Bundle mBundle = data.getExtras();
                        if (mBundle != null) {
                            ArrayList<String> paths = mBundle.getStringArrayList("data");
                            if (paths == null) {
                                // Returning here has the same effect as break, since nothing
                                // follows the switch.
                                return;
                            }
                            if (mOnGetPhotoListener != null) {
                                mOnGetPhotoListener.onPhoto(paths);
                            }
                        }
                    }
                    break;
                case RecordVideo:
                    if (data != null) {
                        Bundle mBundle = data.getExtras();
                        if (mBundle != null) {
                            // The path may be null when the key is absent, and it is passed on as
                            // is.
                            String path = mBundle.getString("videoPath");
                            if (mOnRecordVideoListener != null) {
                                mOnRecordVideoListener.onRecordVideo(path);
                            }
                        }
                    }
                    break;
                case RecordAudio:
                    if (data != null) {
                        Bundle mBundle = data.getExtras();
                        if (mBundle != null) {
                            String audioPath = mBundle.getString("AudioPath");
                            if (mOnRecordAudioListener != null) {
                                mOnRecordAudioListener.onRecordAudio(audioPath);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 1024 * 550 = 563200 bytes.
     */
    public static final long CompressFileSize_MAX = 1024 * 550;


    public void setOnTakePhotoListener(OnTakePhotoListener mOnTakePhotoListener) {
        this.mOnTakePhotoListener = mOnTakePhotoListener;
    }

    public void setOnGetPhotoListener(OnGetPhotoListener mOnGetPhotoListener) {
        this.mOnGetPhotoListener = mOnGetPhotoListener;
    }

    public void setOnRecordAudioListener(OnRecordAudioListener listener) {
        this.mOnRecordAudioListener = listener;
    }

    public void setOnRecordVideoListener(OnRecordVideoListener listener) {
        this.mOnRecordVideoListener = listener;
    }

    public interface OnTakePhotoListener {
        void onPhotoPath(String path);
    }

    public interface OnGetPhotoListener {
        void onPhoto(ArrayList<String> paths);
    }

    public interface OnRecordAudioListener {
        void onRecordAudio(String audioPath);
    }

    public interface OnRecordVideoListener {
        void onRecordVideo(String path);
    }

    private long getFileSize(String path) {
        File file = new File(path);
        // File.length() gives 0 for a file that doesn't exist.
        return file.length();
    }
}

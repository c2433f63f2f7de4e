/*
 * Lets the user take a photo or pick one from the gallery, compresses it to fit within 1080x1080,
 * uploads it with QiNiuManger, and finishes with RESULT_OK. The result intent carries the bucket
 * as "result" and "isSuccess" set to true. onCreate shows the pick dialog. The camera uses request
 * code 1 and the gallery request code 2. onActivityResult checks the file and calls
 * compressAndUploadImage, and a successful compression starts the upload. Compression and upload
 * failures go through showImageError, which reshows the dialog. Closing the dialog, pressing back,
 * or any non-OK result finishes without a result.
 */
package com.zenvetix.activity.course;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.zenvetix.activity.course.dialog.PhotoPickDialog;
import com.zenvetix.view.BaseActivity;
import com.lornevik.imageselect.compress.ImageCompressor;
import com.lornevik.imageselect.config.CompressConfig;
import com.lornevik.utils.ProviderUtils;
import com.lornevik.utils.ToastUtils;
import com.lornevik.utils.FileUtils;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.structure.dialog.ProgressDialog;

import com.cyrevel.wisdom.structure.qiniu.QiNiuManger;

import java.io.File;
import java.util.ArrayList;

public class CameraActivity extends BaseActivity implements QiNiuManger.UploadListener {

    private Uri selectedUri;
    /**
     * The file the camera is told to write to. It is set in openCamera and checked when request 1
     * returns, and it is saved in the state bundle so it survives if the activity is recreated
     * while the camera is open.
     */
    private String imagePath;
    /**
     * Created once and reused; its message changes from compressing to uploading.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        showPickDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    public void showPickDialog() {
        PhotoPickDialog pickDialog = new PhotoPickDialog(this);
        pickDialog.show();
        pickDialog.setTopItem("拍照", new PhotoPickDialog.OnTopItemClickListener() {
            @Override
            public void onClick(PhotoPickDialog pickDialog) {
                pickDialog.dismiss();
                openCamera();
            }
        });
        pickDialog.setBottomItem("相册", new PhotoPickDialog.OnBottomItemClickListener() {
            @Override
            public void onClick(PhotoPickDialog pickDialog) {
                pickDialog.dismiss();
                openGallery();
            }
        });

        // Dismissing the dialog without a choice ends the activity, so it is never left as an
        // empty screen.
        pickDialog.setOnCloseListener(new PhotoPickDialog.OnCloseListener() {
            @Override
            public void onClose(PhotoPickDialog dialog) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancel and every other non-OK code stop here, before the request code is even checked.
        if (resultCode != RESULT_OK) {
            ToastUtils.show("图片获取失败，请重试");
            finish();
            return;
        }
        switch (requestCode) {
            case 1:
                // The camera returns no data; success is judged only by whether the file at
                // imagePath now exists. A missing file reshows the pick dialog.
                if (imagePath != null && new File(imagePath).exists()) {
                    Log.i("janedoe", "imgPath = " + imagePath);
                    compressAndUploadImage(imagePath);
                } else {
                    showToast("拍照失败");
                    showPickDialog();
                }
                break;

            case 2:
                if (data != null) {
                    selectedUri = data.getData();
                    // The DATA column is queried for the file path. If the cursor is null or
                    // empty, the URI's own path is used instead. The local imagePath shadows the
                    // field, so the camera path is left unchanged.
                    final String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedUri, filePathColumns, null, null, null);
                    String imagePath = null;
                    if (c != null && c.moveToFirst()) {
                        int columnIndex = c.getColumnIndexOrThrow(filePathColumns[0]);
                        imagePath = c.getString(columnIndex);
                    } else {
                        imagePath = selectedUri.getPath();
                    }
                    if (imagePath != null && new File(imagePath).exists()) {
                        compressAndUploadImage(imagePath);
                    } else {
                        showToast("图片不存在");
                        showPickDialog();
                    }
                    // The cursor is closed only after the path has been read and used.
                    if (c != null) {
                        c.close();
                    }
                } else {
                    // With no data, only a toast is shown; the activity stays open without
                    // reshowing the dialog.
                    showToast("选择相册照片失败");
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void compressAndUploadImage(final String imagePath) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage("图片压缩中...");
        loadingDialog.show();
        // The path is checked again here. An empty or missing file goes straight to
        // showImageError, after the loading dialog has already been shown.
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            ArrayList<String> filePaths = new ArrayList<>();
            filePaths.add(imagePath);
            CompressConfig compressConfig = new CompressConfig();
            // Limits of 1080 for width and height are passed to CompressConfig.
            compressConfig.setMaxWidth(1080);
            compressConfig.setMaxHeight(1080);
            // Compressed copies are written to the directory returned by FileUtils.getCache.
            ImageCompressor.newInstance(FileUtils.getCache(2, 2), compressConfig,
                    new ImageCompressor.OnCompressListener() {
                        @Override
                        public void onCompressSuccess(ArrayList<String> copyFilePaths) {
                            // Only the first compressed copy is uploaded; an empty or null list is
                            // treated as a failure.
                            if (copyFilePaths != null && copyFilePaths.size() > 0) {
                                //上传后台
                                String imgPath = copyFilePaths.get(0);
                                loadingDialog.setMessage(
                                        "图片上传中...");
                                // This activity is the upload listener, so the outcome arrives in
                                // onUploadSuccess or onUploadError.
                                QiNiuManger.getInstance().uploadFile(imgPath, CameraActivity.this);
                            } else {
                                showImageError();
                            }

                        }

                        @Override
                        public void onCompressFail(String message, ArrayList<String> copyFilePaths) {
                            showImageError();
                        }

                        @Override
                        public void onCompressProgress(Integer tag, int type) {
                        }
                    }).compress(filePaths);
        } else {
            showImageError();
        }
    }

    /**
     * Every compression or upload failure ends here: the loading dialog is dismissed and the user
     * is asked to choose again.
     */
    private void showImageError() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.show("图片错误,请重新选择!");
        showPickDialog();
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
    }

    private void openCamera() {
        // A fresh .png name under the app's local cache path is stored in the field before the
        // camera starts, so onActivityResult can find the file.
        imagePath = WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath() + File.separator + FileUtils.createFileName(".png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = ProviderUtils.getProviderUri(WisDomApplication.getInstance().getApplicationContext(), intent, new File(imagePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1);
        } else {
            File out = new File(imagePath);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri photoURI = Uri.fromFile(out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onUploading(double time) {

    }

    @Override
    public void onUploadStart(String url) {
    }

    @Override
    public void onUploadSuccess(String url, String format, String bucket) {
        // The url and format arguments are ignored; only the bucket is returned to the caller.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.putExtra("result", bucket);
        intent.putExtra("isSuccess", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUploadError(String url, String format) {
        // An upload error follows the same recovery as a compression error.
        showImageError();
    }

}

/*
 * Shows the first image of a course work passed in the launching intent and offers three actions
 * on it: download it into the app cache, take a photo to submit as work, or read the work
 * requirements. onCreate binds the views, then loadCourseWork reads the CourseWorkBean extra,
 * loads the image with Glide and creates the model. downloadImage, openCamera and the requirements
 * dialog are reached only through onViewClicked. A photo comes back through onActivityResult under
 * request code 102 and is handed to ImgDownloadModel, which answers through saveSuccess or
 * saveFail. progressDialog is shared by the download callbacks: showProgressDialog builds it
 * lazily, and dismissProgressDialog drops it so the next download builds a fresh one.
 */
package com.zenvetix.activity.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.model.IImgDownloadModel;
import com.zenvetix.model.ImgDownloadModel;
import com.lornevik.load.listener.OnLoadListener;
import com.lornevik.retrofit2.download.DownloadControl;
import com.lornevik.retrofit2.download.DownloadInfo;
import com.lornevik.retrofit2.download.DownloadManager;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.application.WisDomApplication;

import com.cyrevel.wisdom.structure.dialog.MessageDialog;

import java.io.File;

/**
 * Implements IImgDownloadModel so the model built with this activity can call saveSuccess and
 * saveFail back on it.
 */
public class ImgDownLoadActivity extends UMengAppCompateActivity implements IImgDownloadModel {
    @BindView(R.id.img_show)
    ImageView imgShow;
    @BindView(R.id.editTextContainer)
    ScrollView editTextContainer;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.img_down)
    ImageView imgDown;
    @BindView(R.id.img_up)
    ImageView imgUp;
    @BindView(R.id.ing_need)
    ImageView ingNeed;
    
    /**
     * Set once from the intent in loadCourseWork; downloadImage reads getImgContent().get(0) and
     * the requirements dialog reads getMainPoint(), so it must be set before any click is handled.
     */
    private CourseWorkBean courseWork;
    /**
     * Null whenever no dialog is showing, because dismissProgressDialog resets it after closing
     * it.
     */
    private MaterialDialog progressDialog;
    
    /**
     * Created in loadCourseWork and used only in onActivityResult to save the photo result.
     */
    private ImgDownloadModel downloadModel;
    
    
    /**
     * description:下载图片
     */
    private void downloadImage() {
        // Target file is <cache>/<getMD5Code(url)>/<last url segment>. For content
        // ".../a/b/pic.jpg" the file name is "pic.jpg".
        showProgressDialog();
        String cacheDir = WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath();
        String dirName = MD5Util.getMD5Code(courseWork.getImgContent().get(0).getContent());
        // Splitting on "/" drops trailing empty strings, so content made only of slashes, such as
        // "//", yields an empty array and reaches the error toast in the else branch.
        String[] split = courseWork.getImgContent().get(0).getContent().split("\\/");
        // Used only to build the target path; this method does not create the directory itself.
        File file = new File(cacheDir, dirName);
        if (split.length > 0) {
            String downloadPath = file.getAbsolutePath() + "/" + split[split.length - 1];
            File picFile = new File(downloadPath);
            
            DownloadInfo downloadInfo = new DownloadInfo("https://files.studyapp.example/", downloadPath, courseWork.getImgContent().get(0).getContent());
            DownloadManager downloadManager = DownloadManager.getInstance();
            // The content string is passed again as add's second argument, and the result is cast
            // to DownloadControl so a listener can be attached.
            DownloadControl control = (DownloadControl) downloadManager.add(downloadInfo, courseWork.getImgContent().get(0).getContent());
            // Each terminal callback dismisses the progress dialog; only the finished onLoading
            // path also tells the user and notifies the media scanner.
            control.setLoadListener(new OnLoadListener() {
                @Override
                public void onChange(int state) {
                    // Only state 5 closes the dialog here; any other state leaves it showing.
                    if (state == 5) {
                        dismissProgressDialog();
                    }
                }
                
                @Override
                public void onError(int code) {
                    Log.i("onWarm", "onWarm: ");
                    dismissProgressDialog();
                }
                
                @Override
                public void onLoading(com.lornevik.load.listener.LoadProgressInfo info, final boolean finished, long current, long total) {
                    if (finished) {
                        // The toast, dialog dismissal and broadcast all touch the UI, so they are
                        // posted to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("下载完成,请在文件管理图片中查看");
                                dismissProgressDialog();
                                // The scan broadcast asks the media scanner to index picFile so
                                // the saved image appears in gallery apps.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(picFile));
                                sendBroadcast(intent);

                            }
                        });
                    }
                    //加载中
                }
                
                @Override
                public void onWarm(int code) {
                    dismissProgressDialog();
                    Log.i("onWarm", "onWarm: ");
                }
            });
            // The listener is attached before start so that callbacks from the very first progress
            // update reach it.
            control.start();
        } else {
            ToastUtils.show(this, "地址错误");
        }
        
        
    }
    
    
    /**
     * description:初始化控件
     */
    private void loadCourseWork() {
        courseWork = getIntent().getParcelableExtra("CourseWorkBean");
        // This check guarantees at least one image, which downloadImage relies on through get(0).
        if (courseWork.getImgContent() == null || courseWork.getImgContent().size() == 0) {
            ToastUtils.show(this, "获取图片失败，请稍后再试");
            // Returning after finish skips the image load and model creation, so downloadModel
            // stays null.
            finish();
            return;
        }
        Glide.with(this).load(courseWork.getImgContent().get(0).getContent()).into(imgShow);
        
        downloadModel = new ImgDownloadModel(this);
        
        
    }
    
    /**
     * description:进度框
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content("正在下载，请稍后");
            builder.contentColor(Color.parseColor("#000000"));
            // progress(true, -1) gives an indeterminate spinner, and cancelable(false) stops back
            // or outside taps from closing it mid-download.
            builder.progress(true, -1);
            builder.cancelable(false);
            progressDialog = builder.build();
        }
        // The isShowing guard lets a repeated click reuse the visible dialog instead of showing it
        // twice.
        if (!progressDialog.isShowing()) progressDialog.show();
    }
    
    private void openCamera() {
        // Request code 102 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, CameraActivity.class), 102);
    }
    
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture is ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 102) {
            if (data == null) return;
            // The string returned by CameraActivity under "result" is passed to the model as is.
            String result = data.getStringExtra("result");
            
            //上传拍摄的图片
            downloadModel.saveUserWorks(courseWork, result);
            
            Log.i("onActivityResult", "onActivityResult: " + result);
            
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_download);
        ButterKnife.bind(this);
        loadCourseWork();
    }
    
    
    @OnClick({R.id.back, R.id.img_down, R.id.img_up, R.id.ing_need})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back reports RESULT_OK to the caller even when nothing was uploaded.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.img_down:
                downloadImage();
                break;
            case R.id.img_up:
                openCamera();
                break;
            case R.id.ing_need:
                // The dialog shows the course work's main point; its button only closes the
                // dialog.
                MessageDialog dialog = new MessageDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "作业要求", courseWork.getMainPoint(), false, true);
                dialog.show();
                break;
        }
    }
    
    @Override
    public void saveFail() {
        ToastUtils.show(this, "上传失败,请稍后再试");
    }
    
    @Override
    public void saveSuccess() {
        ToastUtils.show(this, "上传成功");
        // RESULT_OK followed by finish hands control back to the caller after a successful upload.
        setResult(RESULT_OK);
        finish();
    }
}

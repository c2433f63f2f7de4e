/*
 * Records a video from the back camera to the path passed in the FilePath extra and returns that
 * path to the caller as the activity result. The surface callbacks own the camera: surfaceCreated
 * opens it, picks a recording profile and a matching preview size, and starts preview, while
 * surfaceDestroyed stops any recording and releases it. The record button starts or stops an
 * MP4Recorder that is given the same camera and handler. Messages on the handler switch the
 * recording state, run a one-second countdown from the maximum time, and finish the activity when
 * recording stops or time runs out. A broadcast with JUMP_ACTIVITY_FOR_PUSH acts like pressing the
 * button while recording.
 */
package com.cyrevel.wisdom.read;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.MP4Recorder;
import com.cyrevel.wisdom.application.BaseActivity;

import java.io.IOException;
import java.util.List;

public class RecordVideoActivity extends BaseActivity implements SurfaceHolder.Callback, Handler.Callback {
    private ImageView recordVideo;
    private TextView mVideoRecordTime;
    /**
     * Replaced in surfaceCreated by the camera's preview frame rate, then passed to
     * startRecording.
     */
    private int mFrameRate = 12;
    /**
     * Built in a field initializer, so it is bound to the looper of the thread that constructs the
     * activity. It is passed to MP4Recorder, and handleMessage below processes its messages.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Set true only by message 0 and cleared only in surfaceDestroyed; the button reads it to
     * choose between start and stop.
     */
    private boolean isRecording = false;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Preview size, overwritten in surfaceCreated with the size chosen for the profile and reused
     * by onResume, surfaceChanged and startRecording.
     */
    private int width = 640, height = 480;
    private MP4Recorder mMP4Recorder;
    private CamcorderProfile profile = null;
    private String filePath = "";
    /**
     * Default limit in milliseconds, 60 000; it is replaced by the MaxRecordTime extra when
     * FilePath is present.
     */
    private int maxRecordTime = 60 * 1000;
    /**
     * Remaining time in milliseconds, counted down by message 10; it is set to maxRecordTime only
     * when the FilePath extra is present.
     */
    private int duration = 0;
    public static final String JUMP_ACTIVITY_FOR_PUSH = "com.cyrevel.wisdom.read.record_video";

    private BroadcastReceiver pushBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the recorder's own state rather than isRecording; the simulated click then
            // goes through the same stop path as the button.
            if (mMP4Recorder != null && mMP4Recorder.isRecording()) {
                //说明此时正在录制，按一次，结束录制
                recordVideo.performClick();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //此 Activity 只要处于显示就不会锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        getBundleExtras();
        initView();
        // Registered here and unregistered in onDestroy, so the broadcast is handled for the whole
        // life of the activity, including while it is in the background.
        initPushBroadCast();
    }

    private void initPushBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(JUMP_ACTIVITY_FOR_PUSH);
        registerReceiver(pushBroadCastReceiver, intentFilter);
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("FilePath")) {
                filePath = bundle.getString("FilePath");
                // Read only together with FilePath; if the bundle lacks MaxRecordTime,
                // Bundle.getInt returns 0.
                maxRecordTime = bundle.getInt("MaxRecordTime");
                duration = maxRecordTime;
            }
        }
    }

    private void initView() {
        mVideoRecordTime = (TextView) findViewById(R.id.record_video_time);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        recordVideo = (ImageView) findViewById(R.id.recordVideo);
        recordVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording) {
                    // isRecording is not changed here.
                    mMP4Recorder.stopRecording();
                } else {
                    if (mMP4Recorder == null) {
                        // Built with the current mCamera. surfaceDestroyed drops it along with the
                        // camera, so a start after the surface returns builds a new recorder with
                        // the newly opened camera.
                        mMP4Recorder = new MP4Recorder(mCamera, mHandler, filePath);
                    }
                    mMP4Recorder.startRecording(profile, surfaceView, mFrameRate, width, height);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is null until surfaceCreated has opened it, so this only restarts preview
        // when the surface already exists.
        if (mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setPreviewSize(width, height);
                mCamera.setParameters(parameters);
                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder before the camera it was built with.
        if (mMP4Recorder != null) {
            mMP4Recorder.releaseMediaRecorder();
        }
        mMP4Recorder = null;
        releaseCamera();
        unregisterReceiver(pushBroadCastReceiver);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mMP4Recorder != null) {
            mMP4Recorder.stopRecording();
        }
        isRecording = false;
        mMP4Recorder = null;
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        try {
            // Opens the first back-facing camera, or camera 0 if there is none. Null means the
            // open threw, and the method returns with preview not started.
            mCamera = getCameraInstance();
            if (mCamera == null) {
                CommonUtils.showShortToast(this, "摄像头不可用(正被占用或不存在)");
                return;
            }
            //根据设备的能力获取视频帧速率
            mFrameRate = mCamera.getParameters().getPreviewFrameRate();
            //以下是获取不同的视频质量
            try {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);  //1
            } catch (Exception e) {
                e.printStackTrace();
                // Each lower quality is tried only if the previous get threw.
                try {
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);  //5
                } catch (Exception e2) {
                    e2.printStackTrace();
                    try {
                        profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);  //4
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
            // If all three attempts threw, QUALITY_HIGH is requested once more with no fallback
            // around it.
            if (profile == null) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            }
            //根据录制的视频质量获取合适的预览尺寸(既是挑选支持的、又是宽高跟画布尺寸按比例接近的)
            Camera.Size size = getOptimalPreviewSize(mCamera.getParameters().getSupportedPreviewSizes(),
                    profile.videoFrameWidth, profile.videoFrameHeight);
            // Example: a 1280×720 profile with supported sizes 1920×1080, 1280×720 and 640×480
            // keeps the two 16:9 sizes and picks 1280×720, whose height matches exactly.
            width = size.width;
            height = size.height;
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewSize(width, height);
            mCamera.setParameters(parameters);
            // Preview is attached to this holder before startPreview; an IOException here releases
            // the camera again.
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // Uses the fields chosen in surfaceCreated, not the surface's own width and height
            // parameters, which shadow them; a null camera ends in the catch.
            parameters.setPreviewSize(this.width, this.height);
            mCamera.setParameters(parameters);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message codes: -1 only shows the text, 0 enters recording mode and starts the
            // countdown, 1 ends it and returns the file, and 10 is the countdown tick.
            case -1:
                CommonUtils.showShortToast(this, (String) msg.obj);
                break;
            case 0:
                isRecording = true;
                recordVideo.setImageResource(R.drawable.record_video_stop);
                // The first tick runs right away, so a 60 000 ms limit shows 59 000 at once.
                mHandler.sendEmptyMessage(10);
                CommonUtils.showShortToast(this, (String) msg.obj);
                break;
            case 1:
                // Cancels the pending tick so the countdown cannot fire after this message.
                mHandler.removeMessages(10);
                CommonUtils.showShortToast(this, (String) msg.obj);
                // Without a recorder or a file path, the activity stays open instead of returning
                // a result.
                if (mMP4Recorder == null || mMP4Recorder.getFilePath() == null) {
                    CommonUtils.showShortToast(this, "没有可播放的视频");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("VideoPath", mMP4Recorder.getFilePath());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 10:
                // Example with a 3000 ms limit: ticks at 0, 1 and 2 s show 2000, 1000 and 0, and
                // the third tick finishes the activity.
                duration -= 1000;
                setTitle(CommonUtils.stringFormatterTime(duration));
                mVideoRecordTime.setText(CommonUtils.stringFormatterTime(duration));
                // The next tick is queued before the limit check; removeCallbacksAndMessages below
                // discards it when time is up.
                mHandler.sendEmptyMessageDelayed(10, 1000);
                if (duration <= 0) {
                    mHandler.removeCallbacksAndMessages(null);
                    if (isRecording) {
                        // Stops only when message 0 has set isRecording; the result path is read
                        // from the recorder either way.
                        mMP4Recorder.stopRecording();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("VideoPath", mMP4Recorder.getFilePath());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which a plain Handler
        // leaves empty.
        return false;
    }

    /**
     * Shared by the surface callbacks, onResume, the recorder constructor and onDestroy; it is
     * null whenever no camera is open.
     */
    private Camera mCamera;

    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            // Camera.open throws when the camera is busy or absent; the exception is printed and
            // null is returned.
            c = Camera.open(getCameraId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    public static int getCameraId() {
        int numberofCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Returns the first back-facing index; if there is none, 0 is used whichever way that
        // camera faces.
        for (int i = 0; i < numberofCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            // Cleared so that onResume and a second release find no camera.
            mCamera = null;
        }
    }

    /**
     * 挑选支持的、且跟画布宽高一致的最接近比例
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        // Ratio of the target size, for example 1280/720 ≈ 1.78; sizes whose ratio differs by more
        // than 0.1 are skipped in the first pass.
        double targetRatio = (double) w / h;
        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;  //double 型最大值

        int targetHeight = h;

        // Try to find an size match aspect ratio and size
        //优先先从支持视频尺寸的集合中挑选
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;  //宽高比例不能差太多
            // Keeps the size whose height is closest to the target; the strict comparison keeps
            // the earlier size on a tie.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        // 如果没有找到合适的，则从所有支持的尺寸中挑选
        if (optimalSize == null) {
            // The second pass ignores the ratio: with a 720-high target and only 640×480 and
            // 320×240, 640×480 wins with a gap of 240.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        // Null only when the list is empty.
        return optimalSize;
    }
}

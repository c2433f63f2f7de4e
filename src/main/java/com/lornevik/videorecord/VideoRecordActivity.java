/*
 * Records one take from the back camera into a file and returns its path to the caller. The
 * preview starts when the surface is created, and the camera is freed when the surface is
 * destroyed. The record button hands the unlocked camera to a MediaRecorder, and a one-second
 * handler tick counts the remaining seconds down and stops the take at zero. Losing the surface
 * and onDestroy both stop a running take, and the recorder is released before the camera so the
 * camera can be locked back first. getRotation is the hook a subclass overrides to turn both the
 * preview and the written file.
 */
package com.lornevik.videorecord;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevel.wisdom.read.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * 录制视频 (landscape)
 * Records a video with the back camera and MediaRecorder. Extras: "record_video_path" (the mp4
 * to write), "record_video_duration" (the longest take in seconds, 60 by default) and
 * "record_video_quality" (a CamcorderProfile quality, 480P by default). The record button starts
 * and stops the take; the remaining time is shown while it runs and the take stops by itself at
 * the limit. A finished take returns RESULT_OK with "videoPath".
 */
public class VideoRecordActivity extends AppCompatActivity implements SurfaceHolder.Callback, Handler.Callback {
    /**
     * The message the handler receives once a second while a take runs.
     */
    private static final int MSG_TICK = 1;

    private SurfaceView surfaceView;
    private ImageView recordButton;
    private TextView timeView;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    /**
     * Created on the main thread with this activity as its callback, so ticks run in handleMessage
     * on the UI thread.
     */
    private final Handler handler = new Handler(this);
    private String videoPath;
    private int maxSeconds;
    private int quality;
    /**
     * Seconds left in the current take; reset to maxSeconds on each start and counted down by the
     * tick.
     */
    private int remainSeconds;
    /**
     * True only between a successful mediaRecorder.start and stopRecording; the button, the tick
     * and teardown all branch on it.
     */
    private boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on, since a take may last maxSeconds with no touch.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_record_video);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("record_video_path");
        if (TextUtils.isEmpty(videoPath)) {
            // Without a path, the take goes to the external cache, or to the internal cache when
            // there is none, and is named by the current millis.
            videoPath = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                    "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        }
        maxSeconds = intent.getIntExtra("record_video_duration", 60);
        quality = intent.getIntExtra("record_video_quality", CamcorderProfile.QUALITY_480P);
        remainSeconds = maxSeconds;

        timeView = (TextView) findViewById(R.id.record_video_time);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        recordButton = (ImageView) findViewById(R.id.recordVideo);
        // The camera is opened only in surfaceCreated, so a take can start only after the surface
        // exists.
        surfaceView.getHolder().addCallback(this);
        timeView.setText(formatTime(remainSeconds));
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecording(true);
                } else {
                    startRecording();
                }
            }
        });
    }

    /**
     * Degrees the picture is turned for this screen; the portrait screen turns it upright.
     */
    protected int getRotation() {
        // Landscape needs no turn; this value feeds both the preview and the recorder's
        // orientation hint.
        return 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opened again on each surface creation, since surfaceDestroyed releases it.
        camera = openBackCamera();
        if (camera == null) {
            Toast.makeText(this, "摄像头不可用(正被占用或不存在)", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            camera.setDisplayOrientation(getRotation());
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A camera that can't preview is freed and left null, so startRecording shows the
            // unavailable message.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A running take is finished and delivered before the camera goes away, since the recorder
        // is using it.
        if (recording) {
            stopRecording(true);
        }
        releaseCamera();
    }

    private void startRecording() {
        if (camera == null) {
            Toast.makeText(this, "摄像头不可用(正被占用或不存在)", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(videoPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // MediaRecorder can use the camera only after the app unlocks it; releaseRecorder
            // locks it again.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // The sources are set before setProfile, which then sets the format, encoders and size
            // from the profile.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            int cameraId = getBackCameraId();
            // Falls back to QUALITY_LOW when the back camera has no profile at the requested
            // quality.
            mediaRecorder.setProfile(CamcorderProfile.hasProfile(cameraId, quality)
                    ? CamcorderProfile.get(cameraId, quality) : CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW));
            mediaRecorder.setOutputFile(videoPath);
            // Example: 60 seconds gives 60000 ms, a cap inside the recorder on top of the tick
            // countdown.
            mediaRecorder.setMaxDuration(maxSeconds * 1000);
            mediaRecorder.setOrientationHint(getRotation());
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Also locks the camera again, so the preview keeps working after a failed start.
            releaseRecorder();
            Toast.makeText(this, "录制失败,请检查摄像头与录音权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // The state changes only after start succeeded; the first tick comes one second later.
        recording = true;
        recordButton.setImageResource(R.drawable.record_video_stop);
        remainSeconds = maxSeconds;
        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    /**
     * Ends the take; with deliver, a written file is returned and the screen closes.
     */
    private void stopRecording(boolean deliver) {
        // Stops the countdown first, so no pending tick calls stopRecording again.
        handler.removeMessages(MSG_TICK);
        recording = false;
        boolean saved = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop right after start: nothing was written
            saved = false;
            new File(videoPath).delete();
        }
        // Released whether or not stop worked, which also relocks the camera.
        releaseRecorder();
        // onDestroy passes false, so a closing screen neither sets a result nor finishes again.
        if (!deliver) {
            return;
        }
        // An empty file also counts as too short; the screen stays open for another take.
        if (saved && new File(videoPath).length() > 0) {
            Intent data = new Intent();
            data.putExtra("videoPath", videoPath);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Toast.makeText(this, "录制时间太短了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Ticks that arrive after a stop are ignored. Example: with maxSeconds 3 the view shows
        // 00:02, then 00:01, then 00:00, and the third tick stops the take.
        if (msg.what == MSG_TICK && recording) {
            remainSeconds--;
            timeView.setText(formatTime(remainSeconds));
            if (remainSeconds <= 0) {
                stopRecording(true);
            } else {
                handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removes ticks even when nothing is recording.
        handler.removeMessages(MSG_TICK);
        if (recording) {
            stopRecording(false);
        }
        releaseCamera();
        super.onDestroy();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // The field is cleared afterwards, so a second call does nothing.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                try {
                    // Takes the camera back from the recorder; a failure here is only logged.
                    camera.lock();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Index of the first back-facing camera, or 0 when no camera faces back; the same id is used
     * to open the camera and to look up profiles.
     */
    private static int getBackCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    private static Camera openBackCamera() {
        try {
            // Camera.open throws when the camera is in use or missing; null then tells the caller
            // it is unavailable.
            return Camera.open(getBackCameraId());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String formatTime(int seconds) {
        // Example: 75 seconds gives 01:15; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

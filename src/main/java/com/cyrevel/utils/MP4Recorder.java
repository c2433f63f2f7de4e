/*
 * Drives one MediaRecorder over a camera the caller supplies. startRecording unlocks the camera,
 * then configures and starts the recorder. stopRecording stops it, and releaseMediaRecorder frees
 * it and locks the camera back. The recording flag is state shared by these calls, so a second
 * start or stop call does nothing. Each outcome is posted to the optional handler, and getFilePath
 * reports the file only once it exists on disk.
 */
package com.cyrevel.utils;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import java.io.File;

/**
 * Records the camera into an mp4 file with MediaRecorder. Progress goes to the handler: -1 an
 * error text, 0 recording started, 1 recording stopped; each message carries a text in obj.
 */
public class MP4Recorder {
    private Camera camera;
    private Handler handler;
    private String filePath;
    private MediaRecorder mediaRecorder;
    private boolean recording = false;

    public MP4Recorder(Camera camera, Handler handler, String filePath) {
        this.camera = camera;
        this.handler = handler;
        this.filePath = filePath;
    }

    /**
     * The profile is optional and supplies only the video and audio bit rates and the audio sample
     * rate. A frameRate of zero or less keeps the recorder's default frame rate.
     */
    public void startRecording(CamcorderProfile profile, SurfaceView surfaceView, int frameRate, int width, int height) {
        if (recording) {
            return;
        }
        if (camera == null) {
            sendMessage(-1, "摄像头不可用");
            return;
        }
        // Creates the output folder so that setOutputFile has somewhere to write. A bare file name
        // has no parent, so this step is skipped for it.
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // The camera must be unlocked before MediaRecorder can take it over.
            // releaseMediaRecorder locks it again.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // Sources are set before the output format, and encoders after it, because
            // MediaRecorder requires this order.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (profile != null) {
                mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
                mediaRecorder.setAudioEncodingBitRate(profile.audioBitRate);
                mediaRecorder.setAudioSamplingRate(profile.audioSampleRate);
            }
            if (frameRate > 0) {
                mediaRecorder.setVideoFrameRate(frameRate);
            }
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            sendMessage(0, "开始录制");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during setup frees the half-made recorder and relocks the camera, and
            // recording stays false.
            releaseMediaRecorder();
            sendMessage(-1, "录制失败");
        }
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        // Cleared before stop is called, so a repeated stop call returns at once even if this stop
        // throws.
        recording = false;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop right after start leaves no valid file
            e.printStackTrace();
            new File(filePath).delete();
        }
        releaseMediaRecorder();
        sendMessage(1, "录制结束");
    }

    public void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            try {
                // Gives the camera back to the app's own preview. A failure here is only printed.
                camera.lock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * The output file, or null when nothing was recorded into it.
     */
    public String getFilePath() {
        return new File(filePath).exists() ? filePath : null;
    }

    private void sendMessage(int what, String text) {
        if (handler != null) {
            Message.obtain(handler, what, text).sendToTarget();
        }
    }
}

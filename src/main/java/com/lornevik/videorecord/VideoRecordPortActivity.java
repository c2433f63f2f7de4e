package com.lornevik.videorecord;

/**
 * 录制视频 (portrait): the picture is turned upright for a screen held upright.
 */
public class VideoRecordPortActivity extends VideoRecordActivity {

    @Override
    protected int getRotation() {
        return 90;
    }
}

/*
 * Hosts RecordingAudioFragment and returns the path of a finished recording to the caller.
 * onCreate reads the optional max time and file path from the extras, then adds the fragment
 * unless the container already holds one. The fragment reports back through OnRecordAudioListener:
 * onStopRecord returns the path when the file is big enough, and onRecordAudioClose just closes
 * the page. onPause tells the fragment to stop recording.
 */
package com.cyrevel.wisdom.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.fragment.RecordingAudioFragment;

import java.io.File;

public class RecordAudioActivity extends BaseActivity implements RecordingAudioFragment.OnRecordAudioListener {

    public static final String RecordAudioMaxTime = "RecordAudioMaxTime";
    public static final String AudioPath = "AudioPath";

    /**
     * Stays -1 when the extra is missing, and is passed to the fragment as it is.
     */
    private int mRecordMaxTime = -1;
    private String filePath = "";
    RecordingAudioFragment newFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_audio);
        getBundleExtras();
        initFragment();
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // A fragment restored by the FragmentManager is reused, so a second recorder is not added.
        newFragment = (RecordingAudioFragment) fm.findFragmentById(R.id.record_audio);
        if (newFragment != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        newFragment = RecordingAudioFragment.newInstance(filePath, mRecordMaxTime);
        ft.add(R.id.record_audio, newFragment);
        // Unlike commit, commitAllowingStateLoss does not throw if the state has already been
        // saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onStopRecord(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            LogUtil.v(file.length() + "");
            // The file must exist and be over 3072 bytes (1024 * 3). A 3000-byte file only gets a
            // "too short" toast, and with no result set the caller gets RESULT_CANCELED.
            if (file.exists() && file.length() > 1024 * 3) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(AudioPath, filePath);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            } else {
                CommonUtils.showShortToast(this, "录音时间数据太少了");
            }
        }
        // The page closes in every case, including an empty path.
        finish();
    }


    @Override
    public void onRecordAudioClose() {
        finish();
    }

    private void getBundleExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(RecordAudioMaxTime)) {
            mRecordMaxTime = extras.getInt(RecordAudioMaxTime);
        }
        if (extras != null && extras.containsKey(AudioPath)) {
            filePath = extras.getString(AudioPath);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recording stops whenever the page leaves the foreground; newFragment is set by
        // initFragment during onCreate.
        newFragment.stopRecored();
    }
}

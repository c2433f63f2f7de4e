/*
 * Hosts one video-playback fragment in the play_video container, built from the video path and
 * title in the launch intent. The fragment is created and added only when the container does not
 * already hold one.
 */
package com.cyrevel.wisdom.read;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.fragment.PlayVideoRecordFragment;

public class PlayVideoActivity extends BaseActivity {
    public static final String VideoPath = "VideoPath";
    public static final String Title = "Title";
    private String currentPath = "";
    private String title = "";
    private PlayVideoRecordFragment mPlayVideoRecordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        getBundleExtras();
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so it is reused and no second copy is added over it.
        mPlayVideoRecordFragment = (PlayVideoRecordFragment) getSupportFragmentManager().findFragmentById(R.id.play_video);
        if (mPlayVideoRecordFragment != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mPlayVideoRecordFragment = PlayVideoRecordFragment.newInstance(currentPath, title);
        fragmentTransaction.add(R.id.play_video, mPlayVideoRecordFragment);
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // Without a VideoPath key both fields keep their empty defaults. A missing or empty Title
        // falls back to a name that FileUtils derives from the path.
        if (bundle.containsKey(VideoPath)) {
            currentPath = bundle.getString(VideoPath);
            title = bundle.getString(Title);
            if (TextUtils.isEmpty(title)) {
                title = FileUtils.getUrlContrainFileName(currentPath);
            }
        }
    }
}

/*
 * Hosts DubFragment for the PictureBookBean and the optional ImageBookConfigBean passed in the
 * extras. onCreate reads the extras first and then adds the fragment, reusing one the container
 * already holds. If PictureBookBean is missing, a toast is shown and the activity finishes.
 */
package com.cyrevel.wisdom.read;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.fragment.DubFragment;

public class RecordDubActivity extends BaseActivity {

    DubFragment dubFragment;
    private PictureBookBean pictureBookBean;
    private ImageBookConfigBean imageBookConfigBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dub_layout);
        getBundleExtras();
        showDubFragment();
    }

    private void getBundleExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("PictureBookBean")) {
            pictureBookBean = extras.getParcelable("PictureBookBean");
        }
        // ImageBookConfigBean is optional and stays null when absent; it is passed to the fragment
        // as it is.
        if (extras != null && extras.containsKey("ImageBookConfigBean")) {
            imageBookConfigBean = extras.getParcelable("ImageBookConfigBean");
        }

        // finish does not return from onCreate, so showDubFragment still runs after this branch.
        if (pictureBookBean == null) {
            CommonUtils.showShortToast(this, "缺少必要参数");
            finish();
        }
    }

    private void showDubFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // A fragment restored by the FragmentManager is reused rather than added again.
        dubFragment = (DubFragment) fm.findFragmentById(R.id.dub_fragment_container);
        if (dubFragment != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        dubFragment = DubFragment.newInstance(pictureBookBean, imageBookConfigBean);
        ft.add(R.id.dub_fragment_container, dubFragment);
        // Plain commit, which throws if the state has already been saved.
        ft.commit();
    }

}

/*
 * Shows a single HbCircleJoinInFragment inside the circle_post_fragment container of the post
 * layout.
 */
package com.cyrevel.wisdom.read;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.fragment.HbCircleJoinInFragment;

public class HbCircleJoinInActivity extends BaseActivity {

    HbCircleJoinInFragment hbCircleJoinInFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiben_circle_post);
        showHbCirclePostFragment();
    }

    private void showHbCirclePostFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Looks for a fragment already added under this tag, for example one the fragment manager
        // restored after the activity was recreated, and reuses it so that a second copy is not
        // added on top.
        hbCircleJoinInFragment = (HbCircleJoinInFragment) fm.findFragmentByTag("HbCircleJoinInFragment");
        if (hbCircleJoinInFragment != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        hbCircleJoinInFragment = HbCircleJoinInFragment.newInstance();
        transaction.add(R.id.circle_post_fragment, hbCircleJoinInFragment, "HbCircleJoinInFragment");
        transaction.commit();
    }
}

/*
 * Hosts a single HbCirclePostFragment for the circle id passed in the intent under "circleId". The
 * fragment is found again by its tag after the activity is recreated. When no id is given, the
 * activity closes itself. Successful results from started activities are passed on to that
 * fragment.
 */
package com.cyrevel.wisdom.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.fragment.HbCirclePostFragment;

public class HbCirclePostActivity extends BaseActivity {

    HbCirclePostFragment hbCirclePostFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiben_circle_post);
        // After recreation the fragment manager has already restored the tagged fragment, so a
        // second one is added only when none exists.
        hbCirclePostFragment = (HbCirclePostFragment) getSupportFragmentManager().findFragmentByTag("HbCirclePostFragment");
        if (hbCirclePostFragment == null) {
            showHbCirclePostFragment(getBundleExtras());
        }
    }

    private void showHbCirclePostFragment(String id) {
        // getBundleExtras() gives "" when the extra is absent, so both a missing and an empty id
        // end the activity without showing anything.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hbCirclePostFragment = HbCirclePostFragment.newInstance(id, "");

        // The tag used here must match the lookup in onCreate, or a recreated activity would stack
        // a duplicate fragment.
        ft.add(R.id.circle_post_fragment, hbCirclePostFragment, "HbCirclePostFragment");
        ft.commit();
    }

    private String getBundleExtras() {
        String topicId = "";
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("circleId")) {
                topicId = extras.getString("circleId");
            }
        }
        // Stays "" when the intent has no extras or no "circleId" key.
        return topicId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other results are not passed to the fragment.
        if (resultCode == RESULT_OK) {
            // The result goes to the fragment held in the field, which was either found by tag or
            // created in onCreate.
            hbCirclePostFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

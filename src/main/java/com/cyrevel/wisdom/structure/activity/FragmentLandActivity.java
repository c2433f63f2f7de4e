/*
 * DirectionActivity subclass that logs creation and orientation changes, and asks for landscape
 * again once a back press has been handled.
 */
package com.cyrevel.wisdom.structure.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

public class FragmentLandActivity extends DirectionActivity {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("FragmentLandActivity", "onConfigurationChanged: "+newConfig.orientation);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The landscape request comes only after super has handled the back press.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("FragmentLandActivity", "onCreate: "+"");
    }
}

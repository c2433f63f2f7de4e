/*
 * Hosts a city-selection fragment in the login frame and handles the fine-location permission on
 * that fragment's behalf. The fragment registers an ILocation through setILocation and then calls
 * checkPermiss. The answer reaches canLocation either at once, when the permission is already
 * held, or later through onRequestPermissionsResult with request code 200. If no ILocation is set,
 * the answer is dropped.
 */
package com.cyrevel.wisdom.structure.home.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.login.fragment.SelectCityFragment;
import com.cyrevel.wisdom.structure.user.UserModelManger;

public class SelectSchoolActivity extends UMengAppCompateActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);


        initView();

        // The fragment is only added on first creation, because on recreation the fragment manager
        // restores the existing fragment and a second add would duplicate it.
        if (savedInstanceState == null) {
            showRegisterFragment();
        }

    }

    /**
     * This is the receiver of the permission outcome. Both permission paths check it for null, so
     * calling checkPermiss before setILocation loses the answer.
     */
    private SelectCityFragment.ILocation iLocation;

    public void setILocation(SelectCityFragment.ILocation iLocation) {
        this.iLocation = iLocation;
    }

    /**
     * When the permission is missing, this only starts the system request and returns. The result
     * arrives later, in onRequestPermissionsResult.
     */
    public void checkPermiss() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        } else {
            if (iLocation != null) {
                iLocation.canLocation(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 200 matches the request code passed in checkPermiss, so results from other requests are
        // ignored.
        if (requestCode == 200) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial
            // and reports false.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (iLocation != null) {
                    iLocation.canLocation(true);
                }
            } else {
                if (iLocation != null) {
                    iLocation.canLocation(false);
                }
            }
        }

    }

    private void initView() {
        findViewById(R.id.activity_login).setOnClickListener(this);
    }


    private void showRegisterFragment() {


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.login_frame, SelectCityFragment.newInstance(UserModelManger.getInstance().getUserId()), "register");
        // Because the add is on the back stack, Back first pops the fragment and leaves the frame
        // empty before the activity can be left.
        ft.addToBackStack(null);
        ft.commit();


    }


    @Override
    public void onClick(View v) {

    }
}

/*
 * Puts a newly configured ImageSelectFragment into an activity's frame_layout container, first
 * removing any fragment already there. Its arguments are copied from the launching intent's
 * extras, with defaults filled in for the optional ones.
 */
package com.lornevik.imageselect.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.lornevik.imageselect.R;
import com.lornevik.imageselect.fragment.ImageSelectFragment;

public class FragmentUtils {
    /**
     * Holds the most recently created fragment across calls and activities.
     */
    private static ImageSelectFragment fragment;

    public static void serFragment(AppCompatActivity context, String screenOrientation) {
        Fragment existing = context.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (existing != null) {
            context.getSupportFragmentManager().beginTransaction().remove(existing).commit();
        }
        fragment = new ImageSelectFragment();
        Bundle bundle = new Bundle();
        Intent intent = context.getIntent();
        //required
        bundle.putString("resultString", intent.getStringExtra("resultString"));
        //option
        bundle.putStringArrayList("searchPaths", intent.getStringArrayListExtra("searchPaths"));
        bundle.putStringArrayList("ignorePaths", intent.getStringArrayListExtra("ignorePaths"));
        String screenDirection = intent.getStringExtra("screenDirection");
        String tempDir = screenOrientation;
        // A non-empty screenDirection extra overrides the caller's default; for example, "land"
        // sent to the portrait activity yields "land".
        if (!TextUtils.isEmpty(screenDirection)) tempDir = screenDirection;
        bundle.putString("screenDirection", tempDir);
        bundle.putInt("maxNum", intent.getIntExtra("maxNum", 9));
        bundle.putInt("deep", intent.getIntExtra("deep", 3));
        // Without a gridNum extra, "port" gets 3 columns and any other direction gets 6; maxNum
        // defaults to 9 and deep to 3.
        bundle.putInt("gridNum", intent.getIntExtra("gridNum", TextUtils.equals(tempDir, "port") ? 3 : 6));
        fragment.setArguments(bundle);
        // The removal and this addition are separate commits and run in that order.
        context.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
    }
}

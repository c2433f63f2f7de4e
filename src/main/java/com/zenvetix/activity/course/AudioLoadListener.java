/*
 * Passes download events for one picture-book page's audio back to CoursePlayActivity. When
 * onLoading reports a true state for the page still on screen, it posts a PagePlayRunnable to the
 * UI thread to play that page; the other callbacks only log.
 */
package com.zenvetix.activity.course;

import android.util.Log;

import com.lornevik.load.base.BaseLoadInfo;
import com.lornevik.load.base.LoadListener;

class AudioLoadListener extends LoadListener {
    final CoursePlayActivity activity;
    final int position;

    AudioLoadListener(CoursePlayActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onChange(int i) {
        Log.i(activity.logTag, "onChange: " + i);
    }

    @Override
    public void onError(int i) {
        Log.i(activity.logTag, "onError: " + i);
    }

    @Override
    public void onLoading(BaseLoadInfo downloadInfo, boolean state, final long l, final long l1) {
        // Loads that finish after the user has moved to another page are ignored, so an older
        // page's audio doesn't start over the current one.
        if (state && position == activity.currentPage) {
            activity.runOnUiThread(new PagePlayRunnable(this));
        }
    }

    @Override
    public void onWarm(int i) {
        Log.i(activity.logTag, "onWarm: " + i);
    }
}

/*
 * Displays the activity_new_my_works layout. onCreate only sets the content view and binds no
 * fields or listeners. The activity creates a Handler that holds it through a WeakReference and
 * returns early from handleMessage once the activity has been collected.
 */
package com.zenvetix.activity.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvetix.view.BaseActivity;

import java.lang.ref.WeakReference;

import com.cyrevel.wisdom.read.R;

public class NewMyWorksActivity extends BaseActivity {
    private WorksActivityHandler mHandler = new WorksActivityHandler(this);

    private static class WorksActivityHandler extends Handler {
        private final WeakReference<NewMyWorksActivity> activityRef;

        private WorksActivityHandler(NewMyWorksActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewMyWorksActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_works);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

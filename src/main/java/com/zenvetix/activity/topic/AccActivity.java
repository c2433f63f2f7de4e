/*
 * Screen that sets the topic layout as its content on creation and adds nothing beyond what
 * BaseActivity does.
 */
package com.zenvetix.activity.topic;

import android.os.Bundle;

import com.zenvetix.view.BaseActivity;
import com.cyrevel.wisdom.R;

public class AccActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
    }
}

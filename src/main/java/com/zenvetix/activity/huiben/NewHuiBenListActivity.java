/*
 * Activity that only sets its content layout when created; it keeps no state and handles no
 * events.
 */
package com.zenvetix.activity.huiben;

import android.os.Bundle;

import com.zenvetix.R;
import com.zenvetix.view.BaseActivity;

public class NewHuiBenListActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_hui_ben_list);


    }



}

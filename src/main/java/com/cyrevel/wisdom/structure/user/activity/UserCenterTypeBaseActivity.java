/*
 * Shows one of four user-centre fragments, chosen by the "tag" intent extra, with a matching title
 * and background. initData reads the tag and an optional parcelable class bean. initView builds
 * the title from the class name when that bean is present, or from the "userName" extra otherwise,
 * passes the whole intent to the fragment's initData, and swaps the fragment into the container. A
 * tag of 0 (absent or explicitly 0) shows a toast and finishes.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.user.fragment.ReadGuiJIFragment;
import com.cyrevel.wisdom.structure.user.fragment.ReadRankingDetailFragment;
import com.cyrevel.wisdom.structure.user.fragment.ReadRankingFragment;
import com.cyrevel.wisdom.structure.user.fragment.ReadTypeFragment;

public class UserCenterTypeBaseActivity extends UMengAppCompateActivity {
    /**
     * Callers put one of these values in the "tag" extra; 0 is left unused because it is the
     * default when the extra is absent.
     */
    public static final int TAG_READ_TYPE = 0x01;
    public static final int TAG_READ_GUI_JI = 0x02;
    public static final int TAG_READ_RANKING = 0x03;
    public static final int TAG_READ_RANKING_DETAIL = 0x04;
    private int tag;
    private String year = "";
    private String season = "";
    private String month = "";
    private String week = "";
    private UserModule.ClassInfoListBean classInfoListBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_menu_base);
        initData();
        initView();
    }


    private void initData() {
        Intent intent = getIntent();
        tag = intent.getIntExtra("tag", 0);
        // The result is null when there is no "classData" extra, and initView then takes the name
        // from "userName".
        classInfoListBean = intent.getParcelableExtra("classData");
    }

    private void initView() {
        if (tag == 0) {
            ToastUtils.show("没有数据");
            finish();
        } else {
            BaseFragment fragment = null;
            int bg = 0;
            String title = null;
            String userName;
            // The class name takes precedence over the userName extra whenever a class bean was
            // passed.
            if (classInfoListBean == null) {
                userName = getIntent().getStringExtra("userName");
            } else {
                userName = classInfoListBean.getClassName();
            }
            // Each case pairs a fragment with a title suffix and a background; e.g. tag 0x02 with
            // class name "Class 3" gives "Class 3" followed by the trajectory suffix, on the blue
            // background.
            switch (tag) {
                case TAG_READ_TYPE:
                    fragment = ReadTypeFragment.newInstance();
                    title = userName + "阅读书目类型";
                    bg = R.drawable.bg_user_info_orange;
                    break;
                case TAG_READ_GUI_JI:
                    fragment = ReadGuiJIFragment.newInstance();
                    title = userName + "阅读轨迹";
                    bg = R.drawable.bg_user_info_blue;
                    break;
                case TAG_READ_RANKING:
                    fragment = ReadRankingFragment.newInstance();
                    title = userName + "阅读排行榜";
                    bg = R.drawable.bg_user_info_red;
                    break;
                case TAG_READ_RANKING_DETAIL:
                    // Only the detail view hides the back view.
                    findViewById(R.id.back).setVisibility(View.GONE);
                    fragment = ReadRankingDetailFragment.newInstance();
                    title = userName + "的阅读详情";
                    bg = R.drawable.bg_user_info_red;
                    break;
            }
            if (fragment != null) {
                // The fragment gets the full intent before the transaction, so its data is in
                // place when it attaches.
                fragment.initData(getIntent());
            }
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fragment);
            frameLayout.setBackgroundResource(bg);
            TextView tvTitle = (TextView) findViewById(R.id.title);
            tvTitle.setText(title);
            FontUtils.setFontType(tvTitle);
            // replace removes whatever fragment already sits in the container before adding this
            // one.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
        }
    }

    /**
     * Finishes the screen whichever view triggered the click.
     */
    public void onCloseClick(View view) {
        finish();
    }

}

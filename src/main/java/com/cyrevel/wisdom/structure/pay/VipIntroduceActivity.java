/*
 * Shows the detail page for one VIP benefit, chosen by the 1-based index in the TAG extra. That
 * index picks a title icon and the image passed to VipIntroduceFragment. The pay button sends
 * users who are not logged in to login. Otherwise it returns RESULT_OK with toTop true and, when
 * not opened from a pay screen, starts Pay2Activity. Any other click just closes the page.
 */
package com.cyrevel.wisdom.structure.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.UserModelManger;

public class VipIntroduceActivity extends UMengAppCompateActivity {

    public static final String TAG = "tag";
    public static final String TAG_FROM_PAY = "tag_from_pay";

    /**
     * Must be 1 to 8 to match the eight entries of imgRes and imgTitleRes, since both are read at
     * tag - 1.
     */
    private int tag;
    private boolean fromPay;
    private int[] imgRes;
    private int[] imgTitleRes;


    private ImageView mIVTitle;
    private TextView mTVPay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_introduce);
        // initData must run first because initView and initFragment read tag and the arrays.
        initData();
        findView();
        initView();
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initView() {
        setTitleImg(tag);
        FontUtils.setFontType((TextView) findViewById(R.id.title));
    }


    private void setTitleImg(int current) {
        mIVTitle.setImageResource(imgTitleRes[current - 1]);
    }

    private void findView() {
        mIVTitle = (ImageView) findViewById(R.id.img_title);
        mTVPay = (TextView) findViewById(R.id.pay);
    }

    private void initFragment() {
        VipIntroduceFragment vipIntroduceFragment = VipIntroduceFragment.newInstance(tag, imgRes[tag - 1]);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, vipIntroduceFragment).commitAllowingStateLoss();
    }

    private void initData() {
        tag = getIntent().getIntExtra(TAG, 0);
        fromPay = getIntent().getBooleanExtra(TAG_FROM_PAY, false);
        // The two arrays are parallel: one index gives a benefit's detail image and its title
        // icon, e.g. tag 2 reads index 1 of each.
        imgRes = new int[]{R.mipmap.vip_introduce_img_own, R.mipmap.vip_introduce_img_dub
                , R.mipmap.vip_introduce_img_eva_spe, R.mipmap.vip_introduce_img_book_list,
                R.mipmap.vip_introduce_img_yuanchuang, R.mipmap.vip_introduce_img_eva,
                R.mipmap.vip_introduce_img_head, R.mipmap.vip_introduce_img_ticket};
        imgTitleRes = new int[]{R.mipmap.icon_vip_own, R.mipmap.icon_vip_dub
                , R.mipmap.icon_vip_eva_spe, R.mipmap.icon_vip_book_list,
                R.mipmap.icon_vip_yuanchuang, R.mipmap.icon_vip_eva,
                R.mipmap.icon_vip_head, R.mipmap.icon_vip_ticket};
    }

    public void onClick(View view) {
        if (view.getId() == R.id.pay) {
            if (!UserModelManger.getInstance().getUserModel().isLogin()) {
                Intent intent = new Intent(VipIntroduceActivity.this, LoginActivity.class);
                startActivity(intent);
                // Returning here keeps this page open behind the login screen, so the user can tap
                // pay again afterwards.
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("toTop", true);
            setResult(RESULT_OK, intent);
            // When opened from the pay screen, the result alone scrolls it to the top; from
            // anywhere else, a new Pay2Activity is started.
            if (!fromPay) {
                Intent intent1 = new Intent(VipIntroduceActivity.this, Pay2Activity.class);
                startActivity(intent1);
            }

        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserModelManger.getInstance().getUserModel().isVip()) {
            mTVPay.setText("购买会员");
        } else {
            mTVPay.setText("购买会员");
        }
    }
}

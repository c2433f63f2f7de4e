/*
 * Hosts a reading screen made of a title bar with a tab strip and a child
 * ReadShowYuanchuangFragment that shows the content. Book and user extras flow from the launching
 * Intent into fragment arguments in newInstance, back into fields in initDataBeforeView, and on to
 * the child created in findView. Tab checks are forwarded to the child as a 1-based type, unless
 * the child reports it is in add-style mode, in which case the old tab is restored. The tab strip
 * height is captured on the first check after layout and reapplied with orientation-based margins
 * on later resumes.
 */
package com.cyrevel.wisdom.structure.read.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.fragment.HaveAChatFragment;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.utils.SystemUtil;
import com.cyrevel.wisdom.structure.widget.RadioGroup;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.Arrays;
import java.util.List;

public class YuanChuangFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckListener {


    private String userId;
    private String bookId;
    private String bookName;
    private String bookIcon;
    private String userName;
    private int width;
    /**
     * Measured tab strip height; stays 0 until onChecked sees the group laid out.
     */
    private int height;
    /**
     * Index of the tab currently accepted; it starts at 0, so tab 0 counts as already selected.
     */
    private int pos;
    private RadioGroup radioGroup;
    private ScaleImageView mSIVDub;
    private ReadShowYuanchuangFragment readShowYuanchuangFragment;
    private boolean isLand;
    private int readType;
    private RelativeLayout relativeLayout;
    private HaveAChatFragment.ReadingBookFragmentListener onCloseListener;

    public YuanChuangFragment() {
    }

    public void hideLayout() {
        relativeLayout.setVisibility(View.GONE);
    }

    public void showLayout() {
        relativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the seven extras into arguments so they survive fragment re-creation; a missing
     * readType becomes 0, a missing isLand becomes false, and missing strings stay null.
     */
    public static BaseFragment newInstance(Intent intent) {
        YuanChuangFragment fragment = new YuanChuangFragment();
        fragment.initLayoutId(R.layout.fragment_reading_yuanchuang_2);
        Bundle bundle = new Bundle();
        bundle.putString("userId", intent.getStringExtra("userId"));
        bundle.putString("bookId", intent.getStringExtra("bookId"));
        bundle.putString("bookName", intent.getStringExtra("bookName"));
        bundle.putString("bookIcon", intent.getStringExtra("bookIcon"));
        bundle.putString("userName", intent.getStringExtra("userName"));
        bundle.putInt("readType", intent.getIntExtra("readType", 0));
        bundle.putBoolean("isLand", intent.getBooleanExtra("isLand", false));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initDataBeforeView() {
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default: null strings, readType 0 and isLand
        // false.
        if (null != arguments) {
            userId = arguments.getString("userId");
            bookId = arguments.getString("bookId");
            bookName = arguments.getString("bookName");
            bookIcon = arguments.getString("bookIcon");
            isLand = arguments.getBoolean("isLand");
            userName = arguments.getString("userName");
            readType = arguments.getInt("readType");
        }
    }

    @Override
    protected void findView() {
        radioGroup = (RadioGroup) mRootView.findViewById(R.id.radio_group);
        mSIVDub = (ScaleImageView) mRootView.findViewById(R.id.siv_dub);
        relativeLayout = (RelativeLayout) mRootView.findViewById(R.id.layout_title);

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // push the title bar down on specific devices in portrait
            String[] brands = new String[]{"OPPO", "VIVO"};
            List<String> strings = Arrays.asList(brands);
            String[] models = new String[]{"PACM00"};
            List<String> strings2 = Arrays.asList(models);
            // Both lists are matched by exact, case-sensitive string equality, so the offset
            // applies only when brand and model both match.
            if (strings.contains(SystemUtil.getDeviceBrand()) && strings2.contains(SystemUtil.getSystemModel())) {
                // Copies the current width and height into LinearLayout params and adds a 60-pixel
                // top margin; setMargins takes raw pixels, not dp.
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(relativeLayout.getLayoutParams());
                linearLayout.setMargins(0, 60, 0, 0);
                relativeLayout.setLayoutParams(linearLayout);
            }
        }

        // The child is added here, before initView and onChecked run, so it already exists when
        // the first tab check arrives. commitAllowingStateLoss does not throw if the host state
        // has already been saved. One the manager restored is used again.
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof ReadShowYuanchuangFragment) {
                // If several such fragments exist, the last one in the list is kept.
                readShowYuanchuangFragment = (ReadShowYuanchuangFragment) fragment;
            }
        }
        if (readShowYuanchuangFragment == null) {
            // The field is assigned inside the add call so later tab checks and forwarded results
            // reach this new instance.
            getFragmentManager().beginTransaction().add(R.id.frameLayout_1, readShowYuanchuangFragment = ReadShowYuanchuangFragment.getInstance(userId, bookId, bookName, bookIcon, isLand, userName, readType)).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView() {
        mRootView.findViewById(R.id.back).setOnClickListener(this);
        // readType 0, the default, hides the dub button.
        if (readType == 0) {
            mSIVDub.setVisibility(View.GONE);
        }
        radioGroup.setOnCheckListener(this);
    }

    @Override
    protected void initData() {
        width = getResources().getDisplayMetrics().widthPixels;


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go on to the reading child; nothing happens if it was never created.
        if (readShowYuanchuangFragment != null) {
            readShowYuanchuangFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onChecked(ScaleImageView imageView, int pos) {
        // The strip height is read lazily because it is 0 until the view has been measured; once
        // captured it is kept for onResume.
        if (height == 0) {
            if (radioGroup != null && radioGroup.getHeight() != 0) {
                height = radioGroup.getHeight();
            }
        }

        // Re-selecting the current tab does nothing; since pos starts at 0, an initial check of
        // tab 0 also returns here.
        if (this.pos == pos) {
            return;
        }
        // While the child is in add-style mode the switch is refused: the previous tab is
        // re-checked without firing this listener, a toast asks the user to save first, and pos is
        // reset so this.pos stays unchanged.
        if (!readShowYuanchuangFragment.isAddStyle()) {
            // Tabs are 0-based but the child takes 1-based types, e.g. tab 2 selects type 3.
            readShowYuanchuangFragment.onSelectType(pos + 1);
        } else {
            radioGroup.checkPosNoListener(this.pos);
            ToastUtils.show("请先保存您的作品哦!");
            pos = this.pos;
        }
        this.pos = pos;
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // The back key is reported as handled by returning true; other keys go to the base class.
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(KeyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after onChecked captured a height; it fixes the strip to that height with
        // weight -1 and equal side margins, dp72 when isLand is set and dp40 otherwise, chosen by
        // the launch flag rather than the current configuration.
        if (height != 0) {
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) radioGroup.getLayoutParams();
            linearLayout.height = height;
            linearLayout.weight = -1.0f;
            linearLayout.leftMargin = getResources().getDimensionPixelSize(isLand ? R.dimen.dp72 : R.dimen.dp40);
            linearLayout.rightMargin = linearLayout.leftMargin;
            radioGroup.setLayoutParams(linearLayout);
        }

    }
}

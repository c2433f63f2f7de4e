/*
 * Opens a file-picking screen set up from the launch extras. onCreate reads the extras into
 * fields, then either hosts a SelectFileFragment built from them or shows a toast and closes.
 * checkBundleExtras must run before initView, because initView passes the category, limit and
 * initial path list to the fragment it creates.
 */
package com.cyrevel.wisdom.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.fragment.SelectFileFragment;

import java.util.ArrayList;

public class SelectFileActivity extends BaseActivity{

    public static final String Title = "title";

    private SelectFileFragment mFileExplorerListFragment;
    private int mFileCategory;
    /**
     * The limit stays 1 and the category stays 0 when the matching extra is absent, because only
     * keys present in the bundle override these defaults.
     */
    private int mLimitNumber = 1;
    private String mTitle = "文件选择";
    private ArrayList<String> mInitFilePathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_explorer);

        if (checkBundleExtras()) {
            initView();
        } else {
            CommonUtils.showShortToast(this, "请传递文件类型");
            finish();
        }
    }

    private void initView() {
        setTitle(mTitle);
        // After recreation the fragment manager has already restored the fragment in this
        // container, so the existing one is kept instead of adding a second copy.
        mFileExplorerListFragment = (SelectFileFragment) getSupportFragmentManager().findFragmentById(R.id.image_file_explorer);
        if (mFileExplorerListFragment != null) {
            return;
        }
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFileExplorerListFragment = SelectFileFragment.newInstance(mFileCategory,mLimitNumber,mInitFilePathList);
        mFragmentTransaction.add(R.id.image_file_explorer, mFileExplorerListFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the add being lost if the activity is later restored from that state.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns false only when there is no intent or no extras bundle. A bundle holding none of the
     * four keys still counts as valid and keeps every default.
     */
    public boolean checkBundleExtras() {
        Intent intent = getIntent();
        if (null == intent) {
            return false;
        }

        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return false;
        }

        if (bundle.containsKey("FileCategoryType")) {
            mFileCategory = bundle.getInt("FileCategoryType");
        }

        if (bundle.containsKey("LimitNumber")) {
            mLimitNumber = bundle.getInt("LimitNumber");
        }

        if (bundle.containsKey("FilePathList")) {
            mInitFilePathList = bundle.getStringArrayList("FilePathList");
        }

        if (bundle.containsKey(Title)){
            mTitle = bundle.getString(Title);
        }
        return true;

    }

}

/*
 * Shows a user's works in a ShowZuoPinFragment and lets the user rate them with a star view.
 * SampleReelsListPresenter reads the launch intent and loads data for the selected radio tab. It
 * reports back through the SampleReelsListView callbacks, which set the title, the star state and
 * visibility. The first data result creates the fragment, and later results are pushed into it
 * with the current commentType. Two toggle icons choose commentType, and leaving the screen
 * returns whether the fragment deleted anything.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.adapter.ShowZuoPinAdapter;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;
import com.cyrevel.wisdom.structure.user.fragment.ShowZuoPinFragment;
import com.cyrevel.wisdom.structure.user.presenter.SampleReelsListPresenter;
import com.cyrevel.wisdom.structure.user.view.SampleReelsListView;
import com.cyrevel.wisdom.structure.widget.RadioGroup;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;
import com.cyrevel.wisdom.structure.widget.StarView;

import java.util.ArrayList;

public class SampleReelsListActivity extends UMengAppCompateActivity implements SampleReelsListView, View.OnClickListener, RadioGroup.OnCheckListener,
        ScaleImageView.OnScaleViewCheckListener, StarView.OnStarLevelChangeListener, ShowZuoPinAdapter.RemoveAllListener {
    private static final String TAG = "SampleReelsListActivity";
    private RadioGroup mRadioGroup;
    private ScaleImageView mIVBack, mIVShare, mIVDelete;
    private ShowZuoPinFragment showZuoPinFragment;
    private SampleReelsListPresenter mPresenter;
    private StarView mStarView;
    private TextView mTVTitle, mTVScore;
    private LinearLayout mStarViewLin;
    /**
     * 0 when neither toggle icon is checked, 1 or 2 depending on which one is; sent to the
     * fragment with each later data set.
     */
    private int commentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_reels_list_2);
        findView();
        // initData creates the presenter and queries tab 0 before initView registers the click and
        // check listeners.
        initData();
        initView();
    }

    private void findView() {
        mStarView = findViewById(R.id.star_level);
        mTVScore = findViewById(R.id.tv_score);
        mStarViewLin = findViewById(R.id.star_level_lin);
        mStarView.setOnStarLevelChangeListener(this);
        mIVBack = findViewById(R.id.back);
        mIVShare = findViewById(R.id.share);
        mIVDelete = findViewById(R.id.delete);
        mRadioGroup = findViewById(R.id.radio_group);
        mTVTitle = findViewById(R.id.tv_my_zuopin);
    }

    private void initView() {
        mIVBack.setOnClickListener(this);
        mRadioGroup.setOnCheckListener(this);
        FontUtils.setFontType(mTVTitle);
        mIVShare.setOnCheckListener(this);
        mIVDelete.setOnCheckListener(this);

    }

    /**
     * Creates and adds the fragment only once, passing the type, the presenter's workbook and the
     * list as arguments, and returns true when it did so. commitAllowingStateLoss lets the add go
     * through even after state is saved. Returns false when the fragment already exists.
     */
    private boolean initFragment(int type, ArrayList<MyZuoPinBean> myZuoPinBeans) {
        if (showZuoPinFragment == null) {
            showZuoPinFragment = new ShowZuoPinFragment();
            showZuoPinFragment.setOnRemoveAllListener(this);
            Bundle bundle = new Bundle();
            bundle.putInt("index", type);
            bundle.putSerializable("workBookBean", mPresenter.getWorkBookBean());
            bundle.putSerializable("beanList", myZuoPinBeans);
            showZuoPinFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, showZuoPinFragment).commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    private void initData() {
        mPresenter = new SampleReelsListPresenter(this);
        mPresenter.initData(getIntent());
        mPresenter.queryData(0);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                backClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChecked(ScaleImageView scaleImageView, int index) {
        // Each radio tab change reloads data for that index.
        mPresenter.queryData(index);
    }


    @Override
    public void showData(int type, ArrayList<MyZuoPinBean> myZuoPinBeans) {
        // On the first result the data goes in through the fragment arguments; afterwards setData
        // updates the existing fragment with the current commentType.
        if (!initFragment(type, myZuoPinBeans)) {
            showZuoPinFragment.setData(myZuoPinBeans, type, commentType);
        }
    }

    @Override
    public void showTitle(String title) {
        mTVTitle.setText(title);
    }

    @Override
    public void hideDeleteButton() {
        mIVDelete.setVisibility(View.GONE);
    }

    @Override
    public void showStarView(int visibility) {
        mStarViewLin.setVisibility(visibility);
    }

    @Override
    public void onScaleViewChecked(ScaleImageView scaleImageView, boolean checked) {
        // The two icons act as exclusive toggles. Checking the one with index 0 sets commentType 1
        // and unchecks mIVShare; any other index sets 2 and unchecks mIVDelete.
        // setCheckedNoListener keeps that uncheck from calling back into this method. Unchecking
        // resets commentType to 0, and the fragment is told only once it exists.
        if (checked) {
            if (scaleImageView.getIndex() == 0) {
                commentType = 1;
                mIVShare.setCheckedNoListener(false);
                if (showZuoPinFragment != null) showZuoPinFragment.notifyTypeChanged(1);

            } else {
                commentType = 2;
                mIVDelete.setCheckedNoListener(false);
                if (showZuoPinFragment != null) showZuoPinFragment.notifyTypeChanged(2);
            }
        } else {
            commentType = 0;
            if (showZuoPinFragment != null) showZuoPinFragment.notifyTypeChanged(0);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also runs backClick, then still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backClick() {
        // A result is set only when the fragment reports deletions; otherwise the caller gets the
        // default canceled result.
        if (showZuoPinFragment != null && showZuoPinFragment.getHasDelete()) {
            Intent intent = new Intent();
            intent.putExtra("hasDelete", true);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
        // Runs right after finish so the closing screen uses the push-right animations.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onStarLevelChange(int startLevel) {
        // Star changes are saved through the presenter.
        mPresenter.saveScore(startLevel);
    }


    @Override
    public void showStarLevel(int startType, int levelData) {
        // The position is set before the level.
        mStarView.setPosition(startType);
        mStarView.setStarLevel(levelData);
    }

    @Override
    public void setLastStarLevel() {
        mStarView.setLastLevel();
    }

    @Override
    public void setCanStarViewChange(boolean canChange) {
        mStarView.setCanChange(canChange);
    }

    @Override
    public void setTVScoreText(String text) {
        mTVScore.setText(text);
    }

    @Override
    public void onRemoveAll() {
        // When the fragment reports every item removed, the stars are reset to zero.
        mStarView.setStarLevel(0);
    }
}

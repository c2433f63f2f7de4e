/*
 * Shows a sample dubbing detail fragment after two independent loads finish. The dubbing detail
 * comes through SampleReelsPresenter, and the book config comes from a Retrofit request that sets
 * the screen orientation. Each load sets its own flag and then calls initFragment(). Only the call
 * that finds both flags set builds and adds the fragment. The input arrives under the intent key
 * "SamplePeiyinBean", either as a Parcelable SamplePeiyinBean or as a Serializable MyZuoPinBean
 * that is converted.
 */
package com.cyrevel.wisdom.read;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PeiyinDetailBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.fragment.SamplePeiyinDetailFragment;
import com.cyrevel.wisdom.presenter.SampleReelsPresenter;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;

public class ListenDubActivity extends BaseActivity implements SampleReelsPresenter.OnPeiyinDetailListner {

    private SampleReelsPresenter sampleReelsPresenter;
    private SamplePeiyinBean samplePeiyinBean;
    private PeiyinDetailBean detailBean;
    /**
     * Set by the presenter callback once detailBean holds data.
     */
    private boolean isPeiyinDataOk;
    /**
     * Set whether the config request succeeds or fails, so a failed config never blocks the
     * fragment.
     */
    private boolean isAcrossOk;
    private float mDensity;
    private int mScreenWidth;
    private DisplayMetrics displayMetrics;
    /**
     * This starting value stays in use when the config request fails or returns no data.
     */
    private int isAcross = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayMetrics = getResources().getDisplayMetrics();
        mDensity = displayMetrics.density;
        // If the config request fails, this longer side is never recomputed and is the width
        // passed to the fragment.
        mScreenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        setContentView(R.layout.activity_dub_layout);
        getBundleExtras();
        // getBundleExtras() calls finish() on missing input but does not stop onCreate, so this
        // return keeps the loads from starting with a null bean.
        if (samplePeiyinBean == null) {
            return;
        }
        getDubDetailEntry();
    }

    /**
     * Sets only the "SamplePeiyinBean" extra. The "HuiBenCirclePostBean" extra read in
     * initFragment() is then absent, and the fragment receives null for it.
     */
    public static void jumpActivity(Context activity, SamplePeiyinBean samplePeiyinBean) {
        Intent intent = new Intent(activity, ListenDubActivity.class);
        intent.putExtra("SamplePeiyinBean", samplePeiyinBean);
        activity.startActivity(intent);
    }

    private void getBundleExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (null != extras) {
            if (extras.containsKey("SamplePeiyinBean")) {
                samplePeiyinBean = extras.getParcelable("SamplePeiyinBean");
                // When the value under this key is not a SamplePeiyinBean Parcelable,
                // getParcelable yields null, and the same key is read again as a Serializable
                // MyZuoPinBean.
                if (samplePeiyinBean == null) {//我的作品
                    MyZuoPinBean myZuoPinBean = (MyZuoPinBean) getIntent().getSerializableExtra("SamplePeiyinBean");
                    if (myZuoPinBean != null) {
                        samplePeiyinBean = new SamplePeiyinBean();
                        // The ids are narrowed to int by a cast, and only these two fields are
                        // copied; the other fields of the new bean keep their defaults.
                        samplePeiyinBean.setBookId((int) myZuoPinBean.getBookId());
                        samplePeiyinBean.setId((int) myZuoPinBean.getId());
                    }
                }
            }
        }
        // Covers a missing extras bundle, a missing key, and a value of neither supported type.
        if (samplePeiyinBean == null) {
            CommonUtils.showShortToast(ListenDubActivity.this, "缺少必要参数");
            finish();
        }
    }

    private void getDubDetailEntry() {
        // The presenter and its listener are created once and reused if this method runs again.
        if (sampleReelsPresenter == null) {
            sampleReelsPresenter = new SampleReelsPresenter(this);
            sampleReelsPresenter.setOnPeiyinDetailListner(this);
        }
        int dubEntryId = samplePeiyinBean.getId();
        sampleReelsPresenter.queryPeiyinDetail(dubEntryId + "");

        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        // This request runs at the same time as the presenter query above. The two callbacks may
        // arrive in either order.
        RetrofitRequest.getInstance().getTestRetrofit()
                .queryBookDetail("" + samplePeiyinBean.getBookId(), userModule.getUserId(), userModule.getSchoolId(),
                        userModule.getClassId() + "", userModule.getUserType())
                .enqueue(new BaseCallback<NewBaseResponse<ImageBookConfigBean>>() {
                    @Override
                    public void onSuccess(final NewBaseResponse<ImageBookConfigBean> imageBookConfigBeanBaseResponse) {
                        // The flag is set on the callback's thread before the UI work is posted.
                        // initFragment() still runs only inside the posted runnable.
                        isAcrossOk = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageBookConfigBean imageBookConfigBean = imageBookConfigBeanBaseResponse.getData();
                                // With null data, isAcross keeps its earlier value.
                                if (imageBookConfigBean != null) isAcross = imageBookConfigBean.getIsAcross();
                                if (PictureBookBean.isLandscape(isAcross)) {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    // Landscape uses the longer side and portrait the shorter; for
                                    // example, a 1080×1920 display gives 1920 in landscape and
                                    // 1080 in portrait.
                                    mScreenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
                                } else {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    mScreenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                                }
                                // Builds the fragment only if the dubbing detail has already
                                // arrived; otherwise onSuccess(PeiyinDetailBean) will call it
                                // later.
                                initFragment();
                            }

                        });
                    }

                    @Override
                    public void onFailed(int errorId, String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed config still counts as done, so the fragment is built
                                // with the starting orientation value and the longer-side width.
                                isAcrossOk = true;
                                initFragment();
                            }
                        });
                    }
                });
    }

    private void initFragment() {
        // Example: if the detail arrives first, this check fails and nothing is shown; when the
        // config callback follows, both flags are true and the fragment is added once.
        if (isAcrossOk && isPeiyinDataOk) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The orientation, share flag and content from the intent bean are written into the
            // detail bean before it is handed to the fragment.
            detailBean.setIsCross(isAcross);
            detailBean.setShowShare(samplePeiyinBean.getCanShare());
            detailBean.setContent(samplePeiyinBean.getContent());
            Fragment fragment = SamplePeiyinDetailFragment.newInstance(detailBean, mScreenWidth,
                    mDensity, (HuiBenCirclePostBean) getIntent().getExtras().getParcelable("HuiBenCirclePostBean"), isAcross);
            ft.add(R.id.dub_fragment_container, fragment);
            // Both callbacks can arrive after the state has been saved. commitAllowingStateLoss
            // avoids the exception that commit() would throw in that case.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSuccess(PeiyinDetailBean peiyinDetailBean) {
        this.detailBean = peiyinDetailBean;
        // The flag is set after detailBean is stored, so initFragment() never sees the flag
        // without the data.
        isPeiyinDataOk = true;
        initFragment();
    }

    @Override
    public void onFailed(String msg) {
        CommonUtils.showShortToast(this, msg);
        finish();
    }

}

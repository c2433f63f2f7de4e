/*
 * Shows the current user's works in six tabs, each backed by a fragment inside one container, with
 * an edit-mode toggle and deletion. The presenter loads category 0 on create, and its results come
 * back as EventBus SampleInforBean events tagged 0 to 4. The arrival of category 0 fires the
 * requests for the other four categories and for the peiyin list, which comes back through the
 * OnPeiyinDataListner callback. Results for categories 1 to 4 and the peiyin list are cached, so
 * tabs created later still receive data. Tabs switch by hiding the visible fragment and showing or
 * adding the next one, and delete requests from fragments go through the presenter, after which a
 * SuccessDeleteEvent reloads the affected category.
 */
package com.cyrevel.wisdom.read;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.SampleBean;
import com.cyrevel.wisdom.bean.SampleInforBean;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.event.SuccessDeleteEvent;
import com.cyrevel.wisdom.fragment.SampleBianFragment;
import com.cyrevel.wisdom.fragment.SampleHuaFragment;
import com.cyrevel.wisdom.fragment.SampleJiangFragment;
import com.cyrevel.wisdom.fragment.SamplePaiFragment;
import com.cyrevel.wisdom.fragment.SamplePeiyinFragment;
import com.cyrevel.wisdom.fragment.SampleYanFragment;
import com.cyrevel.wisdom.presenter.SampleReelsPresenter;
import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the delete listener for every tab fragment and as the presenter's peiyin data listener.
 */
public class SampleReelsActivity extends BaseActivity implements SampleReelsPresenter.OnPeiyinDataListner, SampleBianFragment.OnDeleteWorkCollectionListener {
    @BindView(R.id.sample_fragment)
    FrameLayout sampleFragment;
    private SampleBianFragment sampleBianFragment;
    @BindView(R.id.sample_jiang)
    ImageView sampleJiang;
    @BindView(R.id.sample_hua)
    ImageView sampleHua;
    @BindView(R.id.sample_yan)
    ImageView sampleYan;
    @BindView(R.id.sample_pai)
    ImageView samplePai;
    @BindView(R.id.sample_peiyin)
    ImageView samplePeiyin;
    @BindView(R.id.sample_title)
    TextView sampleTitle;
    @BindView(R.id.moduler_list)
    PercentLinearLayout modulerList;
    @BindView(R.id.reading_sample_close)
    ImageView readingSampleClose;
    @BindView(R.id.fragment_reading_sample_module)
    PercentFrameLayout fragmentReadingSampleModule;
    @BindView(R.id.sample_bian)
    ImageView sampleBian;

    private SampleJiangFragment sampleJiangFragment;
    private SampleHuaFragment sampleHuaFragment;
    private SampleYanFragment sampleYanFragment;
    private SamplePaiFragment samplePaiFragment;
    private SamplePeiyinFragment samplePeiyinFragment;

    /**
     * Last peiyin list from onSuccess, kept so the peiyin fragment receives it when first opened.
     */
    private List<SamplePeiyinBean> workList;

    /**
     * Fragment currently visible in the container. switchFragment hides it before showing another,
     * so it must always point at a fragment that has been added.
     */
    private Fragment mTempFragment;
    private SampleReelsPresenter sampleReelsPresenter;
    /**
     * Last item passed to deleteWorkItem; onDeleteWorkEvent reads its mode type to choose which
     * category to reload.
     */
    private SampleBean deleteItem;
    @BindView(R.id.edit_state)
    ImageView editStateImage;
    /**
     * Current edit mode. New fragments start in it, and the toggle pushes changes to all fragments
     * that already exist.
     */
    private boolean isEditState = false;

    /**
     * Latest results for categories 1 to 4, cached because their fragments may not exist yet when
     * the data arrives.
     */
    private SampleInforBean jiangBean;
    private SampleInforBean huaBean;
    private SampleInforBean yanBean;
    private SampleInforBean paiBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_reels);
        // Registered before initData sends the first request, since EventBus does not deliver
        // ordinary events posted while a subscriber is unregistered.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // Only category 0 is requested here; the other requests wait for its result in
        // onMyWorkEvent.
        sampleReelsPresenter = new SampleReelsPresenter(this);
        //请求编的作品接口
        sampleReelsPresenter.queryYuanChuangInfo(getUserModule().getUserId(), "text", 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyWorkEvent(SampleInforBean sampleInforBean) {
        // Cases follow the index passed with each request: 0 with text, 1 audio, 2 image, 3 video
        // and 4 photo.
        switch (sampleInforBean.getWhat()) {
            case 0:
                // Relies on sampleBianFragment from initView. Every category-0 result, including
                // the reload after deleting a text item, sends all five other requests again.
                sampleBianFragment.setData(sampleInforBean);
                //请求讲的作品接口
                sampleReelsPresenter.queryYuanChuangInfo(getUserModule().getUserId(), "audio", 1);
                //请求画的作品接口
                sampleReelsPresenter.queryYuanChuangInfo(getUserModule().getUserId(), "image", 2);
                //请求演的作品接口
                sampleReelsPresenter.queryYuanChuangInfo(getUserModule().getUserId(), "video", 3);
                //请求拍的作品接口
                sampleReelsPresenter.queryYuanChuangInfo(getUserModule().getUserId(), "photo", 4);
                //请求配音的作品接口
                sampleReelsPresenter.queryPeiyin(getUserModule().getUserId());
                // Set after queryPeiyin is called; the list arrives in onSuccess.
                sampleReelsPresenter.setOnPeiyinDataListner(this);
                break;
            case 1:
                jiangBean = sampleInforBean;
                // If the tab was never opened, only the cache is updated, and onClick hands the
                // cached bean over when it creates the fragment.
                if (sampleJiangFragment != null) {
                    sampleJiangFragment.setData(jiangBean);
                }
                break;
            case 2:
                huaBean = sampleInforBean;
                if (sampleHuaFragment != null) {
                    sampleHuaFragment.setData(huaBean);
                }
                break;
            case 3:
                yanBean = sampleInforBean;
                if (sampleYanFragment != null) {
                    sampleYanFragment.setData(yanBean);
                }
                break;
            case 4:
                paiBean = sampleInforBean;
                if (samplePaiFragment != null) {
                    samplePaiFragment.setData(paiBean);
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        sampleTitle.setTypeface(typeface);
        sampleTitle.setText("我的作品");

        // Tab 0 is selected and shown at start, so mTempFragment is valid before any tab switch.
        sampleBian.setSelected(true);
        sampleBianFragment = SampleBianFragment.newInstance();
        sampleBianFragment.setListener(this);
        sampleBianFragment.setEditState(isEditState);
        mTempFragment = sampleBianFragment;
        showModuleFragment(R.id.sample_fragment, sampleBianFragment);
        // Flips the flag and applies it to every fragment created so far.
        editStateImage.setOnClickListener(view -> {
            if (isEditState) {
                isEditState = false;
            } else {
                isEditState = true;
            }
            setFragmentEditState(isEditState);
        });
    }

    private void setFragmentEditState(boolean isEditState) {
        // Fragments not yet created are skipped; they get isEditState when onClick creates them.
        if (sampleBianFragment != null) {
            sampleBianFragment.setEditState(isEditState);
        }
        if (sampleJiangFragment != null) {
            sampleJiangFragment.setEditState(isEditState);
        }
        if (sampleHuaFragment != null) {
            sampleHuaFragment.setEditState(isEditState);
        }
        if (sampleYanFragment != null) {
            sampleYanFragment.setEditState(isEditState);
        }
        if (samplePaiFragment != null) {
            samplePaiFragment.setEditState(isEditState);
        }
        if (samplePeiyinFragment != null) {
            samplePeiyinFragment.setEditState(isEditState);
        }
    }


    private void showModuleFragment(int containerId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, fragment);
        // Not on the back stack: Back closes the activity instead of emptying the container.
        fragmentTransaction.commit();
    }


    /**
     * On its first click, each tab creates its fragment with this activity as the delete listener
     * and the current edit state. It then passes the cached data, since a fragment created after
     * the event missed the push in onMyWorkEvent.
     */
    @OnClick({R.id.sample_bian, R.id.sample_jiang, R.id.sample_hua, R.id.sample_yan, R.id.sample_pai, R.id.sample_peiyin, R.id.reading_sample_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sample_bian:
                switchModulerState(0);
                switchFragment(sampleBianFragment);
                break;
            case R.id.sample_jiang:
                if (sampleJiangFragment == null) {
                    sampleJiangFragment = new SampleJiangFragment();
                    sampleJiangFragment.setListener(this);
                    sampleJiangFragment.setEditState(isEditState);
                }
                // jiangBean is null until the category-1 result has arrived.
                sampleJiangFragment.setData(jiangBean);
                switchFragment(sampleJiangFragment);
                switchModulerState(1);
                break;
            case R.id.sample_hua:
                if (sampleHuaFragment == null) {
                    sampleHuaFragment = new SampleHuaFragment();
                    sampleHuaFragment.setListener(this);
                    sampleHuaFragment.setEditState(isEditState);
                }
                sampleHuaFragment.setData(huaBean);
                switchFragment(sampleHuaFragment);
                switchModulerState(2);
                break;

            case R.id.sample_yan:
                if (sampleYanFragment == null) {
                    sampleYanFragment = SampleYanFragment.newInstance();
                    sampleYanFragment.setListener(this);
                    sampleYanFragment.setEditState(isEditState);
                }
                switchModulerState(3);
                sampleYanFragment.setData(yanBean);
                switchFragment(sampleYanFragment);
                break;
            case R.id.sample_pai:
                if (samplePaiFragment == null) {
                    samplePaiFragment = SamplePaiFragment.newInstance();
                    samplePaiFragment.setListener(this);
                    samplePaiFragment.setEditState(isEditState);
                }
                switchModulerState(4);
                samplePaiFragment.setData(paiBean);
                switchFragment(samplePaiFragment);
                break;

            case R.id.sample_peiyin:
                if (samplePeiyinFragment == null) {
                    samplePeiyinFragment = SamplePeiyinFragment.newInstance();
                    samplePeiyinFragment.setListener(this);
                    samplePeiyinFragment.setEditState(isEditState);
                }
                switchModulerState(5);
                samplePeiyinFragment.setData(workList);
                switchFragment(samplePeiyinFragment);
                break;

            case R.id.reading_sample_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events no longer reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears all six tabs, then selects the one for the index; an index outside 0 to 5 leaves none
     * selected.
     */
    private void switchModulerState(int module) {
        sampleBian.setSelected(false);
        sampleJiang.setSelected(false);
        sampleHua.setSelected(false);
        sampleYan.setSelected(false);
        samplePai.setSelected(false);
        samplePeiyin.setSelected(false);
        switch (module) {
            case 0:
                sampleBian.setSelected(true);
                break;
            case 1:
                sampleJiang.setSelected(true);
                break;
            case 2:
                sampleHua.setSelected(true);
                break;

            case 3:
                sampleYan.setSelected(true);
                break;

            case 4:
                samplePai.setSelected(true);
                break;
            case 5:
                samplePeiyin.setSelected(true);
                break;

        }
    }

    private void switchFragment(Fragment fragment) {
        // Clicking the tab that is already visible does nothing.
        if (fragment != mTempFragment) {
            // Example: with bian shown, a first click on hua hides bian and adds hua; clicking
            // bian again hides hua and shows bian. Fragments are never removed, so each keeps its
            // views and state.
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(mTempFragment)
                        .add(R.id.sample_fragment, fragment)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(mTempFragment)
                        .show(fragment)
                        .commit();
            }
            mTempFragment = fragment;
        }
    }


    @Override
    public void onSuccess(List<SamplePeiyinBean> workList) {
        // Cached for a peiyin fragment that does not exist yet; an existing one is updated at
        // once.
        this.workList = workList;
        if (samplePeiyinFragment != null) {
            samplePeiyinFragment.setData(workList);
        }
    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void deleteWorkItem(SampleBean item) {
        if (item != null) {
            // Remembered so the success event can tell which category to reload.
            deleteItem = item;
            deleteMyWork(item);
        }
    }

    @Override
    public void deletePeiYinWork(SamplePeiyinBean item) {
        if (item != null) {
            // Peiyin deletes are not remembered; a success event with what 1 reloads the whole
            // peiyin list.
            deletePeiYinItem(item);
        }
    }

    private void deleteMyWork(SampleBean item) {
        // Recreates the presenter if it is absent, although onCreate has already set it.
        if (sampleReelsPresenter == null) {
            sampleReelsPresenter = new SampleReelsPresenter(this);
        }
        String userId = getUserModule().getUserId();
        // String concatenation turns the id into text for the presenter.
        String itemId = item.getId() + "";
        sampleReelsPresenter.deleteMyWork(userId, itemId);
    }


    private void deletePeiYinItem(SamplePeiyinBean item) {
        if (sampleReelsPresenter == null) {
            sampleReelsPresenter = new SampleReelsPresenter(this);
        }
        String userId = getUserModule().getUserId();
        String itemId = item.getId() + "";
        sampleReelsPresenter.deleteMyPeiYinWork(userId, itemId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteWorkEvent(SuccessDeleteEvent deleteEvent) {
        //工作项分类，0：属于作品，1：属于配音
        if (deleteEvent.getWhat() == 0) {
            // Maps the deleted item's mode type to the same type and index used in the initial
            // requests; a type not listed reloads nothing. deleteItem must have been set by
            // deleteWorkItem before an event with what 0 arrives.
            if (deleteItem.getModeType().equals("text")) {
                sampleReelsPresenter.queryYuanChuangInfo(getUserModule().getUserId(), "text", 0);
            }
            if (deleteItem.getModeType().equals("audio")) {
                sampleReelsPresenter.queryYuanChuangInfo(getUserModule().getUserId(), "audio", 1);
            }
            if (deleteItem.getModeType().equals("image")) {
                sampleReelsPresenter.queryYuanChuangInfo(getUserModule().getUserId(), "image", 2);
            }
            if (deleteItem.getModeType().equals("video")) {
                sampleReelsPresenter.queryYuanChuangInfo(getUserModule().getUserId(), "video", 3);
            }
            if (deleteItem.getModeType().equals("photo")) {
                sampleReelsPresenter.queryYuanChuangInfo(getUserModule().getUserId(), "photo", 4);
            }
        } else if (deleteEvent.getWhat() == 1) {
            //请求配音的作品接口
            sampleReelsPresenter.queryPeiyin(getUserModule().getUserId());
        }
    }

}

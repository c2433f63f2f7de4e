/*
 * Shows a user's works in five tabs, each a child fragment hosted in R.id.wo_fragment. When the
 * view is created it takes the book config from the hosting ReadingBookActivity, creates a
 * DownloadWoDeFilePresenter and queries the work data. The result arrives over EventBus as a
 * ReadingWoDeBean, is split by mode type into entityMap and pushed to each tab fragment that
 * already exists. Tab fragments are created on first click and switched by hide and show, and one
 * shared edit flag is pushed to all of them. A delete request from a child goes to the presenter,
 * and a SuccessDeleteEvent whose what is 0 makes the fragment query the data again.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ReadingWoDeBean;
import com.cyrevel.wisdom.bean.ReadingWoDeBean.ResultEntity;
import com.cyrevel.wisdom.event.SuccessDeleteEvent;
import com.cyrevel.wisdom.fragment.HaveAChatFragment.ReadingBookFragmentListener;
import com.cyrevel.wisdom.presenter.DownloadWoDeFilePresenter;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.ReadingBookActivity;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadingWoFragment extends BaseFragment implements WoBianFragment.OnDeleteMyWorkListener {

    @BindView(R.id.wo_bian)
    ImageView woBian;
    @BindView(R.id.wo_jiang)
    ImageView woJiang;
    @BindView(R.id.wo_hua)
    ImageView woHua;
    @BindView(R.id.wo_yan)
    ImageView woYan;
    @BindView(R.id.wo_pai)
    ImageView woPai;
    @BindView(R.id.wo_fragment)
    FrameLayout woFragment;
    @BindView(R.id.fragment_reading_wo_module)
    PercentFrameLayout fragmentReadingModule;
    @BindView(R.id.wo_title)
    TextView woTitle;
    @BindView(R.id.wo_edit_state)
    ImageView editStateImage;


    /**
     * Only woBianFragment is created in initView; the other four stay null until their tab is
     * first clicked, which is why every use checks for null.
     */
    private WoBianFragment woBianFragment;
    private WoJiangFragment woJiangFragment;
    private WoHuaFragment woHuaFragment;
    private WoYanFragment woYanFragment;
    private WoPaiFragment woPaiFragment;
    /**
     * The child fragment currently shown; switchFragment hides it before showing the next one.
     */
    private Fragment mTempFragment;
    private ReadingBookFragmentListener listener;

    @BindView(R.id.reading_yuanchuang_close)
    ImageView readingYuanchuangClose;

    private ImageBookConfigBean imageBookConfigBean;
    private DownloadWoDeFilePresenter readingWoDePresenter;
    private ResultEntity entity;

    public static ReadingWoFragment newInstance() {
        ReadingWoFragment fragment = new ReadingWoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Registered here and unregistered in onDestroy, so events are received for the whole life
        // of the fragment, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Keys "bian", "jiang", "hua", "yan" and "pai" each map to the entity of one mode type, or to
     * null when the reply has none. The map is empty until the first onMyWorkEvent, so a tab
     * opened before then is given null.
     */
    Map<String, ResultEntity> entityMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reading_wo, null, false);
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    private void initData() {
        // The host activity must be a ReadingBookActivity here, and a BaseActivity for the
        // presenter, or the cast throws ClassCastException.
        imageBookConfigBean = ((ReadingBookActivity) getActivity()).getReadingBookPresenter().getImageBookConfigBean();
        // An existing presenter is reused, for example when the view is created again.
        if (readingWoDePresenter == null) {
            readingWoDePresenter = new DownloadWoDeFilePresenter((BaseActivity) getActivity(), imageBookConfigBean, getUserModule());
        }
        readingWoDePresenter.queryMyWorkData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyWorkEvent(ReadingWoDeBean readingWoDeBean) {
        // Mode types map to tabs as text to bian, audio to jiang, image to hua, video to yan and
        // photo to pai. Every put replaces the old value, so a reload after a delete refreshes all
        // five.
        List<ResultEntity> resultEntity = readingWoDeBean.getResult();
        entityMap.put("bian", getModeBeanByType("text", resultEntity));
        entityMap.put("jiang", getModeBeanByType("audio", resultEntity));
        entityMap.put("hua", getModeBeanByType("image", resultEntity));
        entityMap.put("yan", getModeBeanByType("video", resultEntity));
        entityMap.put("pai", getModeBeanByType("photo", resultEntity));

        // Only fragments that already exist are updated here; the others read entityMap when their
        // tab is first clicked.
        if (woBianFragment != null) {
            woBianFragment.setData(entityMap.get("bian"));
        }
        if (woJiangFragment != null) {
            woJiangFragment.setData(entityMap.get("jiang"));
        }
        if (woHuaFragment != null) {
            woHuaFragment.setData(entityMap.get("hua"));
        }
        if (woYanFragment != null) {
            woYanFragment.setData(entityMap.get("yan"));
        }
        if (woPaiFragment != null) {
            woPaiFragment.setData(entityMap.get("pai"));
        }
    }

    /**
     * Returns the first entity whose mode type equals modeType, or null when the list is null or
     * nothing matches.
     */
    public ResultEntity getModeBeanByType(String modeType, List<ResultEntity> resultEntity) {
        if (resultEntity != null) {
            for (ResultEntity entity : resultEntity) {
                if (entity.getModeType().equals(modeType)) {
                    return entity;
                }
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteWorkEvent(SuccessDeleteEvent successDeleteEvent) {
        // Only a what of 0 triggers a fresh query; other values are ignored.
        if (successDeleteEvent.getWhat() == 0) {
            readingWoDePresenter.queryMyWorkData();
        }
    }

    /**
     * One edit flag is shared by all tabs; a tab created later takes its value at the moment of
     * creation.
     */
    private boolean isEditState = false;

    private void initView() {

        Typeface typeFace = WisDomApplication.getInstance().getTypeface();
        woTitle.setTypeface(typeFace);
        woTitle.setText("我的作品");

        // The bian tab starts selected and is shown without a click.
        woBian.setSelected(true);
        woBianFragment = WoBianFragment.newInstance();
        woBianFragment.setListener(this);
        woBianFragment.setEditState(isEditState);
        mTempFragment = woBianFragment;


        editStateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditState) {
                    isEditState = false;
                } else {
                    isEditState = true;
                }
                setFragmentEditState(isEditState);
            }
        });
        // Only this first child is added with a back stack entry; later tabs are added in
        // switchFragment without one.
        showModuleFragment(R.id.wo_fragment, woBianFragment);
    }

    @OnClick({R.id.wo_bian, R.id.wo_jiang, R.id.wo_hua, R.id.wo_yan, R.id.wo_pai, R.id.reading_yuanchuang_close})
    public void onClick(View view) {
        Fragment toFragment = null;
        switch (view.getId()) {
            // Unlike the other tabs, woBianFragment gets no data on click; it is updated only in
            // onMyWorkEvent.
            case R.id.wo_bian:
                entityMap.get("bian");
                switchModulerState(0);
                toFragment = woBianFragment;
                break;
            case R.id.wo_jiang:
                // A tab fragment is built once, given this fragment as its delete listener and the
                // current edit flag.
                if (woJiangFragment == null) {
                    woJiangFragment = WoJiangFragment.newInstance();
                    woJiangFragment.setListener(this);
                    woJiangFragment.setEditState(isEditState);
                }
                switchModulerState(1);
                // The data is passed again on every click, so the tab shows the latest reply, or
                // null if none has arrived yet.
                woJiangFragment.setData(entityMap.get("jiang"));
                toFragment = woJiangFragment;
                break;
            case R.id.wo_hua:
                if (woHuaFragment == null) {
                    woHuaFragment = WoHuaFragment.newInstance();
                    woHuaFragment.setListener(this);
                    woHuaFragment.setEditState(isEditState);
                }
                switchModulerState(2);

                woHuaFragment.setData(entityMap.get("hua"));
                toFragment = woHuaFragment;
                break;
            case R.id.wo_yan:
                if (woYanFragment == null) {
                    woYanFragment = WoYanFragment.newInstance();
                    woYanFragment.setListener(this);
                    woYanFragment.setEditState(isEditState);
                }
                switchModulerState(3);
                woYanFragment.setData(entityMap.get("yan"));
                toFragment = woYanFragment;
                break;
            case R.id.wo_pai:
                if (woPaiFragment == null) {
                    woPaiFragment = WoPaiFragment.newInstance();
                    woPaiFragment.setListener(this);
                    woPaiFragment.setEditState(isEditState);
                }
                switchModulerState(4);
                woPaiFragment.setData(entityMap.get("pai"));
                toFragment = woPaiFragment;
                break;
            // Closing tells the listener first and then removes this fragment from its own
            // manager; toFragment stays null, so no tab switch follows.
            case R.id.reading_yuanchuang_close:
                if (listener != null) {
                    listener.onFragmentClose();
                }
                closeWoFragment();
                break;
        }
        if (toFragment != null) {
            switchFragment(toFragment);
        }
    }

    /**
     * Applies the flag to every tab fragment created so far.
     */
    private void setFragmentEditState(boolean isEditState) {
        if (woBianFragment != null) {
            woBianFragment.setEditState(isEditState);
        }
        if (woHuaFragment != null) {
            woHuaFragment.setEditState(isEditState);
        }
        if (woJiangFragment != null) {
            woJiangFragment.setEditState(isEditState);
        }
        if (woYanFragment != null) {
            woYanFragment.setEditState(isEditState);
        }
        if (woPaiFragment != null) {
            woPaiFragment.setEditState(isEditState);
        }
    }

    /**
     * All five tabs are cleared and then the one at moduleIndex is selected, with 0 to 4 meaning
     * bian, jiang, hua, yan and pai. Any other index leaves none selected.
     */
    private void switchModulerState(int moduleIndex) {
        woBian.setSelected(false);
        woJiang.setSelected(false);
        woHua.setSelected(false);
        woYan.setSelected(false);
        woPai.setSelected(false);
        switch (moduleIndex) {
            case 0:
                woBian.setSelected(true);
                break;
            case 1:
                woJiang.setSelected(true);
                break;
            case 2:
                woHua.setSelected(true);
                break;
            case 3:
                woYan.setSelected(true);
                break;
            case 4:
                woPai.setSelected(true);
                break;
        }
    }

    public void closeWoFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // getFragmentManager is the manager that holds this fragment, so removing it closes the
        // whole works panel, not just one tab.
        transaction.remove(this);
        transaction.commit();
    }

    private void switchFragment(Fragment to) {
        // Clicking the tab already shown changes nothing. isAdded decides between adding a new
        // child and showing a hidden one, and hidden children keep their state.
        if (to != mTempFragment) {
            if (!to.isAdded()) { // 先判断是否被add过
                getChildFragmentManager().beginTransaction().hide(mTempFragment).
                        add(R.id.wo_fragment, to).commit(); // 隐藏当前的fragment，add下一个到当前fragment中
            } else {
                getChildFragmentManager().beginTransaction().hide(mTempFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            mTempFragment = to;
        }
    }


    private void showModuleFragment(int layoutID, Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(layoutID, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setReadingBookFragmentListener(ReadingBookFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void deleteWorkItem(ResultEntity.SublistEntity sublistEntity) {
        if (sublistEntity != null) {
            deleteItem = sublistEntity;
            deleteMyWork(sublistEntity);
        }
    }

    private ResultEntity.SublistEntity deleteItem;

    private void deleteMyWork(ResultEntity.SublistEntity sublistEntity) {
        // The presenter is created here too, in case a delete comes before initData has run.
        if (readingWoDePresenter == null) {
            readingWoDePresenter = new DownloadWoDeFilePresenter((BaseActivity) getActivity(), imageBookConfigBean, getUserModule());
        }
        String userId = getUserModule().getUserId();
        // The work id is sent as a string.
        String myWorkId = sublistEntity.getId() + "";
        readingWoDePresenter.deleteMyWork(userId, myWorkId);
    }

    /**
     * Removes the first item whose id equals the remembered deleteItem and returns the same list,
     * changed in place. deleteItem must have been set by deleteWorkItem first, or the comparison
     * throws NullPointerException. The break right after remove stops the for-each loop from going
     * on over the changed list, which would throw ConcurrentModificationException.
     */
    public List<ResultEntity.SublistEntity> removeDeletedItem(List<ResultEntity.SublistEntity> tempList) {
        for (ResultEntity.SublistEntity item : tempList) {
            if (item.getId() == deleteItem.getId()) {
                tempList.remove(item);
                break;
            }
        }
        return tempList;
    }
}

/*
 * Loads the medal list through MedalModel and fills each medal's audio, text and image from a
 * locally queried table keyed by medal code. For each medal it picks the earned or the not-earned
 * assets, then hands the list to the view. getLocalRes must have delivered its map through
 * onGetLocalResHashMap before onGetMedalList runs; otherwise medals reach the view untouched.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import android.app.Activity;

import com.lornevik.utils.FileUtils;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;
import com.cyrevel.wisdom.structure.user.model.MedalModel;
import com.cyrevel.wisdom.structure.user.view.MedalView;

import java.util.HashMap;
import java.util.List;

public class MedalPresenter implements MedalPresenterListener {

    private Activity mActivity;
    private MedalModel mModel;
    private MedalView mView;
    /**
     * Set only by onGetLocalResHashMap; it is null until then, which makes transMedalBean a no-op.
     */
    private HashMap<String, MedalInfoBean> mInfoBeanHashMap;

    public MedalPresenter(Activity activity, MedalView view) {
        mActivity = activity;
        mView = view;
        mModel = new MedalModel(mActivity, this);
    }

    public void getMedalList() {
        mModel.requestMedalList();
    }

    @Override
    public void onGetMedalList(List<MedalBean> data) {
        // Beans are changed in place, so the same list object goes to the view; data must not be
        // null.
        for (int i = 0; i < data.size(); i++) {
            transMedalBean(data.get(i));
        }
        mView.displayData(data);
    }


    @Override
    public void onGetLocalResHashMap(HashMap<String, MedalInfoBean> hashMap) {
        mInfoBeanHashMap = hashMap;
    }

    public void getLocalRes() {
        mModel.queryLocalRes();
    }

    public void transMedalBean(MedalBean bean) {
        if (mInfoBeanHashMap != null) {
            MedalInfoBean medalInfoBean = mInfoBeanHashMap.get(bean.getMedalCode());
            // A medal code absent from the map leaves the bean unchanged, including its real medal
            // code.
            if (medalInfoBean == null) return;
            if (bean.isHasGain()) {
                bean.setAudioUrl(medalInfoBean.getAudioUrl());
                bean.setContent(medalInfoBean.getContent());
                bean.setImageUrl(medalInfoBean.getImageUrl());
            } else {
                bean.setAudioUrl(medalInfoBean.getUnAudioUrl());
                bean.setContent(medalInfoBean.getUnContent());
                bean.setImageUrl(medalInfoBean.getUnImageUrl());
            }
            // Derived from whichever image URL was just chosen, so earned and not-earned medals
            // can get different values.
            bean.setRealMedalCode(FileUtils.getFileName(bean.getImageUrl()));
        }
    }
}

package com.cyrevel.wisdom.structure.user.presenter;

import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.util.HashMap;
import java.util.List;

/**
 * Model-to-presenter callbacks for the server medal list and the local resource map.
 */
public interface MedalPresenterListener {
    void onGetMedalList(List<MedalBean> data);

    void onGetLocalResHashMap(HashMap<String, MedalInfoBean> resHashMap);
}

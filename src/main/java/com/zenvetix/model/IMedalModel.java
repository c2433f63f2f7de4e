/*
 * Listener contract that receives medals split into three lists, or a map of local medal info
 * keyed by string. It also receives an error tagged with a type string, so one listener can tell
 * apart failures from different requests.
 */
package com.zenvetix.model;

import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.util.HashMap;
import java.util.List;

public interface IMedalModel {

    void onGetMedalList(List<MedalBean> readedMedalList, List<MedalBean> unReadedMedalList, List<MedalBean> medalList);

    void onGetLocalResHashMap(HashMap<String, MedalInfoBean> medalInfoBeanHashMap);

    void onGetMedalError(String type);

}

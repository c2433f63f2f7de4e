/*
 * Lists the results the home model hands back to its presenter: user info, whether school mode
 * applies, medals, a reply count and home activity data. HomePresenter implements it.
 */
package com.cyrevel.wisdom.structure.home.presenter;

import com.cyrevel.wisdom.bean.HomeActiveBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.util.ArrayList;

public interface HomePresenterCallback {
    void onGetUserInfo(UserModule userModule);

    void onGetSchoolModel(boolean isSchoolModel);

    void onGetMedal(ArrayList<MedalInfoBean> medalInfoBeans);

    void onGetReplyNum(int num);

    void setHomeActive(HomeActiveBean homeActiveBeans);
}

/*
 * Defines what the home screen must do when the presenter calls it: show user info, show or hide
 * the school section, open medal or push screens, and show a reply count and home activity data.
 */
package com.cyrevel.wisdom.structure.home.view;

import com.cyrevel.wisdom.bean.HomeActiveBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.tencent.xinge.bean.PushBean;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.util.ArrayList;

public interface HomeView {
    void showUserInfo(UserModule userModule);

    void showSchool(boolean isSchoolModel);

    void openMedalActivity(ArrayList<MedalInfoBean> medalInfoBeans);

    void openPushActivity(PushBean pushBean);

    void onGetReplyNum(int num);

    void setHomeActiity(HomeActiveBean mHomeActiveBeans);
}

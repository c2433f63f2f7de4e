/*
 * A view contract for a user centre screen that a caller fills in piece by piece. The pieces are
 * pie and histogram charts with their empty states, sign-in and score state, and user, class and
 * birthday text. They also include rankings, VIP display, a report URL and a row of CenterButton
 * items. Calls such as setViewForTeacher, setViewForUnTeacher and set2CUserState switch the layout
 * by kind of user.
 */
package com.cyrevel.wisdom.structure.user.view;

import com.lornevik.widget.HistogramEntity;
import com.lornevik.widget.PieView2;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.user.bean.CenterButton;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;

import java.util.ArrayList;
import java.util.List;

public interface UserCenterView {
    void displayEmptyViewForPie(int resId);

    void displayPieView(List<PieView2.PieViewDataBean> data);

    void displayHistogramView(List<HistogramEntity> datas);

    /**
     * Carries sign enablement, the isYuanchuangFinish flag, the score, the sign count and the
     * sign-state text in a single call.
     */
    void setSignAndScore(boolean isSignEnable, boolean isYuanchuangFinish, int score, int signNum, String signState);

    void setSignGif();

    void setUserInfo(UserModule userModule);

    void setVipAddState(int vis, String text, int resId);

    void setBackReadTypeState(boolean show);

    void setDateSelectText(String readDateText);

    void set2CUserState();

    void setViewForUnTeacher();

    void setPieViewState(boolean isData, int emptyType);

    void setViewForTeacher();

    void setEditNickNameState(boolean isShow, boolean isChoose);

    void setNoClass(int vis);

    void displayClassStudentRankingD(ArrayList<UserReadRankingBean> list);

    void displayMyRanking(int type, UserReadRankingBean userReadRankingBean);

    void setBirthday(String birthdayText);

    void displayClassesInfo(UserModule.ClassInfoListBean classInfoListBean);

    void showVipTime(String text);

    void showReport(String htmlUrl);

    void showCenterButton(ArrayList<CenterButton> buttons);
}

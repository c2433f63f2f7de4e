/*
 * Callbacks through which the user-center model returns results to its presenter. Success methods
 * carry the fetched user or lists, error methods carry nothing, and change methods carry a success
 * flag. UserCenterPresenter implements it and passes itself to the model.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.user.bean.ReportBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadGuiJiBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadTypeBean;

import java.util.ArrayList;

public interface UserCenterPresenterListener {
    /**
     * The boolean picks which part of the user data the presenter refreshes.
     */
    void onGetUserInfo(UserModule userModel, boolean isSaveUserInfo);

    void onGetUserReadType(ArrayList<UserReadTypeBean> userReadTypeBeen);

    void onGetUserReadTypeError();

    void onGetUserReadGuiJi(ArrayList<UserReadGuiJiBean> userReadGuiJiBeen);

    void onGetUserReadGuiJiError();

    void onChangeNickNameResult(boolean isSuccess);

    void onChangeBirthdayResult(boolean isSuccess, String birthday);

    void onSignState(boolean isSuccess);

    void onGetClassStudentReadRanking(ArrayList<UserReadRankingBean> userReadRankingBeens);

    void onGetClassStudentReadRankingError();

    void onGetReportState(ReportBean reportState);
}

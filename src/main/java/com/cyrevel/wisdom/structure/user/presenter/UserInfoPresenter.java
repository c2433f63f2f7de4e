/*
 * Checks profile edits from the view before handing them to UserInfoModel, and passes model
 * results back to the view. The constructor builds its own model with itself as listener, so the
 * model's success callbacks land in onUpdateUserInfoSuccess and onChangeBirthdayOk, which refresh
 * the view. A failed input check shows a toast and returns without sending any request.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.model.UserInfoModel;
import com.cyrevel.wisdom.structure.user.view.UserInfoView;

public class UserInfoPresenter implements UserInfoPresenterListener {
    private Activity mActivity;
    private UserInfoModel mModel;
    private UserInfoView mView;

    public UserInfoPresenter(Activity activity, UserInfoView view) {
        mView = view;
        mActivity = activity;
        mModel = new UserInfoModel(activity, this);
    }

    @Override
    public void changeUserName(String inputUserName) {
        // Null or empty input stops here, before the stored profile is read.
        if (TextUtils.isEmpty(inputUserName)) {
            ToastUtils.show("你还没有输入昵称呢");
            return;
        }
        UserModule userModel = UserModelManger.getInstance().getUserModel();
        String localName = userModel.getUserName();
        // An unchanged name only shows a toast; for example, stored "Ann" and input "Ann" sends no
        // request.
        if (TextUtils.equals(localName, inputUserName)) {
            ToastUtils.show("你还没有修改昵称呢");
        } else {
            mModel.changeUserName(inputUserName);
        }
    }

    @Override
    public void changeUserBirthday(String inputBirthday) {
        if (TextUtils.isEmpty(inputBirthday)) {
            ToastUtils.show("你还没有选择出生日期");
            return;
        }
        UserModule userModel = UserModelManger.getInstance().getUserModel();
        String localName = userModel.getUserName();
        if (TextUtils.equals(localName, inputBirthday)) {
            ToastUtils.show("你还没有修改出生日期呢");
        } else {
            mModel.changeBirthday(inputBirthday);
        }
    }

    @Override
    public void updateUserInfo() {
        mModel.updateUserInfo();
    }

    @Override
    public void onUpdateUserInfoSuccess(UserModule userModule) {
        // The module argument is not passed on; the view refreshes itself.
        mView.updateUserInfoView();
    }

    @Override
    public void onChangeBirthdayOk(String inputBirthday) {
        mView.setBirthday(inputBirthday);
    }
}

/*
 * Loads account data for the signed-in user: the teacher's classes, whether the school has the
 * picture book module, and membership details. The class list comes through a Retrofit service and
 * is written into the shared userModule, which is then passed to UserAccountManage.userLogin
 * serialized as JSON. The module check goes through a lazily built BaseEntry and reports its
 * outcome as a SchoolHuiBenExistEvent. Membership is handed to a new QueryUserinfoPresenter.
 */
package com.cyrevel.wisdom.presenter;

import com.google.gson.Gson;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.SchoolHuiBenExistEvent;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class QueryTeacherClassPresenter extends BasePresenter {
    public BaseEntry querySchoolHuiBenEntry;
    public BaseEntry queryTeacherClassEntry;

    private ArrayList<UserModule.ClassInfoListBean> classInfoList = new ArrayList<>();

    public QueryTeacherClassPresenter(BaseActivity activity) {
        super(activity);
    }

    private RetrofitService retrofit;

    public void queryTeacherClass(String operatorId) {
        // The early return needs both conditions to hold, so a logged-in non-teacher, or a teacher
        // who is not logged in, still makes the request.
        if (!userModule.isLogin() && !userModule.getUserType().equals("teacher")) {//未登录且非教师账号时 不获取班级信息
            return;
        }
        if (retrofit == null) {
            // The service is taken from the request singleton on first use and reused for later
            // calls.
            retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        }
        retrofit.queryClass(operatorId).enqueue(new BaseCallback<BaseResponse2<UserModule.ClassInfoListBean>>() {
            @Override
            public void onSuccess(BaseResponse2<UserModule.ClassInfoListBean> body) {
                // The response data is cast to ArrayList before it is stored on userModule; the
                // whole module, new classes included, is then serialized with Gson and handed to
                // userLogin.
                classInfoList = (ArrayList<UserModule.ClassInfoListBean>) body.getData();
                LogUtil.i("addList", "setClassInfoList: 1");
                userModule.setClassInfoList(classInfoList);
                Gson gson = new Gson();
                String userInfo = gson.toJson(userModule);
                UserAccountManage.userLogin(activity, userInfo);
            }

            @Override
            public void onFailed(int code, String message) {
                CommonUtils.showShortToast(activity, message);
            }
        });
    }

    /**
     * The argument is sent as "schoolId", while the operator is always the signed-in user.
     */
    public void queryModuleList(String operatorId) {
        if (querySchoolHuiBenEntry == null) {
            querySchoolHuiBenEntry = new BaseEntry(activity, new QueryDaoEntryCallBack() {
                @Override
                public void queryDaoFinish(String code, String message, String data) {
                    int result;
                    // Code "0" maps to 0 and every other code to -1, so subscribers get only a yes
                    // or no answer.
                    if (code.equals("0")) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                    EventBus.getDefault().post(new SchoolHuiBenExistEvent(result));
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("schoolId", operatorId);
        map.put("operatorId", userModule.getUserId());
        map.put("version", "1.0");
        querySchoolHuiBenEntry.getUrl("https://m.example/huiyuedu2/", "book/queryModuleList", map, "", 0);
    }

    public void queryUserVipInfo(String operatorId) {
        // A new presenter is built on each call with no listener, so its result reaches others
        // only through the preferences it caches and the UserInfoEvent it posts.
        QueryUserinfoPresenter queryUserinfoPresenter = new QueryUserinfoPresenter(activity);
        queryUserinfoPresenter.queryUserInfo(operatorId);

    }


    @Override
    public void onDestroy() {
        // Each existing BaseEntry is cancelled and dropped, so a later query builds a new one.
        super.onDestroy();
        if (queryTeacherClassEntry != null) {
            queryTeacherClassEntry.cancelEntry();
            queryTeacherClassEntry = null;
        }
        if (querySchoolHuiBenEntry != null) {
            querySchoolHuiBenEntry.cancelEntry();
            querySchoolHuiBenEntry = null;
        }
    }

}

/*
 * Reads and updates the signed-in user's profile through three kinds of BaseEntry request, each
 * built on first use and reused with its callback. A user query parses the returned record,
 * recomputes membership from its end date when the record is marked 0, caches the result in
 * UserSharedPreferences and reports to an optional listener. Logo and password changes post form
 * maps and show the server's message. Results are announced through UserInfoEvent, tagged 0 for
 * the query and 1 for the changes.
 */
package com.cyrevel.wisdom.presenter;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.UserInfoEvent;
import com.cyrevel.wisdom.im.OnUpdateUserDataListener;
import com.cyrevel.wisdom.im.PostJsonObjectEntryCallBack;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QueryUserinfoPresenter extends BasePresenter {
    public BaseEntry queryUserEntry;
    public BaseEntry commitUserEntry;
    public BaseEntry commitUserLogoEntry;
    public BaseEntry modifyPsdEntry;
    public BaseEntry commitBirthDayEntry;
    private OnUpdateUserDataListener queryUserListener;


    public QueryUserinfoPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 查询用户信息
     *
     * @param userId
     */
    public void queryUserInfo(String userId) {
        queryUserInfo(userId, null);
    }

    /**
     * 查询用户信息
     *
     * @param userId
     * @param listener
     */
    public void queryUserInfo(String userId, OnUpdateUserDataListener listener) {

        // The listener is kept in a field that the shared callback reads when the response
        // arrives, so with overlapping calls the latest call's listener gets the result; passing
        // null stops an earlier listener from being notified.
        queryUserListener = listener;
        if (queryUserEntry == null) {
            queryUserEntry = new BaseEntry(activity, new PostJsonObjectEntryCallBack() {
                @Override
                public void postDaoFinish(String code, String message, JSONObject data) {
                    if (code.equals("0")) {
                        UserModule userBean = GsonUtils.json2obj(data.optString("record"), UserModule.class);
                        // The class list is carried over from the current userModule before
                        // caching, so the refresh keeps it.
                        userBean.setClassInfoList(userModule.getClassInfoList());
                        // Only a record marked 0 is rechecked; a non-zero value from the server is
                        // kept as is.
                        if (userBean.getIsValid() == 0) {
                            int isVip = checkIsVip(userBean.getEndTime());
                            userBean.setIsValid(isVip);
                        }
                        UserSharedPreferences.catchUserBean(activity, userBean);
                        if (queryUserListener != null) {
                            queryUserListener.onUpdate(userBean);
                        }
                    } else {
                        // On failure nothing is cached; the event below still fires, so
                        // subscribers are told either way.
                        ToastUtils.show(message);
                        if (queryUserListener != null) {
                            queryUserListener.onUpdateError(message);
                        }
                    }
                    EventBus.getDefault().post(new UserInfoEvent(0));
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("operatorId", userId);
        map.put("userId", userId);
        map.put("version", "1.0");
        queryUserEntry.getUrl("https://m.example/huiyuedu2/", "center/queryUserInfo", map, "record", 0);
    }


    /**
     * 检查用户是否为会员
     *
     * @param endTime
     * @return
     */
    private int checkIsVip(String endTime) {
        // The end date is parsed as midnight in the default time zone, and an unparseable value
        // gives 0.
        long currentTime = new Date().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Adding 86,400,000 ms moves the cutoff to the next midnight, so the whole end day counts:
        // an end date D gives membership up to 00:00 on D+1, and an exact tie still counts as a
        // member.
        long vipTime = date.getTime() + 60 * 60 * 24 * 1000;//加一天 到最后一天23:59分
        if (vipTime < currentTime) {//vipTime<currentTime是非会员
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * 设置用户logo
     *
     * @param userId
     * @param logoUrl
     */
    public void commitUserLogo(String userId, String logoUrl) {

        if (commitUserLogoEntry == null) {
            commitUserLogoEntry = new BaseEntry(activity, new PostJsonObjectEntryCallBack() {
                @Override
                public void postDaoFinish(String code, String message, JSONObject data) {
                    // On success the toast shows the "message" field of the returned data, and the
                    // event below is posted whatever the code was.
                    if (code.equals("0")) {
                        String msg = data.optString("message");
                        CommonUtils.showShortToast(activity, msg);
                    } else {
                        CommonUtils.showShortToast(activity, message);
                    }
                    EventBus.getDefault().post(new UserInfoEvent(1));
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("logoUrl", logoUrl);
        map.put("operatorId", userId);
        map.put("version", "1.0");
        commitUserLogoEntry.postUrl("https://m.example/", "hyun/user/modifyUserInfo", map, "");
    }

    /**
     * 修改用户密码
     *
     * @param userId
     * @param psd
     * @param newPsd
     */
    public void modifyUserPsd(String userId, String psd, String newPsd, String userType) {

        if (modifyPsdEntry == null) {
            modifyPsdEntry = new BaseEntry(activity, new PostJsonObjectEntryCallBack() {
                @Override
                public void postDaoFinish(String code, String message, JSONObject data) {
                    // Unlike the logo update, this event is posted only on success.
                    if (code.equals("0")) {
                        String msg = data.optString("message");
                        CommonUtils.showShortToast(activity, msg);
                        EventBus.getDefault().post(new UserInfoEvent(1));
                    } else {
                        CommonUtils.showShortToast(activity, message);
                    }
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // Both passwords are sent only as MD5 hashes from MD5Util, never as plain text.
        map.put("originPwd", MD5Util.getMD5Code(psd));
        map.put("newPwd", MD5Util.getMD5Code(newPsd));
        map.put("userType", userType);
        map.put("operatorId", userId);
        map.put("version", "1.0");
        modifyPsdEntry.postUrl("https://m.example/", "users/user/modifyPwd", map, "");
    }

}

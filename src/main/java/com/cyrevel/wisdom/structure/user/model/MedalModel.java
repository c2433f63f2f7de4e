/*
 * Loads the user's medal list from the server and the medal resource descriptions from an unpacked
 * local file, handing both to a MedalPresenterListener. requestMedalList reorders the server list
 * so holiday medals come last. queryLocalRes reads one JSON line from the resource folder and
 * turns it into a map keyed by medal code. The two calls are independent and each reports through
 * its own presenter method.
 */
package com.cyrevel.wisdom.structure.user.model;

import android.app.Activity;
import android.text.TextUtils;

import com.cyrevel.utils.GsonUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;
import com.cyrevel.wisdom.structure.user.manager.MedalResManger;
import com.cyrevel.wisdom.structure.user.presenter.MedalPresenterListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MedalModel {
    private Activity mActivity;
    private MedalPresenterListener mPresenter;

    public MedalModel(Activity activity, MedalPresenterListener callback) {
        mActivity = activity;
        mPresenter = callback;
    }

    public void requestMedalList() {

        // The user id is read at call time from the current user model.
        UserModule userModule = UserModelManger.getInstance().getUserModel();
        String uid = userModule.getUserId();
        RetrofitService mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        mRetrofit.queryMedalList(uid).enqueue(new BaseCallback<BaseResponse2<MedalBean>>() {
            @Override
            public void onSuccess(BaseResponse2<MedalBean> medalBeanBaseResponse2) {
                List<MedalBean> medalList = medalBeanBaseResponse2.getData();
                List<MedalBean> nodayList = new ArrayList<>();
                List<MedalBean> dayList = new ArrayList<>();
                // The medals are split into non-holiday and holiday groups, each keeping its
                // server order, and the original list is refilled in place. For example, [A
                // holiday, B, C holiday] becomes [B, A, C], and the presenter receives that same
                // list object.
                for (MedalBean medalBean : medalList) {
                    if (TextUtils.equals(medalBean.getGainType(), "holiday")) {
                        dayList.add(medalBean);
                    } else {
                        nodayList.add(medalBean);
                    }
                }
                medalList.clear();
                medalList.addAll(nodayList);
                medalList.addAll(dayList);
                mPresenter.onGetMedalList(medalList);
            }

            @Override
            public void onFailed(int status, String msg) {
            }
        });
    }

    //返回每个勋章的信息  hash表  key :medalCode  内容:本地勋章的信息
    public void queryLocalRes() {
        String resFilerPath = MedalResManger.getInstance().getUnZipPath();
        String tempFileName="temp.txt";
        // The JSON file is named by the MD5 code of "temp.txt" inside the unzip directory.
        String jsonFilePath = resFilerPath + File.separator+ MD5Util.getMD5Code(tempFileName);
        File localJsonFile = new File(jsonFilePath);
        // If the file is absent, nothing is reported to the presenter.
        if (localJsonFile.exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(localJsonFile);
                 InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                 BufferedReader reader = new BufferedReader(inputStreamReader)) {
                // Only the first line is read, so the whole JSON array must sit on one line.
                String result = reader.readLine();
                List<MedalInfoBean> medalInfoBeans = GsonUtils.fromJsonArray(result, MedalInfoBean.class);
                mPresenter.onGetLocalResHashMap(transToHashMap(medalInfoBeans));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps each medal code to its info. When two entries share a code, the later one in the list
     * replaces the earlier.
     */
    private HashMap<String, MedalInfoBean> transToHashMap(List<MedalInfoBean> medalInfoBeans) {
        HashMap<String, MedalInfoBean> hashMap = new HashMap<>();
        for (int i = 0; i < medalInfoBeans.size(); i++) {
            MedalInfoBean infoBean = medalInfoBeans.get(i);
            hashMap.put(infoBean.getMedalCode(), infoBean);
        }
        return hashMap;
    }

}

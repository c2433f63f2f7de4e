/*
 * Collects medal data from two sources: the server medal list for the current user, and a medal
 * description file unpacked on local storage. The server list is split into three groups by gain
 * type before it is passed to IMedalModel. The local file is parsed into a map keyed by medal
 * code, so callers can look up a medal's local resources by its code. The two methods are
 * independent, and each reports to the same listener.
 */
package com.zenvetix.model;

import android.text.TextUtils;
import android.util.Log;

import core.lib.data.helper.manager.UserManager;
import com.cyrevel.wisdom.structure.user.manager.MedalResManger;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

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

    private IMedalModel iMedalModel;

    public MedalModel(IMedalModel iMedalModel) {
        this.iMedalModel = iMedalModel;
    }

    public void requestMedalList() {
        // The user comes from UserManager, not from the application object used by the other
        // models.
        UserModule currentUser = UserManager.getInstance().getUserModule();

        HttpClientManager.getInstance().getService().queryMedalList(currentUser.getUserId()).enqueue(new JsonCallback<BaseResponse2<MedalBean>>() {
            @Override
            public void onSuccess(BaseResponse2<MedalBean> resultBean) {
                Log.i("MedalBean", "onSuccess: ");
                List<MedalBean> list = resultBean.getData();
                List<MedalBean> holidayList = new ArrayList<>();
                List<MedalBean> studyList = new ArrayList<>();
                List<MedalBean> readList = new ArrayList<>();
                // Splits the list into three groups by gain type. "holiday" goes to holidayList.
                // "recordPraiseTotal" and "recordTotal" go to readList. Every other value,
                // including null, goes to studyList. For example, the types holiday, recordTotal
                // and signIn produce one medal in each list.
                for (MedalBean medalBean : list) {
                    if (TextUtils.equals(medalBean.getGainType(), "holiday")) {
                        holidayList.add(medalBean);
                    } else if (TextUtils.equals(medalBean.getGainType(), "recordPraiseTotal") || TextUtils.equals(medalBean.getGainType(), "recordTotal")) {
                        readList.add(medalBean);
                    } else {
                        studyList.add(medalBean);
                    }
                }
                Log.i("MedalBean", "onSuccess2: ");
                // All three lists are always passed, and any of them may be empty.
                iMedalModel.onGetMedalList(holidayList, studyList, readList);
            }

            @Override
            public void onFailed(int resultCode, String message) {
                // Only the message is forwarded. The result code is dropped.
                iMedalModel.onGetMedalError(message);
            }
        });
    }

    public void queryLocalRes() {
        String fileName = "temp.txt";
        // The file name is the MD5 code of "temp.txt", placed under the medal resource unzip
        // directory.
        String targetPath = MedalResManger.getInstance().getUnZipPath() + File.separator + MD5Util.getMD5Code(fileName);

        final File file = new File(targetPath);
        // When the file is missing, or reading it throws, the listener is not called at all.
        // Callers must not wait for a callback.
        if (file.exists()) {
            try (FileInputStream inputStream = new FileInputStream(file);
                 InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                 BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                // Only the first line is read, so the whole JSON array must sit on one line.
                String jsonString = bufferedReader.readLine(); //jsonString 为你读取的String
                List<MedalInfoBean> bookInfosBeanList = GsonUtils.fromJsonArray(jsonString, MedalInfoBean.class);
                HashMap<String, MedalInfoBean> bookInfosHashMap = transToHashMap(bookInfosBeanList);

                iMedalModel.onGetLocalResHashMap(bookInfosHashMap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys each medal by its code. If two entries share a code, the later one in the list replaces
     * the earlier.
     */
    private HashMap<String, MedalInfoBean> transToHashMap(List<MedalInfoBean> list) {
        HashMap<String, MedalInfoBean> hashMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            MedalInfoBean medal = list.get(i);
            hashMap.put(medal.getMedalCode(), medal);
        }
        return hashMap;
    }
}

/*
 * Sends a request for the logged-in user through the inherited getUrl call. praseResone has an
 * empty body, so nothing in this class reads the response.
 */
package com.cyrevel.wisdom.structure.user.entry;

import android.app.Activity;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.entry.BaseEntry;

import java.util.HashMap;

public class MedalEntry extends BaseEntry {

    public MedalEntry(Activity context) {
        super(context);
    }

    @Override
    public void praseResone(String result) {

    }

    /**
     * 获取勋章列表
     */
    public void requestMedal() {
        String userId = WisDomApplication.getInstance().getUserModule().getUserId();
        HashMap<String, String> params = new HashMap<>();
        // The same user id fills both userId and operatorId.
        params.put("userId", userId);
        params.put("operatorId", userId);

        params.put("version", "1.0");
        getUrl("circle/queryBannerList", params, "list", 0);
    }

    public interface OnGetMedalListener {
        void onGetMedalList();
    }
}

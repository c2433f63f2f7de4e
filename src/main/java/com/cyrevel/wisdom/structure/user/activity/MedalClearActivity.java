/*
 * Screen that asks the server to reset the current user's medals as soon as it is created. When
 * the response carries a non-empty medal list, it opens MedalShowActivity with that list. This
 * screen stays open afterwards, and failures are ignored.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.util.ArrayList;

public class MedalClearActivity extends UMengAppCompateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_clear);
        requestMedal();

    }

    private void requestMedal() {
        // Dereferences the user model without a check, so a user must already be set on the
        // application.
        String userId = UserModelManger.getInstance().getUserModel().getUserId();
        // A null or empty id sends no request, leaving the screen blank.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RetrofitService baseRetrofitService = RetrofitRequest.getInstance().getNormalRetrofit();
        // The same id is passed as both request arguments.
        baseRetrofitService.resetMedal(userId, userId).enqueue(new BaseCallback<BaseResponse<MedalInfoBean>>(false) {
            @Override
            public void onSuccess(BaseResponse<MedalInfoBean> response) {
                ArrayList<MedalInfoBean> list = response.getList();
                // A null or empty list does nothing. Any non-empty list opens
                // MedalShowActivity.
                if (list != null && list.size() > 0) {
                    Intent intent = new Intent(MedalClearActivity.this, MedalShowActivity.class);
                    // The whole list is passed under the extra key "list".
                    intent.putExtra("list", list);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {

            }
        });

    }
}

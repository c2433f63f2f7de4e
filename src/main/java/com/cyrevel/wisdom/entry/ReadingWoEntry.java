/*
 * Looks up the current user's own work for one picture book and publishes the parsed reply instead
 * of calling a listener. queryMyWork builds the request from the user and book given to the
 * constructor.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ReadingWoDeBean;
import com.cyrevel.wisdom.bean.UserModule;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读绘本这件事，查询我的作品
 */

public class ReadingWoEntry extends BaseEntry {

    private final ImageBookConfigBean imageBookConfigBean;
    private final UserModule userModule;

    public ReadingWoEntry(Activity context, ImageBookConfigBean imageBookConfigBean, UserModule userModule) {
        super(context);
        this.imageBookConfigBean = imageBookConfigBean;
        this.userModule = userModule;
    }

    public void queryMyWork() {
        HashMap<String, String> maps = new HashMap<>();
        // The same user id is sent as userId, operatorId and authorId.
        maps.put("userId", userModule.getUserId());
        maps.put("operatorId", userModule.getUserId());
        maps.put("bookId", imageBookConfigBean.getId());
        maps.put("authorId", userModule.getUserId());
        maps.put("version", "1.0");

        postUrl("https://api.example/huiyuedu2/", "user/getData", maps, "");
    }

    @Override
    public void parseResponseString(String response) {
        // There is no listener here. The parsed bean, when there is one, is posted on the default
        // EventBus, and subscribers to ReadingWoDeBean receive it.
        ReadingWoDeBean readingWoDeBean = GsonUtils.json2obj(response, ReadingWoDeBean.class);
        // When json2obj yields null, nothing is posted and no subscriber learns of the failure.
        if (readingWoDeBean != null) {
            EventBus.getDefault().post(readingWoDeBean);
        }
    }

}

/*
 * Lists and deletes the user's own works for a book. Listing is handed to a ReadingWoEntry built
 * from the book config and user module. Deleting posts the user id, operator id, item id and a
 * version to a delete endpoint through a BaseEntry made on first use and reused after. Result code
 * "0" shows a success toast and posts SuccessDeleteEvent(0) on the EventBus; any other code shows
 * the server message.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.entry.ReadingWoEntry;
import com.cyrevel.wisdom.event.SuccessDeleteEvent;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class DownloadWoDeFilePresenter extends BasePresenter {
    public BaseEntry deleteMyWorkEntry;
    private final ReadingWoEntry readingWoEntry;

    public DownloadWoDeFilePresenter(BaseActivity activity, ImageBookConfigBean imageBookConfigBean, UserModule userModule) {
        super(activity);
        readingWoEntry = new ReadingWoEntry(activity, imageBookConfigBean, userModule);
    }


    public void queryMyWorkData() {
        readingWoEntry.queryMyWork();
    }

    public void deleteMyWork(String userId, String id) {
        if (deleteMyWorkEntry == null) {
            // The callback is fixed when the entry is first made, so every later delete reuses the
            // same handler.
            deleteMyWorkEntry = new BaseEntry(activity, (QueryDaoEntryCallBack) (code, message, data) -> {
                if (code.equals("0")) {
                    CommonUtils.showShortToast(activity, "删除成功!");
                    EventBus.getDefault().post(new SuccessDeleteEvent(0));
                } else {
                    CommonUtils.showShortToast(activity, message);
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The same user id is sent as both userId and operatorId.
        map.put("operatorId", userId);
        map.put("id", id);
        map.put("version", "1.0");
        deleteMyWorkEntry.postUrl("https://m.api-host.example/reader2/", "user/deleteData", map, "");
    }


}

/*
 * Requests one page of comments for a picture book and hands the parsed list back through
 * QueryBookChatListener. commit stores the page number in a field and posts the request.
 * parseResponseString then reads that field to stamp each returned comment with its page and page
 * size, so a reply is labeled with the page of the latest commit on this instance.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.bean.PictureBookChatBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 详情：查询绘本下面的评论
 */

public class QueryBookChatEntry extends BaseEntry {

    private final QueryBookChatListener listener;

    public interface QueryBookChatListener {
        void onQueryBookChatFinish(String code, String message, String topic, List<PictureBookChatBean> pictureBookChatBeanList);
    }

    /**
     * Written by commit and read by parseResponseString; if commit runs again before a reply
     * arrives, that earlier reply is stamped with the newer page number.
     */
    private int pageNumber;

    public QueryBookChatEntry(Activity activity, QueryBookChatListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void commit(String bookId, int pageNumber) {
        this.pageNumber = pageNumber;
        HashMap<String, String> maps = new HashMap<>();
        maps.put("operatorId", "" + UserModelManger.getInstance().getUserId());
        maps.put("bookId", "" + bookId);
        maps.put("operateId", UserModelManger.getInstance().getUserId());
        // The page size is fixed at 20 and matches the setPageSize(20) applied to each parsed
        // comment.
        maps.put("pageSize", "20");
        maps.put("pageNumber", "" + pageNumber);
        maps.put("isInner", "1");
        maps.put("version", "1.0");

        postUrl("https://api.example/huiyuedu2/", "user/getComments", maps, "");
    }

    @Override
    public void parseResponseString(String response) {
        // These defaults reach the listener when parsing fails. optString gives an empty string
        // for a missing key, so a reply without resultCode is not "0" and yields an empty list.
        String code = "-1";
        String message = "暂无聊一聊哦";
        String topic = "";
        List<PictureBookChatBean> pictureBookChatBeanList = new ArrayList<>();
        try {

            JSONObject object = new JSONObject(response);
            code = object.optString("resultCode");
            message = object.optString("message");
            String dataString = object.optString("comments");
            topic = object.optString("topic");
            if (code.equals("0")) {
                pictureBookChatBeanList = GsonUtils.fromJsonArray(dataString, PictureBookChatBean.class);
                for (PictureBookChatBean chatBean : pictureBookChatBeanList) {
                    chatBean.setPageNumber(pageNumber);
                    chatBean.setPageSize(20);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null result from fromJsonArray throws in the loop and ends here too, so code and
            // message fall back to the defaults while topic keeps any value already read.
            code = "-1";
            message = "暂无聊一聊哦";
        }
        if (listener != null) {
            listener.onQueryBookChatFinish(code, message, topic, pictureBookChatBeanList);
        }

    }

}

/*
 * Fetches a book's quiz questions and routes the parsed list to one of two consumers.
 * queryExamList posts the book id to book/getExamList. parseResponseString reads resultCode,
 * message and result from the reply, then hands the list to the listener as TopicBean rows or,
 * with no listener, posts ExamListBean.ResultEntity rows on the default EventBus.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.bean.ExamListBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 详情：查询绘本的答一答题目
 * With a listener the questions come back as TopicBean; without one the question list is posted
 * on the default EventBus as ExamListBean.ResultEntity rows, for the reading screen's quiz.
 */
public class AnswerEntry extends BaseEntry {

    /**
     * Null when built with the one-argument constructor, which selects the EventBus path in
     * parseResponseString.
     */
    private final GetExamListListener listener;

    public interface GetExamListListener {
        void onGetExamListFinish(String result, String message, List<TopicBean> list);
    }

    public AnswerEntry(Activity activity) {
        this(activity, null);
    }

    public AnswerEntry(Activity activity, GetExamListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void queryExamList(String bookId) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("bookId", bookId);
        postUrl("https://api.example/huiyuedu2/", "book/getExamList", maps, "");
    }

    @Override
    public void parseResponseString(String response) {
        // These defaults survive only when the reply is not JSON: code stays "-1" and the network
        // message is kept, so ok ends up false.
        String code = "-1";
        String message = "网络不给力，请检查网络";
        String result = "";
        try {
            JSONObject object = new JSONObject(response);
            code = object.optString("resultCode");
            message = object.optString("message");
            // optString gives "" for a missing key, so a reply without result leaves result empty
            // and ok false.
            result = object.optString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs code "0" and a result that starts with "[". For example, resultCode "0" with
        // result "{}" is not ok, and neither is resultCode "1" with an array.
        boolean ok = code.equals("0") && result.startsWith("[");
        if (listener != null) {
            // On failure the listener still receives the raw code and message, but null in place
            // of the list.
            listener.onGetExamListFinish(code, message, ok ? GsonUtils.fromJsonArray(result, TopicBean.class) : null);
        } else {
            // On failure this path posts a new empty list instead, so subscribers see a failure as
            // a list with no rows.
            List<ExamListBean.ResultEntity> list = ok ? GsonUtils.fromJsonArray(result, ExamListBean.ResultEntity.class)
                    : new ArrayList<ExamListBean.ResultEntity>();
            EventBus.getDefault().post(list);
        }
    }
}

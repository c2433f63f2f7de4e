/*
 * Posts a book comment with a score, and fetches recommended books for a book. Each request
 * creates its BaseEntry on first use and reuses it afterwards, so the callback built on that first
 * call handles every later reply. A comment success goes to OnsSaveSendInfoLisnter; any other
 * state shows a toast. Recommendations are always published on EventBus as a RecommendBooksEvent:
 * code "0" replaces the list, "-2" empties it, and any other code shows a toast and re-sends the
 * previous list.
 */
package com.cyrevel.wisdom.presenter;

import android.util.Log;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.RecommendBooksEvent;
import com.cyrevel.wisdom.im.PostJsonObjectEntryCallBack;
import com.cyrevel.wisdom.im.QueryDaoListEntryCallBack;
import com.cyrevel.wisdom.structure.http.RetrofitService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ReadingSharePresenter extends BasePresenter {
    private OnsSaveSendInfoLisnter lisnter;
    /**
     * Starts empty rather than null, so clear() and the first event work before any successful
     * fetch.
     */
    private List<PictureBookBean> pictureBookBeanList = new ArrayList<>();
    public BaseEntry submitCommitEntry;
    public BaseEntry shareAiliaoEntry;
    public BaseEntry gerRecommendBookListEntry;
    private RetrofitService retrofit;


    public ReadingSharePresenter(BaseActivity activity) {
        super(activity);
    }

    public void submitCommit(String userId, String contentId, String content, String score) {
        Log.v("test", "queryUserInfo");
        if (submitCommitEntry == null) {
            submitCommitEntry = new BaseEntry(activity, new PostJsonObjectEntryCallBack() {
                @Override
                public void postDaoFinish(String stateCode, String stateMessage, JSONObject response) {
                    // State "0" means success; stateCode must be non-null here, since equals is
                    // called on it.
                    if (stateCode.equals("0")) {
                        if (lisnter != null) {
                            lisnter.onSuccess("发表成功");
                        }

                    } else {
                        CommonUtils.showShortToast(activity, stateMessage);
                    }
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        // The same user id is sent both as the author and as the operator.
        map.put("userId", userId);
        map.put("operatorId", userId);
        map.put("bookId", contentId);
        map.put("content", content);
        map.put("score", score);
        map.put("version", "1.0");
        submitCommitEntry.postUrl("user/saveUserComment", map, "");
    }

    public void shareToAiliao(String userId, String contentId, String content) {
    }

    public void gerRecommendBooks(String contentId) {
        if (gerRecommendBookListEntry == null) {
            gerRecommendBookListEntry = new BaseEntry(activity, new QueryDaoListEntryCallBack() {
                @Override
                public void queryDaoListFinish(String errorCode, String errorMessage, String returnValues) {

                    if (errorCode.equals("0")) {
                        // The whole list is replaced, not appended to, so each fetch shows only
                        // that book's recommendations.
                        pictureBookBeanList = GsonUtils.fromJsonArray(returnValues, PictureBookBean.class);
                    } else if (errorCode.equals("-2")) {
                        // Code "-2" empties the list, so subscribers receive an empty event rather
                        // than the previous book's results.
                        pictureBookBeanList.clear();
                    } else {
                        CommonUtils.showShortToast(activity, errorMessage);
                    }
                    // Posted on every outcome, including the toast branch, so subscribers always
                    // get exactly one event per reply.
                    EventBus.getDefault().post(new RecommendBooksEvent(pictureBookBeanList));
                }
            });
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("operatorId", userModule.getUserId());
        map.put("bookId", contentId);
        map.put("version", "1.0");
        gerRecommendBookListEntry.postUrl("https://m.service.example/reader2/", "book/recommendBookList", map, "list");
    }


    public interface OnsSaveSendInfoLisnter {

        void onSuccess(String msg);

        void onFailed(String msg);
    }

    /**
     * Without a listener, a successful comment gives no feedback, while a failed one still shows
     * its toast.
     */
    public void setOnsSaveSendInfoLisnter(OnsSaveSendInfoLisnter lisnter) {
        this.lisnter = lisnter;
    }


}

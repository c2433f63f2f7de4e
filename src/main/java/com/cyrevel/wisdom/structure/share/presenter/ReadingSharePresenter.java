/*
 * Sends two requests through lazily built BaseEntry objects: one posts a user's comment and score
 * for a book, the other fetches books recommended for a given book. Each entry is created on its
 * first call and then reused, so its callback is fixed at that point. A comment result goes to the
 * registered listener on success or to a toast otherwise. A recommendation result is always
 * broadcast as a RecommendBooksEvent over the default EventBus.
 */
package com.cyrevel.wisdom.structure.share.presenter;

import android.app.Activity;
import android.util.Log;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.RecommendBooksEvent;
import com.cyrevel.wisdom.im.PostJsonObjectEntryCallBack;
import com.cyrevel.wisdom.im.QueryDaoListEntryCallBack;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadingSharePresenter {
    public BaseEntry gerRecommendBookListEntry;
    public BaseEntry submitCommitEntry;
    public BaseEntry shareAiliaoEntry;
    /**
     * Optional; while it is null, a successful comment post produces no notification.
     */
    private OnsSaveSendInfoLisnter lisnter;
    /**
     * Holds the last recommendation result; it starts empty, so an event posted before any success
     * carries an empty list.
     */
    private List<PictureBookBean> pictureBookBeanList=new ArrayList<>();
    private Activity activity;

    public ReadingSharePresenter(Activity activity) {
        this.activity=activity;
    }

    public void submitCommit(String userId,String bookId,String comment,String score) {
        Log.v("test", "queryUserInfo");
        // Built only once; later calls reuse the same entry and its callback.
        if (submitCommitEntry == null) {
            submitCommitEntry = new BaseEntry(activity, (PostJsonObjectEntryCallBack) (code, message, data) -> {
                // Code "0" means success; any other code shows the server's message as a short
                // toast, and the listener is not called.
                if (code.equals("0")) {
                    if (lisnter != null) {
                        lisnter.onSuccess("发表成功");
                    }
                } else {
                    CommonUtils.showShortToast(activity,message);
                }
            });
        }
        HashMap<String, String> params = new HashMap<>();
        // The same user id is sent as both the commenting user and the operator.
        params.put("userId",userId);
        params.put("operatorId",userId);
        params.put("bookId",bookId);
        params.put("content",comment);
        params.put("score",score);
        params.put("version", "1.0");
        submitCommitEntry.postUrl("user/saveUserComment", params, "");
    }



    public void gerRecommendBooks(String bookId) {
        if (gerRecommendBookListEntry == null) {
            gerRecommendBookListEntry = new BaseEntry(activity, new QueryDaoListEntryCallBack() {
                @Override
                public void queryDaoListFinish(String code, String message, String data) {
                    // Code "0" replaces the list with the parsed array and "-2" empties it; any
                    // other code keeps the previous list and shows the message.
                    if (code.equals("0")) {
                        pictureBookBeanList= GsonUtils.fromJsonArray(data, PictureBookBean.class);
                    } else if(code.equals("-2")){
                        pictureBookBeanList.clear();
                    }else {
                        CommonUtils.showShortToast(activity,message);
                    }
                    // Posted on every outcome, so subscribers always get a list, which after an
                    // error is the previous one.
                    EventBus.getDefault().post(new RecommendBooksEvent(pictureBookBeanList));
                }
            });
        }
        HashMap<String, String> params = new HashMap<>();
        // The operator is the currently signed-in user, not a caller argument.
        params.put("operatorId",UserModelManger.getInstance().getUserId());
        params.put("bookId",bookId);
        params.put("version", "1.0");
        gerRecommendBookListEntry.postUrl("https://api.app.example/", "book/recommendBookList", params, "list");
    }



  public void shareToAiliao(String userId,String token,String bookName) {
  }


    /**
     * Must be set before submitCommit to receive its success message.
     */
    public void setOnsSaveSendInfoLisnter(OnsSaveSendInfoLisnter lisnter) {
        this.lisnter = lisnter;
    }

    public interface OnsSaveSendInfoLisnter {
        public void onSuccess(String message);

        public void onFailed(String message);
    }
}

/*
 * Fetches three kinds of reading records (by book, by teacher class and by student within a class)
 * and keeps each result in its own public list. Every query follows the same path: a BaseEntry
 * with its callback is built on first use and reused, the callback updates the list according to
 * the response code, and a ReadStateInfoEvent tagged 0, 1 or 2 is posted whatever the code was.
 * The event carries only that tag, so the data itself is read through the getters or the public
 * fields.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.ReadStateBookBean;
import com.cyrevel.wisdom.bean.ReadStateClassBean;
import com.cyrevel.wisdom.bean.ReadStateTeacherBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.ReadStateInfoEvent;
import com.cyrevel.wisdom.im.QueryDaoListEntryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QueryReadStateinfoPresenter extends BasePresenter {

    public QueryReadStateinfoPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * These start as empty lists. A successful response replaces the list object, so a reference
     * taken earlier through a getter keeps the old contents, while a "-2" response clears the
     * current object in place.
     */
    public List<ReadStateBookBean> readStateBookList = new ArrayList<>();
    public List<ReadStateClassBean> readStateClassList = new ArrayList<>();
    public List<ReadStateTeacherBean> readStateTeacherList = new ArrayList<>();
    /**
     * Each entry is created by its query method on the first call and keeps the callback built
     * then.
     */
    public BaseEntry queryBookStateEntry;
    public BaseEntry queryClassStateEntry;
    public BaseEntry queryClassStudentStateEntry;

    /**
     * The single argument is sent under "schoolId", with the signed-in user as operator.
     */
    public void queryBookStateInfo(String schoolOrClassId) {
        if (queryBookStateEntry == null) {
            queryBookStateEntry = new BaseEntry(activity, new QueryDaoListEntryCallBack() {
                @Override
                public void queryDaoListFinish(String code, String message, String data) {
                    if (code.equals("0")) {
                        readStateBookList = GsonUtils.fromJsonArray(data, ReadStateBookBean.class);
                    } else if (code.equals("-2")) {
                        // "-2" is handled as no records: the list is emptied and no toast is
                        // shown.
                        readStateBookList.clear();

                    } else {
                        // Other codes keep the previous list and only show the server message; the
                        // event below still fires.
                        CommonUtils.showShortToast(activity, message);
                    }

                    // Tag 0 marks the book records; the class and student queries use 1 and 2.
                    EventBus.getDefault().post(new ReadStateInfoEvent(0));
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("schoolId", schoolOrClassId);
        map.put("operatorId", userModule.getUserId());
        map.put("version", "1.0");
        queryBookStateEntry.getUrl("user/getBookReadRecord", map, "result", 0);

    }

    /**
     * Sends userId both as the queried user and as the operator, and passes an explicit base
     * address through the longer getUrl overload, unlike the other two queries.
     */
    public void queryClassStateInfo(String schoolId, String userId) {
        if (queryClassStateEntry == null) {
            queryClassStateEntry = new BaseEntry(activity, new QueryDaoListEntryCallBack() {
                @Override
                public void queryDaoListFinish(String code, String message, String data) {
                    if (code.equals("0")) {
                        readStateClassList = GsonUtils.fromJsonArray(data, ReadStateClassBean.class);
                    } else if (code.equals("-2")) {
                        readStateClassList.clear();

                    } else {
                        CommonUtils.showShortToast(activity, message);
                    }

                    EventBus.getDefault().post(new ReadStateInfoEvent(1));
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("schoolId", schoolId);
        map.put("userId", userId);
        map.put("operatorId", userId);
        map.put("version", "1.0");
        queryClassStateEntry.getUrl("https://m.example/huiyuedu2/", "user/getTeacherClassRecord", map, "result", 0);

    }

    /**
     * Records for each student of one class, kept in readStateTeacherList and announced with tag
     * 2.
     */
    public void queryClassStudnerStateInfo(String schoolId, String userId, String classId) {
        if (queryClassStudentStateEntry == null) {
            queryClassStudentStateEntry = new BaseEntry(activity, new QueryDaoListEntryCallBack() {
                @Override
                public void queryDaoListFinish(String code, String message, String data) {
                    if (code.equals("0")) {
                        readStateTeacherList = GsonUtils.fromJsonArray(data, ReadStateTeacherBean.class);
                    } else if (code.equals("-2")) {
                        readStateTeacherList.clear();
                    } else {
                        CommonUtils.showShortToast(activity, message);
                    }

                    EventBus.getDefault().post(new ReadStateInfoEvent(2));
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("schoolId", schoolId);
        map.put("operatorId", userId);
        map.put("userId", userId);
        map.put("classId", classId);
        map.put("version", "1.0");
        queryClassStudentStateEntry.getUrl("user/getStudentsReadRecord", map, "result", 0);
    }

    public List<ReadStateBookBean> getReadStateBookList() {
        return readStateBookList;
    }

    /**
     * A list set here is cleared in place by a later "-2" response but replaced on success.
     */
    public void setReadStateBookList(List<ReadStateBookBean> readStateBookList) {
        this.readStateBookList = readStateBookList;
    }

    public List<ReadStateClassBean> getReadStateClassList() {
        return readStateClassList;
    }

    public void setReadStateClassList(List<ReadStateClassBean> readStateClassList) {
        this.readStateClassList = readStateClassList;
    }

    public List<ReadStateTeacherBean> getReadStateTeacherList() {
        return readStateTeacherList;
    }

}

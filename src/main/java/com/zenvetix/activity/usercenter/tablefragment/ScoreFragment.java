package com.zenvetix.activity.usercenter.tablefragment;

import android.text.TextUtils;

import com.zenvetix.model.LineTableModel;
import com.cyrevel.wisdom.bean.UserModule;

import core.lib.data.helper.manager.UserManager;

/**
 * The report's second page: how many books were read over time, as LineTableFragment draws it,
 * for the period and class the report screen picks.
 */
public class ScoreFragment extends LineTableFragment {
    private LineTableModel queryModel;
    private String classId;

    /**
     * Queries again for the given period; a class without an id keeps the last one. Before the
     * page has a view it does nothing, since its first load asks for the current month.
     */
    public void updateQuery(String year, String month, String season, String week, UserModule.ClassInfoListBean classInfo) {
        if (getView() == null) {
            return;
        }
        if (queryModel == null) {
            queryModel = new LineTableModel(this, getLifecycle());
        }
        UserModule userModule = UserManager.getInstance().getUserModule();
        if (classInfo != null && !TextUtils.isEmpty(classInfo.getClassId())) {
            classId = classInfo.getClassId();
        } else if (classId == null && userModule.getClassInfoList() != null && !userModule.getClassInfoList().isEmpty()) {
            classId = userModule.getClassInfoList().get(0).getClassId();
        }
        // the same split as the page's own loadData: a "2B" teacher asks for the class
        if ("teacher".equals(userModule.getUserType()) && TextUtils.equals(userModule.getUserIdentify(), "2B")) {
            queryModel.queryClassReadGuiJi(classId, year, season, month, week);
        } else {
            queryModel.queryUserReadGuiJi(year, season, month, week);
        }
    }
}

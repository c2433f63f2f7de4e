/*
 * Results from SampleReelsListModel: typed work lists with a star level, load failures,
 * SamplePeiyinBean lists to convert, and the outcome of saving a score. Each list callback is
 * tagged with the tab's click id.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;

import java.util.ArrayList;

public interface SampleReelsListPresenterListener {
    void onGetTypeData(ArrayList<MyZuoPinBean> worksList, int starLevel, int clickId);

    void onGetDataError(int clickId);

    void onGetPeiYinListSuccess(ArrayList<SamplePeiyinBean> samplePeiyinBeans,int clickId);

    void onSaveScoreSuccess();

    void onSaveScoreError();
}

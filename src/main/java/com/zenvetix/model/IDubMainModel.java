/*
 * Listener that DubMainModel fills section by section. Each method receives the list from one
 * matching query, and calls may come in any order because the requests complete independently.
 */
package com.zenvetix.model;

import com.zenvetix.bean.DubDetailBean;
import com.zenvetix.bean.GrowthPlanBean;
import com.zenvetix.bean.RankDetailBean;
import com.cyrevel.wisdom.bean.PictureBookBean;

import java.util.ArrayList;
import java.util.List;

public interface IDubMainModel {

    void getRecommendData(List<PictureBookBean> list);

    void queryGrowthPlan(List<GrowthPlanBean.ListBean> list);

    void queryNewRecord(ArrayList<DubDetailBean> list);

    void queryRankList(List<RankDetailBean> list);

    void queryDoYouLike(List<PictureBookBean> list);

}

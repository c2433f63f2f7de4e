/*
 * Listener through which GrowthPlanModel delivers the catalog entries of one growth plan.
 */
package com.zenvetix.model;

import com.zenvetix.bean.GrowthPlanDetailBean;

import java.util.List;

public interface IGrowthPlanModel {

    void queryGrowthPlanCatalog(List<GrowthPlanDetailBean.ListBean> list);

}

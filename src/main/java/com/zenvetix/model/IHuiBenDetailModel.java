/*
 * Listener for HuiBenDetailModel that receives the collected flag and lists of dub records.
 */
package com.zenvetix.model;

import com.zenvetix.bean.DubDetailBean;

import java.util.List;

public interface IHuiBenDetailModel {

    void updateCollect(boolean isCollect);

    void queryDubRank(List<DubDetailBean> list);

}

/*
 * Listener for MyDubModel that receives a user's record list and the id of a record sent
 * successfully.
 */
package com.zenvetix.model;

import com.zenvetix.bean.DubDetailBean;

import java.util.List;

public interface IMyDubModel {

    void getMyDub(List<DubDetailBean> list);

    void sendRecordSuccess(int recordId);
}

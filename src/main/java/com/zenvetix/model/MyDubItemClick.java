/*
 * Callback interface with a single method, fabuDub, that receives a DubDetailBean.
 */
package com.zenvetix.model;

import com.zenvetix.bean.DubDetailBean;

public interface MyDubItemClick {

    void fabuDub(DubDetailBean bean);
}

/*
 * Success and error callbacks for SelectBookModel's work book list query.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import com.cyrevel.wisdom.structure.user.bean.WorkBookBean;

import java.util.ArrayList;

public interface SelectBookPresenterListener {
    void onGetWorkBookListSuccess(ArrayList<WorkBookBean> workBookBeans);

    void onGetWorkBookListError(String message);
}

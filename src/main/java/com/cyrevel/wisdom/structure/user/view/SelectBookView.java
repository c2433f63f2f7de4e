/*
 * A view contract that is told when a refresh finishes and is given a WorkBookBean list to show.
 */
package com.cyrevel.wisdom.structure.user.view;

import com.cyrevel.wisdom.structure.user.bean.WorkBookBean;

import java.util.ArrayList;

public interface SelectBookView {
    void onFreshOk();

    void showWorkBookList(ArrayList<WorkBookBean> workBookListBeans);
}

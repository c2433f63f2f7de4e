/*
 * Callback interface receiving either an attachment position together with the full attachment
 * list, or one attachment to delete.
 */
package com.cyrevel.wisdom.im;

import com.cyrevel.wisdom.bean.AttachBean;

import java.util.List;

public interface OnCirclePostAttachClickListener {

    void openAttachClick(int position, List<AttachBean> attachList);
    void onDeleteAttach(AttachBean attachBean);
}

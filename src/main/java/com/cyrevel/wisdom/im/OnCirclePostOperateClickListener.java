/*
 * Callback interface for actions on a circle post. The implementer receives the post bean alone, a
 * reply bean alone, both together when replying, or a user together with the post. It also has a
 * login method that takes no arguments.
 */
package com.cyrevel.wisdom.im;

import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;
import com.cyrevel.wisdom.bean.HuiBenCirclePostReplayBean;
import com.cyrevel.wisdom.bean.UserModule;

public interface OnCirclePostOperateClickListener {
    public void onPraseCirclePost(HuiBenCirclePostBean huiBenCirclePost);

    public void onDeleteCirclePost(HuiBenCirclePostBean huiBenCirclePost);

    public void onDeleteCirclePostReply(HuiBenCirclePostReplayBean huiBenCirclePostReplayBean);

    public void onReplayCirclePost(HuiBenCirclePostBean huiBenCirclePost, HuiBenCirclePostReplayBean huiBenCirclePostReplayBean);

    public void onUserPhotoClick(UserModule userModule, HuiBenCirclePostBean huiBenCirclePostBean);

    public void onLoginClick();

}

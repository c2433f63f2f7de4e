/*
 * Callback interface the model uses to hand finished downloads and medal results back to its
 * presenter.
 */
package com.cyrevel.wisdom.structure.read.presenter;

import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.util.ArrayList;

public interface ReadPresenterListener {
    /**
     * 下载音频完成，在播放
     */
    void onDownloadAudio(int pos);

    /**
     * 获取可用的勋章
     */
    void onRequestMedalSuccess(ArrayList<MedalInfoBean> list);
}

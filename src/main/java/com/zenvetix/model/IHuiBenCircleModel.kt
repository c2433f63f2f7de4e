/*
 * Receives the outcome of the banner request, which is either the loaded list or a bare failure
 * notice.
 */
package com.zenvetix.model

import com.cyrevel.wisdom.bean.HuiBenBannerBean

interface IHuiBenCircleModel {
    fun getBannerList(bannerList: List<HuiBenBannerBean>)
    fun getBannerError()
}

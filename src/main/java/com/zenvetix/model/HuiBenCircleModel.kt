/*
 * Requests the HuiBen banner list for the current user and reports the outcome to an
 * IHuiBenCircleModel listener. getBanner sends getHuiBenBanner through RequestUtil with the given
 * lifecycle. The callback then forwards either the list or a failure signal.
 */
package com.zenvetix.model

import android.arch.lifecycle.Lifecycle
import com.cyrevel.wisdom.application.WisDomApplication
import com.cyrevel.wisdom.bean.HuiBenBannerBean
import com.cyrevel.wisdom.structure.http.HttpClientManager
import com.cyrevel.wisdom.structure.http.PictureBookApi
import com.cyrevel.wisdom.structure.http.RequestUtil
import com.cyrevel.wisdom.structure.http.ResponseCallback
import com.cyrevel.wisdom.structure.http.response.BaseResponse2

class HuiBenCircleModel(private val iHuiBenCircleModel: IHuiBenCircleModel, private val lifecycle: Lifecycle) {
    private val retrofitService: PictureBookApi

    init {
        retrofitService = HttpClientManager.getInstance().testRetrofit
    }

    fun getBanner() {
        val userId = WisDomApplication.getInstance().userModule.userId
        RequestUtil.request(retrofitService.getHuiBenBanner(userId), lifecycle, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse2<*>?) {
                // Expects a non-null response whose data is a list of HuiBenBannerBean, and a null
                // response throws here.
                val bannerList = response!!.data as List<HuiBenBannerBean>
                iHuiBenCircleModel.getBannerList(bannerList)
            }

            override fun onFail(message: String?, code: String?) {
                iHuiBenCircleModel.getBannerError()
            }
        })
    }

}

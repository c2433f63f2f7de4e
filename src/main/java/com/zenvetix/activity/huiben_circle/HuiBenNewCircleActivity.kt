/*
 * Shows a screen with a paging banner carousel above a pull-to-refresh list, and turns banner taps
 * into navigation. onCreate binds the views, sets the pager padding from the screen width and asks
 * HuiBenCircleModel for banners. The banner list arrives in getBannerList, which builds the
 * BannerAdapter and registers this activity as its click listener. onBannerClick maps the pager
 * position onto the list, reports the click through reportBannerClick, then parses the banner's
 * JSON content by its type and opens the matching album, post, link, series or book screen. The
 * bannerPlayable flag, shared by onBannerClick and onResume, blocks further banner navigation
 * after most of those opens until the activity resumes.
 */
package com.zenvetix.activity.huiben_circle

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import android.support.v7.widget.RecyclerView
import android.support.v4.view.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.cyrevel.wisdom.adapter.BannerAdapter
import com.cyrevel.wisdom.structure.utils.VipUtils
import com.cyrevel.wisdom.structure.user.UserModelManger
import com.cyrevel.wisdom.im.OnBannerClickListener

import android.support.design.widget.AppBarLayout
import com.google.gson.Gson
import com.zenvetix.model.HuiBenCircleModel
import com.zenvetix.model.IHuiBenCircleModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.lornevik.utils.HttpUtils
import com.cyrevel.wisdom.application.BaseActivity
import com.cyrevel.wisdom.application.WisDomApplication
import com.cyrevel.wisdom.bean.HuiBenBannerBean
import com.cyrevel.wisdom.bean.HuiBenCirclePostBean
import com.cyrevel.wisdom.bean.PictureBookBean
import com.cyrevel.wisdom.read.HbCircleDetailActivity
import com.cyrevel.wisdom.read.LoginActivity
import com.cyrevel.wisdom.read.PushLinkWebActivity
import com.cyrevel.wisdom.structure.http.JsonCallback
import com.cyrevel.wisdom.structure.http.HttpClientManager
import com.cyrevel.wisdom.structure.http.request.PopParamsUtils
import com.cyrevel.wisdom.structure.http.response.BaseResponse
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookAlbumActivity
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookSeriesActivity
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean

import retrofit2.Callback
import com.cyrevel.wisdom.read.R

class HuiBenNewCircleActivity : BaseActivity(), IHuiBenCircleModel, OnBannerClickListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Created with the activity's lifecycle and given the activity itself as the
     * IHuiBenCircleModel; the getBannerList and getBannerError overrides below are that
     * interface's banner results.
     */
    private val circleModel = HuiBenCircleModel(this, lifecycle)
    /**
     * Set only in getBannerList; reading it before then, for example from onBannerClick, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bannerList: List<HuiBenBannerBean>
    lateinit var bannerAdapter: BannerAdapter

    @JvmField
    @BindView(R.id.add_post)
    var addPost: ImageView? = null
    @JvmField
    @BindView(2131296399)
    var appBarLayout: AppBarLayout? = null
    @JvmField
    @BindView(2131296418)
    var audioCurrentTime: TextView? = null
    @JvmField
    @BindView(2131296419)
    var audioDurationTime: TextView? = null
    @JvmField
    @BindView(R.id.bannerViewPage)
    var bannerViewPage: ViewPager? = null
    @JvmField
    @BindView(R.id.circle_ailiao)
    var circleAiliao: ImageView? = null
    @JvmField
    @BindView(R.id.circle_home)
    var circleHome: ImageView? = null
    @JvmField
    @BindView(R.id.circle_mytiezi)
    var circleMytiezi: ImageView? = null
    @JvmField
    @BindView(R.id.circle_peiyin)
    var circlePeiyin: ImageView? = null
    @JvmField
    @BindView(R.id.circle_text_news)
    var circleTextNews: TextView? = null
    @JvmField
    @BindView(R.id.circle_yuanchuang)
    var circleYuanchuang: ImageView? = null
    @JvmField
    @BindView(2131296923)
    var floatViewRel: RelativeLayout? = null
    @JvmField
    @BindView(R.id.homework_audio_close)
    var homeworkAudioClose: ImageView? = null
    @JvmField
    @BindView(R.id.homework_audio_play)
    var homeworkAudioPlay: ImageView? = null
    @JvmField
    @BindView(2131297004)
    var homeworkAudioSeekbar: SeekBar? = null
    @JvmField
    @BindView(2131297631)
    var reTitle: RelativeLayout? = null
    @JvmField
    @BindView(2131297703)
    var recyclerView: RecyclerView? = null
    @JvmField
    @BindView(R.id.srl_huiben_circle)
    var srlHuibenCircle: SmartRefreshLayout? = null

    // cleared once a banner opens a page, and set again in onResume
    private var bannerPlayable = true

    /**
     * The layout must be set before binding, and binding must come before initView, because
     * initView dereferences the bound fields with !!; the banner request starts last, once the
     * pager and refresh listeners are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hb_new_circle_layout)
        ButterKnife.bind(this)
        initView()
        loadBanner()
    }

    override fun onResume() {
        super.onResume()
        bannerPlayable = true
    }

    private fun loadBanner() {
        circleModel.getBanner()
    }

    /**
     * The news text view gets the application typeface but is emptied and hidden.
     */
    private fun initView() {
        val type = WisDomApplication.getInstance().typeface
        circleTextNews!!.typeface = type
        circleTextNews!!.text = ""
        circleTextNews!!.visibility = View.GONE

        initBannerPager()
        // This activity is registered under both listener interfaces.
        srlHuibenCircle!!.setOnLoadMoreListener(this)
        srlHuibenCircle!!.setOnRefreshListener(this)

    }

    private fun initBannerPager() {
        bannerViewPage!!.pageMargin = 10
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val screenWidth = dm.widthPixels
        // Pages are sized against 1050 pixels: on a 1080-wide screen moveX is 30 and each side
        // gets 30/2+20 = 35 px of padding; on a 1000-wide screen moveX is -50, -25+20 gives -5,
        // and maxOf clamps the padding to 0.
        val moveX = screenWidth - 1050
        // side padding leaves the neighbouring pages partly visible
        bannerViewPage!!.setPadding(maxOf(moveX / 2 + 20, 0), 0, maxOf(moveX / 2 + 20, 0), 0)
        // The pager has no adapter yet here, so getBannerList sets position 100 again once pages
        // exist.
        bannerViewPage!!.currentItem = 100
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun getBannerError() {

    }

    /**
     * Each delivered list replaces the adapter and resets the pager to position 100; clicks are
     * later mapped back with position modulo list size.
     */
    override fun getBannerList(list: List<HuiBenBannerBean>) {
        bannerList = list
        bannerAdapter = BannerAdapter(this, bannerList)
        bannerAdapter.setOnBannerClickListener(this)
        bannerViewPage!!.adapter = bannerAdapter
        bannerViewPage!!.currentItem = 100
        // With more than two banners, three pages on each side stay alive; with two or fewer, the
        // pager keeps its default limit.
        if (bannerList.size > 2)
            bannerViewPage!!.offscreenPageLimit = 3

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    @OnClick(
            R.id.circle_text_news,
            R.id.circle_home, R.id.circle_peiyin, R.id.circle_yuanchuang, R.id.circle_ailiao,
            R.id.circle_mytiezi, R.id.add_post, R.id.homework_audio_play, R.id.homework_audio_close

    )
    fun onViewClicked(view: View) {
        when (view.id) {


        }
    }

    /**
     * Expects getBannerList to have run with a non-empty list, since both the list and its size
     * are read here.
     */
    override fun onBannerClick(position: Int) {
        // Once cleared, every later banner click returns here before the click is reported.
        // onResume sets the flag back to true.
        if (!bannerPlayable) {
            return
        }
        // the pager position keeps growing, so wrap it onto the banner list
        val index = position % bannerList.size
        // With three banners, pager position 100 gives index 1 and position 102 gives index 0.
        val bannerContent = bannerList[index]
        val content = bannerContent.content
        val bannerId = bannerContent.id
        // The report is sent before the content check, so a banner with empty content is still
        // reported but opens nothing.
        reportBannerClick(bannerId)
        if (TextUtils.isEmpty(content)) {
            return
        }
        val bannerType = bannerContent.type
        // The circle, link, series and book branches clear bannerPlayable; the album branch and
        // any type matching none of the five strings leave it true.
        when (bannerType) {
            "album" -> {
                // A user who is not logged in is sent to LoginActivity instead, and because the
                // flag stays true the banner remains tappable.
                if (!UserModelManger.getInstance().userModel.isLogin) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }

                val bannerAlbumBean = Gson().fromJson(content, PictureBookAlbumBean::class.java)
                PictureBookAlbumActivity.openActivity(this, bannerAlbumBean)
            }
            "circle" -> {
                val circlePostBean = Gson().fromJson(content, HuiBenCirclePostBean::class.java)

                openCirclePost(circlePostBean)

                bannerPlayable = false
            }
            "link" -> {
                val bundle = Bundle()
                val params = PopParamsUtils.getPopParams()
                // The PopParamsUtils parameters are appended to content: if content already holds
                // a '?', the parameter string is concatenated right after it; otherwise content,
                // '?' and the parameters are joined, so a bare address becomes address?params.
                var url = HttpUtils.transToUrlString(params)
                if (content.contains("?")) {
                    url = content + url
                } else {
                    url = "$content?$url"
                }
                bundle.putString("url", url)
                bundle.putString("title_str", bannerContent.title)
                openActivity(PushLinkWebActivity::class.java, bundle)

                bannerPlayable = false
            }
            "series" -> {
                // The series type from the parsed bean goes under HuiBenType, alongside the whole
                // bean under SeriesBean.
                val bannerBookBean = Gson().fromJson(content, SeriesBean::class.java)
                val intent = Intent(this, PictureBookSeriesActivity::class.java)
                intent.putExtra("HuiBenType", bannerBookBean.seriesType)
                intent.putExtra("SeriesBean", bannerBookBean)
                startActivity(intent)

                bannerPlayable = false
            }
            "book" -> {
                val bannerBookBean = Gson().fromJson(content, PictureBookBean::class.java)
                // VipUtils decides whether the book may open, and the flag is cleared even when it
                // may not.
                val isCanRead = VipUtils.canReadBook(this, bannerBookBean)
                if (isCanRead) {
                    IntroductionBookActivity.openActivity(this, bannerBookBean.type, bannerBookBean)
                }

                bannerPlayable = false
            }
        }

    }

    /**
     * Opens the detail screen with the post passed as a Parcelable under the key
     * HuiBenCirclePostBean; the circle banner branch uses it.
     */
    fun openCirclePost(circlePostBean: HuiBenCirclePostBean) {
        val bundle = Bundle()
        bundle.putParcelable("HuiBenCirclePostBean", circlePostBean)
        openActivity(HbCircleDetailActivity::class.java, bundle)
    }

    /**
     * Sends the current user's id and the banner id through the shared API client; enqueue runs
     * the call asynchronously, so click handling goes on without waiting for it.
     */
    private fun reportBannerClick(bannerId: String) {
        val userId = UserModelManger.getInstance().userId
        val call = HttpClientManager.getInstance().api.reportBanner(userId, bannerId)
        call.enqueue(BannerRequestCallback() as Callback<BaseResponse<*>>)
    }

    /**
     * Both result handlers have empty bodies, so the outcome of a banner report does not change
     * the screen.
     */
    private class BannerRequestCallback : JsonCallback<BaseResponse<*>>() {

        override fun onFailed(code: Int, message: String) {}

        override fun onSuccess(baseResponse: BaseResponse<*>) {}
    }
}

/*
 * Fills order rows and answers their read_album button. convert and onItemChildClick both branch
 * on the tab type given at construction. Paid rows show the trade time and reading period, and
 * open the album that toAlbum builds from the order's series info. Other rows show the creation
 * time and start a pay check. AlbumPayTool.check answers through canPay, and payment starts there,
 * so the AlbumPayTool made on first use and the Activity context serve both steps.
 */
package app.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookAlbumActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.user.bean.OrderBean;
import com.cyrevel.wisdom.structure.utils.AlbumPayTool;
import com.cyrevel.wisdom.structure.utils.VipUtils;

/**
 * Order rows of one tab of the order screen: "YZF" (paid) rows open their album, any other type
 * (unpaid) rows go through AlbumPayTool to pay. Same row layout and texts as MyOrderAdapter.
 */
public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener, AlbumPayTool.CanPayCallback {
    private Context context;
    private String type;
    /**
     * Made on the first unpaid click and reused; canPay calls pay on this same instance.
     */
    private AlbumPayTool albumPayTool;

    public OrderAdapter(Context context, String type) {
        super(R.layout.item_my_order);
        this.context = context;
        this.type = type;
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean orderBean) {
        OrderBean.BookSeriesInfoBean seriesInfo = orderBean.getBookSeriesInfo();
        ImageView icon = helper.getView(R.id.book_img);
        Glide.with(context)
                .load(seriesInfo.getSeriesIcon())
                .placeholder(R.drawable.default_book_image)
                .error(R.drawable.default_book_image)
                .centerCrop()
                .into(icon);
        helper.setText(R.id.tv_title, "《" + seriesInfo.getSeriesName() + "》");
        helper.setText(R.id.tv_key, seriesInfo.getKeyword());
        // Prices go through Html.fromHtml, like the tagged time texts below.
        helper.setText(R.id.tv_price, Html.fromHtml("¥" + seriesInfo.getSalePrice()));
        helper.setText(R.id.tv_book_count, "(" + seriesInfo.getCount() + "本)");
        helper.setText(R.id.tv_pay_price, Html.fromHtml("¥" + orderBean.getOrderPrice()));
        // read_album is the only child view given a click listener, so it is the one that reaches
        // onItemChildClick.
        helper.addOnClickListener(R.id.read_album);
        if (TextUtils.equals(type, "YZF")) {
            helper.setText(R.id.read_album, "去阅读");
            helper.setText(R.id.tv_create_time, Html.fromHtml("<font color = '#AEAEAE'>交易时间：</font>" + orderBean.getCreateTime()));
            helper.setText(R.id.tv_time_state, Html.fromHtml("阅读期限：<font color = '#FF0000'>" + orderBean.getTime() + "</font>"));
        } else {
            helper.setText(R.id.read_album, "支付专辑");
            helper.setText(R.id.tv_time_state, "");
            helper.setText(R.id.tv_create_time, Html.fromHtml("<font color = '#AEAEAE'>创建时间：</font>" + orderBean.getCreateTime()));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderBean orderBean = getItem(position);
        // Opening the album and paying both need an Activity; a plain Context or a missing row
        // makes the click do nothing.
        if (orderBean == null || !(context instanceof Activity)) {
            return;
        }
        if (TextUtils.equals(type, "YZF")) {
            PictureBookAlbumActivity.openActivity((Activity) context, toAlbum(orderBean));
        } else {
            if (albumPayTool == null) {
                albumPayTool = new AlbumPayTool();
            }
            albumPayTool.setOrderBean(orderBean);
            // check reports back through canPay with this adapter as the callback.
            albumPayTool.check(this);
        }
    }

    @Override
    public void canPay(OrderBean orderBean, boolean canPay, String reason) {
        // A refused check only shows the reason text.
        if (!canPay) {
            ToastUtils.show(reason);
            return;
        }
        OrderBean.BookSeriesInfoBean seriesInfo = orderBean.getBookSeriesInfo();
        // When reached from onItemChildClick, context has already been checked to be an Activity.
        Activity activity = (Activity) context;
        // VIP users pay the series' vipPrice, others its salePrice. sourceId becomes text by
        // appending an empty string, and the third argument is left empty.
        albumPayTool.pay(activity, orderBean.getSourceId() + "", "",
                VipUtils.isVip(activity, false) ? seriesInfo.getVipPrice() : seriesInfo.getSalePrice(), orderBean.getOrderCode());
    }

    /**
     * Copies the series fields the album screen needs into a new PictureBookAlbumBean;
     * seriesIntroduce is stored as introduce.
     */
    private static PictureBookAlbumBean toAlbum(OrderBean orderBean) {
        OrderBean.BookSeriesInfoBean seriesInfo = orderBean.getBookSeriesInfo();
        PictureBookAlbumBean bean = new PictureBookAlbumBean();
        bean.setSeriesType(seriesInfo.getSeriesType());
        bean.setId(seriesInfo.getId());
        bean.setSeriesName(seriesInfo.getSeriesName());
        bean.setIsFree(seriesInfo.getIsFree());
        bean.setSalePrice(seriesInfo.getSalePrice());
        bean.setVipPrice(seriesInfo.getVipPrice());
        bean.setSeriesIcon(seriesInfo.getSeriesIcon());
        bean.setIntroduce(seriesInfo.getSeriesIntroduce());
        bean.setSeriesStatus(seriesInfo.getSeriesStatus());
        bean.setSeriesGrade(seriesInfo.getSeriesGrade());
        bean.setKeyword(seriesInfo.getKeyword());
        return bean;
    }
}

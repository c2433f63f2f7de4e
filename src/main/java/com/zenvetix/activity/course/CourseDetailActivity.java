/*
 * Shows one course's detail screen: it reads the course id from the launching intent, asks
 * CourseInfoModel for that course, and when the reply comes back through getCourseInfo it fills in
 * the icon, the prices, the VIP blocks and two lists according to the course's state code. That
 * state code also sets hasAccess and price, which the list adapter, the click handlers and
 * payForCourse read later. Buying opens a payment web page or a VIP purchase screen and waits for
 * a result. A successful result posts a RefreshEventBus event that this activity receives itself,
 * so the whole request-and-render path runs again.
 */
package com.zenvetix.activity.course;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.course.adapter.CourseContentAdapter;
import com.cyrevel.wisdom.structure.picturebook.adapter.ImageListShowAdapter;
import com.cyrevel.wisdom.structure.utils.PackageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvetix.bean.CourseDetailBean;
import com.zenvetix.bean.PlanContentsBean;
import com.zenvetix.bean.RefreshEventBus;
import com.zenvetix.model.CourseInfoModel;
import com.zenvetix.model.ICourseInfoModel;
import com.zenvetix.view.BaseActivity;
import com.zenvetix.widght.EnhanceTabLayout;
import com.zenvetix.widght.FontTextView;
import com.zenvetix.widght.GifCircleView;
import com.zenvetix.widght.MyTextView;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.activity.PayWebViewActivity;
import com.cyrevel.wisdom.structure.pay.Pay2Activity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ICourseInfoModel so the model can hand the loaded course back through getCourseInfo.
 */
public class CourseDetailActivity extends BaseActivity implements ICourseInfoModel {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.re_1)
    RelativeLayout re1;
    @BindView(R.id.text_title)
    FontTextView textTitle;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.course_icon)
    GifCircleView courseIcon;
    @BindView(R.id.text_1)
    MyTextView text1;
    @BindView(R.id.course_price)
    MyTextView coursePrice;
    @BindView(R.id.limited_time)
    MyTextView limitedTime;
    @BindView(R.id.buy_people_count)
    MyTextView buyPeopleCount;
    @BindView(R.id.re_course_title)
    RelativeLayout reCourseTitle;
    @BindView(R.id.course_text)
    FontTextView courseText;
    @BindView(R.id.text_share)
    FontTextView textShare;
    @BindView(R.id.re_detail)
    RelativeLayout reDetail;
    @BindView(R.id.course_desc)
    TextView courseDesc;
    @BindView(R.id.buy_button)
    FontTextView buyButton;
    @BindView(R.id.re_cardLeft)
    RelativeLayout reCardLeft;
    @BindView(R.id.CardLeft)
    CardView cardLeft;
    @BindView(R.id.CardRight)
    CardView cardRight;
    @BindView(R.id.tab_CourseContent)
    EnhanceTabLayout tabCourse;
    @BindView(R.id.rcv_CourseContent)
    RecyclerView rcvCourse;
    @BindView(R.id.rcv_CourseIntroduce)
    RecyclerView rcvCourseIntroduce;
    @BindView(R.id.re_cardright)
    RelativeLayout reCardRight;
    @BindView(R.id.img_kouzi)
    ImageView imgKouzi;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.btn_buyvip)
    TextView btnBuyVip;
    @BindView(R.id.re_vipinfo)
    RelativeLayout reVipInfo;
    @BindView(R.id.vip_price)
    MyTextView vipPrice;
    @BindView(2131298059)
    TextView textVipImfo;
    @BindView(R.id.re_viprice)
    RelativeLayout reVipPrice;
    @BindView(R.id.re_xianshi)
    RelativeLayout reXianshi;
    @BindView(R.id.delete_price)
    MyTextView deletePrice;
    @BindView(R.id.re_isvip_buy)
    RelativeLayout reIsvipBuy;
    @BindView(R.id.text_9)
    MyTextView text9;
    @BindView(R.id.text_8)
    TextView text8;
    private CourseInfoModel courseInfoModel;//数据模型
    /**
     * Read again from the "courseId" extra on every initData call, and 0 when that extra is
     * missing.
     */
    private int courseId;
    private CourseContentAdapter courseContentAdapter;
    private CourseDetailBean courseDetailBean;
    /**
     * Set to true by states 2, 4 and 6, and by state 1 for VIP users. The item click listeners
     * read this field when tapped, not when they are created.
     */
    private boolean hasAccess = false;  //是否有课程浏览权限

    private UserModule userModule;
    /**
     * Sent as orderPrice. It stays 0 until state 3, 4 or 5 sets it, and payForCourse refuses to
     * continue while it is 0.
     */
    private int price = 0;

    public CourseDetailActivity() {
        // Handler 仅被创建，未保存引用
        new ActivityHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so refresh events posted after a purchase
        // reach this screen only while it exists.
        EventBus.getDefault().register(this);
        initData();
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fires for any RefreshEventBus post, including the one from onActivityResult here, and
     * reloads the course from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RefreshEventBus myEventBus) {
        initData();
    }

    private void initData() {
        courseId = getIntent().getIntExtra("courseId", 0);
        // A new model is built on each call and tied to this activity's lifecycle.
        courseInfoModel = new CourseInfoModel(this, getLifecycle());
        requestCourseInfo();
    }

    private void initViews() {
        rcvCourse.setLayoutManager(new LinearLayoutManager(this));
        rcvCourseIntroduce.setLayoutManager(new LinearLayoutManager(this));
        courseIcon.setType(1);
        courseIcon.setRoundRadius(getResources().getDimensionPixelOffset(R.dimen.dp11));
        // The casts assume both cards sit inside a LinearLayout, since any other parent type would
        // throw ClassCastException. The negative dp11 bottom margins let whatever follows each
        // card overlap its lower edge by that amount.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardLeft.getLayoutParams();
        layoutParams.bottomMargin = -getResources().getDimensionPixelOffset(R.dimen.dp11);
        cardLeft.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardRight.getLayoutParams();
        params.bottomMargin = -getResources().getDimensionPixelOffset(R.dimen.dp11);
        cardRight.setLayoutParams(params);
        // Tab 0 is the catalog (rcvCourse) and tab 1 is the introduction (rcvCourseIntroduce), and
        // onTabSelected relies on this order.
        tabCourse.addTab("课程目录");
        tabCourse.addTab("详情介绍");
        tabCourse.addOnTabSelectListen(new EnhanceTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                if (position == 0) {
                    rcvCourse.setVisibility(View.VISIBLE);
                    rcvCourseIntroduce.setVisibility(View.GONE);
                } else {
                    rcvCourse.setVisibility(View.GONE);
                    rcvCourseIntroduce.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides every VIP and price block, so each state branch in showCourseDetail only has to turn
     * on what it needs.
     */
    private void hideVipViews() {
        reCourseTitle.setVisibility(View.GONE);
        reIsvipBuy.setVisibility(View.GONE);
        reVipPrice.setVisibility(View.GONE);
        reXianshi.setVisibility(View.GONE);
        imgVip.setVisibility(View.GONE);
        reVipInfo.setVisibility(View.GONE);
    }

    private void requestCourseInfo() {
        userModule = WisDomApplication.getInstance().getUserModule();
        // The third argument is true when the user is either a regular VIP or a school VIP.
        courseInfoModel.getCourseInfo(userModule.getUserId(), courseId, userModule.isVip() || userModule.isSchoolVip());
    }

    /**
     * Needs a loaded course first. Price only becomes nonzero inside showCourseDetail, which has
     * already stored courseDetailBean by then, so the id lookup below sees a course whenever the
     * zero check passes.
     */
    public void payForCourse() {
        if (price == 0) {
            ToastUtils.show(this, "价格错误，请与我们联系");
            return;
        }
        UserModule user = WisDomApplication.getInstance().getUserModule();
        String tempUrl = "https://m.shop.example/mpay/order/toSourcePayPage?";
        // Builds the payment page query from the user's code and id, the course id and price, and
        // the system version and package name.
        String url = tempUrl +
                "account=" + user.getUserCode() +
                "&operatorId=" + user.getUserId() +
                "&clientVersion=" + "1.0" +
                "&sourceType=" + "course" +
                "&sourceId=" + courseDetailBean.getId() +
                "&orderPrice=" + price +
                "&systemVersion=" + PackageUtils.getSystemVersion() +
                "&appType=" + "Android" +
                "&clientPackage=" + PackageUtils.getPackageName();
        Log.i("test", "onPay: " + url);
        Intent intent = new Intent(this, PayWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "购买课程");
        // Request code 103 lets onActivityResult start a refresh after a successful payment.
        startActivityForResult(intent, 103);
    }

    /**
     * Hides the catalog and slides the introduction list in from 300 pixels to the left.
     */
    public void showCourseIntroduce() {
        rcvCourse.setVisibility(View.GONE);
        rcvCourseIntroduce.setVisibility(View.VISIBLE);
        animateTranslation(rcvCourseIntroduce, -300, 0, "translationX");
    }

    public void showCourseList() {
        rcvCourseIntroduce.setVisibility(View.GONE);
        rcvCourse.setVisibility(View.VISIBLE);
        animateTranslation(rcvCourse, -300, 0, "translationX");
    }

    @Override
    public void getCourseInfo(final CourseDetailBean detail) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (detail != null)
                    showCourseDetail(detail);
                else {
                    ToastUtils.show(CourseDetailActivity.this, "查询数据失败，请稍后重试");
                    finish();
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results never trigger a refresh.
        if (resultCode!= Activity.RESULT_OK) return;
        // 103 is the payment web page and 104 is the VIP purchase screen, while 101 from the play
        // screen is ignored. The posted event also reaches onGetMessage here, which reloads this
        // course.
        if (requestCode==103 || requestCode==104) {
            EventBus.getDefault().post(RefreshEventBus.getInstance("can not refresh play activity"));
        }
    }

    /**
     * 接收点击事件的回调
     */
    @OnClick({R.id.back, R.id.buy_button, R.id.btn_buyvip, R.id.text_share})
    public void onViewClicked(View view) {
        // Handles the four views that the binding class wires to this method.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.buy_button:
                // The button label acts as the mode. Only state 1 for a non-VIP sets it to the
                // become-member text, which leads to the VIP purchase instead of course payment.
                if (TextUtils.equals(buyButton.getText().toString(), "开通会员")) {
                    startActivityForResult(new Intent(CourseDetailActivity.this, Pay2Activity.class), 104);
                } else {
                    payForCourse();
                }
                break;
            case R.id.text_share:
                Intent intent = new Intent(this, CourseShareActivity.class);
                // Passes the course currently shown, which is null if this is tapped before the
                // first reply arrives.
                intent.putExtra("CourseDetailBean", courseDetailBean);
                startActivity(intent);
                break;
            case R.id.btn_buyvip:
                startActivityForResult(new Intent(CourseDetailActivity.this, Pay2Activity.class), 104);
                break;
        }
    }

    /**
     * Animates the named float property from startPosition to endPosition in pixels over 100 ms.
     * For example, translationX going from -300 to 0 slides the view in from the left.
     */
    private void animateTranslation(View view, int startPosition, int endPosition, String property) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, startPosition,
                endPosition);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * 将数据中展示在界面中
     */
    private void showCourseDetail(final CourseDetailBean detail) {
        // A reply can arrive after the screen has closed, and returning early avoids image loads
        // and view updates on a destroyed activity.
        if (isDestroyed()) {
            return;
        }
        courseDetailBean = detail;
        // Chooses the GIF path from the text after the last dot. For example, "a/b.gif" splits
        // into [a/b, gif] and loads as an animation. The match is case-sensitive, so ".GIF" loads
        // as a still image. The length check covers strings such as "." whose split result is
        // empty.
        String[] splitStrs = detail.getIcon().split("\\.");
        if (splitStrs.length != 0 && TextUtils.equals("gif", splitStrs[splitStrs.length - 1])) {
            Glide.with(this).load(detail.getIcon()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(courseIcon);
        } else {
            Glide.with(this).load(detail.getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(courseIcon);
        }

        // State codes: 6 and 2 grant access and hide the button, 1 is VIP-only, 3 shows a normal
        // and a VIP price, 4 grants access with a limited-time free banner, and 5 shows a
        // limited-time discount to buy. Any other code leaves the blocks hidden and the button as
        // it was laid out.
        hideVipViews();
        if (detail.getState() == 6) {
            buyButton.setVisibility(View.GONE);
            hasAccess = true;
        } else if (detail.getState() == 1) {  //设置为VIP专享课程
            if (WisDomApplication.getInstance().getUserModule().isVip() || WisDomApplication.getInstance().getUserModule().isSchoolVip()) {//判断是VIP用户，可以免费浏览
                buyButton.setVisibility(View.GONE);
                imgVip.setVisibility(View.VISIBLE);
                hasAccess = true;
            } else {//不是会员，提示去开通会员
                imgVip.setVisibility(View.VISIBLE);
                reVipInfo.setVisibility(View.VISIBLE);
                buyButton.setText("开通会员");
            }
        } else if (detail.getState() == 3) {
            reCourseTitle.setVisibility(View.VISIBLE);
            reVipPrice.setVisibility(View.VISIBLE);
            vipPrice.getTextView().setText(detail.getVipPrice() + "");
            coursePrice.getTextView().setText(detail.getPrice() + "");
            buyButton.setText("立即购买");
            price = detail.getPrice();
            if (WisDomApplication.getInstance().getUserModule().isVip() || WisDomApplication.getInstance().getUserModule().isSchoolVip()) {
                reVipInfo.setVisibility(View.GONE);
                reIsvipBuy.setVisibility(View.VISIBLE);
                coursePrice.getTextView().setText(detail.getVipPrice() + "");
                reVipPrice.setVisibility(View.GONE);
                price = detail.getVipPrice();
                deletePrice.getTextView().setText("" + detail.getPrice());
                deletePrice.getTextView().getPaint().setFlags(deletePrice.getTextView().getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            } else {
                reVipInfo.setVisibility(View.VISIBLE);
                textVipImfo.setText("VIP会员价" + detail.getVipPrice() + ",可省" + (detail.getPrice() - detail.getVipPrice()) + "元");
            }
        } else if (detail.getState() == 4) {
            buyButton.setVisibility(View.GONE);
            hasAccess = true;
            reCourseTitle.setVisibility(View.VISIBLE);
            reXianshi.setVisibility(View.VISIBLE);
            text8.setText("限时免费");
            // Shows the end date from the bean with a fixed end-of-day time appended.
            limitedTime.getTextView().setText(detail.getEndTimeForFree() + " 24:00结束");
            coursePrice.getTextView().setText(detail.getDiscountPrice() + "");
            price = detail.getDiscountPrice();
        } else if (detail.getState() == 5) {
            reCourseTitle.setVisibility(View.VISIBLE);
            reXianshi.setVisibility(View.VISIBLE);
            limitedTime.getTextView().setText(detail.getEndTimeForFree() + " 24:00结束");
            coursePrice.getTextView().setText(detail.getDiscountPrice() + "");
            price = detail.getDiscountPrice();
            buyButton.setText("立即购买");
        } else if (detail.getState() == 2) {
            buyButton.setVisibility(View.GONE);
            hasAccess = true;
        }
        courseText.setText(detail.getCourseDesc());
        courseDesc.setText(detail.getKeyword());
        // A new adapter is built on each load. hasAccess is passed in at this point, while the
        // listeners below read the field at click time.
        courseContentAdapter = new CourseContentAdapter(this, hasAccess);
        courseContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without access, only the first item opens, as a preview, and canPlay is then
                // passed as false.
                if (hasAccess || position == 0) {
                    Intent intent = new Intent(CourseDetailActivity.this, CoursePlayActivity.class);
                    intent.putExtra("CourseDetailBean", detail);
                    intent.putExtra("position", position);
                    intent.putExtra("canPlay", hasAccess);
                    // Request code 101 is not one of the codes that onActivityResult refreshes
                    // for.
                    startActivityForResult(intent, 101);
                }
            }
        });
        courseContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the folding text inside an item opens the task screen; other child
                // clicks do nothing.
                if (view.getId() == R.id.text_folding) {
                    PlanContentsBean bean = (PlanContentsBean) adapter.getItem(position);
                    Intent intent = new Intent(CourseDetailActivity.this, CourseTaskActivity.class);
                    intent.putExtra("PlanContentsShow", bean);
                    intent.putExtra("canDo", hasAccess);
                    startActivity(intent);
                }
            }
        });
        rcvCourse.setAdapter(courseContentAdapter);
        courseContentAdapter.setNewData(detail.getPlanContents());

        // Each load gives the introduction list a fresh image adapter built from the course's
        // introduce content.
        ImageListShowAdapter courseIntroAdapter = new ImageListShowAdapter(this, detail.getIntroduce());
        rcvCourseIntroduce.setAdapter(courseIntroAdapter);
    }


    /**
     * Routes message 101 to showCourseList and message 102 to showCourseIntroduce. The
     * WeakReference keeps a queued message from holding the activity alive, and once the activity
     * has been collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<CourseDetailActivity> activityRef;

        private ActivityHandler(CourseDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseDetailActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case 101:
                    activity.showCourseList();
                    break;
                case 102:
                    activity.showCourseIntroduce();
                    break;
            }
        }
    }

}

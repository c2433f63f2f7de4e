/*
 * Connects the fields of CourseDetailActivity to views found under a source view, and sends clicks
 * on the back icon, the share text, the buy button and the VIP button to its onViewClicked. It has
 * to run after the layout is inflated, because each lookup is required and fails with an exception
 * naming the field when the id is missing or the view has a different type. The four clickable
 * views are kept in fields so that unbind can detach their listeners. unbind clears every bound
 * field so the activity no longer refers to its views.
 */
package com.zenvetix.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetix.widght.EnhanceTabLayout;
import com.zenvetix.widght.FontTextView;
import com.zenvetix.widght.GifCircleView;
import com.zenvetix.widght.MyTextView;
import com.cyrevel.wisdom.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already released.
   */
  private CourseDetailActivity target;

  /**
   * Held so that unbind can remove this view's click listener, separately from nulling the
   * activity's own field.
   */
  private View viewBack;

  private View viewTextShare;

  private View viewBuyButton;

  private View viewBtnBuyVip;

  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // For a clickable view, the view is found once, cast for the field, stored, and then given a
    // listener. The description string appears in the exception if the lookup fails.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
    // finished with the first one, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A plain field needs only one combined find-and-cast call.
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.re1 = Utils.findRequiredViewAsType(source, R.id.re_1, "field 're1'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", FontTextView.class);
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'reTitle'", RelativeLayout.class);
    target.courseIcon = Utils.findRequiredViewAsType(source, R.id.course_icon, "field 'courseIcon'", GifCircleView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", MyTextView.class);
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'coursePrice'", MyTextView.class);
    target.limitedTime = Utils.findRequiredViewAsType(source, R.id.limited_time, "field 'limitedTime'", MyTextView.class);
    target.buyPeopleCount = Utils.findRequiredViewAsType(source, R.id.buy_people_count, "field 'buyPeopleCount'", MyTextView.class);
    target.reCourseTitle = Utils.findRequiredViewAsType(source, R.id.re_course_title, "field 'reCourseTitle'", RelativeLayout.class);
    target.courseText = Utils.findRequiredViewAsType(source, R.id.course_text, "field 'courseText'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.text_share, "field 'textShare' and method 'onViewClicked'");
    target.textShare = Utils.castView(view, R.id.text_share, "field 'textShare'", FontTextView.class);
    viewTextShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.reDetail = Utils.findRequiredViewAsType(source, R.id.re_detail, "field 'reDetail'", RelativeLayout.class);
    target.courseDesc = Utils.findRequiredViewAsType(source, R.id.course_desc, "field 'courseDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_button, "field 'buyButton' and method 'onViewClicked'");
    target.buyButton = Utils.castView(view, R.id.buy_button, "field 'buyButton'", FontTextView.class);
    viewBuyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.reCardLeft = Utils.findRequiredViewAsType(source, R.id.re_cardLeft, "field 'reCardLeft'", RelativeLayout.class);
    target.cardLeft = Utils.findRequiredViewAsType(source, R.id.CardLeft, "field 'cardLeft'", CardView.class);
    target.cardRight = Utils.findRequiredViewAsType(source, R.id.CardRight, "field 'cardRight'", CardView.class);
    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_CourseContent, "field 'tabCourse'", EnhanceTabLayout.class);
    target.rcvCourse = Utils.findRequiredViewAsType(source, R.id.rcv_CourseContent, "field 'rcvCourse'", RecyclerView.class);
    target.rcvCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.rcv_CourseIntroduce, "field 'rcvCourseIntroduce'", RecyclerView.class);
    target.reCardRight = Utils.findRequiredViewAsType(source, R.id.re_cardright, "field 'reCardRight'", RelativeLayout.class);
    target.imgKouzi = Utils.findRequiredViewAsType(source, R.id.img_kouzi, "field 'imgKouzi'", ImageView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_buyvip, "field 'btnBuyVip' and method 'onViewClicked'");
    target.btnBuyVip = Utils.castView(view, R.id.btn_buyvip, "field 'btnBuyVip'", TextView.class);
    viewBtnBuyVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.reVipInfo = Utils.findRequiredViewAsType(source, R.id.re_vipinfo, "field 'reVipInfo'", RelativeLayout.class);
    target.vipPrice = Utils.findRequiredViewAsType(source, R.id.vip_price, "field 'vipPrice'", MyTextView.class);
    // Looked up by the same raw numeric id that the @BindView annotation on this field uses.
    target.textVipImfo = Utils.findRequiredViewAsType(source, 2131298059, "field 'textVipImfo'", TextView.class);
    target.reVipPrice = Utils.findRequiredViewAsType(source, R.id.re_viprice, "field 'reVipPrice'", RelativeLayout.class);
    target.reXianshi = Utils.findRequiredViewAsType(source, R.id.re_xianshi, "field 'reXianshi'", RelativeLayout.class);
    target.deletePrice = Utils.findRequiredViewAsType(source, R.id.delete_price, "field 'deletePrice'", MyTextView.class);
    target.reIsvipBuy = Utils.findRequiredViewAsType(source, R.id.re_isvip_buy, "field 'reIsvipBuy'", RelativeLayout.class);
    target.text9 = Utils.findRequiredViewAsType(source, R.id.text_9, "field 'text9'", MyTextView.class);
    target.text8 = Utils.findRequiredViewAsType(source, R.id.text_8, "field 'text8'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even if the activity object outlives them.
    target.back = null;
    target.share = null;
    target.re1 = null;
    target.textTitle = null;
    target.reTitle = null;
    target.courseIcon = null;
    target.text1 = null;
    target.coursePrice = null;
    target.limitedTime = null;
    target.buyPeopleCount = null;
    target.reCourseTitle = null;
    target.courseText = null;
    target.textShare = null;
    target.reDetail = null;
    target.courseDesc = null;
    target.buyButton = null;
    target.reCardLeft = null;
    target.cardLeft = null;
    target.cardRight = null;
    target.tabCourse = null;
    target.rcvCourse = null;
    target.rcvCourseIntroduce = null;
    target.reCardRight = null;
    target.imgKouzi = null;
    target.imgVip = null;
    target.btnBuyVip = null;
    target.reVipInfo = null;
    target.vipPrice = null;
    target.textVipImfo = null;
    target.reVipPrice = null;
    target.reXianshi = null;
    target.deletePrice = null;
    target.reIsvipBuy = null;
    target.text9 = null;
    target.text8 = null;

    // The listeners capture target, so they are removed from the stored views. Clearing only the
    // fields would leave these views still pointing back at the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTextShare.setOnClickListener(null);
    viewTextShare = null;
    viewBuyButton.setOnClickListener(null);
    viewBuyButton = null;
    viewBtnBuyVip.setOnClickListener(null);
    viewBtnBuyVip = null;
  }
}

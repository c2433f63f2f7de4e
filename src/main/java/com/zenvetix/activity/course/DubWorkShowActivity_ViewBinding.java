/*
 * Binds DubWorkShowActivity's views by layout id and wires five of them (imgSetStar, imgDinzhen,
 * imgNeed, imgPlay and back) to its onViewClicked handler; ButterKnife.bind in the activity's
 * onCreate finds this class by its name. The constructor fills every field before it returns, so
 * the activity can use them as soon as bind returns. unbind reverses both steps: it nulls the
 * fields and detaches each click listener. The five View fields exist so that unbind can still
 * reach the clickable views after the activity's own fields are nulled.
 */
package com.zenvetix.activity.course;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.widget.NoScrollViewPager;
import com.lornevik.widget.ShadowView;
import com.cyrevel.ui.LinePageIndicator;

public class DubWorkShowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind uses it to reject a second call.
   */
  private DubWorkShowActivity target;

  private View starClickView;
  private View dinzhenClickView;
  private View needClickView;
  private View playClickView;
  private View backClickView;

  /**
   * Each required lookup throws if the id is missing under source or, for the typed lookups, if
   * the view has the wrong class, so a layout mismatch fails here rather than later.
   */
  public DubWorkShowActivity_ViewBinding(DubWorkShowActivity target, View source) {
    this.target = target;

    target.viewPagerNoScroll = Utils.findRequiredViewAsType(source, 2131298279, "field 'viewPagerNoScroll'", NoScrollViewPager.class);
    target.shadowBg = Utils.findRequiredViewAsType(source, 2131297877, "field 'shadowBg'", ShadowView.class);
    target.evaluateText = Utils.findRequiredViewAsType(source, 2131296868, "field 'evaluateText'", TextView.class);
    target.evaluateScore = Utils.findRequiredViewAsType(source, 2131296866, "field 'evaluateScore'", TextView.class);
    target.evaLin1 = Utils.findRequiredViewAsType(source, 2131296865, "field 'evaLin1'", LinearLayout.class);
    target.evaLin = Utils.findRequiredViewAsType(source, 2131296864, "field 'evaLin'", LinearLayout.class);
    target.contentLin2 = Utils.findRequiredViewAsType(source, 2131296696, "field 'contentLin2'", LinearLayout.class);
    target.lineHead = Utils.findRequiredViewAsType(source, 2131297308, "field 'lineHead'", RelativeLayout.class);
    target.userLogo = Utils.findRequiredViewAsType(source, 2131298258, "field 'userLogo'", ImageView.class);
    View view;
    // Each clickable view is found once, cast into the activity's field and kept here so that
    // unbind can detach its listener. The message names both the field and the method, so a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, 2131297112, "field 'imgSetStar' and method 'onViewClicked'");
    target.imgSetStar = Utils.castView(view, 2131297112, "field 'imgSetStar'", ImageView.class);
    starClickView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the next frame
    // is posted, so a quick double tap does not open two dialogs or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297063, "field 'imgDinzhen' and method 'onViewClicked'");
    target.imgDinzhen = Utils.castView(view, 2131297063, "field 'imgDinzhen'", ImageView.class);
    dinzhenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297091, "field 'imgNeed' and method 'onViewClicked'");
    target.imgNeed = Utils.castView(view, 2131297091, "field 'imgNeed'", ImageView.class);
    needClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297098, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, 2131297098, "field 'imgPlay'", ImageView.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dubDonutText = Utils.findRequiredViewAsType(source, 2131296784, "field 'dubDonutText'", TextView.class);
    target.linTeacherShow = Utils.findRequiredViewAsType(source, 2131297298, "field 'linTeacherShow'", LinearLayout.class);
    target.dubIndicator = Utils.findRequiredViewAsType(source, 2131296788, "field 'dubIndicator'", LinePageIndicator.class);
    target.clock = Utils.findRequiredViewAsType(source, 2131296655, "field 'clock'", TextView.class);
    // The back button is bound last, but onViewClicked handles it even before a work has been
    // loaded.
    view = Utils.findRequiredView(source, 2131296426, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, 2131296426, "field 'back'", ImageButton.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DubWorkShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding stops referencing
    // the activity.
    this.target = null;

    target.viewPagerNoScroll = null;
    target.shadowBg = null;
    target.evaluateText = null;
    target.evaluateScore = null;
    target.evaLin1 = null;
    target.evaLin = null;
    target.contentLin2 = null;
    target.lineHead = null;
    target.userLogo = null;
    target.imgSetStar = null;
    target.imgDinzhen = null;
    target.imgNeed = null;
    target.imgPlay = null;
    target.dubDonutText = null;
    target.linTeacherShow = null;
    target.dubIndicator = null;
    target.clock = null;
    target.back = null;

    // Listeners are removed through the kept views, because the activity's fields were nulled
    // above while the views still hold listeners that call back into the activity.
    starClickView.setOnClickListener(null);
    starClickView = null;
    dinzhenClickView.setOnClickListener(null);
    dinzhenClickView = null;
    needClickView.setOnClickListener(null);
    needClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}

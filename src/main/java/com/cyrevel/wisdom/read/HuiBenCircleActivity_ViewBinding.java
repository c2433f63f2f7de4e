/*
 * Connects the views of a HuiBenCircleActivity layout to the activity's fields and releases them
 * later. The constructor resolves each id inside the given source view and casts the result to the
 * field's declared type. ButterKnife's Utils makes a missing view fail at once, with a message
 * naming the field. unbind() sets the same fields back to null and forgets the target. The fields
 * must be bound on the UI thread, and unbind() may run only once per binding.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;
import com.zhy.android.percent.support.PercentFrameLayout;

public class HuiBenCircleActivity_ViewBinding<T extends HuiBenCircleActivity> implements Unbinder {
  /**
   * Kept so that unbind() knows which activity to clear. When null, it means the bindings are
   * already gone.
   */
  protected T target;

  @UiThread
  public HuiBenCircleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.circleHome = Utils.findRequiredViewAsType(source, R.id.circle_home, "field 'circleHome'", ImageView.class);
    target.circlePeiyin = Utils.findRequiredViewAsType(source, R.id.circle_peiyin, "field 'circlePeiyin'", ImageView.class);
    target.circleYuanchuang = Utils.findRequiredViewAsType(source, R.id.circle_yuanchuang, "field 'circleYuanchuang'", ImageView.class);
    target.circleAiliao = Utils.findRequiredViewAsType(source, R.id.circle_ailiao, "field 'circleAiliao'", ImageView.class);
    target.circleMytiezi = Utils.findRequiredViewAsType(source, R.id.circle_mytiezi, "field 'circleMytiezi'", ImageView.class);
    target.bannerViewPage = Utils.findRequiredViewAsType(source, R.id.bannerViewPage, "field 'bannerViewPage'", ViewPager.class);
    // The field name does not follow the id: mTVMessage is taken from circle_text_news.
    target.mTVMessage = Utils.findRequiredViewAsType(source, R.id.circle_text_news, "field 'mTVMessage'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycle_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // This view has no type argument, so it stays a plain View.
    target.audioBoardView = Utils.findRequiredView(source, R.id.playAudio_bottom_board, "field 'audioBoardView'");
    // This view is bound from per_layout as a PercentFrameLayout.
    target.percentFrameLayout = Utils.findRequiredViewAsType(source, R.id.per_layout, "field 'percentFrameLayout'", PercentFrameLayout.class);
    // The add_post view must be a ScaleImageView, or the typed lookup fails.
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.add_post, "field 'mAdd'", ScaleImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard stops a repeated unbind(), which would otherwise write nulls into an activity
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleHome = null;
    target.circlePeiyin = null;
    target.circleYuanchuang = null;
    target.circleAiliao = null;
    target.circleMytiezi = null;
    target.bannerViewPage = null;
    target.mTVMessage = null;
    target.emptyView = null;
    target.xRefreshView = null;
    target.recyclerView = null;
    target.audioBoardView = null;
    target.percentFrameLayout = null;
    target.mAdd = null;
    target.mAppBarLayout = null;

    // Clearing the reference frees the activity and turns any further unbind() into the exception
    // above.
    this.target = null;
  }
}

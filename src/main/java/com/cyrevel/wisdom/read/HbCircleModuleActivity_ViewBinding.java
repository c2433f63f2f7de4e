/*
 * Binds the views of an HbCircleModuleActivity layout into the activity's fields and clears them
 * again. The constructor looks up each view by id in the given source hierarchy and casts it to
 * the field's type. Through ButterKnife's Utils, a missing id makes construction fail with an
 * exception that names the field. Calling unbind() nulls every bound field and the stored target,
 * so the binding can be undone only once.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.RecycleEmptyView;
import com.zhy.android.percent.support.PercentFrameLayout;

public class HbCircleModuleActivity_ViewBinding<T extends HbCircleModuleActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind(). The null check there uses it to detect a second call.
   */
  protected T target;

  @UiThread
  public HbCircleModuleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.circleHome = Utils.findRequiredViewAsType(source, R.id.circle_home, "field 'circleHome'", ImageView.class);
    target.circleMytiezi = Utils.findRequiredViewAsType(source, R.id.circle_mytiezi, "field 'circleMytiezi'", ImageView.class);
    target.circleJoinActivity = Utils.findRequiredViewAsType(source, R.id.circle_join_activity, "field 'circleJoinActivity'", ImageView.class);
    target.circleRecycleView = Utils.findRequiredViewAsType(source, R.id.circle_recycle_view, "field 'circleRecycleView'", PullRefreshRecyclerView.class);
    target.circleTextNews = Utils.findRequiredViewAsType(source, R.id.circle_text_news, "field 'circleTextNews'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycle_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.circleHeadView = Utils.findRequiredViewAsType(source, R.id.circle_head, "field 'circleHeadView'", PercentFrameLayout.class);
    target.circleReplayMeView = Utils.findRequiredViewAsType(source, R.id.circle_img_news, "field 'circleReplayMeView'", PercentFrameLayout.class);
    // This view is looked up without a type, so the field holds it as a plain View.
    target.audioBoardView = Utils.findRequiredView(source, R.id.playAudio_bottom_board, "field 'audioBoardView'");
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.class_spinner, "field 'mSpinner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() reaches this point with target already null and fails here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleHome = null;
    target.circleMytiezi = null;
    target.circleJoinActivity = null;
    target.circleRecycleView = null;
    target.circleTextNews = null;
    target.emptyView = null;
    target.circleHeadView = null;
    target.circleReplayMeView = null;
    target.audioBoardView = null;
    target.mSpinner = null;

    // Dropping the reference releases the activity and makes any later unbind() throw at the guard
    // above.
    this.target = null;
  }
}

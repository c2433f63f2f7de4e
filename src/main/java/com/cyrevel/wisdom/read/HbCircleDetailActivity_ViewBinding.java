/*
 * Binds and releases the five view fields of HbCircleDetailActivity through ButterKnife. The
 * constructor looks up each id in the source view and assigns it to its field. The typed lookups
 * also check the view's class, and the field-name strings are used in the error reports. unbind
 * sets every field and the target to null, so a second unbind throws IllegalStateException.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.RecycleEmptyView;

public class HbCircleDetailActivity_ViewBinding<T extends HbCircleDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HbCircleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.circleHome = Utils.findRequiredViewAsType(source, R.id.circle_home, "field 'circleHome'", ImageView.class);
    target.circleRecycleView = Utils.findRequiredViewAsType(source, R.id.circle_recycle_view, "field 'circleRecycleView'", PullRefreshRecyclerView.class);
    target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.recycle_empty_view, "field 'recycleEmptyView'", RecycleEmptyView.class);
    // The two board fields are plain View, so these lookups use no type check.
    target.audioBoardView = Utils.findRequiredView(source, R.id.playAudio_bottom_board, "field 'audioBoardView'");
    target.circleReplayBoard = Utils.findRequiredView(source, R.id.circle_replay_bottom, "field 'circleReplayBoard'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleHome = null;
    target.circleRecycleView = null;
    target.recycleEmptyView = null;
    target.audioBoardView = null;
    target.circleReplayBoard = null;

    this.target = null;
  }
}

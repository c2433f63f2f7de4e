/*
 * Fills DaYiDaResultActivity's progress ring, list, retry text and close image from a root view at
 * construction, and clears them in unbind. The target is held until unbind, which throws if it is
 * called a second time.
 */
package com.cyrevel.wisdom.structure.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

/**
 * Binds DaYiDaResultActivity's four view fields from the given root; each lookup throws if the view
 * is absent or of another type.
 */
public class DaYiDaResultActivity_ViewBinding<T extends DaYiDaResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DaYiDaResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only goes into the error message when a lookup fails.
    target.topicCorrectProgress = Utils.findRequiredViewAsType(source, R.id.topic_correct_progress, "field 'topicCorrectProgress'", CircleProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.doAgainButton = Utils.findRequiredViewAsType(source, R.id.do_again_button, "field 'doAgainButton'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.answer_close, "field 'backButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicCorrectProgress = null;
    target.recyclerView = null;
    target.doAgainButton = null;
    target.backButton = null;

    // Dropping the target releases the activity and marks the bindings as cleared for the check
    // above.
    this.target = null;
  }
}

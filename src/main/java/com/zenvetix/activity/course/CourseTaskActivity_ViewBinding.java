/*
 * Connects a CourseTaskActivity to its layout. The constructor finds the back button, title text
 * and task list by id in the source view, stores them in the target's fields, and makes back
 * clicks call the target's no-argument onViewClicked through a debounced listener. unbind undoes
 * both and may run only once.
 */
package com.zenvetix.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.R;

public class CourseTaskActivity_ViewBinding implements Unbinder {
  private CourseTaskActivity target;

  private View viewBack;

  public CourseTaskActivity_ViewBinding(final CourseTaskActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept apart from target.back so unbind can still detach the listener after the target's
    // fields are nulled.
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rcvTask = Utils.findRequiredViewAsType(source, R.id.rcv_task, "field 'rcvTask'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.textTitle = null;
    target.rcvTask = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

/*
 * Fills the three view fields of MyDubActivity from a source view by id and sets them to null
 * again on unbind. After unbind the target is cleared, so a second unbind throws.
 */
package com.zenvetix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;
import com.lornevik.widget.NoScrollViewPager;

public class MyDubActivity_ViewBinding<T extends MyDubActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyDubActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
    target.back = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.back, "field 'back'", ImageView.class);
    target.viewPage = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.view_page, "field 'viewPage'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radio = null;
    target.back = null;
    target.viewPage = null;

    // Clearing target is what makes a later unbind fail the check above.
    this.target = null;
  }
}

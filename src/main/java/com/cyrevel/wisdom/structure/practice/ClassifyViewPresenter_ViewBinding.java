/*
 * Connects a ClassifyViewPresenter's eighteen view fields to views found by id under a given root
 * view, and clears them again. The constructor must run first. Each lookup is required, so a
 * missing id or a view of the wrong class stops binding with an exception instead of leaving a
 * null field. After that, unbind may be called only once. It sets every bound field back to null
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.cyrevel.wisdom.structure.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.practice.flowlayout.TagFlowLayout;

/**
 * The type parameter lets the binder accept ClassifyViewPresenter or any subclass and assign the
 * same fields on it.
 */
public class ClassifyViewPresenter_ViewBinding<T extends ClassifyViewPresenter> implements Unbinder {
  /**
   * Holds the presenter that unbind will clear. Null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public ClassifyViewPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is absent or has another
    // class, so a layout mismatch is reported by field name at bind time.
    target.secondLineView = Utils.findRequiredViewAsType(source, R.id.second_line_view, "field 'secondLineView'", LinearLayout.class);
    target.categoryView1 = Utils.findRequiredViewAsType(source, R.id.category_view1, "field 'categoryView1'", FrameLayout.class);
    target.categoryView2 = Utils.findRequiredViewAsType(source, R.id.category_view2, "field 'categoryView2'", FrameLayout.class);
    target.categoryView3 = Utils.findRequiredViewAsType(source, R.id.category_view3, "field 'categoryView3'", FrameLayout.class);
    target.categoryView4 = Utils.findRequiredViewAsType(source, R.id.category_view4, "field 'categoryView4'", FrameLayout.class);
    target.categoryText1 = Utils.findRequiredViewAsType(source, R.id.category_text1, "field 'categoryText1'", TextView.class);
    target.categoryText2 = Utils.findRequiredViewAsType(source, R.id.category_text2, "field 'categoryText2'", TextView.class);
    target.categoryText3 = Utils.findRequiredViewAsType(source, R.id.category_text3, "field 'categoryText3'", TextView.class);
    target.categoryText4 = Utils.findRequiredViewAsType(source, R.id.category_text4, "field 'categoryText4'", TextView.class);
    // The flow layouts are found under the category_flow_layout ids, not under ids matching the
    // field names; a layout change must keep those ids.
    target.flowLayout1 = Utils.findRequiredViewAsType(source, R.id.category_flow_layout1, "field 'flowLayout1'", TagFlowLayout.class);
    target.flowLayout2 = Utils.findRequiredViewAsType(source, R.id.category_flow_layout2, "field 'flowLayout2'", TagFlowLayout.class);
    target.flowLayout3 = Utils.findRequiredViewAsType(source, R.id.category_flow_layout3, "field 'flowLayout3'", TagFlowLayout.class);
    target.flowLayout4 = Utils.findRequiredViewAsType(source, R.id.category_flow_layout4, "field 'flowLayout4'", TagFlowLayout.class);
    target.optionFlowLayout = Utils.findRequiredViewAsType(source, R.id.option_flow_layout, "field 'optionFlowLayout'", TagFlowLayout.class);
    // InnerScrollView is resolved from this same package, so no import is needed for it.
    target.scrollview1 = Utils.findRequiredViewAsType(source, R.id.scrollview1, "field 'scrollview1'", InnerScrollView.class);
    target.scrollview2 = Utils.findRequiredViewAsType(source, R.id.scrollview2, "field 'scrollview2'", InnerScrollView.class);
    target.scrollview3 = Utils.findRequiredViewAsType(source, R.id.scrollview3, "field 'scrollview3'", InnerScrollView.class);
    target.scrollview4 = Utils.findRequiredViewAsType(source, R.id.scrollview4, "field 'scrollview4'", InnerScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local once, so the null check and all the clearing below act on
    // the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field means the presenter no longer references the views after unbind.
    target.secondLineView = null;
    target.categoryView1 = null;
    target.categoryView2 = null;
    target.categoryView3 = null;
    target.categoryView4 = null;
    target.categoryText1 = null;
    target.categoryText2 = null;
    target.categoryText3 = null;
    target.categoryText4 = null;
    target.flowLayout1 = null;
    target.flowLayout2 = null;
    target.flowLayout3 = null;
    target.flowLayout4 = null;
    target.optionFlowLayout = null;
    target.scrollview1 = null;
    target.scrollview2 = null;
    target.scrollview3 = null;
    target.scrollview4 = null;

    // Dropping the target last makes any later unbind hit the check above and throw.
    this.target = null;
  }
}

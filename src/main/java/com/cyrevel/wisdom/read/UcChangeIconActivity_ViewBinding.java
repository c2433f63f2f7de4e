/*
 * Binds UcChangeIconActivity's views in the constructor, finding each one by id under the given
 * root. Three of them, the two picker images and the root layout itself, get a debounced listener
 * that forwards to target.onClick. The list and the title are only assigned. unbind clears the
 * five fields, then detaches the three listeners through private copies.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.android.percent.support.PercentFrameLayout;

/**
 * Binds UcChangeIconActivity's five view fields and sends clicks on three views to onClick. unbind
 * undoes both.
 */
public class UcChangeIconActivity_ViewBinding<T extends UcChangeIconActivity> implements Unbinder {
  protected T target;

  private View viewTakePhoto;

  private View viewGetPicture;

  private View viewRootView;

  /**
   * Throws an IllegalStateException naming the field when an id is missing or of the wrong type;
   * takePhoto and getPicture must be ImageViews and rootView a PercentFrameLayout.
   */
  @UiThread
  public UcChangeIconActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.takePhoto, "field 'takePhoto' and method 'onClick'");
    target.takePhoto = Utils.castView(view, R.id.takePhoto, "field 'takePhoto'", ImageView.class);
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getPicture, "field 'getPicture' and method 'onClick'");
    target.getPicture = Utils.castView(view, R.id.getPicture, "field 'getPicture'", ImageView.class);
    viewGetPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconViewList = Utils.findRequiredViewAsType(source, R.id.iconViewList, "field 'iconViewList'", RecyclerView.class);
    target.ucIconTitle = Utils.findRequiredViewAsType(source, R.id.uc_icon_title, "field 'ucIconTitle'", TextView.class);
    // The root layout is clickable too, so a tap that no child consumes reaches the same onClick,
    // with p0 being the root.
    view = Utils.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'onClick'");
    target.rootView = Utils.castView(view, R.id.rootView, "field 'rootView'", PercentFrameLayout.class);
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the five fields, then uses the three private copies to drop the listeners that hold the
   * activity. A second call throws at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.takePhoto = null;
    target.getPicture = null;
    target.iconViewList = null;
    target.ucIconTitle = null;
    target.rootView = null;

    // Each listener is removed before its copy is nulled, since the target fields above are
    // already gone.
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewGetPicture.setOnClickListener(null);
    viewGetPicture = null;
    viewRootView.setOnClickListener(null);
    viewRootView = null;

    this.target = null;
  }
}

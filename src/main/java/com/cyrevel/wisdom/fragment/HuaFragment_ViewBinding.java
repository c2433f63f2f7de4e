/*
 * Wires HuaFragment's drawing screen. Each view is found by id in the source view, cast and stored
 * on the target, and the clickable ones send taps through a debouncing listener to the single
 * target.onClick, which receives the tapped view to tell them apart. save and next get a listener
 * but no field. unbind reverses this in order: it nulls the target fields, removes the listeners
 * from the kept views, and finally drops target.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.ui.CircleImageView;
import com.cyrevel.ui.SketchView;
import com.cyrevel.wisdom.read.R;

/**
 * Binds HuaFragment's thirteen view fields and sends clicks on eleven views to onClick. unbind
 * undoes both.
 */
public class HuaFragment_ViewBinding<T extends HuaFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to refuse a second call.
   */
  protected T target;

  /**
   * Each view field keeps a clickable view so unbind can remove its listener. This one is the same
   * object as target.bgImg.
   */
  private View viewBgImg;

  private View viewHuaPanSmall;

  private View viewHuaPanMiddle;

  private View viewHuaPanBig;

  private View viewEraserSmall;

  private View viewEraserMiddle;

  private View viewEraserBig;

  private View viewBack;

  private View viewRedo;

  /**
   * save and next are reachable only through these two fields, because the target has no field for
   * them.
   */
  private View viewSave;

  private View viewNext;

  @UiThread
  public HuaFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // reLayout is only stored, with no listener, so taps on it never reach onClick.
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.re_top, "field 'reLayout'", RelativeLayout.class);
    // findRequiredView throws if bg_img is missing from source; castView then throws if the view
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.bg_img, "field 'bgImg' and method 'onClick'");
    target.bgImg = Utils.castView(view, R.id.bg_img, "field 'bgImg'", ImageView.class);
    viewBgImg = view;
    // The debouncing listener ignores taps until its re-enable has run, so a quick double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The canvas, eraser icon and color circle are bound without listeners; findRequiredViewAsType
    // throws if any of them is absent or of another type.
    target.mSketchView = Utils.findRequiredViewAsType(source, R.id.hua_canvas, "field 'mSketchView'", SketchView.class);
    target.eraser = Utils.findRequiredViewAsType(source, R.id.reading_hua_eraser, "field 'eraser'", ImageView.class);
    target.readingHuaColor = Utils.findRequiredViewAsType(source, R.id.reading_hua_color, "field 'readingHuaColor'", CircleImageView.class);
    // The three pen sizes here and the three eraser sizes below all share the same onClick, so any
    // handling that differs between them has to come from the view passed in.
    view = Utils.findRequiredView(source, R.id.hua_pan_small, "field 'huaPanSmall' and method 'onClick'");
    target.huaPanSmall = Utils.castView(view, R.id.hua_pan_small, "field 'huaPanSmall'", ImageView.class);
    viewHuaPanSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hua_pan_middle, "field 'huaPanMiddle' and method 'onClick'");
    target.huaPanMiddle = Utils.castView(view, R.id.hua_pan_middle, "field 'huaPanMiddle'", ImageView.class);
    viewHuaPanMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hua_pan_big, "field 'huaPanBig' and method 'onClick'");
    target.huaPanBig = Utils.castView(view, R.id.hua_pan_big, "field 'huaPanBig'", ImageView.class);
    viewHuaPanBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser_small, "field 'eraserSmall' and method 'onClick'");
    target.eraserSmall = Utils.castView(view, R.id.eraser_small, "field 'eraserSmall'", ImageView.class);
    viewEraserSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser_middle, "field 'eraserMiddle' and method 'onClick'");
    target.eraserMiddle = Utils.castView(view, R.id.eraser_middle, "field 'eraserMiddle'", ImageView.class);
    viewEraserMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser_big, "field 'eraserBig' and method 'onClick'");
    target.eraserBig = Utils.castView(view, R.id.eraser_big, "field 'eraserBig'", ImageView.class);
    viewEraserBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back id binds to backImg as a RelativeLayout, not an ImageView; castView throws if the
    // view under this id is of another type.
    view = Utils.findRequiredView(source, R.id.back, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back, "field 'backImg'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redo, "field 'redo' and method 'onClick'");
    target.redo = Utils.castView(view, R.id.redo, "field 'redo'", ImageView.class);
    viewRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method, because save gets a listener but no target field.
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like save, next is bound only for its click.
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reLayout = null;
    target.bgImg = null;
    target.mSketchView = null;
    target.eraser = null;
    target.readingHuaColor = null;
    target.huaPanSmall = null;
    target.huaPanMiddle = null;
    target.huaPanBig = null;
    target.eraserSmall = null;
    target.eraserMiddle = null;
    target.eraserBig = null;
    target.backImg = null;
    target.redo = null;

    // Listeners are removed through the kept references, because target.bgImg and the other fields
    // were nulled just above. For save and next, the kept view is the only reference there is.
    viewBgImg.setOnClickListener(null);
    viewBgImg = null;
    viewHuaPanSmall.setOnClickListener(null);
    viewHuaPanSmall = null;
    viewHuaPanMiddle.setOnClickListener(null);
    viewHuaPanMiddle = null;
    viewHuaPanBig.setOnClickListener(null);
    viewHuaPanBig = null;
    viewEraserSmall.setOnClickListener(null);
    viewEraserSmall = null;
    viewEraserMiddle.setOnClickListener(null);
    viewEraserMiddle = null;
    viewEraserBig.setOnClickListener(null);
    viewEraserBig = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRedo.setOnClickListener(null);
    viewRedo = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    // Clearing target last leaves the binding spent, so the null check above rejects any later
    // call.
    this.target = null;
  }
}

/*
 * Attaches the views of an OriginalActivity layout to its fields and sends clicks on six image
 * buttons to its onViewClicked method, using ButterKnife's Utils lookups. The constructor finds
 * each view by id in source, casts it, and stores it on the target. It also keeps each clickable
 * view in a private field so that unbind can later detach that view's listener. unbind may run
 * once: it nulls the target's fields and every listener, and a second call throws
 * IllegalStateException.
 */
package com.zenvetix.activity.yuanchuang;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.widget.NoScrollViewPager;

import com.cyrevel.wisdom.read.R;

public class OriginalActivity_ViewBinding implements Unbinder {
  private OriginalActivity target;

  /**
   * These six View fields hold the clickable views. unbind nulls the target's fields first and
   * still needs these to remove the listeners.
   */
  private View viewBack;

  private View viewDrawPaint;

  private View viewSpeak;

  private View viewTakePhoto;

  private View viewTakeText;

  private View viewTakeVideo;

  public OriginalActivity_ViewBinding(final OriginalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // NoScrollViewPager. The quoted description text goes into that error message.
    target.viewPage = Utils.findRequiredViewAsType(source, 2131298277, "field 'viewPage'", NoScrollViewPager.class);
    // Each clickable view is fetched once as a plain View and then cast for the target's field.
    // That same instance gets the listener and is remembered privately.
    view = Utils.findRequiredView(source, 2131296426, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, 2131296426, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a fast double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296774, "field 'drawPaint' and method 'onViewClicked'");
    target.drawPaint = Utils.castView(view, 2131296774, "field 'drawPaint'", ImageView.class);
    viewDrawPaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131298024, "field 'takePhoto' and method 'onViewClicked'");
    target.takePhoto = Utils.castView(view, 2131298024, "field 'takePhoto'", ImageView.class);
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297939, "field 'speak' and method 'onViewClicked'");
    target.speak = Utils.castView(view, 2131297939, "field 'speak'", ImageView.class);
    viewSpeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131298026, "field 'takeVideo' and method 'onViewClicked'");
    target.takeVideo = Utils.castView(view, 2131298026, "field 'takeVideo'", ImageView.class);
    viewTakeVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131298025, "field 'takeText' and method 'onViewClicked'");
    target.takeText = Utils.castView(view, 2131298025, "field 'takeText'", ImageView.class);
    viewTakeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // radio has no click handler, so it gets no private field, and unbind only nulls it on the
    // target.
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OriginalActivity target = this.target;
    // The first unbind sets target to null, so a repeated call stops here before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.back = null;
    target.drawPaint = null;
    target.takePhoto = null;
    target.speak = null;
    target.takeVideo = null;
    target.takeText = null;
    target.radio = null;

    // Listeners are removed through the private copies, because the target's fields were already
    // cleared above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDrawPaint.setOnClickListener(null);
    viewDrawPaint = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewSpeak.setOnClickListener(null);
    viewSpeak = null;
    viewTakeVideo.setOnClickListener(null);
    viewTakeVideo = null;
    viewTakeText.setOnClickListener(null);
    viewTakeText = null;
  }
}

/*
 * Connects AiLiaoShareFragment to its layout. The constructor looks up each required view in
 * source, casts it into the target's fields, and gives five of them a debounced click listener
 * that calls the target's onClick. The clickable views are also kept here so that unbind can take
 * their listeners off. The target must be bound before unbind is called, and unbind may be called
 * only once.
 */
package com.cyrevel.wisdom.structure.share.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;
import com.zhy.android.percent.support.PercentFrameLayout;

/**
 * Binds AiLiaoShareFragment's six view fields and sends clicks on five views to onClick. unbind
 * undoes both.
 */
public class AiLiaoShareFragment_ViewBinding<T extends AiLiaoShareFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * This and the views below are kept only so that unbind can remove their listeners after the
   * target's fields have been cleared.
   */
  private View viewDubShareWx;

  private View viewDubSharePyq;

  private View viewDubShareQq;

  private View viewDubShareQqkj;

  private View viewActivityDubShare;

  @UiThread
  public AiLiaoShareFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the id is missing from the
    // layout, so a layout change shows up at bind time and not later as a null field.
    view = Utils.findRequiredView(source, R.id.dub_share_wx, "field 'dubShareWx' and method 'onClick'");
    target.dubShareWx = Utils.castView(view, R.id.dub_share_wx, "field 'dubShareWx'", ImageView.class);
    viewDubShareWx = view;
    // Butter Knife's debouncing listener ignores a click that comes right after another one, so a
    // double tap on a share button calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_pyq, "field 'dubSharePyq' and method 'onClick'");
    target.dubSharePyq = Utils.castView(view, R.id.dub_share_pyq, "field 'dubSharePyq'", ImageView.class);
    viewDubSharePyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_qq, "field 'dubShareQq' and method 'onClick'");
    target.dubShareQq = Utils.castView(view, R.id.dub_share_qq, "field 'dubShareQq'", ImageView.class);
    viewDubShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_qqkj, "field 'dubShareQqkj' and method 'onClick'");
    target.dubShareQqkj = Utils.castView(view, R.id.dub_share_qqkj, "field 'dubShareQqkj'", ImageView.class);
    viewDubShareQqkj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text field is bound by type in one step and gets no click listener.
    target.dubShareText = Utils.findRequiredViewAsType(source, R.id.dub_share_text, "field 'dubShareText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_dub_share, "field 'activityDubShare' and method 'onClick'");
    target.activityDubShare = Utils.castView(view, R.id.activity_dub_share, "field 'activityDubShare'", PercentFrameLayout.class);
    viewActivityDubShare = view;
    // The root layout sends its clicks to the same onClick as the share buttons, so onClick has to
    // tell them apart by the view it is given.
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
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dubShareWx = null;
    target.dubSharePyq = null;
    target.dubShareQq = null;
    target.dubShareQqkj = null;
    target.dubShareText = null;
    target.activityDubShare = null;

    // The listeners hold the target, so removing them stops the views from keeping the fragment
    // reachable after unbind.
    viewDubShareWx.setOnClickListener(null);
    viewDubShareWx = null;
    viewDubSharePyq.setOnClickListener(null);
    viewDubSharePyq = null;
    viewDubShareQq.setOnClickListener(null);
    viewDubShareQq = null;
    viewDubShareQqkj.setOnClickListener(null);
    viewDubShareQqkj = null;
    viewActivityDubShare.setOnClickListener(null);
    viewActivityDubShare = null;

    this.target = null;
  }
}

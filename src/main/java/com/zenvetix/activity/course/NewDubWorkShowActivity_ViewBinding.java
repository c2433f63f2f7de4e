/*
 * Looks up the views of NewDubWorkShowActivity under a given root, stores thirteen of them in the
 * activity's fields and sends clicks on ten of them to the activity's single onClick. The
 * constructor binds everything at once and fails at the first view that is missing or has the
 * wrong type. unbind then clears the activity's fields, detaches the ten listeners and drops the
 * target. The ten clickable views are also kept here, so unbind can still reach them after the
 * activity's own fields are nulled. unbind may run only once per binding.
 */
package com.zenvetix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.ui.LinePageIndicator;
import com.cyrevel.wisdom.read.R;
import com.lornevik.widget.NoScrollViewPager;

/**
 * Binds NewDubWorkShowActivity's thirteen view fields and sends clicks on ten views to onClick.
 * unbind undoes both.
 */
public class NewDubWorkShowActivity_ViewBinding<T extends NewDubWorkShowActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null target is how unbind recognizes a second
   * call.
   */
  protected T target;

  /**
   * Each of these ten fields holds a clickable view only so that unbind can remove its listener;
   * views without a listener are not kept here.
   */
  private View viewDubFabulous;

  private View viewDubPeiyinListen;

  private View viewDubWaveComment;

  private View viewDubNext;

  private View viewDubPre;

  private View viewDubButton;

  private View viewDubBack;

  private View viewReadHuiben;

  private View viewUserPhoto;

  private View viewIvShare;

  /**
   * Must run on the main thread. Every view is required: findRequiredView throws if the id is
   * absent under source, and castView throws if the view is not of the given class, putting the
   * quoted field text in the message.
   */
  @UiThread
  public NewDubWorkShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the typed activity field and the listener, so the view that is bound
    // is the same one that gets clicked.
    view = Utils.findRequiredView(source, R.id.dub_fabulous, "field 'fabulousButton' and method 'onClick'");
    target.fabulousButton = Utils.castView(view, R.id.dub_fabulous, "field 'fabulousButton'", ImageView.class);
    viewDubFabulous = view;
    // DebouncingOnClickListener drops rapid repeat clicks. The listener captures target, so it
    // keeps the activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same onClick with the clicked view, so onClick has to tell
        // them apart by that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_peiyin_listen, "field 'peiyinListen' and method 'onClick'");
    target.peiyinListen = Utils.castView(view, R.id.dub_peiyin_listen, "field 'peiyinListen'", ImageView.class);
    viewDubPeiyinListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_wave_comment, "field 'commentButton' and method 'onClick'");
    target.commentButton = Utils.castView(view, R.id.dub_wave_comment, "field 'commentButton'", ImageView.class);
    viewDubWaveComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_next, "field 'dubNext' and method 'onClick'");
    target.dubNext = Utils.castView(view, R.id.dub_next, "field 'dubNext'", ImageView.class);
    viewDubNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_pre, "field 'dubPre' and method 'onClick'");
    target.dubPre = Utils.castView(view, R.id.dub_pre, "field 'dubPre'", ImageView.class);
    viewDubPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The indicator, the praise count and the pager get only typed fields and no listener, so
    // nothing here keeps them for unbind.
    target.dubIndocator = Utils.findRequiredViewAsType(source, R.id.dub_indicator, "field 'dubIndocator'", LinePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.dub_button, "field 'dubButton' and method 'onClick'");
    target.dubButton = Utils.castView(view, R.id.dub_button, "field 'dubButton'", ImageView.class);
    viewDubButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_back, "field 'dubBack' and method 'onClick'");
    target.dubBack = Utils.castView(view, R.id.dub_back, "field 'dubBack'", ImageView.class);
    viewDubBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_huiben, "field 'readHuiben' and method 'onClick'");
    target.readHuiben = Utils.castView(view, R.id.read_huiben, "field 'readHuiben'", ImageView.class);
    viewReadHuiben = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_photo, "field 'userPhoto' and method 'onClick'");
    target.userPhoto = Utils.castView(view, R.id.user_photo, "field 'userPhoto'", ImageView.class);
    viewUserPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pariseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'pariseNum'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.dub_view_pager, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIVShare' and method 'onClick'");
    target.mIVShare = Utils.castView(view, R.id.iv_share, "field 'mIVShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears in this order: the activity's fields first, then the listeners, then the target, which
   * makes any later call fail at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here instead of reaching the view fields, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fabulousButton = null;
    target.peiyinListen = null;
    target.commentButton = null;
    target.dubNext = null;
    target.dubPre = null;
    target.dubIndocator = null;
    target.dubButton = null;
    target.dubBack = null;
    target.readHuiben = null;
    target.userPhoto = null;
    target.pariseNum = null;
    target.viewPager = null;
    target.mIVShare = null;

    // Removing the listener drops the view's reference to the anonymous listener, and through it
    // the reference to the activity.
    viewDubFabulous.setOnClickListener(null);
    viewDubFabulous = null;
    viewDubPeiyinListen.setOnClickListener(null);
    viewDubPeiyinListen = null;
    viewDubWaveComment.setOnClickListener(null);
    viewDubWaveComment = null;
    viewDubNext.setOnClickListener(null);
    viewDubNext = null;
    viewDubPre.setOnClickListener(null);
    viewDubPre = null;
    viewDubButton.setOnClickListener(null);
    viewDubButton = null;
    viewDubBack.setOnClickListener(null);
    viewDubBack = null;
    viewReadHuiben.setOnClickListener(null);
    viewReadHuiben = null;
    viewUserPhoto.setOnClickListener(null);
    viewUserPhoto = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;

    this.target = null;
  }
}

/*
 * Binds NewDubShareActivity's views as soon as the binding is built: it finds each id under the
 * given root, casts it and stores it in the activity. The eight clickable views, which include
 * imgClose, also get a listener that forwards to target.onViewClicked, and a private copy that
 * unbind uses later. Lookups follow the order of the field list and carry no meaning of their own.
 * The only thing run before unbind is this constructor, and unbind reverses all of its work once.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds NewDubShareActivity's eighteen view fields and sends clicks on eight views to
 * onViewClicked. unbind undoes both.
 */
public class NewDubShareActivity_ViewBinding<T extends NewDubShareActivity> implements Unbinder {
  /**
   * The bound activity, or null once unbind has run. The check at the top of unbind relies on this
   * null.
   */
  protected T target;

  /**
   * Each private View field mirrors one clickable target field, so its listener can still be
   * removed after the target side is cleared.
   */
  private View viewDubShareHuibenCircle;

  private View viewDubShareQq;

  private View viewDubShareQqkj;

  private View viewDubShareWx;

  private View viewDubSharePyq;

  private View viewImgSaveDub;

  private View viewImgFabuDub;

  private View viewImgClose;

  /**
   * Runs on the UI thread. A missing id or a view of the wrong type throws an
   * IllegalStateException whose message names the field and method, so the activity never sees a
   * half-bound state.
   */
  @UiThread
  public NewDubShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The text field has no click handler and is only assigned.
    target.dubShareText = Utils.findRequiredViewAsType(source, R.id.dub_share_text, "field 'dubShareText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dub_share_huiben_circle, "field 'dubShareHuibenCircle' and method 'onViewClicked'");
    target.dubShareHuibenCircle = Utils.castView(view, R.id.dub_share_huiben_circle, "field 'dubShareHuibenCircle'", ImageView.class);
    viewDubShareHuibenCircle = view;
    // The debounce is shared with every other DebouncingOnClickListener, so taps on two of these
    // icons in the same instant deliver just the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners end in onViewClicked, which must switch on p0's id to know which
        // icon was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_qq, "field 'dubShareQq' and method 'onViewClicked'");
    target.dubShareQq = Utils.castView(view, R.id.dub_share_qq, "field 'dubShareQq'", ImageView.class);
    viewDubShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_qqkj, "field 'dubShareQqkj' and method 'onViewClicked'");
    target.dubShareQqkj = Utils.castView(view, R.id.dub_share_qqkj, "field 'dubShareQqkj'", ImageView.class);
    viewDubShareQqkj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_wx, "field 'dubShareWx' and method 'onViewClicked'");
    target.dubShareWx = Utils.castView(view, R.id.dub_share_wx, "field 'dubShareWx'", ImageView.class);
    viewDubShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_pyq, "field 'dubSharePyq' and method 'onViewClicked'");
    target.dubSharePyq = Utils.castView(view, R.id.dub_share_pyq, "field 'dubSharePyq'", ImageView.class);
    viewDubSharePyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The eight views from here to dubTime have no click handler, so they are fetched with the
    // typed lookup and no listener is stored for them.
    target.bookIcon = Utils.findRequiredViewAsType(source, R.id.book_icon, "field 'bookIcon'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.textDubGrade = Utils.findRequiredViewAsType(source, R.id.text_dub_grade, "field 'textDubGrade'", TextView.class);
    target.reGrade = Utils.findRequiredViewAsType(source, R.id.re_grade, "field 'reGrade'", RelativeLayout.class);
    target.dubRankHelp = Utils.findRequiredViewAsType(source, R.id.dub_rank_help, "field 'dubRankHelp'", RelativeLayout.class);
    target.linShare = Utils.findRequiredViewAsType(source, R.id.lin_share, "field 'linShare'", LinearLayout.class);
    target.dubTime = Utils.findRequiredViewAsType(source, R.id.dub_time, "field 'dubTime'", TextView.class);
    // The clickable views below mix in with the plain ones; each is found untyped first so the
    // same View can be both cast into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.img_save_dub, "field 'imgSaveDub' and method 'onViewClicked'");
    target.imgSaveDub = Utils.castView(view, R.id.img_save_dub, "field 'imgSaveDub'", ImageView.class);
    viewImgSaveDub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fabu_dub, "field 'imgFabuDub' and method 'onViewClicked'");
    target.imgFabuDub = Utils.castView(view, R.id.img_fabu_dub, "field 'imgFabuDub'", ImageView.class);
    viewImgFabuDub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // reFabuDub is not clickable itself; only imgFabuDub above carries a listener.
    target.reFabuDub = Utils.findRequiredViewAsType(source, R.id.re_fabu_dub, "field 'reFabuDub'", RelativeLayout.class);
    // Bound last. Its handler is the same onViewClicked, so closing goes through the shared switch
    // like the share icons do.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two passes: first all eighteen target fields, then the eight
   * listeners through the private copies.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit a NullPointerException on the
    // already-nulled private view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these drops the activity's hold on the views. The views keep a hold on the activity
    // until their listeners go below.
    target.dubShareText = null;
    target.dubShareHuibenCircle = null;
    target.dubShareQq = null;
    target.dubShareQqkj = null;
    target.dubShareWx = null;
    target.dubSharePyq = null;
    target.bookIcon = null;
    target.bookName = null;
    target.text1 = null;
    target.textDubGrade = null;
    target.reGrade = null;
    target.dubRankHelp = null;
    target.linShare = null;
    target.dubTime = null;
    target.imgSaveDub = null;
    target.imgFabuDub = null;
    target.reFabuDub = null;
    target.imgClose = null;

    // This pass removes the listener before nulling its own reference; swapping the two lines of a
    // pair would cause a NullPointerException.
    viewDubShareHuibenCircle.setOnClickListener(null);
    viewDubShareHuibenCircle = null;
    viewDubShareQq.setOnClickListener(null);
    viewDubShareQq = null;
    viewDubShareQqkj.setOnClickListener(null);
    viewDubShareQqkj = null;
    viewDubShareWx.setOnClickListener(null);
    viewDubShareWx = null;
    viewDubSharePyq.setOnClickListener(null);
    viewDubSharePyq = null;
    viewImgSaveDub.setOnClickListener(null);
    viewImgSaveDub = null;
    viewImgFabuDub.setOnClickListener(null);
    viewImgFabuDub = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;

    // The final step, which makes the guard above true for any later call.
    this.target = null;
  }
}

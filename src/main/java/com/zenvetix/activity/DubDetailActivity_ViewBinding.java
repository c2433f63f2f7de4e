/*
 * Binds every annotated field of DubDetailActivity to the view with the matching id inside the
 * source view. Four views (back, listen_dub, img_parise, send_content) also get click listeners
 * that call the same onViewClicked with the clicked view. Each of these four views is kept in its
 * own field so unbind can remove its listener. unbind nulls all twenty bound fields, detaches the
 * four listeners and clears target, and it throws if called a second time. The constructor runs on
 * the UI thread, and the source must contain every id or the lookup throws.
 */
package com.zenvetix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyrevel.wisdom.read.R;

public class DubDetailActivity_ViewBinding<T extends DubDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clickable views only so unbind can later set their listeners to
   * null; the target's own fields are nulled separately.
   */
  private View backClickView;

  private View listenDubClickView;

  private View imgPariseClickView;

  private View sendContentClickView;

  @UiThread
  public DubDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used instead of findRequiredViewAsType here, because the same raw view
    // is needed both for the cast field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores a click that comes right after another, so fast repeated
    // taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; passing it on is what lets the single onViewClicked switch on
        // the id.
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'reTitle'", RelativeLayout.class);
    target.dubIcon = Utils.findRequiredViewAsType(source, R.id.dub_icon, "field 'dubIcon'", RoundedImageView.class);
    target.dubDesc = Utils.findRequiredViewAsType(source, R.id.dub_desc, "field 'dubDesc'", TextView.class);
    // The same lookup, cast, keep and listen sequence repeats for each clickable view, and the
    // local variable is reused each time.
    view = Utils.findRequiredView(source, R.id.listen_dub, "field 'listenDub' and method 'onViewClicked'");
    target.listenDub = Utils.castView(view, R.id.listen_dub, "field 'listenDub'", ImageView.class);
    listenDubClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", RoundedImageView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin_1, "field 'lin1'", RelativeLayout.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    // The like button follows the same pattern; its count text is bound separately below as a
    // plain field.
    view = Utils.findRequiredView(source, R.id.img_parise, "field 'imgParise' and method 'onViewClicked'");
    target.imgParise = Utils.castView(view, R.id.img_parise, "field 'imgParise'", ImageView.class);
    imgPariseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pariseNum = Utils.findRequiredViewAsType(source, R.id.parise_num, "field 'pariseNum'", TextView.class);
    target.reTitle1 = Utils.findRequiredViewAsType(source, R.id.re_title_1, "field 'reTitle1'", RelativeLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    // The send button is the last clickable view; like the others it reaches onViewClicked with
    // its own id.
    view = Utils.findRequiredView(source, R.id.send_content, "field 'sendContent' and method 'onViewClicked'");
    target.sendContent = Utils.castView(view, R.id.send_content, "field 'sendContent'", ImageView.class);
    sendContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reSendContent = Utils.findRequiredViewAsType(source, R.id.re_send_content, "field 'reSendContent'", RelativeLayout.class);
    // The RecyclerView is bound before onCreate sets its layout manager and adapter, since
    // ButterKnife.bind is called first there.
    target.rcvContent = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound/unbound flag: it is set in the constructor and cleared at the
    // end of unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is set to null so the activity no longer refers to views after unbinding.
    target.back = null;
    target.textTitle = null;
    target.reTitle = null;
    target.dubIcon = null;
    target.dubDesc = null;
    target.listenDub = null;
    target.text1 = null;
    target.userLogo = null;
    target.userLevel = null;
    target.userName = null;
    target.lin1 = null;
    target.textContent = null;
    target.textTime = null;
    target.imgParise = null;
    target.pariseNum = null;
    target.reTitle1 = null;
    target.editContent = null;
    target.sendContent = null;
    target.reSendContent = null;
    target.rcvContent = null;

    // Removing each listener drops the anonymous listener's hold on target, which it captured in
    // the constructor.
    backClickView.setOnClickListener(null);
    backClickView = null;
    listenDubClickView.setOnClickListener(null);
    listenDubClickView = null;
    imgPariseClickView.setOnClickListener(null);
    imgPariseClickView = null;
    sendContentClickView.setOnClickListener(null);
    sendContentClickView = null;

    // Clearing target last means a later unbind call hits the check above and throws.
    this.target = null;
  }
}

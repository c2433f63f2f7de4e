/*
 * Connects BindMobileActivity's eight view fields to views found in a root view and routes clicks
 * on the back, send-code and submit views to its onViewClicked. Every lookup is required, so a
 * missing id throws when binding; unbind clears the fields, removes the three click listeners, and
 * works only once.
 */
package com.zenvetix.activity.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  /**
   * Kept only so unbind can remove the click listeners installed here.
   */
  private View registerBackView;
  private View sendCodeView;
  private View registerBtnView;

  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    // The description string goes into the exception message if the id is not found.
    view = Utils.findRequiredView(source, R.id.register_back, "field 'registerBack' and method 'onViewClicked'");
    target.registerBack = Utils.castView(view, R.id.register_back, "field 'registerBack'", TextView.class);
    registerBackView = view;
    // Clicks pass through a debouncing listener, so a second click that arrives before the main
    // thread's next message is ignored; all three buttons call the same onViewClicked, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.registerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_phone_number, "field 'registerPhoneNumber'", EditText.class);
    target.sureOde = Utils.findRequiredViewAsType(source, R.id.sure_ode, "field 'sureOde'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.modifyPsdBg = Utils.findRequiredViewAsType(source, R.id.modify_psd_bg, "field 'modifyPsdBg'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // A second unbind throws, because the first has already dropped the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
    target.registerBack = null;
    target.dialog = null;
    target.registerPhoneNumber = null;
    target.sureOde = null;
    target.sendCode = null;
    target.registerBtn = null;
    target.modifyPsdBg = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the released activity.
    registerBackView.setOnClickListener(null);
    registerBackView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}

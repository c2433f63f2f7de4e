/*
 * Connects the fragment's view fields to views in an inflated layout and sends clicks on the
 * send-code and submit views to onViewClicked. The constructor finds each view by id and keeps the
 * two clickable ones so unbind can detach their listeners. unbind then clears every field and
 * listener, and may run only once per binding.
 */
package com.cyrevel.wisdom.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.R;

public class BindMobileFragment_ViewBinding implements Unbinder {
  private BindMobileFragment target;
  private View sendCodeView;
  private View registerBtnView;

  /**
   * Each lookup throws if the id is absent or the view has another type, so the layout must
   * contain all eight views.
   */
  public BindMobileFragment_ViewBinding(final BindMobileFragment target, View source) {
    this.target = target;

    View view;
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.registerBack = Utils.findRequiredViewAsType(source, R.id.register_back, "field 'registerBack'", TextView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.registerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_phone_number, "field 'registerPhoneNumber'", EditText.class);
    target.sureOde = Utils.findRequiredViewAsType(source, R.id.sure_ode, "field 'sureOde'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    // The debouncing listener collapses quick repeated taps into one call, which eases duplicate
    // code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    // Kept so unbind can remove this listener, which otherwise holds a reference to the fragment.
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.modifyPsdBg = Utils.findRequiredViewAsType(source, R.id.modify_psd_bg, "field 'modifyPsdBg'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: a second unbind finds it null and throws.
    BindMobileFragment target = this.target;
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

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}

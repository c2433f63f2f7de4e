/*
 * Binds ModifyPsdAvtivity's three password fields, the submit button and the background frame by
 * id. Clicks on the button and the frame go to target.onClick through debouncing listeners. Those
 * two clickable views are also kept in this object's own fields, so unbind can detach their
 * listeners before dropping every reference.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModifyPsdAvtivity_ViewBinding<T extends ModifyPsdAvtivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, and cleared there.
   */
  private View modifyPsdBtnView;

  private View modifyPsdBgView;

  @UiThread
  public ModifyPsdAvtivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.modifyPsdOld = Utils.findRequiredViewAsType(source, R.id.modify_psd_old, "field 'modifyPsdOld'", EditText.class);
    target.modifyPsdNew = Utils.findRequiredViewAsType(source, R.id.modify_psd_new, "field 'modifyPsdNew'", EditText.class);
    target.modifyPsdSure = Utils.findRequiredViewAsType(source, R.id.modify_psd_sure, "field 'modifyPsdSure'", EditText.class);
    // Looked up as a plain View first, so the same instance can receive the listener after
    // castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.modify_psd_btn, "field 'modifyPsdBtn' and method 'onClick'");
    target.modifyPsdBtn = Utils.castView(view, R.id.modify_psd_btn, "field 'modifyPsdBtn'", Button.class);
    modifyPsdBtnView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive again before it re-enables
    // itself on the next main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_psd_bg, "field 'modifyPsdBg' and method 'onClick'");
    target.modifyPsdBg = Utils.castView(view, R.id.modify_psd_bg, "field 'modifyPsdBg'", FrameLayout.class);
    modifyPsdBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.modifyPsdOld = null;
    target.modifyPsdNew = null;
    target.modifyPsdSure = null;
    target.modifyPsdBtn = null;
    target.modifyPsdBg = null;

    // Removing the listeners stops clicks from reaching a target that no longer has bound views.
    modifyPsdBtnView.setOnClickListener(null);
    modifyPsdBtnView = null;
    modifyPsdBgView.setOnClickListener(null);
    modifyPsdBgView = null;

    this.target = null;
  }
}

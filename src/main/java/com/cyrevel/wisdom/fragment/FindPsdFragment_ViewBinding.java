/*
 * Binds the ten views of the password form onto a FindPsdFragment using Butter Knife. send_code,
 * register_btn and register_back are looked up, cast, stored in private fields and given debounced
 * listeners that call target.onClick; the other views are only cast and assigned. unbind nulls the
 * fields, removes the three listeners and clears target, after which any further unbind throws.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class FindPsdFragment_ViewBinding<T extends FindPsdFragment> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners; each is set
   * once, in the constructor.
   */
  private View view2131297418;

  private View view2131297300;

  private View view2131297299;

  /**
   * Must be called on the UI thread with the inflated layout as source. A missing view or a wrong
   * type throws from Utils with the quoted field name, and later fields stay unassigned.
   */
  @UiThread
  public FindPsdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.registerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_phone_number, "field 'registerPhoneNumber'", EditText.class);
    target.registerPsd = Utils.findRequiredViewAsType(source, R.id.register_psd, "field 'registerPsd'", EditText.class);
    target.sureOde = Utils.findRequiredViewAsType(source, R.id.sure_ode, "field 'sureOde'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    view2131297418 = view;
    // The listener captures target, so the view refers to the fragment until unbind removes it;
    // rapid repeat clicks are filtered out before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agreeText = Utils.findRequiredViewAsType(source, R.id.agree_text, "field 'agreeText'", TextView.class);
    target.agreeLabel = Utils.findRequiredViewAsType(source, R.id.agree_label, "field 'agreeLabel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_back, "field 'registerBack' and method 'onClick'");
    target.registerBack = Utils.castView(view, R.id.register_back, "field 'registerBack'", TextView.class);
    view2131297299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.modifyPsdBg = Utils.findRequiredViewAsType(source, R.id.modify_psd_bg, "field 'modifyPsdBg'", FrameLayout.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.registerPhoneNumber = null;
    target.registerPsd = null;
    target.sureOde = null;
    target.sendCode = null;
    target.agreeText = null;
    target.agreeLabel = null;
    target.registerBtn = null;
    target.registerBack = null;
    target.modifyPsdBg = null;
    target.pageTitle = null;

    // Listeners are removed after the fields are cleared, which drops each view's reference back
    // to the fragment.
    view2131297418.setOnClickListener(null);
    view2131297418 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131297299.setOnClickListener(null);
    view2131297299 = null;

    this.target = null;
  }
}

/*
 * Wires RegisterFragment to its layout. The constructor finds each annotated view in the inflated
 * source and assigns it to the fragment's field. It then attaches debouncing click listeners to
 * send_code, agree_label, register_btn and register_back, which forward to the fragment's onClick.
 * Those four views are also kept in this binder so unbind can detach their listeners. unbind works
 * once; afterwards the fragment's view fields are null.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  private View view2131297418;

  private View view2131296312;

  private View view2131297300;

  private View view2131297299;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.agreeBt = Utils.findRequiredViewAsType(source, R.id.agree_image, "field 'agreeBt'", ImageView.class);
    target.registerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_phone_number, "field 'registerPhoneNumber'", EditText.class);
    target.registerPsd = Utils.findRequiredViewAsType(source, R.id.register_psd, "field 'registerPsd'", EditText.class);
    target.sureOde = Utils.findRequiredViewAsType(source, R.id.sure_ode, "field 'sureOde'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    // Kept so unbind can remove this listener later.
    view2131297418 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous one has
    // been processed, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.agreeText = Utils.findRequiredViewAsType(source, R.id.agree_text, "field 'agreeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agree_label, "field 'agreeLabel' and method 'onClick'");
    target.agreeLabel = Utils.castView(view, R.id.agree_label, "field 'agreeLabel'", RelativeLayout.class);
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_back, "field 'registerBack' and method 'onClick'");
    target.registerBack = Utils.castView(view, R.id.register_back, "field 'registerBack'", TextView.class);
    view2131297299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.modifyPsdBg = Utils.findRequiredViewAsType(source, R.id.modify_psd_bg, "field 'modifyPsdBg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.agreeBt = null;
    target.registerPhoneNumber = null;
    target.registerPsd = null;
    target.sureOde = null;
    target.sendCode = null;
    target.agreeText = null;
    target.agreeLabel = null;
    target.registerBtn = null;
    target.registerBack = null;
    target.modifyPsdBg = null;

    view2131297418.setOnClickListener(null);
    view2131297418 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131297299.setOnClickListener(null);
    view2131297299 = null;

    this.target = null;
  }
}

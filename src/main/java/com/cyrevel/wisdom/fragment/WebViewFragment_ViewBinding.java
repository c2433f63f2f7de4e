/*
 * Binds the views of WebViewFragment's layout into its fields and hooks the back label's clicks to
 * onClick. The constructor fails fast through findRequired* if a view is missing or has the wrong
 * type. unbind nulls every field and clears the click listener; calling it a second time throws
 * IllegalStateException because target is already null.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class WebViewFragment_ViewBinding<T extends WebViewFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131296900;

  @UiThread
  public WebViewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.introWebview = Utils.findRequiredViewAsType(source, R.id.intro_webview, "field 'introWebview'", WebView.class);
    target.introTitle = Utils.findRequiredViewAsType(source, R.id.intro_title, "field 'introTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.intro_back, "field 'introBack' and method 'onClick'");
    target.introBack = Utils.castView(view, R.id.intro_back, "field 'introBack'", TextView.class);
    view2131296900 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding one to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.modifyPsdBg = Utils.findRequiredViewAsType(source, R.id.modify_psd_bg, "field 'modifyPsdBg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.introWebview = null;
    target.introTitle = null;
    target.introBack = null;
    target.modifyPsdBg = null;

    view2131296900.setOnClickListener(null);
    view2131296900 = null;

    this.target = null;
  }
}

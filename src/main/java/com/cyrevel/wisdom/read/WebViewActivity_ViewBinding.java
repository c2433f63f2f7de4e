/*
 * Connects WebViewActivity's annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor must run after setContentView, because every
 * lookup is required and fails when an id is missing or has another type. unbind may run only
 * once, after which target is null.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  /**
   * Held only between construction and unbind, and used as the flag that bindings are still live.
   */
  protected T target;

  @UiThread
  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is missing or of a different
    // type.
    target.lefttextArrow = Utils.findRequiredViewAsType(source, R.id.lefttext_arrow, "field 'lefttextArrow'", ImageView.class);
    target.lefttext = Utils.findRequiredViewAsType(source, R.id.lefttext, "field 'lefttext'", TextView.class);
    target.lefttextView = Utils.findRequiredViewAsType(source, R.id.lefttext_view, "field 'lefttextView'", LinearLayout.class);
    target.leftclose = Utils.findRequiredViewAsType(source, R.id.leftclose, "field 'leftclose'", TextView.class);
    target.titlename = Utils.findRequiredViewAsType(source, R.id.titlename, "field 'titlename'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.webviewProgressLoad = Utils.findRequiredViewAsType(source, R.id.webview_progress_load, "field 'webviewProgressLoad'", ProgressBar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check is how a repeated call is detected: it throws IllegalStateException instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lefttextArrow = null;
    target.lefttext = null;
    target.lefttextView = null;
    target.leftclose = null;
    target.titlename = null;
    target.webview = null;
    target.webviewProgressLoad = null;
    target.rootView = null;

    // Dropping the reference releases the activity and marks this binding as used.
    this.target = null;
  }
}

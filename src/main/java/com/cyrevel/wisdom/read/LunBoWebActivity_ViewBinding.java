/*
 * Binds LunBoWebActivity's back image and WebView by id from source and clears both on unbind. A
 * missing or mistyped view makes the constructor throw.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LunBoWebActivity_ViewBinding<T extends LunBoWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LunBoWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lunboBack = Utils.findRequiredViewAsType(source, R.id.lunbo_back, "field 'lunboBack'", ImageView.class);
    target.lunboWebview = Utils.findRequiredViewAsType(source, R.id.lunbo_webview, "field 'lunboWebview'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lunboBack = null;
    target.lunboWebview = null;

    this.target = null;
  }
}

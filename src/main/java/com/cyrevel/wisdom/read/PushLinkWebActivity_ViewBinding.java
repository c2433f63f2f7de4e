/*
 * Fills PushLinkWebActivity's ten @BindView fields with views looked up by id under a source view,
 * and clears them again on unbind. The constructor must run before the activity uses those fields;
 * ButterKnife.bind in onCreate comes before initView for this reason. Each lookup is required, so
 * a missing view or one of the wrong type fails at bind time rather than later. unbind nulls every
 * field and the target reference.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.android.percent.support.PercentFrameLayout;

public class PushLinkWebActivity_ViewBinding<T extends PushLinkWebActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public PushLinkWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lunboBack = Utils.findRequiredViewAsType(source, R.id.lunbo_back, "field 'lunboBack'", ImageView.class);
    target.titlePrecent = Utils.findRequiredViewAsType(source, R.id.title_precent, "field 'titlePrecent'", PercentFrameLayout.class);
    target.lunboWebview = Utils.findRequiredViewAsType(source, R.id.lunbo_webview, "field 'lunboWebview'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.iv_share_1, "field 'share'", ImageView.class);
    target.linShare = Utils.findRequiredViewAsType(source, R.id.lin_share, "field 'linShare'", RelativeLayout.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.img_qq, "field 'qq'", ImageView.class);
    target.qqkj = Utils.findRequiredViewAsType(source, R.id.img_qqkj, "field 'qqkj'", ImageView.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'wx'", ImageView.class);
    target.pyq = Utils.findRequiredViewAsType(source, R.id.img_pyq, "field 'pyq'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lunboBack = null;
    target.titlePrecent = null;
    target.lunboWebview = null;
    target.title = null;
    target.share = null;
    target.linShare = null;
    target.qq = null;
    target.qqkj = null;
    target.wx = null;
    target.pyq = null;

    // Dropping the reference lets the activity be released, and it makes any later unbind call
    // fail.
    this.target = null;
  }
}

/*
 * Looks up DubShareActivity's views by id under the given root, right in the constructor, and
 * stores each one in the activity's field. For six of those views it also installs a listener that
 * forwards the click to target.onClick. The six clickable views are kept a second time in private
 * fields, so unbind can still take their listeners off after it has nulled the activity's fields.
 * Construct the binding on the UI thread once the layout exists; unbind may then run once, and a
 * second call throws.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.android.percent.support.PercentFrameLayout;

/**
 * Binds DubShareActivity's ten view fields and sends clicks on six views to onClick. unbind undoes
 * both.
 */
public class DubShareActivity_ViewBinding<T extends DubShareActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how the check at the top of unbind
   * tells that the bindings are already cleared.
   */
  protected T target;

  /**
   * The same view as target.activityDubShare, held here so unbind can still reach it after the
   * activity's field is nulled; the five view fields below do the same for their views.
   */
  private View viewActivityDubShare;

  private View viewDubSharePeiyin;

  private View viewDubShareQq;

  private View viewDubShareQqkj;

  private View viewDubShareWx;

  private View viewDubSharePyq;

  /**
   * Each lookup throws an IllegalStateException naming the field when the id is absent under
   * source, or when the view found has another type. A layout change therefore fails here instead
   * of leaving a field null.
   */
  @UiThread
  public DubShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, because such a view needs both the typed field assignment
    // and a listener.
    View view;
    target.mLLScore = Utils.findRequiredViewAsType(source, R.id.score_lin, "field 'mLLScore'", LinearLayout.class);
    target.mTVScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mTVScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_dub_share, "field 'activityDubShare' and method 'onClick'");
    target.activityDubShare = Utils.castView(view, R.id.activity_dub_share, "field 'activityDubShare'", PercentFrameLayout.class);
    viewActivityDubShare = view;
    // DebouncingOnClickListener drops any click that arrives before its re-enable runnable runs on
    // the view's handler, and the flag is shared by all such listeners, so a quick double tap
    // reaches onClick once. The anonymous listener captures target, so the view keeps the activity
    // reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, which has to tell the views apart by p0's id.
        target.onClick(p0);
      }
    });
    target.dubShareText = Utils.findRequiredViewAsType(source, R.id.dub_share_text, "field 'dubShareText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dub_share_peiyin, "field 'dubSharePeiyin' and method 'onClick'");
    target.dubSharePeiyin = Utils.castView(view, R.id.dub_share_peiyin, "field 'dubSharePeiyin'", ImageView.class);
    viewDubSharePeiyin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_qq, "field 'dubShareQq' and method 'onClick'");
    target.dubShareQq = Utils.castView(view, R.id.dub_share_qq, "field 'dubShareQq'", ImageView.class);
    viewDubShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_qqkj, "field 'dubShareQqkj' and method 'onClick'");
    target.dubShareQqkj = Utils.castView(view, R.id.dub_share_qqkj, "field 'dubShareQqkj'", ImageView.class);
    viewDubShareQqkj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_wx, "field 'dubShareWx' and method 'onClick'");
    target.dubShareWx = Utils.castView(view, R.id.dub_share_wx, "field 'dubShareWx'", ImageView.class);
    viewDubShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_pyq, "field 'dubSharePyq' and method 'onClick'");
    target.dubSharePyq = Utils.castView(view, R.id.dub_share_pyq, "field 'dubSharePyq'", ImageView.class);
    viewDubSharePyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dubSharetoText = Utils.findRequiredViewAsType(source, R.id.dub_shareto_text, "field 'dubSharetoText'", TextView.class);
  }

  /**
   * Nulls the ten activity fields first, then removes the six listeners, whose closures still
   * refer to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call stops here, before it touches the view fields that the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLLScore = null;
    target.mTVScore = null;
    target.activityDubShare = null;
    target.dubShareText = null;
    target.dubSharePeiyin = null;
    target.dubShareQq = null;
    target.dubShareQqkj = null;
    target.dubShareWx = null;
    target.dubSharePyq = null;
    target.dubSharetoText = null;

    // This goes through the private copy because target.activityDubShare is already null. Each
    // setOnClickListener(null) must come before its own field is nulled.
    viewActivityDubShare.setOnClickListener(null);
    viewActivityDubShare = null;
    viewDubSharePeiyin.setOnClickListener(null);
    viewDubSharePeiyin = null;
    viewDubShareQq.setOnClickListener(null);
    viewDubShareQq = null;
    viewDubShareQqkj.setOnClickListener(null);
    viewDubShareQqkj = null;
    viewDubShareWx.setOnClickListener(null);
    viewDubShareWx = null;
    viewDubSharePyq.setOnClickListener(null);
    viewDubSharePyq = null;

    // Done last, so the null check above marks the binding as spent only after everything has been
    // released.
    this.target = null;
  }
}

/*
 * Connects NewHuiBenShareActivity to its layout. The constructor finds each view by id and stores
 * it in the activity's matching field. On the six share and close buttons it installs click
 * listeners that all call onViewClicked. It keeps those six clickable views so unbind can remove
 * their listeners and null every bound field and then the target, after which a second unbind
 * throws.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewHuiBenShareActivity_ViewBinding<T extends NewHuiBenShareActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are held here only so unbind can clear their listeners.
   */
  private View dubShareQqClickView;

  private View dubShareQqkjClickView;

  private View dubShareHuibenCircleClickView;

  private View dubShareWxClickView;

  private View dubSharePyqClickView;

  private View imgCloseClickView;

  @UiThread
  public NewHuiBenShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.bookIcon = Utils.findRequiredViewAsType(source, R.id.book_icon, "field 'bookIcon'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    // dubTime and dubRankHelp are bound as plain fields and get no listener.
    target.dubTime = Utils.findRequiredViewAsType(source, R.id.dub_time, "field 'dubTime'", TextView.class);
    target.textDubGrade = Utils.findRequiredViewAsType(source, R.id.text_dub_grade, "field 'textDubGrade'", TextView.class);
    target.reGrade = Utils.findRequiredViewAsType(source, R.id.re_grade, "field 'reGrade'", RelativeLayout.class);
    target.dubShareText = Utils.findRequiredViewAsType(source, R.id.dub_share_text, "field 'dubShareText'", EditText.class);
    // For clickable views the view is found first and then cast, so the same reference serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.dub_share_qq, "field 'dubShareQq' and method 'onViewClicked'");
    target.dubShareQq = Utils.castView(view, R.id.dub_share_qq, "field 'dubShareQq'", ImageView.class);
    dubShareQqClickView = view;
    // The debouncing listener drops repeat clicks until it re-enables itself, on top of the
    // activity's own 500 ms canClick gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_qqkj, "field 'dubShareQqkj' and method 'onViewClicked'");
    target.dubShareQqkj = Utils.castView(view, R.id.dub_share_qqkj, "field 'dubShareQqkj'", ImageView.class);
    dubShareQqkjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_huiben_circle, "field 'dubShareHuibenCircle' and method 'onViewClicked'");
    target.dubShareHuibenCircle = Utils.castView(view, R.id.dub_share_huiben_circle, "field 'dubShareHuibenCircle'", ImageView.class);
    dubShareHuibenCircleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_wx, "field 'dubShareWx' and method 'onViewClicked'");
    target.dubShareWx = Utils.castView(view, R.id.dub_share_wx, "field 'dubShareWx'", ImageView.class);
    dubShareWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_pyq, "field 'dubSharePyq' and method 'onViewClicked'");
    target.dubSharePyq = Utils.castView(view, R.id.dub_share_pyq, "field 'dubSharePyq'", ImageView.class);
    dubSharePyqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dubRankHelp = Utils.findRequiredViewAsType(source, R.id.dub_rank_help, "field 'dubRankHelp'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text1 = null;
    target.bookIcon = null;
    target.bookName = null;
    target.dubTime = null;
    target.textDubGrade = null;
    target.reGrade = null;
    target.dubShareText = null;
    target.dubShareQq = null;
    target.dubShareQqkj = null;
    target.dubShareHuibenCircle = null;
    target.dubShareWx = null;
    target.dubSharePyq = null;
    target.imgClose = null;
    target.dubRankHelp = null;

    dubShareQqClickView.setOnClickListener(null);
    dubShareQqClickView = null;
    dubShareQqkjClickView.setOnClickListener(null);
    dubShareQqkjClickView = null;
    dubShareHuibenCircleClickView.setOnClickListener(null);
    dubShareHuibenCircleClickView = null;
    dubShareWxClickView.setOnClickListener(null);
    dubShareWxClickView = null;
    dubSharePyqClickView.setOnClickListener(null);
    dubSharePyqClickView = null;
    imgCloseClickView.setOnClickListener(null);
    imgCloseClickView = null;

    // Clearing target last makes any later unbind hit the IllegalStateException above.
    this.target = null;
  }
}

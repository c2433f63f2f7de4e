/*
 * Connects ReadingWoFragment's option icons and close icon, plus four plain layout views, to the
 * target's fields. The clickable views share a debouncing listener that calls target.onClick with
 * the tapped view. Those views are also held here, so that unbind can remove their listeners after
 * nulling the fields. A second unbind throws.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;
import com.zhy.android.percent.support.PercentFrameLayout;

/**
 * Binds ReadingWoFragment's ten view fields and sends clicks on six views to onClick. unbind undoes
 * both.
 */
public class ReadingWoFragment_ViewBinding<T extends ReadingWoFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind tests it to reject a repeat call.
   */
  protected T target;

  /**
   * These fields keep the clickable views so their listeners can be removed after the target
   * fields are nulled.
   */
  private View viewWoBian;

  private View viewWoJiang;

  private View viewWoHua;

  private View viewWoYan;

  private View viewWoPai;

  private View viewReadingYuanchuangClose;

  @UiThread
  public ReadingWoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if wo_bian is missing, and castView throws if it is not an
    // ImageView, so a layout mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.wo_bian, "field 'woBian' and method 'onClick'");
    target.woBian = Utils.castView(view, R.id.wo_bian, "field 'woBian'", ImageView.class);
    viewWoBian = view;
    // Debounced, so a fast double tap on an option reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wo_jiang, "field 'woJiang' and method 'onClick'");
    target.woJiang = Utils.castView(view, R.id.wo_jiang, "field 'woJiang'", ImageView.class);
    viewWoJiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wo_hua, "field 'woHua' and method 'onClick'");
    target.woHua = Utils.castView(view, R.id.wo_hua, "field 'woHua'", ImageView.class);
    viewWoHua = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wo_yan, "field 'woYan' and method 'onClick'");
    target.woYan = Utils.castView(view, R.id.wo_yan, "field 'woYan'", ImageView.class);
    viewWoYan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wo_pai, "field 'woPai' and method 'onClick'");
    target.woPai = Utils.castView(view, R.id.wo_pai, "field 'woPai'", ImageView.class);
    viewWoPai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // woFragment, the PercentFrameLayout, the title and the edit-state image are bound without
    // listeners, so taps on them do not reach onClick.
    target.woFragment = Utils.findRequiredViewAsType(source, R.id.wo_fragment, "field 'woFragment'", FrameLayout.class);
    // The cast checks for PercentFrameLayout, so a plain FrameLayout under this id makes binding
    // throw.
    target.fragmentReadingModule = Utils.findRequiredViewAsType(source, R.id.fragment_reading_wo_module, "field 'fragmentReadingModule'", PercentFrameLayout.class);
    target.woTitle = Utils.findRequiredViewAsType(source, R.id.wo_title, "field 'woTitle'", TextView.class);
    target.editStateImage = Utils.findRequiredViewAsType(source, R.id.wo_edit_state, "field 'editStateImage'", ImageView.class);
    // The close icon goes to the same onClick as the option icons, which has to tell it apart by
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.reading_yuanchuang_close, "field 'readingYuanchuangClose' and method 'onClick'");
    target.readingYuanchuangClose = Utils.castView(view, R.id.reading_yuanchuang_close, "field 'readingYuanchuangClose'", ImageView.class);
    viewReadingYuanchuangClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first unbind ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.woBian = null;
    target.woJiang = null;
    target.woHua = null;
    target.woYan = null;
    target.woPai = null;
    target.woFragment = null;
    target.fragmentReadingModule = null;
    target.woTitle = null;
    target.editStateImage = null;
    target.readingYuanchuangClose = null;

    // The kept views are the only references still left here, since the target's fields were
    // nulled just above.
    viewWoBian.setOnClickListener(null);
    viewWoBian = null;
    viewWoJiang.setOnClickListener(null);
    viewWoJiang = null;
    viewWoHua.setOnClickListener(null);
    viewWoHua = null;
    viewWoYan.setOnClickListener(null);
    viewWoYan = null;
    viewWoPai.setOnClickListener(null);
    viewWoPai = null;
    viewReadingYuanchuangClose.setOnClickListener(null);
    viewReadingYuanchuangClose = null;

    // Marks the binding as spent for the null check at the top of unbind.
    this.target = null;
  }
}

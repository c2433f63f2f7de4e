/*
 * Looks up the fragment's views under a given root, stores them in the fragment's fields and
 * routes clicks on seven of them to the fragment's one onClick, which receives the clicked view.
 * The constructor runs first, on the UI thread. unbind then reverses it once: it nulls the
 * fragment's fields, detaches the listeners through private copies of the clickable views, and
 * clears target last.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;
import com.zhy.android.percent.support.PercentFrameLayout;

/**
 * Binds ReadingYuanChuangFragment's eight view fields and sends clicks on seven views to onClick.
 * unbind undoes both.
 */
public class ReadingYuanChuangFragment_ViewBinding<T extends ReadingYuanChuangFragment> implements Unbinder {
  /**
   * The bound fragment; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * A separate reference to the save view, so unbind can still remove its listener after the
   * fragment's field is nulled; the six fields below serve the same role.
   */
  private View viewReadingBtnSave;

  private View viewReadingBian;

  private View viewReadingJiang;

  private View viewReadingHua;

  private View viewReadingYan;

  private View viewReadingPai;

  private View viewReadingYuanchuangClose;

  @UiThread
  public ReadingYuanChuangFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source, and the quoted text names the field and
    // method in the error message. If a later lookup throws, the views bound before it keep their
    // fields and listeners.
    view = Utils.findRequiredView(source, R.id.reading_btn_save, "field 'readingBtnSave' and method 'onClick'");
    // Casting the same view to Button fails, naming the field, if the layout gives this id another
    // type.
    target.readingBtnSave = Utils.castView(view, R.id.reading_btn_save, "field 'readingBtnSave'", Button.class);
    viewReadingBtnSave = view;
    // After it accepts a click, the debouncing listener drops further clicks until the re-enable
    // task it posts has run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick, so the fragment must tell the views apart by
        // the view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reading_bian, "field 'readingBian' and method 'onClick'");
    target.readingBian = Utils.castView(view, R.id.reading_bian, "field 'readingBian'", ImageView.class);
    viewReadingBian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reading_jiang, "field 'readingJiang' and method 'onClick'");
    target.readingJiang = Utils.castView(view, R.id.reading_jiang, "field 'readingJiang'", ImageView.class);
    viewReadingJiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reading_hua, "field 'readingHua' and method 'onClick'");
    target.readingHua = Utils.castView(view, R.id.reading_hua, "field 'readingHua'", ImageView.class);
    viewReadingHua = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reading_yan, "field 'readingYan' and method 'onClick'");
    target.readingYan = Utils.castView(view, R.id.reading_yan, "field 'readingYan'", ImageView.class);
    viewReadingYan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reading_pai, "field 'readingPai' and method 'onClick'");
    target.readingPai = Utils.castView(view, R.id.reading_pai, "field 'readingPai'", ImageView.class);
    viewReadingPai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reading_yuanchuang_close, "field 'readingYuanchuangClose' and method 'onClick'");
    target.readingYuanchuangClose = Utils.castView(view, R.id.reading_yuanchuang_close, "field 'readingYuanchuangClose'", ImageView.class);
    viewReadingYuanchuangClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no click handler, so one call both finds and casts it and no private copy is
    // kept for unbind.
    target.fragmentReadingModule = Utils.findRequiredViewAsType(source, R.id.fragment_reading_module, "field 'fragmentReadingModule'", PercentFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.readingBtnSave = null;
    target.readingBian = null;
    target.readingJiang = null;
    target.readingHua = null;
    target.readingYan = null;
    target.readingPai = null;
    target.readingYuanchuangClose = null;
    target.fragmentReadingModule = null;

    // The listeners are cleared through the private copies because the fragment's fields were
    // nulled just above. Dropping the anonymous listeners also drops their hold on the fragment.
    viewReadingBtnSave.setOnClickListener(null);
    viewReadingBtnSave = null;
    viewReadingBian.setOnClickListener(null);
    viewReadingBian = null;
    viewReadingJiang.setOnClickListener(null);
    viewReadingJiang = null;
    viewReadingHua.setOnClickListener(null);
    viewReadingHua = null;
    viewReadingYan.setOnClickListener(null);
    viewReadingYan = null;
    viewReadingPai.setOnClickListener(null);
    viewReadingPai = null;
    viewReadingYuanchuangClose.setOnClickListener(null);
    viewReadingYuanchuangClose = null;

    this.target = null;
  }
}

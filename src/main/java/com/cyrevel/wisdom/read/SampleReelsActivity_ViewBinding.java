/*
 * Binds SampleReelsActivity's views in the constructor: each id is looked up under the root and
 * cast to its declared type. The seven clickable images also get a debounced listener that
 * forwards to target.onClick, and a private copy that unbind uses to detach it. The remaining five
 * views are plain field assignments. The binding is used in two steps, construct then unbind, and
 * unbind works only once.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * Binds SampleReelsActivity's twelve view fields and sends clicks on seven views to onClick. unbind
 * undoes both.
 */
public class SampleReelsActivity_ViewBinding<T extends SampleReelsActivity> implements Unbinder {
  /**
   * The activity that receives views and clicks; unbind sets it to null and treats a null as
   * already cleared.
   */
  protected T target;

  /**
   * The first of seven private copies of clickable views. They exist only so unbind can remove
   * listeners after the target fields are nulled.
   */
  private View viewSampleJiang;

  private View viewSampleHua;

  private View viewSampleYan;

  private View viewSamplePai;

  private View viewSamplePeiyin;

  private View viewReadingSampleClose;

  private View viewSampleBian;

  /**
   * Called on the UI thread with the inflated root. Any absent id, or a view of another class than
   * the field's, throws an IllegalStateException that names the field.
   */
  @UiThread
  public SampleReelsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The fragment container is only stored, and gets no listener.
    target.sampleFragment = Utils.findRequiredViewAsType(source, R.id.sample_fragment, "field 'sampleFragment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.sample_jiang, "field 'sampleJiang' and method 'onClick'");
    target.sampleJiang = Utils.castView(view, R.id.sample_jiang, "field 'sampleJiang'", ImageView.class);
    viewSampleJiang = view;
    // A debounced listener: while one debounced click is pending re-enable, any further click from
    // any such listener is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The seven clickable views share onClick and are told apart there by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sample_hua, "field 'sampleHua' and method 'onClick'");
    target.sampleHua = Utils.castView(view, R.id.sample_hua, "field 'sampleHua'", ImageView.class);
    viewSampleHua = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sample_yan, "field 'sampleYan' and method 'onClick'");
    target.sampleYan = Utils.castView(view, R.id.sample_yan, "field 'sampleYan'", ImageView.class);
    viewSampleYan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sample_pai, "field 'samplePai' and method 'onClick'");
    target.samplePai = Utils.castView(view, R.id.sample_pai, "field 'samplePai'", ImageView.class);
    viewSamplePai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sample_peiyin, "field 'samplePeiyin' and method 'onClick'");
    target.samplePeiyin = Utils.castView(view, R.id.sample_peiyin, "field 'samplePeiyin'", ImageView.class);
    viewSamplePeiyin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound without a listener; moduler_list is cast to PercentLinearLayout,
    // so the layout must declare that class.
    target.sampleTitle = Utils.findRequiredViewAsType(source, R.id.sample_title, "field 'sampleTitle'", TextView.class);
    target.modulerList = Utils.findRequiredViewAsType(source, R.id.moduler_list, "field 'modulerList'", PercentLinearLayout.class);
    // The close image goes through the same onClick path as the five sample images above.
    view = Utils.findRequiredView(source, R.id.reading_sample_close, "field 'readingSampleClose' and method 'onClick'");
    target.readingSampleClose = Utils.castView(view, R.id.reading_sample_close, "field 'readingSampleClose'", ImageView.class);
    viewReadingSampleClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The module container is a PercentFrameLayout, and changing its class in the layout makes
    // this cast throw.
    target.fragmentReadingSampleModule = Utils.findRequiredViewAsType(source, R.id.fragment_reading_sample_module, "field 'fragmentReadingSampleModule'", PercentFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.sample_bian, "field 'sampleBian' and method 'onClick'");
    target.sampleBian = Utils.castView(view, R.id.sample_bian, "field 'sampleBian'", ImageView.class);
    viewSampleBian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name editStateImage differs from its id edit_state, so a rename must update both
    // the id here and the layout.
    target.editStateImage = Utils.findRequiredViewAsType(source, R.id.edit_state, "field 'editStateImage'", ImageView.class);
  }

  /**
   * Clears the twelve target fields, then detaches the seven listeners, so neither the activity
   * nor the views keep the other alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call throws instead of running on with a null target and nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sampleFragment = null;
    target.sampleJiang = null;
    target.sampleHua = null;
    target.sampleYan = null;
    target.samplePai = null;
    target.samplePeiyin = null;
    target.sampleTitle = null;
    target.modulerList = null;
    target.readingSampleClose = null;
    target.fragmentReadingSampleModule = null;
    target.sampleBian = null;
    target.editStateImage = null;

    // These lines read the private copies, because the matching target fields were nulled a few
    // lines up; each listener is removed before its copy is nulled.
    viewSampleJiang.setOnClickListener(null);
    viewSampleJiang = null;
    viewSampleHua.setOnClickListener(null);
    viewSampleHua = null;
    viewSampleYan.setOnClickListener(null);
    viewSampleYan = null;
    viewSamplePai.setOnClickListener(null);
    viewSamplePai = null;
    viewSamplePeiyin.setOnClickListener(null);
    viewSamplePeiyin = null;
    viewReadingSampleClose.setOnClickListener(null);
    viewReadingSampleClose = null;
    viewSampleBian.setOnClickListener(null);
    viewSampleBian = null;

    // Left for last, so the guard only trips once everything above has been released.
    this.target = null;
  }
}

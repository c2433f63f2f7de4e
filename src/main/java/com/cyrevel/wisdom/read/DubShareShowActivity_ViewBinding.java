/*
 * Connects a DubShareShowActivity to the views of its inflated layout. The constructor looks up
 * each required view by resource id in the source view, stores it in the activity's fields, and
 * attaches debounced click listeners that all forward to the activity's single onViewClicked
 * handler. The clickable views are also kept in this object's own fields so unbind can later
 * detach their listeners. unbind may be called only once after binding; it clears both the
 * activity's view fields and those listeners.
 */
package com.cyrevel.wisdom.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetix.widght.BoLangView;
import com.cyrevel.wisdom.R;

public class DubShareShowActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private DubShareShowActivity target;

  /**
   * This field and the six view fields below hold each view that received a click listener, so
   * unbind can still reach them after the activity's own fields have been nulled.
   */
  private View viewDubShareHuibenCircle;

  private View viewDubSharePyq;

  private View viewDubShareQq;

  private View viewDubShareQqkj;

  private View viewDubShareWx;

  private View viewKnow;

  private View viewLinLoad;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, and the
   * quoted description names the field and method in that error. target is final because the
   * anonymous listeners capture it.
   */
  public DubShareShowActivity_ViewBinding(final DubShareShowActivity target, View source) {
    this.target = target;

    View view;
    target.imgBottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'imgBottom'", ImageView.class);
    target.bolang = Utils.findRequiredViewAsType(source, R.id.bolang, "field 'bolang'", BoLangView.class);
    target.reLoading = Utils.findRequiredViewAsType(source, R.id.re_loading, "field 'reLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.dub_share_qq, "field 'dubShareQq' and method 'onViewClicked'");
    target.dubShareQq = Utils.castView(view, R.id.dub_share_qq, "field 'dubShareQq'", ImageView.class);
    viewDubShareQq = view;
    // All seven clickable views call the same onViewClicked, so the activity has to tell them
    // apart by the view it receives, for example by its id. The debouncing listener drops rapid
    // repeated clicks instead of handling each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_qqkj, "field 'dubShareQqkj' and method 'onViewClicked'");
    target.dubShareQqkj = Utils.castView(view, R.id.dub_share_qqkj, "field 'dubShareQqkj'", ImageView.class);
    viewDubShareQqkj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_huiben_circle, "field 'dubShareHuibenCircle' and method 'onViewClicked'");
    target.dubShareHuibenCircle = Utils.castView(view, R.id.dub_share_huiben_circle, "field 'dubShareHuibenCircle'", ImageView.class);
    viewDubShareHuibenCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_wx, "field 'dubShareWx' and method 'onViewClicked'");
    target.dubShareWx = Utils.castView(view, R.id.dub_share_wx, "field 'dubShareWx'", ImageView.class);
    viewDubShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_share_pyq, "field 'dubSharePyq' and method 'onViewClicked'");
    target.dubSharePyq = Utils.castView(view, R.id.dub_share_pyq, "field 'dubSharePyq'", ImageView.class);
    viewDubSharePyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linShare = Utils.findRequiredViewAsType(source, R.id.lin_share, "field 'linShare'", LinearLayout.class);
    // lin_load is the only clickable view cast to LinearLayout; the other clickable views are cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.lin_load, "field 'linLoad' and method 'onViewClicked'");
    target.linLoad = Utils.castView(view, R.id.lin_load, "field 'linLoad'", LinearLayout.class);
    viewLinLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dubRankHelp = Utils.findRequiredViewAsType(source, R.id.dub_rank_help, "field 'dubRankHelp'", RelativeLayout.class);
    target.textDialog = Utils.findRequiredViewAsType(source, R.id.text_dialog, "field 'textDialog'", TextView.class);
    target.reFabu = Utils.findRequiredViewAsType(source, R.id.re_fabu, "field 'reFabu'", RelativeLayout.class);
    target.reSave = Utils.findRequiredViewAsType(source, R.id.re_save, "field 'reSave'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.know, "field 'know' and method 'onViewClicked'");
    target.know = Utils.castView(view, R.id.know, "field 'know'", ImageView.class);
    viewKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local before being cleared, so the check and the clearing act on
    // one reference; a repeated call finds null and throws.
    DubShareShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.imgBottom = null;
    target.bolang = null;
    target.reLoading = null;
    target.dubShareQq = null;
    target.dubShareQqkj = null;
    target.dubShareHuibenCircle = null;
    target.dubShareWx = null;
    target.dubSharePyq = null;
    target.linShare = null;
    target.linLoad = null;
    target.dubRankHelp = null;
    target.textDialog = null;
    target.reFabu = null;
    target.reSave = null;
    target.know = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;

    // Removing the listeners cuts the path from each view back to the activity through the
    // captured target, so a view that outlives the activity does not keep it reachable.
    viewDubShareQq.setOnClickListener(null);
    viewDubShareQq = null;
    viewDubShareQqkj.setOnClickListener(null);
    viewDubShareQqkj = null;
    viewDubShareHuibenCircle.setOnClickListener(null);
    viewDubShareHuibenCircle = null;
    viewDubShareWx.setOnClickListener(null);
    viewDubShareWx = null;
    viewDubSharePyq.setOnClickListener(null);
    viewDubSharePyq = null;
    viewLinLoad.setOnClickListener(null);
    viewLinLoad = null;
    viewKnow.setOnClickListener(null);
    viewKnow = null;
  }
}

/*
 * Binds TextActivity's seven fields, the two EditTexts and the linShow container among them, and
 * routes clicks on back, save, delete and share to onViewClicked through debouncing listeners. The
 * four clickable views are kept privately so unbind can remove their listeners after clearing the
 * activity's fields. A second unbind throws IllegalStateException.
 */
package com.zenvetix.activity.yuanchuang;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TextActivity_ViewBinding implements Unbinder {
  private TextActivity target;

  private View viewBack;

  private View viewImgSave;

  private View viewImgDelete;

  private View viewImgShare;

  public TextActivity_ViewBinding(final TextActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is fetched once, cast for the field, then given the listener and
    // remembered for unbind.
    view = Utils.findRequiredView(source, 2131296426, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, 2131296426, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297106, "field 'imgSave' and method 'onViewClicked'");
    target.imgSave = Utils.castView(view, 2131297106, "field 'imgSave'", ImageView.class);
    viewImgSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two edit fields are only looked up and get no listeners, so unbind only nulls them.
    target.editTitle = Utils.findRequiredViewAsType(source, 2131296842, "field 'editTitle'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, 2131296832, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, 2131297061, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, 2131297061, "field 'imgDelete'", ImageView.class);
    viewImgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297113, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, 2131297113, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // TextActivity.initData sets linShow's visibility right after bind, so this lookup must
    // succeed or initData would have nothing to toggle.
    target.linShow = Utils.findRequiredViewAsType(source, 2131297287, "field 'linShow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TextActivity target = this.target;
    // Blocks a second unbind, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.imgSave = null;
    target.editTitle = null;
    target.editContent = null;
    target.imgDelete = null;
    target.imgShare = null;
    target.linShow = null;

    // Listeners go through the private copies, because the activity's fields were nulled above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewImgSave.setOnClickListener(null);
    viewImgSave = null;
    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
  }
}

/*
 * Connects the fields of NewSearchActivity to views looked up in a source view, and sends clicks
 * on the back button to the activity's onClick through a debouncing listener. unbind sets every
 * field it bound back to null and removes the click listener. It works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.zenvetix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.TagLayout;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.read.R;

public class NewSearchActivity_ViewBinding<T extends NewSearchActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and the guard uses that to detect a repeated call.
   */
  protected T target;

  /**
   * The back button is kept here so unbind can remove its click listener.
   */
  private View searchBackView;

  @UiThread
  public NewSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.searchThemeBackground1 = Utils.findRequiredViewAsType(source, R.id.search_theme_background1, "field 'searchThemeBackground1'", SimpleDraweeView.class);
    target.searchThemeBackground = Utils.findRequiredViewAsType(source, R.id.search_theme_background, "field 'searchThemeBackground'", ImageView.class);
    target.searchFore = Utils.findRequiredViewAsType(source, R.id.search_fore, "field 'searchFore'", ImageView.class);
    target.themeBee1 = Utils.findRequiredViewAsType(source, R.id.theme_bee1, "field 'themeBee1'", ImageView.class);
    target.searchHotRecycleView = Utils.findRequiredViewAsType(source, R.id.search_hot_recycleview, "field 'searchHotRecycleView'", PullRefreshRecyclerView.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    View view;
    // The back button is looked up once as a plain View, and that reference serves both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.search_back, "field 'searchBack' and method 'onClick'");
    target.searchBack = Utils.castView(view, R.id.search_back, "field 'searchBack'", ImageView.class);
    searchBackView = view;
    // The debouncing listener ignores rapid repeat taps before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.searchInputImage = Utils.findRequiredViewAsType(source, R.id.search_input_image, "field 'searchInputImage'", ImageView.class);
    target.searchInputEdit = Utils.findRequiredViewAsType(source, R.id.search_input_edit, "field 'searchInputEdit'", EditText.class);
    target.activitySearch = Utils.findRequiredViewAsType(source, R.id.activity_search, "field 'activitySearch'", AutoFrameLayout.class);
    target.searchTagLayout = Utils.findRequiredViewAsType(source, R.id.search_tag_Layout, "field 'searchTagLayout'", TagLayout.class);
    target.searchRecycleView = Utils.findRequiredViewAsType(source, R.id.search_recycle_view, "field 'searchRecycleView'", PullRefreshRecyclerView.class);
}

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchThemeBackground1 = null;
    target.searchThemeBackground = null;
    target.searchFore = null;
    target.themeBee1 = null;
    target.searchHotRecycleView = null;
    target.searchIcon = null;
    target.searchBack = null;
    target.searchInputImage = null;
    target.searchInputEdit = null;
    target.activitySearch = null;
    target.searchTagLayout = null;
    target.searchRecycleView = null;

    // Removing the listener drops its reference to the activity, which could otherwise outlive the
    // unbind.
    searchBackView.setOnClickListener(null);
    searchBackView = null;

    this.target = null;
  }
}

/*
 * Binds the fifteen view fields of a PictureBookGirdActivity to views under a source view by
 * resource id and clears them on unbind. Each lookup checks that the view exists and has the
 * field's class, so any layout used with this binding must hold all fifteen ids or construction
 * fails with an exception. unbind may run only once, since it clears its target reference first.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.RecycleEmptyView;

public class PictureBookGirdActivity_ViewBinding<T extends PictureBookGirdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PictureBookGirdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.themeBackground = Utils.findRequiredViewAsType(source, R.id.theme_background, "field 'themeBackground'", ImageView.class);
    target.themeMiddleLayer = Utils.findRequiredViewAsType(source, R.id.theme_middle_layer, "field 'themeMiddleLayer'", ImageView.class);
    target.themePerspective = Utils.findRequiredViewAsType(source, R.id.theme_perspective, "field 'themePerspective'", ImageView.class);
    target.themeBee1 = Utils.findRequiredViewAsType(source, R.id.theme_bee1, "field 'themeBee1'", ImageView.class);
    target.themeBee2 = Utils.findRequiredViewAsType(source, R.id.theme_bee2, "field 'themeBee2'", ImageView.class);
    target.themeFlower = Utils.findRequiredViewAsType(source, R.id.theme_flower, "field 'themeFlower'", ImageView.class);
    target.themeRabbit = Utils.findRequiredViewAsType(source, R.id.theme_rabbit, "field 'themeRabbit'", ImageView.class);
    target.themeSquirrel = Utils.findRequiredViewAsType(source, R.id.theme_squirrel, "field 'themeSquirrel'", ImageView.class);
    target.themeBack = Utils.findRequiredViewAsType(source, R.id.theme_back, "field 'themeBack'", ImageView.class);
    target.themeTitle = Utils.findRequiredViewAsType(source, R.id.theme_title, "field 'themeTitle'", ImageView.class);
    // recycleView must be the PullRefreshRecyclerView wrapper; the activity reaches the inner list
    // through getRefreshableView, not through this id.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", PullRefreshRecyclerView.class);
    target.classifyContent = Utils.findRequiredViewAsType(source, R.id.classify_content, "field 'classifyContent'", TextView.class);
    target.ageGroupContent = Utils.findRequiredViewAsType(source, R.id.age_group_content, "field 'ageGroupContent'", TextView.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    // emptyView is looked up apart from the list; the activity attaches it to the inner list as
    // that list's empty view.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycle_empty_view, "field 'emptyView'", RecycleEmptyView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Taking the target into a local and clearing this.target first makes a repeated unbind throw
    // instead of nulling the fields twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so any code that touches them
    // after unbind finds no views.
    target.themeBackground = null;
    target.themeMiddleLayer = null;
    target.themePerspective = null;
    target.themeBee1 = null;
    target.themeBee2 = null;
    target.themeFlower = null;
    target.themeRabbit = null;
    target.themeSquirrel = null;
    target.themeBack = null;
    target.themeTitle = null;
    target.recycleView = null;
    target.classifyContent = null;
    target.ageGroupContent = null;
    target.fragment = null;
    target.emptyView = null;
  }
}

/*
 * Fills the view fields of a HomeActivity from the views under a source view, and empties them
 * again on unbind. The constructor looks up each field by its resource id and casts it to the
 * declared type. A layout that lacks any of these ids, or holds a view of another class under one,
 * stops construction with an exception. The binding keeps its target reference for unbind and
 * clears it first, so a second call throws.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a description that appears in the exception message when the view is
    // absent or has the wrong type.
    target.themeBackground = Utils.findRequiredViewAsType(source, R.id.theme_background, "field 'themeBackground'", ImageView.class);
    target.themeTopLayer = Utils.findRequiredViewAsType(source, R.id.theme_top_layer, "field 'themeTopLayer'", SimpleDraweeView.class);
    target.themeLeftLayer = Utils.findRequiredViewAsType(source, R.id.theme_left_layer, "field 'themeLeftLayer'", ImageView.class);
    target.homeLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'homeLogo'", SimpleDraweeView.class);
    target.homeSearch = Utils.findRequiredViewAsType(source, R.id.search_logo, "field 'homeSearch'", ImageView.class);
    target.homeUserLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'homeUserLogo'", SimpleDraweeView.class);
    target.homeLu = Utils.findRequiredViewAsType(source, R.id.lu, "field 'homeLu'", ImageView.class);
    target.homeDuoZai = Utils.findRequiredViewAsType(source, R.id.duozai, "field 'homeDuoZai'", ImageView.class);
    target.homeZumuniao = Utils.findRequiredViewAsType(source, R.id.zumuniao, "field 'homeZumuniao'", ImageView.class);
    target.homeLaoshu = Utils.findRequiredViewAsType(source, R.id.laoshu, "field 'homeLaoshu'", ImageView.class);
    target.huibenCircle = Utils.findRequiredViewAsType(source, R.id.huiben_circle, "field 'huibenCircle'", ImageView.class);
    target.huibenYuanchaun = Utils.findRequiredViewAsType(source, R.id.huiben_yuanchaun, "field 'huibenYuanchaun'", ImageView.class);
    target.huibenSchool = Utils.findRequiredViewAsType(source, R.id.huiben_school, "field 'huibenSchool'", ImageView.class);
    target.huibenChinese = Utils.findRequiredViewAsType(source, R.id.huiben_chinese, "field 'huibenChinese'", ImageView.class);
    target.huibenEnglish = Utils.findRequiredViewAsType(source, R.id.huiben_english, "field 'huibenEnglish'", ImageView.class);
    // The view under home_fragment must be a FrameLayout, otherwise the type check fails here.
    target.homeFragment = Utils.findRequiredViewAsType(source, R.id.home_fragment, "field 'homeFragment'", FrameLayout.class);
    target.bookshelf = Utils.findRequiredViewAsType(source, R.id.bookshelf, "field 'bookshelf'", ImageView.class);
    target.playBgmImage = Utils.findRequiredViewAsType(source, R.id.play_bgm, "field 'playBgmImage'", ImageView.class);
    // mSIVRedPacked must be a ScaleImageView; a plain ImageView under red_packed would fail this
    // check.
    target.mSIVRedPacked = Utils.findRequiredViewAsType(source, R.id.red_packed, "field 'mSIVRedPacked'", ScaleImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copying the field to a local lets the binding drop its own reference before the target's
    // fields are nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field the constructor set releases the views while the target object lives on,
    // so these fields read null after unbind.
    target.themeBackground = null;
    target.themeTopLayer = null;
    target.themeLeftLayer = null;
    target.homeLogo = null;
    target.homeSearch = null;
    target.homeUserLogo = null;
    target.homeLu = null;
    target.homeDuoZai = null;
    target.homeZumuniao = null;
    target.homeLaoshu = null;
    target.huibenCircle = null;
    target.huibenYuanchaun = null;
    target.huibenSchool = null;
    target.huibenChinese = null;
    target.huibenEnglish = null;
    target.homeFragment = null;
    target.bookshelf = null;
    target.playBgmImage = null;
    target.mSIVRedPacked = null;
  }
}

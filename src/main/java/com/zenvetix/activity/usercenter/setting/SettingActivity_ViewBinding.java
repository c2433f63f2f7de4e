/*
 * Connects SettingActivity's layout to its fields and click handler: the constructor finds each
 * view by id, checks its type, stores it in the activity, and for twelve views installs a
 * DebouncingOnClickListener that forwards to onViewClicked. ButterKnife.bind in SettingActivity's
 * onCreate is what constructs this binding. unbind undoes it once: it clears the activity's view
 * fields, removes the listeners and drops its own references.
 */
package com.zenvetix.activity.usercenter.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetix.widght.HelpEyeView;
import com.zenvetix.widght.SwitchButton;
import com.cyrevel.wisdom.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private SettingActivity target;

  /**
   * Each view reference that follows is kept only so unbind can remove its click listener.
   */
  private View viewImgDeleteCache;

  private View viewShareApp;

  private View viewAboutUs;

  private View viewQuestionFeedback;

  private View viewAppScore;

  private View viewUserImter;

  private View viewModifyMobile;

  private View viewModifyPsd;

  private View viewExitLogin;

  private View viewBack;

  /**
   * privacy_policy and check_update have no field in the activity, so these references are their
   * only hold in this class.
   */
  private View viewPrivacyPolicy;

  private View viewCheckUpdate;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has another type.
    target.bgBottom = Utils.findRequiredViewAsType(source, R.id.bg_bottom, "field 'bgBottom'", ImageView.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
    // Views that have both a field and a click handler are found once, cast for the field, then
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_delete_cache, "field 'imgDeleteCache' and method 'onViewClicked'");
    target.imgDeleteCache = Utils.castView(view, R.id.img_delete_cache, "field 'imgDeleteCache'", ImageView.class);
    viewImgDeleteCache = view;
    // The debouncing listener passes only the first of rapid repeated clicks to onViewClicked,
    // which decides by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.lin2 = Utils.findRequiredViewAsType(source, R.id.lin2, "field 'lin2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.share_app, "field 'shareApp' and method 'onViewClicked'");
    target.shareApp = Utils.castView(view, R.id.share_app, "field 'shareApp'", RelativeLayout.class);
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onViewClicked'");
    target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", RelativeLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_feedback, "field 'questionFeedback' and method 'onViewClicked'");
    target.questionFeedback = Utils.castView(view, R.id.question_feedback, "field 'questionFeedback'", RelativeLayout.class);
    viewQuestionFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_score, "field 'appScore' and method 'onViewClicked'");
    target.appScore = Utils.castView(view, R.id.app_score, "field 'appScore'", RelativeLayout.class);
    viewAppScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_imter, "field 'userImter' and method 'onViewClicked'");
    target.userImter = Utils.castView(view, R.id.user_imter, "field 'userImter'", RelativeLayout.class);
    viewUserImter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lin3 = Utils.findRequiredViewAsType(source, R.id.lin3, "field 'lin3'", RelativeLayout.class);
    target.mobilePhone = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhone'", TextView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.modify_mobile, "field 'modifyMobile' and method 'onViewClicked'");
    target.modifyMobile = Utils.castView(view, R.id.modify_mobile, "field 'modifyMobile'", RelativeLayout.class);
    viewModifyMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_psd, "field 'modifyPsd' and method 'onViewClicked'");
    target.modifyPsd = Utils.castView(view, R.id.modify_psd, "field 'modifyPsd'", RelativeLayout.class);
    viewModifyPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lin4 = Utils.findRequiredViewAsType(source, R.id.lin4, "field 'lin4'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.exit_login, "field 'exitLogin' and method 'onViewClicked'");
    target.exitLogin = Utils.castView(view, R.id.exit_login, "field 'exitLogin'", RelativeLayout.class);
    viewExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.helpEye = Utils.findRequiredViewAsType(source, R.id.helpEye, "field 'helpEye'", HelpEyeView.class);
    target.switchBgm = Utils.findRequiredViewAsType(source, R.id.switch_bgm, "field 'switchBgm'", SwitchButton.class);
    // Bound as a field only; its click listener is set in SettingActivity.onCreate and is not
    // removed here.
    target.cancelAccount = Utils.findRequiredViewAsType(source, R.id.cancel_account, "field 'cancelAccount'", RelativeLayout.class);
    // Listener only, with no activity field.
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onViewClicked'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'onViewClicked'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Must be called at most once; the second call finds target null and throws.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a second call fails at the check above.
    this.target = null;

    target.bgBottom = null;
    target.lin1 = null;
    target.imgDeleteCache = null;
    target.cacheSize = null;
    target.lin2 = null;
    target.shareApp = null;
    target.aboutUs = null;
    target.questionFeedback = null;
    target.appScore = null;
    target.userImter = null;
    target.lin3 = null;
    target.mobilePhone = null;
    target.imgNext = null;
    target.modifyMobile = null;
    target.modifyPsd = null;
    target.lin4 = null;
    target.exitLogin = null;
    target.back = null;
    target.helpEye = null;
    target.switchBgm = null;
    target.cancelAccount = null;

    // Removing the listeners stops clicks on views that are still alive from reaching the released
    // activity.
    viewImgDeleteCache.setOnClickListener(null);
    viewImgDeleteCache = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewQuestionFeedback.setOnClickListener(null);
    viewQuestionFeedback = null;
    viewAppScore.setOnClickListener(null);
    viewAppScore = null;
    viewUserImter.setOnClickListener(null);
    viewUserImter = null;
    viewModifyMobile.setOnClickListener(null);
    viewModifyMobile = null;
    viewModifyPsd.setOnClickListener(null);
    viewModifyPsd = null;
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
  }
}

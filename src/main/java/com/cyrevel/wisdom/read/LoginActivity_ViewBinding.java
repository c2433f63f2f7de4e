/*
 * Binds the login screen's views onto fields of a LoginActivity (or subclass) and later clears
 * them. The constructor looks up each view by id within source and assigns it to the matching
 * target field. unbind releases all those references and then forgets the target, so it may be
 * called only once per binding instance.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.widget.SizeChangeView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread once source holds all nineteen ids. Every lookup is required: if an
   * id is absent from source or the found view is not of the given class, ButterKnife throws and
   * names the field from the quoted description string.
   */
  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSIVClearUserAccount = Utils.findRequiredViewAsType(source, R.id.siv_bt_clear_user_info, "field 'mSIVClearUserAccount'", ScaleImageView.class);
    target.mSIVClearUserPwd = Utils.findRequiredViewAsType(source, R.id.siv_bt_clear_user_pwd, "field 'mSIVClearUserPwd'", ScaleImageView.class);
    target.loginDuozai = Utils.findRequiredViewAsType(source, R.id.login_duozai, "field 'loginDuozai'", ImageView.class);
    target.loginYue = Utils.findRequiredViewAsType(source, R.id.login_yue, "field 'loginYue'", ImageView.class);
    target.mETUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mETUsername'", EditText.class);
    target.mETPassword = Utils.findRequiredViewAsType(source, R.id.login_psd, "field 'mETPassword'", EditText.class);
    target.loginTick = Utils.findRequiredViewAsType(source, R.id.login_tick, "field 'loginTick'", ImageView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.loginRegister = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'loginRegister'", TextView.class);
    target.loginForget = Utils.findRequiredViewAsType(source, R.id.login_forget, "field 'loginForget'", TextView.class);
    target.loginQq = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'loginQq'", ImageView.class);
    target.loginWx = Utils.findRequiredViewAsType(source, R.id.login_wx, "field 'loginWx'", ImageView.class);
    target.frameLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'frameLogin'", LinearLayout.class);
    target.loginFrame = Utils.findRequiredViewAsType(source, R.id.login_frame, "field 'loginFrame'", FrameLayout.class);
    target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.fresh_view, "field 'recycleEmptyView'", RecycleEmptyView.class);
    target.sizeChangeView = Utils.findRequiredViewAsType(source, R.id.size_change_view, "field 'sizeChangeView'", SizeChangeView.class);
    target.mTVCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTVCompany'", TextView.class);
    target.mSIVSelectAccount = Utils.findRequiredViewAsType(source, R.id.siv_bt_select_account, "field 'mSIVSelectAccount'", ScaleImageView.class);
    target.mRLUserAccount = Utils.findRequiredViewAsType(source, R.id.rel_user_name, "field 'mRLUserAccount'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each view field stops the activity from holding views after teardown, so any later
    // read of these fields yields null.
    target.mSIVClearUserAccount = null;
    target.mSIVClearUserPwd = null;
    target.loginDuozai = null;
    target.loginYue = null;
    target.mETUsername = null;
    target.mETPassword = null;
    target.loginTick = null;
    target.loginBtn = null;
    target.loginRegister = null;
    target.loginForget = null;
    target.loginQq = null;
    target.loginWx = null;
    target.frameLogin = null;
    target.loginFrame = null;
    target.recycleEmptyView = null;
    target.sizeChangeView = null;
    target.mTVCompany = null;
    target.mSIVSelectAccount = null;
    target.mRLUserAccount = null;

    // Dropped last, after the fields are nulled, so the check above fails on any later call.
    this.target = null;
  }
}

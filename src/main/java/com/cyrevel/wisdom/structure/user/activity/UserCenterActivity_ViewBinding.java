/*
 * Connects thirty-nine view fields of UserCenterActivity to views found under a root view, then
 * releases them. The constructor fills each field by id with a typed lookup; the quoted field name
 * is used in the error raised when an id is missing or the view has the wrong class. unbind nulls
 * the same thirty-nine fields and then the target, so after unbinding the activity holds no views
 * from this layout. Any field added to or removed from the activity's bindings must change in both
 * methods so they stay paired.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.widget.Histogram2View;
import com.lornevik.widget.PieView2;
import com.lornevik.widget.SelfMenuImgView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.widget.LeverProgressBar;

/**
 * Because T is bounded by UserCenterActivity, subclasses of the activity can be bound with target
 * typed as the subclass.
 */
public class UserCenterActivity_ViewBinding<T extends UserCenterActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled only by unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Annotated for the UI thread, since it reads views from the hierarchy.
   */
  @UiThread
  public UserCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to be a TextView; otherwise
    // construction fails and names the field given in the third argument.
    target.mTVNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mTVNickName'", TextView.class);
    target.mTVVipTime = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'mTVVipTime'", TextView.class);
    target.mTVVipAdd = Utils.findRequiredViewAsType(source, R.id.vip_add, "field 'mTVVipAdd'", TextView.class);
    target.mTVLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mTVLevel'", TextView.class);
    target.mTVUserAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'mTVUserAccount'", TextView.class);
    target.mTVSchool = Utils.findRequiredViewAsType(source, R.id.school, "field 'mTVSchool'", TextView.class);
    target.mTVClass = Utils.findRequiredViewAsType(source, R.id.classes, "field 'mTVClass'", TextView.class);
    target.mTVBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mTVBirthday'", TextView.class);
    target.mTVScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mTVScore'", TextView.class);
    target.mTVReadingReport = Utils.findRequiredViewAsType(source, R.id.reading_report, "field 'mTVReadingReport'", TextView.class);
    target.mTVMyReadType = Utils.findRequiredViewAsType(source, R.id.my_read_type, "field 'mTVMyReadType'", TextView.class);
    target.mTVMyReadingGuiJi = Utils.findRequiredViewAsType(source, R.id.my_read_guiji, "field 'mTVMyReadingGuiJi'", TextView.class);
    target.mTVClassRanking = Utils.findRequiredViewAsType(source, R.id.class_ranking, "field 'mTVClassRanking'", TextView.class);
    target.mTVMyRanking = Utils.findRequiredViewAsType(source, R.id.my_ranking, "field 'mTVMyRanking'", TextView.class);
    target.mTVMyReadBookNum = Utils.findRequiredViewAsType(source, R.id.my_read_book_num, "field 'mTVMyReadBookNum'", TextView.class);
    target.mTVSpinner = Utils.findRequiredViewAsType(source, R.id.class_spinner, "field 'mTVSpinner'", TextView.class);
    target.mTVDateSpinner = Utils.findRequiredViewAsType(source, R.id.date_spinner, "field 'mTVDateSpinner'", TextView.class);
    // The level bar uses the app's own LeverProgressBar type, so the layout must declare that
    // exact class at level_progress or the cast fails.
    target.mLPBLevel = Utils.findRequiredViewAsType(source, R.id.level_progress, "field 'mLPBLevel'", LeverProgressBar.class);
    target.mETNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_edit, "field 'mETNickName'", EditText.class);
    target.mIVSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mIVSign'", ImageView.class);
    target.mIVUserHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'mIVUserHead'", ImageView.class);
    // Ids do not always match the field names: edit_nick_name fills mIVUserName, so a layout
    // change must follow the ids shown here, not the field names.
    target.mIVUserName = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'mIVUserName'", ImageView.class);
    target.mIVEmptyPie = Utils.findRequiredViewAsType(source, R.id.pie_empty_img, "field 'mIVEmptyPie'", ImageView.class);
    target.mIVBackReadType = Utils.findRequiredViewAsType(source, R.id.back_read_type, "field 'mIVBackReadType'", ImageView.class);
    target.mIVScoreInfo = Utils.findRequiredViewAsType(source, R.id.score_info, "field 'mIVScoreInfo'", ImageView.class);
    target.mIVEditSchool = Utils.findRequiredViewAsType(source, R.id.edit_school, "field 'mIVEditSchool'", ImageView.class);
    // The chart views and menu images come from a widget library; their layout tags must match
    // these classes for the typed lookup to succeed.
    target.mPieView = Utils.findRequiredViewAsType(source, R.id.pie_view, "field 'mPieView'", PieView2.class);
    target.mHistogram2View = Utils.findRequiredViewAsType(source, R.id.histogram, "field 'mHistogram2View'", Histogram2View.class);
    target.mSMIVReadType = Utils.findRequiredViewAsType(source, R.id.menu_read_type, "field 'mSMIVReadType'", SelfMenuImgView.class);
    target.mSMIVReadRanking = Utils.findRequiredViewAsType(source, R.id.menu_read_ranking, "field 'mSMIVReadRanking'", SelfMenuImgView.class);
    target.mSMIVReadGuiji = Utils.findRequiredViewAsType(source, R.id.menu_read_guiji, "field 'mSMIVReadGuiji'", SelfMenuImgView.class);
    target.mARLReadType = Utils.findRequiredViewAsType(source, R.id.auto_rel_read_type, "field 'mARLReadType'", AutoRelativeLayout.class);
    target.mARLReadGuiji = Utils.findRequiredViewAsType(source, R.id.auto_rel_read_guiji, "field 'mARLReadGuiji'", AutoRelativeLayout.class);
    target.mARLReadRanking = Utils.findRequiredViewAsType(source, R.id.auto_rel_read_ranking, "field 'mARLReadRanking'", AutoRelativeLayout.class);
    // rel_my_ranking fills mARLMyRanking, which breaks the auto_rel_ naming used by the three
    // containers above it.
    target.mARLMyRanking = Utils.findRequiredViewAsType(source, R.id.rel_my_ranking, "field 'mARLMyRanking'", AutoRelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // recycler_view fills mRVButton, while class_ranking_recycler_view fills mRVClassRanking.
    target.mRVButton = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRVButton'", RecyclerView.class);
    target.mRVClassRanking = Utils.findRequiredViewAsType(source, R.id.class_ranking_recycler_view, "field 'mRVClassRanking'", RecyclerView.class);
    target.mIVReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'mIVReport'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block, every bound field of the activity is null, so code that runs after unbind
    // must not touch these views.
    target.mTVNickName = null;
    target.mTVVipTime = null;
    target.mTVVipAdd = null;
    target.mTVLevel = null;
    target.mTVUserAccount = null;
    target.mTVSchool = null;
    target.mTVClass = null;
    target.mTVBirthday = null;
    target.mTVScore = null;
    target.mTVReadingReport = null;
    target.mTVMyReadType = null;
    target.mTVMyReadingGuiJi = null;
    target.mTVClassRanking = null;
    target.mTVMyRanking = null;
    target.mTVMyReadBookNum = null;
    target.mTVSpinner = null;
    target.mTVDateSpinner = null;
    target.mLPBLevel = null;
    target.mETNickName = null;
    target.mIVSign = null;
    target.mIVUserHead = null;
    target.mIVUserName = null;
    target.mIVEmptyPie = null;
    target.mIVBackReadType = null;
    target.mIVScoreInfo = null;
    target.mIVEditSchool = null;
    target.mPieView = null;
    target.mHistogram2View = null;
    target.mSMIVReadType = null;
    target.mSMIVReadRanking = null;
    target.mSMIVReadGuiji = null;
    target.mARLReadType = null;
    target.mARLReadGuiji = null;
    target.mARLReadRanking = null;
    target.mARLMyRanking = null;
    target.mScrollView = null;
    target.mRVButton = null;
    target.mRVClassRanking = null;
    target.mIVReport = null;

    // Clearing the target last makes any later unbind call fail the check above.
    this.target = null;
  }
}

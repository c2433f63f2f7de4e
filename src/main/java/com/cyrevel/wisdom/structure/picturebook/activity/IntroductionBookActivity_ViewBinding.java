/*
 * Binds the views of the picture book introduction layout to fields of an IntroductionBookActivity
 * and clears them again. The constructor looks up each view by id inside source and assigns it,
 * cast to the expected type, to the matching field of target. unbind sets those same fields back
 * to null and drops the reference to target. The two lists must stay in step: a field added to
 * only one is either never bound or keeps holding its view after unbinding.
 */
package com.cyrevel.wisdom.structure.picturebook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.widget.Star2LinView;

public class IntroductionBookActivity_ViewBinding<T extends IntroductionBookActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public IntroductionBookActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message when this lookup fails.
    target.themeBackground = Utils.findRequiredViewAsType(source, R.id.theme_background, "field 'themeBackground'", ImageView.class);
    target.dragonfly = Utils.findRequiredViewAsType(source, R.id.dragonfly, "field 'dragonfly'", ImageView.class);
    target.leaf1 = Utils.findRequiredViewAsType(source, R.id.leaf1, "field 'leaf1'", ImageView.class);
    target.leaf2 = Utils.findRequiredViewAsType(source, R.id.leaf2, "field 'leaf2'", ImageView.class);
    target.readAudio = Utils.findRequiredViewAsType(source, R.id.readAudio, "field 'readAudio'", ImageView.class);
    target.themeBee1 = Utils.findRequiredViewAsType(source, R.id.theme_bee1, "field 'themeBee1'", ImageView.class);
    target.themeBee2 = Utils.findRequiredViewAsType(source, R.id.theme_bee2, "field 'themeBee2'", ImageView.class);
    target.authorization = Utils.findRequiredViewAsType(source, R.id.authorization, "field 'authorization'", ImageView.class);
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'bookCover'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.briefIntroductionText = Utils.findRequiredViewAsType(source, R.id.brief_introduction_text, "field 'briefIntroductionText'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    // Bound as the custom Star2LinView, so the book_star_layout element in the layout must be of
    // that type.
    target.starView = Utils.findRequiredViewAsType(source, R.id.book_star_layout, "field 'starView'", Star2LinView.class);
    target.themeBack = Utils.findRequiredViewAsType(source, R.id.theme_back, "field 'themeBack'", ImageView.class);
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'mCollect'", ImageView.class);
    target.commentBook = Utils.findRequiredViewAsType(source, R.id.commentBook, "field 'commentBook'", Button.class);
    target.downloadButton = Utils.findRequiredViewAsType(source, R.id.downloadButton, "field 'downloadButton'", Button.class);
    target.startRead = Utils.findRequiredViewAsType(source, R.id.startRead, "field 'startRead'", ImageView.class);
    target.childRead = Utils.findRequiredViewAsType(source, R.id.childRead, "field 'childRead'", ImageView.class);
    target.parentRead = Utils.findRequiredViewAsType(source, R.id.parentRead, "field 'parentRead'", ImageView.class);
    target.mTVScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mTVScore'", TextView.class);
    target.mTVScoreBook = Utils.findRequiredViewAsType(source, R.id.score_book, "field 'mTVScoreBook'", TextView.class);
    // score_lin must be a RelativeLayout in the layout, not just any view group.
    target.mLLScore = Utils.findRequiredViewAsType(source, R.id.score_lin, "field 'mLLScore'", RelativeLayout.class);
    target.mTVRecordForVip = Utils.findRequiredViewAsType(source, R.id.tv_record_vip, "field 'mTVRecordForVip'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.themeBackground = null;
    target.dragonfly = null;
    target.leaf1 = null;
    target.leaf2 = null;
    target.readAudio = null;
    target.themeBee1 = null;
    target.themeBee2 = null;
    target.authorization = null;
    target.bookCover = null;
    target.bookName = null;
    target.briefIntroductionText = null;
    target.commentText = null;
    target.starView = null;
    target.themeBack = null;
    target.mCollect = null;
    target.commentBook = null;
    target.downloadButton = null;
    target.startRead = null;
    target.childRead = null;
    target.parentRead = null;
    target.mTVScore = null;
    target.mTVScoreBook = null;
    target.mLLScore = null;
    target.mTVRecordForVip = null;

    // Cleared last, so the check above catches any later call.
    this.target = null;
  }
}

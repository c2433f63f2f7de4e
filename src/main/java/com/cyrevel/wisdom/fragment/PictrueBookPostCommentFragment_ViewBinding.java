/*
 * Binds the comment fragment's views by id when it is constructed, and clears them on unbind. The
 * constructor copies each required view from the source layout into the target's fields. unbind
 * nulls those same fields and drops the target, so the fragment holds no views after its layout is
 * gone.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.read.R;

public class PictrueBookPostCommentFragment_ViewBinding<T extends PictrueBookPostCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PictrueBookPostCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id, or a view of another class, makes
    // findRequiredViewAsType throw with the field named in the message.
    target.commentInput = Utils.findRequiredViewAsType(source, R.id.commentInput, "field 'commentInput'", EditText.class);
    target.commentButton = Utils.findRequiredViewAsType(source, R.id.commentButton, "field 'commentButton'", ImageView.class);
    target.bookStarLayout = Utils.findRequiredViewAsType(source, R.id.book_star_layout, "field 'bookStarLayout'", LinearLayout.class);
    target.bookStar1 = Utils.findRequiredViewAsType(source, R.id.book_star_1, "field 'bookStar1'", ImageView.class);
    target.bookStar2 = Utils.findRequiredViewAsType(source, R.id.book_star_2, "field 'bookStar2'", ImageView.class);
    target.bookStar3 = Utils.findRequiredViewAsType(source, R.id.book_star_3, "field 'bookStar3'", ImageView.class);
    target.bookStar4 = Utils.findRequiredViewAsType(source, R.id.book_star_4, "field 'bookStar4'", ImageView.class);
    target.bookStar5 = Utils.findRequiredViewAsType(source, R.id.book_star_5, "field 'bookStar5'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", AutoFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentInput = null;
    target.commentButton = null;
    target.bookStarLayout = null;
    target.bookStar1 = null;
    target.bookStar2 = null;
    target.bookStar3 = null;
    target.bookStar4 = null;
    target.bookStar5 = null;
    target.rootView = null;

    // The target is cleared last, which is what makes a later unbind hit the check above.
    this.target = null;
  }
}

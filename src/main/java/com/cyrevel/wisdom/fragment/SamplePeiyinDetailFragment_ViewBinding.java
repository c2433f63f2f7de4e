/*
 * Finds thirteen views under the given root and assigns each to a field of the fragment. Ten of
 * them get a listener that forwards to the fragment's single onClick; the pager, the page
 * indicator and pariseNum get none. unbind reverses this: it nulls the fragment's fields first,
 * then removes each listener through a private copy of its view, and clears target last so a
 * second unbind throws.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.ui.LinePageIndicator;
import com.cyrevel.wisdom.read.R;
import com.lornevik.widget.NoScrollViewPager;

/**
 * Binds SamplePeiyinDetailFragment's thirteen view fields and sends clicks on ten views to onClick.
 * unbind undoes both.
 */
public class SamplePeiyinDetailFragment_ViewBinding<T extends SamplePeiyinDetailFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; null means the bindings are gone.
   */
  protected T target;

  /**
   * Private copies of the ten clickable views are named after their layout ids, not the fragment
   * fields: viewDub holds dubButton and viewShare holds mIVShare. They let unbind detach the
   * listeners after the fragment's fields are null.
   */
  private View viewDubBack;

  private View viewDub;

  private View viewComment;

  private View viewFabulous;

  private View viewDubPre;

  private View viewDubNext;

  private View viewPeiyinListen;

  private View viewReadHuiben;

  private View viewShare;

  private View viewUserPhoto;

  /**
   * Runs on the UI thread, with source the inflated root that holds every id used below. target is
   * final so the anonymous listeners can capture it.
   */
  @UiThread
  public SamplePeiyinDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing, and castView then
    // checks the type. If a throw comes partway through, the views bound earlier keep their fields
    // and listeners.
    view = Utils.findRequiredView(source, R.id.dub_back, "field 'dubBack' and method 'onClick'");
    target.dubBack = Utils.castView(view, R.id.dub_back, "field 'dubBack'", ImageView.class);
    viewDubBack = view;
    // After one accepted click, further clicks are dropped until the re-enable task posted by the
    // debouncing listener runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id and field names differ here: the layout id is dub but the fragment field is
    // dubButton. The same split holds for comment, fabulous and share.
    view = Utils.findRequiredView(source, R.id.dub, "field 'dubButton' and method 'onClick'");
    target.dubButton = Utils.castView(view, R.id.dub, "field 'dubButton'", ImageView.class);
    viewDub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "field 'commentButton' and method 'onClick'");
    target.commentButton = Utils.castView(view, R.id.comment, "field 'commentButton'", ImageView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabulous, "field 'fabulousButton' and method 'onClick'");
    target.fabulousButton = Utils.castView(view, R.id.fabulous, "field 'fabulousButton'", ImageView.class);
    viewFabulous = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager and indicator are bound by type only, with no click handler, so they have no
    // private copy and unbind only nulls their fields.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_no_scroll, "field 'viewPager'", NoScrollViewPager.class);
    target.dubIndocator = Utils.findRequiredViewAsType(source, R.id.dub_indocator, "field 'dubIndocator'", LinePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.dub_pre, "field 'dubPre' and method 'onClick'");
    target.dubPre = Utils.castView(view, R.id.dub_pre, "field 'dubPre'", ImageView.class);
    viewDubPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dub_next, "field 'dubNext' and method 'onClick'");
    target.dubNext = Utils.castView(view, R.id.dub_next, "field 'dubNext'", ImageView.class);
    viewDubNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.peiyin_listen, "field 'peiyinListen' and method 'onClick'");
    target.peiyinListen = Utils.castView(view, R.id.peiyin_listen, "field 'peiyinListen'", ImageView.class);
    viewPeiyinListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_huiben, "field 'readHuiben' and method 'onClick'");
    target.readHuiben = Utils.castView(view, R.id.read_huiben, "field 'readHuiben'", ImageView.class);
    viewReadHuiben = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'mIVShare' and method 'onClick'");
    target.mIVShare = Utils.castView(view, R.id.share, "field 'mIVShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // pariseNum is a TextView bound without a listener, so it needs no private copy.
    target.pariseNum = Utils.findRequiredViewAsType(source, R.id.parise_num, "field 'pariseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_photo, "field 'userPhoto' and method 'onClick'");
    target.userPhoto = Utils.castView(view, R.id.user_photo, "field 'userPhoto'", ImageView.class);
    viewUserPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here passes its own view to the same onClick, so the fragment must branch
        // on that view, for example on its id being user_photo.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // On a second call to unbind, target was already cleared by the first, so this throws instead
    // of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All thirteen fields are nulled, including the three that never had listeners.
    target.dubBack = null;
    target.dubButton = null;
    target.commentButton = null;
    target.fabulousButton = null;
    target.viewPager = null;
    target.dubIndocator = null;
    target.dubPre = null;
    target.dubNext = null;
    target.peiyinListen = null;
    target.readHuiben = null;
    target.mIVShare = null;
    target.pariseNum = null;
    target.userPhoto = null;

    // Ten listener removals follow, one per private copy. Removing each anonymous listener also
    // releases the fragment it captured.
    viewDubBack.setOnClickListener(null);
    viewDubBack = null;
    viewDub.setOnClickListener(null);
    viewDub = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewFabulous.setOnClickListener(null);
    viewFabulous = null;
    viewDubPre.setOnClickListener(null);
    viewDubPre = null;
    viewDubNext.setOnClickListener(null);
    viewDubNext = null;
    viewPeiyinListen.setOnClickListener(null);
    viewPeiyinListen = null;
    viewReadHuiben.setOnClickListener(null);
    viewReadHuiben = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewUserPhoto.setOnClickListener(null);
    viewUserPhoto = null;

    // Cleared last so the null check at the top can reject a repeated unbind.
    this.target = null;
  }
}

/*
 * Connects a CourseTaskDetailActivity to its layout. The constructor looks up each bound view by
 * id in the source view and stores it in the target's field. For the five clickable views (back,
 * text_3, text_again, re_owner_item, ll_show_all_text) it installs a debounced listener that
 * passes the clicked view to the target's onViewClicked. A missing id or a view of the wrong class
 * fails at lookup with the given field description. unbind clears the fields and listeners, and
 * the target field doubles as the bound flag, so a second unbind throws IllegalStateException.
 */
package com.zenvetix.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetix.widght.FontTextView;
import com.zenvetix.widght.MyTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.wisdom.R;

public class CourseTaskDetailActivity_ViewBinding implements Unbinder {
  private CourseTaskDetailActivity target;

  /**
   * Each clickable view is kept here as well as in the target, so unbind can remove its listener
   * after the target's fields are cleared.
   */
  private View viewBack;

  private View viewImgShare;

  private View viewTextAgain;

  private View viewReOwnerItem;

  private View viewShowAllText;

  public CourseTaskDetailActivity_ViewBinding(final CourseTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views use findRequiredView and then castView so the raw View is at hand for the
    // listener; plain fields use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The anonymous listener captures the final target parameter, so it holds the activity until
    // unbind removes it. The debouncing base class drops repeat taps that arrive before it
    // re-enables clicks on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.taskIcon = Utils.findRequiredViewAsType(source, R.id.task_icon, "field 'taskIcon'", ImageView.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", FontTextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    // text_3 is bound to imgShare and gets a listener like the others, though onViewClicked has no
    // case for it.
    view = Utils.findRequiredView(source, R.id.text_3, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.text_3, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.taskScoreStar = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'taskScoreStar'", MyTextView.class);
    target.textFen = Utils.findRequiredViewAsType(source, R.id.text_fen, "field 'textFen'", MyTextView.class);
    target.imgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'imgStar'", ImageView.class);
    target.rcvEvaluate = Utils.findRequiredViewAsType(source, R.id.rcv_evaluate, "field 'rcvEvaluate'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_again, "field 'textAgain' and method 'onViewClicked'");
    target.textAgain = Utils.castView(view, R.id.text_again, "field 'textAgain'", FontTextView.class);
    viewTextAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgIsgood = Utils.findRequiredViewAsType(source, R.id.img_isgood, "field 'imgIsgood'", ImageView.class);
    target.re1 = Utils.findRequiredViewAsType(source, R.id.re_1, "field 're1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.re_owner_item, "field 'reOwnerItem' and method 'onViewClicked'");
    target.reOwnerItem = Utils.castView(view, R.id.re_owner_item, "field 'reOwnerItem'", RelativeLayout.class);
    viewReOwnerItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text_5, "field 'text5'", TextView.class);
    target.textTeacherComment = Utils.findRequiredViewAsType(source, R.id.text_teacherComment, "field 'textTeacherComment'", TextView.class);
    target.mIVShowMoreComment = Utils.findRequiredViewAsType(source, R.id.iv_show_more_comment, "field 'mIVShowMoreComment'", ImageView.class);
    // The fold toggle; its tag carries the fold state that the activity reads on each click.
    view = Utils.findRequiredView(source, R.id.ll_show_all_text, "field 'mLLShowAllText' and method 'onViewClicked'");
    target.mLLShowAllText = Utils.castView(view, R.id.ll_show_all_text, "field 'mLLShowAllText'", LinearLayout.class);
    viewShowAllText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTVShowMoreText = Utils.findRequiredViewAsType(source, R.id.tv_show_more_text, "field 'mTVShowMoreText'", TextView.class);
    target.rcvTaskAnswer = Utils.findRequiredViewAsType(source, R.id.rcv_task_answer, "field 'rcvTaskAnswer'", RecyclerView.class);
    target.srlTaskAnswer = Utils.findRequiredViewAsType(source, R.id.srl_task_answer, "field 'srlTaskAnswer'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseTaskDetailActivity target = this.target;
    // A null target means unbind already ran; target is cleared first, so a repeated call throws
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.back = null;
    target.taskIcon = null;
    target.taskName = null;
    target.textTime = null;
    target.imgShare = null;
    target.taskScoreStar = null;
    target.textFen = null;
    target.imgStar = null;
    target.rcvEvaluate = null;
    target.textAgain = null;
    target.imgIsgood = null;
    target.re1 = null;
    target.reOwnerItem = null;
    target.text5 = null;
    target.textTeacherComment = null;
    target.mIVShowMoreComment = null;
    target.mLLShowAllText = null;
    target.mTVShowMoreText = null;
    target.rcvTaskAnswer = null;
    target.srlTaskAnswer = null;

    // Removing each listener drops the captured target reference that the views held.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewTextAgain.setOnClickListener(null);
    viewTextAgain = null;
    viewReOwnerItem.setOnClickListener(null);
    viewReOwnerItem = null;
    viewShowAllText.setOnClickListener(null);
    viewShowAllText = null;
  }
}

/*
 * Connects the views of HuiBenNewCircleActivity's layout to its fields and sends their clicks to
 * it. The constructor looks up each id in `source`. Clickable views are required, so a missing id
 * or a wrong type fails at once, while the other views are optional and stay null when absent.
 * Each clickable view gets a debounced listener that calls target.onViewClicked(v), so one method
 * handles all of them by inspecting v. unbind() undoes all of this and may be called only once.
 */
package com.zenvetix.activity.huiben_circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.design.widget.AppBarLayout;
import com.zenvetix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class HuiBenNewCircleActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); this is how a second unbind() is detected.
   */
  private HuiBenNewCircleActivity target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind() can detach their
   * listeners after those fields are nulled.
   */
  private View viewCircleHome;

  private View viewCirclePeiyin;

  private View viewCircleYuanchuang;

  private View viewCircleAiliao;

  private View viewCircleMytiezi;

  private View viewCircleTextNews;

  private View viewAddPost;

  private View viewHomeworkAudioPlay;

  private View viewHomeworkAudioClose;

  public HuiBenNewCircleActivity_ViewBinding(final HuiBenNewCircleActivity target, View source) {
    this.target = target;

    // Reused for each required lookup, so one instance is both cast into the target field and kept
    // for unbind().
    View view;
    // The description string names both the click method and the field, so a failed lookup or cast
    // reports what needed the view.
    target.circleHome = Utils.castView(view = Utils.findRequiredView(source, R.id.circle_home, "method 'onViewClicked'"), R.id.circle_home, "field 'circleHome'", ImageView.class);
    viewCircleHome = view;
    // The anonymous listener holds `target`, which is why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.circlePeiyin = Utils.castView(view = Utils.findRequiredView(source, R.id.circle_peiyin, "method 'onViewClicked'"), R.id.circle_peiyin, "field 'circlePeiyin'", ImageView.class);
    viewCirclePeiyin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.circleYuanchuang = Utils.castView(view = Utils.findRequiredView(source, R.id.circle_yuanchuang, "method 'onViewClicked'"), R.id.circle_yuanchuang, "field 'circleYuanchuang'", ImageView.class);
    viewCircleYuanchuang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.circleAiliao = Utils.castView(view = Utils.findRequiredView(source, R.id.circle_ailiao, "method 'onViewClicked'"), R.id.circle_ailiao, "field 'circleAiliao'", ImageView.class);
    viewCircleAiliao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.circleMytiezi = Utils.castView(view = Utils.findRequiredView(source, R.id.circle_mytiezi, "method 'onViewClicked'"), R.id.circle_mytiezi, "field 'circleMytiezi'", ImageView.class);
    viewCircleMytiezi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Optional lookups attach no listener and leave the field null when the layout lacks the id.
    target.reTitle = Utils.findOptionalViewAsType(source, R.id.re_title, "field 'reTitle'", RelativeLayout.class);
    target.bannerViewPage = Utils.findOptionalViewAsType(source, R.id.banner_view_page, "field 'bannerViewPage'", ViewPager.class);
    // Unlike the other clickable views this one is cast to TextView, so the id must resolve to a
    // TextView or the cast fails.
    target.circleTextNews = Utils.castView(view = Utils.findRequiredView(source, R.id.circle_text_news, "method 'onViewClicked'"), R.id.circle_text_news, "field 'circleTextNews'", TextView.class);
    viewCircleTextNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srlHuibenCircle = Utils.findOptionalViewAsType(source, R.id.srl_huiben_circle, "field 'srlHuibenCircle'", SmartRefreshLayout.class);

    // Same required lookup and listener as above; add a matching view field and unbind() steps
    // when adding another clickable view.
    target.addPost = Utils.castView(view = Utils.findRequiredView(source, R.id.add_post, "method 'onViewClicked'"), R.id.add_post, "field 'addPost'", ImageView.class);
    viewAddPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.floatViewRel = Utils.findOptionalViewAsType(source, R.id.float_view_rel, "field 'floatViewRel'", RelativeLayout.class);
    target.homeworkAudioPlay = Utils.castView(view = Utils.findRequiredView(source, R.id.homework_audio_play, "method 'onViewClicked'"), R.id.homework_audio_play, "field 'homeworkAudioPlay'", ImageView.class);
    viewHomeworkAudioPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.homeworkAudioClose = Utils.castView(view = Utils.findRequiredView(source, R.id.homework_audio_close, "method 'onViewClicked'"), R.id.homework_audio_close, "field 'homeworkAudioClose'", ImageView.class);
    viewHomeworkAudioClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The audio seek bar and time labels are optional, so the activity must handle them being
    // null.
    target.homeworkAudioSeekbar = Utils.findOptionalViewAsType(source, R.id.homework_audio_seekbar, "field 'homeworkAudioSeekbar'", SeekBar.class);
    target.audioDurationTime = Utils.findOptionalViewAsType(source, R.id.audio_duration_time, "field 'audioDurationTime'", TextView.class);
    target.audioCurrentTime = Utils.findOptionalViewAsType(source, R.id.audio_current_time, "field 'audioCurrentTime'", TextView.class);
  }

  @Override
  public void unbind() {
    HuiBenNewCircleActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so the binding itself no longer references the activity.
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.circleHome = null;
    target.circlePeiyin = null;
    target.circleYuanchuang = null;
    target.circleAiliao = null;
    target.circleMytiezi = null;
    target.reTitle = null;
    target.bannerViewPage = null;
    target.circleTextNews = null;
    target.appBarLayout = null;
    target.recyclerView = null;
    target.srlHuibenCircle = null;
    target.addPost = null;
    target.floatViewRel = null;
    target.homeworkAudioPlay = null;
    target.homeworkAudioClose = null;
    target.homeworkAudioSeekbar = null;
    target.audioDurationTime = null;
    target.audioCurrentTime = null;

    // Removing each listener breaks the path from the views back to the activity held inside the
    // listener.
    viewCircleHome.setOnClickListener(null);
    viewCircleHome = null;
    viewCirclePeiyin.setOnClickListener(null);
    viewCirclePeiyin = null;
    viewCircleYuanchuang.setOnClickListener(null);
    viewCircleYuanchuang = null;
    viewCircleAiliao.setOnClickListener(null);
    viewCircleAiliao = null;
    viewCircleMytiezi.setOnClickListener(null);
    viewCircleMytiezi = null;
    viewCircleTextNews.setOnClickListener(null);
    viewCircleTextNews = null;
    viewAddPost.setOnClickListener(null);
    viewAddPost = null;
    viewHomeworkAudioPlay.setOnClickListener(null);
    viewHomeworkAudioPlay = null;
    viewHomeworkAudioClose.setOnClickListener(null);
    viewHomeworkAudioClose = null;
  }
}

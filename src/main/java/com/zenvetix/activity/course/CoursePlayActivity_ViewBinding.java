/*
 * Connects a CoursePlayActivity to the views in its inflated layout and later disconnects them.
 * The constructor looks up eighteen views by resource id and stores each one in a field on the
 * activity. Six of those views also get a click listener that forwards every click to the
 * activity's single onViewClicked(View) method, so that method must tell the six apart by view id.
 * unbind() reverses the work: it nulls the activity's view fields and removes the six listeners,
 * and it may be called only once per binding.
 */
package com.zenvetix.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetix.widght.CoursePlayVideo;
import com.zenvetix.widght.HuibenPlayView;
import com.lornevik.widget.NoScrollViewPager;
import com.cyrevel.wisdom.read.R;

public class CoursePlayActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind() sets it to null, and that null marks the binding as already
     * cleared.
     */
    private CoursePlayActivity target;

    /**
     * References to the six views that have click listeners, kept only so unbind() can detach each
     * listener; views without listeners are not held here.
     */
    private View backView;
    private View shareView;
    private View reCourseWorksView;
    private View imgBigStartView;
    private View imgBigFullscreenView;
    private View huibenBigBackView;

    /**
     * Binds fields in the same order as the layout lookups below; because every lookup is
     * "required", a layout missing any of these ids fails here rather than at first use.
     */
    public CoursePlayActivity_ViewBinding(final CoursePlayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is absent, and castView
        // throws when the view is not an ImageView, so a layout change surfaces as a clear binding
        // error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double
        // tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views from here through jzvdStd are bound without listeners; the activity drives them
        // itself, so changing one of them to clickable means adding a listener here and a matching
        // view field above.
        target.huibenPlayView = Utils.findRequiredViewAsType(source, R.id.huiben_play_view, "field 'huibenPlayView'", HuibenPlayView.class);
        target.bigPlayView = Utils.findRequiredViewAsType(source, R.id.big_play_view, "field 'bigPlayView'", NoScrollViewPager.class);
        target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
        target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", SeekBar.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
        target.imgFangda = Utils.findRequiredViewAsType(source, R.id.img_fangda, "field 'imgFangda'", ImageView.class);
        target.reVideo = Utils.findRequiredViewAsType(source, R.id.re_video, "field 'reVideo'", RelativeLayout.class);
        target.rcvCourseList = Utils.findRequiredViewAsType(source, R.id.rcv_course_list, "field 'rcvCourseList'", RecyclerView.class);
        target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvd_std, "field 'jzvdStd'", CoursePlayVideo.class);
        view = Utils.findRequiredView(source, R.id.re_course_works, "field 'reCourseWorks' and method 'onViewClicked'");
        target.reCourseWorks = Utils.castView(view, R.id.re_course_works, "field 'reCourseWorks'", RelativeLayout.class);
        reCourseWorksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_big_start, "field 'imgBigStart' and method 'onViewClicked'");
        target.imgBigStart = Utils.castView(view, R.id.img_big_start, "field 'imgBigStart'", ImageView.class);
        imgBigStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.seekBigProgress = Utils.findRequiredViewAsType(source, R.id.seek_big_progress, "field 'seekBigProgress'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.img_big_fullscreen, "field 'imgBigFullscreen' and method 'onViewClicked'");
        target.imgBigFullscreen = Utils.castView(view, R.id.img_big_fullscreen, "field 'imgBigFullscreen'", ImageView.class);
        imgBigFullscreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.huiben_big_back, "field 'huibenBigBack' and method 'onViewClicked'");
        target.huibenBigBack = Utils.castView(view, R.id.huiben_big_back, "field 'huibenBigBack'", ImageView.class);
        huibenBigBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.reBigBottom = Utils.findRequiredViewAsType(source, R.id.re_big_bottom, "field 'reBigBottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CoursePlayActivity target = this.target;
        // A second call finds target already null and throws instead of silently nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the binding's own reference before touching the fields, so even a failure partway
        // through leaves the binding marked as cleared.
        this.target = null;

        // Nulls every view field the constructor set, so the activity no longer holds views from
        // the torn-down layout.
        target.back = null;
        target.share = null;
        target.huibenPlayView = null;
        target.bigPlayView = null;
        target.imgPlay = null;
        target.timeline = null;
        target.startTime = null;
        target.endTime = null;
        target.imgFangda = null;
        target.reVideo = null;
        target.rcvCourseList = null;
        target.jzvdStd = null;
        target.reCourseWorks = null;
        target.imgBigStart = null;
        target.seekBigProgress = null;
        target.imgBigFullscreen = null;
        target.huibenBigBack = null;
        target.reBigBottom = null;

        // Removes each listener before dropping the reference; the anonymous listeners capture the
        // activity, so a view that outlives the screen would otherwise keep the activity
        // reachable.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        reCourseWorksView.setOnClickListener(null);
        reCourseWorksView = null;
        imgBigStartView.setOnClickListener(null);
        imgBigStartView = null;
        imgBigFullscreenView.setOnClickListener(null);
        imgBigFullscreenView = null;
        huibenBigBackView.setOnClickListener(null);
        huibenBigBackView = null;
    }
}

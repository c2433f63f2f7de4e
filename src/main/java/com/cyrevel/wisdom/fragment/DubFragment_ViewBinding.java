/*
 * Binds the views of a dubbing layout onto a DubFragment using Butter Knife, and releases them
 * again. The constructor looks up each required view under source, casts it to the field's
 * declared type and stores it on the target. Eleven of these views also get a debounced click
 * listener that forwards to target.onClick, and each of those views is kept in one of the private
 * view fields. unbind reverses both steps and may run at most once per instance, on the target the
 * constructor received.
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

import com.cyrevel.ui.DonutProgress;
import com.cyrevel.ui.LinePageIndicator;
import com.lornevik.widget.NoScrollViewPager;
import com.cyrevel.ui.NoTextDonutProgress;
import com.cyrevel.wisdom.read.R;
import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * T lets a subclass of DubFragment use this binding, but only fields declared on DubFragment are
 * assigned.
 */
public class DubFragment_ViewBinding<T extends DubFragment> implements Unbinder {
    /**
     * Held until unbind so the same fragment can be cleared later; it is set to null at the end of
     * unbind, and that is how a second call is detected.
     */
    protected T target;

    /**
     * Each of these fields keeps one clickable view so unbind can remove its listener; all are
     * non-null from the end of the constructor until unbind.
     */
    private View view2131296666;
    private View view2131296654;
    private View view2131296644;
    private View view2131296685;
    private View view2131296656;
    private View view2131296662;
    private View view2131296670;
    private View view2131296642;
    private View view2131296643;
    private View view2131296659;
    private View view2131296661;

    /**
     * Must run on the UI thread. If a lookup fails, Utils throws with the quoted field description
     * in the message; fields assigned before that keep their values, and later views get no
     * listener.
     */
    @UiThread
    public DubFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType does lookup and cast in one call, for views that only need a
        // field and no listener.
        target.dubIndocator = Utils.findRequiredViewAsType(source, R.id.dub_indocator, "field 'dubIndocator'", LinePageIndicator.class);
        View view;
        // Views that also need a listener are looked up once with findRequiredView, and castView
        // then checks the type, so the same View object feeds the target field, the private field
        // and the listener.
        view = Utils.findRequiredView(source, R.id.dub_record, "field 'dubRecord' and method 'onClick'");
        target.dubRecord = Utils.castView(view, R.id.dub_record, "field 'dubRecord'", ImageView.class);
        view2131296666 = view;
        // The anonymous listener captures target, which is why unbind must clear it;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards to the
        // single onClick, which has to tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dub_listen, "field 'dubListen' and method 'onClick'");
        target.dubListen = Utils.castView(view, R.id.dub_listen, "field 'dubListen'", ImageView.class);
        view2131296654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dub_delete, "field 'dubDelete' and method 'onClick'");
        target.dubDelete = Utils.castView(view, R.id.dub_delete, "field 'dubDelete'", ImageView.class);
        view2131296644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.dubDonutProgressbar = Utils.findRequiredViewAsType(source, R.id.dub_donut_progressbar, "field 'dubDonutProgressbar'", DonutProgress.class);
        target.dubProgressTv = Utils.findRequiredViewAsType(source, R.id.dub_progress_tv, "field 'dubProgressTv'", TextView.class);
        // The pager gets a click listener as well, so a tap on it reaches onClick the same way the
        // image buttons do.
        view = Utils.findRequiredView(source, R.id.dub_viewpager, "field 'dubViepager' and method 'onClick'");
        target.dubViepager = Utils.castView(view, R.id.dub_viewpager, "field 'dubViepager'", NoScrollViewPager.class);
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dub_next, "field 'dubNext' and method 'onClick'");
        target.dubNext = Utils.castView(view, R.id.dub_next, "field 'dubNext'", ImageView.class);
        view2131296656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dub_pre, "field 'dubPre' and method 'onClick'");
        target.dubPre = Utils.castView(view, R.id.dub_pre, "field 'dubPre'", ImageView.class);
        view2131296662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dub_share, "field 'dubShare' and method 'onClick'");
        target.dubShare = Utils.castView(view, R.id.dub_share, "field 'dubShare'", ImageView.class);
        view2131296670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.dubProgressGroup = Utils.findRequiredViewAsType(source, R.id.dub_progress_group, "field 'dubProgressGroup'", PercentLinearLayout.class);
        target.dubMenu = Utils.findRequiredViewAsType(source, R.id.dub_menu, "field 'dubMenu'", PercentRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.dub_back, "field 'dubBack' and method 'onClick'");
        target.dubBack = Utils.castView(view, R.id.dub_back, "field 'dubBack'", ImageView.class);
        view2131296642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dub_cover, "field 'dubCover' and method 'onClick'");
        target.dubCover = Utils.castView(view, R.id.dub_cover, "field 'dubCover'", ImageView.class);
        view2131296643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.dubVol = Utils.findRequiredViewAsType(source, R.id.dub_vol, "field 'dubVol'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dub_pause, "field 'dubPause' and method 'onClick'");
        target.dubPause = Utils.castView(view, R.id.dub_pause, "field 'dubPause'", ImageView.class);
        view2131296659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.dunCount = Utils.findRequiredViewAsType(source, R.id.dun_count, "field 'dunCount'", TextView.class);
        target.dubRecordTv = Utils.findRequiredViewAsType(source, R.id.dub_record_tv, "field 'dubRecordTv'", TextView.class);
        target.dubNotextDonutprogress = Utils.findRequiredViewAsType(source, R.id.dub_notext_donutprogress, "field 'dubNotextDonutprogress'", NoTextDonutProgress.class);
        view = Utils.findRequiredView(source, R.id.dub_play_pause, "field 'dubPlayPause' and method 'onClick'");
        target.dubPlayPause = Utils.castView(view, R.id.dub_play_pause, "field 'dubPlayPause'", ImageView.class);
        view2131296661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the last lookup; once it succeeds, every field that unbind clears is non-null.
        target.dubPlayBox = Utils.findRequiredViewAsType(source, R.id.dub_play_box, "field 'dubPlayBox'", PercentFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run; a second call fails here instead of
        // dereferencing the cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.dubIndocator = null;
        target.dubRecord = null;
        target.dubListen = null;
        target.dubDelete = null;
        target.dubDonutProgressbar = null;
        target.dubProgressTv = null;
        target.dubViepager = null;
        target.dubNext = null;
        target.dubPre = null;
        target.dubShare = null;
        target.dubProgressGroup = null;
        target.dubMenu = null;
        target.dubBack = null;
        target.dubCover = null;
        target.dubVol = null;
        target.dubPause = null;
        target.dunCount = null;
        target.dubRecordTv = null;
        target.dubNotextDonutprogress = null;
        target.dubPlayPause = null;
        target.dubPlayBox = null;

        // Removing the listener drops the view's only reference back to target, and nulling the
        // field then releases the view itself.
        view2131296666.setOnClickListener(null);
        view2131296666 = null;
        view2131296654.setOnClickListener(null);
        view2131296654 = null;
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131296656.setOnClickListener(null);
        view2131296656 = null;
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
        view2131296670.setOnClickListener(null);
        view2131296670 = null;
        view2131296642.setOnClickListener(null);
        view2131296642 = null;
        view2131296643.setOnClickListener(null);
        view2131296643 = null;
        view2131296659.setOnClickListener(null);
        view2131296659 = null;
        view2131296661.setOnClickListener(null);
        view2131296661 = null;

        // Clearing target last marks this binding as used, so the check at the top rejects any
        // later unbind.
        this.target = null;
    }
}

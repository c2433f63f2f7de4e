/*
 * Connects ReadingShareActivity's annotated fields to the views in its layout and sends clicks on
 * eight of those views to the activity's onClick. The constructor looks up each view from the root
 * view. Views that need a click handler are also kept in their own fields here, so that unbind can
 * detach the listeners later. unbind then clears the activity's fields, detaches the listeners and
 * drops the target; it may run only once.
 */
package com.cyrevel.wisdom.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.android.percent.support.PercentFrameLayout;

public class ReadingShareActivity_ViewBinding<T extends ReadingShareActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    protected T target;

    /**
     * Each of these fields holds one clickable view, assigned in the constructor, so unbind can
     * remove its listener.
     */
    private View view2131297272;
    private View view2131297274;
    private View view2131297273;
    private View view2131297271;
    private View view2131297270;
    private View view2131296300;
    private View view2131297255;
    private View view2131297267;

    @UiThread
    public ReadingShareActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted text names the field, for the error raised when the view can't be found or
        // cast.
        target.readingPinglunTitle = Utils.findRequiredViewAsType(source, R.id.reading_pinglun_title, "field 'readingPinglunTitle'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, so the error text names the
        // field and onClick together.
        view = Utils.findRequiredView(source, R.id.reading_star_1, "field 'readingStar1' and method 'onClick'");
        target.readingStar1 = Utils.castView(view, R.id.reading_star_1, "field 'readingStar1'", ImageView.class);
        view2131297270 = view;
        // The clicked view is passed on, so the switch in onClick can tell the views apart by id.
        // This listener adds its own check on top of the activity's 500 ms canClick guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reading_star_2, "field 'readingStar2' and method 'onClick'");
        target.readingStar2 = Utils.castView(view, R.id.reading_star_2, "field 'readingStar2'", ImageView.class);
        view2131297271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reading_star_3, "field 'readingStar3' and method 'onClick'");
        target.readingStar3 = Utils.castView(view, R.id.reading_star_3, "field 'readingStar3'", ImageView.class);
        view2131297272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reading_star_4, "field 'readingStar4' and method 'onClick'");
        target.readingStar4 = Utils.castView(view, R.id.reading_star_4, "field 'readingStar4'", ImageView.class);
        view2131297273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reading_star_5, "field 'readingStar5' and method 'onClick'");
        target.readingStar5 = Utils.castView(view, R.id.reading_star_5, "field 'readingStar5'", ImageView.class);
        view2131297274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The star row, the text box, the list and the background view are bound with no click
        // handler.
        target.bookStarLayout = Utils.findRequiredViewAsType(source, R.id.book_star_layout, "field 'bookStarLayout'", LinearLayout.class);
        target.readingShareText = Utils.findRequiredViewAsType(source, R.id.reading_share_text, "field 'readingShareText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.reading_button, "field 'readingButton' and method 'onClick'");
        target.readingButton = Utils.castView(view, R.id.reading_button, "field 'readingButton'", Button.class);
        view2131297255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.readingShareRecyclerView = Utils.findRequiredViewAsType(source, R.id.reading_share_recyclerView, "field 'readingShareRecyclerView'", RecyclerView.class);
        // The root layout is clickable too; onClick closes the activity when it is tapped.
        view = Utils.findRequiredView(source, R.id.activity_reading_share, "field 'activityReadingShare' and method 'onClick'");
        target.activityReadingShare = Utils.castView(view, R.id.activity_reading_share, "field 'activityReadingShare'", PercentFrameLayout.class);
        view2131296300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reading_share_circle, "field 'readingShareCircle' and method 'onClick'");
        target.readingShareCircle = Utils.castView(view, R.id.reading_share_circle, "field 'readingShareCircle'", ImageView.class);
        view2131297267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The background view is the last binding and has no listener.
        target.mBGView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'mBGView'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws rather than clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity's view fields are cleared so that it no longer holds the views once unbind
        // has run.
        target.readingPinglunTitle = null;
        target.readingStar1 = null;
        target.readingStar2 = null;
        target.readingStar3 = null;
        target.readingStar4 = null;
        target.readingStar5 = null;
        target.bookStarLayout = null;
        target.readingShareText = null;
        target.readingButton = null;
        target.readingShareRecyclerView = null;
        target.activityReadingShare = null;
        target.readingShareCircle = null;
        target.mBGView = null;

        // Each stored view loses its listener, which points back to the target, and then the
        // stored reference is dropped.
        view2131297270.setOnClickListener(null);
        view2131297270 = null;
        view2131297271.setOnClickListener(null);
        view2131297271 = null;
        view2131297272.setOnClickListener(null);
        view2131297272 = null;
        view2131297273.setOnClickListener(null);
        view2131297273 = null;
        view2131297274.setOnClickListener(null);
        view2131297274 = null;
        view2131297255.setOnClickListener(null);
        view2131297255 = null;
        view2131296300.setOnClickListener(null);
        view2131296300 = null;
        view2131297267.setOnClickListener(null);
        view2131297267 = null;

        // Clearing target last marks this binding as used, so the check above fails on any later
        // call.
        this.target = null;
    }
}

/*
 * Connects a CourseShareActivity to its six layout views and routes clicks on five of them to the
 * activity's onViewClicked(View). The constructor finds each view by id, stores it in the
 * activity's field, and attaches a debouncing listener to the four share icons and the background
 * container. unbind() may be called only once: it nulls the fields, detaches the listeners and
 * drops its references.
 */
package com.zenvetix.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class CourseShareActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind() sets it to null, and that null marks the binding as already
     * cleared.
     */
    private CourseShareActivity target;

    /**
     * Held only so unbind() can remove the listener from each clicked view; linShare has no
     * listener and is not kept here.
     */
    private View dubShareQqView;
    private View dubShareQqkjView;
    private View dubShareWxView;
    private View dubSharePyqView;
    private View reContentView;

    public CourseShareActivity_ViewBinding(final CourseShareActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view that is not an ImageView makes the binding throw with the field
        // name in its message, so a layout change fails on creation.
        view = Utils.findRequiredView(source, R.id.dub_share_qq, "field 'dubShareQq' and method 'onViewClicked'");
        target.dubShareQq = Utils.castView(view, R.id.dub_share_qq, "field 'dubShareQq'", ImageView.class);
        dubShareQqView = view;
        // The debouncing listener drops repeat taps in quick succession, so one double tap cannot
        // start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dub_share_qqkj, "field 'dubShareQqkj' and method 'onViewClicked'");
        target.dubShareQqkj = Utils.castView(view, R.id.dub_share_qqkj, "field 'dubShareQqkj'", ImageView.class);
        dubShareQqkjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dub_share_wx, "field 'dubShareWx' and method 'onViewClicked'");
        target.dubShareWx = Utils.castView(view, R.id.dub_share_wx, "field 'dubShareWx'", ImageView.class);
        dubShareWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dub_share_pyq, "field 'dubSharePyq' and method 'onViewClicked'");
        target.dubSharePyq = Utils.castView(view, R.id.dub_share_pyq, "field 'dubSharePyq'", ImageView.class);
        dubSharePyqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain field with no click handler, so taps on it reach no listener set here.
        target.linShare = Utils.findRequiredViewAsType(source, R.id.lin_share, "field 'linShare'", LinearLayout.class);
        // The background container is bound with a listener too; the activity's handler closes the
        // screen when it is tapped.
        view = Utils.findRequiredView(source, R.id.re_content, "field 'reContent' and method 'onViewClicked'");
        target.reContent = Utils.castView(view, R.id.re_content, "field 'reContent'", RelativeLayout.class);
        reContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CourseShareActivity target = this.target;
        // Calling unbind() a second time throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dubShareQq = null;
        target.dubShareQqkj = null;
        target.dubShareWx = null;
        target.dubSharePyq = null;
        target.linShare = null;
        target.reContent = null;

        // Listeners are detached before their views are dropped, because each anonymous listener
        // captures the activity.
        dubShareQqView.setOnClickListener(null);
        dubShareQqView = null;
        dubShareQqkjView.setOnClickListener(null);
        dubShareQqkjView = null;
        dubShareWxView.setOnClickListener(null);
        dubShareWxView = null;
        dubSharePyqView.setOnClickListener(null);
        dubSharePyqView = null;
        reContentView.setOnClickListener(null);
        reContentView = null;
    }
}

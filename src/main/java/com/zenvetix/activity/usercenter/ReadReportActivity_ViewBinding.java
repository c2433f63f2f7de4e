/*
 * Connects ReadReportActivity to its layout the way ButterKnife does. The constructor looks up
 * each view by id in the source view, assigns it to the matching activity field, and routes clicks
 * on back, class_spinner and date_spinner to onViewClicked through debouncing listeners. unbind
 * undoes all of this: it clears the fields and detaches the listeners. A binder can be unbound
 * only once.
 */
package com.zenvetix.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.crosswall.lib.coverflow.core.PagerContainer;
import com.cyrevel.wisdom.read.R;

public class ReadReportActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binder as cleared; a second unbind call throws.
     */
    private ReadReportActivity target;

    /**
     * Clickable views are kept so that unbind can remove their listeners after the activity fields
     * are cleared.
     */
    private View backView;
    private View classSpinnerView;
    private View dateSpinnerView;

    public ReadReportActivity_ViewBinding(final ReadReportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has a different
        // view type; the string names the field in that error.
        target.bgBottom = Utils.findRequiredViewAsType(source, R.id.bg_bottom, "field 'bgBottom'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener suppresses rapid repeated clicks before calling the shared
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_spinner, "field 'classSpinner' and method 'onViewClicked'");
        target.classSpinner = Utils.castView(view, R.id.class_spinner, "field 'classSpinner'", TextView.class);
        classSpinnerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.date_spinner, "field 'dateSpinner' and method 'onViewClicked'");
        target.dateSpinner = Utils.castView(view, R.id.date_spinner, "field 'dateSpinner'", TextView.class);
        dateSpinnerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewPager'", ViewPager.class);
        target.pagerContainer = Utils.findRequiredViewAsType(source, R.id.pager_container, "field 'pagerContainer'", PagerContainer.class);
    }

    @Override
    public void unbind() {
        ReadReportActivity target = this.target;
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.bgBottom = null;
        target.back = null;
        target.classSpinner = null;
        target.dateSpinner = null;
        target.ultraViewPager = null;
        target.pagerContainer = null;

        backView.setOnClickListener(null);
        backView = null;
        classSpinnerView.setOnClickListener(null);
        classSpinnerView = null;
        dateSpinnerView.setOnClickListener(null);
        dateSpinnerView = null;



    }

}

/*
 * Connects HuiBenMoreActivity's fields to views found by id in the source view. The back button's
 * click goes through a debouncing listener to onViewClicked. unbind clears those fields and
 * removes the listener, and it may run only once per binding.
 */
package com.zenvetix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.wisdom.R;

public class HuiBenMoreActivity_ViewBinding implements Unbinder {
    private HuiBenMoreActivity target;

    private View viewBack;

    public HuiBenMoreActivity_ViewBinding(final HuiBenMoreActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing; the description text goes into that
        // error message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        // The back view is kept so that unbind can remove its click listener.
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.reTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'reTitle'", RelativeLayout.class);
        target.rcvPeopleDub = Utils.findRequiredViewAsType(source, R.id.rcv_people_dub, "field 'rcvPeopleDub'", RecyclerView.class);
        target.srlPeopleDub = Utils.findRequiredViewAsType(source, R.id.srl_people_dub, "field 'srlPeopleDub'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HuiBenMoreActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.textTitle = null;
        target.reTitle = null;
        target.rcvPeopleDub = null;
        target.srlPeopleDub = null;

        // Removing the listener stops later clicks from reaching the activity after unbinding.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}

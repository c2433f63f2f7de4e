/*
 * Connects the four view fields of PictrueBookAuthorizationFragment to a layout and disconnects
 * them. The constructor looks up each field's view in source by id, with the required type. unbind
 * nulls every field and then the target, so the binding can be undone exactly once.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.read.R;

public class PictrueBookAuthorizationFragment_ViewBinding<T extends PictrueBookAuthorizationFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PictrueBookAuthorizationFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup fails when the id is absent from the layout or the view has another
        // type; the quoted field name identifies the field in that error.
        target.huibenName = Utils.findRequiredViewAsType(source, R.id.huiben_name, "field 'huibenName'", TextView.class);
        target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.recycle_empty_view, "field 'recycleEmptyView'", RecycleEmptyView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", AutoFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Target is cleared at the end of unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.huibenName = null;
        target.recycleEmptyView = null;
        target.recycleView = null;
        target.rootView = null;

        this.target = null;
    }
}

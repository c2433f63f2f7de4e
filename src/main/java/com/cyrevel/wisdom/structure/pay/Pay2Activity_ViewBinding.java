/*
 * Connects Pay2Activity's @BindView fields to the views in its layout and disconnects them again.
 * The constructor looks up each id under the source view and assigns the view, cast to the field's
 * type, straight into the activity's package-visible fields. A missing or mistyped view fails with
 * an error naming the field. unbind nulls those fields and then its own target, so a second unbind
 * throws IllegalStateException.
 */
package com.cyrevel.wisdom.structure.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.widget.SizeChangeView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.read.R;

public class Pay2Activity_ViewBinding<T extends Pay2Activity> implements Unbinder {
    protected T target;

    @UiThread
    public Pay2Activity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description appears only in the error raised when the id is missing or
        // the view has another type.
        target.mIVBgPay = Utils.findRequiredViewAsType(source, R.id.iv_bg_pay, "field 'mIVBgPay'", ImageView.class);
        target.mGVPay = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGVPay'", GridView.class);
        target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.fresh_view, "field 'recycleEmptyView'", RecycleEmptyView.class);
        target.sizeChangeView = Utils.findRequiredViewAsType(source, R.id.size_change_view, "field 'sizeChangeView'", SizeChangeView.class);
        target.frontView = Utils.findRequiredViewAsType(source, R.id.front, "field 'frontView'", ImageView.class);
        target.mGVIntroduce = Utils.findRequiredViewAsType(source, R.id.grid_view_introduce, "field 'mGVIntroduce'", GridView.class);

        // Each field assigned here must also be nulled in unbind, and each id must exist in the
        // content view set in onCreate, or binding fails.
        target.mLLPay = Utils.findRequiredViewAsType(source, R.id.line_pay, "field 'mLLPay'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIVBgPay = null;
        target.mGVPay = null;
        target.recycleEmptyView = null;
        target.sizeChangeView = null;
        target.frontView = null;
        target.mGVIntroduce = null;
        target.mLLPay = null;
        target.mScrollView = null;

        this.target = null;
    }
}

/*
 * Binds the view fields of ShareInvitationFragment to views in an inflated layout, and clears them
 * again. The constructor looks up each id in source, checks its type, and writes the result
 * straight into the target's fields, so those fields cannot be private. unbind nulls the same
 * fields and drops the target reference.
 */
package com.cyrevel.wisdom.structure.vipCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

public class ShareInvitationFragment_ViewBinding<T extends ShareInvitationFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ShareInvitationFragment_ViewBinding(T target, View source) {
        // Kept so that unbind can clear the same object. Whether it is null also marks whether the
        // bindings are still live.
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing or has
        // another type, so a layout lacking any of these nine views cannot be bound.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.kaBao = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.ka_bao, "field 'kaBao'", TextView.class);
        target.textContent = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.text_content, "field 'textContent'", TextView.class);
        target.shareQq = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.share_qq, "field 'shareQq'", ScaleImageView.class);
        target.shareQqZone = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.share_qq_zone, "field 'shareQqZone'", ScaleImageView.class);
        target.shareWx = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.share_wx, "field 'shareWx'", ScaleImageView.class);
        target.shareWxCircle = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.share_wx_circle, "field 'shareWxCircle'", ScaleImageView.class);
        target.contentLin = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.content_lin, "field 'contentLin'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target was set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.kaBao = null;
        target.textContent = null;
        target.shareQq = null;
        target.shareQqZone = null;
        target.shareWx = null;
        target.shareWxCircle = null;
        target.contentLin = null;
        target.rootView = null;

        this.target = null;
    }
}

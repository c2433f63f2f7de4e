/*
 * Connects a DubActivity to the views in its layout and later releases them. The constructor looks
 * up each view by resource id inside the given source view, uses Butter Knife's
 * Utils.findRequiredViewAsType to check that the view is present and of the expected class, and
 * stores it in a field of the target. unbind clears those same fields and then the held target.
 * unbind therefore has to come after the constructor, and it works only once per binding.
 */
package com.cyrevel.wisdom.structure.dub.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.widget.NoScrollViewPager;
import com.lornevik.widget.ShadowView;
import com.cyrevel.ui.LinePageIndicator;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

/**
 * The type parameter lets a subclass of DubActivity be bound while the stored target keeps its own
 * type.
 */
public class DubActivity_ViewBinding<T extends DubActivity> implements Unbinder {
    /**
     * Holds the activity until unbind runs. It is null afterwards, and unbind uses that to detect
     * a second call.
     */
    protected T target;

    @UiThread
    public DubActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not the given class,
        // so a layout that drops or retypes one of these views fails here. The quoted string names
        // the field in that error message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_no_scroll, "field 'viewPager'", NoScrollViewPager.class);
        target.mSIVShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mSIVShare'", ScaleImageView.class);
        target.startDub = Utils.findRequiredViewAsType(source, R.id.start_dub, "field 'startDub'", ImageView.class);
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.mRLStartRecord = Utils.findRequiredViewAsType(source, R.id.lin_start_dub, "field 'mRLStartRecord'", LinearLayout.class);
        target.mSIVStartRecord = Utils.findRequiredViewAsType(source, R.id.img_start_dub, "field 'mSIVStartRecord'", ScaleImageView.class);
        target.mRLPlayRecord = Utils.findRequiredViewAsType(source, R.id.lin_play_record, "field 'mRLPlayRecord'", LinearLayout.class);
        target.mSIVPlayRecord = Utils.findRequiredViewAsType(source, R.id.img_play_record, "field 'mSIVPlayRecord'", ScaleImageView.class);
        target.mRLPlaySource = Utils.findRequiredViewAsType(source, R.id.lin_play_source_dub, "field 'mRLPlaySource'", LinearLayout.class);
        target.mSIVPlaySource = Utils.findRequiredViewAsType(source, R.id.img_play_source, "field 'mSIVPlaySource'", ScaleImageView.class);
        target.mHeadView = Utils.findRequiredViewAsType(source, R.id.line_head, "field 'mHeadView'", RelativeLayout.class);
        target.mTVEvaluateText = Utils.findRequiredViewAsType(source, R.id.evaluate_text, "field 'mTVEvaluateText'", TextView.class);
        target.mTVEvaluateScore = Utils.findRequiredViewAsType(source, R.id.evaluate_score, "field 'mTVEvaluateScore'", TextView.class);
        target.mTVDubCount = Utils.findRequiredViewAsType(source, R.id.dub_donut_text, "field 'mTVDubCount'", TextView.class);
        target.dubIndicator = Utils.findRequiredViewAsType(source, R.id.dub_indicator, "field 'dubIndicator'", LinePageIndicator.class);
        target.mSIVStopRecord = Utils.findRequiredViewAsType(source, R.id.stop_record, "field 'mSIVStopRecord'", ScaleImageView.class);
        target.mSIVRecordLevel = Utils.findRequiredViewAsType(source, R.id.record_level, "field 'mSIVRecordLevel'", ScaleImageView.class);
        target.mTVRecord = Utils.findRequiredViewAsType(source, R.id.dub_start_text, "field 'mTVRecord'", TextView.class);
        target.mShadowView = Utils.findRequiredViewAsType(source, R.id.shadow_bg, "field 'mShadowView'", ShadowView.class);
        target.mTVClock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'mTVClock'", TextView.class);
        target.mRLDubNoti = Utils.findRequiredViewAsType(source, R.id.dub_noti, "field 'mRLDubNoti'", RelativeLayout.class);
        target.mLLEva = Utils.findRequiredViewAsType(source, R.id.eva_lin, "field 'mLLEva'", LinearLayout.class);
        target.mLLEva1 = Utils.findRequiredViewAsType(source, R.id.eva_lin_1, "field 'mLLEva1'", LinearLayout.class);
        target.mTVExpertEva = Utils.findRequiredViewAsType(source, R.id.tv_expert, "field 'mTVExpertEva'", TextView.class);
        target.mIVPay = Utils.findRequiredViewAsType(source, R.id.bt_to_pay, "field 'mIVPay'", ImageView.class);
        target.finishDialog = Utils.findRequiredViewAsType(source, R.id.finish_dialog, "field 'finishDialog'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field the constructor set drops the activity's references to the view
        // tree. Any field added to the constructor needs a matching line here.
        target.viewPager = null;
        target.mSIVShare = null;
        target.startDub = null;
        target.dialogTitle = null;
        target.mRLStartRecord = null;
        target.mSIVStartRecord = null;
        target.mRLPlayRecord = null;
        target.mSIVPlayRecord = null;
        target.mRLPlaySource = null;
        target.mSIVPlaySource = null;
        target.mHeadView = null;
        target.mTVEvaluateText = null;
        target.mTVEvaluateScore = null;
        target.mTVDubCount = null;
        target.dubIndicator = null;
        target.mSIVStopRecord = null;
        target.mSIVRecordLevel = null;
        target.mTVRecord = null;
        target.mShadowView = null;
        target.mTVClock = null;
        target.mRLDubNoti = null;
        target.mLLEva = null;
        target.mLLEva1 = null;
        target.mTVExpertEva = null;
        target.mIVPay = null;
        target.finishDialog = null;

        // Clearing the binding's own reference last releases the activity and marks the binding as
        // used up for the check above.
        this.target = null;
    }
}

/*
 * Binds nineteen views of a DubTaskActivity from an inflated root view into the activity's fields,
 * and clears them again. The constructor looks up each field by resource id with
 * findRequiredViewAsType, which checks that the view exists and has the field's class, and uses
 * the quoted field name in its error message. unbind() sets the same fields to null and drops the
 * target, so each binding can be cleared once.
 */
package com.zenvetix.activity.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.widget.NoScrollViewPager;
import com.lornevik.widget.ShadowView;
import com.cyrevel.ui.LinePageIndicator;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;
import com.cyrevel.wisdom.read.R;

public class DubTaskActivity_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind() can reach the same activity; null means the bindings are already
     * cleared.
     */
    private DubTaskActivity target;

    /**
     * The source must already contain the inflated layout, because every lookup is required and
     * throws if an id is absent or the view has another class.
     */
    public DubTaskActivity_ViewBinding(DubTaskActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
        target.mSIVShare = Utils.findRequiredViewAsType(source, R.id.imageView_dubTaskAct_share, "field 'mSIVShare'", ScaleImageView.class);
        // The id name says relative layout, but the view is bound as LinearLayout to match the
        // field type, so the layout must hold a LinearLayout or a subclass under this id.
        target.mRLStartRecord = Utils.findRequiredViewAsType(source, R.id.relativeLayout_dubTaskAct_startRecord, "field 'mRLStartRecord'", LinearLayout.class);
        target.mSIVStartRecord = Utils.findRequiredViewAsType(source, R.id.scaleImageView_dubTaskAct_startRecord, "field 'mSIVStartRecord'", ScaleImageView.class);
        target.mRLPlayRecord = Utils.findRequiredViewAsType(source, R.id.relativeLayout_dubTaskAct_playRecord, "field 'mRLPlayRecord'", LinearLayout.class);
        target.mSIVPlayRecord = Utils.findRequiredViewAsType(source, R.id.scaleImageView_dubTaskAct_playRecord, "field 'mSIVPlayRecord'", ScaleImageView.class);
        target.mRLPlaySource = Utils.findRequiredViewAsType(source, R.id.relativeLayout_dubTaskAct_playSource, "field 'mRLPlaySource'", LinearLayout.class);
        target.mSIVPlaySource = Utils.findRequiredViewAsType(source, R.id.scaleImageView_dubTaskAct_playSource, "field 'mSIVPlaySource'", ScaleImageView.class);
        target.mHeadView = Utils.findRequiredViewAsType(source, R.id.relativeLayout_dubTaskAct_head, "field 'mHeadView'", RelativeLayout.class);
        target.mTVEvaluateText = Utils.findRequiredViewAsType(source, R.id.textView_dubTaskAct_evaluateText, "field 'mTVEvaluateText'", TextView.class);
        target.mTVEvaluateScore = Utils.findRequiredViewAsType(source, R.id.textView_dubTaskAct_evaluateScore, "field 'mTVEvaluateScore'", TextView.class);
        target.mTVDubCount = Utils.findRequiredViewAsType(source, R.id.textView_dubTaskAct_dubCount, "field 'mTVDubCount'", TextView.class);
        target.dubIndicator = Utils.findRequiredViewAsType(source, R.id.linePageIndicator_dubTaskAct_indicator, "field 'dubIndicator'", LinePageIndicator.class);
        target.mTVRecord = Utils.findRequiredViewAsType(source, R.id.textView_dubTaskAct_record, "field 'mTVRecord'", TextView.class);
        target.mShadowView = Utils.findRequiredViewAsType(source, R.id.shadowView_dubTaskAct, "field 'mShadowView'", ShadowView.class);
        target.mTVClock = Utils.findRequiredViewAsType(source, R.id.textView_dubTaskAct_clock, "field 'mTVClock'", TextView.class);
        target.mLLEva = Utils.findRequiredViewAsType(source, R.id.linearLayout_dubTaskAct_eva, "field 'mLLEva'", LinearLayout.class);
        target.mLLEva1 = Utils.findRequiredViewAsType(source, R.id.linearLayout_dubTaskAct_eva1, "field 'mLLEva1'", LinearLayout.class);
        target.mTVExpertEva = Utils.findRequiredViewAsType(source, R.id.textView_dubTaskAct_expertEvaluate, "field 'mTVExpertEva'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the rest of the method
        // can still reach the activity after the binding marks itself cleared.
        DubTaskActivity target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the view references while the activity object itself may
        // live on.
        target.viewPager = null;
        target.mSIVShare = null;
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
        target.mTVRecord = null;
        target.mShadowView = null;
        target.mTVClock = null;
        target.mLLEva = null;
        target.mLLEva1 = null;
        target.mTVExpertEva = null;
    }
}

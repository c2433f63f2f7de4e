/*
 * Copies the views of DubTaskReciveActivity's layout into the activity's fields, one lookup per
 * field keyed by a layout resource id, and releases them again in unbind. The constructor needs
 * the activity's content view to exist already, because every lookup searches the given source
 * view. Butter Knife's bind call finds this class by its name and returns it as the Unbinder.
 * After unbind, all the view fields listed here are null, so any later use of them fails.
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

public class DubTaskReciveActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a non-null value means the bindings are
     * live; unbind uses it to detect a second call.
     */
    private DubTaskReciveActivity target;

    /**
     * Each findRequiredViewAsType call looks up the id under source and checks the view's class. A
     * missing view, or one of another type, throws at bind time with the quoted field description
     * in the message, instead of leaving a null field to fail later.
     */
    public DubTaskReciveActivity_ViewBinding(DubTaskReciveActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, 2131298279, "field 'viewPager'", NoScrollViewPager.class);
        target.mSIVShare = Utils.findRequiredViewAsType(source, 2131298107, "field 'mSIVShare'", ScaleImageView.class);
        target.mRLStartRecord = Utils.findRequiredViewAsType(source, 2131297294, "field 'mRLStartRecord'", LinearLayout.class);
        target.mSIVStartRecord = Utils.findRequiredViewAsType(source, 2131297118, "field 'mSIVStartRecord'", ScaleImageView.class);
        target.mRLPlayRecord = Utils.findRequiredViewAsType(source, 2131297276, "field 'mRLPlayRecord'", LinearLayout.class);
        target.mSIVPlayRecord = Utils.findRequiredViewAsType(source, 2131297099, "field 'mSIVPlayRecord'", ScaleImageView.class);
        target.mRLPlaySource = Utils.findRequiredViewAsType(source, 2131297277, "field 'mRLPlaySource'", LinearLayout.class);
        target.mSIVPlaySource = Utils.findRequiredViewAsType(source, 2131297100, "field 'mSIVPlaySource'", ScaleImageView.class);
        target.mHeadView = Utils.findRequiredViewAsType(source, 2131297308, "field 'mHeadView'", RelativeLayout.class);
        target.mTVEvaluateText = Utils.findRequiredViewAsType(source, 2131296868, "field 'mTVEvaluateText'", TextView.class);
        target.mTVEvaluateScore = Utils.findRequiredViewAsType(source, 2131296866, "field 'mTVEvaluateScore'", TextView.class);
        target.mTVDubCount = Utils.findRequiredViewAsType(source, 2131296784, "field 'mTVDubCount'", TextView.class);
        target.dubIndicator = Utils.findRequiredViewAsType(source, 2131296788, "field 'dubIndicator'", LinePageIndicator.class);
        target.mTVRecord = Utils.findRequiredViewAsType(source, 2131296819, "field 'mTVRecord'", TextView.class);
        target.mShadowView = Utils.findRequiredViewAsType(source, 2131297877, "field 'mShadowView'", ShadowView.class);
        target.mTVClock = Utils.findRequiredViewAsType(source, 2131296655, "field 'mTVClock'", TextView.class);
        target.mLLEva = Utils.findRequiredViewAsType(source, 2131296864, "field 'mLLEva'", LinearLayout.class);
        target.mLLEva1 = Utils.findRequiredViewAsType(source, 2131296865, "field 'mLLEva1'", LinearLayout.class);
        target.mTVExpertEva = Utils.findRequiredViewAsType(source, 2131298185, "field 'mTVExpertEva'", TextView.class);
    }

    @Override
    public void unbind() {
        DubTaskReciveActivity target = this.target;
        // A second unbind is rejected rather than ignored, since target was cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer keeps
        // the activity reachable.
        this.target = null;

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

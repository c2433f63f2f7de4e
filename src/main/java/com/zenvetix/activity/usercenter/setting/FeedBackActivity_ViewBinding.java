/*
 * Wires FeedBackActivity to its layout in the way ButterKnife does. The constructor finds each
 * view in source by id, casts it and stores it in the matching target field. Nine clickable views
 * get a DebouncingOnClickListener that forwards to target.onViewClicked, and each is kept in a
 * field of this class. unbind then nulls every target field, removes those listeners, and throws
 * if called a second time.
 */
package com.zenvetix.activity.usercenter.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyrevel.wisdom.read.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind nulls it first, and that is what makes a
     * second call fail.
     */
    private FeedBackActivity target;

    /**
     * These references exist only so unbind can remove the click listeners it installed.
     */
    private View viewAddImage;
    private View viewBack;
    private View viewCustomerService;
    private View viewBack2;
    private View viewCustomPhone;
    private View viewWeixinNumber;
    private View viewQqNumber;
    private View viewQqqNumber;
    private View viewSubmit;

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is missing or the view has another type; the quoted text names the field
        // in that error.
        target.bgBottom =  Utils.findRequiredViewAsType(source, R.id.bgBottom, "field 'bgBottom'", ImageView.class);
        target.etContent =  Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.editLength =  Utils.findRequiredViewAsType(source, R.id.editLength, "field 'editLength'", TextView.class);
        target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
        target.rcvPhoto = Utils.findRequiredViewAsType(source, R.id.rcvPhoto, "field 'rcvPhoto'", RecyclerView.class);
        // Looked up as a plain View first, so the same object can be cast into the field and also
        // keep the listener.
        view = Utils.findRequiredView(source, R.id.imgAdd, "field 'imgAdd' and method 'onViewClicked'");
        target.imgAdd = Utils.castView(view, R.id.imgAdd, "field 'imgAdd'", ImageView.class);
        viewAddImage = view;
        // The debouncing listener drops rapid repeat clicks and calls doClick for the rest, which
        // forwards to the activity's single click switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lin2 =  Utils.findRequiredViewAsType(source, R.id.lin2, "field 'lin2'", LinearLayout.class);
        target.etMobile =  Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
        target.lin3 = Utils.findRequiredViewAsType(source, R.id.lin3, "field 'lin3'", RelativeLayout.class);
        // The back view follows the same pattern: field, retained view, debounced forward to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back =  Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.customerService, "field 'customerService' and method 'onViewClicked'");
        target.customerService =  Utils.castView(view, R.id.customerService, "field 'customerService'", ImageView.class);
        viewCustomerService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // scFeedback and reCustom are plain fields; onViewClicked toggles their visibility.
        target.scFeedback = Utils.findRequiredViewAsType(source, R.id.scFeedback, "field 'scFeedback'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.back2, "field 'back2' and method 'onViewClicked'");
        target.back2 =  Utils.castView(view, R.id.back2, "field 'back2'", ImageView.class);
        viewBack2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each of the four contact texts forwards its click so the activity can copy its text.
        view = Utils.findRequiredView(source, R.id.customPhone, "field 'customPhone' and method 'onViewClicked'");
        target.customPhone =  Utils.castView(view, R.id.customPhone, "field 'customPhone'", TextView.class);
        viewCustomPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weixinNumber, "field 'weixinNumber' and method 'onViewClicked'");
        target.weixinNumber = Utils.castView(view, R.id.weixinNumber, "field 'weixinNumber'", TextView.class);
        viewWeixinNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qqNumber, "field 'qqNumber' and method 'onViewClicked'");
        target.qqNumber =
                Utils.castView(view, R.id.qqNumber, "field 'qqNumber'", TextView.class);
        viewQqNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qqqNumber, "field 'qqqNumber' and method 'onViewClicked'");
        target.qqqNumber =       Utils.castView(view, R.id.qqqNumber, "field 'qqqNumber'", TextView.class);
        viewQqqNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linCustom =       Utils.findRequiredViewAsType(source, R.id.linCustom, "field 'linCustom'", LinearLayout.class);
        target.reCustom =   Utils.findRequiredViewAsType(source, R.id.reCustom, "field 'reCustom'", RelativeLayout.class);
        // The submit view is bound last and starts validation through onViewClicked.
        view = Utils.findRequiredView(source, R.id.tijiao, "field 'tijiao' and method 'onViewClicked'");
        target.tijiao =       Utils.castView(view, R.id.tijiao, "field 'tijiao'", ImageView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // Copied to a local first so the field can be cleared before the target's views are
        // released.
        FeedBackActivity target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds its views after unbinding.
        target.bgBottom = null;
        target.etContent = null;
        target.editLength = null;
        target.lin1 = null;
        target.rcvPhoto = null;
        target.imgAdd = null;
        target.lin2 = null;
        target.etMobile = null;
        target.lin3 = null;
        target.back = null;
        target.customerService = null;
        target.scFeedback = null;
        target.back2 = null;
        target.customPhone = null;
        target.weixinNumber = null;
        target.qqNumber = null;
        target.qqqNumber = null;
        target.linCustom = null;
        target.reCustom = null;
        target.tijiao = null;

        // Each listener is removed before the reference is dropped, so the views stop calling back
        // into the activity.
        viewAddImage.setOnClickListener(null);
        viewAddImage = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCustomerService.setOnClickListener(null);
        viewCustomerService = null;
        viewBack2.setOnClickListener(null);
        viewBack2 = null;
        viewCustomPhone.setOnClickListener(null);
        viewCustomPhone = null;
        viewWeixinNumber.setOnClickListener(null);
        viewWeixinNumber = null;
        viewQqNumber.setOnClickListener(null);
        viewQqNumber = null;
        viewQqqNumber.setOnClickListener(null);
        viewQqqNumber = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}

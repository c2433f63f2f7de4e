/*
 * Binds the drawing activity's views: the constructor looks up each id in source, casts the view
 * to its field's type and stores it on the activity. Ten clickable views also get a debouncing
 * listener that forwards to onViewClicked, and they are kept in view fields. unbind later uses
 * those fields to detach the listeners after clearing the activity's references. The target field
 * doubles as the bound/unbound flag, so unbind can succeed only once per binding.
 */
package com.zenvetix.activity.yuanchuang;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetix.widght.ColorShowView;
import com.zenvetix.widght.DrawView;
import com.zenvetix.widght.SelectColorView;
import com.cyrevel.ui.SketchView;

public class DrawPaintActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it, and a second unbind call throws.
     */
    private DrawPaintActivity target;

    /**
     * Clickable views kept separately so their listeners can still be removed after the activity's
     * fields are nulled.
     */
    private View view2131296426;
    private View view2131296773;
    private View view2131297460;
    private View view2131297462;
    private View view2131297461;
    private View view2131297766;
    private View view2131296675;
    private View view2131297081;
    private View view2131297092;
    private View view2131297106;

    /**
     * Any missing id or wrong view type throws during construction, and the quoted description
     * names the field in the error message.
     */
    public DrawPaintActivity_ViewBinding(final DrawPaintActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable view follows the same pattern: look up, cast to the field type, remember
        // in a view field, and attach a listener.
        view = Utils.findRequiredView(source, 2131296426, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, 2131296426, "field 'back'", ImageView.class);
        view2131296426 = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding the
        // view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131296773, "field 'drawCavns' and method 'onViewClicked'");
        target.drawCavns = Utils.castView(view, 2131296773, "field 'drawCavns'", ImageView.class);
        view2131296773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looked up with a type check only; choiceCavns gets no click handling.
        target.choiceCavns = Utils.findRequiredViewAsType(source, 2131296610, "field 'choiceCavns'", ImageView.class);
        view = Utils.findRequiredView(source, 2131297460, "field 'paintOne' and method 'onViewClicked'");
        target.paintOne = Utils.castView(view, 2131297460, "field 'paintOne'", ImageView.class);
        view2131297460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297462, "field 'paintTwo' and method 'onViewClicked'");
        target.paintTwo = Utils.castView(view, 2131297462, "field 'paintTwo'", ImageView.class);
        view2131297462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297461, "field 'paintThree' and method 'onViewClicked'");
        target.paintThree = Utils.castView(view, 2131297461, "field 'paintThree'", ImageView.class);
        view2131297461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // imgRubber and choiceRubberSize are bound without listeners; eraser clicks come through
        // rlRubber instead.
        target.imgRubber = Utils.findRequiredViewAsType(source, 2131297105, "field 'imgRubber'", ImageView.class);
        target.choiceRubberSize = Utils.findRequiredViewAsType(source, 2131296619, "field 'choiceRubberSize'", DrawView.class);
        view = Utils.findRequiredView(source, 2131297766, "field 'rlRubber' and method 'onViewClicked'");
        target.rlRubber = Utils.castView(view, 2131297766, "field 'rlRubber'", RelativeLayout.class);
        view2131297766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The colour wheel is bound without a click listener, so it never calls onViewClicked.
        target.choiceColor = Utils.findRequiredViewAsType(source, 2131296611, "field 'choiceColor'", ColorShowView.class);
        view = Utils.findRequiredView(source, 2131296675, "field 'colorPaint' and method 'onViewClicked'");
        // Cast to SelectColorView, which onViewClicked's expand/collapse toggle relies on.
        target.colorPaint = Utils.castView(view, 2131296675, "field 'colorPaint'", SelectColorView.class);
        view2131296675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Canvas view used for drawing, undo/redo and export; it is bound without a listener.
        target.huaCanvas = Utils.findRequiredViewAsType(source, 2131297006, "field 'huaCanvas'", SketchView.class);
        view = Utils.findRequiredView(source, 2131297081, "field 'imgLast' and method 'onViewClicked'");
        target.imgLast = Utils.castView(view, 2131297081, "field 'imgLast'", ImageView.class);
        view2131297081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // imgLast and imgNext are both clickable and switch drawables when undo/redo availability
        // changes.
        view = Utils.findRequiredView(source, 2131297092, "field 'imgNext' and method 'onViewClicked'");
        target.imgNext = Utils.castView(view, 2131297092, "field 'imgNext'", ImageView.class);
        view2131297092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297106, "field 'imgSave' and method 'onViewClicked'");
        target.imgSave = Utils.castView(view, 2131297106, "field 'imgSave'", ImageView.class);
        view2131297106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the activity's references first, then detaches listeners, since each listener
     * captures the activity.
     */
    @Override
    public void unbind() {
        DrawPaintActivity target = this.target;
        // Guards against double unbinding by treating a null target as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.drawCavns = null;
        target.choiceCavns = null;
        target.paintOne = null;
        target.paintTwo = null;
        target.paintThree = null;
        target.imgRubber = null;
        target.choiceRubberSize = null;
        target.rlRubber = null;
        target.choiceColor = null;
        target.colorPaint = null;
        target.huaCanvas = null;
        target.imgLast = null;
        target.imgNext = null;
        target.imgSave = null;

        // Each listener is set to null before its reference is dropped so the view stops calling
        // back into the activity.
        view2131296426.setOnClickListener(null);
        view2131296426 = null;
        view2131296773.setOnClickListener(null);
        view2131296773 = null;
        view2131297460.setOnClickListener(null);
        view2131297460 = null;
        view2131297462.setOnClickListener(null);
        view2131297462 = null;
        view2131297461.setOnClickListener(null);
        view2131297461 = null;
        view2131297766.setOnClickListener(null);
        view2131297766 = null;
        view2131296675.setOnClickListener(null);
        view2131296675 = null;
        view2131297081.setOnClickListener(null);
        view2131297081 = null;
        view2131297092.setOnClickListener(null);
        view2131297092 = null;
        view2131297106.setOnClickListener(null);
        view2131297106 = null;
    }
}

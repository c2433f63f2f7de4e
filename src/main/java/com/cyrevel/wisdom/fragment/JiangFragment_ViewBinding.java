/*
 * Binds a JiangFragment's six views to its fields and routes clicks on the microphone icon and the
 * play icon to its onClick. The constructor resolves each view by id from the source view,
 * throwing if one is missing, and keeps the two clickable views so unbind can later remove their
 * debounced listeners. unbind clears the fields, detaches the listeners and drops the target;
 * calling it again throws IllegalStateException.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.ui.WaveformView;
import com.cyrevel.wisdom.read.R;

public class JiangFragment_ViewBinding<T extends JiangFragment> implements Unbinder {
    /**
     * Null after unbind, which is the check that makes a second unbind throw.
     */
    protected T target;

    private View view2131296945;

    private View view2131297170;

    @UiThread
    public JiangFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.jiangMsg = Utils.findRequiredViewAsType(source, R.id.jiang_msg, "field 'jiangMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.jiang_icon, "field 'jiangIcon' and method 'onClick'");
        target.jiangIcon = Utils.castView(view, R.id.jiang_icon, "field 'jiangIcon'", ImageView.class);
        view2131296945 = view;
        // Both listeners call the same onClick, where the fragment adds its own 800 ms tap guard
        // on top of this debouncing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.jiangText = Utils.findRequiredViewAsType(source, R.id.jiang_text, "field 'jiangText'", TextView.class);
        // The field name playAudioImage differs from the id play_audio_icon; the description
        // string records both for the error message.
        view = Utils.findRequiredView(source, R.id.play_audio_icon, "field 'playAudioImage' and method 'onClick'");
        target.playAudioImage = Utils.castView(view, R.id.play_audio_icon, "field 'playAudioImage'", ImageView.class);
        view2131297170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.playAudioText = Utils.findRequiredViewAsType(source, R.id.play_audio_text, "field 'playAudioText'", TextView.class);
        target.mWaveformView = Utils.findRequiredViewAsType(source, R.id.waveform_view, "field 'mWaveformView'", WaveformView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.jiangMsg = null;
        target.jiangIcon = null;
        target.jiangText = null;
        target.playAudioImage = null;
        target.playAudioText = null;
        target.mWaveformView = null;

        // Removed through the kept views because the target's fields were set to null just above.
        view2131296945.setOnClickListener(null);
        view2131296945 = null;
        view2131297170.setOnClickListener(null);
        view2131297170 = null;

        this.target = null;
    }
}

/*
 * Binds the six view fields of PlayAudioRecordBottomBoardManager from a root view and clears them
 * again on unbind. ButterKnife.bind(this, view) in the manager's onCreateView resolves to this
 * class by its name.
 */
package com.cyrevel.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class PlayAudioRecordBottomBoardManager_ViewBinding<T extends PlayAudioRecordBottomBoardManager> implements Unbinder {
    protected T target;

    @UiThread
    public PlayAudioRecordBottomBoardManager_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name is used in that message.
        target.mAudioSeek = Utils.findRequiredViewAsType(source, R.id.homework_audio_seekbar, "field 'mAudioSeek'", SeekBar.class);
        target.mAudioCurrentTime = Utils.findRequiredViewAsType(source, R.id.audio_current_time, "field 'mAudioCurrentTime'", TextView.class);
        target.mAudioDurationTime = Utils.findRequiredViewAsType(source, R.id.audio_duration_time, "field 'mAudioDurationTime'", TextView.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.homework_audio_close, "field 'mClose'", ImageView.class);
        target.playAudioBottomBoard = Utils.findRequiredView(source, R.id.playAudio_bottom_board, "field 'playAudioBottomBoard'");
        target.mAudioPlay = Utils.findRequiredViewAsType(source, R.id.homework_audio_play, "field 'mAudioPlay'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAudioSeek = null;
        target.mAudioCurrentTime = null;
        target.mAudioDurationTime = null;
        target.mClose = null;
        target.playAudioBottomBoard = null;
        target.mAudioPlay = null;

        this.target = null;
    }
}

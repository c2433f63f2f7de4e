/*
 * Switches a single child between a text field and a press-to-record panel. The edit text is
 * inflated and added at construction. The InputRecordView is also created then, but it is attached
 * only when setIsInputText(false) is called. The other methods pass playback state, duration,
 * progress and the content click listener on to that panel.
 */
package com.cyrevel.wisdom.structure.widget.chart;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cyrevel.wisdom.read.R;

public class InputContentStyleSwitch extends RelativeLayout {
    private InputRecordView mRLRecord;
    private EditText mETInput;
    private boolean isInput;
    private OnContentClickListener onContentClickListener;

    public InputContentStyleSwitch(Context context) {
        this(context, null);
    }

    public InputContentStyleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText(context);
        addEditText();
        initRecordView(context);
    }

    private void addEditText() {
        addView(mETInput);
        // The size is set after addView because the inflated view has no layout params until it
        // has been added.
        mETInput.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        mETInput.getLayoutParams().width = LayoutParams.MATCH_PARENT;
    }

    private void initRecordView(Context context) {
        mRLRecord = new InputRecordView(context);
        // onContentClickListener is still null at this point, so the panel gets a listener only
        // when setOnContentClickListener passes one on.
        mRLRecord.setContentClickListener(onContentClickListener);
    }

    private void initEditText(Context context) {
        mETInput = (EditText) LayoutInflater.from(context).inflate(R.layout.widget_input_text, null);
    }

    public void setIsInputText(boolean inputText) {
        isInput = inputText;
        // The current child is removed first, so only one of the two views is shown at a time.
        removeAllViews();
        if (isInput) {
            addEditText();
        } else {
            // touch the microphone once before showing the record view
            MediaRecorder recorder = new MediaRecorder();
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                recorder.release();
            }
            addView(mRLRecord);
        }
    }

    public void setOnContentClickListener(OnContentClickListener contentClickListener) {
        this.onContentClickListener = contentClickListener;
        // The listener is stored here and also handed to the existing panel, so the panel uses it
        // from then on.
        mRLRecord.setContentClickListener(onContentClickListener);
    }

    public void setInputTextNull() {
        mETInput.setText("");
    }

    public void setPlayCompleted() {
        mRLRecord.setPreparedToPlayState();
    }

    public void setAudioDuration(int duration) {
        mRLRecord.setAudioDuration(duration);
    }

    public void setProgress(int duration, int progress) {
        mRLRecord.setProgress(duration, progress);
    }

    public void resetRecord() {
        // Puts the panel back on its press-to-record button.
        mRLRecord.setIsRecord(true);
    }


    public int getAudioDuration() {
        // Returns 0 if no panel exists; otherwise it returns the panel's last stored duration.
        if (mRLRecord != null) {
            return mRLRecord.getAudioDuration();
        }
        return 0;
    }

    public String getInputText() {
        return mETInput.getText().toString();
    }

    public interface OnContentClickListener {
        void onRecordPressed();

        void onRecordStopPressed();

        void onReRecordClick();

        void onPlayClick();

        void onPauseClick();
    }
}

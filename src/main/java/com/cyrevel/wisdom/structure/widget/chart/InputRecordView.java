/*
 * A press-to-record control that switches between a hold-to-talk button and a play/re-record
 * panel. Touches on the button become delayed Handler messages. Holding for 200 ms starts
 * recording (message 1), and lifting a finger after that schedules a stop 300 ms later (message
 * 2), which switches to the playback panel. Message 0 re-enables input DELAY_TIME after each
 * accepted press, so all three controls share one debounce flag. Each action is reported to the
 * OnContentClickListener, and the owner feeds back the duration and progress that drive the time
 * label and the progress bar.
 */
package com.cyrevel.wisdom.structure.widget.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornevik.utils.ImageUtils;
import com.lornevik.widget.SizeChangeView;
import com.cyrevel.wisdom.read.R;

public class InputRecordView extends RelativeLayout {

    private TextView mTVPressToRecord;
    private RelativeLayout mRLPlayOrReRecord;
    /**
     * Mirrors which child setIsRecord last attached: true means the record button is showing.
     */
    private boolean isRecord;
    private InputContentStyleSwitch.OnContentClickListener contentClickListener;
    private ImageView mPlayView;
    /**
     * Set only when the 200 ms hold message fires, so a short tap never counts as recording.
     */
    private boolean isRecording;
    private RelativeLayout mRelPlay;
    private int audioDuration;
    private TextView mTVTime;
    private LinearLayout mLLProgress;
    private ImageView mIVProgress;
    /**
     * The progress bar's cached left edge and width. A width of 0 means the bar has not been
     * measured yet, and initProgress resets both values.
     */
    private int mProgressLeft;
    private int mWidthProgress;
    private ImageView mImgWave;
    private SizeChangeView mWaveSizeChangeView;
    private boolean canClick = true;//按钮控制，防止多次点击同一个按钮

    private long DELAY_TIME = 200;//控制时间

    public InputRecordView(Context context) {
        this(context, null);
    }

    public InputRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextView(context);
        addTextView();
        initPlayRel(context);
    }

    private void initPlayRel(Context context) {
        mRLPlayOrReRecord = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widget_button_to_plar_or_record, null);
        mLLProgress = (LinearLayout) mRLPlayOrReRecord.findViewById(R.id.lin_progress);
        mIVProgress = (ImageView) mRLPlayOrReRecord.findViewById(R.id.lin_progress_img);
        mTVTime = (TextView) mRLPlayOrReRecord.findViewById(R.id.time);
        mImgWave = (ImageView) mRLPlayOrReRecord.findViewById(R.id.img_wave);
        mWaveSizeChangeView = (SizeChangeView) mRLPlayOrReRecord.findViewById(R.id.wave_size_change_view);
        // The wave bitmap is tiled only when the size-change view reports its size, because width
        // and height are unknown before layout.
        repeat();
        mRLPlayOrReRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canClick) {
                    return;
                }
                // Blocks taps on all three controls until message 0 arrives DELAY_TIME later.
                // Removing any pending 0 first keeps a single timer running.
                canClick = false;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, DELAY_TIME);
                // A tap anywhere on the panel means re-record: the view returns to the record
                // button before the listener is told.
                setIsRecord(true);
                if (contentClickListener != null) {
                    contentClickListener.onReRecordClick();
                }
            }
        });
        mPlayView = (ImageView) mRLPlayOrReRecord.findViewById(R.id.play);
        mRelPlay = (RelativeLayout) mRLPlayOrReRecord.findViewById(R.id.rel_play);
        // The tag holds the playing flag, which starts as not playing and is flipped after each
        // accepted tap.
        mRelPlay.setTag(false);
        mRelPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!canClick) {
                    return;
                }
                canClick = false;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, DELAY_TIME);

                // The tag is always a Boolean here, because both the initial setTag and
                // setPreparedToPlayState store one.
                boolean isPlaying = (boolean) v.getTag();
                //播放未播放，暂停播放中
                if (isPlaying) {
                    // Playing now stops: the play icon is shown again and a pause is reported.
                    mPlayView.setBackgroundResource(R.mipmap.ic_play);
                    if (contentClickListener != null) {
                        contentClickListener.onPauseClick();
                    }
                } else {
                    mPlayView.setBackgroundResource(R.mipmap.ic_stop);
                    if (contentClickListener != null) {
                        contentClickListener.onPlayClick();
                    }
                }
                mRelPlay.setTag(!isPlaying);
            }
        });

    }

    private void repeat() {
        mWaveSizeChangeView.setOnScreenSizeChangListener(new SizeChangeView.OnScreenSizeChangListener() {
            @Override
            public void onChange(int width, int height) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sound_wave);
                // The bitmap's height is scaled to the view's height and the target width by the
                // same factor. For example, a 40 px bitmap in a view 120 px tall and 600 px wide
                // gives a scale of 3 and a newWidth of 200.
                float scaleH = ((float) height) / bitmap.getHeight();
                int newWidth = (int) (width / scaleH);

                //对图片进行平铺
                Bitmap repeatBitmap = ImageUtils.repeat(1, newWidth, bitmap, 0);
                mImgWave.setImageBitmap(repeatBitmap);
            }
        });
    }

    private void addTextView() {
        addView(mTVPressToRecord);
        mTVPressToRecord.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        mTVPressToRecord.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        setTextStyle(false);
    }

    private void initTextView(Context context) {
        mTVPressToRecord = (TextView) LayoutInflater.from(context).inflate(R.layout.widget_button_press_to_record, null);
        mTVPressToRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // A press during the debounce window is consumed and ignored.
                    if (!canClick) {
                        return true;
                    }
                    canClick = false;
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, DELAY_TIME);

                    // A press while a recording is already running is ignored.
                    if (isRecording) {
                        return true;
                    }
                    isRecording = false;
                    // Recording starts only if the finger stays down for 200 ms. Lifting earlier
                    // removes message 1 below, so nothing is recorded.
                    handler.sendEmptyMessageDelayed(1, 200);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(1);
                    // Only a recording that has started gets stopped. Any pending stop is
                    // replaced, so one stop fires 300 ms after the last release.
                    if (isRecording) {
                        handler.removeMessages(2);
                        handler.sendEmptyMessageDelayed(2, 300);
                    }
                }
                // The event is always consumed, so the button keeps receiving the later MOVE and
                // UP events of the gesture.
                return true;
            }
        });
    }

    /**
     * The handler is bound to the looper of the thread that builds the view, so all three messages
     * run on that thread and touch the views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                removeMessages(0);
                canClick = true;
            } else if (msg.what == 1) {
                setTextStyle(true);
                if (contentClickListener != null) {
                    contentClickListener.onRecordPressed();
                }
                isRecording = true;
            } else if (msg.what == 2) {
                // Message 2 ends recording: it restores the button's idle look, switches to the
                // playback panel with the duration reset to 0, and then notifies the listener.
                setTextStyle(false);
                setIsRecord(false);
                isRecording = false;
                if (contentClickListener != null) {
                    contentClickListener.onRecordStopPressed();
                }
            }
        }
    };

    /**
     * Switches the button between its pressed look (white text, release-to-finish label) and its
     * idle look (main text colour, press-to-say label).
     */
    private void setTextStyle(boolean isPressed) {
        if (isPressed) {
            mTVPressToRecord.setTextColor(0xffffffff);
            mTVPressToRecord.setText(getResources().getText(R.string.up_pressed_to_over));
            mTVPressToRecord.setBackgroundResource(R.drawable.style_press_to_record_pressed);
        } else {
            mTVPressToRecord.setTextColor(getResources().getColor(R.color.colorTextMain));
            mTVPressToRecord.setText(getResources().getText(R.string.press_to_say));
            mTVPressToRecord.setBackgroundResource(R.drawable.style_press_to_record);
        }
    }

    /**
     * Replaces the single child: true shows the record button, and false shows the playback panel.
     */
    public synchronized void setIsRecord(boolean record) {
        isRecord = record;
        removeAllViews();
        if (isRecord) {
            addTextView();

        } else {
            // Shows 0'' and hides the progress bar until setAudioDuration is called with the real
            // length.
            setAudioDuration(0);
            addView(mRLPlayOrReRecord);
        }
    }

    public void setContentClickListener(InputContentStyleSwitch.OnContentClickListener onContentClickListener) {
        this.contentClickListener = onContentClickListener;
    }

    public void setPreparedToPlayState() {
        mPlayView.setBackgroundResource(R.mipmap.ic_play);
        // Resets the tag to not playing, so the next tap on the play control reports play again.
        mRelPlay.setTag(false);
        initProgress();
    }

    public void setAudioDuration(int duration) {
        audioDuration = duration;
        mTVTime.setText(duration + "''");
        initProgress();
    }

    /**
     * Hides the bar and zeroes the cached bounds, so the next setProgress measures the bar again.
     */
    private void initProgress() {
        mLLProgress.setVisibility(GONE);
        mLLProgress.scrollBy(0, 0);
        mProgressLeft = 0;
        mWidthProgress = 0;
    }

    public void setProgress(int duration, int progress) {
        // The bar is measured lazily on the first update after a reset: it is made visible, and
        // its left edge and width are read from its current layout.
        if (mWidthProgress == 0) {
            mLLProgress.setVisibility(VISIBLE);
            mProgressLeft = mLLProgress.getLeft();
            mWidthProgress = mLLProgress.getRight() - mProgressLeft;
        }
        // The revealed part is proportional to progress over duration. With a width of 300,
        // progress 1500 and duration 6000, progressWidth is 75.
        int progressWidth = (int) (mWidthProgress * ((float) progress / duration));
        // The scroll x is the bar's left edge minus the revealed width. With left 20 and 75
        // revealed, the content is scrolled to -55, and a negative scroll shifts the content to
        // the right.
        mLLProgress.scrollTo(mProgressLeft - progressWidth, 0);
    }

    public int getAudioDuration() {
        return audioDuration;
    }
}

/*
 * Records a spoken story into an mp3 cache file through a bound recorder service, and plays it
 * back with a live waveform. Tapping the microphone icon flips its tag between "1" (idle) and "0"
 * (recording), updates the labels, and calls recordAudio, which either binds the service with a
 * fresh file path or unbinds it. While bound, the service sends decibel levels to update, which
 * draws them on the waveform view. It also sends status codes: 1 starts a one-second countdown in
 * handleMessage that stops recording when recordMaxTime runs out, and 2 checks the file size.
 * Playback goes through the application's shared PlayAudioManager, whose callbacks switch the play
 * button and attach a Visualizer that drives the waveform from FFT data.
 */
package com.cyrevel.wisdom.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.utils.PermissionUtils;
import com.cyrevel.audiorecord.PlayAudioManager;
import com.cyrevel.audiorecord.RecorderService;
import com.cyrevel.ui.WaveformView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class JiangFragment extends BaseFragment implements Handler.Callback, PlayAudioManager.AudioPlayListener {
    @BindView(R.id.jiang_msg)
    TextView jiangMsg;
    @BindView(R.id.jiang_icon)
    ImageView jiangIcon;
    @BindView(R.id.jiang_text)
    TextView jiangText;
    @BindView(R.id.play_audio_icon)
    ImageView playAudioImage;
    @BindView(R.id.play_audio_text)
    TextView playAudioText;
    @BindView(R.id.waveform_view)
    WaveformView mWaveformView;
    /**
     * True exactly while the icon tag is "0"; stopRecord reads it to decide whether a toggle is
     * needed.
     */
    private boolean isRecording;//是否正在录制

    private File recAudioFile;

    /**
     * Set true as soon as bindService is requested, not only on connection, so a second tap before
     * the service connects takes the unbind branch of recordAudio.
     */
    private boolean bind = false;
    /**
     * While empty, initView hides the play controls and playRecord does nothing.
     */
    private String audioFilePath = "";//录制文件的路径
    /**
     * Messages on this handler go to this fragment's handleMessage; message 0 is the one-second
     * countdown tick.
     */
    private Handler mUpdateHandler = new Handler(this);
    /**
     * Milliseconds left in the recording; stays -1 until status 1 sets it from recordMaxTime.
     */
    private int recordDuration = -1;
    /**
     * 1800000 ms is 30 minutes, so the countdown runs for 1800 ticks.
     */
    private int recordMaxTime = 1800000;//录音时长
    private PlayAudioManager playAudioManager;

    private final Handler mHandler = new Handler();
    public boolean canSave = true;//是否可以保存
    private MediaRecorder mMediaRecorder;
    private OnRecordAudioListener listener;

    /**
     * Sends a final zero amplitude and only then turns drawing off; canMoveViewDraw is still true
     * when update(0) runs, so the zero reaches the waveform.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            update(0);
            canMoveViewDraw = false;
        }
    };
    private boolean canMoveViewDraw;

    public static JiangFragment newInstance() {
        JiangFragment fragment = new JiangFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionUtils.requestPermission(getActivity(), 4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reading_jiang, null, false);
        // Fields must be bound before initView touches them.
        ButterKnife.bind(this, view);
        initView();
        initRec();
        return view;
    }

    private void initView() {
        Typeface typeFace = WisDomApplication.getInstance().getTypeface();
        jiangMsg.setTypeface(typeFace);
        jiangText.setTypeface(typeFace);
        playAudioText.setTypeface(typeFace);
        jiangMsg.setText("录下你的故事");
        jiangText.setText("点击录音");
        playAudioText.setText("播放");
        // Tag "1" marks the idle state that startStopRecord reads; without it getTag returns null
        // and the equals call there would throw.
        jiangIcon.setTag("1");
        if (TextUtils.isEmpty(audioFilePath)) {
            playAudioImage.setVisibility(View.INVISIBLE);
            playAudioText.setVisibility(View.INVISIBLE);
        }
    }

    private void initRec() {
        // Cache paths come from an SDFileManager built with the current user's id.
        sdFileManager = new SDFileManager(getUserModule().getUserId());
    }

    private SDFileManager sdFileManager;
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // On disconnect, the same 100 ms final-zero timer runs and any pending countdown tick
            // is cancelled.
            mHandler.postDelayed(mUpdateMicStatusTimer, 100);
            bind = false;
            mUpdateHandler.removeMessages(0);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RecorderService.RecorderServiceBinder binder = (RecorderService.RecorderServiceBinder) service;
            RecorderService mService = binder.getService();
            bind = true;
            // The listener is registered together with audioFilePath, which recordAudio chose
            // before binding.
            mService.setOnProgressListener(new RecorderService.onRecordMessageListener() {

                @Override
                public void onCompleted(final int progress, long id) {

                }

                @Override
                public void OnDecibel(double decibel) {
                    //UI更新
                    System.out.println("OnDecibel" + decibel);
                    update((float) decibel);
                }

                @Override
                public void Message(int Message, String error) {
                    if (Message == 1) {
                        // Math.max keeps the start value non-negative; with 1800000 the countdown
                        // starts at 1800000 ms and the first tick fires one second later.
                        recordDuration = Math.max(recordMaxTime, 0);
                        mUpdateHandler.sendEmptyMessageDelayed(0, 1000);
                    } else if (Message == 2) {
                        // Status 2 leads to the size check in onStopRecord; negative statuses show
                        // a failure toast.
                        onStopRecord();
                    } else if (Message < 0) {
                        CommonUtils.showShortToast(getActivity(), "录音失败，请重新录音");
                    }
                }
            }, audioFilePath);
        }
    };

    private void bindRecorderService() {
        bind = true;
        Intent i = new Intent(getActivity(), RecorderService.class);
        LogUtil.v("test", "路径地址：" + audioFilePath);
        i.putExtra("filePath", audioFilePath);
        getActivity().bindService(i, conn, Context.BIND_AUTO_CREATE);
    }

    private void recordAudio() {
        if (bind) {
            unBindRecorderService();
            mUpdateHandler.removeMessages(0);
            mHandler.postDelayed(mUpdateMicStatusTimer, 100);
        } else {
            // The path is the user cache directory plus a formatted timestamp and ".mp3"; any old
            // file there is deleted, and the path is posted on the EventBus as a String event
            // before binding.
            audioFilePath = sdFileManager.getLoaclCachePath() + File.separator + CommonUtils.dateFormat(System.currentTimeMillis() + "") + ".mp3";
            new File(audioFilePath).delete();
            EventBus.getDefault().post(audioFilePath);
            bindRecorderService();
            canMoveViewDraw = true;
        }
    }

    private void unBindRecorderService() {
        // Guarded by bind, so the repeated calls from onDetach and onDestroy do nothing once
        // unbound.
        if (bind) {
            bind = false;
            getActivity().unbindService(conn);
            mUpdateHandler.removeMessages(0);
        }
    }

    private void onStopRecord() {
        if (!TextUtils.isEmpty(audioFilePath)) {
            // 3 * 1024 = 3072 bytes; a missing file, or one of that size or less, counts as too
            // short, and the play controls stay hidden.
            int fileDirection = 3 * 1024;
            File file = new File(audioFilePath);
            LogUtil.v(file.length() + "");
            if (!file.exists() || file.length() <= fileDirection) {
                CommonUtils.showShortToast(getActivity(), "录音时间数据太少了");
            } else {
                playAudioImage.setVisibility(View.VISIBLE);
                playAudioText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unBindRecorderService();
    }

    @Override
    public void onDestroy() {
        stopRecord();
        stopPlay();
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }

        unBindRecorderService();
        super.onDestroy();
    }

    public boolean isCanSave() {
        return canSave;
    }

    private boolean canClick = true;
    /**
     * canClick is cleared on each accepted tap and set back by message 0 here 800 ms later, so
     * taps within 800 ms of an accepted one are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    @OnClick({R.id.jiang_icon, R.id.play_audio_icon})
    public void onClick(View view) {
        if (!canClick) {
            return;
        }
        canClick = false;
        // Removing first leaves only one pending re-enable.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 800);
        switch (view.getId()) {
            case R.id.jiang_icon:
                // Any playback is paused and the waveform reset before recording toggles.
                stopPlay();
                startStopRecord();
                break;

            case R.id.play_audio_icon:
                // bind stays true from the start of a recording until it is unbound, so playback
                // is refused during that time.
                if (bind) {
                    CommonUtils.showShortToast(getActivity(), "当前正在录音");
                } else {
                    //播放录音
                    playRecord();
                }
                break;
        }
    }

    public void stopRecord() {
        // Toggles only while recording, so calling it while idle, as onDestroy does, has no
        // effect.
        if (isRecording) {
            //如果当前正在录音,则停止录音
            startStopRecord();
        }
    }

    public void startStopRecord() {
        String jiangIconTag = (String) jiangIcon.getTag();
        // Both branches fall through to recordAudio, which chooses bind or unbind from the bind
        // flag, not from the tag.
        if (jiangIconTag.equals("0")) {
            //录音中
            isRecording = false;
            jiangIcon.setTag("1");
            jiangIcon.setImageResource(R.drawable.reading_jiang_microphone);
            jiangText.setText("点击录音");
            canSave = true;
        } else if (jiangIconTag.equals("1")) {
            isRecording = true;
            jiangIcon.setTag("0");
            jiangIcon.setImageResource(R.drawable.reading_jiang_pause);
            jiangText.setText("点击停止");
            //开始录音
            canSave = false;

            // Hidden here; onStopRecord shows them again only if the new file is large enough.
            playAudioImage.setVisibility(View.GONE);
            playAudioText.setVisibility(View.GONE);
        }
        recordAudio();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs once per 1000 ms tick. With a positive recordMaxTime each tick subtracts 1000 from
        // recordDuration, and recording stops once it reaches 0.
        if (recordMaxTime > 0) {
            recordDuration -= 1000;
        } else {
            // With recordMaxTime at 0 or less, the value counts up instead and the countdown never
            // stops recording.
            recordDuration += 1000;
        }
        if (recordMaxTime > 0 && recordDuration <= 0) {
            mUpdateHandler.removeMessages(0);
            stopRecord();
        } else {
            mUpdateHandler.sendEmptyMessageDelayed(0, 1000);
        }
        // Returning false from a Handler.Callback lets the Handler's own handleMessage run as
        // well.
        return false;
    }

    /**
     * 设置是否可以保存
     */
    public void setCanSave(boolean b) {
        canSave = b;
    }

    public String getAudioPath() {
        return audioFilePath;
    }

    /**
     * Scales decibels by 2.3/100 on the view's thread, so a reading of 50 becomes 50 * 2.3 / 100 =
     * 1.15. Nothing is drawn unless canMoveViewDraw, which recordAudio sets when binding.
     */
    private synchronized void update(final float amplitude) {
        if (!canMoveViewDraw) {
            return;
        }
        mWaveformView.post(new Runnable() {
            @Override
            public void run() {
                Log.i("jiangFragment", "run: " + amplitude);
                mWaveformView.updateAmplitude((amplitude * 2.3f) / 100);
            }
        });
    }

    public void playRecord() {
        if (!TextUtils.isEmpty(audioFilePath)) {
            playAudioManager = WisDomApplication.getInstance().getPlayAudioManager();
            playAudioManager.setAudioPlayListener(this);
            // When getState returns 2, the tap pauses; otherwise the path is loaded and a fresh
            // play starts, whose onPrepared sets the stop label.
            if (playAudioManager.getState() == 2) {
                playAudioManager.pause();
            } else {
                playAudioManager.setAudioPath(audioFilePath);
                playAudioManager.initPlay();
            }
        }
    }

    public void stopPlay() {
        // playAudioManager is set only once playRecord has run, hence the null check.
        if (playAudioManager != null) {
            playAudioManager.pause();
        }
        if (visualizer!=null){
            visualizer.setEnabled(false);
        }
        mWaveformView.updateAmplitude(0);
    }

    @Override
    public void onCompletion(String path) {
        // Completion resets the button to play and flattens the waveform; the visualizer is only
        // disabled, and release happens in onPrepared or onDestroy.
        playAudioImage.setImageResource(R.drawable.reading_jiang_play_audio);
        playAudioText.setText("播放");
        if (visualizer != null) {
            visualizer.setEnabled(false);
        }
        mWaveformView.updateAmplitude(0);
    }

    @Override
    public void onSeekComplete(String path) {

    }

    Visualizer visualizer;

    @Override
    public void onPrepared(String path, int state, int duration) {
        // A prepare that arrives while the manager reports STATE_PAUSE leaves the button and
        // visualizer unchanged.
        if (playAudioManager.getState() == PlayAudioManager.STATE_PAUSE) {
            return;
        }
        playAudioImage.setImageResource(R.drawable.reading_jiang_pause);
        playAudioText.setText("停止");
        // A new Visualizer is attached to the player's audio session on every prepare, after the
        // previous one is released. It uses the smallest capture size, FFT data only, at half the
        // maximum rate.
        if (visualizer != null) {
            visualizer.release();
        }
        visualizer = new Visualizer(playAudioManager.getMediaPlayer().getAudioSessionId());
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            public void onWaveFormDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
            }

            public void onFftDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
                // Only the first FFT byte is used: a byte of -40 gives 40 * 0.05 = 2.0; zero
                // results are not sent to the view.
                float f = Math.abs(bytes[0]) * 0.05f;
                if (f != 0) {
                    mWaveformView.updateAmplitude(f);
                }
            }
        }, Visualizer.getMaxCaptureRate() / 2, false, true);
        visualizer.setEnabled(true);
    }

    @Override
    public void onError(String path, String error) {
        Log.i("jiang", "onError: " + path + "--" + error);
        playAudioImage.setImageResource(R.drawable.reading_jiang_play_audio);
        playAudioText.setText("播放");
    }

    @Override
    public void onMediaPause(String path) {
        playAudioImage.setImageResource(R.drawable.reading_jiang_play_audio);
        playAudioText.setText("播放");
    }

    @Override
    public void onStartPrepared(String path) {

    }

    @Override
    public void onMediaPlay(String path) {

    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Both play controls always change together, as they do elsewhere in the fragment.
     */
    public void setPlayButtonVisibility(int visibility) {
        playAudioImage.setVisibility(visibility);
        playAudioText.setVisibility(visibility);
    }

    public interface OnRecordAudioListener {
        void onStopRecord(String path);

        void onRecordAudioClose();
    }
}

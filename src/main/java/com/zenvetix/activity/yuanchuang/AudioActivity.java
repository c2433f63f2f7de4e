/*
 * Runs a record-and-play screen: tapping record flips the UI between idle and recording and, in
 * the same step, binds or unbinds RecorderService, which writes to a new timestamp-named file in
 * the local cache directory. Service callbacks start a one-second countdown that stops recording
 * at the 30-minute cap, and when recording ends they check that the file is large enough to offer
 * for playback. Playback runs through a single AudioRecorder whose listener callbacks restore the
 * buttons and the canPlay flag. Opened with an existing audio path, the screen hides recording and
 * shows only play, share and delete.
 */
package com.zenvetix.activity.yuanchuang;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvetix.view.BaseActivity;
import com.zenvetix.widght.FontTextView;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.audiorecord.AudioRecorder;
import com.cyrevel.audiorecord.RecorderService;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import core.social.share.ShareHelper;
import com.cyrevel.wisdom.structure.utils.zuopin.UploadZuoPinTool;
import com.cyrevel.wisdom.read.R;

/**
 * 配音界面
 */
public class AudioActivity extends BaseActivity implements AudioRecorder.AudioRecorderListener {

    /**
     * Set before bindService is called, not on connection, and cleared only by
     * stopRecordingService; toggleRecordingService reads it to choose between starting and
     * stopping.
     */
    private boolean isServiceBound = false;
    /**
     * Set from the intent extra, which is null when absent, and replaced with a new cache path
     * each time recording starts.
     */
    private String filePath = "";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.img_save)
    ImageView imgSave;
    @BindView(R.id.img_audio)
    ImageView imgAudio;
    @BindView(R.id.lin_audio)
    LinearLayout linAudio;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.lin_play)
    LinearLayout linPlay;
    @BindView(R.id.img_audio_anim)
    LottieAnimationView imgAudioAnim;
    @BindView(R.id.text_audio)
    FontTextView textAudio;
    @BindView(R.id.text_play)
    FontTextView textPlay;
    @BindView(R.id.playTime)
    TextView playTime;
    @BindView(R.id.skb_progress)
    SeekBar skbProgress;
    @BindView(R.id.totalTime)
    TextView totalTime;
    @BindView(R.id.lin_pro)
    LinearLayout linPro;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.lin_show)
    LinearLayout linShow;
    /**
     * Tick counter for the recording timer. It is reset to maxRecordMillis when a recording starts;
     * otherwise only the timer handler changes it.
     */
    private int timerMillis = -1;
    /**
     * 1000 × 60 × 30 = 1,800,000 ms.
     */
    private int maxRecordMillis = 1000 * 60 * 30;//30分钟录制时间
    /**
     * Counts timerMillis down by 1000 and re-posts itself every second until zero, then stops
     * recording. From 1,800,000 the first message runs at once, so zero comes on the 1800th
     * message, about 1799 s after the start.
     */
    Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (maxRecordMillis > 0) {
                timerMillis -= 1000;
            } else {
                timerMillis += 1000;
            }
            if (timerMillis == 0) {
                timerHandler.removeMessages(CODE_START_TIMER);
                stopRecordingIfNeeded();
            } else {
                timerHandler.sendEmptyMessageDelayed(CODE_START_TIMER, 1000);
            }
            return false;
        }
    });
    /**
     * Asks the service to record into filePath, then reacts to its reported states: 1 starts the
     * countdown, 2 runs the size check, and any negative state shows a failure toast and stops the
     * animation.
     */
    ServiceConnection recorderConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RecorderService recorderService = ((RecorderService.RecorderBinder) service).getService();
            isServiceBound = true;
            recorderService.startRecord(new RecorderService.RecorderCallback() {
                @Override
                public void onState(int state, String msg) {
                    if (state == 1) {
                        timerMillis = maxRecordMillis;
                        timerHandler.sendEmptyMessage(CODE_START_TIMER);

                    } else if (state == 2) {
                        checkRecordedFile();
                    } else if (state < 0) {
                        ToastUtils.show(AudioActivity.this, "录音失败，请重新录音");
                        imgAudioAnim.cancelAnimation();
                    }
                }

                @Override
                public void onDecibel(double decibel) {
                    System.out.println("OnDecibel" + decibel);
                }

                @Override
                public void onProgress(int type, long time) {
                }
            }, filePath);
        }

        // If a recording is running, the reset goes through toggleRecordingService, which already
        // unbinds. The next call then does nothing unless isServiceBound is still true.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            stopRecordingIfNeeded();
            stopRecordingService();
            timerHandler.removeMessages(CODE_START_TIMER);
        }
    };
    /**
     * Keeps the record row hidden after playback when the screen was opened with an existing file.
     */
    private boolean hasAudioFile = false;
    private MyZuoPinBean myWork;
    private String bookId;
    private String bookName;
    private SDFileManager audioFileDirectory;

    /**
     * The path goes both into the intent extra and, on connection, into startRecord.
     */
    private void startRecording() {
        isServiceBound = true;
        Intent intent = new Intent(this, RecorderService.class);
        LogUtil.v("test", "路径地址：" + filePath);
        intent.putExtra("filePath", filePath);
        bindService(intent, recorderConnection, BIND_AUTO_CREATE);
    }

    /**
     * Must run before initViews, because a non-empty audio path sets hasAudioFile, which decides
     * which rows are shown.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            bookId = getIntent().getStringExtra("bookId");
            bookName = getIntent().getStringExtra("bookName");
            filePath = getIntent().getStringExtra("audioFilePath");

            myWork = ((MyZuoPinBean) getIntent().getSerializableExtra("MyZuoPinBean"));

            if (!TextUtils.isEmpty(filePath)) {
                hasAudioFile = true;
            }
        }
    }

    /**
     * The '1' tag marks the idle state read by switchRecordState; without it, the first tap would
     * cast a null tag.
     */
    private void initViews() {
        audioFileDirectory = WisDomApplication.getInstance().getSDFileManager();
        imgAudioAnim.setImageAssetsFolder("audioplay/images");  //设置图片文件夹
        imgAudioAnim.setAnimation("audioplay/data.json");       //设置动画
        imgAudioAnim.loop(true);
        linAudio.setTag("1");

        if (hasAudioFile) {
            linAudio.setVisibility(View.GONE);
            linPlay.setVisibility(View.VISIBLE);
            linShow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on service state 2. A missing file, or one of at most 3 × 1024 = 3072 bytes, only
     * shows a "too short" toast; a larger file makes the play row visible again.
     */
    private void checkRecordedFile() {
        if (!TextUtils.isEmpty(filePath)) {
            File recordedFile = new File(filePath);
            LogUtil.v("" + recordedFile.length());
            if (!recordedFile.exists() || recordedFile.length() <= 1024 * 3) {
                ToastUtils.show(this, "录音时间数据太少了");
            } else {
                linPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Closes an open session; otherwise builds a fresh path, deletes any file already there so the
     * later size check never sees old data, posts the path on the default EventBus and binds.
     */
    private void toggleRecordingService() {
        if (isServiceBound) {
            // 当前正在录音，则停止录音
            stopRecordingService();
            timerHandler.removeMessages(CODE_START_TIMER);
        } else {
            //开始录音
            filePath =
                    audioFileDirectory.getLoaclCachePath() + File.separator + CommonUtils.dateFormat(System.currentTimeMillis() + "") + ".mp3";
            File tempFile = new File(filePath);
            tempFile.delete();
            EventBus.getDefault().post(filePath);
            startRecording();
        }
    }

    /**
     * Does nothing unless a session is open, so the stop paths in onDestroy and
     * onServiceDisconnected do not unbind twice.
     */
    private void stopRecordingService() {
        if (isServiceBound) {
            isServiceBound = false;
            unbindService(recorderConnection);
            timerHandler.removeMessages(CODE_START_TIMER);
        }
    }

    private boolean hasRecordPermission() {
        int hasPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.RECORD_AUDIO);
        return hasPermission == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Created on first play and reused for the screen's lifetime.
     */
    private AudioRecorder audioRecorder;

    public void startPlayback() {
        if (!TextUtils.isEmpty(filePath)) {
            if (audioRecorder == null) audioRecorder = new AudioRecorder(this);
            audioRecorder.setListener(this);
            // The player is made once for this screen. State 2 makes this tap a stop;
            // otherwise it plays the current filePath. The listener is re-attached on every tap.
            if (audioRecorder.getState() == 2) {
                audioRecorder.stop();
            } else {
                audioRecorder.setPath(filePath);
                audioRecorder.play();
            }
        }
    }

    private boolean isRecording;

    /**
     * Tag '1' becomes '0', with the stop icon, the play row hidden, the animation running and
     * canPlay false; tag '0' reverses this. Both cases then call toggleRecordingService, so the UI
     * and the service flip together.
     */
    public void switchRecordState() {
        String tag = (String) linAudio.getTag();
        if (tag.equals("0")) {
            isRecording = false;
            linAudio.setTag("1");
            imgAudio.setImageResource(R.mipmap.audio_start);
            textAudio.setText("点击录音");
            canPlay = true;
            imgAudioAnim.cancelAnimation();
        } else if (tag.equals("1")) {
            isRecording = true;
            linAudio.setTag("0");
            imgAudio.setImageResource(R.mipmap.audio_stop);
            textAudio.setText("点击停止");
            canPlay = false;
            linPlay.setVisibility(View.GONE);
            imgAudioAnim.playAnimation();
        }
        toggleRecordingService();
    }

    public void stopRecordingIfNeeded() {
        if (isRecording) {  //如果正在录音则停止录音
            switchRecordState();
        }
    }

    /**
     * Views are bound before initViews touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_layout);
        ButterKnife.bind(this);
        PermissionUtils.requestPermissions(this, 4);
        readIntentExtras();
        initViews();
    }

    /**
     * False while recording or playing; saving is allowed only when it is true.
     */
    public boolean canPlay = true;

    /**
     * Stops recording, then playback, then unbinds if still bound.
     */
    @Override
    public void onDestroy() {
        stopRecordingIfNeeded();
        stopPlayer();
        stopRecordingService();
        super.onDestroy();
    }

    @OnClick({R.id.img_share, R.id.img_delete, R.id.back, R.id.img_save, R.id.img_audio, R.id.img_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.back:  //返回
                finish();
                break;
            case R.id.img_save:  //保存
                if (canPlay) {

                    if (!TextUtils.isEmpty(filePath)) {
                        uploadAudio(new File(filePath), 0);
                    }
                }
                break;
            case R.id.img_audio:  //录音
                // The permission is checked on every tap, and without it the dialog is shown
                // instead.
                if (hasRecordPermission()) {
                    switchRecordState();
                } else {
                    showPermissionDialog(this);
                }
                break;
            case R.id.img_play:  //播放
                startPlayback();
                break;
            case R.id.img_delete:
                ShareHelper.deleteWork(myWork, AudioActivity.this);
                break;
            case R.id.img_share:
                ShareHelper.share(AudioActivity.this, myWork.getBookId() + "", myWork.getBookName(), myWork.getBookIcon(),
                        myWork.getTitle(), myWork.getModeType(), myWork.getContentTrans());
                break;
        }
    }

    @Override
    public void onRecordSaved(String savePath) {

    }

    /**
     * Hides the record row and blocks saving until a stop, complete or error callback resets them.
     */
    @Override
    public void onPlayStart(String path, int position, int total) {
        imgPlay.setImageResource(R.mipmap.audio_stop_play);
        textPlay.setText("停止");
        imgAudioAnim.playAnimation();
        linAudio.setVisibility(View.GONE);
        canPlay = false;
    }

    @Override
    public void onPlayComplete(String path) {
        imgPlay.setImageResource(R.mipmap.audio_start_play);
        textPlay.setText("播放录音");
        imgAudioAnim.cancelAnimation();
        // The record row comes back only when the screen was not opened with an existing file.
        if (!hasAudioFile) {
            linAudio.setVisibility(View.VISIBLE);
        }
        canPlay = true;
    }

    @Override
    public void onPlayStop(String path) {
        imgPlay.setImageResource(R.mipmap.audio_start_play);
        textPlay.setText("播放录音");
        imgAudioAnim.cancelAnimation();
        canPlay = true;
        if (!hasAudioFile) {
            linAudio.setVisibility(View.VISIBLE);
        }
    }

    public void stopPlayer() {
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
    }

    @Override
    public void onRecordStart(String path) {

    }

    @Override
    public void onRecordStop(String path) {

    }

    @Override
    public void onError(String path, String msg) {
        Log.i("jiang", "onError: " + path + "--" + msg);
        imgPlay.setImageResource(R.mipmap.audio_start_play);
        textPlay.setText("播放录音");
        canPlay = true;
        imgAudioAnim.cancelAnimation();
        if (!hasAudioFile) {
            linAudio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Not cancelable: the negative button only shows a toast, and the positive one opens app
     * settings.
     */
    private void showPermissionDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_permission_audio_title);
        builder.setMessage(R.string.dialog_permission_audio_message);
        builder.setNegativeButton(R.string.dialog_permission_audio_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.show(context, "您将不能使用配音功能");
            }
        });
        builder.setPositiveButton(R.string.dialog_permission_audio_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.openSettings(AudioActivity.this);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private final static int CODE_START_TIMER = 0;
    private final static int CODE_UPLOAD_AVAILABLE = 0;
    Handler uploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            canUpload = true;
            return false;
        }
    });
    private boolean canUpload = true;

    /**
     * Allows at most one attempt per 500 ms. The flag is cleared before the file check, so even a
     * missing-file tap uses up the window. On a successful upload the activity returns RESULT_OK
     * and closes; otherwise it stays open.
     */
    private void uploadAudio(File pcmFile, int process) {
        if (canUpload) {
            canUpload = false;
            uploadHandler.sendEmptyMessageDelayed(CODE_UPLOAD_AVAILABLE, 500);
            if (pcmFile == null || !pcmFile.exists()) {
                ToastUtils.show(this, "没有录音可以上传");
                return;
            }

            UploadZuoPinTool uploader = new UploadZuoPinTool();
            uploader.uploadMedia(AudioActivity.this, false, WisDomApplication.getInstance().getUserModule().getUserId(),
                    pcmFile.getAbsolutePath(), bookId, bookName,
                    "audio", new UploadZuoPinTool.OnCommitListener() {
                        @Override
                        public void onCommit(boolean success, String msg) {
                            if (success) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }
                    });
        }
    }
}

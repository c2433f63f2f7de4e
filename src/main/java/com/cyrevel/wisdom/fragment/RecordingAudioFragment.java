/*
 * Shows a recording panel that starts recording as soon as its view is built, by binding
 * RecorderService with the target file path and listening for its status, level and error
 * messages. A handler ticks once per second to count elapsed time up, or remaining time down from
 * a maximum given in milliseconds, and ends the recording when the countdown reaches zero.
 * Stopping by button or timer unbinds the service and passes the file path to the host activity's
 * OnRecordAudioListener, which onAttach requires the activity to implement. A service error
 * reports an empty path instead.
 */
package com.cyrevel.wisdom.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.audiorecord.RecorderService;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.read.R;

/**
 * 录制音频
 */

public class RecordingAudioFragment extends BaseFragment implements Handler.Callback {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String RecordAudioFilePath = "RecordAudioFilePath";
    public static final String RecordAudioMaxTime = "RecordAudioMaxTime";
    private ImageView closeRecordBoard;
    private Button confirmRecord;
    private ImageView audioRecord;
    private TextView audioRecordTime;


    // 定义所需要的Recorder服务的变量
    private boolean bind = false;
    /**
     * Holds milliseconds left when recordMaxTime is above 0, otherwise milliseconds elapsed; it
     * stays -1 until onCreateView sets it.
     */
    private int recordDuration = -1;
    /**
     * Posts back to this fragment's handleMessage: what 0 is the one-second tick and what 1 ends
     * the recording.
     */
    private Handler mUpdateHandler = new Handler(this);
    private String audioFilePath = "";
    /**
     * A value of 0 or less means there is no time limit.
     */
    private int recordMaxTime = -1;

    private OnRecordAudioListener listener;

    /**
     * 启动录音界面
     *
     * @param filePath          录音路径
     * @param recordAudioMaxMis 最大录制时长
     *                          小于等于0：录到选中停止录音
     *                          大于0：毫秒
     * @return
     */
    public static RecordingAudioFragment newInstance(String filePath, int recordAudioMaxMis) {
        RecordingAudioFragment fragment = new RecordingAudioFragment();
        Bundle args = new Bundle();
        args.putString(RecordAudioFilePath, filePath);
        args.putInt(RecordAudioMaxTime, recordAudioMaxMis);
        fragment.setArguments(args);
        return fragment;
    }

    // 写一个接收来自服务的回传信息以及其他动作的公共接口
    public interface OnRecordAudioListener {
        void onStopRecord(String filePath);

        void onRecordAudioClose();
    }


    /**
     * A host activity that does not implement OnRecordAudioListener fails here with
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnRecordAudioListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnRecordAudioListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();  //Bundle 的   内容取出来
        if (args != null) {
            audioFilePath = args.getString(RecordAudioFilePath);
            recordMaxTime = args.getInt(RecordAudioMaxTime);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_record_audio, container, false);
        closeRecordBoard = (ImageView) root.findViewById(R.id.close_record_board);
        confirmRecord = (Button) root.findViewById(R.id.confirm_record);
        audioRecordTime = (TextView) root.findViewById(R.id.record_audio_time);
        // Shows the limit before recording starts; the first tick replaces it with the labelled
        // remaining or elapsed time.
        audioRecordTime.setText(CommonUtils.stringFormatterTime(recordMaxTime));
        audioRecord = (ImageView) root.findViewById(R.id.attachment_audio);
        // A countdown starts at the limit and a count-up starts at zero; for example, with a 60000
        // ms limit the display reads 59000 ms remaining after the first tick.
        if (recordMaxTime > 0) {
            recordDuration = recordMaxTime;
        } else {
            recordDuration = 0;
        }
        confirmRecord.setText("停止录音");
        initViewListener();
        // bind is false on first creation, so recordAudio binds the service and recording starts
        // immediately.
        recordAudio();
        return root;
    }

    private void initViewListener() {
        closeRecordBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing finishes the host activity; the service is unbound later, in onDetach or
                // onDestroy.
                getActivity().finish();
            }
        });
        confirmRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the button does nothing. Otherwise it unbinds, drops pending
                // ticks, and hands the file path to the host.
                if (listener != null) {
                    if (bind) {
                        unBindRecorderService();
                        mUpdateHandler.removeMessages(0);

                    }
                    listener.onStopRecord(audioFilePath);
                }
            }
        });
    }

    /**
     * Lets the host stop recording through the same path as the stop button.
     */
    public void stopRecored() {
        confirmRecord.performClick();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Called from both onDetach and onDestroy, but it unbinds only once, because
        // unBindRecorderService clears bind before calling unbindService.
        unBindRecorderService();
    }

    @Override
    public void onDestroy() {
        unBindRecorderService();
        super.onDestroy();
    }

    /**
     * 绑定录音服务
     */
    private void bindRecorderService() {
        // bind is set before the connection exists, so unBindRecorderService can also undo a bind
        // that is still pending.
        bind = true;
        Intent service = new Intent(getActivity(),
                RecorderService.class);
        service.putExtra("filePath", audioFilePath);
        getActivity().bindService(service, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑录音服务
     */
    private void unBindRecorderService() {
        if (bind) {
            bind = false;
            getActivity().unbindService(conn);
            mUpdateHandler.removeMessages(0);
        }
    }

    // 定义一个ServiceConnection，用以之后的服务绑定
    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // If the service connection drops, ticks stop and bind is cleared, so later unbind
            // calls skip unbindService.
            bind = false;
            mUpdateHandler.removeMessages(0);

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RecorderService binder = ((RecorderService.RecorderServiceBinder) service)
                    .getService();
            bind = true;
            binder.setOnProgressListener(new RecorderService.onRecordMessageListener() {
                @Override
                public void onCompleted(int what, long fileSize) {

                }

                @Override
                public void Message(int what, String message) {
                    // what 1 from the service starts the one-second timer. Negative values are
                    // errors, shown as a toast and reported as an empty path without unbinding.
                    if (what == 1) {
                        mUpdateHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        if (what < 0) {
                            CommonUtils.showShortToast(getActivity(), message);
                            if (listener != null) {
                                listener.onStopRecord("");
                            }
                        }
                    }
                }

                @Override
                public void OnDecibel(double decibel) {
                    // The level is shown in six steps of 10: for example, 35 picks image 4, and
                    // anything above 50 picks image 6.
                    if (decibel <= 10) {
                        audioRecord.setImageResource(R.drawable.record_voice_decibe1);
                    } else if (decibel <= 20) {
                        audioRecord.setImageResource(R.drawable.record_voice_decibe2);
                    } else if (decibel <= 30) {
                        audioRecord.setImageResource(R.drawable.record_voice_decibe3);
                    } else if (decibel <= 40) {
                        audioRecord.setImageResource(R.drawable.record_voice_decibe4);
                    } else if (decibel <= 50) {
                        audioRecord.setImageResource(R.drawable.record_voice_decibe5);
                    } else {
                        audioRecord.setImageResource(R.drawable.record_voice_decibe6);
                    }
                }
            }, audioFilePath);
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Ends the recording: unbinds if still bound and reports the path; the finished toast
        // shows even when no listener is set.
        if (msg.what == 1) {
            if (listener != null) {
                if (bind) {
                    unBindRecorderService();
                }
                listener.onStopRecord(audioFilePath);
            }

            ToastUtils.show("录音结束");
        } else {
            // With a 3000 ms limit the ticks give 2000, 1000 and then 0, where pending ticks are
            // removed and message 1 ends the recording. Without a limit the value only grows, so
            // only the stop button ends the recording.
            if (recordMaxTime > 0) {
                recordDuration = recordDuration - 1000;
            } else {
                recordDuration = recordDuration + 1000;
            }
            audioRecordTime.setText((recordMaxTime > 0 ? "剩余时长:" : "录音时长:") + CommonUtils.stringFormatterTime(recordDuration));
            Log.i("audioTime","recordMaxTime: "+recordMaxTime+" recordDuration:"+recordDuration);
            if (recordDuration <= 0) {
                mUpdateHandler.removeMessages(0);
                mUpdateHandler.sendEmptyMessage(1);
            } else {
                mUpdateHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
        return false;
    }

    /**
     * 开始录音
     */
    private void recordAudio() {
        // If the service is already bound this acts as a stop; otherwise it starts recording by
        // binding.
        if (bind) {
            unBindRecorderService();
            mUpdateHandler.removeMessages(0);
            if (listener != null) {
                listener.onStopRecord(audioFilePath);
            }
        } else {
            bindRecorderService();
        }
    }
}

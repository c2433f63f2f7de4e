/*
 * Plays one video file in a fragment that has its own title bar and media controller. The path and
 * title come in through the arguments set by newInstance. onCreateView wires the views and calls
 * startVideo at once, and the prepared callback then starts playback through doPauseResume, the
 * single toggle shared by the button, onPause and onResume. A state field tracks the player's
 * phase, and a Handler on this fragment runs a 500 ms progress loop while playing and hides the
 * bars on request. setProgress maps position and buffer onto a seek bar scaled to 1000 steps, and
 * the seek bar listener maps drags back to milliseconds.
 */
package com.cyrevel.wisdom.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.ScreenResolutionUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.read.R;

import java.util.Formatter;
import java.util.Locale;

public class PlayVideoRecordFragment extends BaseFragment implements View.OnClickListener,Handler.Callback {
	
	
	/**
	 * Message codes for handleMessage: one refreshes progress and reschedules itself, the other
	 * hides the title bar and the controller.
	 */
	private static final int UPDATE_PROGRESS = 0;
	private static final int DISMISS_BAR     = 1;
	/**
	 * True while the user holds the seek bar thumb, so that setProgress does not pull the thumb
	 * back under the finger.
	 */
	private boolean			 mDragging 		 = false;
	private SeekBarProgressChangeEvent mSeekBarProgressChangeEvent;
	private Formatter 		 mFormatter;
	private StringBuilder 	 mFormatBuilder;
	
	private static final int STATE_ERROR 		= -1;
	private static final int STATE_INIT			= 0;
	private static final int STATE_PREPARING 	= 1;
	private static final int STATE_PREPARED 	= 2;
	private static final int STATE_PLAYING 		= 3;
	private static final int STATE_PAUSED 		= 4;
	private static final int STATE_PLAY_FINISH 	= 5;
	/**
	 * Starts at INIT. startVideo moves it to PREPARING, the prepared callback moves it to
	 * PREPARED, and doPauseResume toggles it between PLAYING and PAUSED. Completion and error set
	 * their own values.
	 */
	private int 	mCurrentState  = STATE_INIT;
	
	private String currentPath = "";
	private String title       = "";
	private VideoView mVideoView;
	private Handler mHandler = new Handler(this);
	private View media_controller;
	private ImageView mediacontroller_play_pause,video_thumbnail_image;
	private SeekBar mediacontroller_seekbar;
	private TextView mediacontroller_time_total,mediacontroller_time_current;
	
	private RelativeLayout 	  mTitleBar;
	private LinearLayout      titleView;
	private TextView 		  titleName;
	
	/**
	 * Set at the end of onCreateView so that the onResume following view creation does not toggle
	 * playback, since the prepared callback already starts it.
	 */
	private Boolean isFirstCreate = false;
	private ScreenResolutionUtils screenResolutionUtils = null;

	public static PlayVideoRecordFragment newInstance(String videoPath,String videoName){
		PlayVideoRecordFragment fragment = new PlayVideoRecordFragment(); 
        Bundle bundle = new Bundle();  
        bundle.putString("title", videoName);
        bundle.putString("VideoPath", videoPath);
        fragment.setArguments(bundle);
        return fragment ;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		Bundle mBundle = getArguments();
		if(mBundle!=null){
			currentPath =  mBundle.getString("VideoPath");
			title = mBundle.getString("title");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_video, container, false);
			
			mTitleBar = (RelativeLayout)view.findViewById(R.id.titlebar);
			titleView = (LinearLayout) view.findViewById(R.id.activity_back);
			titleName = (TextView) view.findViewById(R.id.titleName);
			titleName.setText(title);
	        titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
	        
	        initView(view);
	        mDragging = false;

			mFormatBuilder = new StringBuilder();
			mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
			initVideoViewListener();
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the video area works both ways. When the bars are hidden, it shows
					// them and restarts progress updates. When they are shown, it stops the
					// updates and hides the bars after 500 ms.
					if(media_controller.getVisibility()==View.GONE){
						mHandler.sendEmptyMessage(UPDATE_PROGRESS);
						mTitleBar.setVisibility(View.VISIBLE);
						media_controller.setVisibility(View.VISIBLE);
						mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500);						
					}else if(media_controller.getVisibility()==View.VISIBLE){
						mHandler.removeMessages(UPDATE_PROGRESS);
						mHandler.sendEmptyMessageDelayed(DISMISS_BAR, 500);
					}
				}
			});
			
			isFirstCreate = true; 
			showVideoThumbnail(currentPath);
			return view;
	}
	
	private void initView(View view) {
		video_thumbnail_image	= (ImageView)view.findViewById(R.id.video_thumbnail_image);
		 
		media_controller = (View)view.findViewById(R.id.media_controller);
		mTitleBar.setVisibility(View.VISIBLE);
		media_controller.setVisibility(View.VISIBLE);
		
		mediacontroller_seekbar =(SeekBar)view.findViewById(R.id.mediacontroller_seekbar);
		// The seek bar works in thousandths of the duration; setProgress and the listener both
		// convert through this 1000 scale.
		mediacontroller_seekbar.setMax(1000);

		mSeekBarProgressChangeEvent = new SeekBarProgressChangeEvent();
		mediacontroller_seekbar.setOnSeekBarChangeListener(mSeekBarProgressChangeEvent);
		
		mediacontroller_time_total	 = (TextView)view.findViewById(R.id.mediacontroller_time_total);
		mediacontroller_time_current = (TextView)view.findViewById(R.id.mediacontroller_time_current);
		mVideoView 					 = (VideoView)view.findViewById(R.id.video);
		
		mediacontroller_play_pause   = (ImageView)view.findViewById(R.id.mediacontroller_play_pause);
		mediacontroller_play_pause.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mediacontroller_play_pause) {
			doPauseResume(-1);
		}
	}
	
	/**
	 * Despite its name, this only loads the video through startVideo. The thumbnail image stays
	 * visible until playback first starts in doPauseResume.
	 */
	public void showVideoThumbnail(String url) {
		startVideo(url);
	}
	
	public void startVideo(String path) {
		currentPath = path;
		// This only sets the source and marks PREPARING; playback begins once the prepared
		// listener runs.
		mVideoView.setVideoPath(currentPath);
		mVideoView.requestFocus();
		mCurrentState = STATE_PREPARING;
	}
	
	
	//  format the time to target one, like 00:12
	private String stringForTime(int timeMs) {
		// Splits milliseconds into hours, minutes and seconds. For 3725000 ms that is 3725 s,
		// giving 1 h, 2 min and 5 s, shown as 1:02:05. For 75000 ms the result is 01:15, because
		// hours appear only when nonzero.
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		// The Formatter appends into this shared builder, so clearing it first keeps earlier
		// results out of the returned string.
		mFormatBuilder.setLength(0);
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
					.toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}
	
	private void initVideoViewListener() {
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// This is what makes the video play by itself once loaded: doPauseResume finds a
				// stopped player in PREPARED and starts it.
				mCurrentState = STATE_PREPARED;
				doPauseResume(-1);;
			}
		});

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mCurrentState = STATE_PLAY_FINISH;
				updatePausePlayButton();
				setProgress();
			}
		});

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
				updatePausePlayButton();
				mCurrentState = STATE_ERROR;
				return false;
			}
		});
	}

	private int setProgress() {
		if (mVideoView == null || mDragging) {
			return 0;
		}
		int position = mVideoView.getCurrentPosition();
		int duration = mVideoView.getDuration();
		if (mediacontroller_seekbar != null) {
			if (duration > 0 ) {
				if(position != duration){
					// The long multiply keeps 1000 times a position beyond about 35 minutes from
					// overflowing an int. For example, 30000 ms into a 120000 ms video gives 250.
					long pos = 1000L * position / duration;
					mediacontroller_seekbar.setProgress((int) pos);
				}else{
					mediacontroller_seekbar.setProgress(1000);
				}
			}
			int percent = mVideoView.getBufferPercentage();
			if(position != duration){
				// Buffer percentage runs from 0 to 100, so multiplying by 10 puts it on the same
				// 1000 scale; 40 percent becomes 400.
				mediacontroller_seekbar.setSecondaryProgress(percent * 10);
			}else{
				mediacontroller_seekbar.setSecondaryProgress(1000);;
			}
		}
		if(position != duration){
			if (mediacontroller_time_total != null)
				mediacontroller_time_total.setText(stringForTime(duration));
			if (mediacontroller_time_current != null)
				mediacontroller_time_current.setText(stringForTime(position));
			
		}else{
			// At the end of the video the update loop is cancelled and both labels show the full
			// duration.
			mHandler.removeMessages(UPDATE_PROGRESS);
			if (mediacontroller_time_total != null)
				mediacontroller_time_total.setText(stringForTime(duration));
			if (mediacontroller_time_current != null)
				mediacontroller_time_current
						.setText(stringForTime(duration));
		}
		return position;
	}

	private void updatePausePlayButton() {
		if (mVideoView.isPlaying()) {
			mediacontroller_play_pause.setImageResource(R.drawable.video_pause);
		} else {
			mediacontroller_play_pause.setImageResource(R.drawable.video_paly);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case UPDATE_PROGRESS:
			// The loop reschedules itself only while playing, so it stops on its own once the
			// state leaves PLAYING.
			if (mCurrentState == STATE_PLAYING) {
				setProgress();
				mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500);
			}
			break;
		case DISMISS_BAR:
			mTitleBar.setVisibility(View.GONE);
			media_controller.setVisibility(View.GONE);
			mHandler.removeMessages(DISMISS_BAR);
			break;
		default:
			break;
		}
		return false;
	}

@Override
	public void onPause() {
		super.onPause();
		if (mVideoView == null) {
			return;
		}
		if (mVideoView.isPlaying()) {
			doPauseResume(-1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(isFirstCreate){
			isFirstCreate=false;
			return;
		}
		if (mVideoView == null) {
			return;
		}
		// Except for the first resume after view creation, this restarts playback through
		// doPauseResume whenever the player is stopped, including after onPause paused it.
		if (!mVideoView.isPlaying()) {
			doPauseResume(-1);
		}
	}

	private void StopVideoView(){
		if (mVideoView!=null&&mVideoView.isPlaying()) {
			mVideoView.stopPlayback();
			// Dropping the reference makes later calls to doPauseResume and onPause return early.
			// The field is cleared only when the video was playing.
			mVideoView = null;
		}
	}

	/**
	 * Every call in this class passes -1, so the seek branches below are skipped and playback
	 * resumes from wherever the player stands.
	 */
	private void doPauseResume(int position) {
		if (mVideoView == null) {
			return;
		}
		// A playing video is paused and the progress loop cancelled. Otherwise a prepared,
		// finished or paused video is started and the loop scheduled. Any other state reloads the
		// path through startVideo.
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
			mCurrentState = STATE_PAUSED;
			mHandler.removeMessages(UPDATE_PROGRESS);
		} else if (mCurrentState == STATE_PREPARED) {
			video_thumbnail_image.setVisibility(View.GONE);
			if (position > 0) {
				mVideoView.seekTo(position);
			}
			mVideoView.start();
			setProgress();
			mCurrentState = STATE_PLAYING;
			mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500);
		} else if (mCurrentState == STATE_PLAY_FINISH) {
			if (position > 0) {
				mVideoView.seekTo(position);
			}
			mVideoView.start();
			setProgress();
			mCurrentState = STATE_PLAYING;
			mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500);
		}else if(mCurrentState ==  STATE_PAUSED){
			if (position > 0) {
				mVideoView.seekTo(position);
			}
			mVideoView.start();
			setProgress();
			mCurrentState = STATE_PLAYING;
			mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500);
		}else{
			startVideo(currentPath);
		}
		updatePausePlayButton();
	}
	
	@Override
	public void onDestroy() {
		LogUtil.v(this.getClass().getSimpleName()+" onDestroy() invoked!!");
		StopVideoView();
		// Pending handler messages are removed so that no progress or hide message reaches the
		// views after destruction.
		mHandler.removeMessages(DISMISS_BAR);
		mHandler.removeMessages(UPDATE_PROGRESS);
		super.onDestroy();
	}

	/**
	 * Turns user drags into seeks, and holds off setProgress while a drag is in progress.
	 */
	public class SeekBarProgressChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;

		@Override
		public void onProgressChanged(SeekBar arg0, int progress,
				boolean fromUser) {
			if (!fromUser)
				// We're not interested in programmatically generated changes to
				// the progress bar's position.
				return;
			long duration = mVideoView.getDuration();
			// Converts the thousandths scale back to milliseconds: progress 500 on a 120000 ms
			// video seeks to 60000 ms.
			long newposition = (duration * progress) / 1000L;
			mVideoView.seekTo((int) newposition);
			if (mediacontroller_time_current != null)
				mediacontroller_time_current
						.setText(stringForTime((int) newposition));
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			mDragging = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			mDragging = false;
			setProgress();
			updatePausePlayButton();
		}
	}

}

/*
 * Runs a record-then-play voice widget inside a FrameLayout: a default view carries the touch
 * listener that drives recording, an ongoing view is shown while recording, and a stop view offers
 * playback and delete. Recording reads 16 kHz mono PCM from the microphone into a raw file on a
 * separate thread, and stopping hands that file to VoiceEncodeTask to produce an MP3. prepare must
 * run before startRecording, and setOngoingContainer before any start, stop or cancel, since those
 * use audioRecord and ongoingView. Package helper classes receive this object and drive it;
 * release frees the recorder, encoder and player.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.MediaPlayerWrapper;
import com.bramerix.customer.utils.RecordTouchListener;
import com.bramerix.customer.utils.StorageUtils;

import java.io.File;

import me.nereo.audio.Lame;

public class VoiceMp3Manager {
	private Context context;
	private MediaPlayerWrapper player;
	
	View deleteButton;
	private View defaultView;
	View stopView;
	private View ongoingView;
	private TextView durationText;
	ImageView actionButton;
	ImageView recorderIcon;
	ProgressBar loadingBar;
	private FrameLayout container;
	private FrameLayout ongoingContainer;
	
	/**
	 * Message 2 is first posted one second after recording starts; 1 and 2 are cleared when
	 * recording ends, and 3 when playback pauses.
	 */
	VoiceHandler handler=new VoiceHandler(this);
	AudioRecord audioRecord;
	FileCompleteCallback recordCallback;
	private State state = State.STATE_DEFAULT;	//标识当前的录音状态  
	State stopState=State.STATE_STOP;
	

	File rawFile;
	File mp3File;
	short[] audioBuffer;
	String voiceUrl;
	
	long duration;
	
	/**
	 * Set by startRecording and cleared by stopRecording and cancelRecording, so repeated calls do
	 * nothing while in the wrong phase.
	 */
	boolean recording=false;

	public VoiceMp3Manager(FrameLayout container){
		if(this.container==null){
			this.container=container;
			context=this.container.getContext();
			// The default view is shown first; the stop view is built now but added only when
			// setState reaches STATE_END.
			defaultView=View.inflate(context, R.layout.cmp_search_voice_default, null);
			defaultView.setOnTouchListener(new RecordTouchListener(context, new VoiceRecordListener(this)));
			this.container.addView(defaultView);
			
			stopView=View.inflate(context, R.layout.cmp_search_voice_stop, null);
			deleteButton=stopView.findViewById(R.id.voice_del);
			deleteButton.setOnClickListener(new VoiceDeleteClickListener(this));
			actionButton=(ImageView) stopView.findViewById(R.id.voice_action);
			actionButton.setOnClickListener(new VoicePlayToggleClickListener(this));
			loadingBar=(ProgressBar) stopView.findViewById(R.id.voice_loading);
			durationText=(TextView) stopView.findViewById(R.id.voice_during);
		}
		// ongoingContainer is still null during construction, so the ongoing view comes from
		// setOngoingContainer.
		if(ongoingContainer!=null){
			ongoingView=createOngoingView(ongoingContainer);
		}
		player=new MediaPlayerWrapper(context, new VoiceStateListener(this));
	}
	
	private void showDuration(long duration,TextView view) {
		// Whole number followed by a double-quote mark, for example 12 shows as 12".
		view.setText(duration+"\"");
	}
	
	private void startRecordingWriter(File raw) {
		// Each call starts a new thread writing to the given raw file.
		new Thread(new RecordingWriterTask(this, raw)).start();
	}
	
	private View createOngoingView(FrameLayout container){
		View ongoing=LayoutInflater.from(context).inflate(R.layout.cmp_search_voice_ongoing, container, false);
		recorderIcon=(ImageView)ongoing.findViewById(R.id.recorder);	
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(DensityUtils.dpToPx(context, 140), FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity=Gravity.CENTER;
		// Fixed 140dp wide, centred, and hidden until startRecording shows it.
		container.addView(ongoing, params);
		ongoing.setVisibility(View.GONE);
		return ongoing;
	}
	
	final void startPlaying(){
		if(player!=null){
			// A local recording takes priority over voiceUrl; with neither, play is called without
			// a new load.
			if(mp3File!=null){
				player.load(mp3File.getAbsolutePath());
			}else if(!TextUtils.isEmpty(voiceUrl)){
				player.load(voiceUrl);				
			}
			player.play();
		}
	}
	
	
	final void stopPlaying(){
		if(player!=null){
			// Message 3 is cleared so no queued update runs after the pause.
			handler.removeMessages(3);
			player.pause();
		}
	}

	//initialize the voice recorder
	private void initRecorder() {  
		// Only the first call builds the recorder and starts the encoder; release nulls
		// audioRecord, so a later prepare builds both again.
		if(audioRecord==null){
			final int sampleRate=16000;//采样频率设置  
			final int streamType = MediaRecorder.AudioSource.MIC;//指定声音来源（麦克风）
			int channel = AudioFormat.CHANNEL_IN_MONO;//模拟声道数，单声道  
	        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;//样本量化  
	        int lameQuantity=128;
	        
	          int bufferSize=AudioRecord.getMinBufferSize(sampleRate,channel,audioFormat);//计算最小缓冲区  
	          audioBuffer=new short[bufferSize];//申请内存
	          
	          audioRecord = new AudioRecord(streamType, sampleRate,channel,audioFormat, bufferSize); 
	        
			// The encoder is given the same sample rate as the recorder.
			Lame.initEncoder(1, sampleRate, lameQuantity, 1,2);
		}
	}
	  
	final void stopRecording(){
		if(recording){
			recording=false;
			audioRecord.stop();
			// mp3File is assigned before encoding starts, so getRecordedFile points to it from
			// here on.
			mp3File=new StorageUtils().createAudioFile("mp3");
			new VoiceEncodeTask(this).execute(rawFile.getAbsolutePath(),mp3File.getAbsolutePath());	
			handler.removeMessages(2);
			handler.removeMessages(1);
		}
		// The state change and hiding run even when no recording was active, so ongoingView must
		// already exist.
		setState(State.STATE_END);		
		ongoingView.setVisibility(View.GONE);
	}
	
	final void cancelRecording(){
		if(recording){
			recording=false;
			audioRecord.stop();
			// Only the raw file is deleted; an mp3File from an earlier recording stays as it was.
			if(rawFile!=null){
				rawFile.delete();
			}
			handler.removeMessages(2);
			handler.removeMessages(1);
		}
		ongoingView.setVisibility(View.GONE);
		Toast.makeText(context, "取消录音", Toast.LENGTH_SHORT).show();
	}
	  
	final void startRecording(){
		// duration is reset on every call, even while a recording is already running.
		duration=0;
		if(!recording){
			recording=true;
			audioRecord.startRecording();
			rawFile=new StorageUtils().createAudioFile("raw");
			startRecordingWriter(rawFile);		
			handler.sendEmptyMessageDelayed(2, 1000);
			ongoingView.setVisibility(View.VISIBLE);
		}
	}
	
	final void showPlayDuration() {
		if(player!=null){
			player.getDuration();
			// The position is divided by 1000 and truncated, for example 2500 shows as 2".
			long currentPosition=player.getCurrentPosition()/1000;
			showDuration(currentPosition,durationText);
		}
	}
	  
	public void prepare(){
		initRecorder();
	}
	
	public void setDuration(int duration){
		this.duration=duration;
		showDuration(this.duration,durationText);
	}
	
	public void setOngoingContainer(FrameLayout container){
		this.ongoingContainer=container;
		this.ongoingView=createOngoingView(this.ongoingContainer);
	}
	
	public void setState(State state){
		// Setting the same state again is ignored, so the views are not rebuilt.
		if(state==this.state){
			return;
		}
		this.state=state;
		// The container is emptied for every new state; STATE_STOP, STATE_PLAY and STATE_CANCEL
		// leave it empty.
		if(container.getChildCount()>0){
			container.removeAllViews();
		}
		switch (this.state) {
		case STATE_DEFAULT:
		case STATE_RECORDING:
			container.addView(defaultView);
			break;
		case STATE_END:			
			// Re-enables delete and shows the recorded length on the stop view.
			deleteButton.setEnabled(true);
			container.addView(stopView);
			showDuration(duration,durationText);
			break;
		case STATE_STOP:	//停止播放
			break;
		case STATE_PLAY:
			break;
		case STATE_CANCEL:
			break;

		default:
			break;
		}
	}
	
	public void setVoiceUrl(String voiceUrl){
		// An empty URL leaves the previous URL and button visibility untouched.
		if(!TextUtils.isEmpty(voiceUrl)){
			this.voiceUrl=voiceUrl;
			actionButton.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.INVISIBLE);
		}
	}
	
	public void release(){
		if(audioRecord!=null){
			// audioRecord is nulled only if release does not throw, and the encoder is destroyed
			// only together with a recorder.
			try {
				audioRecord.release();
				audioRecord=null;
				Lame.destroyEncoder();
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		if(player!=null){
			// Nulling the player makes startPlaying and stopPlaying do nothing afterwards.
			player.release();
			player=null;
		}
	}
	
	//获取录音结果file
	public File getRecordedFile(){
		return mp3File;
	}
	
	public int getDuration(){
		return (int) duration;
	}
	
	public CharSequence getVoiceUrl() {
		return voiceUrl;
	}
	
	public boolean hasRecording(){
		// Needs both an MP3 path and a positive duration; for example, an MP3 with duration 0
		// counts as no recording.
		return getRecordedFile()!=null && getDuration()>0;
	}

}

package com.bramerix.customer.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class VoiceManager {

    private static final int WHAT_PLAY_PROGRESS = 3;
    private static final int WHAT_TIME_CHANGE = 2;
    private static final int WHAT_VOLUME_CHANGE = 1;

    private MediaPlayer mPlayer;
    
    private MediaRecorder mRecorder;

    private ImageView mMicImageIcon;
    private View mVoiceDefaultView;
    private View mVoiceEndView;
    private TextView mVoiceLength;
    private State mState = State.STATE_DEFAULT;
    private State mPlayState = State.STATE_STOP;
    private File mRecorderFile;
    private FrameLayout mVoiceContent;
    private Thread mVolumeWatcherThread;
    private long mDuringSecond;
    private Context mContext;
    private Callback mCallback;
    private TextView mEndVoiceLength;
    private String mVoiceStreamUrl;

    /**
     * This handler binds to the looper of the thread that builds this object. Volume messages
     * posted from VolumeWatchThread are therefore handled there, not on the watcher thread.
     */
    private Handler mHandler = new Handler() {
                                 @Override
                                 public void handleMessage (Message msg) {
                                     switch (msg.what) {

                                         case WHAT_VOLUME_CHANGE:
                                             int level = (Integer) msg.obj;
                                             mMicImageIcon.getDrawable().setLevel(level);
                                             break;
                                         case WHAT_TIME_CHANGE:
                                             mDuringSecond++;
                                             changeTimeText(mDuringSecond, mVoiceLength);
                                             // The timer and progress ticks reschedule themselves
                                             // every second. They stop only when their messages
                                             // are removed.
                                             mHandler.sendEmptyMessageDelayed(WHAT_TIME_CHANGE, 1000);
                                             break;
                                         case WHAT_PLAY_PROGRESS:
                                             setProgress();
                                             mHandler.sendEmptyMessageDelayed(WHAT_PLAY_PROGRESS, 1000);
                                             break;
                                         default:
                                             break;
                                     }
                                 }
                             };

    public enum State {
        STATE_DEFAULT, STATE_RECORDING, STATE_END, STATE_CANCEL, STATE_PLAY, STATE_STOP;
    }

    /**
     * Exactly one of onRecordEnd or onRecordCancel follows a recording that was started.
     */
    public interface Callback {
        
        public void onRecordStart();

        public void onRecordEnd (File file, int second);

        public void onRecordCancel ();
    }

    public VoiceManager (FrameLayout voiceContent) {

        if (mVoiceContent == null) {
            mVoiceContent = voiceContent;
            mContext = mVoiceContent.getContext();
            // default View
            mVoiceDefaultView = View.inflate(mContext, R.layout.cmp_search_voice_default, null);
            mVoiceDefaultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    showRecordingDialog();
                    // The dialog opens on every click, but onRecordStart fires only when not
                    // already recording.
                    if (mCallback != null && mState != State.STATE_RECORDING) {
                        mCallback.onRecordStart();
                    }
                }
            });
            mVoiceContent.addView(mVoiceDefaultView);
            
            // end View
            mVoiceEndView = View.inflate(mContext, R.layout.cmp_search_voice_stop, null);
            View voiceDelete = mVoiceEndView.findViewById(R.id.voice_del);
            
            voiceDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    // Deleting discards the recording and shows the default view again.
                    if (mRecorderFile != null) {
                        mRecorderFile.delete();
                        mRecorderFile = null;
                    }
                    setState(State.STATE_DEFAULT);
                }
            });
            final ImageView playBtn = (ImageView) mVoiceEndView.findViewById(R.id.voice_action);
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    // mPlayState only toggles between STATE_STOP and STATE_PLAY. Completion resets
                    // it to STATE_STOP, and a start that fails leaves it there.
                    if (mPlayState == State.STATE_STOP && startPlaying()) {
                        playBtn.setImageResource(R.drawable.btn_pause);
                        mPlayState = State.STATE_PLAY;
                    } else if (mPlayState == State.STATE_PLAY) {
                        stopPlaying();
                        playBtn.setImageResource(R.drawable.btn_play);
                        mPlayState = State.STATE_STOP;
                    }
                }
            });
            mEndVoiceLength = (TextView) mVoiceEndView.findViewById(R.id.voice_during);

        }
    }
   

    private void setProgress () {
        if (mPlayer != null) {
            mPlayer.getDuration();
            int progress = mPlayer.getCurrentPosition();

            // getCurrentPosition() is in milliseconds and is shown as whole seconds.
            changeTimeText(progress / 1000, mEndVoiceLength);
        }

    }

    private void changeTimeText (long second, TextView view) {
        String time = "";
        String minute = "";
        String seconds = "";
        String hour = "";

        if (second < 60) {
            time = intToString(second);
            view.setText("00:00:" + time);
        } else if (second >= 60 && second < 3600) {
            minute = intToString((int) second / 60);
            seconds = intToString((int) second % 60);
            view.setText("00:" + minute + ":" + seconds);
        } else if (second >= 3600) {
            // For 3725 seconds, the hour is "01" and hourSec is 125, so the text is "01:02:05".
            // For 75 seconds it is "00:01:15".
            hour = intToString((int) second / 3600);
            int hourSec = (int) (second - (Integer.parseInt(hour) * 3600));
            minute = intToString(hourSec / 60);
            seconds = intToString(hourSec % 60);
            view.setText(hour + ":" + minute + ":" + seconds);
        }
    }

    public void setVoiceDuration (int second) {
        mDuringSecond = second;
        changeTimeText(mDuringSecond, mEndVoiceLength);
    }

    public void setVoiceStreamUrl (String sourceUrl) {
        if (!TextUtils.isEmpty(sourceUrl))
            mVoiceStreamUrl = sourceUrl;
    }

    private String intToString (long arg) {
        String result = String.valueOf(arg);
        // Only single digits are zero-padded. Hours of 100 or more print as three digits.
        result = (result.length() == 1) ? ("0" + result) : (result);
        return result;
    }

    public void onStart () {
        // This prepares a recorder and a fresh output file for the next recording.
        initAndCreateRecorder();
    }


    public void onStop () {
        // This stops and releases the recorder and interrupts the volume watcher.
        destroyRecorder();
    }
    private boolean startPlaying () {
    	
        mPlayer = new MediaPlayer();
        try {
            // A local recording takes precedence over the stream URL.
            if (mRecorderFile != null)
                mPlayer.setDataSource(mRecorderFile.getAbsolutePath());
            else if (!TextUtils.isEmpty(mVoiceStreamUrl)) {
            	mPlayer.setDataSource(mVoiceStreamUrl);
            	 Toast.makeText(mContext, "没有要播放的本地文件", Toast.LENGTH_SHORT).show();
            }
            // prepare() is synchronous and runs before start(). On IOException nothing plays, no
            // progress ticks are scheduled, and the player is released and the failure shown.
            mPlayer.prepare();
            
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer arg0) {
					Toast.makeText(mContext, "准备完毕,开始播放", Toast.LENGTH_SHORT).show();
				}
			});
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Log.d("Bramerix", "error:"+what+"; extra:"+extra);
					return false;
				}
			});
            mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int arg2) {
					switch (what) {
					case MediaPlayer.MEDIA_ERROR_UNKNOWN:
						Toast.makeText(mContext, "未知文件错误", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
					Toast.makeText(mContext, "WHAT-"+what, Toast.LENGTH_SHORT).show();
					return false;
				}
			});

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion (MediaPlayer arg0) {
                    ((ImageView) mVoiceEndView.findViewById(R.id.voice_action))
                            .setImageResource(R.drawable.btn_play);
                    mHandler.removeMessages(WHAT_PLAY_PROGRESS);
                    mPlayState = State.STATE_STOP;
                }
            });

            mPlayer.start();
            mHandler.sendEmptyMessage(WHAT_PLAY_PROGRESS);
            return true;
        } catch (IOException e) {
            mPlayer.release();
            mPlayer = null;
            Toast.makeText(mContext, "播放失败", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
    

    private void stopPlaying () {
        // Pending progress ticks are removed before release, so setProgress() never reads a
        // released player.
        mHandler.removeMessages(WHAT_PLAY_PROGRESS);
        mPlayer.release();
        mPlayer = null;
    }

    private void initRecorder () {
        if (mVolumeWatcherThread == null) {
            // The watcher is created here but not started. The submit button starts it together
            // with the recorder.
            mVolumeWatcherThread = new VolumeWatchThread();
        }
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        }
    }

    private void destroyRecorder () {
        try {
            if (mRecorder != null) {
                try {
                    mRecorder.stop();
                } catch (RuntimeException e) {
                    // A recorder that was never started, or was already stopped, is still released.
                    e.printStackTrace();
                }
                mRecorder.release();
                mRecorder = null;
            }
            if (mVolumeWatcherThread != null) {
                mVolumeWatcherThread.interrupt();
                mVolumeWatcherThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int getAudioVolume () {
        int volume = 0;
        if (mRecorder != null) {
            // getMaxAmplitude() is scaled to a 0–99 percentage. For example, 16384 gives
            // 100*16384/32768 = 50, which falls in level bucket 2 below.
            volume = (100 * mRecorder.getMaxAmplitude()) / 32768;
        }
        return volume;
    }
    private void initAndCreateRecorder() {

		initRecorder();
		// Only one recording file is kept. The previous one is deleted before a new file is
		// created.
		if (mRecorderFile != null) {
			mRecorderFile.delete();
		}
		mRecorderFile = new FileUtils().createRecorderFile();
		if (mRecorder != null) {
			// MediaRecorder requires this order: audio source, then output format, then output
			// file and encoder, then prepare().
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setOutputFile(mRecorderFile.getAbsolutePath());
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder
			.setOnErrorListener(new MediaRecorder.OnErrorListener() {

				@Override
				public void onError(MediaRecorder mr,
						int what, int extra) {

					switch (what) {

					case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
						Toast.makeText(mContext,
								"录音设备未知异常",
								Toast.LENGTH_SHORT).show();
						break;
					case MediaRecorder.MEDIA_ERROR_SERVER_DIED:
						mr.release();
						break;
					default:
						break;
					}

				}
			});
			try {
				mRecorder.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("VoiceManager", "prepare() failed");
				// Released and dropped, so the submit button starts nothing.
				mRecorder.release();
				mRecorder = null;
			}

		}

	}

    private void showRecordingDialog () {
        final Dialog dialog = new Dialog(mContext, R.style.transparent_dialog_2);
        dialog.setContentView(R.layout.cmp_search_voice_ongoing);
        // The dialog can't be cancelled with Back. It closes only through the close or submit
        // buttons.
        dialog.setCancelable(false);

        mMicImageIcon = (ImageView) dialog.findViewById(R.id.recorder);
        mVoiceLength = (TextView) dialog.findViewById(R.id.voice_length);

        ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick (View v) {
                dialog.dismiss();
            }
        });
        final Button submit = (Button) dialog.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View v) {
                switch (mState) {
                    case STATE_CANCEL:
                    case STATE_DEFAULT:
                        submit.setText("结　束");
                        mDuringSecond = 0;
                        // After a finished or cancelled recording the recorder is reset and the
                        // watcher dropped, so both are made ready again for this one.
                        if (mVolumeWatcherThread == null) {
                            initAndCreateRecorder();
                        }
                        // Recording, the watcher and the timer start only if both objects exist.
                        // The state still becomes STATE_RECORDING either way.
                        if (mRecorder != null && mVolumeWatcherThread != null) {
                            mRecorder.start();
                            mVolumeWatcherThread.start();
                            mHandler.sendEmptyMessageDelayed(WHAT_TIME_CHANGE, 1000);
                        }
                        setState(State.STATE_RECORDING);
                        break;
                    case STATE_RECORDING:
                        if (mRecorder != null) {
                            mRecorder.stop();
                            // reset() returns the recorder to its unconfigured state. Source,
                            // format, output file and encoder must be set again before the next
                            // prepare().
                            mRecorder.reset();
                        }

                        if (mCallback != null) {
                            // The second count is truncated to int for the callback.
                            mCallback.onRecordEnd(mRecorderFile, (int) mDuringSecond);
                        }
                        if (mVolumeWatcherThread != null) {
                            mVolumeWatcherThread.interrupt();
                            // A Thread can be started only once, so the field is cleared here and
                            // initRecorder() creates a fresh one.
                            mVolumeWatcherThread = null;
                        }
                        mHandler.removeMessages(WHAT_VOLUME_CHANGE);
                        mHandler.removeMessages(WHAT_TIME_CHANGE);
                        // The state must become STATE_END before dismiss(). Otherwise the dismiss
                        // listener would still see STATE_RECORDING and report a cancel.
                        setState(State.STATE_END);
                        dialog.dismiss();
                        break;
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss (DialogInterface dialog) {
                // Only closing the dialog mid-recording counts as a cancel. Dismissing it before
                // starting, or after finishing, does nothing here.
                if (mState == State.STATE_RECORDING) {
                    if (mRecorder != null) {
                        mRecorder.stop();
                        mRecorder.reset();
                    }
                    if (mCallback != null) {
                        mCallback.onRecordCancel();
                    }
                    if (mVolumeWatcherThread != null) {
                        mVolumeWatcherThread.interrupt();
                        mVolumeWatcherThread = null;
                    }
                    // This sets the field directly rather than calling setState(), so the
                    // container views are not swapped.
                    mState = State.STATE_CANCEL;
                }
            }
        });

        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // The dialog window fills the screen, anchored at the start edge.
        lp.gravity = Gravity.START;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        lp.y = 0;
        win.setAttributes(lp);
        dialog.show();
    }

    public void setState (State state) {
        // Setting the current state again is a no-op. Only STATE_DEFAULT and STATE_END have a
        // view, so other states leave the container empty.
        if (state != mState) {
            mState = state;
            if (mVoiceContent.getChildCount() > 0) {
                mVoiceContent.removeAllViews();
            }
            switch (mState) {
                case STATE_DEFAULT:
                    mVoiceContent.addView(mVoiceDefaultView);
                    break;
                case STATE_END:
                    mVoiceContent.addView(mVoiceEndView);
                    // The recorded length is shown when the finished-recording view appears.
                    changeTimeText(mDuringSecond, mEndVoiceLength);
                    break;
            }
        }
    }

    class VolumeWatchThread extends Thread {
        @Override
        public void run () {
            super.run();
            Looper.prepare();
            // The loop ends once mVolumeWatcherThread is nulled or its interrupt flag is set. An
            // interrupt that arrives during sleep() clears the flag, so it ends the loop there.
            while (mVolumeWatcherThread != null && !mVolumeWatcherThread.isInterrupted()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                int volume = getAudioVolume();
                Message message = new Message();
                message.what = WHAT_VOLUME_CHANGE;
                // Buckets map the percentage to drawable levels 0–4. For example, 0–9 maps to 0,
                // 30–59 to 2, and 80 and above to 4.
                if (volume < 10)
                    message.obj = 0;
                else if (volume >= 10 && volume < 30)
                    message.obj = 1;
                else if (volume >= 30 && volume < 60)
                    message.obj = 2;
                else if (volume >= 60 && volume < 80)
                    message.obj = 3;
                else if (volume >= 80)
                    message.obj = 4;
                mHandler.sendMessage(message);
            }
        }
    }

    public void setCallback (Callback callback) {
        mCallback = callback;
    }

}

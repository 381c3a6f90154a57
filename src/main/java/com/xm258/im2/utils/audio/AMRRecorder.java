/*
 * Tears down a MediaRecorder and a MediaPlayer held in fields and reports state changes and
 * playback errors to one registered listener. Both stop paths end by setting state 0, and setState
 * notifies only when the value changes, so stopAll produces at most one state callback. The class
 * is itself the player's completion and error listener: both callbacks run stopAll, and an error
 * also reports error code 1.
 */
package com.xm258.im2.utils.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

public class AMRRecorder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private OnStateChangedListener stateListener;
	
	/** 录音组件 */
	volatile MediaRecorder recorder;
	/** 播放器 */
	volatile MediaPlayer player;
	/** 录制开始时间 */
	private long startTime;
	/** 录制时间长度 */
	private int duration;
	/** 当前录音状态 */
	private int state;

	/** 停止录音的执行方法 */
	private synchronized void stopRecording() {
		if (recorder != null) {
			recorder.setOnErrorListener(null);
			try {
				recorder.stop();
				
				// 【注意】释放本次录音所占用的资源及内存空间
				recorder.release();
				recorder = null;
				
				// 获取本次录音的时间长度
				duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
				Log.i("duration", "录制的时间长度为：" + duration );
				
				// 设置录音状态
				setState(0);
				
			}  catch (IllegalStateException e) {
				// If stop throws, release, the duration and the state change are skipped and
				// recorder stays non-null.
				Log.w("AppLog", "stopRecord\t\t:" + e.getMessage(), e);
			} catch (RuntimeException e) {
				Log.w("AppLog", "stopRecord\t\t:" + e.getMessage(), e);
			} catch (Exception e) {
				Log.w("AppLog", "stopRecord\t\t:" + e.getMessage(), e);
			}
		}
	}
	
	/** 停止播放的执行方法 */
	private void stopPlaying() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			setState(0);
		}
	}
	
	/** 停止录音和播放 */
	private void stopAll() {
		stopRecording();
		stopPlaying();
	}
	
	/** 播放过程中出现的错误 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stopAll();
		notifyError(1);
		// Returning true marks the error handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}
	
	/** 播放结束 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		stopAll();
	}
	
	/** 更新当前录音状态，状态改变时通知外界 */
	private void setState(int state) {
		if (state != this.state) {
			this.state = state;
			notifyStateChanged(this.state);
		}
	}
	
	/** 通知外界录音状态发生改变 */
	private void notifyStateChanged(int state) {
		if (null != stateListener) {
			stateListener.onStateChanged(state);
		}
	}
	
	/** 通知外界录音时发生了错误操作 */
	private void notifyError(int error) {
		if (null != stateListener) {
			stateListener.onError(error);
		}
	}
	
	
	public interface OnStateChangedListener {
		public void onStateChanged(int state);
		public void onError(int error);
	}

}

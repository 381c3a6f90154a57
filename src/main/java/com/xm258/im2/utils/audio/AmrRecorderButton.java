/*
 * A press-to-talk button that records through the shared AudioRecordManager and drives a recording
 * overlay whose views are passed in through setView. A long press, once audio-recording permission
 * is granted, starts recording; the manager's prepared callback posts message 272, which shows the
 * overlay and starts a Chronometer only if the output file already has bytes. Touch events then
 * move the button between three states: 1 waiting, 2 held inside, 3 slid outside. Releasing the
 * finger sends or deletes the file depending on duration and state, and the ending paths call
 * resetState. setView must run before touches, since the release path uses the views unchecked.
 */
package com.xm258.im2.utils.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.telnozo.log.Logger;

import java.io.File;

public class AmrRecorderButton extends Button implements AudioStateListener {

	/** 按钮当前状态 */
	private int state = 1;
	/** 当前录制线程执行状态 */
	private int counter = 0;
	/** 判断是否已经开始录音 */
	private boolean recording = false;
	/** 判断当前长按是否有效 */
	private boolean longPressed;
	/** 当前录制时间长度 */
	private float seconds = 0;
	/** 录音组件单例 */
	private AudioRecordManager audioRecorder;

	private AudioRecordFinishListener recordFinishListener;

	private AudioFinishRecorderListener finishRecorderListener;

	private FrameLayout container;
	private LinearLayout waveLayout;
	private ImageView recordIcon;
	private ImageView cancelIcon;
	private TextView hintText;
	private Chronometer chronometer ;
	private TextView countdownText;
	/** 语音波纹动画效果 */
	private AnimationDrawable waveAnimation = null;


	private Context context;

	public AmrRecorderButton(Context context) {
		super(context);
	}

	/**
	 * Only this constructor wires the recorder and the long press; it also makes this button the
	 * singleton manager's only state listener, replacing any earlier one.
	 */
	public AmrRecorderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 获得该录音组对象
		audioRecorder = AudioRecordManager.getInstance();
		// 添加录音状态监听
		audioRecorder.setStateListener(this);
		// 为该按钮添加长按触发事件
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				((BasicActivity) AmrRecorderButton.this.context).checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
					@Override
					public void permissionAllow() {
						// 设置长按有效
						longPressed = true;
						// longPressed is set before startRecord, so ACTION_UP treats the gesture
						// as a recording attempt even if the recorder fails to start.
						audioRecorder.startRecord();
					}

					@Override
					public void permissionForbid() {

					}
				}, PermissionEnum.RECORD_AUDIO.permission());
				return false;
			}
		});
	}

	public void setAudioFinishRecoderListener(AudioFinishRecorderListener listener) {
		this.finishRecorderListener = listener;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 272: // 开始开启录音线程并更新UI
				if (null != countdownText) {
					countdownText.setVisibility(View.GONE);
				}
				if (audioRecorder.getFilePath() != null) {
					File file = new File(audioRecorder.getFilePath());
					// 如果允许录音权限就开始录音
					if (file.length() > 0 ) {
						showRecordingUi();
						// 标识已经开始录音
						recording = true;
						chronometer.setBase(SystemClock.elapsedRealtime());
						chronometer.start();
						chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
							@Override
							public void onChronometerTick(Chronometer ch) {
								long elapsedTime = SystemClock.elapsedRealtime();
								// Long division gives whole seconds: 2,700 ms since the base
								// yields 2.
								seconds = (elapsedTime - ch.getBase()) /1000;
								updateCountdown(seconds);
							}
						});
					} else {
						ToastUtils.show("请开启录音权限");
					}
				}
				break;
			case 273: // 更新显示的时间长度
				if (recording) {
					// msg.obj must hold a Float, otherwise this cast throws.
					float time = (Float) msg.obj;
					chronometer.setText(String.valueOf((int) time));
					updateCountdown(time);
				}
				break;
			case 274: // 隐藏掉录音Dialog
				// The overlay hides 500 ms after this message is handled, on top of any delay used
				// when sending it: a too-short release hides it after about 550 ms.
				container.postDelayed(new Runnable() {
					public void run() {
						container.setVisibility(View.GONE);
					}
				}, 500);
				break;
			}
		}
	};

	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// The label changes on touch-down, before the long press has fired.
				setState(2);
				break;
			case MotionEvent.ACTION_MOVE:
				// Slide detection runs only after recording has started; until then the button
				// stays in state 2.
				if (recording) {
					if (isTouchOutside(x, y)) {
						setState(3);
					} else {
						setState(2);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// 是否开启了长按事件
				if (longPressed) {
					// 检测录制时间长度是否合格
					if (!recording || seconds < 1) {
						if (audioRecorder.getFilePath()!= null) {
							container.setVisibility(View.VISIBLE);
							hintText.setVisibility(View.VISIBLE);
							hintText.setText(R.string.time_too_short);
							waveLayout.setVisibility(View.GONE);
							cancelIcon.setVisibility(View.GONE);
							recordIcon.setVisibility(View.VISIBLE);
							handler.sendEmptyMessageDelayed(274, 50);
							logFilePath(audioRecorder.getFilePath());
							audioRecorder.discardRecord();
							resetState();

						}
					} else {
						// State 2 means the finger was released inside the button, so the file is
						// kept and reported with its whole-second duration.
						if (state == 2) { // 正常结束录音
							// 直接隐藏录音框
							handler.sendEmptyMessage(274);
							// stopRecord keeps filePath, so the listener below still receives the
							// finished file's path.
							audioRecorder.stopRecord();
							if (null!=recordFinishListener) {
								recordFinishListener.onAudioFinish(seconds,audioRecorder.getFilePath());
							}
							if (null!=finishRecorderListener) {
								onRecordComplete((int) (seconds * 1000), audioRecorder.getFilePath());
							}
							resetState();
						} else if (state == 3) { // 取消发送状态
							logFilePath(audioRecorder.getFilePath());
							audioRecorder.discardRecord();
							handler.sendEmptyMessageDelayed(274, 50);
							resetState();
						}
					}
				} else {
					// Without a long press the event goes straight to Button's own handling and
					// its result is returned, so the final super call below is not reached for
					// this event.
					resetState();
					return super.onTouchEvent(event);
				}
				break;

			// A cancelled gesture discards any recording and shows the too-short hint until the
			// overlay hides, 500 ms delay plus 500 ms post delay.
			case MotionEvent.ACTION_CANCEL:
				if (audioRecorder.getFilePath() != null) {
					audioRecorder.discardRecord();
					container.setVisibility(View.VISIBLE);
					hintText.setVisibility(View.VISIBLE);
					hintText.setText(R.string.time_too_short);
					waveLayout.setVisibility(View.GONE);
					cancelIcon.setVisibility(View.GONE);
					recordIcon.setVisibility(View.VISIBLE);
					handler.sendEmptyMessageDelayed(274, 500);
					logFilePath(audioRecorder.getFilePath());
					resetState();
				}
				break;
		}

		// Passing events on to Button keeps its press and long-click detection working, which is
		// what fires the listener set in the constructor.
		return super.onTouchEvent(event);
	}

	/** 更新当前录音按钮的状态 */
	private void setState(int state) {

		// Views change only when the state actually changes, so repeated ACTION_MOVE events inside
		// the button do no work.
		if (this.state != state) {
			this.state = state;
			switch (this.state) {
				case 1:
					setText("按住 说话");
					setTextSize(14);
					break;
				case 2:
					setText("松开 结束");
					setTextSize(14);
					// Coming back from state 3 while recording restores the wave and hint shown by
					// showRecordingUi.
					if (recording) {
						showRecordingUi();
					}
					break;
				case 3:
					setText("按住 说话");
					setTextSize(14);
					waveLayout.setVisibility(View.GONE);
					cancelIcon.setVisibility(View.VISIBLE);
					recordIcon.setVisibility(View.GONE);
					hintText.setVisibility(View.VISIBLE);
					hintText.setText(R.string.scroll_to_cancel);
					break;
			}
		}
	}

	/** 判断手指坐标是否滑出本按钮的各种情况 */
	private boolean isTouchOutside(int x, int y) {
		// The hit area matches the button's width but extends 50 px above and below: on a 120 px
		// tall button, y from -50 to 170 counts as inside.
		return !(x >= 0 && x <= getWidth() && y >= -50 && y <= getHeight() + 50);
	}

	/** 在各种结束情况下重置状态 */
	private void resetState() {
		// Stopping and rebasing the chronometer means no further ticks update seconds; overlay
		// visibility is left to message 274.
		chronometer.stop();
		chronometer.setBase(SystemClock.elapsedRealtime());
		recording = false;
		setState(1);
		longPressed = false;
		seconds = 0;
	}

	@Override
	public void prepared() {
		// The Handler belongs to the thread that built the view, so posting 272 runs the overlay
		// update there rather than inside startRecord.
		handler.sendEmptyMessage(272);
	}

	@Override
	public void error() {
		ToastUtils.show("请开启录音权限");
	}

	/** 录音组件回调方法结束 ================================================ */

	/**
	 * 控制界面显示
	 */
	private void showRecordingUi() {
		container.setVisibility(View.VISIBLE);
		waveLayout.setVisibility(View.VISIBLE);
		// 播放录音时的语音动画
		if (null == waveAnimation) {
			// The wave layout's background must be an AnimationDrawable; it is fetched once and
			// reused.
			waveAnimation = (AnimationDrawable) waveLayout.getBackground();
		}
		waveAnimation.start();
		cancelIcon.setVisibility(View.GONE);
		recordIcon.setVisibility(View.GONE);
		hintText.setVisibility(View.VISIBLE);
		hintText.setText("手指上滑,\t取消发送");
	}

	public interface AudioRecordFinishListener {
		void onAudioFinish(float durationTime, String filePath);
	}

	/**
	 * 控制录音倒计时的显示
	 * @param time
	 */

	@SuppressLint("SetTextI18n")
	private void updateCountdown(float time) {
		final int t = (int) time;
		// Countdown for t from 50 to 59: at 50 it shows 10 and vibrates 100 ms, at 59 it shows 1.
		// From t == 60 the recording is stopped and delivered, whether the finger is inside or
		// outside the button.
		if (t > (60 - 11) && t < 60) {
			if (t == 60 - 10) {
				vibrate2(context, 100);
			}
			waveLayout.setVisibility(View.GONE);
			if (null != countdownText) {
				countdownText.setVisibility(View.VISIBLE);
				countdownText.setText(String.valueOf(60 - t));
			}

		} else if (t >= 60) {
			setState(1);
			if (null != countdownText) {
				countdownText.setVisibility(View.GONE);
			}
			handler.sendEmptyMessage(274);
			audioRecorder.stopRecord();
			if (null != recordFinishListener) {
				recordFinishListener.onAudioFinish(time, audioRecorder.getFilePath());
			}
			resetState();
		}
	}

	public interface AudioFinishRecorderListener {
		void onRecordFinished(String filePath, int second, String messageId);
	}

	/**
	 * 设置录音界面
	 * @param container 录音界面容器
	 * @param waveLayout 语音波纹
	 * @param recordIcon 不取消录音图片
	 * @param cancelIcon 取消录音图片
	 * @param hintText 提示文字
	 * @param chronometer 录音计时器
	 */
	public void setView(FrameLayout container, LinearLayout waveLayout, ImageView recordIcon, ImageView cancelIcon, TextView hintText, Chronometer chronometer) {
		// This variant leaves countdownText null, which the countdown code tolerates through its
		// null checks.
		this.container = container;
		this.waveLayout = waveLayout;
		this.recordIcon = recordIcon;
		this.cancelIcon = cancelIcon;
		this.hintText = hintText;
		this.chronometer = chronometer;
	}

	/**
	 * 设置录音界面
	 * @param container 录音界面容器
	 * @param waveLayout 语音波纹
	 * @param recordIcon 不取消录音图片
	 * @param cancelIcon 取消录音图片
	 * @param hintText 提示文字
	 * @param chronometer 录音计时器
	 * @param countdownText 录音倒计时
	 */
	public void setView(FrameLayout container, LinearLayout waveLayout, ImageView recordIcon,
						ImageView cancelIcon, TextView hintText, Chronometer chronometer, TextView countdownText) {
		this.container = container;
		this.waveLayout = waveLayout;
		this.recordIcon = recordIcon;
		this.cancelIcon = cancelIcon;
		this.hintText = hintText;
		this.chronometer = chronometer;
		this.countdownText = countdownText;
	}

	private void onRecordComplete(int duration, String filePath) {
	}

	private void logFilePath(String filePath) {
		Logger.d("mAudioManager.getCurrentFilePath() 2 ==>  " + filePath);
	}

	private void vibrate2(Context context, long milliseconds) {
		// Called once, at t == 50, with 100 ms.
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}
}

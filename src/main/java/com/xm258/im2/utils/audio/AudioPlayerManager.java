/*
 * Plays voice clips through one static MediaPlayer and switches between loudspeaker and earpiece
 * from the proximity sensor. play registers this object for proximity events, routes output to the
 * earpiece when a wired headset is plugged in and to the speaker otherwise, then prepares and
 * starts the clip synchronously. While audio plays, each sensor reading either selects the speaker
 * and drops the screen-off wake lock, or selects the earpiece and holds it, posting the choice as
 * an event; when nothing plays, a held lock is released. destroy tears this down and clears the
 * singleton so the next getInstance builds a fresh one.
 */
package com.xm258.im2.utils.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;

import com.xm258.application.ShaoziApplication;
import com.xm258.core.utils.EventUtils;
import com.telnozo.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;

public class AudioPlayerManager implements SensorEventListener  {

	/** 播放器对象 */
	private static MediaPlayer player;

	private static AudioPlayerManager instance;
	private SensorManager sensorManager;
	/* 控制手机音量 */
	private AudioManager audioManager;
	// 距离传感器
	private Sensor proximitySensor;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;

	/**
	 * 对象单例化
	 * */
	public static AudioPlayerManager getInstance() {
		if (instance == null) {
			synchronized (AudioPlayerManager.class) {
				if (instance == null) {
					instance = new AudioPlayerManager();
					// init runs inside the lock, so only the creating caller looks up the services
					// and builds the wake lock.
					instance.init();
				}
			}
		}
		return instance;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void init() {
		powerManager = (PowerManager) ShaoziApplication.getInstance().getSystemService(Context.POWER_SERVICE);
		// This lock type turns the screen off while something is near the proximity sensor; it is
		// only acquired later, from onSensorChanged.
		wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "wakelock");
		// 获取系统服务（AUDIO_SERVICE）
		audioManager = (AudioManager) ShaoziApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
		//拿到传感器触发器的实例
		sensorManager = (SensorManager) ShaoziApplication.getInstance().getSystemService(Context.SENSOR_SERVICE);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}


	public void play(String path, MediaPlayer.OnCompletionListener listener) {
		// 注册传感器监听
		sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		if (player == null) {
			player = new MediaPlayer();
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Resetting returns the player to idle; returning false lets MediaPlayer also
					// call the completion listener.
					player.reset();
					return false;
				}
			});
		} else {
			// A reused player must be reset before it accepts a new data source.
			player.reset();
		}

		try {
			player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			//是否插入耳机
			if (audioManager.isWiredHeadsetOn()) {
				setSpeakerphone(false);
			} else {
				setSpeakerphone(true);
			}
			player.setOnCompletionListener(listener);
			File path1 = new File(path);
			FileInputStream inputStream = new FileInputStream(path1);
			try {
				player.setDataSource(inputStream.getFD());
			} finally {
				// Closing the stream after setDataSource returns is allowed by MediaPlayer for
				// file descriptors.
				inputStream.close();
			}

			player.prepare();
			player.start();
		} catch (IllegalArgumentException e) {
			// Errors in this block are printed and swallowed, so the caller gets no signal that
			// playback did not start.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 释放音频资源 */
	public void release() {
		if (player != null) {
			player.release();
			// The sensor listener is unregistered only on this path, when a player exists.
			sensorManager.unregisterListener(this); // 注销传感器事件
			player = null;
		}
	}

	/** 判断是否正在播放音频 */
	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	/** 停止播放 */
	public void stopPlaying() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}


	//[ section 通过Android传感器控制手机方法]
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void acquireWakeLock() {
		if (null == wakeLock) {
			wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "");

		}
		wakeLock.acquire();
	}

	private void releaseWakeLock() {
		if (wakeLock != null) {
			// Turning off reference counting makes one release drop the lock however many times it
			// was acquired; nulling the field makes acquireWakeLock build a new one.
			wakeLock.setReferenceCounted(false);
			wakeLock.release();
			wakeLock = null;
		}
	}

	public void onSensorChanged(SensorEvent event) {
		if (isPlaying()) { //如果正在播放声音
			// A reading at the sensor's maximum range means nothing is near: with a maximum of
			// 5.0, a reading of 5.0 selects the speaker and 0.0 the earpiece.
			if (event.values[0] >= proximitySensor.getMaximumRange()) {//不靠近手机
				setSpeakerphone(true);
				releaseWakeLock();
				Logger.d("正常的模式 ");
				EventUtils.post("event.on.chat.speaker.state", true);
			} else {                //有靠近
				Logger.d("听筒模式 ");
				setSpeakerphone(false);
				//调用小距离模式. 听筒
				acquireWakeLock();
				EventUtils.post("event.on.chat.speaker.state", false);
			}
		} else {
			if (null != wakeLock && wakeLock.isHeld()) {
				releaseWakeLock();
			}
		}
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	private void setSpeakerphone(boolean speaker) {
		try {
			// Both reflective lookups come before any AudioManager call, so if either fails
			// nothing about routing is changed.
			Class audioSystemClass = Class.forName("android.media.AudioSystem");
			Method setForceUse = audioSystemClass.getMethod("setForceUse", int.class, int.class);
			if (speaker) {

				audioManager.setMicrophoneMute(false);
				audioManager.setSpeakerphoneOn(true);
				audioManager.setMode(AudioManager.MODE_NORMAL);

			} else {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(AudioManager.MODE_NORMAL);
				setForceUse.invoke(null, 0, 0);
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public static void destroy() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (instance != null) {
			// Unregistering again is harmless if release already did it.
			instance.sensorManager.unregisterListener(instance);
			instance.releaseWakeLock();
			instance = null;
		}
	}
	//[ section 通过Android传感器控制手机方法  end>]

}

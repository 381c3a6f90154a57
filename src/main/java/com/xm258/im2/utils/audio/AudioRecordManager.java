/*
 * Records microphone audio to an AMR narrow-band file through one MediaRecorder held by a
 * process-wide singleton. startRecord picks a new file path, replaces any previous recorder,
 * starts capture and then calls the registered AudioStateListener with prepared, or releases the
 * recorder and calls error. stopRecord finishes the file but keeps its path readable through
 * getFilePath; discardRecord stops as well, deletes the file and clears the path.
 */
package com.xm258.im2.utils.audio;

import android.media.MediaRecorder;

import com.xm258.im2.utils.tools.ChatUtils;
import com.telnozo.log.Logger;

import java.io.File;

public class AudioRecordManager {
	/** 录音组件对象 */
	private MediaRecorder recorder;
	/** 录音文件路径 */
	private String filePath;
	/** 判断是否正在录音 */
	private boolean recording;

	private AudioStateListener stateListener;

	public void setStateListener(AudioStateListener listener) {
		stateListener = listener;
	}

	/** 默认的私有构造器 */
	private AudioRecordManager() {
	}

	/**
	 * 对象单例化
	 */
	private static AudioRecordManager instance;

	public static AudioRecordManager getInstance() {
		if (instance == null) {
			synchronized (AudioRecordManager.class) {
				if (instance == null) {
					instance = new AudioRecordManager();
				}
			}
		}
		return instance;
	}

	public void startRecord() {

		try {

			String relPath = ChatUtils.createAudioFilePath();
			// The path is stored before prepare, and the catch does not clear it, so after a
			// failed start getFilePath still returns the new path.
			filePath = new File(relPath).getAbsolutePath();
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			recorder = new MediaRecorder();
			recorder.setOutputFile(filePath);
			// MediaRecorder needs the audio source before the output format, and the format before
			// the encoder.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);  //输入源

			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			recorder.prepare();

			recorder.start(); // 开始录音

			recording = true; // 已开始录音

			if (stateListener != null) {
				// prepared runs on the caller's thread, after capture has already started.
				stateListener.prepared();
			}
		} catch (Exception e) {
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			if (stateListener != null) {
				stateListener.error();
			}
			e.printStackTrace();
		}
	}

	public void stopRecord() {

		try {
			if (recorder != null ) {
				// If stop() throws, the recorder is still reset and released.
				recorder.setOnErrorListener(null);
				recorder.setOnInfoListener(null);
				recorder.setPreviewDisplay(null);
				try {
					recorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				recorder.reset(); // 重置录音组件
				recorder.release(); // 释放录音组件
				recorder = null;

			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 废弃当前录音
	 */
	public void discardRecord() {
		stopRecord();
		// 删除当前录音文件
		if (filePath != null) {
			Logger.d("删除文件     :" + filePath);
			new File(filePath).delete();
			// Clearing the path makes later getFilePath calls return null, which the button checks
			// before showing or discarding.
			filePath = null;
		}
	}

	public String getFilePath() {
		return filePath;
	}



}

package com.xm258.core.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.foundation.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * The recording box of a voice field: while the button is held a voice note is recorded into the
 * app's cache; when it is let go the listener gets the note's length in seconds and its path (a
 * touch under a second records nothing).
 */
public class AudioDialog extends Dialog {

    public interface AudioListener {
        void onHandOn();

        void onHandUp();

        void onAudioFinish(AudioDialog dialog, float amount, String audioPath);
    }

    private final AudioListener listener;
    private final TextView button;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioDialog(Activity activity, AudioListener listener) {
        super(activity);
        this.listener = listener;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        button = new TextView(activity);
        button.setText("按住 说话");
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#2D8CF0"));
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    start();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stop();
                }
                return true;
            }
        });
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void start() {
        listener.onHandOn();
        button.setText("松开 结束");
        file = new File(getContext().getCacheDir(), "audio_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            ToastUtils.show("录音失败，请检查录音权限");
        }
    }

    private void stop() {
        listener.onHandUp();
        button.setText("按住 说话");
        if (recorder == null) {
            return;
        }
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before anything was recorded
        }
        recorder.release();
        recorder = null;
        if (seconds < 1) {
            file.delete();
            ToastUtils.show("说话时间太短");
            return;
        }
        listener.onAudioFinish(this, seconds, file.getAbsolutePath());
    }
}

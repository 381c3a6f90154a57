/*
 * Shows a countdown on a Button while a verification code cannot be requested again. It is driven
 * by a Timer that the caller schedules with this task, and the task cancels that Timer when the
 * count ends.
 */
package com.xm258.more.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public class SyncTimerTask extends TimerTask {

    private int num = 61;
    private Button btn;
    private Timer timer;

    public SyncTimerTask(Button btn,Timer timer){
        this.btn = btn;
        this.timer = timer;
    }

    @Override
    public void run() {
        //使用post方法来进行主线程更新UI
        btn.post(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                if (num > 0) {
                    // num starts at 61, so the first run shows 60s and the 61st shows 0s; the next
                    // run takes the else branch, re-enables the button and cancels the timer.
                    num--;
                    btn.setEnabled(false);
                    btn.setTextColor(Color.WHITE);
                    btn.setText(String.format("%ds后重发", num));
                } else {
                    num = 61;
                    btn.setEnabled(true);
                    btn.setText("获取验证码");
                    timer.cancel();
                }
            }
        });
    }
}

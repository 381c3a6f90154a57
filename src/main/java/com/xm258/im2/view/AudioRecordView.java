/*
 * Hold-to-talk recording control. A long press on the inner button first checks the record-audio
 * permission and then starts the recorder. When the recorder reports prepared(), a Handler message
 * moves the view into the recording state and starts a chronometer. Finger moves over the same
 * button switch between the recording and cancel prompts. On release the file is delivered to the
 * AudioRecordFinishListener, discarded, or ignored. The flags isRecording, longPressed, state and
 * recordSeconds are shared by these paths, and resetRecording returns all of them to idle.
 */
package com.xm258.im2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.audio.AudioRecordManager;
import com.xm258.im2.utils.audio.AudioStateListener;
import com.telnozo.log.Logger;

import java.io.File;

/**
 * Used as its own Handler callback, so prepared() can hand work to handleMessage through a message
 * rather than acting inside the listener call.
 */
public class AudioRecordView extends RelativeLayout implements Handler.Callback, AudioStateListener {
    private final static int STATE_NORMAL = 1;
    private final static int STATE_RECORDING = 2;
    private final static int STATE_CANCEL = 3;
    /**
     * Receives the duration and file path of a finished recording, either on release in
     * STATE_RECORDING or at the 60-second limit in onTimeTick.
     */
    private AudioRecordFinishListener finishListener;

    private RelativeLayout recordLayout;
    private ImageView cancelIcon;
    private TextView tipText;
    private AudioRecordManager recorder;
    private Context context;
    /**
     * One of STATE_NORMAL, STATE_RECORDING or STATE_CANCEL; change it only through setState so the
     * tip text and timer visibility stay in step.
     */
    private int state = STATE_NORMAL;
    /**
     * Set only once handleMessage has seen a non-empty output file, so moves and releases before
     * that point are not treated as a live recording.
     */
    private boolean isRecording;
    /**
     * Set when permission is granted on long press; ACTION_UP and ACTION_CANCEL use it to tell a
     * real recording gesture from a short tap.
     */
    private boolean longPressed;
    private Handler handler;
    /**
     * Whole seconds elapsed since the chronometer base, written by the tick listener.
     */
    private float recordSeconds = 0f;

    private float touchDownX;
    private float touchDownY;
    private Paint paint = new Paint();

    /**
     * Endpoints of the curve drawn in onDraw, in this view's coordinates, captured on ACTION_DOWN.
     */
    private float pathStartX;
    private float pathStartY;
    private float pathEndX;
    private float pathEndY;
    private Chronometer timer;
    /**
     * Recording begins only inside the permission callback, so a denied permission leaves every
     * flag in its idle value.
     */
    private OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            ((BasicActivity)context).checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                @Override
                public void permissionAllow() {
                    AudioRecordView.this.longPressed = true;
                    // Stops any recording the manager still holds before a new one starts.
                    AudioRecordView.this.recorder.stopRecord();
                    // Registers this view again as the listener, so prepared() reaches this view
                    // even if the listener was changed after initView.
                    AudioRecordView.this.recorder.setStateListener(AudioRecordView.this);
                    AudioRecordView.this.recorder.startRecord();
                    AudioRecordView.this.cancelIcon.setVisibility(VISIBLE);
                    setShowWave(true);
                }

                @Override
                public void permissionForbid() {

                }
            },PermissionEnum.RECORD_AUDIO.permission());
            return true;
        }
    };

    private boolean showWave;
    /**
     * Attached to the same button as the long-click listener; it tracks position and release,
     * while the long press itself starts the recording.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // The coordinates are relative to recordLayout, because the listener is attached to
            // that view.
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Logger.e("ACTION_DOWN");
                    // The curve runs from the right edge of the button to the left edge of the
                    // cancel icon, each end taken at the vertical middle.
                    pathEndX = cancelIcon.getX();
                    pathEndY = cancelIcon.getY() + (cancelIcon.getBottom() - cancelIcon.getTop()) / 2;

                    pathStartX = recordLayout.getX() + (recordLayout.getRight() - recordLayout.getLeft());
                    pathStartY = recordLayout.getY() + (recordLayout.getBottom() - recordLayout.getTop()) / 2;

                    touchDownX = x;
                    touchDownY = y;

                    recordLayout.setSelected(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Logger.e("ACTION_MOVE");
                    // Cancel detection starts only once the finger is in the right half of the
                    // button. For example, with a 300 px wide button the check starts at x = 150.
                    if (x >= (recordLayout.getRight() - recordLayout.getLeft()) / 2) {
                        if (isRecording) {
                            Logger.d(" wantToCancel " + x + "\n" + y);
                            if (isInCancelArea(x, y)) {
                                setState(STATE_CANCEL);
                            } else {
                                setState(STATE_RECORDING);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    Logger.e("ACTION_UP");
                    setShowWave(false);
                    recordLayout.setSelected(false);

                    cancelIcon.setVisibility(View.INVISIBLE);
                    timer.setVisibility(View.GONE);
                    tipText.setVisibility(View.VISIBLE);

                    // A tap that never reached the long-press callback has no recording to stop,
                    // so only the state is reset.
                    if (!longPressed) {
                        Logger.e("不是长按      : ");
                        resetRecording();
                        break;
                    }

                    // recordSeconds counts whole seconds. A 1.8 s hold gives 1 and is sent; a 0.9
                    // s hold gives 0 and falls to the too-short branch.
                    if (isRecording && recordSeconds >= 1.0f) {
                        if (state == STATE_RECORDING) {
                            Logger.e("正常录音结束      : " + (recordSeconds * 1000) + "\n" + recorder.getFilePath());
                            recorder.stopRecord();
                            if (finishListener != null) {
                                finishListener.onAudioFinish(recordSeconds, recorder.getFilePath());
                            }
                            resetRecording();
                        } else if (state == STATE_CANCEL) {
                            Logger.e("希望取消      : ");
                            recorder.discardRecord();
                            handler.sendEmptyMessageDelayed(274, 50);
                            resetRecording();
                        }
                    } else {
                        Logger.e("录音时间太短      : ");
                        // In this branch resetRecording runs only when the manager has a file
                        // path.
                        if (recorder.getFilePath() != null) {
                            recorder.discardRecord();
                            resetRecording();
                        }
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    Logger.e("ACTION_CANCEL   : ");
                    setShowWave(false);
                    recordLayout.setSelected(false);
                    cancelIcon.setVisibility(View.INVISIBLE);
                    timer.setVisibility(View.GONE);
                    tipText.setVisibility(View.VISIBLE);
                    // The recording is discarded only when the long press actually started one.
                    if (longPressed) {
                        recorder.discardRecord();
                    }
                    resetRecording();
                    break;
            }
            // Returning false leaves recordLayout's own touch handling in place, and that handling
            // is what detects the long press.
            return false;
        }
    };
    private Path path = new Path();

    public AudioRecordView(Context context) {
        super(context);
        initView(context);
        // A RelativeLayout skips onDraw by default; without this call the curve would never be
        // drawn.
        setWillNotDraw(false);
    }

    public AudioRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setWillNotDraw(false);
    }

    public AudioRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setWillNotDraw(false);
    }

    private void initView(Context context) {
        this.context = context;
        recorder = AudioRecordManager.getInstance();
        // The view is registered as the state listener at construction and removed again in
        // onDetachedFromWindow.
        recorder.setStateListener(this);
        handler = new Handler(this);
        View mViewButton = LayoutInflater.from(context).inflate(R.layout.view_audio_record, this, true);
        recordLayout = (RelativeLayout) mViewButton.findViewById(R.id.rl_audio);
        cancelIcon = (ImageView) mViewButton.findViewById(R.id.iv_chat_audio_cancel);
        tipText = (TextView) mViewButton.findViewById(R.id.tv_audio_rmd);
        timer = (Chronometer) mViewButton.findViewById(R.id.chat_voice_time);

        recordLayout.setOnLongClickListener(longClickListener);
        recordLayout.setOnTouchListener(touchListener);
    }

    /**
     * Tests a point in recordLayout coordinates. The method first shifts x left by two thirds of
     * the button width; with a 300 px button, a touch at x = 350 becomes 150. The point counts
     * only if y lies from just above 0 to the icon height, and the shifted x is positive and falls
     * between the icon's left and right edges, each measured from the button's right edge.
     */
    private boolean isInCancelArea(int x, int y) {
        Logger.d(" fit y -> " + (cancelIcon.getBottom() - cancelIcon.getTop()));
        Logger.d(" fit x1 -> " + (cancelIcon.getLeft() - recordLayout.getRight()));
        Logger.d(" fit x 2 -> " + (cancelIcon.getRight() - recordLayout.getRight()));

        x = x - (recordLayout.getRight() - recordLayout.getLeft()) * 2 / 3;

        return y > 0 && y <= (cancelIcon.getBottom() - cancelIcon.getTop())
                && x > 0 && x >= (cancelIcon.getLeft() - recordLayout.getRight()) && x <= (cancelIcon.getRight() - recordLayout.getRight());
    }

    public void setAudioRecordFinishListener(AudioRecordFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Called by the recorder. The work is posted as message 272, so the state change and timer
     * start run in handleMessage on this view's Handler thread.
     */
    @Override
    public void prepared() {
        Logger.d(" 录音准备完毕");
        handler.sendEmptyMessage(272);
    }

    @Override
    public void error() {

    }

    /**
     * Restores the idle state: the chronometer is stopped and its base moved to now so it shows
     * zero again, and both flags and the elapsed seconds are cleared.
     */
    private void resetRecording() {
        timer.stop();
        timer.setBase(SystemClock.elapsedRealtime());
        isRecording = false;
        setState(STATE_NORMAL);
        longPressed = false;
        recordSeconds = 0f;
    }

    private void setState(int state) {
        Logger.d("state        : " + state);
        // Skips the view updates when the state is unchanged, so the many ACTION_MOVE events
        // within one area do no repeated work.
        if (this.state != state) {
            this.state = state;
            switch (this.state) {
                case STATE_NORMAL:
                    tipText.setVisibility(VISIBLE);
                    tipText.setText("按住 说话");
                    tipText.setTextSize(14);
                    break;
                case STATE_RECORDING:
                    // While recording, the elapsed-time chronometer replaces the prompt text.
                    tipText.setVisibility(GONE);
                    timer.setVisibility(VISIBLE);
                    break;
                case STATE_CANCEL:
                    timer.setVisibility(GONE);
                    tipText.setVisibility(VISIBLE);
                    tipText.setText("松手取消发送");
                    tipText.setTextSize(14);
                    break;
            }
        }

    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        Logger.d(" 开始画图 -->  ");
        super.onDraw(canvas);
        if (showWave) {
            paint.setColor(context.getResources().getColor(R.color.audio_connect));
            paint.setStrokeWidth(2);
            // The white fill covers the whole view before the stroke, so the curve is drawn on a
            // blank background.
            canvas.drawColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);

            path.reset();
            path.moveTo(pathStartX, pathStartY);
            // A quadratic curve whose control point sits 50 px right and 20 px below the start,
            // ending at the cancel icon.
            path.quadTo(pathStartX + 50, pathStartY + 20, pathEndX, pathEndY);
            canvas.drawPath(path, paint);
        }
    }

    private void setShowWave(boolean showWave) {
        this.showWave = showWave;
        // Forces a redraw so the curve appears or disappears at once.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the listener so the recorder no longer calls back into a detached view.
        recorder.setStateListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // recorder reported it is prepared
            case 272: {

                if (recorder.getFilePath() != null) {
                    Logger.e("路径不为为空     :"+ recorder.getFilePath());
                    File file = new File(recorder.getFilePath());
                    // An empty file after prepared() is taken as a failed start: the state stays
                    // idle and only a toast is shown.
                    if (file.length() > 0) {
                        isRecording = true;
                        setState(STATE_RECORDING);
                        timer.setBase(SystemClock.elapsedRealtime());
                        timer.start();
                        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                            @Override
                            public void onChronometerTick(Chronometer chronometer) {
                                long time = SystemClock.elapsedRealtime();
                                // The division uses longs, so the value is truncated to whole
                                // seconds before it is stored as a float.
                                recordSeconds = (time - chronometer.getBase()) / 1000;
                                onTimeTick(recordSeconds);
                            }
                        });
                    } else {
                        ToastUtils.show("请开启录音权限");
                    }
                }
            }
            break;
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    private void onTimeTick(float time) {
        // From 60 whole seconds the recording is stopped and delivered without waiting for
        // release, in STATE_RECORDING and in STATE_CANCEL.
        if ((int) time >= 60) {
            setState(STATE_NORMAL);
            tipText.setVisibility(VISIBLE);
            timer.setVisibility(GONE);
            recorder.stopRecord();
            if (finishListener != null) {
                finishListener.onAudioFinish(time, recorder.getFilePath());
            }
            resetRecording();
        }

    }

    public interface AudioRecordFinishListener {
        void onAudioFinish(float seconds, String filePath);
    }
}

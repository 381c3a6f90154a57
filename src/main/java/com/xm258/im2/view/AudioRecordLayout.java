/*
 * Implements a hold-to-talk voice recording panel: a long press on the record image starts an
 * AudioRecordManager, and the manager's prepared() callback switches the panel into recording. A
 * handler ticks once a second to advance a millisecond counter and the time label, and it stops
 * the recording automatically at 60 s. While the finger moves, a curve is drawn from the record
 * image to the audition button, and hovering over that button shows a cancel hint. On release the
 * recording is discarded (too short, or released on the audition button) or stopped and passed to
 * the AudioRecordListener, and the panel then resets. Callers must supply the recorder, the
 * activity and the layout sizes (setAudioManager, setContext, initLayoutSizes) before the first
 * press.
 */
package com.xm258.im2.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.im2.utils.audio.AudioStateListener;
import com.xm258.im2.utils.audio.AudioRecordManager;
import com.telnozo.log.Logger;

public class AudioRecordLayout extends RelativeLayout implements AudioStateListener {

    /**
     * PREPARE_RECOIRD is only the initial value, STARTE_RECORD is set once the recorder reports
     * prepared while the finger is on the record image, and CANCLE_RECORD follows every reset,
     * whether the recording was sent or dropped; only STARTE_RECORD is ever tested.
     */
    public enum RecordStatus {
        PREPARE_RECOIRD,
        STARTE_RECORD,
        CANCLE_RECORD
    }

    /**
     * Last touch position in this layout's coordinates; the hit tests and the distance math read
     * these values, so onTouchEvent stores them before anything else.
     */
    private float touchX;
    private float touchY;
    private float buttonCenterX;
    private float buttonCenterY;
    private int buttonWidth;
    private int buttonHeight;

    /**
     * Distance from the touch point where the first recording started to the audition button's
     * center; ACTION_MOVE divides the current distance by it, and needInitDistance limits the
     * measurement to once per view.
     */
    private double maxDistance;
    private boolean needInitDistance = true;

    private int recordImageWidth;
    private int recordImageHeight;

    private TextView hintView;
    private TextView timeView;
    private ImageView recordImage;

    private AuditionButton auditionButton;
    private boolean isLongPressed;
    private float imageCenterX;
    private float imageCenterY;

    private boolean isDrawing;
    private FluctuateView leftFluctuateView;
    private FluctuateView rightFluctuateView;
    private Paint paint = new Paint();
    private Path path = new Path();


    /**
     * Holds elapsed milliseconds, not seconds: each handler tick adds 1000, and resetTimer sets it
     * back to zero.
     */
    private float recordSeconds;
    private BasicActivity activity;
    private AudioRecordListener listener;
    private AudioRecordManager audioRecorder;
    private RecordStatus recordStatus = AudioRecordLayout.RecordStatus.PREPARE_RECOIRD;


    /**
     * Message 0 is the one-second tick: while recording it adds 1000 ms, refreshes the label and
     * schedules the next tick, then checkRecordTime may stop at 60 s. A tick arriving after
     * recording ends does not reschedule, so the chain stops; resetTimer also removes pending
     * ticks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (recordStatus == AudioRecordLayout.RecordStatus.STARTE_RECORD) {
                        recordSeconds = recordSeconds + 1000;
                        timeView.setText(formatDuration((long) recordSeconds));
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    checkRecordTime(recordSeconds);
                    break;
            }
        }
    };

    public AudioRecordLayout(Context context) {
        super(context);
    }

    public AudioRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioRecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needed before the first long press, because the long-click and touch handlers use
     * audioRecorder without a null check; registering this view as the state listener routes
     * prepared() to startRecord.
     */
    public void setAudioManager(AudioRecordManager audioRecorder) {
        this.audioRecorder = audioRecorder;
        this.audioRecorder.setStateListener(this);
    }

    @Override
    public void prepared() {
        Logger.d(" 语音准备完毕 ... > ");
        startRecord();
    }

    @Override
    public void error() {
        Logger.d(" 语音准备异常 ... > ");

    }

    public void setAudioRecordListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Needed before a long press, because the permission checks call the activity without a null
     * check.
     */
    public void setContext(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the listener so the recorder no longer calls back into a detached view.
        if (audioRecorder != null) {
            audioRecorder.setStateListener(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // getChildAt(1) requires the audition button to be the second child of this layout; the
        // other views are found by id.
        auditionButton = (AuditionButton) getChildAt(1);
        hintView = (TextView) findViewById(R.id.tv_hint);
        recordImage = (ImageView) findViewById(R.id.imgbtn_record);
        leftFluctuateView = (FluctuateView) findViewById(R.id.fluctuate_view1);
        rightFluctuateView = (FluctuateView) findViewById(R.id.fluctuate_view2);
        timeView = (TextView) findViewById(R.id.tv_time);

        // The recorder is stopped and the listener re-registered before starting, so each press
        // begins a fresh recording. checkHasSelfPermissions runs whether or not the permission is
        // held, and its callbacks are empty. Returning false leaves the long click unconsumed.
        setOnLongClickListener(view -> {
            if (isTouchOnRecordImage()) {
                if(activity.hasPermissions(Manifest.permission.RECORD_AUDIO)) {
                    isLongPressed = true;
                    audioRecorder.stopRecord();
                    audioRecorder.setStateListener(this);
                    audioRecorder.startRecord();
                }
                activity.checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                    /**
                     * 授权
                     */
                    @Override
                    public void permissionAllow() {
                    }

                    /**
                     * 拒绝权限
                     */
                    @Override
                    public void permissionForbid() {

                    }
                },PermissionEnum.RECORD_AUDIO.permission());
            }
            return false;
        });
    }

    public void initLayoutSizes() {
        // Sizes are known only after layout, so each one-shot listener reads them on the first
        // global layout and then unregisters itself; until then computeCenters sees zero sizes.
        auditionButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                auditionButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                buttonWidth = auditionButton.getWidth();
                buttonHeight = auditionButton.getHeight();
            }
        });

        recordImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recordImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                recordImageWidth = recordImage.getWidth();
                recordImageHeight = recordImage.getHeight();
            }
        });
        auditionButton.setWidth();
    }

    public void computeCenters() {
        // Width and height are ints, so halving truncates: a 101-pixel button puts the center 50
        // pixels from its left edge.
        buttonCenterX = auditionButton.getX() + buttonWidth / 2;
        buttonCenterY = auditionButton.getY() + buttonHeight / 2;
        imageCenterX = recordImage.getX() + recordImageWidth / 2;
        imageCenterY = recordImage.getY() + recordImageHeight / 2;
    }

    private void startRecord() {
        // Switches to STARTE_RECORD, shows the recording views, starts the one-second tick and
        // tells the listener the hand is on. Centers and maxDistance are measured on the first
        // recording and reused after that.
        if (isTouchOnRecordImage()) {
            setDrawing(true);
            recordImage.setSelected(true);
            recordStatus = AudioRecordLayout.RecordStatus.STARTE_RECORD;
            updateViewState();
            timeView.setText("00:00");
            handler.sendEmptyMessageDelayed(0, 1000);
            if (listener != null) {
                listener.onHandOn();
            }
            if (needInitDistance) {
                computeCenters();
                maxDistance = calcDistance(touchX, touchY, buttonCenterX, buttonCenterY);
                needInitDistance = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored first because isTouchOnRecordImage, isTouchOnAuditionButton and the distance math
        // all read these fields.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                auditionButton.setSelected(false);
                if (isTouchOnRecordImage()) { //录音按钮按下
                    recordImage.setSelected(true);
                    hintView.setText("准备中...");
                }
                break;
            case MotionEvent.ACTION_UP:
                setDrawing(false);
                recordImage.setSelected(false);
                auditionButton.setSelected(false);
                if (listener != null && isTouchOnRecordImage()) {
                    listener.onHandUp();
                }
                // A release before the long press fired resets the state and returns, so no file
                // is reported.
                if (!isLongPressed) {
                    Logger.e("不是长按      : ");
                    resetRecord();
                    return super.onTouchEvent(event);
                }
                //手指抬起时正在录制
                if (recordStatus == AudioRecordLayout.RecordStatus.STARTE_RECORD) {
                    //录音时间短
                    if (recordSeconds < 1) {
                        Logger.e("录音时间太短      : ");
                        if (audioRecorder.getFilePath() != null) {
                            audioRecorder.discardRecord();
                        }
                    } else {
                        //取消录音
                        if (isTouchOnAuditionButton()) {
                            Logger.e(" 希望录音取消      : ");
                            audioRecorder.discardRecord();
                        } else {
                            //正常录音
                            Logger.e(" 正常录音结束      : " + recordSeconds * 1000 + "\n" + audioRecorder.getFilePath());
                            audioRecorder.stopRecord();
                            if (listener != null) {
                                // The listener gets seconds: five ticks give 5000 ms and 5.0 s.
                                listener.onAudioFinish(recordSeconds / 1000, audioRecorder.getFilePath());
                            }
                        }
                    }
                }
                resetRecord();
                break;
            case MotionEvent.ACTION_CANCEL:
                setDrawing(false);
                recordImage.setSelected(false);
                auditionButton.setSelected(false);
                // A cancelled gesture drops any recording file that the long press started.
                if (isLongPressed && audioRecorder.getFilePath() != null) {
                    audioRecorder.discardRecord();
                }
                resetRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                // The curve shows from the first move after the long press, even before the
                // recorder reports prepared.
                if (isLongPressed) {
                    setDrawing(true);
                }
                if (recordStatus == AudioRecordLayout.RecordStatus.STARTE_RECORD) {
                    // Hovering the audition button swaps the timer for the cancel hint;
                    // isTouchOnAuditionButton also sets the button's selected state as a side
                    // effect.
                    if (isTouchOnAuditionButton()) {
                        hintView.setVisibility(View.VISIBLE);
                        hideRecordViews();
                        hintView.setText("松开取消发送");
                    } else {
                        hintView.setVisibility(View.GONE);
                        showRecordViews();
                        timeView.setText(formatDuration((long) recordSeconds));
                    }
                    double tempDistance = calcDistance(touchX, touchY, buttonCenterX, buttonCenterY);
                    // The button receives the current distance as a fraction of maxDistance: 150
                    // pixels against 300 gives 0.5.
                    auditionButton.setDistance(tempDistance / maxDistance);
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Order matters: resetTimer writes "00:00" into hintView, and updateViewState then replaces it
     * with the idle prompt.
     */
    private void resetRecord() {
        isLongPressed = false;
        recordStatus = AudioRecordLayout.RecordStatus.CANCLE_RECORD;
        resetTimer();
        updateViewState();
    }

    /**
     * 检查时间 处理自动结束
     *
     * @param countTime 已录制的毫秒数
     */
    @SuppressLint("SetTextI18n")
    private void checkRecordTime(float countTime) {
        // Whole seconds from milliseconds; only exactly 60, reached on the sixtieth tick at 60,000
        // ms, stops the recording, reports 60 s and resets, which also ends the tick chain.
        int time = (int) countTime / 1000; // s 单位
        Logger.d(" countTime ==> " + time);
        if (time == 60 && recordStatus == AudioRecordLayout.RecordStatus.STARTE_RECORD) {
            audioRecorder.stopRecord();
            if (listener != null) {
                listener.onAudioFinish(time, audioRecorder.getFilePath());
            }
            resetRecord();
        }
    }

    /**
     * 隐藏提示
     */
    public void hideRecordViews() {
        timeView.setVisibility(View.GONE);
        leftFluctuateView.setVisibility(View.GONE);
        rightFluctuateView.setVisibility(View.GONE);
    }

    /**
     * 显示提示
     */
    public void showRecordViews() {
        timeView.setVisibility(View.VISIBLE);
        leftFluctuateView.setVisibility(View.VISIBLE);
        rightFluctuateView.setVisibility(View.VISIBLE);
    }

    public void resetTimer() {
        handler.removeMessages(0);
        hintView.setText("00:00");
        recordSeconds = 0;
    }

    public void updateViewState() {
        if (recordStatus == RecordStatus.STARTE_RECORD) {
            auditionButton.setVisibility(View.VISIBLE);
            showRecordViews();
            leftFluctuateView.startAnimation();
            rightFluctuateView.startAnimation();
            hintView.setVisibility(View.GONE);
        } else {
            // The idle branch also resets the audition button's distance to 1.0 and hides the
            // button, so the next recording starts from a clean state.
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("按住说话");
            auditionButton.setDistance(1.0);
            auditionButton.setVisibility(View.GONE);
            leftFluctuateView.stopAnimation();
            rightFluctuateView.stopAnimation();
            hideRecordViews();
        }
    }

    /**
     * 计算两点之间的距离
     *
     * @param x1 第一个点的x坐标
     * @param y1 第一个点的y坐标
     * @param x2 第二个点的x坐标
     * @param y2 第二个点的y坐标
     * @return double 两点之间的距离
     */
    public double calcDistance(float x1, float y1, float x2, float y2) {
        // Euclidean distance: (0,0) to (3,4) gives 5.
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * 手指是否触摸到了录音按钮
     */
    public boolean isTouchOnRecordImage() {
        // Strict comparisons exclude the edges; getX and getY are relative to this layout, the
        // same space as the touch coordinates.
        if (recordImage.getX() < touchX && recordImage.getX() + recordImage.getWidth() > touchX
                && recordImage.getY() < touchY && recordImage.getY() +
                recordImage.getHeight() > touchY) {
            return true;
        }
        return false;
    }

    /**
     * 手指是否触摸到了试听按钮
     */
    public boolean isTouchOnAuditionButton() {
        if (auditionButton.getX() < touchX && auditionButton.getX() + auditionButton.getWidth() > touchX
                && auditionButton.getY() < touchY && auditionButton.getY() + auditionButton.getHeight() > touchY) {
            auditionButton.setSelected(true);
            return true;
        }
        auditionButton.setSelected(false);
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawing) {
            paint.setColor(getResources().getColor(R.color.audio_connect));
            paint.setStrokeWidth(2);
            // Paints the background white, then a stroked quadratic curve from the record image
            // center to the button center, with the control point offset 25 right and 50 down from
            // their midpoint: centers (100,400) and (300,200) give control (225,350).
            canvas.drawColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            path.reset();
            path.moveTo(imageCenterX, imageCenterY);
            path.quadTo((imageCenterX + buttonCenterX) / 2 + 25, (imageCenterY + buttonCenterY) / 2 + 50, buttonCenterX, buttonCenterY);
            canvas.drawPath(path, paint);
        }
    }

    private void setDrawing(boolean isDrawing) {
        // invalidate schedules onDraw, so the curve appears or disappears on the next frame.
        this.isDrawing = isDrawing;
        invalidate();
    }

    public String formatDuration(long time) {
        // Anything of 100 hours or more gives "00:00:00"; otherwise the result is only minutes
        // within the hour and seconds, so 75,000 ms gives hour 0, minute 1, second 15 and "01:15".
        if (time >= 1000L * 60 * 60 * 100) {
            return "00:00:00";
        }
        String h;
        long hour = (time / (1000 * 60 * 60));
        h = "0" + hour;
        h = h.substring(h.length() - 2, h.length());
        String m;
        long minute = (time - (hour * 1000 * 60 * 60)) / (1000 * 60);
        m = "0" + minute;
        m = m.substring(m.length() - 2, m.length());
        String s;
        long second = (time - (hour * 1000 * 60 * 60) - (minute * 1000 * 60)) / 1000;
        s = "0" + second;
        s = s.substring(s.length() - 2, s.length());
        return m + ":" + s;
    }


    /**
     * 录音状态变化的回调接口 长按语音录制界面状态控制
     */
    public interface AudioRecordListener {
        void onHandOn();//按下
        void onHandUp();//松开
        /**
         * time is in seconds and filePath comes from the recorder; it is called on a normal
         * release and on the 60-second auto stop.
         */
        void onAudioFinish(float time, String filePath);
    }

}

package com.xm258.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index at the side of a contact list: the entries one under another; touching or
 * sliding over one tells the listener its position and text.
 */
public class LetterIndext extends View {

    public interface OnSeletListener {
        void onSelect(int position, String letter);
    }

    private final List<String> letters = new ArrayList<>();
    private OnSeletListener onSeletListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;

    public LetterIndext(Context context) {
        this(context, null);
    }

    public LetterIndext(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xFF666666);
    }

    public void setList(List<String> list) {
        letters.clear();
        if (list != null) {
            letters.addAll(list);
        }
        invalidate();
    }

    public void setOnSeletListener(OnSeletListener listener) {
        this.onSeletListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            String text = "search".equals(letters.get(i)) ? "\u2315" : letters.get(i);
            canvas.drawText(text, getWidth() / 2f, itemHeight * i + itemHeight * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() / getHeight() * letters.size());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                if (index != selected) {
                    selected = index;
                    if (onSeletListener != null) {
                        onSeletListener.onSelect(index, letters.get(index));
                    }
                }
                return true;
            default:
                selected = -1;
                return true;
        }
    }
}

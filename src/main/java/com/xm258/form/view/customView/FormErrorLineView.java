/*
 * A FormBeyondView that holds one error label, hidden at first. Each constructor builds a red 10sp
 * TextView with a background drawable, adds it as a child and keeps it in mErrorTextView for
 * callers to fill and show. setupErrorRight moves the label to the right edge and swaps its
 * background.
 */
package com.xm258.form.view.customView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm258.R;

public class FormErrorLineView extends FormBeyondView {

    public TextView mErrorTextView;

    public FormErrorLineView(Context context) {
        super(context);
        this.setupUI();
    }

    public FormErrorLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupUI();
    }

    public FormErrorLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupUI();
    }

    private void setupUI() {
        this.setupErrorLayout(this);
    }

    private void setupErrorLayout(ViewGroup parnetView) {
        TextView textView = this.createErrorTextView(R.drawable.error_right_bg);
        parnetView.addView(textView);
        // GONE keeps the label out of layout until a caller makes it visible.
        textView.setVisibility(View.GONE);
        mErrorTextView = textView;
    }

    private TextView createErrorTextView(int resid) {
        TextView textView = new TextView(this.getContext());
        textView.setTextSize(10);
        textView.setBackground(ContextCompat.getDrawable(this.getContext(), resid));
        textView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.red_hint));
        // Padding is given in raw pixels, so its size on screen varies with display density.
        textView.setPadding(20, 13, 20, 5);
        return textView;
    }

    public void setupErrorRight() {
        // onLayout reads this flag, so the label moves on the next layout pass and not at once.
        mGravityEnd = true;
       this.mErrorTextView.setBackground(ContextCompat.getDrawable(this.getContext(),
                R.drawable.error_left_bg));
    }
}

/*
 * Percent slider field. setupBottomLayout pads the bottom area, then adds a seek bar followed by a
 * text view, starting at 50 out of 100 with the text "50%". setProgress and setText update the two
 * views separately, so callers must keep the text matched to the progress themselves. Both need
 * setupBottomLayout to have run first.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

public class FormSeekBarFieldView extends BaseFormFieldView {

    public SeekBar seekBar;

    public TextView textView;

    public FormSeekBarFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }

    @Override
    public void setupBottomLayout(LinearLayout mBottomView) {
        super.setupBottomLayout(mBottomView);

        int bottomPadding = SizeUtils.dp2px(mContext, 10);
        int fieldPadding = SizeUtils.dp2px(mContext, marginWidth());

        mBottomView.setPadding(fieldPadding, 0, fieldPadding, bottomPadding);

        setSeekBarLayout(mBottomView);
    }

    private void setSeekBarLayout(LinearLayout bottomLayout) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 gives the seek bar the room left over after the text, which has weight 0 and
        // keeps its own width.
        layoutParams.weight = 1.0F;

        View seekBarLayout = View.inflate(mContext, R.layout.seek_bar, null);
        seekBar = (SeekBar) seekBarLayout.findViewById(R.id._seek_bar);
        // With a maximum of 100, the progress reads directly as a percent.
        seekBar.setMax(100);
        seekBar.setProgress(50);
        seekBar.setLayoutParams(layoutParams);
        bottomLayout.addView(seekBar);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.weight = 0;
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView = new TextView(mContext);
        textView.setLayoutParams(textLayoutParams);
        textView.setTextColor(getResources().getColor(R.color.form_content_text));
        textView.setTextSize(14);
        setText("50%");
        bottomLayout.addView(textView);
    }

    public void setProgress(int percent) {
        // The SeekBar clamps values outside 0 to 100. The text is not updated here.
        seekBar.setProgress(percent);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}

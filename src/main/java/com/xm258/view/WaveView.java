/*
 * Inflates a layout holding three CustomWaveView layers and starts each layer's animation as soon
 * as the view is built from XML.
 */
package com.xm258.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;

public class WaveView extends FrameLayout {

    @BindView(R.id.wave1)
    CustomWaveView wave1;
    @BindView(R.id.wave2)
    CustomWaveView wave2;
    @BindView(R.id.wave3)
    CustomWaveView wave3;

    public WaveView(Context context) {
        // Only the attribute-set constructor inflates and starts the waves; this one leaves the
        // view empty and the wave fields null.
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a root and bound before being added. The fields are filled from the
        // inflated tree, and the child takes FrameLayout's default layout params.
        View view = inflater.inflate(R.layout.waterview, null);
        ButterKnife.bind(this, view);
        this.addView(view);

        // All three layers get the same amplitude ratio and setRIGHT(false); they differ only in
        // the value passed to startAnimation.
        wave1.setDEFAULT_AMPLITUDE_RATIO(0.05f);
        wave1.setRIGHT(false);
        wave1.startAnimation(5000);

        wave2.setDEFAULT_AMPLITUDE_RATIO(0.05f);
        wave2.setRIGHT(false);
        wave2.startAnimation(3000);

        wave3.setDEFAULT_AMPLITUDE_RATIO(0.05f);
        wave3.setRIGHT(false);
        wave3.startAnimation(2000);

    }
}

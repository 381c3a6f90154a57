/*
 * Holder for DetailsFormAdapter rows. In a content row, the frame's view id is set to the
 * fragment's ID, and the fragment is placed into that frame when the frame is attached to the
 * window.
 */
package com.xm258.form.controller.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.xm258.R;
import com.xm258.form.controller.activity.DetailsFormActivity;
import com.xm258.form.controller.fragment.DetailsFormFragment;

public class DetailsFormHolder extends RecyclerView.ViewHolder implements View.OnAttachStateChangeListener {
    private DetailsFormActivity context;
    private DetailsFormFragment fragment;
    private int id;
    public FrameLayout frameLayout;

    public DetailsFormHolder(View v, DetailsFormActivity context, int index, DetailsFormFragment detailsFormFragment) {
        super(v);
        frameLayout = (FrameLayout) v.findViewById(R.id.frame);
        this.context = context;
        fragment = detailsFormFragment;
        id = index;
        // This id is the container passed to replace below, so the fragment lands in this row's
        // frame.
        frameLayout.setId(id);
        frameLayout.addOnAttachStateChangeListener(this);
    }

    /**
     * Footer constructor: it sets no frame, fragment or attach listener, so the attach callback
     * never runs for it.
     */
    public DetailsFormHolder(View v) {
        super(v);
    }

    public <T extends View> T getView(int id) {
        T t = (T) itemView.findViewById(id);
        return t;
    }

    public int getId() {
        return id;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // The isAdded check keeps a reattached row from adding the same fragment a second time.
        if (!fragment.isAdded())
            context.getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(), fragment).commit();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}

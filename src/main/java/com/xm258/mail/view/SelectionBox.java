/*
 * Compound input box that shows a title and a CloudEditText inflated from the mail_selection_box
 * layout. Tapping anywhere in its row moves the caret to the end of the text and focuses the
 * field, and long presses on the field are turned off.
 */
package com.xm258.mail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.view.CloudEditText;

public class SelectionBox extends RelativeLayout {

    private CloudEditText selectionEdit;
    private View rootView;
    private TextView titleView;

    public SelectionBox(Context context) {
        super(context);
        initView();
    }

    public SelectionBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectionBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the layout root's own params, so addView below
        // attaches it with RelativeLayout's default wrap-content params.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.mail_selection_box, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        selectionEdit = (CloudEditText) rootView.findViewById(R.id.cet_selection_box);
        RelativeLayout rlView = (RelativeLayout)rootView.findViewById(R.id.rl_selection_box);
        rlView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selection at the text length puts the caret after the last character, so
                // length 5 gives position 5, before focus is requested.
                int position = selectionEdit.getText().length();
                selectionEdit.setSelection(position);
                selectionEdit.requestFocus();
            }
        });

        // With long click off, a long press on the field does not start text selection.
        selectionEdit.setLongClickable(false);
        addView(rootView);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void getSpans(){
        selectionEdit.getAllReturnStringList();
    }
}

/*
 * Displays a platform (android.app) dialog holding one text message with cancel and confirm
 * buttons, taking the context, message and confirm action through its constructor. onCreateView
 * inflates the layout and fills in the text. After the first layout pass that gives the text a
 * height, it sizes the surrounding ScrollView to that height up to a fixed cap and turns on the
 * scrollbar only at the cap. Cancel just dismisses; confirm runs the supplied listener and then
 * dismisses.
 */
package com.xm258.core.utils.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.utils.SizeUtils;

@SuppressLint("ValidFragment")
public class RelayDialog extends DialogFragment {
    /**
     * Kept from the constructor and passed to SizeUtils.dp2px for the height cap.
     */
    private Context context;
    private String content;
    private View.OnClickListener onClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    /**
     * Arguments go straight into fields rather than a Bundle, which is why the ValidFragment lint
     * check is suppressed. clickListener must be non-null because confirm calls it
     * unconditionally.
     */
    public RelayDialog(Context context, String content, View.OnClickListener clickListener) {
        this.context = context;
        this.content = content;
        this.onClickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_relay, null);
        final TextView textView = (TextView) view.findViewById(R.id.content);

        textView.setText(content);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                int contentHeight = textView.getHeight();
                // Early layout passes can report 0, so the listener stays registered until the
                // text has a height, then removes itself and the resize runs once.
                if (contentHeight > 0) {
                    ScrollView scrollView = (ScrollView) view.findViewById(R.id.nestedScroView);
                    ViewGroup.LayoutParams lpParams = scrollView.getLayoutParams();
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Example: if dp2px(context, 200) returns 400 and the text is 300 high, the
                    // ScrollView becomes 300 with no scrollbar; a 900-high text gives 400 and a
                    // scrollbar.
                    if (contentHeight < SizeUtils.dp2px(RelayDialog.this.context, 200)) {
                        lpParams.height = contentHeight;
                        scrollView.setVerticalScrollBarEnabled(false);
                    } else {
                        lpParams.height = SizeUtils.dp2px(RelayDialog.this.context, 200);
                        scrollView.setVerticalScrollBarEnabled(true);
                    }
                    scrollView.setLayoutParams(lpParams);
                }
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(cancelButton -> dismiss());
        view.findViewById(R.id.confirm).setOnClickListener(confirmButton -> {
            // The listener runs before dismiss(), so the dialog is still showing when it is
            // called.
            onClickListener.onClick(confirmButton);
            dismiss();
        });


        return view;
    }

}

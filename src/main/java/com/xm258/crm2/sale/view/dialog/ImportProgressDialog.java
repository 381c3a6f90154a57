package com.xm258.crm2.sale.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress of an import: a bar (0..100) and a message (simple HTML) while it runs, then a content
 * view and a row of buttons (each with its text, colour and click listener) once hideProgress and
 * refreshView have been called. Buttons don't close the dialog by themselves.
 */
public class ImportProgressDialog extends DialogFragment {

    private View content;
    private String[] buttonTexts = new String[0];
    private int[] buttonColors = new int[0];
    private View.OnClickListener[] buttonListeners = new View.OnClickListener[0];
    private int progress;
    private String message;
    private boolean progressHidden;

    private ProgressBar progressBar;
    private TextView messageView;
    private LinearLayout contentBox;
    private LinearLayout buttonBox;

    public void setContent(View content) {
        this.content = content;
    }

    public void setButtonTexts(String[] texts) {
        this.buttonTexts = texts;
    }

    public void setButtonColors(int[] colors) {
        this.buttonColors = colors;
    }

    public void setButtonListeners(View.OnClickListener[] listeners) {
        this.buttonListeners = listeners;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(Html.fromHtml(message));
        }
    }

    public void hideProgress() {
        progressHidden = true;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        messageView = new TextView(getActivity());
        contentBox = new LinearLayout(getActivity());
        contentBox.setOrientation(LinearLayout.VERTICAL);
        buttonBox = new LinearLayout(getActivity());
        buttonBox.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(progressBar);
        root.addView(messageView);
        root.addView(contentBox);
        root.addView(buttonBox);
        dialog.setContentView(root);
        refreshView();
        return dialog;
    }

    /**
     * Shows the current progress, message, content and buttons.
     */
    public void refreshView() {
        if (progressBar == null) {
            return;
        }
        setProgress(progress);
        if (message != null) {
            setMessage(message);
        }
        if (progressHidden) {
            hideProgress();
        }
        contentBox.removeAllViews();
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            contentBox.addView(content);
        }
        buttonBox.removeAllViews();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < buttonTexts.length; i++) {
            final int index = i;
            TextView button = new TextView(getActivity());
            button.setText(buttonTexts[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            if (i < buttonColors.length) {
                button.setTextColor(buttonColors[i]);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < buttonListeners.length && buttonListeners[index] != null) {
                        buttonListeners[index].onClick(v);
                    }
                }
            });
            buttonBox.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

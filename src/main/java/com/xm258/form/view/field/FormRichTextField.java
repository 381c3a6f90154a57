/*
 * Rich-text form field: the row renders stored content in a web view, and a tap opens
 * RichTextActivity to edit it. Edits return through the static RichTextActivity.editListener,
 * which saves the content on the main thread and reloads the row. Binding shows a progress bar
 * until the web view reports that loading has finished or that its script side is ready. It also
 * asks the fragment to recompute the content height when the rendered height changes.
 */
package com.xm258.form.view.field;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.xm258.common.richText.activity.RichTextActivity;
import com.xm258.common.richText.interfaces.RichTextEditListener;
import com.xm258.common.richText.interfaces.RichTextListener;
import com.xm258.common.richText.interfaces.RichTextWebViewJsListener;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormRichTextFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

/**
 * 内容编辑cell
 */

public class FormRichTextField extends FormBaseField {
    public FormRichTextField(FormFragment formFragment) {
        super(formFragment);
    }


    public static Class fieldViewClass() {
        return FormRichTextFieldView.class;
    }


    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView viewHolder, FormOnClickCompleteInterface complete) {
        // The title sent to the editor comes from mRichTextTitle, which is set during binding, so
        // the row must have been bound before it is clicked.
        String content = (String) mFormFragment.valueForIdentifier(viewHolder.mIdentifier);

        final FormRichTextFieldView view = (FormRichTextFieldView) viewHolder;
        Intent intent = new Intent(mFormFragment.getActivity(), RichTextActivity.class);
        intent.putExtra("intentContent", content);
        intent.putExtra("intentTitle", view.mRichTextTitle);
        mFormFragment.getActivity().startActivity(intent);
        // Position and identifier are captured now because the holder may be reused while the
        // editor is open.
        int position = viewHolder.mPosition;
        String identifier = viewHolder.mIdentifier;
        RichTextEditListener lis = new RichTextEditListener() {
            @Override
            public void onRichTextEditDidComplete(Activity activity, String richTextContent) {
                activity.finish();
                Handler handler = new Handler(mFormFragment.getActivity().getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFormFragment.saveValueForIdentifier(richTextContent, identifier);
                        // The save always goes to the captured identifier, but the row is reloaded
                        // only if the holder still sits at the captured position; otherwise the
                        // holder now shows another row.
                        if (position == viewHolder.mPosition) {
                            mFormFragment.reloadFormAtPosition(viewHolder.mPosition);
                        }
                    }
                });
            }
        };
        RichTextActivity.editListener = lis;
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel model) {
        super.setupHolderViewForFieldModel(viewHolder, model);
        // 富文本
        final String content = (String) mFormFragment.valueForIdentifier(viewHolder.mIdentifier);
        final FormRichTextFieldView view = (FormRichTextFieldView) viewHolder;

        // With no content there is nothing to load, so the view counts as already finished.
        view.mViewLoadFinish = (content == null);
        view.mRichTextWebView.progressBar.setVisibility(View.VISIBLE);
        view.setupRichText(content, new RichTextListener() {
            @Override
            public void onLoadComplete() {

                view.mRichTextWebView.progressBar.setVisibility(View.GONE);
            }
        });
        view.mRichTextTitle = model.mTitle;

        //监听
        final float height = view.fieldItemHeight();
        final int position = viewHolder.mPosition;

        view.setupRichTextListener(new RichTextWebViewJsListener() {
            @Override
            public void onWebViewJsReady() {
                view.mRichTextWebView.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onWebViewHeightChange() {

                float newHeight = view.fieldItemHeight();
                if (newHeight != height) {
                    reloadFormContentHeight();
                }
            }

            @Override
            public void onWebLoadDidFinish() {
                // Only a holder still bound at the same position is marked as loaded, so a reused
                // holder is not flagged by an earlier page load.
                if (position == viewHolder.mPosition) {
                    view.mViewLoadFinish = true;
                }
                view.mRichTextWebView.progressBar.setVisibility(View.GONE);

            }
        });
    }


    /**
     * The reload is posted to the main looper so the fragment runs it on the main thread,
     * whichever thread the height callback came from.
     */
    private void reloadFormContentHeight() {
        Handler handler = new Handler(mFormFragment.mContent.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mFormFragment.reloadContentHeight();
            }
        });
    }

    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView viewHolder,
                                             String identifier) {
        super.setupHolderViewForIdentifier(viewHolder, identifier);

    }
}

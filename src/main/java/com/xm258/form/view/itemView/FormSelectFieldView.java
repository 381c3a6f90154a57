/*
 * Text field that shows a clear icon at the end of the text while the field is editable and not
 * empty. The watcher added in setupTextView decides after every change whether to add or remove
 * the icon. clear() removes the stored value from the fragment by identifier and empties the text,
 * and the watcher then removes the icon.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;

public class FormSelectFieldView extends FormTxtFieldView {

    public FormSelectFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);


    }

    @Override
    public void setupTextView(LinearLayout mTextView) {
        super.setupTextView(mTextView);

        mText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, editable text "abc" gets the icon. Empty text, or a field that is
                // not editable, gets it removed.
                if (mActionEditable && s.length() > 0) {
                    addClearView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calls the overridable clear, so subclasses such as
                            // FormOrderSelectFieldView also reset their own state.
                            clear();
                        }
                    });
                } else {
                    removeClearView();
                }

            }
        });
    }

    public void clear() {
        mFormFragment.removeValueForIdentifier(mIdentifier);
        mText.setText("");
    }

    public void addClearView(View.OnClickListener listener) {
        //增加点击事件
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.cancellation_1);
        // setCompoundDrawables draws nothing unless the drawable's bounds are set, so they are set
        // here to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mText.setCompoundDrawables(null, null, drawable, null);
        mText.setCompoundDrawablePadding(10);
        // The listener is set on the whole text view, so a tap anywhere on the text runs it, not
        // only a tap on the icon.
        mText.setOnClickListener(listener);
    }

    public void removeClearView() {
        mText.setCompoundDrawables(null, null, null, null);
        mText.setCompoundDrawablePadding(0);
    }
}

/*
 * Edits a list of strings as a column of text rows in the field's bottom layout, with a remove
 * icon on each row and an optional add button after the last row. setupBottomLayout must run
 * before setupItem, because setupItem clears and refills mMultiItemLayout. The list given to
 * setupItem is edited in place. Each row's child index in mMultiItemLayout is also its index in
 * that list. Every text change or removal hands the list back through SaveDataListener.saveData,
 * and error lines under the rows are shown or hidden by child position.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.customView.FormErrorLineView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FormBaseMultiFieldView extends BaseFormFieldView {

    /**
     * Row views in list order, followed by the add button when one is shown; row i edits list
     * entry i.
     */
    public LinearLayout mMultiItemLayout;
    /**
     * Upper limit on rows; a value above 1 also enables remove icons, the add button and
     * right-aligned text for editable fields.
     */
    private int mMaxCount;
    /**
     * Hint for editable rows; setupItem turns a null hint into an empty string.
     */
    public String mHintText;
    private SaveDataListener mListener;


    /**
     * Receives the same list object the rows edit, not a copy, after each row edit or removal.
     */
    public interface SaveDataListener {
        void saveData(List<String> data);
    }


    public FormBaseMultiFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }


    @Override
    public void setupBottomLayout(LinearLayout bottomLayout) {
        super.setupBottomLayout(bottomLayout);
        // With attachToRoot true, inflate returns bottomLayout itself, so clipping is turned off
        // on the bottom layout and the lookup below searches all of it.
        LinearLayout rootView = (LinearLayout)mContext.getLayoutInflater().inflate(R.layout.form_multi_view, bottomLayout, true);
        rootView.setClipChildren(false);
        rootView.setClipToPadding(false);
        mMultiItemLayout = (LinearLayout)rootView.findViewById(R.id.lly_multi_items);
    }


    /**
     * Input type that configContentView applies to editable rows; plain text here, and a subclass
     * can override it to change the keyboard.
     */
    protected int getContentInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }


    /**
     * Stores the settings and rebuilds every row from multiData; a null list is replaced by a new
     * empty one, otherwise the caller's own list is the one later edited and passed to saveData.
     */
    public void setupItem(final int maxCount, String hintText, List<String> multiData, SaveDataListener listener) {
        mMaxCount = maxCount;
        mHintText = hintText == null ? "" : hintText;
        mListener = listener;
        final List<String> multiList = multiData == null ? new ArrayList<String>() : multiData;
        // Drops the rows and any add button left from an earlier call before rebuilding.
        mMultiItemLayout.removeAllViews();
        this.setupMultiItem(multiList);
    }


    private void setupMultiItem(final List<String> multiList) {
        if (!multiList.isEmpty()) {
            // Items are inserted in reverse at the front so the layout keeps the list order
            for (int i = 0; i < multiList.size(); ++i) {
                final View itemView = this.mContext.getLayoutInflater().inflate(R.layout.form_multi_item, null);
                final ImageView removeImageView = (ImageView)itemView.findViewById(R.id.iv_item_icon);
                final EditText contentEditText = (EditText)itemView.findViewById(R.id.et_item_content);
                FormErrorLineView errorLineView=(FormErrorLineView)itemView.findViewById(R.id.form_error_line);
                errorLineView.setupErrorRight();
                // Remove icons appear only on editable fields that allow more than one row.
                if (this.mMaxCount > 1) {
                    removeImageView.setVisibility(this.mActionEditable ? View.VISIBLE : View.GONE);
                } else {
                    removeImageView.setVisibility(View.GONE);
                }
                this.configContentView(contentEditText);
                // The text is set before the watcher is attached, so filling rows here does not
                // trigger saveData.
                contentEditText.setText(multiList.get(multiList.size()-1-i));
                // childCount - i is always 0 here, because i rows already exist when row i is
                // added; with the list [a, b, c], c is inserted first, then b before it, then a,
                // giving a, b, c.
                this.mMultiItemLayout.addView(itemView, this.mMultiItemLayout.getChildCount()-i);
                this.setRemoveItemListener(removeImageView, itemView, multiList);
                this.setContextChangeListener(contentEditText, itemView, multiList);
            }
        } else {
            final View itemView = this.mContext.getLayoutInflater().inflate(R.layout.form_multi_item, null);
            final ImageView removeImageView = (ImageView)itemView.findViewById(R.id.iv_item_icon);
            final EditText contentEditText = (EditText)itemView.findViewById(R.id.et_item_content);
            FormErrorLineView errorLineView=(FormErrorLineView)itemView.findViewById(R.id.form_error_line);
            errorLineView.setupErrorRight();
            if (this.mMaxCount > 1) {
                removeImageView.setVisibility(this.mActionEditable ? View.VISIBLE : View.GONE);
            } else {
                removeImageView.setVisibility(View.GONE);
            }
            this.configContentView(contentEditText);
            contentEditText.setText("");
            // Keeps the list the same length as the rows, so the first text typed has an entry at
            // index 0 to overwrite.
            multiList.add("");
            this.mMultiItemLayout.addView(itemView, 0);
            this.setRemoveItemListener(removeImageView, itemView, multiList);
            this.setContextChangeListener(contentEditText, itemView, multiList);
        }
        // The add button is appended after all the rows, and rows created from it are inserted
        // just before it.
        if (this.mActionEditable && this.mMaxCount > 1) {
            final View multiItemAddView = this.mContext.getLayoutInflater().inflate(R.layout.form_multi_view_add, null);
            this.mMultiItemLayout.addView(multiItemAddView, this.mMultiItemLayout.getChildCount());
            multiItemAddView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with mMaxCount 3 and three entries, a tap only shows a toast naming
                    // the limit.
                    if (multiList.size() >= FormBaseMultiFieldView.this.mMaxCount) {
                        ToastUtils.show("数量最多为" + FormBaseMultiFieldView.this.mMaxCount + "个");
                    } else {
                        final View itemView = FormBaseMultiFieldView.this.mContext.getLayoutInflater().inflate(R.layout.form_multi_item, null);
                        final ImageView removeImageView = (ImageView)itemView.findViewById(R.id.iv_item_icon);
                        final EditText contentEditText = (EditText)itemView.findViewById(R.id.et_item_content);
                        FormErrorLineView errorLineView=(FormErrorLineView)itemView.findViewById(R.id.form_error_line);
                        errorLineView.setupErrorRight();
                        FormBaseMultiFieldView.this.configContentView(contentEditText);
                        // childCount - 1 is the add button's slot, so the new row lands after the
                        // last row and takes the same index as the entry appended to the list
                        // below.
                        FormBaseMultiFieldView.this.mMultiItemLayout.addView(itemView, FormBaseMultiFieldView.this.mMultiItemLayout.getChildCount()-1);
                        multiList.add("");
                        FormBaseMultiFieldView.this.setRemoveItemListener(removeImageView, itemView, multiList);
                        FormBaseMultiFieldView.this.setContextChangeListener(contentEditText, itemView, multiList);
                    }
                }
            });
        }
    }


    /**
     * Read-only fields and single-row fields are left-aligned, while editable multi-row fields are
     * right-aligned; hint and input type are set only when the field is editable.
     */
    private void configContentView(EditText contentEditText) {
        contentEditText.setEnabled(this.mActionEditable);
        if (this.mActionEditable) {
            if (this.mMaxCount > 1) {
                contentEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else {
                contentEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            contentEditText.setHintTextColor(this.getResources().getColor(R.color.form_content_hint));
            contentEditText.setHint(this.mHintText);
            contentEditText.setInputType(this.getContentInputType());
        } else {
            contentEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }


    private void setContextChangeListener(EditText contentEditText, final View itemView, final List<String> multiList) {
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The index is looked up on every change rather than captured, because
                    // removing an earlier row shifts the rows after it.
                    int index = FormBaseMultiFieldView.this.mMultiItemLayout.indexOfChild(itemView);
                    multiList.set(index, s.toString().trim());
                    FormBaseMultiFieldView.this.mListener.saveData(multiList);
                }
            }
        });
    }


    private void setRemoveItemListener(final ImageView removeImageView, final View itemView, final List<String> multiList) {
        removeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index must be read before removeView, after which the row would no longer
                // have a position in the layout.
                int index = FormBaseMultiFieldView.this.mMultiItemLayout.indexOfChild(itemView);
                FormBaseMultiFieldView.this.mMultiItemLayout.removeView(itemView);
                multiList.remove(index);
                FormBaseMultiFieldView.this.mListener.saveData(multiList);
                // After the removal, index refers to the row that moved up into that slot, so it
                // is that row's error line that gets hidden.
                FormBaseMultiFieldView.this.setErrorStrings(null,index);
            }
        });
    }


    /**
     * A null or empty errorString hides the error line at position and any other text shows it;
     * positions at or past the child count are ignored, and children without an error line are
     * skipped.
     */
    public void setErrorStrings(String errorString, int position) {
        if (position < mMultiItemLayout.getChildCount()) {
            View view = mMultiItemLayout.getChildAt(position);
            FormErrorLineView errorLineView = (FormErrorLineView)view.findViewById(R.id.form_error_line);
            if (errorLineView != null) {
                if (!TextUtils.isEmpty(errorString)) {
                    errorLineView.mErrorTextView.setText(errorString);
                    errorLineView.mErrorTextView.setVisibility(View.VISIBLE);
                    errorLineView.setVisibility(View.VISIBLE);
                } else {
                    errorLineView.mErrorTextView.setVisibility(View.GONE);
                    errorLineView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Hides the error line in every child of mMultiItemLayout that has one, regardless of its
     * content.
     */
    public void clearAllErrorStrings() {
        int count = mMultiItemLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mMultiItemLayout.getChildAt(i);
            FormErrorLineView errorLineView = (FormErrorLineView)view.findViewById(R.id.form_error_line);
            if (errorLineView != null) {
                errorLineView.mErrorTextView.setVisibility(View.GONE);
                errorLineView.setVisibility(View.GONE);
            }
        }
    }


}

/*
 * One section of a detail form, built to sit among other sections. It drops the scrolling wrapper
 * the base fragment creates, builds an optional title row with a remove action, and maps extra
 * field identifiers to detail field views. The field list is supplied by setFormModels and served
 * to the base class through numberItemCount and formFieldModelAtPosition. The title may be set
 * before or after the header is built, because setTitle stores it and also updates the header text
 * once it exists. Removal is only reported to a FormDetailRemoveListener.
 */
package com.xm258.form.controller.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.AppUtils;
import com.xm258.form.interfaces.FormDetailRemoveListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.FormDetailCustomerSelectField;
import com.xm258.form.view.field.FormDetailOrderSelectField;
import com.xm258.form.view.field.FormMultiLineTextField;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailsFormFragment extends FormTypeFragment {

    protected List<FormFieldModel> mFormModels = new ArrayList<>();
    private FormDetailRemoveListener removeListener;
    private String title;
    protected TextView mTitleText;
    /**
     * Whether the header shows the remove text; only the flag constructors can turn it on.
     */
    private boolean canRemove = false;
    /**
     * When false no header row is built, so mTitleText stays null and setTitle only stores the
     * title.
     */
    public boolean mShowSection = true;

    /**
     * Generated view id for each instance made with a flag constructor; the no-argument
     * constructor leaves it 0.
     */
    public int ID;

    /**
     * Keeps the defaults: header shown, removal off.
     */
    public DetailsFormFragment() {
    }

    @SuppressLint("ValidFragment")
    public DetailsFormFragment(boolean canRemove) {
        this.canRemove = canRemove;
        ID = AppUtils.generateViewId();
    }

    @SuppressLint("ValidFragment")
    public DetailsFormFragment(boolean showSection, boolean canRemove) {
        mShowSection = showSection;
        this.canRemove = canRemove;
        ID = AppUtils.generateViewId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base layout wraps the form root in an OverScrollLayout, and the root is returned
        // without that wrapper. It must be detached first, because a view that still has a parent
        // cannot be added to the fragment's container.
        OverScrollLayout scrollLayout = (OverScrollLayout) super.onCreateView(inflater, container, savedInstanceState);
        View superContent = scrollLayout.findViewById(R.id.root_fragment_form);
        scrollLayout.removeView(superContent);
        return superContent;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
    }

    public void setRemoveListener(FormDetailRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public int numberItemCount() {
        return mFormModels.size();
    }

    @Override
    protected FormFieldModel formFieldModelAtPosition(int index) {
        return mFormModels.get(index);
    }

    public void setFormModels(List<FormFieldModel> models) {
        // Only stores the list. Unlike CommonFormTypeFragment.setFieldModels, it neither applies
        // defaults nor reloads an existing view.
        mFormModels = models;
    }

    @Override
    protected void addFieldClass() {
        super.addFieldClass();
        addFieldClassForIdentifier(FormDetailCustomerSelectField.class, "select_customer");
        addFieldClassForIdentifier(FormDetailOrderSelectField.class, "select_order");
        // The multi-line mapping for "text" fields is registered only when the fragment is not
        // editable.
        if (!mEditable)
            addFieldClassForIdentifier(FormMultiLineTextField.class, "text");
    }

    @Override
    public void setupHeaderLayout(LinearLayout headerLayout) {
        super.setupHeaderLayout(headerLayout);
        if (mShowSection) {
            // A 35 dp tall, full-width row holds the title on the left and, when removal is
            // allowed, the remove text on the right.
            int height = SizeUtils.dp2px(mContent, 35f);
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams headP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    height
            );
            relativeLayout.setLayoutParams(headP);
            TextView titleTextView = createHeadTitleTextView();
            relativeLayout.addView(titleTextView);
            mTitleText = titleTextView;
            if (canRemove) {
                TextView removeTxtView = new TextView(getContext());
                RelativeLayout.LayoutParams deleteBtnP = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                deleteBtnP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                deleteBtnP.addRule(RelativeLayout.CENTER_VERTICAL);
                // The 30 margin is in raw pixels, and setTextSize(11) is in scaled pixels.
                deleteBtnP.rightMargin = 30;
                removeTxtView.setLayoutParams(deleteBtnP);
                removeTxtView.setText("删除");
                removeTxtView.setTextColor(mContent.getResources().getColor(R.color.titlebar_bg_color));
                removeTxtView.setTextSize(11);
                removeTxtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback carries no argument, so the listener must already know
                        // which section it belongs to.
                        if (removeListener != null)
                            removeListener.onRemoved();
                    }
                });
                relativeLayout.addView(removeTxtView);
            }
            headerLayout.addView(relativeLayout);
        }
    }

    /**
     * Uses the stored title, so a title set before the header is built still appears.
     */
    protected TextView createHeadTitleTextView() {
        TextView titleText = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = 30;
        titleText.setLayoutParams(layoutParams);
        titleText.setTextColor(getResources().getColor(R.color.hint_color));
        titleText.setText(title);
        titleText.setTextSize(12);
        return titleText;
    }

    /**
     * Public access to the current values, with no verification step as in getValues.
     */
    public Map<String, Object> fetchAllValues() {
        return fetchCurrentValues();
    }
}

/*
 * Builds the editable form for creating an approval, using the form machinery inherited from
 * FormTypeFragment. setFieldModels stores the field list, applies default values, clears the cache
 * and reloads the form. The base class then reads that list back through numberItemCount and
 * formFieldModelAtPosition. The fragment also registers custom field classes for attendance
 * identifiers, adds a hint block to the header and configures the footer once. It keys saved
 * drafts by form id, but only for new approvals.
 */
package com.xm258.workspace.oa.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormFooterView;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.workspace.oa.controller.activity.ApprovalCreateActivity;
import com.xm258.workspace.oa.view.form.filed.formAttendanceDataField;
import com.xm258.workspace.oa.view.form.filed.formAttendanceStepField;

import java.util.List;

public class ApprovalCreateFragment extends FormTypeFragment {

    //formView
    private FormFooterView footerView;
    /**
     * Holds the list that backs the form rows; it stays null until setFieldModels runs, and the
     * count method treats that as zero rows.
     */
    private List<FormFieldModel> fieldModels;

    private View hintView;
    private TextView hintContentView;

    /**
     * Registers field classes after the base view is built, so these identifiers render with the
     * attendance field views; formAttendanceStepField serves three of the four identifiers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater,container,savedInstanceState);

        addFieldClassForIdentifier(formAttendanceStepField.class,"makeup_attendance_step");
        addFieldClassForIdentifier(formAttendanceDataField.class,"makeup_attendance_date");
        addFieldClassForIdentifier(formAttendanceStepField.class,"original_status_type");
        addFieldClassForIdentifier(formAttendanceStepField.class,"makeup_attendance_type");

        return rootView;

    }

    /**
     * 设置 item's 总数。
     *
     */
    @Override
    public int numberItemCount() {
        // A null list yields 0 rows, so the form can be built before setFieldModels supplies data.
        return fieldModels != null ? fieldModels.size() : 0;
    }

    /**
     * Item's Field Model， 通过 position 获取。
     *
     * @param position 位置
     * @return FormFieldModel
     */
    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {

        // There is no null or range check, so position must lie within 0 to numberItemCount() - 1.
        return fieldModels.get(position);
    }

    /**
     * 设置 fieldModels，同时刷新表单。
     *
     * @param fieldModels fieldModels
     */
    public void setFieldModels(List<FormFieldModel> fieldModels) {
        // The list is assigned first because the default-value, cache and reload steps below can
        // read rows through numberItemCount and formFieldModelAtPosition.
        this.fieldModels = fieldModels;

        //填充默认值
        setupDefaultValues(fetchDefaultValues());
        clearCache();
        reloadFormView();
    }

    /**
     * Inflates R.layout.form_header_hint_view into the header; this is skipped when the fragment
     * has no activity, which leaves hintView and hintContentView null.
     */
    @Override
    public void setupHeaderLayout(LinearLayout headerLayout) {
        super.setupHeaderLayout(headerLayout);

        if (getActivity() != null) {
            hintView = getActivity().getLayoutInflater().inflate(R.layout.form_header_hint_view, headerLayout, true);
            ImageView closedImgView = (ImageView) hintView.findViewById(R.id.iv_closed);
            hintContentView = (TextView) hintView.findViewById(R.id.tv_content_txt);
            // Both the close icon and hintView are set to GONE here, while hintContentView is kept
            // so text can be set on it later.
            closedImgView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public Class fetchFormFooterClass() {
        return FormFooterView.class;
    }

    /**
     * Only the first footer passed in is styled and remembered; later calls do nothing once
     * footerView is set.
     */
    @Override
    public void setupFormViewFooterFieldType(FormFooterView formFooterView) {
        if (footerView == null) {

            formFooterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The 10dp padding is converted with SizeUtils, while setMinimumHeight below takes a
            // raw pixel value of 130.
            int padding = SizeUtils.dp2px(formFooterView.getContext(),10.0F);
            formFooterView.setOrientation(LinearLayout.VERTICAL);
            formFooterView.setPadding(padding,padding,padding,padding);
            formFooterView.setMinimumHeight(130);
            footerView = formFooterView;
        }
    }

    /**
     * Assumes the host activity is an ApprovalCreateActivity, because the cast fails for any other
     * host.
     */
    @Override
    public String saveDraftKey() {
        ApprovalCreateActivity activity = (ApprovalCreateActivity) getActivity();
        if (activity != null) {
            long createId = activity.getCreateId();
            // A createId of 0 gives a key built from the form id, for example form id 12 gives
            // "ApprovalCreateDraft12". Any other createId, or a missing activity, returns "".
            if (createId == 0) {//新建的审批流
                return "ApprovalCreateDraft" + activity.getFormId();
            }
        }
        return "";
    }
}

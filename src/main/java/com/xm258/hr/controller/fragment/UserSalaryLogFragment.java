/*
 * Read-only form showing a salary record's header (name, pay amounts, status colour) above the
 * fields given through setFormFields. The base form creates the header through
 * setupFormViewHeaderFieldType, which caches its views, and bindDetail fills those views
 * afterwards.
 */
package com.xm258.hr.controller.fragment;

import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormHeaderView;
import com.xm258.hr.constant.WagesItemEnum;
import com.xm258.hr.model.bean.SalaryDetail;
import com.xm258.hr.view.WagesHeadView;

import java.util.ArrayList;
import java.util.List;

public class UserSalaryLogFragment extends FormTypeFragment {
    private TextView userNameText;
    private TextView statusText;
    private TextView shouldPayText;
    private TextView actualPayText;
    private TextView actualPayTagText;
    private TextView shouldPayTagText;

    private List<FormFieldModel> formFields = new ArrayList<>();
    public String shouldWagesTag;
    public String actualWagesTag;

    public UserSalaryLogFragment() {
        super();
        mEditable = false;
    }

    /**
     * Only the list and the cache change here. The view is not reloaded.
     */
    public void setFormFields(List<FormFieldModel> fields) {
        formFields = fields;
        clearCache();
    }


    @Override
    protected FormFieldModel formFieldModelAtPosition(int postion) {
        return formFields.get(postion);
    }

    @Override
    public int numberItemCount() {
        return formFields.size();
    }

    @Override
    public String saveDraftKey() {
        return super.saveDraftKey();
    }


    @Override
    public Class fetchFormHeaderClass() {
        return WagesHeadView.class;
    }

    @Override
    public void setupFormViewHeaderFieldType(FormHeaderView headerView) {

        if (null != headerView) {
            userNameText = (TextView) headerView.findViewById(R.id.user_salary_name);
            statusText = (TextView) headerView.findViewById(R.id.user_salary_status);
            shouldPayText = (TextView) headerView.findViewById(R.id.tv_should_wages);
            actualPayText = (TextView) headerView.findViewById(R.id.tv_actual_wages);
            actualPayTagText = (TextView) headerView.findViewById(R.id.tv_actual_wages_tag);
            shouldPayTagText = (TextView) headerView.findViewById(R.id.tv_should_wages_tag);

        }
    }

    /**
     * The header views must already be cached. Pay values are shown exactly as received, without
     * the decimal formatting of the detail screen. Only the status background is set, not the
     * status name. The tag fields must be assigned before this call.
     */
    public void bindDetail(SalaryDetail detail) {
        userNameText.setText(detail.getUsername());
        shouldPayText.setText(String.format("%s", detail.getShouldPay()));
        actualPayText.setText(String.format("%s", detail.getActualPay()));
        statusText.setBackgroundColor(getResources().getColor(WagesItemEnum.getBgWithStatus(detail.getStatus())));
        actualPayTagText.setText(actualWagesTag);
        shouldPayTagText.setText(shouldWagesTag);
    }


}

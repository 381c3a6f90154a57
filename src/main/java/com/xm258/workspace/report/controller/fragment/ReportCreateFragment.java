/*
 * Provides the screen for writing a report as a form built on FormTypeFragment. setFormFieldModels
 * stores the field list, and the item count, the field lookup by position and the spacing below
 * sections all read that same list. The header gains a hint banner that can be closed, and the
 * footer is set up once and then cached. The draft key comes from the report id of the hosting
 * ReportCreateActivity. numberItemCount treats a null list as empty, but formFieldModelAtPosition
 * and sectionBottomHeightAtPosition read the list without a null check.
 */
package com.xm258.workspace.report.controller.fragment;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormFooterView;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.workspace.report.controller.activity.ReportCreateActivity;

import java.util.List;

public class ReportCreateFragment extends FormTypeFragment {

    private FormFooterView formFooterView;

    @Override
    public int numberItemCount() {
        // Before setFormFieldModels has run, the list is null and the form has zero items.
        return formFieldModels == null ? 0 : formFieldModels.size();
    }

    @Override
    public long sectionBottomHeightAtPosition(int section) {
        // Only the second-to-last section gets 20 of spacing below it, and every other section
        // gets 0. For example, with 5 fields section 3 gets 20. With fewer than two fields, every
        // section gets 0.
        return formFieldModels.size() >= 2 && section == formFieldModels.size() - 2 ? 20 : 0;
    }

    private List<FormFieldModel> formFieldModels;

    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {

        return formFieldModels.get(position);
    }

    public void setFormFieldModels(List<FormFieldModel> formFieldModels) {
        this.formFieldModels = formFieldModels;

        // Applies defaults for the new list, drops the cached state, and then rebuilds the form
        // from the list, in that order.
        setupDefaultValues(fetchDefaultValues());
        clearCache();
        reloadFormView();
    }

    @Override
    public void setupHeaderLayout(LinearLayout headerLayout) {
        super.setupHeaderLayout(headerLayout);

        //add form hint view
        View view = getActivity().getLayoutInflater().inflate(R.layout.form_header_hint_view,
                headerLayout, true);
        final ImageView closeView = (ImageView) view.findViewById(R.id.iv_closed);
        final TextView contentView = (TextView) view.findViewById(R.id.tv_content_txt);
        final View lineView = view.findViewById(R.id.view_line);
        closeView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);

        // The first font run colours the label and the second colours the body text. The body text
        // includes the full company name taken from a string resource.
        contentView.setText(Html.fromHtml("<font color=\"#55a7fe\">温馨提醒：</font>" +
                "<font color=\"#939395\">"+getResources().getString(R.string.company_name_full)+"的工作汇报是支持自定义设置的，如果当前模板不符合不满足你的使用需求，请联系管理员设置。"));
        // Closing hides the icon, the text and the divider together, and nothing in this fragment
        // shows them again.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public Class fetchFormFooterClass() {
        return FormFooterView.class;
    }

    @Override
    public void setupFormViewFooterFieldType(FormFooterView footer) {
        // Only the first footer passed in is configured and kept. Later calls leave both that
        // footer and the cached field unchanged.
        if (formFooterView == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            footer.setLayoutParams(params);
            int padding = SizeUtils.dp2px(footer.getContext(),10);
            footer.setOrientation(LinearLayout.VERTICAL);
            footer.setPadding(padding, padding, padding, padding);
            // setMinimumHeight takes pixels, so 130 is used as raw pixels, unlike the padding,
            // which is converted from 10 dp.
            footer.setMinimumHeight(130);
            formFooterView = footer;
        }
    }

    @Override
    public String saveDraftKey() {
        // The host must be a ReportCreateActivity for this cast to succeed. For report id 42 the
        // key is reportCreateDraft42, and with no activity the key is null.
        ReportCreateActivity activity = (ReportCreateActivity) resolveActivity();
        if (activity != null) {
            return "reportCreateDraft" + activity.getReportId();
        }
        return null;
    }

    /**
     * Uses the inherited mContent when the fragment is not attached to an activity, and returns
     * null when both are absent.
     */
    public Activity resolveActivity() {
        if (getActivity() != null) {
            return getActivity();
        } else {
            if (null != mContent) return mContent;
            else return null;
        }
    }
}

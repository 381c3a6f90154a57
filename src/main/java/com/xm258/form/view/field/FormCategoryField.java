/*
 * Shows and edits an industry-category field as text. On bind, the stored category string is
 * looked up through IndustryManager and the first matching industry's name is shown. On tap, it
 * opens IndustrySelectActivity when the host activity is a FormResultCallActivity. A listener
 * registered under the same request code turns the selection back into a category id, updates the
 * text and reports the id through the completion callback.
 */
package com.xm258.form.view.field;

import android.app.Activity;
import android.content.Intent;

import com.xm258.common.db.bean.DBIndustry;
import com.xm258.common.industry.IndustryManager;
import com.xm258.common.industry.controller.IndustrySelectActivity;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.ActivityResultListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.FormTxtFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.List;
import java.util.Map;

public class FormCategoryField extends FormTxtField {

    public FormCategoryField(FormFragment fragment) {
        super(fragment);
    }

    /**
     * Leaves the text as it was when the value is null or no industry matches. When several
     * industries share the category, only the first one's name is shown.
     */
    @Override
    protected void setupTxtView(BaseFormFieldView holderView, FormFieldModel fieldModel) {
        final FormFragment fragment = holderView.fetchFormFragment();
        FormTxtFieldView tempView = (FormTxtFieldView) holderView;
        String value = (String) fragment.valueForIdentifier(fieldModel.mFieldName);
        if (value != null) {
            List<DBIndustry> list = IndustryManager.getInstance().getIndustriesByCategory(value);
            if (!ListUtils.isEmpty(list)) {
                tempView.mText.setText(list.get(0).getName());
            }
        }
    }

    /**
     * Runs the base click handling first, then does nothing more unless the host activity is a
     * FormResultCallActivity, so other hosts get no picker.
     */
    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView view, FormOnClickCompleteInterface focci) {
        super.holderViewOnClickDidComplete(view, focci);
        final FormTxtFieldView tempView = (FormTxtFieldView) view;
        Activity activity = mFormFragment.mContent;
        if (activity instanceof FormResultCallActivity) {
            // The same request code 10001 is given to addResultForCode just below, pairing this
            // launch with the listener.
            activity.startActivityForResult(new Intent(activity, IndustrySelectActivity.class), 10001);
            ((FormResultCallActivity) activity).addResultForCode(10001, IndustrySelectActivity.resultCode,
                    new ActivityResultListener() {
                        @Override
                        public void activityResult(Intent data) {
                            final String category_id = null;
                            // The selection arrives as a serializable map, and only the entry
                            // under categoryIdKey is read.
                            Map<String, Long> selectedMap = (Map) data.getSerializableExtra(IndustrySelectActivity.selectValueKey);
                            String category_id2;
                            // An absent or empty selection clears the text and reports null.
                            if (selectedMap == null || selectedMap.isEmpty()) {
                                category_id2 = category_id;
                                tempView.mText.setText("");
                            } else {
                                final Long pid = selectedMap.get(IndustrySelectActivity.categoryIdKey);
                                // The selected id is resolved back through IndustryManager, and
                                // the first match's category id is reported, not the raw selected
                                // id. If nothing matches, null is reported and the text keeps its
                                // old value.
                                List<DBIndustry> list = IndustryManager.getInstance().getIndustriesByCategoryId(pid);
                                if (!ListUtils.isEmpty(list)) {
                                    category_id2 = list.get(0).getCategory_id();
                                    tempView.mText.setText(list.get(0).getName());
                                } else {
                                    category_id2 = null;
                                }
                            }
                            // A null id is passed on as is, so the form receives no value in
                            // that case.
                            focci.formOnClickComplete(category_id2);

                        }
                    });
        }

    }
}

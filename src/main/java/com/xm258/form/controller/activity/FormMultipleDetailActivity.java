/*
 * Read-only variant of the detail screen that shows one preview fragment per subtitle, each
 * position having its own field list. initData records whether every value map is empty. In that
 * case a single preview without a section is shown instead. Positions without values return no
 * field models.
 */
package com.xm258.form.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.form.controller.fragment.DetailsFormFragment;
import com.xm258.form.controller.fragment.FormMultipleDetailPreviewFragment;
import com.xm258.form.model.FormFieldModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormMultipleDetailActivity extends DetailsFormActivity {

    /**
     * True when the value list is empty or every map in it is null or empty.
     */
    private Boolean mAllNotData = false;

    /**
     * Sends all field lists, one per subtitle, and always opens read-only with section heads on.
     */
    public static void intentForMultipleItemDetail(Context context, String detailTitle, ArrayList<String> subTitles, ArrayList<List<FormFieldModel>> arr, String valueJson) {
        Intent intent = new Intent(context, FormMultipleDetailActivity.class);
        intent.putExtra(DETAIL_KEY , arr);
        intent.putExtra(DETAIL_TITLE , detailTitle);
        intent.putExtra(DETAIL_VALUES , valueJson);
        intent.putExtra(DETAIL_ENABLE , false);
        intent.putExtra(DETAIL_SECTION_HEAD , true);
        intent.putExtra(DETAIL_SUB_TITLE , subTitles);
        context.startActivity(intent);
    }

    @Override
    public List<FormFieldModel> getModelsForPosition(int position) {
        if (fragments.size() > position) {
            DetailsFormFragment fragment = fragments.get(position);
            // The cast holds because fetchDetailFragment here only creates
            // FormMultipleDetailPreviewFragment; out-of-range or valueless positions get null.
            if (((FormMultipleDetailPreviewFragment)fragment).mHasValue) {
                return super.getModelsForPosition(position);
            }
        }
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        if (fValues == null || fValues.size() == 0) {
            mAllNotData = true;
        } else {
            // 是否有值
            mAllNotData = true;
            for (Map<String , Object> objectMap:fValues) {
                if (objectMap != null && objectMap.size() > 0) {
                    mAllNotData = false;
                    break;
                }
            }
        }
    }

    @Override
    protected DetailsFormFragment fetchDetailFragment(boolean showSectionHead , boolean editeable , int index) {
        Boolean hasValue = false;
        if (fValues.size() > index) {
            Map<String , Object> defaultMap = fValues.get(index);
            if (defaultMap != null && defaultMap.size() > 0) {
                hasValue = true;
            }
        }
        // hasValue is true only when this index has a non-empty map; the section-head and editable
        // arguments are not used.
        FormMultipleDetailPreviewFragment fragment = new FormMultipleDetailPreviewFragment(hasValue);
        if (mAllNotData) {
            fragment.mShowSection = false;
        }
        return fragment;
    }

    @Override
    protected int fetchFormCount() {
        // When any data is present mSubTitles must be set, since its size is the count; e.g. three
        // subtitles with one non-empty map give three forms.
        return mAllNotData ? 1 : mSubTitles.size();
    }
}

/*
 * Read-only screen that shows one supplier as a form. It loads the supplier's values and form 13's
 * field definitions on their own async paths, and uses the supplier name as the title. It stays
 * registered with the supplier and form data managers until it is destroyed. A change event for
 * this supplier reloads its values, and a field-increment event reloads the field definitions.
 */
package com.xm258.drp.controller.ui.activity.supplier;

import android.os.Bundle;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.drp.controller.ui.fragment.DRPFormTypeBaseFragment;
import com.xm258.drp.manager.dataManager.SupplierInfoChangeListener;
import com.xm258.drp.manager.dataManager.SupplierDataManager;
import com.xm258.drp.model.db.bean.DBSupplier;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DRPSupplierFormDetailActivity extends FormTypeActivity implements SupplierInfoChangeListener, FormFieldIncrementListener {

    /**
     * Taken from the "supplier_id" intent extra. It is -1 when that extra is absent.
     */
    private long supplierId;
    private DRPFormTypeBaseFragment formFragment;

    private HashMap<String, Object> formValues;

    @Override
    protected FormFragment createFormFragment() {
        return new DRPFormTypeBaseFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SupplierDataManager.getInstance().unregister(this);
        FormDataManager.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        registerListeners();
        loadSupplierId();
        setupTitle();
        setupFormFragment();
        loadData();
    }

    private void registerListeners() {
        SupplierDataManager.getInstance().register(this);
        FormDataManager.getInstance().register(this);
    }

    private void loadSupplierId() {
        supplierId = getIntent().getLongExtra("supplier_id", -1);
    }

    private void setupTitle() {
        setTitle("供应商详情");
    }

    private void setupFormFragment() {
        formFragment = (DRPFormTypeBaseFragment) getFormFragment();
        // Turning off editing right after the fragment is fetched means every value set later is
        // shown read-only.
        formFragment.mEditable = false;
    }

    private void loadData() {
        loadSupplierDetail();
        loadFormFields();
    }

    private void loadSupplierDetail() {
        SupplierDataManager.getInstance().loadSupplierAsync(supplierId, new DMListener<DBSupplier>() {
            @Override
            public void onFinish(DBSupplier supplier) {
                onSupplierLoaded(supplier);
            }

            void onSupplierLoaded(DBSupplier supplier) {
                if (supplier != null) {
                    // Old values are removed before the new ones are applied, so a reload
                    // triggered by onSupplierInfoChange does not leave stale entries.
                    formValues = supplier.toFormFieldModelMap();
                    formFragment.removeAllValues();
                    formFragment.setupDefaultValues(formValues);
                    // The generic title set in setupTitle is shown only until the supplier
                    // arrives. A null supplier keeps it.
                    setTitle(supplier.getSupplier_name());
                }
            }
        });
    }

    private void loadFormFields() {
        FormDataManager.getInstance().getFieldByFormId(13L, fieldListener);
    }

    /**
     * Unlike the edit screen, this one does not keep the DB field rows, because it never splits
     * values for saving.
     */
    private DMListener<List<DBFormField>> fieldListener = new DMListener<List<DBFormField>>() {
        @Override
        public void onFinish(List<DBFormField> objs) {
            onFormFieldsLoaded(objs);
        }

        void onFormFieldsLoaded(List<DBFormField> fields) {
            if (!ListUtils.isEmpty(fields)) {
                List<FormFieldModel> fieldModels = new ArrayList<>();
                for (DBFormField field : fields) {
                    fieldModels.add(FormUtils.dbFormFieldToFormFieldModel(field));
                }

                formFragment.setFormFields(fieldModels);
            }
        }
    };

    // MARK: Edit listeners

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DRPSupplierEditActivity.start(DRPSupplierFormDetailActivity.this, supplierId);
        }
    };

    // MARK: Add new option

    @Override
    public void onFormFieldIncrementSuccess(Long fieldId) {
        // Fetches the field list again so that a newly added option shows up in the form.
        loadFormFields();
    }

    @Override
    public void onSupplierInfoChange(Long supplierId) {
        // The null check is needed because the comparison unboxes the Long. Without it a null id
        // would throw. Events for other suppliers are ignored.
        if (supplierId != null && supplierId == this.supplierId) {
            loadSupplierDetail();
        }
    }
}

/*
 * Screen that edits an existing supplier through a dynamic form. onCreate reads the supplier id
 * from the intent, then starts two independent async loads: the supplier record, which fills the
 * form's values, and the field definitions for form 13, which fill the form's layout. Saving
 * gathers the form values and splits them into standard and custom fields. It then maps them onto
 * an edit request and sends it, and the screen closes on success. The delete action and the
 * discard-changes prompt on leaving also close the screen through the same data manager and base
 * class.
 */
package com.xm258.drp.controller.ui.activity.supplier;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.ui.fragment.DRPSupplierEditFragment;
import com.xm258.drp.manager.dataManager.SupplierDataManager;
import com.xm258.drp.model.db.bean.DBSupplier;
import com.xm258.drp.model.request.DRPEditSupplierRequest;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.controller.interfaces.BasicActivityInterfaces;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DRPSupplierEditActivity extends FormTypeActivity implements FormFieldIncrementListener {

    /**
     * Intent extra key under which start() passes the supplier id. The detail form screen reads
     * its own id from a different key.
     */
    public static String SUPPLIER_ID_KEY = "key_supplier_id";
    /**
     * Stays -1 when the intent carries no id. That value then goes unchanged into the load, delete
     * and edit calls.
     */
    private long supplierId = -1;
    /**
     * Replaced by each non-empty field list that arrives. Save reads it to tell custom fields from
     * standard ones, so a save made before the fields load splits against an empty list.
     */
    private List<DBFormField> formFields = new ArrayList<>();
    private DRPSupplierEditFragment editFragment;

    /**
     * The supplier's values as a form-field map, pushed into the fragment as its defaults.
     */
    private HashMap<String, Object> defaultValues;
    /**
     * The last values collected from the fragment on save. Null means the fragment returned
     * nothing, and the save is skipped.
     */
    private HashMap<String, Object> formValues;

    /**
     * The only launcher shown here. It puts the id under SUPPLIER_ID_KEY, which loadSupplierId
     * reads back.
     */
    public static void start(Context context, long supplierId) {
        Intent intent = new Intent(context, DRPSupplierEditActivity.class);
        intent.putExtra(SUPPLIER_ID_KEY, supplierId);
        context.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new DRPSupplierEditFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes registerDataListeners, so the managers stop calling back into a destroyed
        // activity.
        SupplierDataManager.getInstance().unregister(this);
        FormDataManager.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

        // Listeners are registered before any load starts, so a field-increment event raised
        // during loading still reaches this screen.
        registerDataListeners();
        loadSupplierId();
        setupTitleAndButtons();
        setupFragmentAndDelete();
        loadData();
    }

    private void registerDataListeners() {
        SupplierDataManager.getInstance().register(this);
        FormDataManager.getInstance().register(this);
    }

    private void loadSupplierId() {
        this.supplierId = getIntent().getLongExtra(SUPPLIER_ID_KEY, -1);
    }

    private void setupTitleAndButtons() {
        setTitle("编辑供应商");
        addRightItemText("保存", saveClickListener);
    }

    private void setupFragmentAndDelete() {
        // The cast holds because createFormFragment returns a DRPSupplierEditFragment. This step
        // must run after super.onCreate has created the fragment, and before the loads use
        // editFragment.
        editFragment = (DRPSupplierEditFragment) getFormFragment();
        // Delete asks for confirmation first. Picking the single item shows the loading indicator
        // and asks the manager to delete supplierId. On success the screen shows a toast and
        // finishes; on failure it shows the error message and stays open.
        editFragment.setDeleteClickListener(view -> {
            String[] items = {"确定"};
            ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
            dialog.title("确认删除？").titleTextSize_SP(16).titleTextColor(Color.BLACK).show();
            dialog.setOnOperItemClickL((parent, v, pos, id) -> {
                showLoading();
                SupplierDataManager.getInstance().deleteSupplier(supplierId, new DataCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        dismissLoading();
                        ToastUtils.show("删除成功");
                        finish();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        dismissLoading();
                        ToastUtils.show(errMsg);
                    }
                });
                // The sheet is dismissed right after the request is sent, without waiting for its
                // result. The loading indicator covers the wait.
                dialog.dismiss();
            });
        });
    }

    private void loadData() {
        loadSupplierDetail();
        loadFormFields();
    }

    private void loadSupplierDetail() {
        // When the supplier arrives, the fragment's old values are cleared before the new defaults
        // go in. A null supplier leaves the form untouched.
        SupplierDataManager.getInstance().loadSupplierAsync(supplierId, new DMListener<DBSupplier>() {
            @Override
            public void onFinish(DBSupplier supplier) {
                onSupplierLoaded(supplier);
            }

            void onSupplierLoaded(DBSupplier supplier) {
                if (supplier != null) {
                    defaultValues = supplier.toFormFieldModelMap();
                    editFragment.removeAllValues();
                    editFragment.setupDefaultValues(defaultValues);
                }
            }
        });
    }

    private void loadFormFields() {
        // Fetches the field definitions for form id 13. The detail form screen uses the same id,
        // so both screens show the same layout.
        FormDataManager.getInstance().getFieldByFormId(13L, fieldListener);
    }

    private DMListener<List<DBFormField>> fieldListener = new DMListener<List<DBFormField>>() {
        @Override
        public void onFinish(List<DBFormField> objs) {
            onFormFieldsLoaded(objs);
        }

        void onFormFieldsLoaded(List<DBFormField> fields) {
            // An empty or null list is ignored. The previous fields and the rendered form stay as
            // they were.
            if (!ListUtils.isEmpty(fields)) {
                // The DB rows are kept for the save split and also converted one by one into the
                // models that the fragment renders.
                formFields = fields;
                List<FormFieldModel> fieldModels = new ArrayList<>();
                for (DBFormField field : formFields) {
                    fieldModels.add(FormUtils.dbFormFieldToFormFieldModel(field));
                }

                editFragment.setFormFields(fieldModels);
            }
        }
    };

    // MARK: click listeners

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Collects the current input from the fragment. A null result stops the save and sends
            // nothing.
            formValues = editFragment.collectFormValues();
            if (formValues != null) {
                HashMap<String, Object> objectHashMap = new HashMap<>();
                ArrayList<CustomFields> cusList = new ArrayList<>();
                // cusList and objectHashMap start empty and are read afterwards, so whatever this
                // call puts in them, judged against the formFields definitions, is what gets sent.
                CommonUtils.splitCustomFields(formValues, formFields, cusList, objectHashMap);
                HashMap<String, Object> customFields = new HashMap<>();
                // The custom fields are flattened into a key-to-value map. With a duplicate key,
                // the later item overwrites the earlier one.
                for (CustomFields item : cusList) {
                    customFields.put(item.getKey(), item.getValue());
                }
                // The custom values are nested under the single key "custom_fields" inside the
                // request map.
                objectHashMap.put("custom_fields", customFields);

                // The map is turned into a request object by field name. The supplier id is set
                // afterwards, so it always wins over any id that came from the form.
                DRPEditSupplierRequest request = (DRPEditSupplierRequest) CommonUtils.createObjectFromMap(objectHashMap, DRPEditSupplierRequest.class);
                request.setSupplier_id(supplierId);
                submitSupplier(request);
            }
        }
    };

    /**
     * Sends the edit request while a loading indicator is shown. On success the screen shows a
     * toast and finishes; on failure it shows the server message and stays open, so the input is
     * kept.
     */
    public void submitSupplier(DRPEditSupplierRequest request) {
        showLoading();
        SupplierDataManager.getInstance().editSupplier(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show(R.string.drp_supplier_edit_success);
                finish();
            }

            @Override
            public void onFail(String errMsg) {
                dismissLoading();
                ToastUtils.show(errMsg);
            }
        });
    }

    // MARK: Add new option

    @Override
    public void onFormFieldIncrementSuccess(Long fieldId) {
        // A new option was added to a form field, so the field definitions are fetched again.
        // Because formFields is replaced, later saves split against the new definitions.
        loadFormFields();
    }

    @Override
    protected void activityWillDidFinish(BasicActivityInterfaces.ActivityDidFinish activityDidFinish) {
        // Leaving the screen first asks whether to discard the edit. Each of the two callbacks
        // tells the base class whether to go ahead, one passing false and the other true.
        DrpUtils.showConfirmDialog(this, "是否放弃编辑？", o -> {
            activityDidFinish.onActivityDidFinish(false);
        }, o -> {
            activityDidFinish.onActivityDidFinish(true);
        });
    }
}

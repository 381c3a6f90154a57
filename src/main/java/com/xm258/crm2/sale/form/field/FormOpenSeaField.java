/*
 * Open-sea field: shows the chosen sea's title and lets the user choose a sea from a wheel picker.
 * Display and choosing both work only inside a CRMFormTypeFragment, where permission type 1 reads
 * seas through OpenSeaManager and type 2 through ServiceSeaDataManager. On click the seas are
 * loaded asynchronously, collect2Screen filters them, and setData shows a picker or a toast when
 * nothing is left. A pick sets the title and reports the sea's id through the completion
 * interface.
 */
package com.xm258.crm2.sale.form.field;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.CRMFormTypeFragment;
import com.xm258.crm2.sale.form.itemview.FormOpenSeaFieldView;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.FormTxtField;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;
import com.telnozo.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公海字段
 */
public class FormOpenSeaField extends FormTxtField {

    public FormOpenSeaField(FormFragment formFragment){
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormOpenSeaFieldView.class;
    }

    @Override
    protected void setupTxtView(BaseFormFieldView fieldView, FormFieldModel fieldModel) {
        FormOpenSeaFieldView openSeaFieldView = (FormOpenSeaFieldView) fieldView;

        // The title is looked up synchronously from local data; if the id is not found, the text
        // is left as it was.
        Long seaId = (Long) mFormFragment.valueForIdentifier(fieldModel.mFieldName);
        // 1: crm 从本地 sea 表读取；2: service 从本地 serviceSea 表读取
        if (seaId != null && mFormFragment instanceof CRMFormTypeFragment) {
            CRMFormTypeFragment typeFragment = (CRMFormTypeFragment) mFormFragment;
            if (typeFragment.getPermissionType() == 1){
                DBRuleOpenSea dbRuleOpenSea = OpenSeaManager.getInstance().getOpenSeaById(seaId);
                if (dbRuleOpenSea != null) {
                    openSeaFieldView.mText.setText(dbRuleOpenSea.getTitle());
                }
            }else if (typeFragment.getPermissionType() == 2){
                DBRuleOpenSea dbRuleOpenSea = ServiceSeaDataManager.getInstance().loadOpenSeaRuleFromDbById(seaId);
                if (dbRuleOpenSea != null) {
                    openSeaFieldView.mText.setText(dbRuleOpenSea.getTitle());
                }
            }
        }
    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView fieldView, FormBaseField.FormOnClickCompleteInterface onClickCompleteInterface) {
        // Hides the soft keyboard before the picker opens.
        KeyboardUtils.hideSoftInput(mFormFragment.getActivity());
        FormOpenSeaFieldView openSeaFieldView = (FormOpenSeaFieldView) fieldView;

        if (mFormFragment instanceof CRMFormTypeFragment){
            CRMFormTypeFragment typeFragment = (CRMFormTypeFragment) mFormFragment;
            if (typeFragment.getPermissionType() == 1){
                OpenSeaManager.getInstance().queryAllOpenSeas(new DMListener<List<DBRuleOpenSea>>() {
                    @Override
                    public void onFinish(List<DBRuleOpenSea> dbRuleOpenSeas) {
                        setData(collect2Screen(dbRuleOpenSeas), openSeaFieldView, onClickCompleteInterface);
                    }
                });
            }else if (typeFragment.getPermissionType() == 2){
                ServiceSeaDataManager.getInstance().loadOpenSeaListFromDb(new DMListener<List<DBRuleOpenSea>>() {
                    @Override
                    public void onFinish(List<DBRuleOpenSea> dbRuleOpenSeas) {
                        setData(collect2Screen(dbRuleOpenSeas), openSeaFieldView, onClickCompleteInterface);
                    }
                });
            }
        }
    }

    /**
     * Keeps system seas and seas whose user list contains the current user, preserving order; for
     * example with seas A (system), B (users [5]) and C (users null), user 5 gets A and B while
     * user 7 gets only A.
     */
    private List<DBRuleOpenSea> collect2Screen(List<DBRuleOpenSea> dbRuleOpenSeas){
        List<DBRuleOpenSea> seas = new ArrayList<>();
        for (DBRuleOpenSea dbRuleOpenSea : dbRuleOpenSeas){
            boolean isSystemSea = dbRuleOpenSea.getIs_system();
            boolean includesCurrentUser = (dbRuleOpenSea.getUsers() != null && dbRuleOpenSea.getUsers().contains(SaleUtils.getUserManager().getUserId()));
            if (isSystemSea || includesCurrentUser){
                seas.add(dbRuleOpenSea);
            }
        }

        return seas;
    }

    /**
     * An empty or null list shows a toast and no picker; otherwise titles are added in the same
     * order as data, so a picker index maps straight back to its sea.
     */
    private void setData(List<DBRuleOpenSea> data, FormOpenSeaFieldView openSeaFieldView, FormBaseField.FormOnClickCompleteInterface onClickCompleteInterface) {
        if (ListUtils.isEmpty(data)){
            ToastUtils.show("无公海选项！");
        }else {
            ArrayList<String> options = new ArrayList<>();
            for (DBRuleOpenSea ruleOpenSea : data) {
                options.add(ruleOpenSea.getTitle());
            }

            OptionsPickerView pickerView = new OptionsPickerView(mFormFragment.getActivity());
            pickerView.setPicker(options, null, null, true);
            pickerView.setCyclic(false, false, false);
            // Only the first column is used; picking the second title reports data.get(1).getId().
            pickerView.setOnOptionsSelectListener((options1, option2, options3) -> {
                pickerView.setSelectOptions(options1, 0, 0);
                openSeaFieldView.mText.setText(data.get(options1).getTitle());
                onClickCompleteInterface.formOnClickComplete(data.get(options1).getId());
            });
            pickerView.show();
        }
    }
}

/*
 * Sales process field: shows the chosen process's name and lets the user pick from the processes
 * in use. setupTxtView looks up the name synchronously and stores the id in the view's processId.
 * The click handler reads processId to preselect the current entry and writes the new id back
 * after a pick, so the view carries the choice between calls.
 */
package com.xm258.crm2.sale.form.field;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.form.itemview.FormProcessFieldView;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.FormTxtField;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;
import com.telnozo.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class FormProcessField extends FormTxtField {

    public FormProcessField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormProcessFieldView.class;
    }

    @Override
    protected void setupTxtView(BaseFormFieldView fieldView, FormFieldModel fieldModel) {
        FormProcessFieldView processFieldView = (FormProcessFieldView) fieldView;
        Long processId = (Long) mFormFragment.valueForIdentifier(fieldModel.mFieldName);
        if (processId != null) {
            DBSaleProcess process = BizChanceDataManager.getInstance().getSaleProcess(processId);
            if (process!=null){
                processFieldView.mText.setText(process.getName());
            }
        }
        // Set even when the id is null, so a cleared value also clears the picker preselection.
        processFieldView.processId = processId;
    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView fieldView, FormBaseField.FormOnClickCompleteInterface onClickCompleteInterface) {
        KeyboardUtils.hideSoftInput(mFormFragment.getActivity());
        final FormProcessFieldView processFieldView = (FormProcessFieldView) fieldView;
        // Only the processes returned by listUsingSaleProcesses are offered; the list arrives in a
        // callback, so the picker is built there.
        BizChanceDataManager.getInstance().listUsingSaleProcesses(new DMListener<List<DBSaleProcess>>() {
            @Override
            public void onFinish(List<DBSaleProcess> data) {
                ArrayList<String> options = new ArrayList<>();
                // Defaults to the first entry when there is no current id or no match; for example
                // if the current id matches the third process, setIndex becomes 2.
                int setIndex = 0;
                if (ListUtils.isEmpty(data)){
                    ToastUtils.show("无选项！");
                }else {
                    // Names are added in data order, so a picker index maps straight back to its
                    // process.
                    for (int i = 0; i < data.size(); i++) {
                        final DBSaleProcess process = data.get(i);
                        if (processFieldView.processId!=null && process.getId() == processFieldView.processId) {
                            setIndex = i;
                        }
                        options.add(process.getName());
                    }

                    OptionsPickerView pickerView = new OptionsPickerView(mFormFragment.getActivity());
                    pickerView.setPicker(options, null, null, true);
                    pickerView.setCyclic(false, false, false);
                    // Opens the wheel on the current process instead of the top entry.
                    pickerView.setSelectOptions(setIndex, 0, 0);
                    pickerView.setOnOptionsSelectListener((options1, option2, options3) -> {
                        pickerView.setSelectOptions(options1, 0, 0);
                        DBSaleProcess process1 = data.get(options1);
                        // The id is reported first, then processId and the text are updated so the
                        // next open preselects this process.
                        onClickCompleteInterface.formOnClickComplete(process1.getId());
                        processFieldView.processId = process1.getId();
                        processFieldView.mText.setText(process1.getName());
                    });
                    pickerView.show();
                }
            }
        });
    }
}

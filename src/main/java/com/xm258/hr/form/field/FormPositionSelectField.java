/*
 * Lets the user pick one position for a form field and shows its name. setupTxtView stores the
 * form's value as a Long id on the view and loads the position's name asynchronously. A click
 * opens PositionListActivity in check mode with the current id, and the result listener takes the
 * first returned position. That listener then updates the text, the stored id and the form value.
 * The id kept on FormPositionSelectFieldView is the state both paths share.
 */
package com.xm258.hr.form.field;

import android.app.Activity;
import android.content.Intent;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.ActivityResultListener;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.FormTxtField;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.hr.controller.activity.PositionListActivity;
import com.xm258.hr.form.view.FormPositionSelectFieldView;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.PositionData;
import com.xm258.hr.model.database.entity.DBPosition;

import java.util.ArrayList;
import java.util.List;

public class FormPositionSelectField extends FormTxtField {

    public FormPositionSelectField(FormFragment formFragment) {
        super(formFragment);
    }

    @Override
    protected void setupTxtView(BaseFormFieldView baseFormFieldView, FormFieldModel tableModel) {
        super.setupTxtView(baseFormFieldView, tableModel);


        final FormPositionSelectFieldView view = (FormPositionSelectFieldView) baseFormFieldView;
        Long positionId = FormUtils.typeObjectToLong(mFormFragment.valueForIdentifier(tableModel.mFieldName));
        // Storing the id on the view before the lookup lets the callback tell whether the view
        // still stands for this value.
        view.setPositionId(positionId);
        if (positionId != null) {
            // Show the position name once it has been loaded
            HRDataManager.getInstance().getPositionById(positionId, new DMListener<DBPosition>() {
                @Override
                public void onFinish(DBPosition data) {
                    // The id comparison drops a late result once the view has been rebound to
                    // another position, so a stale name is never written over the current one.
                    if (data != null && positionId.equals(view.getPositionId()))
                        view.mText.setText(data.getName());
                }
            });
        }


    }



    @Override
    public void holderViewOnClickDidComplete(final BaseFormFieldView baseFormFieldView, final FormBaseField.FormOnClickCompleteInterface completeInterface) {
        super.holderViewOnClickDidComplete(baseFormFieldView, completeInterface);
        final FormPositionSelectFieldView view = (FormPositionSelectFieldView) baseFormFieldView;
        Activity context = mFormFragment.mContent;
        if (context instanceof FormResultCallActivity) {
            Long positionId = view.getPositionId();

            // The list holds exactly one element, the current id, which is null when nothing has
            // been chosen yet.
            ArrayList<Long> list = new ArrayList<>();

            list.add(positionId);

            Intent intent = new Intent(context, PositionListActivity.class);
            intent.putExtra(PositionListActivity.EXTRA_CHECK_STATE, true);
            if (!ListUtils.isEmpty(list)) {
                intent.putExtra("check_data", list);
            }
            // Request code 10001 must match the code used in addResultForCode below for the result
            // to reach the listener.
            context.startActivityForResult(intent, 10001);

            ((FormResultCallActivity) context).addResultForCode(10001, PositionListActivity.RESULT_CODE, new ActivityResultListener() {
                @Override
                public void activityResult(Intent result) {
                    List<PositionData> list = (List<PositionData>) result.getSerializableExtra(PositionListActivity.EXTRA_RESULT_DATA);
                    // An empty or missing selection leaves the field unchanged; when several
                    // positions come back, only the first is used.
                    if (!ListUtils.isEmpty(list)) {
                        view.mText.setText(list.get(0).getDbPosition().getName());
                        view.setPositionId(list.get(0).getDbPosition().getId());
                        completeInterface.formOnClickComplete(list.get(0).getDbPosition().getId());
                    }
                }
            });

        }
    }

    /**
     * Names the view class for this field; both setupTxtView and the click handler cast the row
     * view to this type, so the two must agree.
     */
    public static Class fieldViewClass() {
        return FormPositionSelectFieldView.class;
    }

}

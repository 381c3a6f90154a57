package com.xm258.hr.form.view;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormTxtFieldView;

/**
 * Form row that shows the name of the chosen position in its text and keeps the position's id.
 */
public class FormPositionSelectFieldView extends FormTxtFieldView {

    /**
     * The chosen position's id; null while none is chosen.
     */
    private Long positionId;

    public FormPositionSelectFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }

    public Long getPositionId() {
        return positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }
}

package com.xm258.hr.form.view;

import android.app.Activity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.FormTxtFieldView;

/**
 * Form row that shows the name of the chosen position template in its text and keeps the position template's id.
 */
public class FormPositionTemplateFieldView extends FormTxtFieldView {

    /**
     * The chosen position template's id; null while none is chosen.
     */
    private Long templateId;

    public FormPositionTemplateFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }
}

package com.xm258.form;

import static org.junit.Assert.assertEquals;


import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormTypeFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.FormDetailField;
import com.xm258.form.view.field.FormEditTextField;
import com.xm258.form.view.field.FormMoneyField;
import com.xm258.form.view.field.FormRadioField;
import com.xm258.form.view.field.FormTxtField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormTypeActivityTest {

    @Test
    public void eachFieldTypeGetsItsField() {
        FormTypeActivity activity = Robolectric.buildActivity(FormTypeActivity.class).setup().get();
        FormTypeFragment form = (FormTypeFragment) activity.getFormFragment();

        assertEquals(FormEditTextField.class, form.formClassWithFieldModel(new FormFieldModel("名称", "name", "text")));
        assertEquals(FormMoneyField.class, form.formClassWithFieldModel(new FormFieldModel("金额", "amount", "money")));
        assertEquals(FormRadioField.class, form.formClassWithFieldModel(new FormFieldModel("级别", "level", "droplist")));
        assertEquals(FormDetailField.class, form.formClassWithFieldModel(new FormFieldModel("明细", "rows", "details")));
        // Unknown types and a missing model are shown as plain text.
        assertEquals(FormTxtField.class, form.formClassWithFieldModel(new FormFieldModel("?", "x", "hologram")));
        assertEquals(FormTxtField.class, form.formClassWithFieldModel(null));

        // A screen may give a type its own field.
        form.addFieldClassForIdentifier(FormMoneyField.class, "hologram");
        assertEquals(FormMoneyField.class, form.formClassWithFieldModel(new FormFieldModel("?", "x", "hologram")));
    }
}

package com.xm258.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.xm258.common.bean.FilePath;
import com.xm258.common.bean.Options;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.form.controller.activity.FormRemindAddActivity;
import com.xm258.form.controller.fragment.CommonFormTypeFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.FormRemind;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.FormMoneyField;
import com.xm258.form.view.field.FormMultiField;
import com.xm258.form.view.field.FormUploadField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormFieldRulesTest {

    private CommonFormTypeFragment form(List<FormFieldModel> fields) {
        FormRemind remind = new FormRemind();
        remind.setTotalUids(new ArrayList<>(Arrays.asList(1L)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormRemindAddActivity.class)
                .putExtra(FormRemindAddActivity.REMIND, remind);
        FormRemindAddActivity activity = Robolectric.buildActivity(FormRemindAddActivity.class, intent).setup().get();
        CommonFormTypeFragment form = (CommonFormTypeFragment) activity.getFormFragment();
        form.removeAllValues();
        form.getErrorValues().clear();
        form.setFieldModels(fields);
        return form;
    }

    @Test
    public void requiredEmptyAndBadValuesStopTheFormUntilMended() {
        FormFieldModel name = new FormFieldModel("客户名称", "name", "text");
        name.mIsImportant = true;
        FormFieldModel level = new FormFieldModel("级别", "level", "text");
        level.mIsImportant = true;
        level.mDefaultValue = "A";
        FormFieldModel count = new FormFieldModel("人数", "count", "number");
        count.mMinValue = "1";
        count.mMaxValue = "500";
        FormFieldModel mobile = new FormFieldModel("手机", "mobile", "mobile");
        FormFieldModel amount = new FormFieldModel("金额", "amount", "money");
        CommonFormTypeFragment form = form(new ArrayList<>(Arrays.asList(name, level, count, mobile, amount)));

        assertNull(form.getValues());
        assertEquals(Collections.singletonList("客户名称不能为空"), form.fetchErrorWithIdentifier("name"));
        // A required field with a default is filled.
        assertNull(form.fetchErrorWithIdentifier("level"));

        form.saveValueForIdentifier("华东机电", "name");
        form.saveValueForIdentifier("0", "count");
        form.saveValueForIdentifier("1380013", "mobile");
        assertNull(form.getValues());
        assertEquals(Collections.singletonList("输入值应大于最小值1"), form.fetchErrorWithIdentifier("count"));
        assertEquals(Collections.singletonList("号码格式有误"), form.fetchErrorWithIdentifier("mobile"));

        form.saveValueForIdentifier("12", "count");
        form.saveValueForIdentifier("13800138000", "mobile");
        form.saveValueForIdentifier("12.5", "amount");
        HashMap<String, Object> values = form.getValues();
        assertEquals("华东机电", values.get("name"));
        assertEquals("13800138000", values.get("mobile"));
        // Money goes out with six decimals.
        assertEquals("12.500000", values.get("amount"));
    }

    @Test
    public void aRangeWithOnlyItsEndIsRefused() {
        FormFieldModel period = new FormFieldModel("起止日期", "begin_time", "daterange");
        period.mEndFieldName = "end_time";
        CommonFormTypeFragment form = form(new ArrayList<>(Arrays.asList(period)));

        form.saveValueForIdentifier(1700000000000L, "end_time");
        assertNull(form.getValues());
        assertEquals(Collections.singletonList("起始时间不能为空"), form.fetchErrorWithIdentifier("begin_time"));

        form.saveValueForIdentifier(1690000000000L, "begin_time");
        HashMap<String, Object> values = form.getValues();
        assertEquals(1690000000000L, values.get("begin_time"));
        assertEquals(1700000000000L, values.get("end_time"));
    }

    @Test
    public void valuesAreConvertedBetweenFormAndServer() {
        // Money kept as a double shows all its decimals, without grouping.
        assertEquals("1234.5678", FormMoneyField.formEffectiveValue(1234.5678d));
        assertEquals("0.125000", FormMoneyField.netEffectiveValue("0.125"));
        assertEquals("", FormMoneyField.netEffectiveValue(""));

        // Multi-value fields: empty entries are dropped and the rest joined; a string splits back.
        assertEquals("a@x.cn,b@x.cn", FormMultiField.netEffectiveValue(new ArrayList<>(Arrays.asList("a@x.cn", "", "b@x.cn"))));
        assertEquals(Arrays.asList("a@x.cn", "b@x.cn"), FormMultiField.formEffectiveValue("a@x.cn,b@x.cn"));

        // Uploaded files go out as JSON without the local path; pending ones keep it.
        FilePath done = new FilePath();
        done.setUrl("/sdcard/a.pdf");
        done.setMd5("abc123");
        FilePath pending = new FilePath();
        pending.setUrl("/sdcard/b.pdf");
        String json = (String) FormUploadField.netEffectiveValue(new ArrayList<>(Arrays.asList(done, pending)));
        @SuppressWarnings("unchecked")
        List<FilePath> back = (List<FilePath>) FormUploadField.formEffectiveValue(json);
        assertEquals(2, back.size());
        assertEquals("abc123", back.get(0).getMd5());
        assertNull(back.get(0).getUrl());
        assertEquals("/sdcard/b.pdf", back.get(1).getUrl());
        assertEquals("", FormUploadField.netEffectiveValue(new ArrayList<FilePath>()));
    }

    @Test
    public void aStoredFieldDefinitionBecomesItsFieldModel() {
        DBFormField start = new DBFormField(31);
        start.setTitle("起止日期");
        start.setField_name("begin_time");
        start.setField_type("daterange");
        start.setIs_must(1);
        start.setFile_num(0);
        DBFormField end = new DBFormField(32);
        end.setField_name("end_time");
        end.setOrder(1);
        DBFormField other = new DBFormField(33);
        other.setField_name("note");
        other.setOrder(2);
        // Subfields are taken in their order: the first one is the range's end.
        start.setSubfields(new ArrayList<>(Arrays.asList(other, end)));
        Options option = new Options();
        option.setId(5);
        option.setTitle("重要");
        start.setOptions(new ArrayList<>(Arrays.asList(option)));

        FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(start);
        assertEquals("begin_time", model.mFieldName);
        assertEquals("daterange", model.mFieldType);
        assertEquals(true, model.mIsImportant);
        assertEquals(false, model.mIsReadOnly);
        assertEquals("end_time", model.mEndFieldName);
        assertEquals(2, model.subFields.size());
        assertEquals("5", model.mRadios.get(0).mItemId);
        assertEquals("重要", model.mRadios.get(0).mTitle);
        // No file count means any number; no size means 500 MB; one value unless told otherwise.
        assertEquals(-1, model.mFileNum);
        assertEquals(500 * 1024 * 1024, model.mFileSize);
        assertEquals(1, model.mMaxCount);
    }
}

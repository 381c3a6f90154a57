/*
 * Resolves each field model's type string to a field view class and answers the parent form's
 * position-based queries through that mapping. onCreateView fills the map in a fixed order before
 * the parent creates the view: the defaults first, then the read-only override for "text", then
 * the subclass hook. Subclasses supply models through formFieldModelAtPosition, and
 * fetchFieldModelAtPosition caches them by position. fetchCurrentValues filters the raw values
 * field by field; verifyCurrentValue uses that result to check required fields and class-specific
 * rules, records errors, redraws the form and scrolls to an off-screen error. fetchWillSaveDraft
 * removes read-only fields from the draft.
 */
package com.xm258.form.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.FormAddressField;
import com.xm258.form.view.field.FormApplicantField;
import com.xm258.form.view.field.FormAttachmentField;
import com.xm258.form.view.field.FormAudioField;
import com.xm258.form.view.field.FormCCField;
import com.xm258.form.view.field.FormCameraField;
import com.xm258.form.view.field.FormCategoryField;
import com.xm258.form.view.field.FormCityField;
import com.xm258.form.view.field.FormCurrentDateField;
import com.xm258.form.view.field.FormCustomerSelectField;
import com.xm258.form.view.field.FormDateField;
import com.xm258.form.view.field.FormDateIntervalField;
import com.xm258.form.view.field.FormDetailField;
import com.xm258.form.view.field.FormEditTextField;
import com.xm258.form.view.field.FormEmptyLineField;
import com.xm258.form.view.field.FormFixTextField;
import com.xm258.form.view.field.FormFutureDateField;
import com.xm258.form.view.field.FormHiddenField;
import com.xm258.form.view.field.FormImageField;
import com.xm258.form.view.field.FormMapField;
import com.xm258.form.view.field.FormMemberDepartmentField;
import com.xm258.form.view.field.FormMoneyField;
import com.xm258.form.view.field.FormMultiEmailsField;
import com.xm258.form.view.field.FormMultiLineTextField;
import com.xm258.form.view.field.FormMultiMemberSelectField;
import com.xm258.form.view.field.FormMultiMobileField;
import com.xm258.form.view.field.FormMultiSelectField;
import com.xm258.form.view.field.FormMyDepartmentField;
import com.xm258.form.view.field.FormNumberField;
import com.xm258.form.view.field.FormOrderSelectField;
import com.xm258.form.view.field.FormPastDateField;
import com.xm258.form.view.field.FormPositionField;
import com.xm258.form.view.field.FormProvinceField;
import com.xm258.form.view.field.FormRadioField;
import com.xm258.form.view.field.FormRatingBarField;
import com.xm258.form.view.field.FormRemindField;
import com.xm258.form.view.field.FormRemindRuleField;
import com.xm258.form.view.field.FormRemindUserField;
import com.xm258.form.view.field.FormRichTextField;
import com.xm258.form.view.field.FormRosterMemberSelectField;
import com.xm258.form.view.field.FormSeekBarField;
import com.xm258.form.view.field.FormSerialnumberField;
import com.xm258.form.view.field.FormSimpleMemberSelectField;
import com.xm258.form.view.field.FormTaskRelationField;
import com.xm258.form.view.field.FormTxtField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*  supply this fragment use to Args:Type.Fields[]
* */
public class FormTypeFragment extends FormFragment {
    /**
     * Field models keyed by the position as a string, such as "3". The cache stays until
     * clearCache is called, so a subclass that changes its models must clear it.
     */
    private HashMap<String,FormFieldModel> mCacheFieldModel = new HashMap<>();

    /**
     * Maps a field type string to a field view class; a later put for the same type replaces the
     * earlier one.
     */
    private HashMap<String,Class> mFormClassValues = new HashMap<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //all field class must add in this Fragment View onCreateView.
        initFormClassData();
        //add custom field class for Subclass
        addFieldClass();
        // The map is filled before the parent builds the view, so any class lookup made during
        // that build sees the full mapping, including subclass additions.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Class fetchFormFieldClassAtPosition(int position){
        return formClassWithFieldModel(fetchFieldModelAtPosition(position));
    }

    @Override
    public String fetchFieldIdentifierAtPosition(int position) {
        // The field name acts as the identifier for values and errors.
        return fetchFieldModelAtPosition(position).mFieldName;
    }

    @Override
    public void setupHolderViewForPosition(BaseFormFieldView baseFormFieldView ,int pos){
        super.setupHolderViewForPosition(baseFormFieldView, pos);
        // After the parent's common setup, the class resolved for this position configures the
        // holder with its own model.
        fetchFormFieldForClass(fetchFormFieldClassAtPosition(pos))
                .setupHolderViewForFieldModel(baseFormFieldView,fetchFieldModelAtPosition(pos));
    }
    //默认的控件映射
    private void initFormClassData(){
        mFormClassValues.put("text", FormEditTextField.class);
        mFormClassValues.put("radio", FormRadioField.class);
        mFormClassValues.put("droplist", FormRadioField.class);
        mFormClassValues.put("datetime", FormDateField.class);
        mFormClassValues.put("futureDate", FormFutureDateField.class);
        mFormClassValues.put("pastDate", FormPastDateField.class);
        mFormClassValues.put("application_date", FormCurrentDateField.class);
        mFormClassValues.put("textarea", FormMultiLineTextField.class);
        mFormClassValues.put("rich_text",FormRichTextField.class);
        mFormClassValues.put("province",FormProvinceField.class);
        mFormClassValues.put("city", FormCityField.class);
        mFormClassValues.put("employee", FormSimpleMemberSelectField.class);
        mFormClassValues.put("employees", FormMultiMemberSelectField.class);
        mFormClassValues.put("roster", FormRosterMemberSelectField.class);
        mFormClassValues.put("applicants", FormApplicantField.class);
        mFormClassValues.put("department", FormMyDepartmentField.class);
        mFormClassValues.put("select_department", FormMemberDepartmentField.class);
        mFormClassValues.put("number", FormNumberField.class);
        mFormClassValues.put("ccFieldType", FormCCField.class);
        mFormClassValues.put("attachments", FormAttachmentField.class);
        mFormClassValues.put("select", FormMultiSelectField.class);
        mFormClassValues.put("money", FormMoneyField.class);
        mFormClassValues.put("daterange", FormDateIntervalField.class);
        mFormClassValues.put("mobile", FormMultiMobileField.class);
        mFormClassValues.put("email", FormMultiEmailsField.class);
        mFormClassValues.put("staring", FormRatingBarField.class);
        mFormClassValues.put("voices", FormAudioField.class);
        mFormClassValues.put("photograph", FormCameraField.class);
        mFormClassValues.put("images", FormImageField.class);
        mFormClassValues.put("separator", FormEmptyLineField.class);
        mFormClassValues.put("progress", FormSeekBarField.class);
        mFormClassValues.put("location", FormAddressField.class);
        mFormClassValues.put("map", FormMapField.class);
        mFormClassValues.put("position", FormPositionField.class);
        mFormClassValues.put("details", FormDetailField.class);
        mFormClassValues.put("task_relation",FormTaskRelationField.class);
        mFormClassValues.put("fix_text", FormFixTextField.class);
        mFormClassValues.put("position_category", FormCategoryField.class);
        mFormClassValues.put("hidden_type", FormHiddenField.class);
        mFormClassValues.put("serialnumber", FormSerialnumberField.class);

        mFormClassValues.put("select_customer", FormCustomerSelectField.class);
        mFormClassValues.put("select_order", FormOrderSelectField.class);
        //提醒相关
        mFormClassValues.put("remind_rule", FormRemindRuleField.class);//提醒规则选择项
        mFormClassValues.put("remind_user",FormRemindUserField.class);//提醒人展示项
        mFormClassValues.put("remind",FormRemindField.class);//提醒方式选择项

        // Depends on mEditable already being set when onCreateView runs. For example, a
        // non-editable form maps "text" to FormMultiLineTextField instead of FormEditTextField, so
        // long text wraps rather than sitting in an input.
        if (!mEditable) {
            mFormClassValues.put("text", FormMultiLineTextField.class);
        }

    }

    /**
     * 子类覆写此方法添加自定义的类实现，注意覆写的方法中第一行需要super.addFieldClass()
     */
    protected void addFieldClass() {

    }

    public void clearCache(){
        mCacheFieldModel.clear();
    }

    protected FormFieldModel fetchFieldModelAtPosition(int position){
        // Positions are turned into strings to serve as cache keys.
        String key = String.valueOf(position);
        FormFieldModel model = mCacheFieldModel.get(key);
        // On a cache miss the subclass is asked. The base version returns null, so nothing is
        // cached and null is returned.
        if (model == null) {
            model = formFieldModelAtPosition(position);
        }
        if (model != null) {
            mCacheFieldModel.put(key,model);
        }
        return model;
    }


    private FormFieldModel fetchFieldModelForIdentifier(String identifier){
        // Searches only models already cached, so a field whose position has not been fetched yet
        // is not found and null is returned.
        Collection<FormFieldModel> formFieldModels = mCacheFieldModel.values();
        for (FormFieldModel formFieldModel : formFieldModels) {
            if (formFieldModel.mFieldName.equals(identifier)) {
                return formFieldModel;
            }
        }
        return null;
    }

    //根据field的类型，指定响应的控件类
    public Class formClassWithFieldModel(FormFieldModel model){
        // A null model or an unmapped type both fall back to FormTxtField; for example, a type
        // "foo" with no entry gives FormTxtField.
        if (model == null ) return FormTxtField.class;
        Class cls = mFormClassValues.get(model.mFieldType);
        if (cls != null) {
            return cls;
        }
        return FormTxtField.class;
    }


    //单独设置某个字段的类型，涉及单独的控件修改扩展指定.
    public void addFieldClassForIdentifier(Class cls,String format){
        // Replaces any existing mapping for that type and affects only lookups made after the
        // call.
        mFormClassValues.put(format,cls);
    }

    //有效字段的值，能过滤无效的字段值.
    @Override
    public Map<String,Object> fetchCurrentValues(){
        Map<String,Object> currentValues = new HashMap<>();
        int numberCount = numberItemCount();
        for (int i = 0; i < numberCount; i++) {
            FormFieldModel fieldModel = fetchFieldModelAtPosition(i);
            Class cls = fetchFormFieldClassAtPosition(i);
            // The raw value under the field name goes through the position's field class. A null
            // result is left out, so empty fields are absent from the returned map.
            Object effectiveValue = FormUtils.netEffectiveValue(cls,fetchOriginCurrentValues().get(fieldModel.mFieldName));
            if (effectiveValue != null) {
                currentValues.put(fieldModel.mFieldName,effectiveValue);
            }
            // Fields with a second value, such as a range, keep its end under mEndFieldName, which
            // is filtered with the same class.
            if (fieldModel.mEndFieldName != null) {
                Object objectValues = FormUtils.netEffectiveValue(cls, fetchOriginCurrentValues().get(fieldModel.mEndFieldName));
                if (objectValues != null) {
                    currentValues.put(fieldModel.mEndFieldName, objectValues);
                }
            }
        }
        return currentValues;
    }

    //验证时value为空且字段为必填字段，则：提醒用户xxx不能为空
    @Override
    public boolean verifyCurrentValue(){
        Integer numberCount = numberItemCount();
        // Checks run against the filtered values, so a raw value that filters to null counts as
        // missing.
        Map<String,Object> stringObjectValues = fetchCurrentValues();
        boolean verifyError = false;
        for (int i = 0; i < numberCount; i++) {
            FormFieldModel fieldModel = fetchFieldModelAtPosition(i);
            String key = fieldModel.mFieldName;
            Object currentValue = stringObjectValues.get(key);
            if (fieldModel.mIsImportant) {
                // A required field with no filtered value falls back to its default. For example,
                // a null value with default "" is empty, so the error "<title>不能为空" is stored
                // under the field's key.
                currentValue = currentValue == null ? fieldModel.mDefaultValue : currentValue;
                if (isEmptyObject(currentValue)) {
                    verifyError=true;
                    //当前值为空，且为必填项
                    saveErrorStringForKey(fieldModel.mTitle + "不能为空",key);
                    // Skipping the class check leaves at most one error per field from this pass.
                    continue;
                }
            }
            //子类的特殊验证
            String errorStr = fetchFormFieldForClass(fetchFormFieldClassAtPosition(i)).checkErrorModelForValues(fieldModel,stringObjectValues);
            if (!TextUtils.isEmpty(errorStr)) {
                saveErrorStringForKey(errorStr,key);
                verifyError=true;
                continue;
            }
            //非必填项，直接跳过.
            if (isEmptyObject(currentValue)) continue;
        }
        // Errors already stored, including ones this method did not add, also make the result
        // true.
        if (getErrorValues() != null && !getErrorValues().isEmpty()) {
            verifyError = true;
        }
        if (verifyError) {
            // The form is redrawn so the errors appear; a failed scroll is only logged and the
            // result is still returned.
            reloadFormView();
            try{
                scrollToFirstErrorIfNeed();
            }catch (Exception e){
                Log.e("FormType_verify","catch:scrollToFirstError");
            }
        }
        return verifyError;
    }

    private void scrollToFirstErrorIfNeed(){
        int position = firstErrorPosition();
        // -1 means there is nothing to scroll to.
        if (position >= 0) {
            scrollToPosition(position);
        }
    }

    public int firstErrorPosition(){
        // Returns -1 whenever an error is already on screen. For example, with errors at 2 and 8
        // and rows 5 to 9 visible it returns -1, but with rows 5 to 7 visible it returns 2.
        if (!visibilityViewHasError()){
            int numberItemCount = numberItemCount();
            for (int i = 0; i < numberItemCount; i++) {
                String identifier = fetchFieldIdentifierAtPosition(i);
                if (fetchErrorWithIdentifier(identifier) != null) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean visibilityViewHasError(){
        // The array holds the first and last visible positions, and both ends are checked.
        Integer[] arrays = getVisibilityViewPosition();
        int begin = arrays[0];
        int end = arrays[1];
        for (int i = begin; i <= end; i++) {
            String identifier = fetchFieldIdentifierAtPosition(i);
            if (fetchErrorWithIdentifier(identifier) != null) {
                return true;
            }
        }
        return false;
    }


    private void saveErrorStringForKey(String errorStr,String filedIdentify){
        // Each call stores a one-element error list for that identifier.
        List<String> errors = new ArrayList<>();
        errors.add(errorStr);
        addErrorWithIdentifier(errors,filedIdentify);
    }


    private boolean isEmptyObject(Object object){
        // Null, any object whose text form is empty, and an empty ArrayList count as empty; the
        // number 0 does not, since its text is "0".
        return object == null || object.toString().isEmpty() || (object instanceof ArrayList && ((ArrayList) object).size() == 0);
    }

    protected FormFieldModel formFieldModelAtPosition(int position) {
        // Returns null here, so a subclass must override this for any field to be found.
        return null;
    }

    @Override
    protected Map<String, Object> fetchWillSaveDraft() {
        // 去除未保存至草稿箱中的field
        // 属性：去除 readonly 的字段
        Map<String, Object> saves = super.fetchWillSaveDraft();
        // Works on a copy, so the map returned by the parent is left unchanged.
        Map<String, Object> temp = new HashMap<>(saves);
        int count = numberItemCount();
        for (int i = 0; i < count; i++) {
            FormFieldModel fieldModel = fetchFieldModelAtPosition(i);
            if (fieldModel.mIsReadOnly) {
                temp.remove(fieldModel.mFieldName);
                // Stops early once nothing is left to remove.
                if (temp.size() == 0) break;
            }
        }
        return temp;

    }
}

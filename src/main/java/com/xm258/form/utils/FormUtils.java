/*
 * Static helpers for the form screens. Field objects and their item views are built by reflection
 * through declared constructors, and static hooks looked up by name on a field class
 * (fieldViewClass, defaultValue, previewValueForModelAndValues, netEffectiveValue) are invoked.
 * Stored DBFormField records are turned into FormFieldModel trees with defaults filled in,
 * including nested subfields and option radios. Other helpers filter field lists, join error
 * messages, coerce values to Long, read the screen size and build an address string. No mutable
 * state is shared, and reflection failures are logged rather than thrown, giving null or an empty
 * string.
 */
package com.xm258.form.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.bean.Options;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormAddressFieldModel;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.FormRadioFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工具类
 */

public class FormUtils {

    public static final int SINGLE_ITEM_VALUE = 1;

    /**
     * True only for the exact strings "number" and "money"; fieldType must be non-null because
     * equals is called on it.
     */
    public static boolean needTotalFieldType(String fieldType) {
        return fieldType.equals("number") || fieldType.equals("money");
    }

    /**
     * Parameter types come from the runtime class of each argument, and getDeclaredConstructor
     * matches types exactly. A constructor declared with a supertype of an argument is therefore
     * not found, and null is returned after logging. A null element in args throws at getClass,
     * outside the try block.
     */
    public static Object classInstance(Class<?> objectClass, Object... args) {
        List<Class> paramsTypes = new ArrayList<Class>();
        List<Object> params = new ArrayList<Object>();
        int paramsLenth = 0;

        if (args != null) {
            for (Object arg : args) {
                paramsTypes.add(arg.getClass());
                params.add(arg);

                paramsLenth += 1;
            }
        }

        // With no arguments both arrays have length zero, which selects the no-argument
        // constructor.
        Class paramTypes[] = new Class[paramsLenth];
        Object paramValues[] = new Object[paramsLenth];

        if (!paramsTypes.isEmpty()) {
            paramTypes = paramsTypes.toArray(paramTypes);
        }

        if (!params.isEmpty()) {
            paramValues = params.toArray();
        }

        Object obj = null;
        try {
            // getDeclaredConstructor sees constructors of any visibility declared on this class,
            // and setAccessible lets private ones be called. A missing constructor, an abstract
            // class or a throwing constructor is logged and yields null.
            Constructor<?> construtor = objectClass.getDeclaredConstructor(paramTypes);
            construtor.setAccessible(true);
            obj = construtor.newInstance(paramValues);
        } catch (Exception e) {
            Log.e("classInstance", e.toString());
        }
        return obj;
    }

    public static FormBaseField formFieldInstance(Class<?> FieldClass, FormFragment fragment) {
        // Passing Class[] and Object[] picks the private three-argument overload, since a
        // non-varargs match is preferred. The class must declare a constructor taking exactly
        // FormFragment. A null result casts to null, but a non-FormBaseField instance throws
        // ClassCastException here.
        return (FormBaseField) classInstance(FieldClass, new Class[]{FormFragment.class}, new Object[]{fragment});
    }

    public static View formFieldItemViewInstance(Class<?> FieldClass, Activity activity, FormFragment fragment) {
        // The types are given explicitly, so the declared constructor must be (Activity,
        // FormFragment), and any Activity subclass can still be passed as the value.
        return (View) classInstance(FieldClass, new Class[]{Activity.class, FormFragment.class},
                new Object[]{activity, fragment});
    }

    /**
     * Same lookup as the varargs version, but the caller states the constructor signature instead
     * of deriving it from the arguments' runtime classes.
     */
    private static Object classInstance(Class<?> objectClass, Class paramTypes[], Object paramValues[]) {
        Object obj = null;
        try {
            Constructor<?> construtor = objectClass.getDeclaredConstructor(paramTypes);
            construtor.setAccessible(true);
            obj = construtor.newInstance(paramValues);
        } catch (Exception e) {
            Log.e("classInstance", e.toString());
        }
        return obj;
    }

    public static Class formFieldItemViewClass(Class fieldClass) {
        try {
            // getMethod finds only a public, no-argument method, possibly inherited. The Class
            // object is passed as receiver, so the call works only for a static method. Anything
            // else fails inside the try block and returns null.
            Method method = fieldClass.getMethod("fieldViewClass");
            if (method != null) {
                return (Class) method.invoke(fieldClass);
            }
        } catch (Exception e) {
            Log.e("formFieldItemViewClass", e.toString());
        }
        return null;
    }

    public static Object formFieldDefaultValue(Class feildClass) {
        try {
            // Same pattern as formFieldItemViewClass: the public static defaultValue() of the
            // field class, or null after logging.
            Method method = feildClass.getMethod("defaultValue");
            if (method != null) {
                return method.invoke(feildClass);
            }
        } catch (Exception e) {
            Log.e("formFieldDefaultValue", e.toString());
        }
        return null;
    }

    public static String formFieldPreviewShowValue(Class feildClass, FormFieldModel fieldModel, HashMap values) {
        String str = "";
        try {
            // The Method object itself is passed as receiver, which is ignored only for static
            // methods. Failures, including a non-String result, return "", but a null result from
            // the hook is returned as null.
            Method method = feildClass.getMethod("previewValueForModelAndValues", FormFieldModel.class, HashMap.class);
            if (method != null) {
                str = (String) method.invoke(method, fieldModel, values);
                return str;
            }
        } catch (Exception e) {
            Log.e("PreviewShowValue", e.toString());
            return str;
        }
        return str;
    }

    public static Object netEffectiveValue(Class feildClass, Object originalValue) {
        Object value = null;
        try {
            // The hook must declare exactly one Object parameter. On failure the stack trace is
            // printed and null returned.
            Method method = feildClass.getMethod("netEffectiveValue", Object.class);
            if (method != null) {
                value = method.invoke(method, originalValue);
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
        return value;
    }

    public static FormFieldModel fieldModelForFormDetail(DBFormField fieldInfo) {

        FormFieldModel model = new FormFieldModel();
        model.mId = fieldInfo.getId();
        model.mTitle = fieldInfo.getTitle();
        // getIs_must and getIs_readonly are unboxed, so both must be non-null. Any non-zero
        // is_must counts as required, while read-only needs exactly 1, so a value of 2 gives
        // required but not read-only.
        model.mIsImportant = fieldInfo.getIs_must().intValue() == 0 ? false : true;
        model.mFieldType = fieldInfo.getField_type();
        model.mFieldName = fieldInfo.getField_name();
        model.mComment = fieldInfo.getComment();
        // 特殊的(start field) 暂时这么写
        if (fieldInfo.getSubfields() != null && fieldInfo.getSubfields().size() > 0) {
            // Only the first subfield's name is used; the whole subfield list is still converted
            // recursively below.
            DBFormField endField = fieldInfo.getSubfields().get(0);
            model.mEndFieldName = endField.getField_name();
        }
        model.mIsReadOnly = (fieldInfo.getIs_readonly().intValue() == 1) ? true : false;
        model.mUnitString = fieldInfo.getUnit();
        model.mPlaceholder = fieldInfo.getInput_tips();
        model.mDateFormat = fieldInfo.getDisplay_format();

        if (fieldInfo.getMax_value() != null) {
            model.mMaxValue = fieldInfo.getMax_value().toString();
        }
        if (fieldInfo.getMin_value() != null) {
            model.mMinValue = fieldInfo.getMin_value().toString();
        }
        // Missing alignments default to 1.
        model.mTitleAlign = fieldInfo.getTitle_align() == null ? 1 : fieldInfo.getTitle_align();
        model.mContentAlign = fieldInfo.getContent_align() == null ? 1 : fieldInfo.getContent_align();
        // The stored size is in megabytes and is converted to bytes: 20 gives 20 * 1024 * 1024 =
        // 20,971,520. Null or 0 falls back to 500 MB, which is 524,288,000.
        model.mFileSize = fieldInfo.getFile_size() == null || fieldInfo.getFile_size() == 0 ? 500 * 1024 * 1024 : fieldInfo.getFile_size() * 1024 * 1024;
        // Null or 0 maps to -1.
        model.mFileNum = fieldInfo.getFile_num() == null || fieldInfo.getFile_num() == 0 ? -1 : fieldInfo.getFile_num();
        model.mAllowHalfStar = FormUtils.aBooleanForInt(fieldInfo.getIs_half());
        model.mIsTrim = FormUtils.aBooleanForInt(fieldInfo.getIs_trim());
        model.mIsUppercase = FormUtils.aBooleanForInt(fieldInfo.getIs_uppercase());
        // A missing max length becomes 0 and a missing max count becomes 1.
        model.mMaxLength = fieldInfo.getMax_length() == null ? 0 : fieldInfo.getMax_length();
        model.mMaxCount = fieldInfo.getMax_count() == null ? 1 : fieldInfo.getMax_count();
        model.mDefaultValue = fieldInfo.getDefault_value();
        model.mStaringComment = fieldInfo.getStaring_comment();
        // Null options leave mRadios null; an empty option list gives an empty list.
        List<FormRadioFieldModel> radios = radioForOptions(fieldInfo.getOptions());
        model.mRadios = radios;
        // Each subfield goes through this same method, so every nesting level gets the same
        // defaults. When subfields are null, subFields is not assigned.
        if (fieldInfo.getSubfields() != null) {
            model.subFields = new ArrayList<>();
            for (DBFormField modelFieldInfo : fieldInfo.getSubfields()) {
                FormFieldModel modelSub = FormUtils.fieldModelForFormDetail(modelFieldInfo);
                model.subFields.add(modelSub);
            }
        }
        model.setting = fieldInfo.getSettingStr();
        return model;
    }

    /**
     * DBFormField与FormFieldModel的转换
     */
    public static FormFieldModel dbFormFieldToFormFieldModel(DBFormField formField) {

        FormFieldModel model = new FormFieldModel();
        model.mId = formField.getId();    // id
        model.mTitle = formField.getTitle();

        model.mFieldName = formField.getField_name();
        // Unlike fieldModelForFormDetail, this version reads the flags through the record's
        // boolean accessors and copies max and min values without calling toString.
        model.mIsImportant = formField.isMust();
        model.mIsReadOnly = formField.isReadOnly();
        model.mFieldType = formField.getField_type();    // field_type

        model.mUnitString = formField.getUnit();    // unit
        model.mDateFormat = formField.getDisplay_format();    // display_format
        model.mPlaceholder = formField.getInput_tips();    // input_tips
        model.mDefaultValue = formField.getDefault_value();    // default_value
        model.mComment = formField.getComment();    // comment
        model.mIsUppercase = formField.isUppercase();    // is_uppercase
        model.mFileNum = formField.getFile_num() == null || formField.getFile_num() == 0 ? -1 : formField.getFile_num();
        // Same sizing rule as in fieldModelForFormDetail: megabytes to bytes, with 500 MB when
        // null or 0.
        model.mFileSize = formField.getFile_size() == null || formField.getFile_size() == 0 ? 500 * 1024 * 1024 : formField.getFile_size() * 1024 * 1024;

        model.mTitleAlign = formField.getTitle_align() == null ? 1 : formField.getTitle_align();    // title_align
        model.mContentAlign = formField.getContent_align() == null ? 1 : formField.getContent_align();    // content_align
        model.mAllowHalfStar = formField.isHalf();
        model.mIsTrim = formField.isTrim();    // is_trim
        model.mMaxLength = formField.getMax_length() == null ? 0 : formField.getMax_length();
        model.mMaxCount = formField.getMax_count() == null ? 1 : formField.getMax_count();
        model.setting = formField.getSettingStr();    // setting_str
        if (!ListUtils.isEmpty(formField.getSubfields())) {
            DBFormField endField = formField.getSubfields().get(0);
            model.mEndFieldName = endField.getField_name();
        }

        // subfields递归出mSubfields
        if (formField.getSubfields() != null) {
            model.subFields = new ArrayList<>();
            for (DBFormField field : formField.getSubfields()) {
                FormFieldModel m = dbFormFieldToFormFieldModel(field);
                model.subFields.add(m);
            }
        }

        model.mMaxValue = formField.getMax_value();
        model.mMinValue = formField.getMin_value();

        // options转换成mRadios
        if (!ListUtils.isEmpty(formField.getOptions())) {
            model.mRadios = new ArrayList<>();
            for (Options options : formField.getOptions()) {
                FormRadioFieldModel m = new FormRadioFieldModel();
                m.mItemId = String.valueOf(options.getId());
                m.mTitle = options.getTitle();
                model.mRadios.add(m);
            }
        }
        model.mStaringComment = formField.getStaring_comment();    // staring_comment
        return model;
    }

    /**
     * 拿到历史表单条目
     */
    public static List<DBFormField> getHistoryFormFields(List<DBFormField> dbFormFileds, List<DBFormField> formFieldBaseList) {
        List<DBFormField> historyFormFields = new ArrayList<>();
        // Matches are removed from a copy, so the caller's list keeps its entries; dbFormFileds
        // must be non-null for the copy.
        List<DBFormField> tempFormFields = new ArrayList<>(dbFormFileds);
        if (!ListUtils.isEmpty(formFieldBaseList)) {
            for (DBFormField field : formFieldBaseList) {

                // System fields are never reported as history.
                if (field.isSystem()) {
                    continue;
                }
                // Once every current field has been matched, each remaining non-system base field
                // is history.
                if (ListUtils.isEmpty(tempFormFields)) {
                    historyFormFields.add(field);
                    continue;
                }
                // Each match consumes one current entry, so duplicate ids in the base list need
                // matching duplicates. Trace with current ids [1,2] and base [1,3,2,4]: 1 matches
                // and is removed; 3 reaches the last index unmatched and is added; 2 matches,
                // emptying the list; 4 hits the empty case. The result is [3,4].
                for (int i = 0; i < tempFormFields.size(); i++) {
                    if (field.getId() == tempFormFields.get(i).getId()) {
                        tempFormFields.remove(i);
                        break;
                    }
                    // The field is added only after its comparison at the final index also fails.
                    if (i == tempFormFields.size() - 1) {
                        historyFormFields.add(field);
                    }
                }
            }
        }
        return historyFormFields;
    }

    private static List<FormRadioFieldModel> radioForOptions(List<Options> options) {
        List<FormRadioFieldModel> radios = null;
        if (options != null) {
            radios = new ArrayList<>();
            for (Options option : options) {
                FormRadioFieldModel radio = new FormRadioFieldModel();
                radio.mItemId = String.valueOf(option.getId());
                radio.mTitle = option.getTitle();
                radios.add(radio);
            }
        }
        return radios;
    }

    public static List<FormRadioFieldModel> configRadios(String[] instances, String[] titles) {
        List<FormRadioFieldModel> radios = new ArrayList<>();
        // The count comes from titles, so instances must be at least as long or an
        // ArrayIndexOutOfBoundsException is thrown; extra instances are ignored.
        for (int i = 0; i < titles.length; i++) {
            FormRadioFieldModel radio = new FormRadioFieldModel(instances[i], titles[i]);
            radios.add(radio);
        }
        return radios;
    }

    //    字体大小
    public static final int TITLE_TEXT_SIZE = 14;
    public static final int CONTENT_TEXT_SIZE = 14;
    public static final int UNIT_TEXT_SIZE = 12;
    public static final int IMPORTANT_TEXT_SIZE = 10;

    static boolean aBooleanForInt(Integer intValue) {
        // Null and 0 give false; any other value, negatives included, gives true.
        return intValue == null || intValue == 0 ? false : true;
    }

    public static Long typeObjectToLong(Object obj) {
        String value = null;
        if (obj != null) {
            if (obj instanceof String) {
                String str = (String) obj;
                if (!TextUtils.isEmpty(str)) {
                    // Strings are parsed as double and truncated toward zero: "12.9" gives 12 and
                    // "-3.7" gives -3. Empty or null gives null, and a non-numeric string throws
                    // NumberFormatException.
                    double mValue = Double.parseDouble(str);
                    return (long) mValue;
                }
            } else if (obj instanceof Double) {
                NumberFormat nf = NumberFormat.getInstance();
                nf.setGroupingUsed(false);// 是否使用逗号，这句必须放开
                // No fraction digits with RoundingMode.DOWN truncates, so 12.9 formats as "12",
                // which Long.valueOf can parse.
                nf.setMaximumFractionDigits(0);
                nf.setRoundingMode(RoundingMode.DOWN);
                value = nf.format(obj);
            } else {
                // Other types rely on toString being a plain integer: an Integer 5 gives 5, but a
                // Float 2.5 gives "2.5", which makes Long.valueOf throw.
                value = obj.toString();
            }
        }
        return value == null ? null : Long.valueOf(value);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        // Reads the default display through the application instance's WindowManager; the value is
        // in pixels.
        int width = ((WindowManager) ShaoziApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        return ((WindowManager) ShaoziApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * 列表的错误信息提示串
     */
    public static String configErrorListToString(List<String> errorList) {
        StringBuilder errorMessage = new StringBuilder();
        if (!ListUtils.isEmpty(errorList)) {
            // Joins with "\n" and leaves no trailing newline: ["a","b"] gives "a\nb". A null or
            // empty list gives "".
            for (int i = 0; i < errorList.size(); i++) {
                if (i == errorList.size() - 1) {
                    errorMessage.append(errorList.get(i));
                } else {
                    errorMessage.append(errorList.get(i) + "\n");
                }
            }
        }
        return errorMessage.toString();
    }

    /**
     * 获取需要在列表中显示的字段表单条目
     */
    public static List<DBFormField> getDisplayFields(List<DBFormField> formFieldBaseList) {
        List<DBFormField> nFormFields = new ArrayList<>();
        if (!ListUtils.isEmpty(formFieldBaseList)) {
            for (DBFormField field : formFieldBaseList) {
                // Only fields whose is_display equals 1 are kept; getIs_display must be non-null.
                if (field.getIs_display().equals(1)) {
                    nFormFields.add(field);
                }
            }
        }
        return nFormFields;
    }

    public static List<String> configErrorList(List<String> errorList, String title) {
        if (title == null) {
            title = "";
        }
        // The title is appended as a suffix: "required" with title "Name" gives "requiredName". A
        // null or empty list is returned as is; otherwise a new list is built and the input is
        // left unchanged.
        if (!ListUtils.isEmpty(errorList)) {
            List<String> mErrorList = new ArrayList<>();
            for (int i = 0; i < errorList.size(); i++) {
                mErrorList.add(errorList.get(i) + title);
            }
            errorList = mErrorList;
        }
        return errorList;
    }

    /**
     * 格式化地址信息
     */
    public static String addressString(FormAddressFieldModel addressFieldModel) {
        // The passed model is modified: each null part is set to "" and stays so afterwards. Parts
        // are concatenated with no separator, so province "A", a null city and district "C" give
        // "AC".
        if (addressFieldModel.province == null) {
            addressFieldModel.province = "";
        }
        if (addressFieldModel.city == null) {
            addressFieldModel.city = "";
        }
        if (addressFieldModel.district == null) {
            addressFieldModel.district = "";
        }
        if (addressFieldModel.street_name == null) {
            addressFieldModel.street_name = "";
        }
        if (addressFieldModel.street_number == null) {
            addressFieldModel.street_number = "";
        }
        return addressFieldModel.province + addressFieldModel.city + addressFieldModel.district + addressFieldModel.street_name + addressFieldModel.street_number;
    }
}

/*
 * Builds the rows of a user-profile form. Each wrap method appends a FormFieldModel describing one
 * row to the caller's list and puts that row's display value into the caller's formData map under
 * the same field name, so the list and the map stay keyed together. Raw user fields are first
 * turned into display strings: millisecond strings into dates through CommonUtils, the birthday
 * into a zodiac sign, and stored codes into labels from lookup arrays. Missing values mostly
 * become empty strings.
 */
package com.xm258.user.utils;

import android.text.TextUtils;

import com.xm258.form.model.FormFieldModel;
import com.xm258.im2.utils.BloodTypeEnum;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class UserFormTransformUtils {
    public final static String SECTION_PHONE_TEXT = "手机";
    public final static String SECTION_EMAIL_TEXT = "邮箱";
    public final static String SECTION_EDUCATION_TEXT = "学历";

    /**
     * Adds a "mobile" row keyed "tel" with a placeholder and a max count of 99. The stored value
     * is the user's tel exactly as returned, which may be null.
     */
    public static void wrapPhoneInfo(List<FormFieldModel> items, DBUserInfo user, HashMap<String, Object> formData){
        FormFieldModel model = new FormFieldModel();
        model.mFieldName = "tel";
        model.mFieldType = "mobile";
        model.mPlaceholder = "添加手机号";
        model.mTitle = SECTION_PHONE_TEXT;
        model.mMaxCount = 99;
        items.add(model);
        formData.put(model.mFieldName,  user.getTel());
    }

    public static void wrapEmailInfo(List<FormFieldModel> items, DBUserInfo user, HashMap<String, Object> formData) {
        FormFieldModel model = new FormFieldModel();
        model.mFieldName = EMAIL_INFO;
        model.mFieldType = "email";
        model.mTitle = SECTION_EMAIL_TEXT;
        model.mMaxCount = 99;
        model.mPlaceholder = "添加邮箱";
        items.add(model);
        formData.put(model.mFieldName, user.getEmail_info());
    }

    /**
     * A compile-time constant string, so using it in wrapEmailInfo above its declaration is fine.
     */
    private final static String EMAIL_INFO = "email_info";

    /**
     * Appends four text rows in a fixed order: birthday, zodiac, blood type and leader. The
     * birthday is a string of epoch milliseconds. Null or "0" means unset and gives empty text for
     * both the date and the sign. Any other non-numeric string makes Long.parseLong throw
     * NumberFormatException.
     */
    public static void wrapUserNormalUserValues(List<FormFieldModel> items, DBUserInfo user, String immediateLeader, HashMap<String, Object> formData) {
        String birthFormate = "";
        if (user.getBirthday() == null) {
            birthFormate = "";
        }else{
            if (user.getBirthday().equals("0")) {
                birthFormate = "";
            }else{
                birthFormate = CommonUtils.formatDateDotsOrEmpty(Long.parseLong(user.getBirthday()));
            }
        }
        String birthAstro = "";
        if (user.getBirthday() == null || user.getBirthday().equals("0")) {
            birthAstro = "";
        }else{
            // Month and day come from SimpleDateFormat in the default time zone, so the sign
            // follows the device's local date of that instant. They are parsed to 1-based ints for
            // getAstro.
            int month = Integer.parseInt(new SimpleDateFormat("MM").format(Long.parseLong(user.getBirthday())));
            int day = Integer.parseInt(new SimpleDateFormat("dd").format(Long.parseLong(user.getBirthday())));
            birthAstro = getAstro(month, day);
        }
        String bloodType = "";
        if (user.getBlood_type() == null) {
            bloodType = "";
        }else{
            bloodType = BloodTypeEnum.statusOf(user.getBlood_type()).statusName();
        }
        wrapNormalValues(items, "出生日期", "birthday",birthFormate, formData);
        wrapNormalValues(items, "星座", "zodiac",birthAstro, formData);
        wrapNormalValues(items, "血型", "blood_type",bloodType, formData);
        wrapNormalValues(items, "直接上级","leader" ,immediateLeader, formData);
    }

    public static void wrapUserPrivateValues(List<FormFieldModel> items, DBUserInfo user, HashMap<String, Object> formData){
        String edu = "";
        if (user.getEducation() == null) {
            // A null education shows the first EDUCATION_DATAS entry. Otherwise the stored string
            // is parsed as an index into that array, so it must be numeric and within the array's
            // bounds.
            edu = UserInfoActivity.EDUCATION_DATAS[0];
        }else{
            edu = UserInfoActivity.EDUCATION_DATAS[Integer.parseInt(user.getEducation())];
        }
        String entry_date = "";
        if (TextUtils.isEmpty(user.getHire_date())) {
            entry_date = "";
        }else{
            entry_date = CommonUtils.formatDateDotsOrEmpty(Long.parseLong(user.getHire_date()));
        }
        String isMarry = "";
        if (user.getIs_marry() == null) {
            isMarry = "";
        }else{
            // is_marry is 1-based: a value of 1 picks MARRY_DATAS[0]. Zero or a negative value
            // counts as unset and shows empty text.
            if (user.getIs_marry() > 0) {
                isMarry = UserInfoActivity.MARRY_DATAS[user.getIs_marry() - 1];
            }else{
                isMarry = "";
            }
        }
        String childrenNumber = "";
        if (user.getChildren_num() == null) {
            childrenNumber = "";
        }else{
            childrenNumber = String.valueOf(user.getChildren_num());
        }
        String workTime = "";
        if (TextUtils.isEmpty(user.getWork_date())) {
            workTime = "";
        }else{
            workTime = CommonUtils.formatDateDotsOrEmpty(Long.parseLong(user.getWork_date()));
        }
        String emergent_name = "";
        if (TextUtils.isEmpty(user.getEmergency_contact_person())) {
            emergent_name = "";
        }else{
            emergent_name = user.getEmergency_contact_person();
        }
        String emergent_tel = "";
        if (TextUtils.isEmpty(user.getEmergency_contact_mobile())) {
            emergent_tel = "";
        }else{
            emergent_tel = user.getEmergency_contact_mobile();
        }
        wrapNormalValues(items, "学历", "education",edu, formData);
        wrapNormalValues(items, "入职时间", "hire_date",entry_date, formData);
        wrapNormalValues(items, "婚姻状况", "is_marry",isMarry, formData);
        wrapNormalValues(items, "子女情况", "children_num",childrenNumber, formData);
        wrapNormalValues(items, "参加工作时间", "work_date",workTime, formData);
        wrapNormalValues(items, "紧急联系人姓名", "emergency_contact_person",emergent_name, formData);
        wrapNormalValues(items, "紧急联系人电话", "emergency_contact_mobile",emergent_tel, formData);
    }




    /**
     * Adds a plain "text" row with no placeholder or max count. If fildName repeats, the list gets
     * a second row while the map entry is overwritten with the later value.
     */
    public static void wrapNormalValues(List<FormFieldModel> items, String title,String fildName, String string, HashMap<String, Object> formData) {
        FormFieldModel model = new FormFieldModel();
        model.mFieldName = fildName;
        model.mFieldType = "text";
        model.mTitle = title;

        items.add(model);
        formData.put(model.mFieldName,  string);
    }

    /**
     * month must be 1 to 12, or an index goes out of bounds. Each edge day is the first day of
     * that month that belongs to the next sign.
     */
    public static String getAstro(int month, int day) {
        String[] constellationArr = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
                "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] constellationEdgeDay = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        // Example for 25 March: the edge is constellationEdgeDay[2] = 21, and 25 is not below it,
        // so the result is constellationArr[3], 白羊座. For 10 March the result is 双鱼座. For 25
        // December the result is constellationArr[12], which is why Capricorn appears at both ends
        // of the 13-entry array.
        return day < constellationEdgeDay[month - 1] ? constellationArr[month - 1] : constellationArr[month];
    }

}

/*
 * Chooses which input control a filter sub-menu shows for a field key. toInputType checks the key
 * against the key arrays in a fixed order and returns the matching SubMenuFilterInputType, falling
 * back to plain text entry. getInputTypeForKey first translates the key through getStatusMappedKey
 * and returns null when there is no translation. The remaining static predicates compare a key
 * with fixed names and return false for null, because the comparison is called on the constant.
 */
package com.xm258.view.dropdownmenu.submenu.utils;

import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils.SubMenuFilterInputType;

import java.util.HashMap;
import java.util.Map;

/**
 * 判断输入需求输入方式
 */
public class FilterInputTypeUtils {

    //审批状态key
    public static String approveStatusKey = "approve_status";
    //商机状态key
    public static String bcProcessStatusKey = "bc_process_status";

    /** (单)选择类型 */
    private static String[] checkInputKeys = new String[] {
            "", "", "",
            "", "", "",
            //审批状态 & 商机中审批状态
            approveStatusKey, bcProcessStatusKey,
            ""};
    /** 日期输入控件类型 */
    private static String[] dateInputKeys = new String[] {
            "", "",
            ""};
    /** 省份输入控件类型 */
    private static String[] provinceInputKeys = new String[] {""};
    /** 城市输入控件类型 */
    private static String[] cityInputKeys = new String[] {""};

    /** 区间日期输入控件类型 */
    private static String[] intervalDateInputKeys = new String[] {""};

    /** 区间文本输入控件类型 */
    private static String[] intervalTextInputKeys = new String[] {"", ""};

    /** 人选择控件类型 */
    private static String[] userCheckInputKeys = new String[] {""};

    /**
     * 判断类型key值是否在当前列表中
     *
     * @param arr 列表
     * @param targetValue key值
     * @return true 表示在，false表示不在
     */
    private static boolean arrayContains(String[] arr, String targetValue) {
        // Each element is a non-null literal, so s.equals(targetValue) returns false for a null
        // target instead of throwing. The loop stops at the first match.
        boolean isIn = false;
        for(String s: arr){
            if(s.equals(targetValue)) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }

    /**
     * 返回状态key对应的映射key，无映射时返回null
     */
    public static String getStatusMappedKey(String key) {
        // These are the same pairs as FilterConditionUtils.getApproveKeyMap: "approve_status" maps
        // to itself and "status" maps to "bc_process_status". Any other key, including null, gives
        // null.
        Map<String, String> map = new HashMap<String, String>() {{
            put("approve_status", approveStatusKey);
            put("status", bcProcessStatusKey);
        }};
        String value = map.get(key);
        return value;
    }

    /**
     * The first array that holds the key wins, so the check order matters if a key ever sits in
     * two arrays. For example "bc_process_status" is in checkInputKeys and yields
     * FILTER_INPUT_TYPE_CHECK.
     */
    public static SubMenuFilterInputType toInputType(String key) {
        if (arrayContains(checkInputKeys, key)) {
            return SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK;
        }
        if (arrayContains(dateInputKeys, key)) {
            return SubMenuFilterInputType.FILTER_INPUT_TYPE_DATE;
        }
        if (arrayContains(provinceInputKeys, key)) {
            return SubMenuFilterInputType.FILTER_INPUT_TYPE_PROVINCE;
        }
        if (arrayContains(intervalDateInputKeys, key)) {
            return SubMenuFilterInputType.FILTER_INPUT_TYPE_INTERVAL_DATE;
        }
        if (arrayContains(intervalTextInputKeys, key)) {
            return SubMenuFilterInputType.FILTER_INPUT_TYPE_INTERVAL_TEXT;
        }
        if (arrayContains(cityInputKeys, key)) {
            return SubMenuFilterInputType.FILTER_INPUT_TYPE_CITY;
        }
        if (arrayContains(userCheckInputKeys, key)) {
            return SubMenuFilterInputType.FILTER_INPUT_TYPE_USER_CHECK;
        }
        return SubMenuFilterInputType.FILTER_INPUT_TYPE_EDIT_TEXT;
    }



    /**
     * 根据映射后的key返回输入类型
     *
     * @param key 需求值
     * @return 对应的SubMenuFilterInputType，key无映射时返回null
     */
    public static SubMenuFilterInputType getInputTypeForKey(String key) {
        // Unlike toInputType, an unmapped key gives null rather than the text fallback, so callers
        // must handle null. "status" becomes "bc_process_status" and then FILTER_INPUT_TYPE_CHECK.
        String statusMappedKey = getStatusMappedKey(key);
        if (statusMappedKey != null) {
            return toInputType(statusMappedKey);
        } else {
            return null;
        }

    }

    /**
     *
     * 员工星标
     */
    public static boolean isStaringKey(String key){
        return "staring".equals(key);
    }


    /**
     *
     * 员工所属部门
     */
    public static boolean isDepartmentKey(String key){
        return "department".equals(key) || "select_department".equals(key);
    }

    public static boolean isApproveStatusKey(String key) {
        return approveStatusKey.equals(key);
    }
    public static boolean isBcProcessStatusKey(String key) {
        return bcProcessStatusKey.equals(key);
    }

    /**
     *
     * 默认key
     */
    public static boolean isEmptyKey(String key) {
        return "".equals(key);
    }
}

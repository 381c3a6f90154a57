/*
 * Decides which kind of filter condition a form field gets. getFilterTypeOfField takes the field's
 * stored type, or a status key substitute from getApproveKeyMap, and hands it to getFilterType.
 * That method first rewrites the type through getCustomerTypeMap, then tests it against the fixed
 * type lists in order and defaults to an equality filter. One shared instance is reached through
 * getInstance, while the three map getters are static and build a fresh map on every call.
 */
package com.xm258.view.dropdownmenu.submenu.utils;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.crm2.sale.manager.dataManager.FilterDataManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterConditionUtils {

    /**
     * Field types in this list are matched by partial text, as getFilterType shows.
     */
    private String[] slurFieldTypes = new String[] {
        "textarea", "text", "mobile",
        "attachments", "location", "map",
        "email" ,"select", "serialnumber"};
            
    private String[] employeeKeys = new String[] {"employee"};
    private String[] inUserKeys = new String[] {"employee"};
    private String[] intervalFieldTypes = new String[] {"futureDate", "pastDate", "money", "number", "datetime"};
    private String[] intervalDateFieldTypes = new String[] {"daterange"};

    public enum FilterType {
        FILTER_TYPE_EQUAL,
        FILTER_TYPE_SLUR, 
        FILTER_TYPE_SLUR_USER, 
        FILTER_TYPE_IN_USER,
        FILTER_TYPE_INTERVAL,
        FILTER_TYPE_INTERVAL_DATE
    }
    private List getSlurFieldTypeList() {
        return Arrays.asList(slurFieldTypes);
    }
    private List getInUserKeyList() {
        return Arrays.asList(inUserKeys);
    }
    private List getIntervalFieldTypeList() {
        return Arrays.asList(intervalFieldTypes);
    }
    private List getIntervalDateFieldTypeList() {
        return Arrays.asList(intervalDateFieldTypes);
    }

    /**
     * A key present in getApproveKeyMap wins over the stored field type. For "status" the type
     * becomes "bc_process_status", which is in no list and so yields FILTER_TYPE_EQUAL. The
     * fetched form field is only read when the key has no such mapping.
     */
    public FilterType getFilterTypeOfField(String key, Long formId){
        DBFormField formField = FilterDataManager.getInstance().fetchFormField(formId, key);
        String approveType = getApproveKeyMap().get(key);
        return getFilterType(approveType == null ? formField.getField_type() : approveType);
    }

    /**
     * The first list that contains the type decides. For example "customer" is rewritten to "text"
     * and yields FILTER_TYPE_SLUR, "employee" yields FILTER_TYPE_IN_USER, and "daterange" yields
     * FILTER_TYPE_INTERVAL_DATE.
     */
    public FilterType getFilterType(String fieldType) {
        String type =  getCustomerTypeMap().get(fieldType);
        if (type == null) {
            type = fieldType;
        }

        if (getSlurFieldTypeList().contains(type)) {
            return FilterType.FILTER_TYPE_SLUR;
        }
        if (getInUserKeyList().contains(type)) {
            return FilterType.FILTER_TYPE_IN_USER;
        }
        if (getIntervalFieldTypeList().contains(type)) {
            return FilterType.FILTER_TYPE_INTERVAL;
        }
        if (getIntervalDateFieldTypeList().contains(type)) {
            return FilterType.FILTER_TYPE_INTERVAL_DATE;
        }
        return FilterType.FILTER_TYPE_EQUAL;
    }

    static FilterConditionUtils instance;
    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static FilterConditionUtils getInstance() {
        if (instance == null) {
            instance = new FilterConditionUtils();
        }
        return instance;
    }

    //关联栏位中存在name key和id key不一致的现象， 加以修正
    public static Map<String, String> getRelatedNameMap() {
        return new HashMap<String, String>() {{
             put( "customer_id", "customer_name" );
        }};
    }
    public static Map<String, String> getCustomerTypeMap() {
        return new HashMap<String, String>() {{
              put( "customer", "text");
        }};
    }

    //状态key映射
    public static Map<String, String> getApproveKeyMap() {
        return new HashMap<String, String>() {{
            put("approve_status", FilterInputTypeUtils.approveStatusKey);
            put("status", FilterInputTypeUtils.bcProcessStatusKey);
        }};
    }
}

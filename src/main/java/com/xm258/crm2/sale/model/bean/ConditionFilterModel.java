/*
 * Turns a map of filter values into a list of condition records, each with a field name, a value
 * and an integer type code. Two overloads look up a filter type for each field: one from a
 * parallel list of type names, the other from the field key and a board id. Both pass each field
 * to the three-argument overload, which does the conversion. That overload renames fields through
 * a related-name map and then emits zero, one or two conditions depending on the filter type.
 * Output order follows the order of the input list or of the map's key set.
 */
package com.xm258.crm2.sale.model.bean;

import android.text.TextUtils;

import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.xm258.view.dropdownmenu.submenu.utils.FilterConditionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConditionFilterModel {
    public String field_name;
    public Object value;
    /**
     * A boxed Integer, so it stays null after the no-argument constructor, while the
     * three-argument constructor always sets it.
     */
    public Integer type;
    public ConditionFilterModel(){}
    public ConditionFilterModel(String field_name, Object valueObj, int filterType) {
        this.field_name = field_name;
        this.value = valueObj;
        this.type = filterType;
    }

    /**
     * Walks fieldNames by index and reads fieldTypes at the same index, so fieldTypes must be at
     * least as long as fieldNames, or get throws IndexOutOfBoundsException. A field with no value
     * in models adds nothing.
     */
    public static List<ConditionFilterModel> createConditionModels(Map<String, Object> models, List<String> fieldNames, List<String> fieldTypes) {
        List<ConditionFilterModel> conditionList = new ArrayList<>();
        for (int i = 0; i < fieldNames.size(); i++) {
            String fieldType = fieldTypes.get(i);
            FilterConditionUtils.FilterType filterType = FilterConditionUtils.getInstance().getFilterType(fieldType);
            String fieldName = fieldNames.get(i);
            List<ConditionFilterModel> conditions = ConditionFilterModel.createConditionModels(models, fieldName, filterType);
            conditionList.addAll(conditions);
        }
        return conditionList;
    }

    /**
     * Converts every key of models, looking up each key's filter type by field name and boardId.
     * The order of the result follows the key set's iteration order, which for a HashMap is not
     * insertion order.
     */
    public static List<ConditionFilterModel> createConditionModels(Map<String, Object> models, Long boardId) {
        List<ConditionFilterModel> conditionList = new ArrayList<>();
        Set<String> keys = models.keySet();
        for (String key : keys) {
            FilterConditionUtils.FilterType filterType = FilterConditionUtils.getInstance().getFilterTypeOfField(key, boardId);
            List<ConditionFilterModel> conditions = ConditionFilterModel.createConditionModels(models, key, filterType);
            conditionList.addAll(conditions);
        }
        return conditionList;
    }

    /**
     * Returns an empty list when models has no non-null value under field_name; this check happens
     * before any renaming. The value's runtime type must match the filter type: an Object array of
     * length at least two for intervals, a Long for date intervals, a String for fuzzy user
     * search, and a List for user sets. Otherwise the cast throws ClassCastException.
     */
    public static List<ConditionFilterModel> createConditionModels(Map<String, Object> models, String field_name, FilterConditionUtils.FilterType filterType) {
        List<ConditionFilterModel> conditions = new ArrayList<>();
        Map<String, String> relateNames = FilterConditionUtils.getRelatedNameMap();
        Object value = models.get(field_name);
        if (value == null) return conditions;

        // The emitted condition takes the mapped name when the related-name map has an entry,
        // while the value was already read from models under the original key.
        String relateName = relateNames.get(field_name);
        if (relateName != null) {
            field_name = relateName;
        }
        // Interval: the start and end come from array positions 0 and 1. Each becomes its own
        // condition only when non-null, with the start as type 7 and the end as type 9, so an
        // array of {null, 50} yields just one type-9 condition.
        if (filterType == FilterConditionUtils.FilterType.FILTER_TYPE_INTERVAL) {
            Object[] indexies = (Object[])value;
            Object startObj = indexies[0];
            Object endObj = indexies[1];
            if (startObj != null) {
                ConditionFilterModel condition = new ConditionFilterModel();
                condition.field_name = field_name;
                condition.value = startObj;
                condition.type = 7;
                conditions.add(condition);
            }
            if (endObj != null) {
                ConditionFilterModel condition = new ConditionFilterModel();
                condition.field_name = field_name;
                condition.value = endObj;
                condition.type = 9;
                conditions.add(condition);
            }
        } else if (filterType == FilterConditionUtils.FilterType.FILTER_TYPE_INTERVAL_DATE) {
            // Date interval: one Long yields two conditions, or none when it is 0. The same value
            // goes out as type 9 under the field name and as type 7 under the name with _end_date
            // appended; for example, insert_time with 1000 gives (insert_time, 1000, 9) and
            // (insert_time_end_date, 1000, 7).
            Long valueObj = (Long)value;
            if (valueObj != null && valueObj != 0) {
                ConditionFilterModel condition = new ConditionFilterModel();
                condition.field_name = field_name;
                condition.value = value;
                condition.type = 9;
                conditions.add(condition);

                ConditionFilterModel condition2 = new ConditionFilterModel();
                condition2.field_name = field_name+"_end_date";
                condition2.value = value;
                condition2.type = 7;
                conditions.add(condition2);
            }
        } else if (filterType == FilterConditionUtils.FilterType.FILTER_TYPE_SLUR_USER) {
            // Fuzzy user search: the text goes to the user search with 0 as the count, and the ids
            // of the matching users are joined with commas, so users 12 and 34 give "12,34". With
            // no matches the value is an empty string, and a type-23 condition is still added.
            String valueObj = (String)value;
            String valuesttr = "";
            List<DBUserInfo> users = UserDataManager.getInstance().searchKeyWithCount(valueObj, 0);
            for (DBUserInfo user : users) {
                // The first id starts the string and each later id is appended after a comma, so
                // the string never has a leading comma.
                valuesttr = TextUtils.isEmpty(valuesttr) ? user.getId().toString() : valuesttr + "," + user.getId().toString();
            }
            conditions.add(new ConditionFilterModel(field_name, valuesttr, 23));
        } else if (filterType == FilterConditionUtils.FilterType.FILTER_TYPE_IN_USER){
            // User set: the raw List is taken as Long ids and joined into one string by
            // CommonUtils.joinWithComma, giving a single type-23 condition.
            List<Long> valueObjs = (List)value;
            String str_id = CommonUtils.joinWithComma(valueObjs);
            conditions.add(new ConditionFilterModel(field_name, str_id, 23));
        } else {
            // Every other filter type, including null, yields one condition that carries the value
            // unchanged: type 3 for FILTER_TYPE_SLUR and type 1 for all the rest.
            int type = filterType == FilterConditionUtils.FilterType.FILTER_TYPE_SLUR ? 3 : 1;
            conditions.add(new ConditionFilterModel(field_name, value, type));
        }
        return conditions;
    }


    /**
     * Wraps one already-built condition in a new mutable list. The model is added as it is, so
     * null gives a list holding one null.
     */
    public static List<ConditionFilterModel> createConditionModels(ConditionFilterModel model) {
        List<ConditionFilterModel> conditions = new ArrayList<>();
        conditions.add(model);
        return conditions;
    }
}

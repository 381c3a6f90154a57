/*
 * Filters product lists against conditions that each hold a field name, a numeric comparison type
 * and a value; a product is kept only when every condition matches. Field values are read by
 * reflection. DBProduct fields are looked up by name, with the product's custom_fields map as
 * fallback. DRP bean fields are looked up by a product_-prefixed name, with the stored DBProduct
 * as fallback. compareValue applies the comparison type to the string forms of both sides, using
 * TimeUtils2 ranges for the date types. getFilterModels turns a saved common filter's conditions
 * into these models.
 */
package com.xm258.product.util;

import android.text.TextUtils;

import com.xm258.crm2.sale.manager.dataManager.FilterDataManager;
import com.xm258.crm2.sale.model.bean.CommonFilterConditions;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.drp.model.bean.DRPProductBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.db.bean.DBProduct;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductFilterUtils {


    /**
     * A null source yields an empty list, and an empty condition list keeps every product.
     * Conditions are combined with AND, and checking stops at the first one that fails.
     */
    public static List<DBProduct> filterProducts(List<DBProduct> sourceProducts, List<ConditionFilterModel>
            filterModelList) {
        List<DBProduct> products = new ArrayList<DBProduct>();
        if (null != sourceProducts) {
            for (DBProduct task : sourceProducts) {
                boolean success = true;
                for (ConditionFilterModel model : filterModelList) {
                    success = matchesProduct(task, model);
                    if (!success) {
                        break;
                    }
                }
                if (success) {
                    products.add(task);
                }
            }
        }
        return products;
    }


    /**
     * The products of sourceProducts whose product id is also in baseProducts, in source order.
     */
    public static List<DRPProductBean> filterDrpProductsByBase(List<DRPProductBean> sourceProducts,
                                                               List<DRPProductBean> baseProducts) {
        List<DRPProductBean> products = new ArrayList<DRPProductBean>();
        for (DRPProductBean product : sourceProducts) {
            for (DRPProductBean base : baseProducts) {
                if (base.getProduct_id() == product.getProduct_id()) {
                    products.add(product);
                    // Stops at the first matching base entry, so each source product is added at
                    // most once.
                    break;
                }
            }
        }
        return products;
    }

    /**
     * Same AND-of-conditions rule as filterProducts, applied to DRP beans; the source list is
     * iterated directly, so it must be non-null.
     */
    public static List<DRPProductBean> filterDrpProducts(List<DRPProductBean> sourceProducts, List<ConditionFilterModel>
            filterModelList) {
        List<DRPProductBean> products = new ArrayList<DRPProductBean>();
        for (DRPProductBean task : sourceProducts) {
            boolean success = true;
            for (ConditionFilterModel model : filterModelList) {
                success = matchesDrpProduct(task, model);
                if (!success) {
                    break;
                }
            }
            if (success) {
                products.add(task);
            }
        }
        return products;
    }


    /**
     * A condition with a null value always matches. Otherwise the DBProduct field named field_name
     * is read by reflection, and a missing field falls back to custom_fields under the same name.
     * A null field value, a missing custom value or an access failure counts as no match.
     */
    private static boolean matchesProduct(DBProduct product, ConditionFilterModel model) {
        boolean match = false;
        if (model.value != null) {
            try {
                Field field = DBProduct.class.getDeclaredField(model.field_name);
                field.setAccessible(true);
                Object obj = field.get(product);
                if (obj != null) {
                    match = compareValue(obj, model.value, model.type);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                //自定义字段
                Object customValue = product.getCustom_fields().get(model.field_name);
                if (customValue != null) {
                    match = compareValue(customValue, model.value, model.type);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        } else {
            match = true;
        }
        return match;
    }

    private static boolean matchesDrpProduct(DRPProductBean product, ConditionFilterModel model) {
        boolean match = false;
        if (model.value != null) {
            try {
                // DRP bean fields carry a product_ prefix, so a condition on "name" reads
                // product_name. Without such a field, the stored DBProduct for this product id is
                // matched instead, and if none is stored the condition fails.
                Field field = DRPProductBean.class.getDeclaredField("product_" + model.field_name);
                field.setAccessible(true);
                Object obj = field.get(product);
                if (obj != null) {
                    match = compareValue(obj, model.value, model.type);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();

                // 产品内的字段
                DBProduct dbProduct = ProductDataManager.getInstance().getProduct(product.getProduct_id());
                if (dbProduct != null) {
                    match = matchesProduct(dbProduct, model);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        } else {
            match = true;
        }
        return match;
    }


    //1 等于  2 不等于   3 包含   4 不包含 5 开始于   6 大于  7 大于等于 8 小于 9 小于等于 22 有值
    private static boolean compareValue(Object obj, Object value, int type) {
        // Both sides are compared through their string forms, and type codes not handled below
        // match nothing.
        boolean match = false;
        String objStr = obj + "";
        String valueStr = value + "";
        if (type == 1) { // 等于

            // Numeric field values are compared as Doubles, so an Integer 5 equals a condition
            // value of "5.0"; other values need identical strings.
            if (obj instanceof Double || obj instanceof Long || obj instanceof Integer) {
                Double index = Double.valueOf(objStr);
                Double index2 = Double.valueOf(valueStr);
                if (index.equals(index2)) {
                    match = true;
                }
            } else {
                if (objStr.equals(valueStr)) {
                    match = true;
                }
            }
        } else if (type == 2) { // 不等于
            // Inequality compares strings only, so here an Integer 5 and "5.0" count as different.
            if (!objStr.equals(valueStr)) {
                match = true;
            }
        } else if (type == 3) { // 包含
            if (objStr.contains(valueStr)) {
                match = true;
            }
        } else if (type == 4) { // 不包含
            if (!objStr.contains(valueStr)) {
                match = true;
            }
        } else if (type == 5) { // 开始于
            if (objStr.startsWith(valueStr)) {
                match = true;
            }
        } else if (type > 5 && type < 10) { // 数值比较
            // Empty strings never match. Otherwise both sides are parsed as doubles: field 12.5
            // with type 6 and value "10" matches because 12.5 > 10. A non-numeric string makes
            // Double.valueOf throw NumberFormatException to the caller.
            if (!objStr.isEmpty() && !valueStr.isEmpty()) {
                double index = Double.valueOf(objStr);
                double index2 = Double.valueOf(valueStr);
                if (type == 6) { // 大于

                    if (index > index2) {
                        match = true;
                    }
                } else if (type == 7) { // 大于等于

                    if (index >= index2) {
                        match = true;
                    }
                } else if (type == 8) { // 小于

                    if (index < index2) {
                        match = true;
                    }
                } else if (type == 9) { // 小于等于

                    if (index <= index2) {
                        match = true;
                    }
                }
            }
        } else if (type == 10) {
            Long time = Long.valueOf(objStr);
            Long startTime = TimeUtils2.getTodayStart();
            Long endTime = TimeUtils2.getTodayEnd();
            if (time > startTime && time < endTime) {
                match = true;
            }
        } else if (type == 11) {
            Map todayMap = TimeUtils2.getWeekTimeRange();
            Long time = Long.valueOf(objStr);
            Long startTime = (Long) todayMap.get("START_TIME");
            Long endTime = (Long) todayMap.get("END_TIME");
            if (time > startTime && time < endTime) {
                match = true;
            }
        } else if (type == 12) {
            Map todayMap = TimeUtils2.getThisMonthRange();
            Long time = Long.valueOf(objStr);
            Long startTime = (Long) todayMap.get("START_TIME");
            Long endTime = (Long) todayMap.get("END_TIME");
            if (time > startTime && time < endTime) {
                match = true;
            }
        } else if (type == 13) {
            Map todayMap = TimeUtils2.getYearTimeRange();
            Long time = Long.valueOf(objStr);
            Long startTime = (Long) todayMap.get("START_TIME");
            Long endTime = (Long) todayMap.get("END_TIME");
            if (time > startTime && time < endTime) {
                match = true;
            }
        } else if (type == 14) {

            Long time = Long.valueOf(objStr);
            int startTime = TimeUtils2.toSeconds(System.currentTimeMillis());
            if (time > startTime && time < (startTime + 1471228928L)) {
                match = true;
            }
        } else if (type == 15) {

            Long time = Long.valueOf(objStr);
            int endTime = TimeUtils2.toSeconds(System.currentTimeMillis());
            if (time > (endTime - 1471228928) && time < endTime) {
                match = true;
            }
        } else if (type == 16) {

            Long time = Long.valueOf(objStr);
            Long last = Long.valueOf(valueStr);
            Long endTime = System.currentTimeMillis();
            Long startTime = TimeUtils2.getTodayStart() - last * 24l * 60l * 60l * 1000l;

            if (time > startTime && time < endTime) {
                match = true;
            }
        } else if (type == 17) {

            Long time = Long.valueOf(objStr);
            Long last = Long.valueOf(valueStr);

            Long endTime = TimeUtils2.getTodayStart() - last * 24l * 60l * 60l * 1000l;

            if (time < endTime) {
                match = true;
            }
        } else if (type == 18) {

            Long time = Long.valueOf(objStr);
            Long last = Long.valueOf(valueStr);
            Long endTime = System.currentTimeMillis();
            Long startTime = TimeUtils2.getTodayEnd() + last * 24l * 60l * 60l * 1000l;
            if (time > endTime && time < startTime) {
                match = true;
            }
        } else if (type == 19) {

            Long time = Long.valueOf(objStr);
            Long last = Long.valueOf(valueStr);
            Long endTime = TimeUtils2.getTodayEnd() + last * 24l * 60l * 60l * 1000l;
            if (time < endTime) {
                match = true;
            }
        } else if (type == 20) {

            Long time = Long.valueOf(objStr);
            Long last = Long.valueOf(valueStr);
            Long endTime = TimeUtils2.getTodayEnd() + last * 24l * 60l * 60l * 1000l;
            if (time > endTime) {
                match = true;
            }
        } else if (type == 21) {

            Long time = Long.valueOf(objStr);
            Long last = Long.valueOf(valueStr);
            Long startTime = System.currentTimeMillis();
            Long endTime = TimeUtils2.getTodayEnd() + last * 24l * 60l * 60l * 1000l;
            if (time > startTime && time < endTime) {
                match = true;
            }
        } else if (type == 22) {// 有值

            if (!TextUtils.isEmpty(objStr)) {
                match = true;
            }
        } else if (type == 23) {

            if (objStr.contains(valueStr)) {
                match = true;
            }
        }
        return match;
    }


    /**
     * Looks up the saved filter with findCommonFilter(4L, taskFilterId) and copies each
     * condition's value, type and field name into a new model, keeping their order; the lookup
     * result is used directly, so the filter must exist.
     */
    public static List<ConditionFilterModel> getFilterModels(Long taskFilterId) {
        List<ConditionFilterModel> filterModels = new ArrayList<>();

        List<CommonFilterConditions> filterConditions = FilterDataManager.getInstance().
                findCommonFilter(4L, taskFilterId).getConditions();
        for (CommonFilterConditions commonFilterConditions : filterConditions) {
            ConditionFilterModel filterModel = new ConditionFilterModel();
            filterModel.value = commonFilterConditions.getValue();
            filterModel.type = commonFilterConditions.getType();
            filterModel.field_name = commonFilterConditions.getField_name();
            filterModels.add(filterModel);
        }
        return filterModels;

    }


}

/*
 * Reflection helpers move field values between objects and String-keyed maps. createFromMap builds
 * an instance and fills its fields from map entries, parsing JSON strings into non-string fields.
 * toMap reads non-null field values out. copyMatchingFields copies same-named fields between two
 * objects. groupByInitial buckets SoreModelMethod objects under the first letter of their
 * spelling, using "#" for anything outside A–Z.
 */
package com.xm258.utils;

import android.text.TextUtils;

import com.xm258.core.utils.JSONUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelUtils {


    /**
     * groupByInitial requires this of every element. It skips items reporting invalid and items
     * with an empty spelling.
     */
    public interface SoreModelMethod{
        Boolean modelIsInvalid();//数据是否可用
        String modelSpell();//完整的拼音
    }
    /**
     * 通过map数值创建对象
     * param classType 类类型
     * param isPublic 是否是公有属性
     * return
     */
    public static Object createFromMap(Map<String, Object> param, Class classType, boolean isPublic) {
        // newInstance needs an accessible no-arg constructor. If it fails, null is returned. If a
        // later field write fails, the exception is caught and the partly filled instance is
        // returned.
        Object classInstance = null;
        try {
            classInstance = classType.newInstance();

            Field[] fields = null;
            // getFields returns public fields, inherited ones included. getDeclaredFields returns
            // all of the class's own fields but none from superclasses.
            if (isPublic) {
                fields = classInstance.getClass().getFields();
            } else {
                fields = classInstance.getClass().getDeclaredFields();
            }
            int size = fields.length;
            for (int i = 0; i < size; i++) {
                //set accessible flag
                Field field = fields[i];
                field.setAccessible(true);
                Object object = param.get(field.getName());
                if (object != null) {
                    // A String value for a field that cannot hold a String is parsed as JSON into
                    // the field's type, for example "30" into an int field. Fields typed String,
                    // CharSequence or Object receive the raw string.
                    if (object instanceof String && !(field.getType().isInstance(new String()))) {
                        object = JSONUtils.fromJson(object.toString(), field.getType());
                    }
                    // A value whose type does not fit the field throws here, and the catch below
                    // ends the loop, leaving the remaining fields unset.
                    field.set(classInstance, object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return classInstance;
    }

    /**
     * 通过map数值创建对象
     * param classType 类类型
     * return
     */
    public static Object createFromMap(Map<String, Object> param, Class classType) {
        // Uses declared fields, so the class's private fields are filled too.
        return createFromMap(param, classType, false);
    }

    /**
     * 输出map对象
     *
     * @return
     */
    public static Map<String, Object> toMap(Object classInstance) {
        return toMap(classInstance, false);
    }

    /**
     * 输出Map对象
     *
     * param fieldPrivate 为 true 时只取公有属性
     * return
     */
    public static Map<String, Object> toMap(Object classInstance, boolean fieldPrivate) {
        Map<String, Object> object = new HashMap<String, Object>();

        Field[] fields = null;
        if (fieldPrivate) {
            fields = classInstance.getClass().getFields();
        } else {
            fields = classInstance.getClass().getDeclaredFields();
        }
        int size = fields.length;
        for (int i = 0; i < size; i++) {
            Field field = fields[i];
            try {
                field.setAccessible(true);
                // Null values are left out, so a missing key and a null field look the same.
                // Primitive values are boxed and kept even when they are zero.
                if (field.get(classInstance) != null) {
                    object.put(field.getName(), field.get(classInstance));
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is skipped, and the loop goes on with the rest.
                e.printStackTrace();
            }

        }
        return object;
    }

    /**
     *
     * @param source 原数据
     * @param target 目标数据
     */
    public static void copyMatchingFields(Object source, Object target) {

        // Only the source's own declared fields are read. Null values never overwrite, and target
        // fields that are missing or differ in type are skipped; a primitive source fills the
        // target of its boxed type (long id into Long id).
        Field[] fields = source.getClass().getDeclaredFields();
        for (Field s_f : fields) {
            try {
                s_f.setAccessible(true);
                Object value = s_f.get(source);
                if (value == null) {
                    continue;
                }
                Field t_f = target.getClass().getDeclaredField(s_f.getName());
                t_f.setAccessible(true);
                if (t_f.getType().equals(s_f.getType()) || t_f.getType().equals(value.getClass())) {

                    t_f.set(target, value);
                }
            } catch (IllegalAccessException e) {

                e.printStackTrace();
            } catch (NoSuchFieldException e) {

                e.printStackTrace();
            }
        }
    }


    /**
     * A single element that does not implement SoreModelMethod throws and aborts the whole
     * grouping. Each bucket keeps input order, while the HashMap itself has no key order.
     */
    public static Map<String,List> groupByInitial(List<? extends  Object> list){
        Map<String,List> map = new HashMap();
        for (Object obj : list) {
            if (!SoreModelMethod.class.isAssignableFrom(obj.getClass())) {
                throw new RuntimeException("必须实现 SoreModelMethod 接口");
            }
            SoreModelMethod soreModelMethod = (SoreModelMethod) obj;
            if (soreModelMethod.modelIsInvalid())continue;
            String sortStr = soreModelMethod.modelSpell();
            if (TextUtils.isEmpty(sortStr))continue;
            //筛选首字母
            String initial = sortStr.substring(0, 1).toUpperCase();
            char charOf = initial.charAt(0);
            // After upper-casing, "zhang" goes under "Z", while "1abc" or a non-Latin first
            // character goes under "#".
            if (charOf < 'A' || charOf > 'Z') {//非法数据都是 # 开头
                initial = "#";
            }
            List temp = map.get(initial);
            if (temp == null) {
                temp = new ArrayList();
                map.put(initial, temp);
            }
            temp.add(soreModelMethod);
        }
        return map;
    }
}

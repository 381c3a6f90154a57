/*
 * Shared constants for the form module: int ids of form classes, int ids of specific forms, and
 * the string codes that name field types. Two helpers return lists of type strings and field names
 * for callers that sort fields by membership. Class ids and form ids are separate number spaces
 * that overlap, for example 3 is both the OA class and the order form, so only compare a value
 * with constants of its own kind. Field type strings are matched exactly, case included.
 */
package com.xm258.form.utils;

import java.util.ArrayList;
import java.util.List;

public class FormConstant {
    /**
     * OA
     */
    public static final int FORM_CLASS_OA = 3;
    /**
     * HR
     */
    public static final int FORM_CLASS_HR = 8;
    /**
     * 工作汇报
     */
    public static final int FORM_ClASS_REPORT = 2;
    /**
     * 生产
     */
    public static final int FORM_CLASS_BIZ = 23;
    /**
     * 售后
     */
    public static final int FORM_CLASS_SERVICE = 7;
    /**
     * 名片
     */
    public static final int FORM_CLASS_CARD = 44;
    /**
     * 分销商
     */
    public static final int FORM_CLASS_DRP = 22;
    /**
     * 客户中心表单(系统表单)
     */
    public static final int FORM_CLASS_CRM = 5;
    /**
     * 考勤
     */
    public static final int FORM_CLASS_ATTENDANCE = 4;
    /**
     * 工资条
     */
    public static final int FORM_CLASS_WAGES = 9;
    /**
     * 排班
     */
    public static final int FORM_CLASS_ROSTER = 10;
    /**
     * 工作执行
     */
    public static final int FORM_CLASS_WORK_EXECUTION = 11;
    /**
     * 外勤工作
     */
    public static final int FORM_CLASS_SERVICE_WORK_EXECUTION = 21;

    /**
     * 机会管理
     */
    public static final int FORM_CLASS_SALE = 6;

    /**
     * 全部
     */
    public static final int FORM_CLASS_ALL = 0;

    //****************************** CRM		***************************************************		

    /**
     * 客户
     */
    public static final int FORM_ID_CUSTOMER = 1;
    /**
     * 联系人
     */
    public static final int FORM_ID_CONTACT = 2;
    /**
     * Order form id. It shares the value 3 with FORM_CLASS_OA, which is a class id, not a form id.
     */
    public static final int FORM_ID_ORDER = 3;
    /**
     * 产品
     */
    public static final int FORM_ID_PRODUCT = 4;
    /**
     * 订单收款
     */
    public static final int FORM_ID_ORDER_RECEIVE = 5;
    /**
     * 订单开票
     */
    public static final int FORM_ID_ORDER_INVOICE = 6;
    /**
     * 订单退款
     */
    public static final int FORM_ID_ORDER_REFUND = 7;
    /**
     * 订单退货
     */
    public static final int FORM_ID_ORDER_RETURNED = 8;
    /**
     * 跟进记录
     */
    public static final int FORM_ID_ACTIVE = 9;
    /**
     * 提醒
     */
    public static final int FORM_ID_TASK_REMIND = 10;
    /**
     * 分销商
     */
    public static final int FORM_ID_DRP_SUPPLIER = 13;

    /**
     * 岗位
     */
    public static final int FORM_ID_POSITION = 14;
    /**
     * 候选人
     */
    public static final int FORM_ID_CANDIDATE = 15;
    /**
     * 录用
     */
    public static final int FORM_ID_OFFER = 16;
    /**
     * 简历
     */
    public static final int FORM_ID_RESUME = 17;

    /**
     * 销售机会
     */
    public static final int FORM_ID_BIZ_CHANCE = 25;

    /**
     * 销售费用
     */
    public static final int FORM_ID_SALE_FEE = 26;

    //****************************** 任务中心表单		***************************************************		
    /**
     * 任务项目
     */
    public static final int FORM_ID_TASK_PROJECT = 31;

    /**
     * 任务
     */
    public static final int FORM_ID_TASK = 32;

    /**
     * 子任务
     */
    public static final int FORM_ID_SUB_TASK = 33;


    /**
     * A class id despite sitting among the form ids. Compare it with class values only.
     */
    public static final int FORM_CLASS_ID_TASK_PROJECT_TEMPLATE = 40;
    /**************************字段分类**************************************/
//    员工行
    public static final String FIELD_TYPE_ROSTER = "roster";
    //    单行文本
    public static final String FIELD_TYPE_LINE_TEXT = "text";
    //    多行文本
    public static final String FIELD_TYPE_TEXT_AREA = "textarea";
    //数字
    public static final String FIELD_TYPE_NUMBER = "number";
    //电话
    public static final String FIELD_TYPE_MOBILE = "mobile";
    //    邮箱
    public static final String FIELD_TYPE_EMAIL = "email";
    //    金额
    public static final String FIELD_TYPE_MONEY = "money";
    //   下拉列表
    public static final String FIELD_TYPE_SELECT = "select";

    /**
     * A separate type string from "select"; code that handles lists must check both.
     */
    public static final String FIELD_TYPE_DROP_LIST = "droplist";
    //    选择部门
    public static final String FIELD_TYPE_SELECT_DEPARTMENT = "select_department";
    //    选择客户
    public static final String FIELD_TYPE_SELECT_CUSTOMER = "select_customer";
    /**
     * Matched by exact string; it also appears in getUnFilterFieldTypes.
     */
    public static final String FIELD_TYPE_SELECT_ORDER = "select_order";
    //    单选
    public static final String FIELD_TYPE_RADIO = "radio";
    /**
     * Its value is camel case, unlike most type strings here, and must be matched exactly as
     * written.
     */
    public static final String FIELD_TYPE_CC = "ccFieldType";
    //    层级关系 部门
    public static final String FIELD_TYPE_DEPARTMENT = "department";
    //    层级关系 职位
    public static final String FIELD_TYPE_POSITION = "position";
    //    层级关系 职位类别
    public static final String FIELD_TYPE_POSITION_CATEGORY = "position_category";
    //    省市
    public static final String FIELD_TYPE_CITY = "city";
    /**
     * Province and city are distinct types, so each needs its own branch.
     */
    public static final String FIELD_TYPE_PROVINCE = "province";
    /**
     * "location" and "map" are two separate types; both are listed in getUnFilterFieldTypes.
     */
    public static final String FIELD_TYPE_LOCATION = "location";
    public static final String FIELD_TYPE_MAP = "map";

    /**
     * Listed in getUnFilterFieldTypes.
     */
    public static final String FIELD_TYPE_PROGRESS = "progress";

    //    日期时间
    public static final String FIELD_TYPE_DATE_TIME = "datetime";
    /**
     * Camel-case value, like the past-date type below.
     */
    public static final String FIELD_TYPE_FUTURE_DATE = "futureDate";
    /**
     * The constant name ends in DATA but the value is "pastDate".
     */
    public static final String FIELD_TYPE_PAST_DATA = "pastDate";
    //    申请日期
    public static final String FIELD_TYPE_APPLICATION_DATE = "application_date";
    /**
     * "employee", "employees" and "applicants" are three distinct codes; a check for one does not
     * match the others.
     */
    public static final String FIELD_TYPE_EMPLOYEE = "employee";
    public static final String FIELD_TYPE_APPLICANTS = "applicants";
    public static final String FIELD_TYPE_EMPLOYEES = "employees";
    /**
     * The star-rating type uses the string "staring"; FormFieldModel's half-star and hint settings
     * go with it.
     */
    public static final String FIELD_TYPE_STAR = "staring";
    public static final String FIELD_TYPE_FIX_TEXT = "fix_text";
    //    日期区间
    public static final String FIELD_TYPE_DATE_RANGE = "daterange";
    /**
     * Plural "images" and "attachments"; a singular spelling will not match.
     */
    public static final String FIELD_TYPE_IMAGE = "images";
    public static final String FIELD_TYPE_ATTACHMENT = "attachments";
    //   图片上传
    public static final String FIELD_TYPE_PHOTO = "photograph";
    /**
     * Written as one lowercase word; FormSerialNumberSettingBean holds this type's settings.
     */
    public static final String FIELD_TYPE_SERIALNUMBER = "serialnumber";
    //    票据
    public static final String FIELD_TYPE_DETAILS = "details";
    /**
     * "remind", "remind_rule" and "remind_user" are three separate types.
     */
    public static final String FIELD_TYPE_REMIND = "remind";
    public static final String FIELD_TYPE_RICH_TEXT = "rich_text";

    public static final String FIELD_TYPE_SEPARATOR = "separator";


    /**
     * Plural value "voices".
     */
    public static final String FIELD_TYPE_VOICES = "voices";
    /**
     * 相关任务
     */
    public static final String FIELD_TYPE_TASK_RELATION = "task_relation";
    public static final String FIELD_TYPE_REMIND_RULE = "remind_rule";
    /**
     * 提醒人
     */
    public static final String FIELD_TYPE_REMIND_USER = "remind_user";
    /**
     * 隐藏的字段
     */
    public static final String FIELD_TYPE_HIDDEN = "hidden_type";


    /**
     * Builds a new list on every call, so a caller may change it without affecting others. It has
     * 14 entries, and the last three are literal strings with no constant of their own.
     */
    public static List<String> getUnFilterFieldTypes(){
        List<String> unFilterTypes = new ArrayList<>();

        //分割线
        unFilterTypes.add(FIELD_TYPE_SEPARATOR);
        //进度条
        unFilterTypes.add(FIELD_TYPE_PROGRESS);
        //图片上传
        unFilterTypes.add(FIELD_TYPE_IMAGE);
        // Both image types are listed: "images" and "photograph".
        unFilterTypes.add(FIELD_TYPE_PHOTO);
        //富文本
        unFilterTypes.add(FIELD_TYPE_RICH_TEXT);
        //定位
        unFilterTypes.add(FIELD_TYPE_LOCATION);
        // Both location types go in together.
        unFilterTypes.add(FIELD_TYPE_MAP);
        //固定文本
        unFilterTypes.add(FIELD_TYPE_FIX_TEXT);
        //岗位
        unFilterTypes.add(FIELD_TYPE_POSITION);
        // The customer and order pickers are listed here, while other pickers such as departments
        // are not.
        unFilterTypes.add(FIELD_TYPE_SELECT_CUSTOMER);
        unFilterTypes.add(FIELD_TYPE_SELECT_ORDER);
        // Literal type strings with no matching constant; a rename must be made here by hand.
        unFilterTypes.add("products");
        unFilterTypes.add("contact");
        unFilterTypes.add("opportunity_order");
        return unFilterTypes;
    }



    /**
     * Returns field-name keys, not type strings, as a new three-item list on each call.
     */
    public static List<String> getFilterFieldNames(){
        List<String> ret = new ArrayList<>();
        ret.add("approve_id");
        ret.add("service_uid");
        ret.add("contact_pinyin");
        return ret;
    }
}

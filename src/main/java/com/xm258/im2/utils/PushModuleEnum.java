/*
 * Lists the notification modules, each with an integer code, a display name and an icon resource,
 * and maps codes and ordinal positions back to them. Every lookup falls back to MODULE_TYPE_ALL
 * when nothing matches.
 */
package com.xm258.im2.utils;

import com.xm258.R;

/**
 * 通知模块的类型
 */
public enum PushModuleEnum {

    /**
     * Codes are not in declaration order, so a constant's ordinal and its code differ; for
     * example, MODULE_TYPE_TASK has ordinal 2 but code 7000.
     */
    MODULE_TYPE_ALL(0, "全部", R.drawable.write_report),
    MODULE_TYPE_REPORT(6000, "汇报", R.mipmap.icon_report),
    MODULE_TYPE_TASK(7000, "任务", R.mipmap.icon_task),
    MODULE_TYPE_APPROVAL(6500, "审批", R.mipmap.icon_approval),
    MODULE_TYPE_ATTENDANCE(8000, "考勤", R.mipmap.icon_clock),
    MODULE_TYPE_ENTERPRISE_CLOUD_DISK(10000, "云盘", R.mipmap.icon_skydrive),
    MODULE_TYPE_CRM(9000, "销售", R.mipmap.icon_sale),
    MODULE_TYPE_CUSTOMER_SERVICE(9500, "客服", R.mipmap.icon_customer_service),
    MODULE_TYPE_STAFFING(28200, "人事", R.mipmap.icon_hr),
    MODULE_TYPE_CARD(15000, "智能名片", R.drawable.icon_card_ai),
    MODULE_TYPE_IM(1, "会话模块",R.drawable.platform),
    /**
     * A drawable of 0 means this module carries no icon resource.
     */
    MODULE_TYPE_COMPANY(28101, "公司组织机构",0),

    MODULE_TYPE_THIRD_BEGIN(32000, "第三方开始",0),   //第三方开始
    MODULE_TYPE_THIRD_END(33000, "第三方结束",0),    //第三方结束

    //名片留言
    MODULE_TYPE_CARD_MESSAGE(34000, "名片留言",R.drawable.icon_card_ai);


    private int code;

    private String name;

    private int drawable;

    PushModuleEnum(int code, String name,int drawable) {
        this.code = code;
        this.name = name;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes the name on the shared constant, so every later getName call anywhere in the process
     * sees the new value.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public int getDrawable() {
        return drawable;
    }

    /**
     * Searches by code: codeOf(7000) gives MODULE_TYPE_TASK, and an unknown code gives
     * MODULE_TYPE_ALL.
     */
    public static PushModuleEnum codeOf(int code) {
        for (PushModuleEnum moduleEnum : PushModuleEnum.values()) {
            if (moduleEnum.getCode() == code) {
                return moduleEnum;
            }
        }
        return MODULE_TYPE_ALL;
    }

    public static String getName(int code) {
        for (PushModuleEnum moduleEnum : PushModuleEnum.values()) {
            if (moduleEnum.getCode() == code) {
                return moduleEnum.getName();
            }
        }
        return MODULE_TYPE_ALL.getName();
    }

    /**
     * Indexes by ordinal, not by code: valuesOf(2) gives MODULE_TYPE_TASK, while valuesOf(7000) is
     * out of range and gives MODULE_TYPE_ALL.
     */
    public static PushModuleEnum valuesOf(int who) {
        if (who >= 0 && who < PushModuleEnum.values().length) {
            return PushModuleEnum.values()[who];
        }

        return MODULE_TYPE_ALL;
    }

    /**
     * Unknown codes get MODULE_TYPE_ALL's drawable rather than 0.
     */
    public static int getDrawable(int code) {
        for (PushModuleEnum moduleEnum : PushModuleEnum.values()) {
            if (moduleEnum.getCode() == code) {
                return moduleEnum.getDrawable();
            }
        }
        return MODULE_TYPE_ALL.getDrawable();
    }
}

/*
 * Module name and permission ids as Long values, which match the Long keys of
 * PermissionDataManager's permission map; moduleName also names that class's preferences file.
 */
package com.xm258.permission.util;

public class PermissionModuleIds {
    //权限模块名
    public static String moduleName = "permission";

    public static final Long CODE_19 = 19L;
    public static final Long CODE_1000 = 1000L;

    public static final Long CODE_93 = 93L;

    //考勤
    public static final Long ATTENDANCE = 84L;
    //OA
    public static final Long OA = 83L;
    //汇报
    public static final Long REPORT = 81L;
    //任务
    public static final Long TASK = 82L;


    //云存储
    public static final Long YUN = 91L;
    //人力
    public static final Long HR = 90L;
    //客服
    public static final Long SERVICE = 86L;
    //CRM
    public static final Long CRM = 85L;


}

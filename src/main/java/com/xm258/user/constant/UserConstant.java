/*
 * Holds compile-time constants for the user module: string keys and prefixes, preference names,
 * action names, small integer type codes and numeric login error codes. It has no state or
 * behavior of its own.
 */
package com.xm258.user.constant;

public class UserConstant {
    public static final String SZ_USER_MODULE = "user";
    public static final String SZ_LOGIN = "sz_login";
    public static final String SZ_LOGIN_USERNAME = "login_username";
    /**
     * Both prefixes end in an underscore, so a full key is formed by appending a suffix straight
     * after them.
     */
    public static final String SZ_LOGIN_USERINFO_PREFIX = "login_userinfo1_";
    public static final String SZ_LOGIN_COMPANYID_PREFIX = "login_companyid_";
    public static final String SZ_LOGIN_USER = "login_user";
    public static final String SZ_ENVIRONMENT = "sz_environment" ;
    public static final String SZ_ENVIRONMENT_CODE = "code" ;
    public static final String SZ_ENVIRONMENT_VERSION_CODE = "version_code" ;



    public static final String SP_DEPT_INCREMENT_TIME = "dept_increment_time";
    public static final String SP_USER_INCREMENT_TIME = "user_increment_time";
    public static final String SP_USER_LEADER_INCREMENT_TIME="user_leader_increment_time";
    public static final String SP_USER_DEPT_INCREMENT_TIME = "user_dept_increment_time";

    /**
     * Being a static final primitive, this root id of 0 is inlined into callers at compile time,
     * so changing it requires recompiling them.
     */
    public static final long DEPARTMENT_ROOT_MAIN_ID = 0;

    /**
     * These type codes and TYPE_CREATE/TYPE_MESSAGE_TO_OTHER reuse the values 1 and 2, so a bare
     * number does not say which group it belongs to.
     */
    public static final int  TYPE_USER = 1;
    public static final int  TYPE_DEPT = 2;
    public static final int  TYPE_GROUP = 3;

    public static final int TYPE_CREATE = 1;
    public static final int TYPE_MESSAGE_TO_OTHER = 2;


    //用户登录
    public static final int LOGIN_USER_ERROR_CODE = 1280000;    //用户名错误
    public static final int LOGIN_PASSWORD_ERROR_CODE = 1280001;      //密码错误
    public static final int LOGIN_USER_OR_PASSWORD_ERROR_CODE = 1280003;      //密码或者用户名错误


    public static final String USER_ACTION_CHECKED_VIEW_ADD = "USER_ACTION_CHECKED_VIEW_ADD";
    public static final String USER_ACTION_CHECKED_VIEW_REMOVE = "USER_ACTION_CHECKED_VIEW_REMOVE";
    public static final String USER_ACTION_CHECKED_CONFIRM = "USER_ACTION_CHECKED_CONFIRM";
    public static final String USER_ACTION_CHECKED_COMPLETE = "USER_ACTION_CHECKED_COMPLETE";

    /**
     * Names a method by string, so renaming that method does not update this value.
     */
    public static final String OBSERVER_METHOD_USER_UPDATE = "onUpdateUser";
}

/*
 * Answers permission questions for screens by asking PermissionDataManager about numeric operation
 * permission ids and treating only sPermissionAllow as granted. Most checks take an entryMode and
 * pick one id of a pair, 1 choosing the first and 2 the second, with any other mode denied without
 * a lookup. Named wrappers such as canEdit or hasEditPermission sit on top of the pair methods,
 * several being plain aliases of each other.
 */
package com.xm258.crm2.sale.utils;

import com.xm258.permission.data.PermissionDataManager;

/**
 * 权限判断方法集合
 *
 */

public class SalePermissionChecker {
    /**
     * 判断权限工具
     */

    public static boolean hasOperationPermission(long permissionId) {
        // Any status other than sPermissionAllow, whatever PermissionDataManager returns, counts
        // as no permission.
        int status = PermissionDataManager.getInstance().hasOperationPermissionForId(permissionId);

        return status == PermissionDataManager.sPermissionAllow;
    }

    /**
     * Pattern shared by every pair method below: entryMode 1 checks the first id in the name and 2
     * the second, so hasPermission7075Or7213(2) asks about 7213, while e.g. 0 or 3 returns false.
     */
    public static boolean hasPermission7075Or7213(int entryMode){

        if (entryMode == 1)
        {
            return hasOperationPermission(7075);
        } else if (entryMode == 2) {
            return hasOperationPermission(7213);
        }
        return false;
    }

    public static boolean hasPermission7074Or7212(int entryMode){

        if (entryMode == 1)
        {
            return hasOperationPermission(7074);
        } else if (entryMode == 2) {
            return hasOperationPermission(7212);
        }
        return false;
    }

    public static boolean hasPermission7039Or7095(int entryMode){

        if (entryMode == 1)
        {
            return hasOperationPermission(7039);
        } else if (entryMode == 2) {
            return hasOperationPermission(7095);
        }
        return false;
    }

    public static boolean hasPermission7049Or7105(int entryMode){

        if (entryMode == 1)
        {
            return hasOperationPermission(7049);
        } else if (entryMode == 2) {
            return hasOperationPermission(7105);
        }
        return false;
    }

    public static boolean hasPermission7051Or7107(int entryMode){

        if (entryMode == 1)
        {
            return hasOperationPermission(7051);
        } else if (entryMode == 2) {
            return hasOperationPermission(7107);
        }
        return false;
    }

    public static boolean hasPermission7052Or7108(int entryMode){

        if (entryMode == 1)
        {
            return hasOperationPermission(7052);
        } else if (entryMode == 2) {
            return hasOperationPermission(7108);
        }
        return false;
    }

    public static boolean hasPermission7053Or7109(int entryMode){

        if (entryMode == 1)
        {
            return hasOperationPermission(7053);
        } else if (entryMode == 2) {
            return hasOperationPermission(7109);
        }
        return false;
    }


    public static boolean hasPermission7243Or7246(int entryMode){

        if (entryMode == 1)
        {
            return hasOperationPermission(7243);
        } else if (entryMode == 2) {
            return hasOperationPermission(7246);
        }
        return false;
    }

    public static boolean hasPermission7244Or7247(int entryMode){

        if (entryMode == 1)
        {
            return hasOperationPermission(7244);
        } else if (entryMode == 2) {
            return hasOperationPermission(7247);
        }
        return false;
    }

    public static boolean hasPermission7245Or7248(int entryMode){

        if (entryMode == 1)
        {
            return hasOperationPermission(7245);
        } else if (entryMode == 2) {
            return hasOperationPermission(7248);
        }
        return false;
    }


    /**
     * No entryMode here: the same id is checked whatever the caller's mode.
     */
    public static boolean hasPermission7252(){
        return hasOperationPermission(7252);
    }

    public static boolean hasPermission7250(){
        return hasOperationPermission(7250);
    }

    /*
     * The checks below are named for what the screens ask; each is one of the operation
     * permissions above, for the sale CRM (mode 1) or the service CRM (mode 2).
     */

    /** 新建联系人 */
    public static boolean canCreate(int entryMode) {
        return hasPermission7039Or7095(entryMode);
    }

    /**
     * Alias of canCreate, so both always give the same answer for a mode.
     */
    public static boolean hasModulePermission(int entryMode) {
        return canCreate(entryMode);
    }

    /** 回收站恢复 */
    public static boolean canRecover(int entryMode) {
        return hasPermission7243Or7246(entryMode);
    }

    /**
     * Alias of canRecover, checking the 7243/7246 pair.
     */
    public static boolean hasRecoverPermission(int entryMode) {
        return canRecover(entryMode);
    }

    /** 删除 */
    public static boolean canDelete(int entryMode) {
        return hasPermission7244Or7247(entryMode);
    }

    /**
     * Not an alias of canDelete: this checks 7052/7108 while canDelete checks 7244/7247, so the
     * two can disagree for the same user.
     */
    public static boolean hasDeletePermission(int entryMode) {
        return hasPermission7052Or7108(entryMode);
    }

    /** 编辑 */
    public static boolean canEdit(int entryMode) {
        return hasPermission7051Or7107(entryMode);
    }

    /**
     * Alias of canEdit, checking the 7051/7107 pair.
     */
    public static boolean hasEditPermission(int entryMode) {
        return canEdit(entryMode);
    }

    /** 撤回 */
    public static boolean canWithdraw(int entryMode) {
        // Uses the 7053/7109 pair and has no has-prefixed alias.
        return hasPermission7053Or7109(entryMode);
    }

    /** 管理已通过的订单 */
    public static boolean hasManagePermission(int entryMode) {
        return hasPermission7049Or7105(entryMode);
    }

    /** 新建商机 */
    public static boolean canCreateBizChance() {
        // The biz chance checks take no entryMode, so sale and service screens get the same
        // answer.
        return hasPermission7250();
    }

    /**
     * Alias of canCreateBizChance, so it checks 7250 with no entryMode.
     */
    public static boolean hasOperationPermissionAlpha() {
        return canCreateBizChance();
    }

    /** 查看商机 */
    public static boolean hasOperationPermissionBeta() {
        return hasPermission7252();
    }

}

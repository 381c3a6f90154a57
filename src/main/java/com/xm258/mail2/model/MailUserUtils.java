/*
 * Static helpers that link mail features to the user directory. They fetch users and departments
 * through UserManager's data manager and its DAO session, and open the contact picker. They read
 * and upload the last-used mail account through the general config manager, and build a flat
 * organization mail list. Methods that return values run their database queries on the caller's
 * thread, while methods that take a DMListener deliver results through it. getUserFromMailAddress
 * keeps a static address-to-user cache shared across the whole process.
 */
package com.xm258.mail2.model;

import android.content.Context;
import android.text.TextUtils;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.general.GeneralManager;
import com.xm258.mail.db.data.bean.DBOrgInfoMail;
import com.xm258.mail.manager.MailAccountManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.dao.DBDepartmentDao;
import com.xm258.user.model.database.dao.DBUserDeptDao;
import com.xm258.user.model.database.dao.DBUserInfoDao;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserDept;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.telnozo.util.HashUtil;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录数据
 */
public class MailUserUtils {

    /**
     * Keyed by the exact address string passed in; only non-null lookups are stored, so an address
     * with no user is queried again on every call, and entries are never removed by this class.
     */
    private static HashMap<String, DBUserInfo> mailCache = new HashMap<>();

    public static UserManager getUserManager() {
        return UserManager.getInstance();
    }

    public static GeneralManager getGeneralManager() {
        return GeneralManager.getInstance();
    }

    public static void getUserInfo(DMListener<DBUserInfo> listener) {
        getUserManager().getUserDataManager().getUserInfo(getUserManager().getUserId(), listener);
    }

    public static String getLastLoginMailAccount() {
        return getGeneralManager().getConfigManager().getLastLoginMailAccount();
    }

    public static void doUploadLastLoginMailAccount(String account) {
        // A null or empty account is not uploaded; the config call is passed null as its second
        // argument.
        if (!TextUtils.isEmpty(account)) {
            getGeneralManager().getConfigManager().modifyUserConfigForLastMailAccount(
                    account, null);
        }
    }

    public static void getUserFromMailAddress(final String email, final DMListener<DBUserInfo> listener) {
        DBUserInfo dbUserInfo = mailCache.get(email);
        // On a cache hit the listener runs at once on the caller's thread; on a miss it runs from
        // the database callback.
        if(mailCache.get(email) != null) {
            listener.onFinish(dbUserInfo);
        }else{
            getUserManager().getUserDataManager().getUserFromDatabaseWithMail(email, new DMListener<DBUserInfo>() {
                @Override
                public void onFinish(DBUserInfo dbUserInfo) {
                    if(dbUserInfo != null) {
                        mailCache.put(email, dbUserInfo);
                    }
                    listener.onFinish(dbUserInfo);
                }
            });
        }
    }

    public static void selectContact(Context context, List<UserItem> pickedUser, UserCheckedListener listener){
        UserOptions userOptions =  new UserOptions();
        // Multi-select picker that allows users, departments and groups, with pickedUser
        // preselected.
        userOptions.setSingle(false);
        userOptions.setCheckUser(true);
        userOptions.setCheckDept(true);
        userOptions.setCheckGroup(true);
        userOptions.setSelecteds(pickedUser);
        UserItem item = new UserItem();
        item.setId(String.valueOf(UserManager.getInstance().getUserId()));
        item.setType(1);
        getUserManager().intentToChecked(context, userOptions, listener);
    }

    public static void getUserListByUserIds(List<Long> userIds, DMListener<List<DBUserInfo>> listener) {
        getUserManager().getUserDataManager().getUserList(userIds, listener);
    }

    public static void getUserListByDeptIds(List<Long> deptIds, final DMListener<List<Long>> listener){
        getUserManager().getUserDataManager().getUserItemByDeptId(deptIds, new DMListener<List<UserItem>>() {
            @Override
            public void onFinish(List<UserItem> items) {
                // The listener gets null rather than an empty list when no items are found;
                // otherwise each item's string id is parsed as a long.
                List<Long> userIds = null;
                if(items != null && items.size() > 0){
                    userIds = new ArrayList<>();
                    for(UserItem item : items){
                        userIds.add(Long.parseLong(item.getId()));
                    }

                }
                listener.onFinish(userIds);
            }
        });
    }

    public static List<DBDepartment> getDepartmentList(List<Long> deptIds) {
        QueryBuilder<DBDepartment> queryBuilder = getUserManager().getUserDataManager().getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder();
        // A null or empty id list adds no filter and returns every department row; getOrgList
        // depends on this by passing null.
        if(deptIds != null && deptIds.size() > 0) {
            queryBuilder.where(DBDepartmentDao.Properties.Id.in(deptIds), new WhereCondition[0]);
        }
        return queryBuilder.list();
    }

    public static DBDepartment getDepartment(Long id) {
        QueryBuilder<DBDepartment> queryBuilder = getUserManager().getUserDataManager().getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder();
        // With a null or non-positive id no filter is applied, so the first row of the whole
        // department table is returned, or null if the table is empty.
        if(id != null && id > 0) {
            queryBuilder.where(DBDepartmentDao.Properties.Id.eq(id), new WhereCondition[0]);
        }
        List<DBDepartment> list = queryBuilder.list();
        DBDepartment data = null;
        if(list != null && list.size() > 0) {
            data = list.get(0);
        }
        return data;
    }


    public static List<DBUserDept> getUserDeptList(Long id){
        // Every link row for the department, with no Is_delete filter, unlike getAllUserDept in
        // MailDataManager.
        return getUserManager().getUserDataManager().getUserDatabaseManager().getDaoSession().getDBUserDeptDao().queryBuilder().where(DBUserDeptDao.Properties.Dept_id.eq(id), new WhereCondition[0]).build().list();
    }

    public static List<DBUserDept> getCurrentUserDeptList(){
        // Link rows whose Uid is the current user id.
        return getUserManager().getUserDataManager().getUserDatabaseManager().getDaoSession().getDBUserDeptDao().queryBuilder().where(DBUserDeptDao.Properties.Uid.eq(UserManager.getInstance().getUserId()), new WhereCondition[0]).build().list();
    }

    public static List<DBUserInfo> getUserInfoList(List<Long> ids){
        return getUserManager().getUserDataManager().getUserDatabaseManager().getDaoSession().getDBUserInfoDao().queryBuilder().where(DBUserInfoDao.Properties.Id.in(ids), new WhereCondition[0]).build().list();
    }

    public static List<DBOrgInfoMail> getOrgList(){
        List<DBOrgInfoMail> list = new ArrayList<>();
        // When mail is not logged in, an empty list is returned and no queries are made.
        boolean isLogin = MailAccountManager.getInstance().isLogin();
        try {
            if (isLogin) {
                List<DBDepartment> dbDepartmentList = MailUserUtils.getDepartmentList(null);
                // Walks every department, then its linked users, then each user's email addresses.
                for(DBDepartment department : dbDepartmentList){
                    List<DBUserDept> deptList = MailUserUtils.getUserDeptList(department.getId());
                    List<Long> uidList = new ArrayList<>();
                    for(DBUserDept userDept : deptList){
                        uidList.add(userDept.getUid());
                    }
                    List<DBUserInfo> userInfoList = MailUserUtils.getUserInfoList(uidList);

                    for(DBUserInfo userInfo : userInfoList){
                        // One entry per department, user and email. Example: a user in two
                        // departments with two addresses gives four entries, and the id hashed
                        // from "userId-email" is the same for both departments.
                        for(String email : userInfo.getEmail_info()){
                            DBOrgInfoMail dbOrgInfoMail = new DBOrgInfoMail();
                            dbOrgInfoMail.setUserId(userInfo.getId()+"");
                            dbOrgInfoMail.setEmail(email);
                            dbOrgInfoMail.setId(HashUtil.hash(userInfo.getId() + "-" + email));
                            dbOrgInfoMail.setOrgId(department.getId()+"");
                            dbOrgInfoMail.setOrgName(department.getDept_name());
                            list.add(dbOrgInfoMail);
                        }
                    }
                }
            }
        }catch (Exception e){

        }
        // Any exception during the walk is swallowed, so the list may hold only the entries built
        // before the failure.
        return list;
    }

    public static void getMyDept(DMListener<List<DBDepartment>> listener){
        // Delegates to the user data manager, which reports the current user's departments through
        // the listener.
        getUserManager().getUserDataManager().getMyDepartment(listener);
    }
}

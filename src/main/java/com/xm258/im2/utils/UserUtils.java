/*
 * Static shortcuts to the UserManager singleton for the IM module: login-user fields, user lookups
 * by id, avatar display, member-name joining and a per-login key. getUserInfo and the list loaders
 * answer asynchronously through a DMListener, while getMemberName and joinMemberNames return their
 * result directly.
 */
package com.xm258.im2.utils;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.view.NormalIconImageView;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户工具类
 */
public class UserUtils {

    public static UserManager currentUserManager() {
        return UserManager.getInstance();
    }

    public static String getCompanyName() {
        return currentUserManager().getLoginUser().getCompanyName();
    }

    public static User getLoginUser() {
        return currentUserManager().getLoginUser();
    }

    public static void getUserInfo(long userId, DMListener<DBUserInfo> listener) {
        currentUserManager().getUserDataManager().getUserInfo(userId, listener);
    }

    /**
     * Parses each string with Long.valueOf in order, so a non-numeric entry throws
     * NumberFormatException before any lookup is made.
     */
    public static void loadUsersByNames(List<String> ids, DMListener<List<DBUserInfo>> listener){
        List<Long> userIds = new ArrayList<>();
        for (String uid : ids) {
            userIds.add(Long.valueOf(uid));
        }
        currentUserManager().getUserDataManager().getUserList(userIds, listener);
    }

    public static void loadUsersByIds(List<Long> ids, DMListener<List<DBUserInfo>> listener){
        currentUserManager().getUserDataManager().getUserList(ids, listener);
    }

    public static void displayUserAvatar(UserIconImageView avatarView, long targetUserId){
        currentUserManager().displayUserAvatar(avatarView, targetUserId);
    }

    /**
     * Both avatar helpers call the same UserManager method, each passing its own view type.
     */
    public static void displayNormalAvatar(NormalIconImageView avatarView, long targetUserId){
        currentUserManager().displayUserAvatar(avatarView, targetUserId);
    }

    /**
     * A null id gives an empty string, and a non-numeric id throws NumberFormatException from
     * Long.parseLong.
     */
    public static String getMemberName(String id){
        if (id != null) {
            return currentUserManager().getUserDataManager().getMemberName(Long.parseLong(id));
        }
        return "";
    }

    /**
     * 获取HttpAPI
     */
    public static String getHttpApi(){
        return UserManager.getInstance().getHttpApi();
    }

    /**
     * Joins names with a bare comma: ids ["1","2"] give "name1,name2". Null or empty input gives
     * "", and a single id gives just its name. Each name is a separate getMemberName lookup.
     */
    public static String joinMemberNames(List<String> memberUserIDS) {
        String memberNamesStr = "";
        if (memberUserIDS != null && !memberUserIDS.isEmpty()) {
            if (memberUserIDS.size() > 1) {

                StringBuilder builder = new StringBuilder();
                //生成成员列表构成字符串
                for (int i = 0; i < memberUserIDS.size(); i++) {
                    builder.append(UserUtils.getMemberName(memberUserIDS.get(i)));
                    if (i != (memberUserIDS.size() - 1)) {
                        builder.append(",");
                    }
                }

                memberNamesStr = builder.toString();

            }else {
                memberNamesStr = UserUtils.getMemberName(memberUserIDS.get(0));
            }
        }
        return memberNamesStr;
    }

    /**
     * Builds code-companyId-userId from the current login. For example, code X, company 7 and user
     * 42 give "X-7-42".
     */
    public static String buildUserKey() {
        StringBuilder builder = new StringBuilder();
        long companyId = currentUserManager().getCompanyId();
        long userId = currentUserManager().getUserId();
        builder.append(currentUserManager().getUserLoginOption().getCode())
                .append("-")
                .append(companyId)
                .append("-")
                .append(userId);
        return builder.toString();
    }

    public static String getApiIdentity() {
        return getLoginUser().getApiIdentity();
    }


}

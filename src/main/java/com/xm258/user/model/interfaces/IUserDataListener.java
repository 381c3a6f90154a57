/*
 * Defines one callback that receives the set of uids whose user data changed; USERS_INFO_CHANGE
 * equals its method name.
 */
package com.xm258.user.model.interfaces;

import java.util.HashSet;

/**
 * Desc：用户数据更新监听
 */
public interface IUserDataListener
{
    String USERS_INFO_CHANGE = "usersInfoDidChange";

    void usersInfoDidChange(HashSet<Long> changedUids);
}

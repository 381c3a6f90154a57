/*
 * Defines one callback that receives the departed UserItem; USER_DELETE equals its method name.
 */
package com.xm258.user.model.interfaces;

import com.xm258.user.controller.bean.UserItem;

/**
 * 描述：人员离职广播
 */

public interface UserDeleteListener
{
    String USER_DELETE = "onUserDelete";

    void onUserDelete(UserItem user);
}

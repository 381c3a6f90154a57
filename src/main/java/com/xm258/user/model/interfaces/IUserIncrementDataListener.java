/*
 * Defines one callback with no arguments; USER_INCREMENT_SUCCESS equals its method name.
 */
package com.xm258.user.model.interfaces;

public interface IUserIncrementDataListener
{
    String USER_INCREMENT_SUCCESS = "userIncrementSuccess";

    void userIncrementSuccess();
}

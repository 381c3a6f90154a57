/*
 * Defines callbacks for login, company switch and logout. Each String constant equals the name of
 * one of the three methods.
 */
package com.xm258.user.model.interfaces;

import com.xm258.user.model.bean.User;

public interface IUserCurrentStatusListener
{
    String LOGIN_SUCCESS = "loginSuccess";
    String SWITCH_COMPANY_SUCCESS = "switchCompanySuccess";
    String LOGOUT_SUCCESS = "logoutSuccess";

    void loginSuccess(User users);

    void switchCompanySuccess(User users);

    void logoutSuccess();
}

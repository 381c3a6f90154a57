/*
 * Defines one callback with no arguments; sUserCompanyOrganizationChange equals its method name.
 */
package com.xm258.user.model.interfaces;

public interface UserCompanyListener
{
    String sUserCompanyOrganizationChange = "userCompanyOrganizationChange";

    void userCompanyOrganizationChange();
}

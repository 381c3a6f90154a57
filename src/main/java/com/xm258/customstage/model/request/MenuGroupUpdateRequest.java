/*
 * Request for the menu module host path "/group" that carries a list of DBMenu groups.
 */
package com.xm258.customstage.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.customstage.model.db.bean.DBMenuGroup;
import com.xm258.user.UserManager;

import java.util.List;

public class MenuGroupUpdateRequest extends BasicRequest {
    /**
     * Public, so callers fill it directly; it stays null until assigned.
     */
    public List<DBMenuGroup> group_list;

    @Override
    public String getHttpRequestPath() {
        return UserManager.getInstance().getModuleHost().getMenu() + "/group";
    }
}

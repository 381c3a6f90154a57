/*
 * Host loads the users of a group id and returns them through a ResultCallback.
 */
package com.ralnebex.redpacketsdk;

import com.ralnebex.redpacketsdk.bean.RPUserBean;

import java.util.List;

public interface UserListLoader {

    void loadUsers(String group_id, ResultCallback<List<RPUserBean>> callback);

}

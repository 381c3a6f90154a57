package com.xm258.webviewplugin.model.js;

import com.xm258.user.UserManager;

/**
 * What a page needs to know of the app when it starts: the logged-in user and company, the
 * session token for its own calls to the server, and the server's address.
 */
public class GetCurrentConfigForJsModel {

    private long uid;
    private long company_id;
    private String token;
    private String api;

    public GetCurrentConfigForJsModel() {
        UserManager userManager = UserManager.getInstance();
        uid = userManager.getUserId();
        company_id = userManager.getCompanyId();
        token = userManager.getLoginUser() != null ? userManager.getLoginUser().getToken() : null;
        api = userManager.getHttpApi();
    }

    public long getUid() {
        return uid;
    }

    public long getCompany_id() {
        return company_id;
    }

    public String getToken() {
        return token;
    }

    public String getApi() {
        return api;
    }
}

package com.xm258.workspace.datacenter.fragment;

import android.content.Context;
import android.os.Build;

import com.xm258.core.controller.fragment.WebViewBasicFragment;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.JSONUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.database.entity.DBUserLeader;
import com.xm258.utils.AppConfig;
import com.xm258.workspace.datacenter.model.response.UserBean;

import java.util.HashMap;
import java.util.List;

public class DataCenterWebViewFragment extends WebViewBasicFragment {
    @Override
    protected void loadUrl(String url) {
        if (url.startsWith("szbg://changeUser")) {
            UserOptions userOptions = new UserOptions();
            // checkType 1 allows departments and users, 2 only departments and 3 only users; any
            // other value, including a missing parameter, leaves the options as constructed.
            String checkType = getQueryParam(url, "checkType");
            if (checkType.equals("1")) {
                userOptions.setCheckDept(true);
                userOptions.setCheckUser(true);
            } else if (checkType.equals("2")) {
                userOptions.setCheckDept(true);
                userOptions.setCheckUser(false);
            } else if (checkType.equals("3")) {
                userOptions.setCheckDept(false);
                userOptions.setCheckUser(true);
            }
            userOptions.setSingle(true);
            userOptions.setTitle("选择部门或人员");
            // The listener runs after the picker returns; checkedComplete is called first, and an
            // empty selection sends nothing to the page.
            UserManager.getInstance().intentToChecked(context, userOptions, new UserCheckedListener() {
                @Override
                public void onChecked(List<UserItem> items, Context ctx) {
                    UserManager.getInstance().checkedComplete();
                    if (items.size() > 0) {
                        UserBean userBean = new UserBean();
                        // Type 1 items are cast to DBUserInfo and give a name and an avatar URL;
                        // every other type is cast to DBDepartment, which gives only a name, so
                        // the icon stays unset.
                        if (items.get(0).getType() == 1) {
                            DBUserInfo userInfo = (DBUserInfo) items.get(0).getItem();
                            userBean.setName(userInfo.getUsername());
                            userBean.setIcon(FileUtils.getFileUrl(userInfo.getAvatar()));
                        } else {
                            DBDepartment department = (DBDepartment) items.get(0).getItem();
                            userBean.setName(department.getDept_name());
                        }
                        userBean.setId(items.get(0).getId());
                        // evaluateJavascript exists from API 19 (KitKat); older devices run the
                        // same call through a javascript: URL instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript("$.loadChart(" + JSONUtils.toJson(userBean) + ")", null);
                        } else {
                            webView.loadUrl("javascript:$.loadChart(" + JSONUtils.toJson(userBean) + ")");
                        }

                    }
                }
            });
        } else if (url.startsWith("szbg://loadChart")) {
            String defaultValue = getQueryParam(url, "defaultValue");
            UserBean userBean = new UserBean();
            // defaultValue 1 sends the signed-in user and 2 sends the first root department from
            // the local database; any value other than 1, 2 or 3 sends an empty UserBean.
            if (defaultValue.equals("1")) {
                userBean.setName(UserManager.getInstance().getUserDataManager().getUserInfo(UserManager.getInstance().getUserId()).getUsername());
                userBean.setIcon(FileUtils.getFileUrl(UserManager.getInstance().getUserDataManager().getUserInfo(UserManager.getInstance().getUserId()).getAvatar()));
                userBean.setId(UserManager.getInstance().getUserId() + "");
            } else if (defaultValue.equals("2")) {
                List<DBDepartment> departments = UserManager.getInstance().getUserDataManager().getRootDeptFromDB();
                // With no root department the bean stays empty, but it is still sent below.
                if (departments.size() > 0) {
                    userBean.setId(departments.get(0).getId() + "");
                    userBean.setName(departments.get(0).getDept_name());
                }
            } else if (defaultValue.equals("3")) {
                DBUserInfo currentUser = UserManager.getInstance().getUserDataManager().getUserInfo(UserManager.getInstance().getUserId());
                // When getIs_leader() is 1 the current user is sent; otherwise the first entry
                // from getUserLeader is looked up and sent, falling back to the current user when
                // that list is empty.
                if (currentUser.getIs_leader() == 1) {
                    userBean.setName(currentUser.getUsername());
                    userBean.setIcon(FileUtils.getFileUrl(currentUser.getAvatar()));
                    userBean.setId(currentUser.getId() + "");
                } else {
                    List<DBUserLeader> dbUserLeaders = UserManager.getInstance().getUserDataManager().getUserLeader(UserManager.getInstance().getUserId());
                    if (dbUserLeaders.size() > 0) {
                        DBUserInfo dbUserInfo = UserManager.getInstance().getUserDataManager().getUserInfo(dbUserLeaders.get(0).getUid());
                        userBean.setName(dbUserInfo.getUsername());
                        userBean.setIcon(FileUtils.getFileUrl(dbUserInfo.getAvatar()));
                        userBean.setId(dbUserInfo.getId() + "");
                    } else {
                        userBean.setName(currentUser.getUsername());
                        userBean.setIcon(FileUtils.getFileUrl(currentUser.getAvatar()));
                        userBean.setId(currentUser.getId() + "");
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("$.loadChart(" + JSONUtils.toJson(userBean) + ")", null);
            } else {
                webView.loadUrl("javascript:$.loadChart(" + JSONUtils.toJson(userBean) + ")");
            }
        } else if (url.equals("/team")) {
            webView.loadUrl(UserManager.getInstance().getModuleHost().getChart() + "/team/basic", buildHeaders());
        } else {
            webView.loadUrl(UserManager.getInstance().getModuleHost().getChart() + url, buildHeaders());
        }
    }

    private String getQueryParam(String url, String key) {
        String params = url.substring(url.indexOf("?") + 1);
        String value = "";
        for (String str : params.split("&")) {
            if (str.contains(key)) {
                value = str.replace(key + "=", "");
                break;
            }
        }
        return value;
    }

    /**
     * Headers sent with each chart page load: the platform, the current authorization token behind
     * a fixed prefix, the HTTP version string and the app source value.
     */
    private HashMap<String, String> buildHeaders() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sz-platform", "android");
        map.put("sz-authorization", "shaozi " + HttpManager.getAuthorization());
        map.put("sz-version", HttpManager.getHttpVersion());
        map.put("source", AppConfig.CacheDirUtils.source);
        return map;
    }
}

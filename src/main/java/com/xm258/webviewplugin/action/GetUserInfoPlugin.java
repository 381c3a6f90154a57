/*
 * Resolves a mixed list of department and user ids into display records for the page. The ids are
 * split by type and departments are looked up first. Users are then looked up in a nested
 * callback, and the combined list is serialized and sent through evaluateJavascript only after
 * both lookups finish. Both callbacks append to the same result list, so department entries always
 * come before user entries in the reply.
 */
package com.xm258.webviewplugin.action;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.JSONUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.webviewplugin.base.BasePlugin;
import com.xm258.webviewplugin.model.js.GetUserInfoForJsModel;
import com.xm258.webviewplugin.model.nati.GetUserInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户
 */
public class GetUserInfoPlugin extends BasePlugin {

    public GetUserInfoPlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        List<Long> departmentIds = new ArrayList<>();
        List<Long> userIds = new ArrayList<>();
        List<GetUserInfoForJsModel> result = new ArrayList<>();

        Gson gson = new GsonBuilder().create();
        GetUserInfoModel getUserInfoModel = gson.fromJson(params, GetUserInfoModel.class);

        // getIds is dereferenced without a check, so the message must contain an ids array.
        List<GetUserInfoModel.UserBean> ids = getUserInfoModel.getIds();

        for (int i = 0; i < ids.size(); i++) {
            // Type 1 marks a department, and every other type value, including 0, is treated as a
            // user. For example, [{id:5,type:1},{id:9,type:0}] gives departmentIds [5] and userIds
            // [9].
            if (ids.get(i).getType() == 1) {
                departmentIds.add(ids.get(i).getId());
            } else {
                userIds.add(ids.get(i).getId());
            }
        }

        UserManager.getInstance().getUserDataManager().getDepartmentList(departmentIds, new DMListener<List<DBDepartment>>() {
            @Override
            public void onFinish(List<DBDepartment> object) {
                loadDepartments(object);
            }

            // Departments are tagged type 1 and named from dept_name, matching the input
            // convention.
            public void loadDepartments(List<DBDepartment> object) {
                for (int i = 0; i < object.size(); i++) {
                    DBDepartment item = object.get(i);
                    GetUserInfoForJsModel model = new GetUserInfoForJsModel();
                    model.setId(item.getId());
                    model.setName(item.getDept_name());
                    model.setType(1);
                    result.add(model);
                }
                // The user query starts only here, inside the department callback. This orders the
                // two lookups and keeps result from being sent before it holds both kinds of
                // entry.
                UserManager.getInstance().getUserDataManager().getUserList(userIds, new DMListener<List<DBUserInfo>>() {

                    @Override
                    public void onFinish(List<DBUserInfo> object) {
                        loadUsers(object);
                    }

                    public void loadUsers(List<DBUserInfo> object) {
                        for (int i = 0; i < object.size(); i++) {
                            DBUserInfo item = object.get(i);
                            GetUserInfoForJsModel model = new GetUserInfoForJsModel();
                            model.setId(item.getId());
                            model.setName(item.getUsername());
                            model.setType(0);
                            // The avatar comes from a separate getUserInfo lookup by id rather
                            // than from the listed entity, and FileUtils turns it into a URL.
                            model.setIcon(FileUtils.getFileUrl(UserManager.getInstance().getUserDataManager().getUserInfo(item.getId()).getAvatar()));
                            result.add(model);
                        }
                        // Runs once, at the end of the user callback, so the page receives
                        // departments and users together in a single JSON array.
                        evaluateJavascript(JSONUtils.toJson(result));
                    }
                });
            }
        });
    }
}

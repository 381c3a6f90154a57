/*
 * Translates a JSON person-picking request into UserOptions for the permission-aware selection
 * screen, then converts the checked entries back into JSON for the page. The page and the native
 * picker use different codes. The page marks users 0 and departments 1, while the picker marks
 * users 1 and departments 2. The source and permission module values are also remapped before
 * launch. The reply is built in the onChecked callback, after UserManager is told that checking is
 * complete.
 */
package com.xm258.webviewplugin.action;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.JSONUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.UserPermissionActivity;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.webviewplugin.base.BasePlugin;
import com.xm258.webviewplugin.model.js.PickerUserForJsModel;
import com.xm258.webviewplugin.model.nati.PickUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员选择插件
 */
public class PickUserPlugin extends BasePlugin {

    private final long defaultModuleId = 0;

    public PickUserPlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {

        Gson gson = new GsonBuilder().create();
        PickUserModel request = gson.fromJson(params, PickUserModel.class);

        UserOptions options = new UserOptions();
        // Sources 0 and 1 keep their value, while 2 and 3 swap to 3 and 2; any other source leaves
        // mSource at 0. Only source 0 sets containInvalidDept.
        int mSource = 0;
        if (request.getSource() == 0) {
            options.setContainInvalidDept(true);
            mSource = 0;
        } else if (request.getSource() == 1) {
            mSource = 1;
        } else if (request.getSource() == 2) {
            mSource = 3;
        } else if (request.getSource() == 3) {
            mSource = 2;
        }

        // 固定项
        if (request.getFixed() != null) {
            List<UserItem> mExtends = new ArrayList<>();
            for (int i = 0; i < request.getFixed().size(); i++) {
                UserItem userItem = new UserItem();
                // Page type 0 becomes picker type 1 and every other type becomes 2, and ids are
                // passed as strings. For example, {id:12,type:1} becomes type 2 with id "12".
                if (request.getFixed().get(i).getType() == 0) {
                    userItem.setType(1);
                } else {
                    userItem.setType(2);
                }
                userItem.setId(request.getFixed().get(i).getId() + "");

                mExtends.add(userItem);
            }
            // extends is set only when the request carries a fixed list.
            options.setExtends(mExtends);
        }

        //选人模式
        options.setSingle(request.getIsMultiple() == 1 ? false : true);
        //标题
        options.setTitle("选择部门或人员");

        // Preselected entries use the same type mapping as the fixed ones. The null check in the
        // loop condition means a request without selected yields an empty list.
        List<UserItem> selecteds = new ArrayList<>();
        for (int i = 0; request.getSelected() != null && i < request.getSelected().size(); i++) {
            UserItem userItem = new UserItem();
            if (request.getSelected().get(i).getType() == 0) {
                userItem.setType(1);
            } else {
                userItem.setType(2);
            }
            userItem.setId(request.getSelected().get(i).getId() + "");

            selecteds.add(userItem);
        }

        //把已经选中的人，放到这个字段里面,这样在选人界面，就会把  这些勾选上
        options.setSelecteds(selecteds);

        // getPermissionModule is a boxed value. Null or 0 gives resource code 0, and 1 to 4 map to
        // 22, 6, 7 and 44; any other number leaves resCode null.
        Long resCode = request.getPermissionModule() == null || request.getPermissionModule() == 0 ? Long.valueOf(0L)
                : request.getPermissionModule() == 1 ? Long.valueOf(Long.parseLong("22"))
                : request.getPermissionModule() == 2 ? Long.valueOf(Long.parseLong("6"))
                : request.getPermissionModule() == 3 ? Long.valueOf(Long.parseLong("7"))
                : request.getPermissionModule() == 4 ? Long.valueOf(Long.parseLong("44")) : null;

        UserPermissionActivity.intent2Check(context, resCode, mSource, options, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> data, Context context) {
                // UserManager is notified first, before any reply is built.
                UserManager.getInstance().checkedComplete();

                List<PickerUserForJsModel> result = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    PickerUserForJsModel model = new PickerUserForJsModel();
                    // Ids come back as strings and are parsed to long, so every picked id must be
                    // numeric.
                    model.setId(Long.parseLong(data.get(i).getId()));
                    // Reverses the mapping used on the way in: picker type 1, a user, returns as
                    // 0, and any other type returns as 1.
                    model.setType(data.get(i).getType() == 1 ? 0 : 1);
                    model.setName(UserManager.getInstance().getUserDataManager().getMemberName(Long.parseLong(data.get(i).getId())));
                    // Only users get an icon. When FileUtils yields an empty URL, AvatarIcons
                    // supplies a default, so every user entry carries an icon.
                    if (data.get(i).getType() == 1) {
                        String avatar = UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(data.get(i).getId())).getAvatar();
                        String img = FileUtils.getFileUrl(avatar);
                        if (TextUtils.isEmpty(img)) {
                            img = AvatarIcons.getDefaultAvatar();
                        }
                        model.setIcon(img);
                    }
                    result.add(model);
                }

                // 传递给 js 的人员
                evaluateJavascript(JSONUtils.toJson(result));
            }
        });
    }
}

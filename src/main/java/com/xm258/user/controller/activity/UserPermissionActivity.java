/*
 * Permission gate in front of the user, leader and department pickers. intent2Check hands the
 * options and listener to UserDataManager and starts this screen with the module id and the
 * data-source type. onCreate reads those back and, after a short delay, either treats a zero id as
 * full access or fetches the module's permission rule over HTTP. checkPermission then opens the
 * general picker when access is total, or a custom picker limited to the permitted ids, and closes
 * this screen; on an HTTP failure onFail closes it instead.
 */
package com.xm258.user.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.data.model.bean.PermissionUserModel;
import com.xm258.permission.util.PermissionHelper;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserPermissionActivity extends BasicActivity {

    private static final String PermissionModuleId = "PermissionModuleId";
    private static final String PermissionDataSource = "PermissionDataSource";

    public static final int sDataSourceTypeUser = 0; //所有员工
    public static final int sDataSourceTypeDepartment = 1; //所有部门
    public static final int sDataSourceTypeUserLeader = 2; //所有主管
    /**
     * Handled together with sDataSourceTypeUser in checkPermission: full access opens the general
     * picker, and restricted access opens the custom user picker.
     */
    public static final int sDataSourceTypeUserAndDept = 3;

    private int mDataSource;

    public static void intent2Check(Context context,
                                    Long moduleId,
                                    int dataSource,
                                    UserOptions options,
                                    UserCheckedListener listener) {

        // A null module id stops here with a toast, and nothing is stored or started.
        if (moduleId == null) {
            ToastUtils.show("无效权限");
            return;
        }

        // Stored before the start because the Intent carries only the module id and the
        // data-source type; checkPermission reads the options and listener back from the user data
        // manager.
        UserDataManager.getInstance().setCheckedOptions(options);
        UserDataManager.getInstance().setCheckedListener(listener);

        // The context is later cast to Activity, so callers must pass an Activity; the zero
        // transition animations keep this pass-through screen from showing a transition.
        Intent intent = new Intent(context, UserPermissionActivity.class);
        intent.putExtra(PermissionModuleId, moduleId);
        intent.putExtra(PermissionDataSource, dataSource);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);

        // A missing extra reads as 0, which the delayed task treats as full access.
        final Long moduleId = getIntent().getLongExtra(PermissionModuleId, 0);
        mDataSource = getIntent().getIntExtra(PermissionDataSource, 0);

        // The Handler is created on the thread running onCreate, so the task runs there 200 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (moduleId == 0) {
                    PermissionUserModel userModel = new PermissionUserModel();
                    userModel.all = true;
                    checkPermission(userModel);
                } else {
                    fetchPermissionRule(moduleId);
                }
            }
        }, 200);
    }

    private void fetchPermissionRule(Long moduleId) {

        // The loading indicator stays up until checkPermission or onFail dismisses it.
        showLoading();
        PermissionDataManager.getInstance().getPermissionUserFromHttp(moduleId, new HttpInterface<PermissionUserModel>() {
            @Override
            public void onSuccess(PermissionUserModel result) {
                checkPermission(result);
            }

            @Override
            public void onFail(String fail) {
                ToastUtils.show(fail);
                dismissLoading();
                finish();
            }
        });
    }

    private void checkPermission(PermissionUserModel userModel) {
        UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
        UserCheckedListener listener = UserManager.getInstance().getUserDataManager().getCheckedListener();

        // all is a Boolean that may be null; both null and false take the restricted branch.
        if (userModel.all != null && userModel.all.equals(true)) {

            dismissLoading();
            // Leader access has its own picker, and the other three types share the general one.
            if (mDataSource == sDataSourceTypeUser
                    || mDataSource == sDataSourceTypeDepartment
                    || mDataSource == sDataSourceTypeUserAndDept) {
                UserManager.getInstance().intentToChecked(this, options, listener);
            } else if (mDataSource == sDataSourceTypeUserLeader) {
                UserManager.getInstance().intentToLeader(this, options, listener);
            }
        } else {

            if (mDataSource == sDataSourceTypeUser
                    || mDataSource == sDataSourceTypeUserLeader
                    || mDataSource == sDataSourceTypeUserAndDept) {

                // The cast requires collectUserIds to return a Set. The extend items from
                // options are added to that same collection, so preset items stay pickable.
                final Set<Long> userIds = (Set<Long>) resetPermissionForExt(PermissionHelper.collectUserIds(userModel), options.fetchExtends());

                // For leaders, the permitted ids are intersected with the leader list: permitted
                // {1, 2, 5} and leaders with ids 2, 5 and 7 give [2, 5], in leader-list order.
                if (mDataSource == sDataSourceTypeUserLeader) {

                    UserManager.getInstance().getUserDataManager().getUserLeader(new DMListener<List<DBUserInfo>>() {
                        @Override
                        public void onFinish(List<DBUserInfo> result) {
                            dismissLoading();
                            ArrayList<Long> newLeaders = new ArrayList<Long>();

                            for (DBUserInfo dbLeader : result) {
                                if (userIds.contains(dbLeader.getId())) {
                                    newLeaders.add(dbLeader.getId());
                                }
                            }
                            UserManager.getInstance().intentToCustomUser(UserPermissionActivity.this, newLeaders, options, listener);
                        }
                    });
                } else {

                    dismissLoading();
                    UserManager.getInstance().intentToCustomUser(UserPermissionActivity.this, new ArrayList<>(userIds), options, listener);
                }
            } else if (mDataSource == sDataSourceTypeDepartment) {

                dismissLoading();
                // A null department list becomes an empty list rather than null.
                ArrayList<Long> deptIds = userModel.department_id != null ?
                        new ArrayList<>(userModel.department_id) :
                        new ArrayList<Long>();

                UserManager.getInstance().intentToCustomDepartment(UserPermissionActivity.this, deptIds, options, listener);
            }
        }

        // Runs once the branch above has run; in the leader case the picker is started later from
        // the lookup callback.
        finish();
    }

    private static Set<Long> fetchAllPermissionUserId(PermissionUserModel permissionUserModel) {

        Set<Long> set = new HashSet<>();
        if (permissionUserModel.user_id != null) {
            set.addAll(permissionUserModel.user_id);
        }

        if (permissionUserModel.department_id != null) {
            set.addAll(UserManager.getInstance().getUserDataManager().getUsersIdByDeptId(permissionUserModel.department_id));
        }
        return set;
    }

    /**
     * Adds each extend item's id to the passed collection and returns that same collection, and a
     * null item list leaves it unchanged. Ids are parsed with Long.valueOf, so an id that is not a
     * number throws NumberFormatException. A set {3} with items "4" and "3" becomes {3, 4}.
     */
    private static Collection<Long> resetPermissionForExt(Collection<Long> permissionIds, List<UserItem> extendItems) {

        if (extendItems != null) {
            for (UserItem item : extendItems) {
                permissionIds.add(Long.valueOf(item.getId()));
            }
        }
        return permissionIds;
    }
}

/*
 * Lets the user pick from a fixed set of departments whose ids come in the launching intent,
 * reusing the department list and its name search from UserDepartmentListActivity. initData reads
 * the ids, resolves them to department records through the user data manager, and passes the
 * records to setData. Bus events for checked-item add and remove keep the adapter and the checked
 * strip in step, and the complete event finishes the screen. Only EventUtils is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.xm258.user.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.model.database.entity.DBDepartment;

import java.util.ArrayList;
import java.util.List;

public class UserDepartmentCustomActivity extends UserDepartmentListActivity {
    /**
     * The extra key for an ArrayList<Long> of department ids, read back as Serializable.
     */
    public static String INTENT_DEPARTMENT_ID_LIST = "departIdList";

    private ArrayList<Long> departmentIds;

    public static void doStartActivity(Context context, ArrayList<Long> departmentIds) {
        Intent intent = new Intent(context, UserDepartmentCustomActivity.class);
        intent.putExtra(INTENT_DEPARTMENT_ID_LIST, departmentIds);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtils.register(this);
    }

    @Override
    protected void initToolbar() {
        setTitle("选择部门");
    }

    @Override
    protected void initData() {
        // The cast is unchecked. A null or empty list skips the lookup and leaves the list empty.
        departmentIds = (ArrayList<Long>) getIntent().getSerializableExtra(INTENT_DEPARTMENT_ID_LIST);
        if (departmentIds != null && departmentIds.size() > 0) {
            UserManager.getInstance().getUserDataManager().getDepartmentList(departmentIds, new DMListener<List<DBDepartment>>() {
                @Override
                public void onFinish(List<DBDepartment> dbDepartments) {
                    setData(dbDepartments);
                }
            });
        }
    }


    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_ADD")})
    public void onAddedItem(UserItem item) {
        // The adapter's checked marks and the strip change together, so the two views agree.
        adapter.addChecked(item);
        userCheckedView.addData(item);
    }

    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_REMOVE")})
    public void onRemovedItem(UserItem item) {
        adapter.removeChecked(item);
        userCheckedView.removeData(item);
    }

    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_COMPLETE")})
    public void onComplete(Object o) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration made after
        // super.onCreate.
        EventUtils.unregister(this);
        super.onDestroy();
    }
}

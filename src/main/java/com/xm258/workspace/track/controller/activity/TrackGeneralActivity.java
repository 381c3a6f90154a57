/*
 * Shared header and controls for track screens that show one user on one date. initData reads
 * userId from the intent, loads the user's name, avatar and departments, and shows the date. The
 * date picker and the subordinate button both change this state and then call loadData, which
 * subclasses implement using the current userId and date. setupTitle checks for subordinates using
 * userId, so it should be called after initData has set userId.
 */
package com.xm258.workspace.track.controller.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.mail2.utils.DateUtil;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.track.utils.TrackUserUtils;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.Date;
import java.util.List;

/**
 * general track activity
 */

public abstract class TrackGeneralActivity extends TrackBasicActivity {

    @BindView(R.id.username_txt)
    TextView usernameTxt;
    @BindView(R.id.user_depart_txt)
    TextView userDepartTxt;
    @BindView(R.id.date_txt)
    TextView dateTxt;
    @BindView(R.id.date_select_layout)
    RelativeLayout dateSelectLayout;
    @BindView(R.id.user_head_layout)
    UserIconImageView userHeadLayout;
    /**
     * Starts as the current time and is replaced by showDate. The picker opens at this value.
     */
    Date date = new Date();
    /**
     * 0 when the intent has no extra. showUserInfo replaces it with the loaded user's id.
     */
    long userId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        userId = getIntent().getLongExtra("userId", 0L);
        loadUser(userId);
        showDate(date);
    }


    @Override
    protected void initListeners() {
        dateSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a date shows and stores it, then reloads. Resetting sets today and
                // reloads. The lambda's date parameter shadows the field.
                NewTimePickerView
                        .show(TrackGeneralActivity.this, date.getTime(), true, NewTimePickerView.Type.YEAR_MONTH_DAY, date -> {
                            showDate(date);
                            loadData();
                        })
                        .setOnResetInterface(() -> {
                            showDate(null);
                            loadData();
                        });
            }
        });
    }



    /**
     * 加载数据
     *
     */
    protected abstract void loadData();


    /**
     * 加载个人信息
     * @param userId
     */
    protected void loadUser(long userId) {
        // Name and avatar come from one lookup, departments from another.
        fetchUserInfo(userId);
        fetchDepartments(userId);
    }

    private void fetchUserInfo(long userId) {
        TrackUserUtils.loadUserInfo(userId,new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo data) {
                handleUserInfo(data);
            }

            public void handleUserInfo(DBUserInfo info) {
                showUserInfo(info);
            }
        });
    }

    private void showUserInfo(DBUserInfo info) {
        //	显示用户
        if (info != null) {
            // userId is overwritten with the id of the loaded record.
            this.userId = info.getId();
            usernameTxt.setText(info.getUsername());
            TrackUserUtils.bindUserInfo(userHeadLayout, info);
        }
    }

    private void fetchDepartments(long userId) {
        TrackUserUtils.loadUserDepartments(userId,new DMListener<List<DBDepartment>>() {
            @Override
            public void onFinish(List<DBDepartment> data) {
                handleDepartments(data);
            }

            public void handleDepartments(List<DBDepartment> list) {
                showDepartments(list);
            }
        });
    }

    private void showDepartments(List<DBDepartment> list) {
        userDepartTxt.setText(joinDepartmentNames(list));
    }

    /**
     * Example: departments "Sales", an empty name and "Support" give "Sales、Support". Empty names
     * are skipped, and the substring removes the one-character trailing separator. No usable names
     * gives "暂无部门".
     */
    private String joinDepartmentNames(List<DBDepartment> list) {
        String names = "";
        if (list != null && list.size() > 0) {
            for (DBDepartment department:list){
                if (!TextUtils.isEmpty(department.getDept_name())) {
                    names += department.getDept_name() + "、";
                }
            }
        }
        if (!TextUtils.isEmpty(names)) {
            names = names.substring(0, names.length() - 1);
        } else {
            names = "暂无部门";
        }
        return names;
    }


    private void showDate(Date date) {
        // A null date means reset to today.
        if (date == null) {
            date = new Date();
        }
        dateTxt.setText(DateUtil.DateToString(date,DateUtil.DateStyle.YYYY_MM_DD));
        this.date = date;
    }

    protected void setupTitle(String title){
        setTitle(title);
        // Uses the userId at call time. The answer goes to a TrackGeneralListener built around
        // this activity.
        TrackUserUtils.checkHasSubordinate(userId, new TrackGeneralListener(this));
    }
    final void addSubordinateButton(Boolean hasSubordinate) {
        //是否有下属
        if (hasSubordinate) {
            // The button is added only when hasSubordinate is true.
            addRightItemText("下属", view -> selectSubordinate());
        }
    }
    private void selectSubordinate() {
        TrackUserUtils.chooseSubordinate(this, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> list, Context context) {
                // Only the first picked item is used, and only if its type is 1. Otherwise nothing
                // reloads and checkedComplete is not called.
                if (list != null && list.size() > 0) {
                    UserItem item = list.get(0);
                    if (item.getType() == 1) {
                        // The id arrives as a string and is parsed into the long that loadUser
                        // expects.
                        long targetId = Long.parseLong(item.getId());
                        loadUser(targetId);
                        loadData();
                        UserManager.getInstance().checkedComplete();
                    }
                }
            }
        });
    }
}

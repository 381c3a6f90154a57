/*
 * Collects helpers for the task module: a preferences store that is created once and cached, thin
 * calls into UserManager for user data and avatars, fixed lookups from task type codes to icons
 * and labels, and list helpers. It also builds a CreateTaskNotifyModel from either a new-task
 * request or a stored task, for use by the notification helpers.
 */
package com.xm258.workspace.task.user;

import android.text.TextUtils;

import com.xm258.R;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.SPUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.task.model.db.bean.DBMyTaskList;
import com.xm258.workspace.task.model.dto.CreateTaskNotifyModel;
import com.xm258.workspace.task.model.request.AddTaskRequestModel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaskUtils {

    /**
     * Created on the first getPrefs call and reused until resetPrefs clears it.
     */
    private static SPUtils prefs;

    /**
     * The next getPrefs call builds a new store and asks AvatarIcons.getSpName for the name again.
     */
    public static void resetPrefs() {
        prefs = null;
    }

    public static SPUtils getPrefs() {
        if (prefs == null) {
            prefs = new SPUtils(AvatarIcons.getSpName("task"));
        }

        return prefs;
    }

    public static void loadUsers(List userIds, DMListener<List<DBUserInfo>> listener) {
        UserManager.getInstance().getUserDataManager().getUserList(userIds, listener);
    }

    public static void loadUser(Long userId, DMListener<DBUserInfo> listener) {
        UserManager.getInstance().getUserDataManager().getUserInfo(userId, listener);
    }

    public static String getCurrentUserId() {
        // String concatenation turns the numeric user id into its decimal text.
        return "" + UserManager.getInstance().getUserId();
    }

    public static void showUserAvatar(UserIconImageView imageView, long uid) {
        UserManager.getInstance().displayUserAvatar(imageView, uid);
    }

    public static void saveLong(String key, long value) {
        getPrefs().putLong(key, value);
    }

    public static long loadLong(String key) {
        // Returns 0 for a key that has never been saved.
        return getPrefs().getLong(key, 0);
    }

    public static int getTaskIconRes(int taskType) {
        // Unknown codes fall back to this icon, including 130, which has a label in
        // getTaskTypeName but no icon case here.
        int resId = R.drawable.write_report_2;

        switch (taskType) {
            case 110:
                resId = R.drawable.task_waiting_2;
                break;
            case 111:
                resId = R.drawable.crm_2;
                break;
            case 112:
                resId = R.drawable.approval_2;
                break;
            case 116:
                resId = R.drawable.attendance_2;
                break;
            case 128:
                resId = R.drawable.service_2;
                break;
        }

        return resId;
    }

    /**
     * Codes that match no case return an empty string.
     */
    public static String getTaskTypeName(int taskType) {
        String typeName = "";

        switch (taskType) {
            case 110:
                typeName = "任务管理";
                break;
            case 111:
                typeName = "销售管理";
                break;
            case 112:
                typeName = "审批管理";
                break;
            case 116:
                typeName = "考勤管理";
                break;
            case 128:
                typeName = "客服管理";
                break;
            case 130:
                typeName = "汇报管理";
                break;
        }

        return typeName;
    }

    /**
     * Rebuilds the list in place from a HashSet, so duplicates by equals and hashCode are removed
     * but the original order is lost. The list must support clear and addAll.
     */
    public static void removeDuplicates(List<?> source) {
        Set set = new HashSet();
        set.addAll(source);

        source.clear();
        source.addAll(set);
    }

    // With inSameOrder, elements are compared by identity position by position; otherwise only membership is checked.
    public static boolean isSameItems(List<?> source, List<?> dest, boolean inSameOrder) {
        if (source == dest) {
            return true;
        }

        if (source == null || dest == null) {
            return false;
        }

        if (source.size() != dest.size()) {
            return false;
        }

        // The unordered check compares size and membership by equals, but not counts, so [a, a, b]
        // and [a, b, b] count as the same.
        if (!inSameOrder) {
            Iterator<?> iterator = source.iterator();
            while (iterator.hasNext()) {
                int index = dest.indexOf(iterator.next());
                if (index == -1) {
                    return false;
                }
            }

            return true;
        } else {
            // The ordered check uses != on each pair, so two separate but equal String objects
            // count as different.
            for (int i = 0; i < source.size(); ++i) {
                Object sourceObj = source.get(i);
                Object destObj = dest.get(i);
                if (sourceObj != destObj) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Builds the notify model for a task being created, recording the current user as the creator.
     */
    public static CreateTaskNotifyModel buildNotifyModelFromRequest(AddTaskRequestModel requestModel) {
        CreateTaskNotifyModel model = new CreateTaskNotifyModel();
        model.setPartysID(requestModel.getActor_uids());
        model.setPrincipalID(String.valueOf(requestModel.getPrincipal()));
        model.setCreateTaskID(TaskUtils.getCurrentUserId());

        // Only the first remind entry is used
        if (requestModel.getRemind() != null && requestModel.getRemind().size() > 0) {
            // An entry that is not a map, or a time or content value that is not a String, throws
            // ClassCastException at these casts.
            Map<String, Object> remindBean = (Map) requestModel.getRemind().get(0);
            model.setNotifyUsers((List<String>) remindBean.get("remind_uids"));
            model.setTime((String) remindBean.get("remind_time"));
            model.setContent((String) remindBean.get("remind_content"));
        }

        return model;
    }

    /**
     * Copies reminder data only when a remind bean exists, and a missing bean leaves all reminder
     * fields unset.
     */
    public static CreateTaskNotifyModel buildNotifyModelFromTask(List<String> partysID, DBMyTaskList task) {
        CreateTaskNotifyModel model = new CreateTaskNotifyModel();
        model.setPartysID(partysID);
        model.setTaskID(task.getTask_id());
        model.setPrincipalID(String.valueOf(task.getPrincipal()));
        model.setCreateTaskID(String.valueOf(task.getUid()));

        if (task.getRemindBean() != null) {
            DBMyTaskList.RemindBean remindBean = task.getRemindBean();
            model.setNotifyID(remindBean.getId());

            // Uids are copied only when the list is non-empty, so an empty list leaves the notify
            // users unset.
            if (remindBean.getRemind_uids() != null && remindBean.getRemind_uids().size() > 0) {
                model.setNotifyUsers(remindBean.getRemind_uids());
            }

            if (!TextUtils.isEmpty(remindBean.getRemind_content())) {
                model.setContent(remindBean.getRemind_content());
            }

            // A remind time of 0 is treated as no time; any other value is stored as its decimal
            // text.
            if (remindBean.getRemind_time() != 0) {
                model.setTime(String.valueOf(remindBean.getRemind_time()));
            }
        }

        return model;
    }
}

/*
 * Turns a task's reminder settings into one notify flag per involved user, and turns such flags
 * back into the list of uids to notify.
 */
package com.xm258.workspace.task.user;

import com.xm258.workspace.task.model.dto.CreateTaskNotifyModel;
import com.xm258.workspace.task.model.vo.TaskNotifyModel;

import java.util.ArrayList;
import java.util.List;

public class TaskNotifyUtils {
    /**
     * Returns the reminder time only when at least one notify user is set, and an empty string
     * otherwise.
     */
    public static String getNotifyTime(CreateTaskNotifyModel model) {
        String remindTime = "";
        if (model.getNotifyUsers() != null && model.getNotifyUsers().size() > 0) {
            remindTime = model.getTime();
        }

        return remindTime;
    }

    public static List<TaskNotifyModel> buildNotifyModels(CreateTaskNotifyModel model) {
        List<String> recipients = new ArrayList<>();
        if (model.getPartysID() != null) {
            recipients.addAll(model.getPartysID());// 参与人
        }

        recipients.add(String.valueOf(model.getPrincipalID()));// 主责人

        recipients.add(model.getCreateTaskID());// 分配人(可能是创建人)

        // Duplicates are removed through a HashSet, so the models do not follow the party,
        // principal, creator order.
        TaskUtils.removeDuplicates(recipients);

        List<String> validNotifyUids = new ArrayList<>();
        if (model.getNotifyUsers() != null) {
            validNotifyUids.addAll(model.getNotifyUsers());
        }

        List<TaskNotifyModel> models = new ArrayList<>();
        for (String uid : recipients) {
            TaskNotifyModel notifyModel = new TaskNotifyModel();
            notifyModel.setUid(uid);
            // An empty notify list flags everyone, and otherwise only listed uids are flagged; for
            // recipients 1, 2 and 3 with notify users [2], only uid 2 is flagged.
            notifyModel.setNotify(validNotifyUids.size() == 0 ? true : (validNotifyUids.indexOf(uid) != -1));//选人提醒

            models.add(notifyModel);
        }

        return models;
    }

    public static List<String> getNotifyUids(List<TaskNotifyModel> models) {
        List<String> notifyUids = new ArrayList<>();
        for (TaskNotifyModel model : models) {
            if (model.isNotify()) {
                notifyUids.add(model.getUid());
            }
        }

        return notifyUids;
    }
}

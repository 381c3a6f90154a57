package com.xm258.mail.folder;

import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail2.model.MailUserUtils;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserDept;

import java.util.ArrayList;
import java.util.List;

/**
 * The departments of the current user: each lists the mails that its members sent.
 */
public class OrgFolderSource extends FolderSource {

    public OrgFolderSource() {
        super("组织架构");
    }

    @Override
    protected List<FolderSwitcher> loadSwitchers() {
        List<FolderSwitcher> list = new ArrayList<>();
        List<Long> deptIds = new ArrayList<>();
        for (DBUserDept userDept : MailUserUtils.getCurrentUserDeptList()) {
            if (userDept.getDept_id() != null && !deptIds.contains(userDept.getDept_id())) {
                deptIds.add(userDept.getDept_id());
            }
        }
        if (deptIds.isEmpty()) {
            return list;
        }
        for (DBDepartment department : MailUserUtils.getDepartmentList(deptIds)) {
            FolderSwitcher switcher = switcher(3, department.getDept_name(), String.valueOf(department.getId()));
            switcher.setCurrentUserOrg(true);
            list.add(switcher);
        }
        return list;
    }
}

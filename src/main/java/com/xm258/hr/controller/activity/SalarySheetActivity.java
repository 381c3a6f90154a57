/*
 * Shows salary sheets in an expandable list, with unsent sheets first and sent sheets after, each
 * group sorted on its own. Loading only runs when an operation permission is allowed. The data
 * manager callback splits, sorts and flags the results, then tells the adapter to refresh. Row
 * menu actions send, rename or delete a sheet through HRDataManager, and only rename and delete
 * change local data on success. While the activity is registered with HRDataManager, modify and
 * detail-delete events trigger a full reload.
 */
package com.xm258.hr.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.dialog.BasicDialog;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.controller.adapter.SalaryManagerExpandAdapter;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.ManagerSalary;
import com.xm258.hr.model.bean.ManagerSalarySub;
import com.xm258.hr.utils.ManagerSalarySortComparator;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.workspace.clouddisk.view.EditTextDialog;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  工资条管理
 */

public class SalarySheetActivity extends BasicBarActivity implements ExpandableListView.OnGroupClickListener,
                                                                    ExpandableListView.OnGroupExpandListener,
                                                                    HRInterface.OnSalaryModifyListener,
                                                                    HRInterface.onUserSalaryDetailDeleteListener,
                                                                    SalaryManagerExpandAdapter.ExpandMenuOnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.salary_manager_expand_lv)
    ExpandableListView expandableListView;

    private SalaryManagerExpandAdapter adapter;
    /**
     * Display order is unsent entries followed by sent ones. This list is only cleared and
     * refilled, never reassigned, so the instance handed to the adapter in onCreate stays the one
     * being filled.
     */
    private List<ManagerSalary> salaryList = new ArrayList<>();
    /**
     * The two groups are kept apart so a deletion can rebuild salaryList without reloading or
     * resorting.
     */
    private List<ManagerSalary> unsentSalaries = new ArrayList<>();
    private List<ManagerSalary> sentSalaries = new ArrayList<>();

    private EditTextDialog renameDialog;
    private BasicDialog deleteDialog;
    /**
     * The shared delete dialog's confirm button reads this at click time, so it must be set before
     * each show.
     */
    private ManagerSalary salaryToDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_salary_sheet);
        ButterKnife.bind(this);
        setTitle("薪资条管理");

        adapter = new SalaryManagerExpandAdapter(this, salaryList);
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnGroupExpandListener(this);
        adapter.setListener(this);
        // Paired with unregister in onDestroy. While registered, onSalaryModify and
        // onUserSalaryDetailDelete reload the list.
        HRDataManager.getInstance().register(this);

        loadSalaries();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HRDataManager.getInstance().unregister(this);
    }

    private void loadSalaries() {
        // Unless the check returns the allow value, nothing is requested and no loading indicator
        // is shown, so the list keeps its current contents (empty on first open).
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7012L))
                == PermissionDataManager.sPermissionAllow.intValue()) {
            showLoading();
            HRDataManager.getInstance().getManagerSalaryList(0L, 0L,new DMListener() {
                @Override
                public void onFinish(Object obj) {
                    // The result object is cast unchecked to a list of ManagerSalary.
                    onSalariesLoaded((List<ManagerSalary>)obj);
                }

                @Override
                public void onError(String error) {
                    ToastUtils.show(error);
                    dismissLoading();
                }

                public void onSalariesLoaded(List<ManagerSalary> newSalaries) {
                    sortAndFillLists(newSalaries);
                    Logger.d(" mData --> " + salaryList);
                    adapter.notifyDataSetChanged();
                    dismissLoading();
                }
            });
        }
    }


    /**
     * 排序两个列表, 将排序结果储存到两个对应列表中
     */
    private void sortAndFillLists(List<ManagerSalary> newSalaries) {
        // All three lists are cleared first so a reload replaces entries rather than appending
        // them. Example: input A (sent), B (unsent), C (unsent) gives unsent [B, C], sorted with
        // comparator 1, and sent [A], sorted with comparator 2. If the comparator keeps B before
        // C, B and A get the first-position flag, C does not, and salaryList becomes [B, C, A].
        unsentSalaries.clear();
        sentSalaries.clear();
        salaryList.clear();

        for (ManagerSalary managerSalary : newSalaries) {
            // Each load replaces every salary's child list.
            managerSalary.setSubs(createSubList(managerSalary));
            if (!managerSalary.isSend()) {
                unsentSalaries.add(managerSalary);
            } else {
                sentSalaries.add(managerSalary);
            }
        }
        ManagerSalarySortComparator unsentComparator = new ManagerSalarySortComparator(1);
        ManagerSalarySortComparator sentComparator = new ManagerSalarySortComparator(2);
        Collections.sort(unsentSalaries, unsentComparator);
        Collections.sort(sentSalaries, sentComparator);
        markFirstPositions(unsentSalaries);
        markFirstPositions(sentSalaries);
        salaryList.addAll(unsentSalaries);
        salaryList.addAll(sentSalaries);
    }

    /**
     * 标记列表中的第一条数据
     */
    private void markFirstPositions(List<ManagerSalary> someList) {
        // Only index 0 is flagged. Every other entry is reset explicitly, because after a removal
        // an entry can still carry an old flag. An empty list is left untouched.
        for (int i = 0; i < someList.size(); i++) {
            if (i == 0) {
                someList.get(i).setFirstPosition(true);
            } else {
                someList.get(i).setFirstPosition(false);
            }
        }
    }

    private List<ManagerSalarySub> createSubList(ManagerSalary managerSalary) {
        List<ManagerSalarySub> managerSalarySubs = new ArrayList<>();
        // Each group gets exactly one child, built from the parent's own id, name and status.
        managerSalarySubs.add(new ManagerSalarySub(managerSalary.getId(), managerSalary.getName(), managerSalary.getStatus()));
        return managerSalarySubs;
    }


    /**
     * 已发送的工资条消费点击事件, 不展开
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true tells ExpandableListView the click is handled, so sent groups never
        // toggle. Unsent groups fall through to the default expand and collapse.
        return salaryList.get(groupPosition).isSend();
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every other group, so at most one group is open at a time.
        for (int i = 0; i < salaryList.size(); i++) {
            if (groupPosition != i) {
                expandableListView.collapseGroup(i);
            }
        }
    }

    @Override
    public void sendSalary(final ManagerSalary salary) {
        showLoading();

        // No local state changes on success, so the sheet stays in the unsent group until a
        // reload.
        HRDataManager.getInstance().sendSalary(salary.getId(), null, true,new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                ToastUtils.show("发送成功");
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    public void reNameSalary(final ManagerSalary salary) {
        renameDialog = new EditTextDialog(this, salary.getName());
        renameDialog.setOnDialogSubmitListener(new EditTextDialog.OnDialogSubmitListner() {
            @Override
            public void onSubmit(String content) {
                // Whitespace-only input is rejected, but the untrimmed text is what gets sent and
                // stored.
                if (!TextUtils.isEmpty(content.trim())) {
                    submitRename(content, salary);
                } else {
                    ToastUtils.show("请输入内容");
                }
            }
        });
        renameDialog.show();
    }

    private void submitRename(final String newName, final ManagerSalary salary) {
        HRDataManager.getInstance().reNameSalary(salary.getId(), newName, new IMResultListener() {
            @Override
            public void onSuccess() {
                ToastUtils.show("重命名成功");
                // The name changes on the shared object only after the server accepts it. The
                // entry is not re-sorted.
                salary.setName(newName);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    public void delSalary(final ManagerSalary salary) {
        confirmDelete(salary);
    }

    private void confirmDelete(final ManagerSalary salary) {
        // 对话框只创建一次, 每次记录当前要删除的工资条
        salaryToDelete = salary;
        // Listeners are attached only once. The confirm handler therefore reads salaryToDelete
        // instead of the salary parameter, which would stay fixed to the first call.
        if (deleteDialog == null) {
            deleteDialog = new BasicDialog(this);
            deleteDialog.setContent("确认删除工资条?");
            deleteDialog.setBtnText("取消", "确定")
                    .setOnBtnClickListener(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            deleteDialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            deleteSalaryOnServer(salaryToDelete);
                            deleteDialog.dismiss();
                        }
                    });
        }
        deleteDialog.show();
    }

    private void deleteSalaryOnServer(final ManagerSalary salary) {
        showLoading();
        HRDataManager.getInstance().delSalary(salary.getId(), false,new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                // Local removal happens only after the server succeeds, so on error the entry
                // stays listed.
                removeSalaryFromLists(salary);
                adapter.notifyDataSetChanged();
                ToastUtils.show("删除成功");
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    public void clickItem(ManagerSalary salary) {
        if (!salary.isSend()) {
            // Unsent sheets open the send screen by name and id. Sent sheets open the member list
            // with the whole object.
            SalarySendActivity.start(this, salary.getName(), salary.getId());
        } else {
            SalaryMemberListActivity.start(this, salary);
        }
    }

    private void removeSalaryFromLists(ManagerSalary salary) {
        // salaryList is rebuilt from both groups. The entry is dropped from whichever group held it,
        // and both groups have their first-item flags reset.
        unsentSalaries.remove(salary);
        sentSalaries.remove(salary);
        // Re-flagging matters when the removed entry was a group's first item, because the next
        // entry then becomes first.
        markFirstPositions(unsentSalaries);
        markFirstPositions(sentSalaries);
        salaryList.clear();
        salaryList.addAll(unsentSalaries);
        salaryList.addAll(sentSalaries);
        salaryList.remove(salary);
    }

    @Override
    public void onSalaryModify() {
        // Reloads everything from the server rather than editing locally, which also re-sorts and
        // re-flags every entry.
        loadSalaries();
    }

    @Override
    public void onUserSalaryDetailDelete() {
        loadSalaries();
    }
}

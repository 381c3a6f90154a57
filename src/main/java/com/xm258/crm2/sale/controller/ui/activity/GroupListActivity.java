/*
 * Lets the user reorder, rename, delete and create customer groups, keeping most edits in memory
 * and sending them in one batch when the screen closes. loadGroups fetches the groups into groups
 * and snapshots each one's id, name and order into originalGroups before building the list and
 * title bar. Drags swap entries and renumber their order, long presses open an edit/delete menu,
 * and the title bar button opens the input dialog whose text returns through
 * onContentInputComplete. New groups are created on the server at once and added to both groups
 * and the snapshot. commitChanges, run by the back key or activityDidFinish, diffs groups against
 * the snapshot and posts updates and deletions through refreshGroups before finishing.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.d.c;
import com.flyco.dialog.widget.NormalListDialog;
import com.xm258.R;
import com.xm258.common.callback.ItemDragAndSwipeCallBack;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.adapter.CRMGroupAdapter;
import com.xm258.crm2.sale.controller.ui.fragment.GroupDialogFragment;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.model.request.GroupAddRequest;
import com.xm258.crm2.sale.model.request.GroupRefreshRequest;
import com.xm258.crm2.sale.model.request.dto.InsertGroupModel;
import com.xm258.crm2.sale.model.request.dto.UpdateGroupModel;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListActivity extends CRMBaseActivity implements GroupDialogFragment.ContentInputListener {

    @BindView(R.id.rv_group_list)
    RecyclerView rvGroupListView;

    /**
     * Index the dialog or menu acts on: the long-pressed row when editing, or groups.size() when
     * creating, which becomes the new group's order.
     */
    protected int selectedPosition;
    /**
     * Decides in onContentInputComplete whether the entered name creates a group or renames the
     * one at selectedPosition.
     */
    protected boolean isCreateMode;
    protected List<CustomerGroupModel> groups = new ArrayList<CustomerGroupModel>();

    /**
     * Snapshot keyed by id of each group as loaded or as added on the server; commitChanges
     * compares groups against it, and ids left unmatched become deletions.
     */
    protected HashMap<Long, GroupEntry> originalGroups = new HashMap<>();
    /**
     * These three lists are rebuilt from scratch on every commitChanges.
     */
    protected List<InsertGroupModel> insertGroups = new ArrayList<>();
    protected List<UpdateGroupModel> updateGroups = new ArrayList<>();
    protected List<Long> deletedGroupIds = new ArrayList<>();
    /**
     * Set once a group has been added on the server, so commitChanges still refreshes even when
     * the diff finds no updates or deletions.
     */
    protected boolean changed = false;

    protected CRMGroupAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, GroupListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_group_manage);
        ButterKnife.bind(this);
        loadGroups();
    }

    /**
     * Runs the incremental fetch first so the local store is current, then reads it; the adapter
     * and title bar exist only after this data arrives, so adapter stays null until then.
     */
    protected void loadGroups() {
        CustomerGroupManager.getInstance().fetchIncrement(new DMListener() {
            @Override
            public void onFinish(Object o) {
                CustomerGroupManager.getInstance().getGroups(new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        List<CustomerGroupModel> groupList = (List<CustomerGroupModel>) o;
                        // Clearing first makes groups mirror the store instead of appending to
                        // earlier contents.
                        groups.clear();
                        groups.addAll(groupList);
                        for (CustomerGroupModel model : groups) {
                            GroupEntry entry = new GroupEntry(model.id, model.name, model.order);
                            originalGroups.put(entry.id, entry);
                        }
                        setupRecyclerView();
                        setupTitleBar();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGroupListView.setLayoutManager(manager);

        // The adapter wraps this same groups list, so every later change to groups shows up once a
        // notify call is made.
        adapter = new CRMGroupAdapter(groups);
        adapter.setItemClickListener(itemClickListener);
        rvGroupListView.setAdapter(adapter);

        ItemTouchHelper helper = new ItemDragAndSwipeCallBack(touchCallbackListener).attachTo(false, false, rvGroupListView);
        adapter.setTouchHelper(helper);

    }

    /**
     * onMove swaps two positions and writes each index into its order; moving row 2 down to 3
     * swaps them, so the rows at 2 and 3 get order 2 and 3, and returning true accepts the move.
     */
    private ItemDragAndSwipeCallBack.OnItemTouchCallbackListener touchCallbackListener = new ItemDragAndSwipeCallBack.OnItemTouchCallbackListener() {
        @Override
        public boolean onMove(int original, int changed) {
            if (groups != null) {
                Collections.swap(groups, original, changed);
                groups.get(original).order = original;
                groups.get(changed).order = changed;
                adapter.notifyItemMoved(original, changed);
                return true;
            }
            return false;
        }

        @Override
        public void onSwiped(int i) {

        }
    };

    protected void setupTitleBar() {
        setTitle("编辑分组");
        addRightItemText("新建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCreateMode = true;
                // With four groups this is 4, so a created group is ordered after the last one.
                selectedPosition = groups.size();
                showGroupDialog(isCreateMode, "");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key commits the pending changes, and committing finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            commitChanges();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void activityDidFinish() {
        super.activityDidFinish();
        commitChanges();
    }

    private CRMGroupAdapter.OnItemClickListener itemClickListener = new CRMGroupAdapter.OnItemClickListener() {
        @Override
        public void onItemLongClick(View v, int position) {
            // A long press switches to edit mode and remembers the row so the menu's actions
            // target it.
            isCreateMode = false;
            selectedPosition = position;
            showOperationMenu();
        }
    };

    private void showGroupDialog(boolean isNew, String content) {

        // The title depends on create versus edit, the current text is prefilled, and the
        // confirmed text comes back through onContentInputComplete.
        GroupDialogFragment dialogFragment = GroupDialogFragment.newInstance(isNew ? getString(R.string.create_new_group) : getString(R.string.edit_group),
                content, getString(R.string.crm_group_edit_hint));
        dialogFragment.show(getSupportFragmentManager(), "GroupDialogFragment");
    }

    private void showOperationMenu() {
        final String[] items = {"编辑", "删除"};
        final NormalListDialog dialog = new NormalListDialog(this, items);
        dialog.a(false).a(Color.parseColor("#eef6ff")).b(Color.parseColor("#303030")).b(15.0F).a(2.0F).widthScale(0.75f).layoutAnimation((LayoutAnimationController) null).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The choice is matched by label text: "编辑" opens the dialog with the group's
                // current name, "删除" asks for confirmation first.
                switch (items[position]) {
                    case "编辑":
                        showGroupDialog(false, groups.get(selectedPosition).name);
                        break;
                    case "删除":
                        final c confirmDialog = CommonUtils.showTipDialog(GroupListActivity.this, "确定删除这个分组？");
                        confirmDialog.a(false);
                        confirmDialog.c(Gravity.CENTER);
                        confirmDialog.btnText(new String[]{"取消", "确定"});
                        confirmDialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                confirmDialog.dismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                confirmDialog.dismiss();
                                deleteGroup();
                            }
                        });
                    default:
                        break;
                }
                // The menu closes after any choice, including while the confirmation is still
                // open.
                dialog.dismiss();
            }
        });

    }

    /**
     * Exact, case-sensitive match against every group, including the one being renamed, so
     * renaming a group to its unchanged name is also rejected.
     */
    private boolean isNameExists(String content) {
        for (CustomerGroupModel model : groups) {
            if (model.name.equals(content)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onContentInputComplete(String content) {
        // length() counts UTF-16 units, so a nine-character name is refused and eight is allowed.
        if (content.length() > 8) {
            ToastUtils.show("分组名称超过8个字符");
            return;
        }
        if (isNameExists(content)) {
            ToastUtils.show("分组名称不能重复");
            return;
        }
        if (isCreateMode) {
            GroupAddRequest request = buildAddRequest(content);
            addGroup2(request, content);
        } else {
            // Renaming only edits the in-memory model; commitChanges later sees the name differ
            // from the snapshot and sends an update.
            groups.get(selectedPosition).name = content;
            adapter.notifyDataSetChanged();
        }
    }

    protected GroupAddRequest buildAddRequest(String name) {
        GroupAddRequest request = new GroupAddRequest();
        request.name = name;
        // In create mode selectedPosition was set to groups.size(), so the request asks for a
        // place after the existing groups.
        request.order = selectedPosition;
        return request;
    }


    protected void addGroup2(final GroupAddRequest request, final String content) {
        SaleManager.getInstance().getCustomerGroupDataManager().addGroup(request, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                // The success payload is cast to the new group's server id; on failure only a
                // toast is shown and the list is left as it was.
                Long id = (Long) o;
                addGroupLocally(content, id, request.order);
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                ToastUtils.show(errMsg);
            }
        });
    }

    /**
     * Appends the created group with its server id and also records it in originalGroups, so
     * commitChanges treats it as existing rather than as an insert; changed forces a refresh on
     * close.
     */
    protected void addGroupLocally(String content, Long id, int order) {
        CustomerGroupModel groupModel = new CustomerGroupModel();
        groupModel.is_system = false;
        groupModel.name = content;
        groupModel.order = order;
        groupModel.description = "";
        groupModel.id = id;
        groups.add(groupModel);
        adapter.notifyDataSetChanged();

        GroupEntry entry = new GroupEntry(groupModel.id, groupModel.name, groupModel.order);
        originalGroups.put(entry.id, entry);
        changed = true;
    }


    /**
     * Removes the selected row and renumbers the rows after it: deleting index 1 of A0,B1,C2,D3
     * leaves A0,C1,D2; the removed id then stays unmatched in commitChanges and is sent as a
     * deletion.
     */
    public void deleteGroup() {
        if (groups != null) {
            groups.remove(selectedPosition);
            for (int i = selectedPosition; i < groups.size(); i++) {
                groups.get(i).order = i;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void clearPendingChanges() {
        insertGroups.clear();
        updateGroups.clear();
        deletedGroupIds.clear();
    }


    private void commitChanges() {
        // Clearing first keeps a second commit from adding the same entries twice.
        clearPendingChanges();
        // Works on a copy so originalGroups stays intact; each matched id is removed, so whatever
        // remains afterwards was deleted. Example: snapshot ids 1,2,3 and groups [3,1] with 1
        // renamed gives an update for 1, one for 3 if its order moved, and a deletion of 2.
        Map<Long, GroupEntry> mapAll = new HashMap<>();
        mapAll.putAll(originalGroups);

        for (CustomerGroupModel model : groups) {
            if (mapAll.containsKey(model.id)) {
                GroupEntry entry = mapAll.get(model.id);
                if (entry.order != model.order || !entry.name.equals(model.name)) {
                    UpdateGroupModel updateModel = new UpdateGroupModel(model.id, model.name, model.order, model.description);
                    updateGroups.add(updateModel);
                }
                mapAll.remove(model.id);
            } else {
                InsertGroupModel insertGroupModel = new InsertGroupModel(model.name, model.order, model.description);
                insertGroups.add(insertGroupModel);
            }
        }
        for (Long key : mapAll.keySet()) {
            GroupEntry abandonedEntry = mapAll.get(key);
            deletedGroupIds.add(abandonedEntry.id);
        }
        // With nothing added, updated or deleted, the screen closes without a server call.
        if (!changed && updateGroups.isEmpty() && deletedGroupIds.isEmpty()) {
            finish();
        } else {
            refreshGroups();

        }
    }

    /**
     * Sends the pending updates and deleted ids; on success the local store is brought in line
     * with groups, and on failure the error is logged and shown, with the screen closing in both
     * cases.
     */
    protected void refreshGroups() {
        GroupRefreshRequest request = new GroupRefreshRequest();
        request.update_groups = updateGroups;
        request.delete_groups = deletedGroupIds;

        CustomerGroupManager.getInstance().refreshGroups(request, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                CustomerGroupManager.getInstance().applyChanges(groups, deletedGroupIds);
                finish();
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                Logger.e(errMsg);
                finish();
                ToastUtils.show(errMsg);
            }
        });
    }

    /**
     * Copy of a group's id, name and order taken when it entered the snapshot, so later edits to
     * the model can be detected.
     */
    public class GroupEntry {
        public long id;
        public String name;
        public int order;

        public GroupEntry(long id, String name, int order) {
            this.id = id;
            this.name = name;
            this.order = order;
        }
    }

}

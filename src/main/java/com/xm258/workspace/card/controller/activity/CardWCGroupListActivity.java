/*
 * Lets the user rename, drag to reorder, delete and create card groups, and pushes the net changes
 * to the server when the screen is left. Groups load asynchronously from CardDataManager into the
 * groups list. Each group's id, name and order are then recorded in originalGroups before the list
 * and the add button are set up. Creating a group calls the server at once and then adds it
 * locally. Renames, drags and deletions change only the in-memory list. On exit, finishOrSync
 * diffs the list against the recorded baseline into update and delete lists, and
 * submitGroupChanges sends them before the activity finishes.
 */
package com.xm258.workspace.card.controller.activity;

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

import com.flyco.dialog.d.c;
import com.flyco.dialog.widget.NormalListDialog;
import com.xm258.R;
import com.xm258.common.callback.ItemDragAndSwipeCallBack;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.fragment.GroupDialogFragment;
import com.xm258.crm2.sale.model.request.dto.InsertGroupModel;
import com.xm258.crm2.sale.model.request.dto.UpdateGroupModel;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.card.controller.adapter.WCGroupAdapter;
import com.xm258.workspace.card.model.db.bean.DBWCGroup;
import com.xm258.workspace.card.model.http.request.WCGroupAddRequestModel;
import com.xm258.workspace.card.model.http.request.WCGroupReFreshRequestModel;
import com.xm258.workspace.card.model.manager.CardDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CardWCGroupListActivity extends BasicBarActivity implements GroupDialogFragment.ContentInputListener {

    /**
     * True when the name dialog was opened by the add button, false after a long press;
     * onContentInputComplete uses it to choose between creating and renaming.
     */
    protected boolean isCreating;
    /**
     * Passed to the adapter; edits to this list are followed by notify calls. Drag and delete keep
     * each group's order equal to its list position.
     */
    protected List<DBWCGroup> groups = new ArrayList<>();
    /**
     * Baseline keyed by group id, holding each group's name and order as loaded plus any group
     * created in this session; finishOrSync detects updates and deletions against it.
     */
    protected HashMap<Long, GroupEntry> originalGroups = new HashMap<>();
    /**
     * This list and the next two are rebuilt from scratch on every finishOrSync call, which starts
     * with clearPendingChanges.
     */
    protected List<InsertGroupModel> insertGroups = new ArrayList<>();
    protected List<UpdateGroupModel> updateGroups = new ArrayList<>();
    protected List<Long> deletedGroupIds = new ArrayList<>();
    /**
     * Set only when a group was created on the server, so leaving still triggers a sync even if
     * nothing was renamed, moved or deleted.
     */
    protected boolean dataChanged = false;
    /**
     * Index of the long-pressed group, or groups.size() when creating, in which case it is also
     * the new group's order.
     */
    protected int selectedPosition;
    private ItemDragAndSwipeCallBack.OnItemTouchCallbackListener dragListener = new ItemDragAndSwipeCallBack.OnItemTouchCallbackListener() {
        // Swaps the two rows and rewrites both orders to their new positions. Dragging from 2 to 1
        // gives the moved group order 1 and the displaced group order 2. Returning true accepts
        // the move.
        @Override
        public boolean onMove(int srcPosition, int targetPosition) {

            if (groups != null) {
                Collections.swap(groups, srcPosition, targetPosition);
                groups.get(srcPosition).setOrder(srcPosition);
                groups.get(targetPosition).setOrder(targetPosition);
                adapter.notifyItemMoved(srcPosition, targetPosition);
                return true;
            }

            return false;
        }

        @Override

        public void onSwiped(int position) {

        }
    };
    protected WCGroupAdapter adapter;
    /**
     * A long press records the chosen row and marks the next dialog result as a rename before the
     * edit/delete menu is shown.
     */
    private WCGroupAdapter.OnItemClickListener itemClickListener = new WCGroupAdapter.OnItemClickListener() {

        @Override
        public void onItemLongClick(View view, int position) {
            isCreating = false;
            selectedPosition = position;
            showItemActionMenu();
        }
    };
    @BindView(R.id.rv_group_list)
    RecyclerView rvGroupListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_group_manage);
        // Views must be bound before loadGroups, because its callback configures rvGroupListView.
        ButterKnife.bind(this);
        loadGroups();
    }

    protected void loadGroups() {
        // Loading is asynchronous, so the adapter, the title and the add button only exist once
        // onFinish has run.
        CardDataManager.getInstance().loadAllWCGroups(new DMListener<List<DBWCGroup>>() {
            @Override
            public void onFinish(List<DBWCGroup> groups) {
                populateGroups(groups);
            }

            @Override
            public void onError(String error) {
                // Only the interface's default handling runs, so on error the list and the add
                // button are never set up.
                DMListener.super.onError(error);
            }

            public void populateGroups(List<DBWCGroup> groups) {
                // Cleared before copying so that a repeated load does not duplicate rows; a null
                // result leaves the list empty.
                CardWCGroupListActivity.this.groups.clear();
                if (groups != null) {
                    CardWCGroupListActivity.this.groups.addAll(groups);
                }

                // The baseline is taken right after the copy, so it records names and orders
                // before any user edit.
                for (DBWCGroup group : CardWCGroupListActivity.this.groups) {
                    GroupEntry entry = new GroupEntry(group.getId(), group.getName(), group.getOrder());
                    originalGroups.put(entry.groupId, entry);
                }

                setupRecyclerView();
                setupTitleAndAddButton();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGroupListView.setLayoutManager(layoutManager);
        adapter = new WCGroupAdapter(groups);
        adapter.setOnItemClickListener(itemClickListener);
        rvGroupListView.setAdapter(adapter);
        ItemDragAndSwipeCallBack mCallBack = new ItemDragAndSwipeCallBack(dragListener);
        ItemTouchHelper mItemTouchHelper = mCallBack.attachTo(false, false, rvGroupListView);
        adapter.setItemTouchHelper(mItemTouchHelper);
    }

    protected void setupTitleAndAddButton() {
        setTitle("编辑分组");

        addRightItemText("新建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCreating = true;
                // New groups go at the end: with 3 groups, the new one gets position and order 3.
                selectedPosition = groups.size();
                showGroupDialog(isCreating, "");
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is intercepted. It runs finishOrSync, which finishes either
        // directly or after the server call, instead of closing the screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishOrSync();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void activityDidFinish() {
        super.activityDidFinish();
        // After the base handling, this exit also goes through finishOrSync so that edits are
        // synced.
        finishOrSync();
    }

    /**
     * The entered name comes back through onContentInputComplete, the ContentInputListener method
     * this activity implements.
     */
    private void showGroupDialog(boolean isCreating, String defaultName) {
        String title = isCreating ? getString(R.string.create_new_group) : getString(R.string.edit_group);
        GroupDialogFragment fragment = GroupDialogFragment.newInstance(title, defaultName, getString(R.string.crm_group_edit_hint));
        fragment.show(getSupportFragmentManager(), "GroupDialogFragment");
    }

    private void showItemActionMenu() {
        final String[] items = {"编辑", "删除"};
        final NormalListDialog dialog = new NormalListDialog(this, items);
        dialog.a(false).a(Color.parseColor("#eef6ff")).b(Color.parseColor("#303030")).b(15.0F).a(2.0F).widthScale(0.75f)
                .layoutAnimation((LayoutAnimationController) null)
                .show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Actions are matched by label, so these case labels must stay identical to the
                // items array. Edit reopens the name dialog prefilled with the current name;
                // delete asks for confirmation first.
                switch (items[position]) {
                    case "编辑":
                        showGroupDialog(false, groups.get(selectedPosition).getName());
                        break;
                    case "删除":
                        final c confirmDialog = CommonUtils.showTipDialog(CardWCGroupListActivity.this, "确定删除这个分组？");
                        confirmDialog.a(false);
                        confirmDialog.c(Gravity.CENTER);
                        confirmDialog.btnText(new String[]{"取消", "确定"});
                        // Buttons map by position: the first, cancel, only closes the dialog; the
                        // second, confirm, removes the selected group locally.
                        confirmDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
                                new com.flyco.dialog.listener.OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        confirmDialog.dismiss();
                                    }
                                }, new com.flyco.dialog.listener.OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                confirmDialog.dismiss();
                                removeSelectedGroup();
                            }
                        }
                        });
                        break;
                    default:
                        break;
                }
                // The menu closes after any choice, while the edit or confirm dialog it opened
                // stays up.
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns true as soon as any group's name equals name exactly. When renaming, the group's own
     * current name is also in the list, so submitting it unchanged is reported as a duplicate.
     */
    private boolean isNameDuplicate(String name) {
        Iterator iterator = groups.iterator();

        DBWCGroup groupModel;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            groupModel = (DBWCGroup) iterator.next();
        } while (!groupModel.getName().equals(name));

        return true;
    }

    @Override
    public void onContentInputComplete(final String content) {
        // Names longer than 8 characters, as counted by String.length, are refused: 8 passes, 9 is
        // rejected.
        if (content.length() > 8) {
            ToastUtils.show("分组名称超过8个字符");
        } else {

            if (!isNameDuplicate(content)) {
                // A new group goes to the server at once; a rename changes only the in-memory list
                // and is sent as an update when the screen is left.
                if (isCreating) {
                    addGroup(content);
                } else {
                    groups.get(selectedPosition).setName(content);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show("分组名称不能重复");
            }
        }
    }

    protected void addGroup(final String name) {
        WCGroupAddRequestModel requestModel = new WCGroupAddRequestModel();
        requestModel.setName(name);
        requestModel.setOrder(selectedPosition);
        // Copied into a final local for the callback, so the order used locally matches the one
        // sent even if selectedPosition changes before the response.
        final int order = selectedPosition;
        CardDataManager.getInstance().addWCGroup(requestModel, new HttpInterface<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                handleGroupId(aLong);
            }

            @Override
            public void onFail(String data) {
                // On failure nothing is added locally; only the server's message is shown.
                ToastUtils.show(data);
            }

            public void handleGroupId(Long groupId) {
                addGroupLocally(name, groupId, order);
            }
        });
    }

    /**
     * Appends the server-created group and records it in originalGroups. finishOrSync therefore
     * treats it as existing and reports it only if it is later renamed or moved, while dataChanged
     * still forces a sync on exit.
     */
    protected void addGroupLocally(String name, Long groupId, int order) {
        // The order is the one sent with the add request.
        DBWCGroup group = new DBWCGroup(groupId, name, order, "", false,null,null);
        groups.add(group);
        adapter.notifyDataSetChanged();
        final GroupEntry entry = new GroupEntry(group.getId(), group.getName(), group.getOrder());
        originalGroups.put(entry.groupId, entry);
        dataChanged = true;
    }

    /**
     * Deletes only in memory, then renumbers the groups that follow to their new indices: removing
     * position 1 from orders 0,1,2,3 leaves 0,1,2. The server learns of the deletion in
     * finishOrSync, when the id is missing from the list.
     */
    public void removeSelectedGroup() {
        if (groups != null) {
            groups.remove(selectedPosition);
            int index;
            for (index = selectedPosition; index < groups.size(); ++index) {
                groups.get(index).setOrder(index);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void clearPendingChanges() {
        insertGroups.clear();
        updateGroups.clear();
        deletedGroupIds.clear();
    }

    private void finishOrSync() {
        // Cleared first so that repeated calls do not accumulate duplicate entries.
        clearPendingChanges();
        // Works on a copy of the baseline: each id still present is removed from it, so what
        // remains at the end are the deleted groups.
        Map<Long, GroupEntry> deleted = new HashMap<>();
        deleted.putAll(originalGroups);
        for (DBWCGroup group : groups) {
            if (deleted.containsKey(group.getId())) {
                GroupEntry entry = deleted.get(group.getId());
                // An update is queued only if the order or the name changed. Example: baseline {1:
                // A/0, 2: B/1, 3: C/2} with B deleted leaves A/0 and C/1, giving one update for C
                // and deletedGroupIds [2].
                if (entry.sortOrder != group.getOrder() || !entry.groupName.equals(group.getName())) {
                    final UpdateGroupModel updateGroupModel = new UpdateGroupModel(group.getId(), group.getName(), group.getOrder(), group.getDescription());
                    updateGroups.add(updateGroupModel);
                }
                deleted.remove(group.getId());
            } else {
                // A group with no baseline entry is queued as an insert.
                final InsertGroupModel insertGroup = new InsertGroupModel(group.getName(), group.getOrder(), group.getDescription());
                insertGroups.add(insertGroup);
            }
        }
        for (Long key : deleted.keySet()) {
            final GroupEntry removedGroup = deleted.get(key);
            deletedGroupIds.add(removedGroup.groupId);
        }
        // Syncs when a group was created, updated or deleted; otherwise the activity simply
        // finishes.
        if (dataChanged || !updateGroups.isEmpty() || !deletedGroupIds.isEmpty()) {
            // 调用刷新服务端
            submitGroupChanges();
        } else {
            finish();
        }
    }

    /**
     * Sends only the update and delete lists. Either outcome closes the screen; on failure the
     * message is shown and updateGroupToMemory is not called.
     */
    protected void submitGroupChanges() {
        WCGroupReFreshRequestModel requestModel = new WCGroupReFreshRequestModel();
        requestModel.setUpdate_groups(updateGroups);
        requestModel.setDelete_groups(deletedGroupIds);
        CardDataManager.getInstance().refreshWCGroup(requestModel, new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                // The in-memory copy is updated once the server accepts the changes.
                CardDataManager.getInstance().updateGroupToMemory(groups, deletedGroupIds);
                finish();
            }

            @Override
            public void onFail(String data) {
                finish();
                ToastUtils.show(data);
            }
        });
    }

    /**
     * Baseline record of one group's id, name and order, compared against the live DBWCGroup in
     * finishOrSync.
     */
    protected class GroupEntry {

        public long groupId;
        public String groupName;
        public int sortOrder;

        public GroupEntry(long aGroupId, String aGroupName, int aSortOrder) {
            groupId = aGroupId;
            groupName = aGroupName;
            sortOrder = aSortOrder;
        }
    }
}

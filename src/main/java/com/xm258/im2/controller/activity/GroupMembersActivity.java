/*
 * Shows a group's members in one of four modes, chosen by the SHOW_TYPE extra: browse everyone,
 * transfer the creator role, delete members, or pick a person to @. onCreate registers with the
 * group and user managers, reads the group id and mode, builds the list, then requests the group
 * info. The final package-level methods take the loaded group, search results and user records and
 * turn them into list data or confirmation dialogs. Deletes and creator changes end in the manager
 * listener methods at the bottom, which close the screen on success.
 */
package com.xm258.im2.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.core.utils.ConvertUtils;
import com.xm258.core.utils.EventUtils;
import com.xm258.core.utils.dialog.BasicDialog;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.adapter.GroupMembersAdapter;
import com.xm258.im2.controller.bean.GroupMember;
import com.xm258.im2.controller.interfaces.UserCheckedListener;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.interfaces.IMGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.interfaces.UserDeleteListener;
import com.xm258.user.view.userchecked.UserCheckedView;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.SearchEditText;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersActivity extends BasicBarActivity implements IMGroup.IMGroupCreatorOperateListener, IMGroup.IMGroupDelOperateListener, UserDeleteListener {

    private GroupMembersAdapter memberAdapter;
    private RecyclerView memberListView;
    private LinearLayout atSearchLayout;
    private SearchEditText searchEditText;

    /**
     * Read from an extra keyed by this class's simple name, the same key start() writes.
     */
    private String groupId;
    /**
     * Expected range is 0 to 3, as listed on start(); any other value gets the delete title, the
     * visible checked bar and creator-excluding filtering.
     */
    private int showType;
    /**
     * Ids currently listed after mode filtering, without the synthetic "0" entry; searches are
     * limited to these ids, so a search keeps the mode's exclusions.
     */
    private List<String> memberIds = new ArrayList<>();
    private UserCheckedView checkedUserView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);
        // Registered before any request is sent, so the delete and creator-change results reach
        // this activity; onDestroy unregisters it.
        IMGroupManager.getInstance().register(this);
        this.groupId = getIntent().getStringExtra(GroupMembersActivity.class.getSimpleName());
        this.showType = getIntent().getIntExtra("SHOW_TYPE",0);

        updateTitle();

        initViews();

        loadGroupInfo();

        // Needed for onUserDelete, so members deleted elsewhere drop out of this list.
        UserManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().unregister(this);
        IMGroupManager.getInstance().unregister(this);
    }

    /**
     * @param showType  0 显示全部群成员   1 转让群主，显示除自己外的群成员   2 删除群成员，显示除自己外的群成员   3 选择要@的人，显示除自己外的群成员
     */
    public static void start(Context context, String groupId,int showType) {
        Intent intent = new Intent(context,GroupMembersActivity.class);
        intent.putExtra(GroupMembersActivity.class.getSimpleName(), groupId);
        intent.putExtra("SHOW_TYPE", showType);
        context.startActivity(intent);
    }

    private void updateTitle() {
        // Maps 3, 0 and 1 to their own titles; every other value falls through to the
        // delete-members title.
        String title = showType == 3 ? "选择要@的人" :
                (showType == 0 ? "全部群成员":
                (showType == 1 ? "转让群主" : "删除群成员"));
        setTitle(title);
    }

    private void initSearchViews(){
        atSearchLayout = (LinearLayout) findViewById(R.id.search_view_ly_at);
        searchEditText = (SearchEditText) findViewById(R.id.session_search);

        atSearchLayout.setVisibility(View.VISIBLE);
        searchEditText.addTextChangedListener(searchWatcher);
    }

    private void initRecyclerView(RecyclerView memberListView) {
        memberListView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        memberListView.addItemDecoration(itemDecoration);
    }

    private void initViews() {
        initSearchViews();
        memberListView = (RecyclerView) getView(R.id.list_members);
        initRecyclerView(memberListView);
        memberAdapter = new GroupMembersAdapter(new ArrayList<GroupMember>(),this);
        memberAdapter.setMode(showType);
        memberListView.setAdapter(memberAdapter);

        checkedUserView = (UserCheckedView) getView(R.id.member_checked_view);
        // The checked-users bar only appears in delete mode (2) or an unlisted mode; the other
        // three modes act on a single tap.
        checkedUserView.setVisibility(showType == 3 || showType == 0 || showType == 1 ? View.GONE : View.VISIBLE);
        //设置checklistener
        checkedUserView.addCheckConfirmListener((list)->{
            // Only delete mode acts on confirm; the checked ids are converted to Long for the user
            // lookup.
            if (showType == 2) {
                List<Long> ids = new ArrayList<>();
                for (UserItem ui : list) {
                    ids.add(Long.valueOf(ui.getId()));
                }
                loadSelectedUsers(ids);
            }
        });
        memberAdapter.setUserCheckedListener(new UserCheckedListener() {
            @Override
            public void onAddItem(GroupMember member) {
                checkedUserView.addData(UserItem.createContact(member.getUserId()));
                // In transfer mode, checking a member also loads that member's user record, which
                // confirmTransferCreator needs for its dialog.
                if(showType == 1){
                    loadUserInfo(member);
                }
            }

            @Override
            public void onRemoveItem(GroupMember member) {
                checkedUserView.removeData(UserItem.createContact(member.getUserId()));
            }

            @Override
            public void onComplete(List<GroupMember> list) {

            }
        });

        // Return path of the @ picker: the chosen value is posted on the event bus under this tag
        // and the screen closes.
        memberAdapter.setOnClickMemberListener((s)->{
            EventUtils.post("event.on.select.at.person",s);
            finish();
        });

    }

    /**
     * 从列表中删除group member
     */
    private void removeMemberFromList(Long userId){
        // The adapter is told to redraw in full after the checked entry is removed.
        memberAdapter.removeChecked(userId);
        memberAdapter.notifyDataSetChanged();
    }

    private void searchMembers(String search){
        Logger.d(" search ==> "+search);
        // The search is scoped to memberIds, so the mode's filtering still applies to the results.
        IMGroupManager.getInstance().getMemberListWithAt(memberIds, search, new GroupMembersListCallback(this));
    }

    final void showSearchResult(List data) {
        Logger.d(" data ==> "+data);
        if (memberAdapter != null) {
            // The current data is cleared before the new data is set, so no old rows remain in the
            // list.
            memberAdapter.getData().clear();
            memberAdapter.setNewData(data);
        }
    }

    private void loadGroupInfo(){
        // Clears any checked listener and options left on the shared user data manager. This runs
        // on every reload, including each time the search box is emptied.
        UserManager.getInstance().getUserDataManager().setCheckedListener(null);
        UserManager.getInstance().getUserDataManager().setCheckedOptions(null);
        IMGroupManager.getInstance().getGroupInfo(groupId,new GroupMembersGroupCallback(this));
    }

    final void showGroupMembers(DBGroup group){
        if(group != null) {
            // Rebuilt on every load so that later searches use the current membership.
            memberIds.clear();
            List<GroupMember> ms = new ArrayList<>();
            for (String s : group.getMembers()) {
                // Worked example with members [A (creator), B, me]. Mode 0 keeps all three. Modes
                // 1, 2 and 3 drop only the logged-in user, leaving [A, B]. An unlisted mode drops
                // the creator instead, leaving [B, me].
                boolean excludeSelf = showType == 3 || showType == 2 || showType == 1;
                if (!excludeSelf && showType != 0 && s.equals(group.getCreator())) {
                    continue;
                }else if(excludeSelf && s.equals(UserUtils.getLoginUser().getId())){
                    continue;
                }
                memberIds.add(s);
                GroupMember m = new GroupMember();
                m.setUserId(s);
                ms.add(m);
            }
            // The @ picker gets an extra first row with user id "0" for everyone; it is not added
            // to memberIds, so it never takes part in a search.
            if (showType == 3) {
                ms.add(0, createAllMember());
            }
            memberAdapter.setNewData(ms);
        }
    }

    private TextWatcher searchWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // An empty box reloads the whole group, which also resets memberIds; any text starts a
            // scoped search.
            if (TextUtils.isEmpty(searchEditText.getText())){
                loadGroupInfo();
            }else{
                searchMembers(editable.toString());
            }
        }
    };

    private GroupMember createAllMember() {
        GroupMember m = new GroupMember();
        m.setUserId("0");
        return m;
    }

    private void loadSelectedUsers(List<Long> ids) {
        // A null or empty selection only shows a toast, and no lookup is made.
        if (ids != null && ids.size() > 0) {
            UserManager.getInstance().getUserDataManager().getUserList(ids,new GroupMembersMemberCallback(this));
        }else {
            ToastUtils.show("请选择人员");
        }
    }

    final void confirmDeleteMembers(List<DBUserInfo> members){
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // ids and names are built as parallel lists: ids go to the delete request, names go into
        // the dialog text.
        for(int i = 0;i < members.size();i++){
            ids.add(String.valueOf(members.get(i).getId()));
            names.add(members.get(i).getUsername());
        }
        BasicDialog dialog = new BasicDialog(this);
        dialog.setTitle("确定要删除").setTitleColor(R.color.red_light);
        dialog.setContent(ConvertUtils.listToString(names));
        // The first listener only closes the dialog; the second sends the delete and then closes
        // it.
        dialog.setOnBtnClickListener(dialog::dismiss, ()->{
            deleteMembers(groupId,ids);
            dialog.dismiss();
        }).show();
    }

    private void deleteMembers(String groupId,List<String> userIds){
        // The loading indicator is dismissed in onDelSuccess or onDelError.
        showLoading();
        IMGroupManager.getInstance().delMember(groupId,userIds);
    }

    private void loadUserInfo(GroupMember member){
        // Long.parseLong throws if the member id is not numeric.
        UserUtils.currentUserManager().getUserDataManager().getUserInfo(Long.parseLong(member.getUserId()),new GroupMembersUserCallback(this));
    }

    final void confirmTransferCreator(DBUserInfo dbUserInfo){
        // A null record does nothing, so no dialog appears.
        if(dbUserInfo != null){
            BasicDialog dialog = new BasicDialog(this);
            dialog.setContent("确定将群主转让给 " + dbUserInfo.getUsername() + " ?");
            dialog.setOnBtnClickListener(dialog::dismiss, ()->{
                // The loading indicator stays up until onChangeCreatorSuccess or
                // onChangeCreatorTimeOut dismisses it.
                showLoading();
                IMGroupManager.getInstance().changeCreator(groupId,String.valueOf(dbUserInfo.getId()));
                dialog.dismiss();
            }).show();
        }
    }

    @Override
    public void onDelError() {
        // On failure the screen stays open with the selection kept, so the user can confirm again.
        dismissLoading();
        ToastUtils.show("连接异常,请检查您的网络配置");
    }

    @Override
    public void onDelSuccess() {
        dismissLoading();
        finish();
    }

    @Override
    public void onChangeCreatorTimeOut() {
        dismissLoading();
        ToastUtils.show("连接异常,请检查您的网络配置");
    }

    @Override
    public void onChangeCreatorSuccess() {
        dismissLoading();
        finish();
    }

    @Override
    public void onUserDelete(UserItem user) {
        // Removes the user from the adapter's checked data and from the checked bar, so neither
        // still holds a user who no longer exists.
        removeMemberFromList(Long.valueOf(user.getId()));
        checkedUserView.removeData(user);
    }
}

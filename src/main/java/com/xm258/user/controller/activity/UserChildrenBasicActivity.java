/*
 * Department browser showing a horizontal breadcrumb of parent departments and the items of the
 * current department. onCreate registers with the event bus and UserManager, reads deptId, builds
 * the views and calls refreshCurrentDataByDeptId. That call loads title, breadcrumb and list
 * through separate asynchronous callbacks that may finish in any order. An incremental user-data
 * update reloads the list and the breadcrumb. Subclasses decide through isChecked whether rows and
 * labels can be checked. The search box opens either the global or the member search dialog.
 */
package com.xm258.user.controller.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.core.utils.TextViewDrawableUtils;
import com.xm258.search.controller.fragment.GlobalSearchDialogFragment;
import com.xm258.search.controller.fragment.SearchMemberDialogFragment;
import com.xm258.user.UserManager;
import com.xm258.user.controller.adapter.UserItemAdapter;
import com.xm258.user.controller.adapter.UserLabelAdapter;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.interfaces.IUserIncrementDataListener;
import com.xm258.utils.CommonUtils;
import com.xm258.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 子选择联系人
 */

public abstract class UserChildrenBasicActivity extends UserBasicActivity implements IUserIncrementDataListener {

    protected RecyclerView navication;
    protected RecyclerView listViewDeptUsers;
    protected View common_prompt_layout;
    protected UserItemAdapter adapter;
    protected UserLabelAdapter userLabelAdapter;
    /**
     * 0 is the starting value and also what onCreate reads when the intent carries no department
     * extra.
     */
    protected long deptId = 0;
    private TextView promptDescTv;
    /**
     * Container of the search bar; clicks are taken by its child view R.id.search.
     */
    protected View searchEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtils.register(this);
        UserManager.getInstance().register(this);

        deptId = getIntent().getLongExtra(UserChildrenBasicActivity.class.getSimpleName(), 0);

        setContentView(R.layout.activity_user_children);
        // initView must run before the refresh, because the refresh uses userLabelAdapter and
        // adapter created there.
        initToolbar();
        initView();
        refreshCurrentDataByDeptId(deptId);
    }

    protected void initToolbar() {
    }

    protected void initView() {
        common_prompt_layout = getView(R.id.common_prompt_layout);
        promptDescTv = (TextView) getView(R.id.prompt_desc_tv);
        promptDescTv.setText("暂时没有任何联系人");
        TextViewDrawableUtils.setPromptTextDrawable(this, promptDescTv, R.drawable.contacts_blank_gray);
        searchEditText = getView(R.id.view_search);
        searchEditText.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
        navication = (RecyclerView) getView(R.id.lv_navication);
        // A grid with span 1 in horizontal orientation lays the breadcrumb out as one
        // sideways-scrolling row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        navication.setLayoutManager(layoutManager);
        userLabelAdapter = new UserLabelAdapter(R.layout.item_user_navication, new ArrayList<>());
        // isChecked is called from the base onCreate, before any subclass onCreate body runs, so
        // implementations must not depend on state set there.
        userLabelAdapter.setCanChecked(isChecked());
        navication.setAdapter(userLabelAdapter);

        listViewDeptUsers = (RecyclerView) getView(R.id.listview_deptusers);
        adapter = new UserItemAdapter(new ArrayList<>());

        adapter.setCanChecked(isChecked());
        setRecyclerViewItemDecoration(listViewDeptUsers);
        listViewDeptUsers.setAdapter(adapter);
    }

    protected abstract boolean isChecked();

    /**
     * Defaults to the global search dialog; set to false to open the member search dialog instead.
     */
    protected Boolean isGlobalSearch = true;

    private void startSearch() {
        if (isGlobalSearch) {
            final GlobalSearchDialogFragment myFragment1 = new GlobalSearchDialogFragment();
            Bundle bundle = new Bundle();
            int[] location = new int[2];
            // The search bar's Y position in the window is passed as "originY" to the global
            // search dialog.
            searchEditText.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            bundle.putInt("originY", location[1]);
            myFragment1.setArguments(bundle);
            // Showing the dialog posts the hide tag and dismissing it posts the show tag.
            // FrameDiss also dismisses the dialog itself.
            myFragment1.setDismissListener(new GlobalSearchDialogFragment.DialogDissOrShowListener() {
                @Override
                public void Dismiss() {
                    CommonUtils.postEventWithTag("com.xm258.navication.show");
                }

                @Override
                public void Show() {
                    CommonUtils.postEventWithTag("com.xm258.navication.hide");
                }

                @Override
                public void FrameDiss() {
                    myFragment1.dismiss();
                    CommonUtils.postEventWithTag("com.xm258.navication.show");

                }
            });
            myFragment1.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
            myFragment1.show2(getSupportFragmentManager());
        } else {
            final SearchMemberDialogFragment myFragment2 = SearchMemberDialogFragment.newInstance();
            myFragment2.setDissOrShowListener(new SearchMemberDialogFragment.DialogDissOrShowListener() {
                @Override
                public void Dismiss() {
                    CommonUtils.postEventWithTag("com.xm258.navication.show");
                }

                @Override
                public void Show() {
                    CommonUtils.postEventWithTag("com.xm258.navication.hide");
                }

                @Override
                public void FrameDiss() {
                    // Same show/hide tags as the global branch, but the show tag is posted before
                    // this dialog is dismissed.
                    CommonUtils.postEventWithTag("com.xm258.navication.show");
                    myFragment2.dismiss();
                }
            });
            myFragment2.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
            myFragment2.showDialog(getSupportFragmentManager());
        }
    }

    private void initTitleName() {
        UserManager.getInstance().getUserDataManager()
                .getDepartment(deptId, new DMListener<DBDepartment>() {

                    @Override
                    public void onFinish(DBDepartment department) {
                        // The title is left unchanged when the department is not found.
                        if (department != null) {
                            setTitle(department.getDept_name());
                        }
                    }

                });
    }

    protected void initNavication() {
        UserManager.getInstance().getUserDataManager()
                .getParents(deptId, new DMListener<List<DBDepartment>>() {
                    @Override
                    public void onFinish(List<DBDepartment> parents) {
                        // The breadcrumb is replaced, then scrolled to the position equal to its
                        // size, toward the deepest level.
                        userLabelAdapter.setNewData(parents);
                        navication.smoothScrollToPosition(parents.size());
                    }
                });

    }

    protected void initDeptAndUserData() {

        UserManager.getInstance().getUserDataManager().getDeptAndUserData(deptId,
                new DMListener<List<UserItem>>() {

                    @Override
                    public void onFinish(List<UserItem> listUserData) {
                        // With a null or empty list the prompt is shown and the adapter is
                        // cleared, so no earlier rows remain.
                        if (listUserData != null
                                && listUserData.size() > 0) {
                            setDeptAndUserData(listUserData);
                            common_prompt_layout.setVisibility(View.GONE);
                        } else {
                            adapter.setNewData(new ArrayList<UserItem>());
                            common_prompt_layout.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    private void setRecyclerViewItemDecoration(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    /**
     * Hook that lets subclasses change how a non-empty result is shown; by default it replaces the
     * adapter rows.
     */
    protected void setDeptAndUserData(List<UserItem> listUserData) {
        adapter.setNewData(listUserData);
    }


    @Override
    protected void onDestroy() {
        // Both registrations are removed before super.onDestroy so no update reaches a destroyed
        // activity.
        EventUtils.unregister(this);
        UserManager.getInstance().unregister(this);

        super.onDestroy();
    }

    @Override
    public void userIncrementSuccess() {
        initDeptAndUserData();
        initNavication();
    }

    /**
     * The field is set first because initTitleName, initNavication and initDeptAndUserData all
     * read deptId. For example, passing 42 marks 42 as the current label, then starts the three
     * loads for department 42.
     */
    protected void refreshCurrentDataByDeptId(long deptId) {
        this.deptId = deptId;

        userLabelAdapter.setCurrId(deptId);
        initTitleName();
        initNavication();
        initDeptAndUserData();
    }
}

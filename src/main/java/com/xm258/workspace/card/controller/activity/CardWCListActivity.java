/*
 * Shows a paged list of card users for one group, with sort and source filters, a group picker in
 * the title, and a multi-select mode for group operations and sharing. On create it registers for
 * card notifications and syncs groups. It then reads all groups from the store, builds the title
 * picker items and loads the first page. loadUsers fetches 20 records per page using a server
 * cursor, and its results go into the users list that backs the adapter. The current filters,
 * page, cursor and selected ids live in fields that every request and action reads, so changing
 * any filter goes through reloadFirstPage.
 */
package com.xm258.workspace.card.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.bean.CommonListBean;
import com.xm258.common.http.request.PageInfo;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.UserDataManager;
import com.xm258.utils.CommonUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;
import com.xm258.workspace.card.pop.CardWcPopView;
import com.xm258.workspace.card.controller.fragment.WCUserSearchDialogFragment;
import com.xm258.workspace.card.controller.type.SelectableWCUserDelegate;
import com.xm258.workspace.card.controller.type.WCUserItemDelegate;
import com.xm258.workspace.card.identity.CardMenuFactory;
import com.xm258.workspace.card.model.CardManager;
import com.xm258.workspace.card.model.bean.WCBean;
import com.xm258.workspace.card.model.db.bean.DBWCGroup;
import com.xm258.workspace.card.model.http.request.WCGroupRelationRefreshRequestModel;
import com.xm258.workspace.card.model.http.request.WCGroupRelationTransferRequest;
import com.xm258.workspace.card.model.http.request.WCUserListGetRequestModel;
import com.xm258.workspace.card.model.interfaces.CardNotify;
import com.xm258.workspace.card.model.manager.CardDataManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardWCListActivity extends BasicBarActivity implements PullLayoutView.PullListener, CardNotify.WCGroupIncrementListener, CardNotify.WCUserChange {

    /**
     * Groups whose group_type equals this value are removed in buildGroupItems when the current
     * user has no subordinates.
     */
    private static int hiddenGroupType = 3;

    @BindView(R.id.rv_card_user)
    RecyclerView rvCardUser;
    @BindView(R.id.pl_card_user)
    PullLayoutView plCardUser;
    @BindView(R.id.rly_card_user_group)
    RelativeLayout rlyCardUserGroup;
    @BindView(R.id.rly_card_user_share)
    RelativeLayout rlyCardUserShare;
    @BindView(R.id.ll_card_user_footer)
    LinearLayout llCardUserFooter;
    @BindView(R.id.condition_view)
    ConditionView conditionView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.condition_layout)
    LinearLayout conditionLayout;

    /**
     * One adapter holds both row delegates; setSelectable on each delegate decides whether rows
     * show as plain items or as checkable items.
     */
    private MultiItemTypeAdapter userAdapter;
    private WCUserItemDelegate userItemDelegate;
    private SelectableWCUserDelegate userCheckDelegate;
    /**
     * Holds relation ids (getRelation_id), not user ids; the row click handler replaces it with
     * the delegate's own list.
     */
    private List<Long> selectedUserIds = new ArrayList<>();
    private boolean selectAll = false;

    /**
     * Filled by loadGroups; buildGroupItems may remove entries from it in place, and addToGroup
     * and moveToGroup pick their targets from it.
     */
    private List<DBWCGroup> groups = new ArrayList<>();     //群组
    /**
     * The same list instance is handed to the adapter in initAdapter, so it is always cleared and
     * appended to, never reassigned.
     */
    private List<WCBean> users = new ArrayList<>();
    private List<PopItemData> popItems = new ArrayList<>();
    /**
     * Id of the group being listed; stays 0 until buildGroupItems or the title picker sets it, and
     * every list request and group action reads it.
     */
    private long groupId;
    private PopItemData currentItem = new PopItemData();

    /**
     * Cursor returned by the server with each page and sent back with the next one; it is reset to
     * 0 whenever page 1 is requested.
     */
    private long pageIdentity = 0;
    private int page = 1;
    /**
     * Defaults match the panel defaults set in createOrderPanel (1) and createSourcePanel (0), so
     * the first request agrees with the menus.
     */
    private int orderType = 1, sourceType = 0;
    private TextView selectAllText;
    /**
     * Groups flagged is_system, keyed by id; showGroupActionDialog checks the current groupId
     * against it to offer fewer actions.
     */
    private Map<Long, DBWCGroup> systemGroups = new HashMap<>();

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    @Override
    protected boolean isUseIntentTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_user_list);
        // Binding must come before the init calls below, because they use the bound views such as
        // plCardUser and conditionView.
        ButterKnife.bind(this);
        registerNotifiers();
        initViews();
        syncWCGroups();
        initConditionView();
        initAdapter();
        initListeners();
    }

    /**
     * Paired with unregisterNotifiers in onDestroy; while registered, onWCGroupIncrementUpdate and
     * onWCUserChange can fire at any time.
     */
    private void registerNotifiers() {
        CardDataManager.getInstance().register(this);
        CardManager.getInstance().register(this);
    }

    private void unregisterNotifiers() {
        CardDataManager.getInstance().unregister(this);
        CardManager.getInstance().unregister(this);
    }

    /**
     * Asks the server for group changes, then reads the local store; both success and failure go
     * on to loadGroups, so cached groups are still shown if the sync fails.
     */
    private void syncWCGroups() {
        CardDataManager.getInstance().GetWCGroupIncrement(new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                loadGroups();
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.show(errMsg);
                loadGroups();
            }
        });
    }

    /**
     * Reads every stored group, collects the system ones, and asks whether the current user has
     * subordinates before building the picker, because that answer decides which groups are
     * hidden.
     */
    private void loadGroups() {
        CardDataManager.getInstance().loadAllWCGroups(new DMListener() {
            @Override
            public void onFinish(Object data) {
                // Replaces the whole list on each call, so a later increment update rebuilds from
                // fresh store data.
                groups.clear();
                groups.addAll((List<DBWCGroup>) data);
                if (!ListUtils.isEmpty(groups)) {
                    for (int i = 0; i < groups.size(); i++) {
                        if (groups.get(i).getIs_system()) {
                            systemGroups.put(groups.get(i).getId(), groups.get(i));
                        }
                    }
                    UserDataManager.getInstance().hasSubordinate(UserManager.getInstance().getUserId(), new DMListener() {
                        @Override
                        public void onFinish(Object data) {
                            // The title arrow is shown only once groups exist; with no groups the
                            // else branch below reloads the list without a picker and with groupId
                            // unchanged.
                            getTitleIcon().setVisibility(View.VISIBLE);
                            buildGroupItems((Boolean) data);
                            reloadFirstPage();
                        }
                    });
                } else {
                    reloadFirstPage();
                }
            }
        });
    }

    /**
     * Sets up pull-to-refresh and load-more, and shows the share row only when the operation
     * permission check returns sPermissionAllow.
     */
    private void initViews() {
        barInflateMenu(R.menu.menu_search);
        plCardUser.setPullListener(this);  //java代码设置一个监听
        plCardUser.setPullLayoutLoadMoreEnable(true);
        plCardUser.setPullLayoutRefreshEnable(true);
        plCardUser.setAutoLoadMore(false);
        // The check is made once here, so a permission change takes effect only when the screen is
        // recreated.
        long permission = PermissionDataManager.getInstance().hasOperationPermissionForId(7314l);
        if (permission == PermissionDataManager.sPermissionAllow) {
            rlyCardUserShare.setVisibility(View.VISIBLE);
        } else {
            rlyCardUserShare.setVisibility(View.GONE);
        }
    }

    // *******************************************数据加载 *****************************************//

    /**
     * 初始化名片列表数据PopItem
     */
    private void buildGroupItems(Boolean hasSubordinateUser) {
        // Rebuilds the picker entries from groups. It keeps the previous groupId selected if that
        // group is still present, and otherwise falls back to the first entry.
        popItems.clear();
        boolean selected = false;
        for (int i = 0; i < groups.size(); i++) {
            //过滤权限逻辑
            if (!hasSubordinateUser) {
                // Removes the group from groups itself, and i-- makes the loop test the element
                // that shifted into slot i. Example: with types [1, 3, 1] and no subordinates, i=1
                // removes the middle group, i goes back to 0, and the next pass at i=1 reads the
                // former third group, giving two entries.
                if (groups.get(i).getGroup_type() == hiddenGroupType) {
                    groups.remove(i);
                    i--;
                    continue;
                }
            }

            PopItemData data = new PopItemData();
            data.id = groups.get(i).getId();
            data.title = groups.get(i).getName();
            // A match here keeps the user's current group across rebuilds triggered by
            // onWCGroupIncrementUpdate.
            if (data.id == groupId) {
                data.selected = true;
                setTitle(data.title);
                currentItem = data;
                selected = true;
            } else {
                data.selected = false;
            }
            popItems.add(data);
        }
        //如果没有选中分组，就默认选中第一个
        if (!selected && !ListUtils.isEmpty(popItems)) {
            // Reached on the first load, when groupId is still 0, or when the selected group has
            // disappeared; the list then shows the first group.
            currentItem = popItems.get(0);
            currentItem.selected = true;
            groupId = (int) currentItem.id;
            setTitle(currentItem.title);
        }
    }

    /**
     * 初始化conditionView
     */
    protected void initConditionView() {
        // Tab bar
        List<TabBean> tabs = CardMenuFactory.getTabs();
        // The views are paired with the tabs by position: the order panel first, the source panel
        // second. Their order here must follow the tab order from getTabs.
        ArrayList<View> views = new ArrayList<>();
        MenuPanel orderContainer = createOrderPanel();
        MenuPanel sourceContainer = createSourcePanel();
        views.add(orderContainer);
        views.add(sourceContainer);
        conditionView.setTabs(tabs, views);
    }

    /**
     * 创建排序Panel
     */
    private MenuPanel createOrderPanel() {
        // The key "order" must match the key given to buildSortItems and setDefaultValue, because
        // the listener reads params by that key.
        MenuPanel panel = new MenuPanel(this);
        panel.setDefaultValue("order", 1);
        panel.setItems(CardMenuFactory.buildSortItems("order"));
        panel.setFilterFinishListener((params) -> {
            // The selected value arrives as an object and is parsed through its string form; the
            // menu closes and the list restarts at page 1 with the new order.
            orderType = Integer.valueOf(params.get("order").toString());
            conditionView.closeMenus();
            reloadFirstPage();
        });
        return panel;
    }

    /**
     * 创建来源Panel
     */
    private MenuPanel createSourcePanel() {
        // Same pattern as createOrderPanel, keyed by "source" and writing sourceType.
        MenuPanel panel = new MenuPanel(this);
        panel.setDefaultValue("source", 0);
        panel.setItems(CardMenuFactory.buildScopeItems("source"));
        panel.setFilterFinishListener((params) -> {
            sourceType = Integer.valueOf(params.get("source").toString());
            conditionView.closeMenus();
            reloadFirstPage();
        });
        return panel;
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        reloadFirstPage();
    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        // The page is advanced before the request; onFail in loadUsers steps it back if the
        // request fails.
        page++;
        loadUsers();
    }

    private void reloadFirstPage() {
        // Load-more is enabled again because a short page earlier may have called setLoadMoreEnd.
        plCardUser.setPullLayoutLoadMoreEnable(true);
        page = 1;
        loadUsers();
    }

    /**
     * 拉去用户列表
     */
    private void loadUsers() {
        // Builds the request from the current groupId, orderType, sourceType and page, so callers
        // only change those fields and then call this.
        WCUserListGetRequestModel requestModel = new WCUserListGetRequestModel();
        requestModel.setGroup_id(groupId);
        requestModel.setOrder(orderType);
        requestModel.setSource(sourceType);
        PageInfo pageInfo = new PageInfo();
        pageInfo.page = page;
        // Page 1 always starts a fresh cursor; later pages send the identity returned by the
        // previous response.
        if (pageInfo.page == 1) {
            pageIdentity = 0;
        }
        // The page size of 20 is also the threshold below: a page with fewer than 20 items marks
        // the end. Example: page 1 returns 20, so load-more stays open; page 2 returns 7, so
        // setLoadMoreEnd stops further loading.
        pageInfo.limit = 20;
        pageInfo.identity = pageIdentity;
        requestModel.setPage_info(pageInfo);
        CardDataManager.getInstance().getWCUserList(requestModel, new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                // The callback reads the page from the captured requestModel, not from the page
                // field, because the field may have changed while the request was in flight.
                CommonListBean<WCBean> listBean = (CommonListBean<WCBean>) o;
                List<WCBean> content = listBean.getList();
                pageIdentity = listBean.getIdentity();
                // A first-page result replaces the list (a refresh or a filter change), while
                // later pages append.
                if (requestModel.getPage_info().getPage() == 1) {
                    users.clear();
                    plCardUser.setRefreshComplete();
                    if (ListUtils.isEmpty(content) || content.size() < 20) {
                        plCardUser.setLoadMoreEnd();
                    }
                } else {
                    if (ListUtils.isEmpty(content) || content.size() < 20) {
                        plCardUser.setLoadMoreEnd();
                    } else {
                        plCardUser.setLoadMoreComplete();
                    }
                }
                // A null list still updates the cursor and pull state but adds nothing.
                if (null != content) {
                    users.addAll(content);
                }
                // The empty view reflects the whole accumulated list, not just this page.
                if (ListUtils.isEmpty(users)) {
                    emptyView.showMessage("暂无用户记录", R.mipmap.search_no_record_gray);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                userAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.show(errMsg);
                if (requestModel.getPage_info().getPage() == 1) {
                    plCardUser.setRefreshComplete();
                } else {
                    // Rolls page back to one less than the failed request. Example: page 2 fails,
                    // page becomes 1, and the next pull-up asks for page 2 again.
                    page = requestModel.getPage_info().getPage() - 1;  //失败的话，我们要更改当前加载的页码
                    plCardUser.setLoadMoreComplete();
                }
            }
        });
    }

    private void initAdapter() {
        // The adapter is created on the users list, so loadUsers only needs notifyDataSetChanged
        // after changing that list.
        userAdapter = new MultiItemTypeAdapter<>(this, users);
        // The boolean arguments (true for plain rows, false for checkable rows) match the values
        // exitSelectMode restores, so the list starts in normal mode.
        userItemDelegate = new WCUserItemDelegate(this, true, userAdapter);
        userCheckDelegate = new SelectableWCUserDelegate(this, false, userAdapter);
        userAdapter.addItemViewDelegate(userItemDelegate);
        userAdapter.addItemViewDelegate(userCheckDelegate);
        rvCardUser.setLayoutManager(new LinearLayoutManager(this));
        rvCardUser.addItemDecoration(new DividerItemDecoration(this, 0, 2, Color.parseColor("")));
        rvCardUser.setAdapter(userAdapter);
        userAdapter.notifyDataSetChanged();
    }

    private void initListeners() {
        getCustomTitleView().setOnClickListener(v -> {
            // Choosing a group in the title popup switches groupId and the title, then reloads
            // from page 1 with the current filters.
            new CardWcPopView(this).show(getToolbar(), popItems, (holder, data, position) -> {
                currentItem = data;
                groupId = currentItem.id;
                setTitle(currentItem.title);
                reloadFirstPage();
            });
        });
        //搜索
        barSetOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.crm_search) {
                WCUserSearchDialogFragment searchDialogFragment = new WCUserSearchDialogFragment();
                searchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
                searchDialogFragment.showDialog(getSupportFragmentManager());
            }
            return false;
        });
        //点击名片进入名片详情
        userItemDelegate.setOnItemClickListener(new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object data, int position) {
                // The row is looked up by position in users rather than through the data argument.
                WCBean wcBean = users.get(position);
                Intent intent = new Intent(CardWCListActivity.this, CardWCDetailActivity.class);
                intent.putExtra(CardWCDetailActivity.relationIdExtraKey, wcBean.getRelation_id());
                startActivity(intent);
            }
        });

        // A long press enters select mode. It hides search and the title arrow, replaces the back
        // button with a cancel view, swaps which delegate is selectable, and shows the footer with
        // the group and share actions.
        userItemDelegate.setOnItemLongClickListener(new BaseItemViewDelegate.OnItemViewLongClickListener() {
            @Override
            public void OnItemViewLongClick(Object data, int position) {
                //用户选择模式
                findMenuItem(R.id.crm_search).setVisible(false);
                getTitleIcon().setVisibility(View.GONE);
                View cancelView = View.inflate(CardWCListActivity.this, R.layout.view_button_cancel, null);
                setupBackCustomView(cancelView);
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitSelectMode();
                    }
                });

                //添加全选按钮
                setTitle("");
                // The two delegates are switched together, so exactly one of them is selectable at
                // a time; exitSelectMode switches them back.
                userItemDelegate.setSelectable(false);
                userCheckDelegate.setSelectable(true);
                llCardUserFooter.setVisibility(View.VISIBLE);
                userAdapter.notifyDataSetChanged();
                // Select mode always starts with select-all off; the selection list is not cleared
                // here, because exitSelectMode already cleared it when the last select mode ended.
                selectAll = false;
                //切换checkbox状态
                selectAllText = addRightItemText("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAll = !selectAll;
                        ((TextView) v).setText(selectAll ? "" : "");
                        // Select-all rebuilds the selection from scratch: every loaded row's
                        // relation id when turning on, and an empty list when turning off. Only
                        // rows loaded so far are included.
                        selectedUserIds.clear();
                        if (selectAll) {
                            for (int i = 0; i < users.size(); i++) {
                                selectedUserIds.add(users.get(i).getRelation_id());
                            }
                        }
                        setTitle("" + selectedUserIds.size() + "");

                        // The delegate needs the list so the checkboxes redraw to match after
                        // notifyDataSetChanged.
                        userCheckDelegate.setSelectedIds(selectedUserIds);
                        userAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        userCheckDelegate.setOnItemClickListener(new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object data, int position) {
                // The delegate has already updated its own selection, so the activity takes that
                // list as its selection before counting it.
                CardWCListActivity.this.selectedUserIds = userCheckDelegate.getSelectedIds();
                setTitle("" + selectedUserIds.size() + "");
                // Select-all is on only when the count reaches the number of loaded rows. Example:
                // 20 loaded and 19 checked gives off; checking the 20th gives on.
                if (selectedUserIds.size() < users.size()) {
                    selectAll = false;
                    selectAllText.setText("");
                } else {
                    selectAll = true;
                    selectAllText.setText("");
                }
            }
        });
    }


    /**
     * 退出选择模式
     */
    protected void exitSelectMode() {
        // Undoes every change made on the long press, and also clears the shared selection list in
        // the delegate so no old checks remain the next time.
        userItemDelegate.setSelectable(true);
        userCheckDelegate.setSelectable(false);
        selectedUserIds.clear();
        userCheckDelegate.setSelectedIds(selectedUserIds);
        getCustomItemsView().removeAllViews();
        showDefaultBackView();
        llCardUserFooter.setVisibility(View.GONE);
        findMenuItem(R.id.crm_search).setVisible(true);
        // Restores the group name, which select mode had replaced with the selection count.
        setTitle(currentItem.title);
        getTitleIcon().setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.rly_card_user_group, R.id.rly_card_user_share})
    public void onViewClicked(View view) {
        // Both footer actions work on the selection, so with nothing selected they stop at the
        // toast.
        if (ListUtils.isEmpty(selectedUserIds)) {
            ToastUtils.show("请先选择用户");
            return;
        }
        switch (view.getId()) {
            case R.id.rly_card_user_group:
                //分组操作
                showGroupActionDialog();
                break;
            case R.id.rly_card_user_share:
                shareSelectedUsers();
                break;
        }
    }

    private void shareSelectedUsers() {
        // Fetches the card member ids first; with none it stops at a toast, otherwise the ids go
        // to the user picker.
        CardDataManager.getInstance().getCardMemberList(new DMListener() {
            @Override
            public void onFinish(Object data) {
                List<Long> cardMembers = (List<Long>) data;
                if (cardMembers == null || cardMembers.size() == 0) {
                    //暂无其他名片用户
                    ToastUtils.show("暂无其他名片用户");
                    return;
                }
                // Passes a new ArrayList built from the member list, matching the ArrayList
                // parameter of pickUsersToShare.
                pickUsersToShare(selectedUserIds, new ArrayList<Long>(cardMembers));
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void pickUsersToShare(List<Long> selectedIds, ArrayList<Long> preselectedIds) {
        // Opens a multi-select picker without check-all. After confirmation, it shares the
        // selected relation ids with the picked users.
        UserOptions options = new UserOptions();
        options.setSingle(false);
        options.setCanCheckAll(false);
        options.setTitle("选择要分享的人");

        UserManager.getInstance().intentToCustomUser(this, preselectedIds, options, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> checked, Context context) {
                // An empty pick leaves the picker open with a toast, since checkedComplete is not
                // reached.
                if (ListUtils.isEmpty(checked)) {
                    ToastUtils.show("请选择要分享的人员");
                    return;
                }
                List<Long> sureIds = new ArrayList<>();
                for (int i = 0; i < checked.size(); i++) {
                    // Picker items carry their id in a form that is converted to Long here for the
                    // share request.
                    sureIds.add(Long.valueOf(checked.get(i).getId()));
                }
                CardDataManager.getInstance().shareWCUser(selectedIds, sureIds, new HttpInterface<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        //分享成功，退出选择模式，刷新数据
                        ToastUtils.show("");
                        // On success select mode ends and the list restarts at page 1, because the
                        // shared records may have changed.
                        exitSelectMode();
                        reloadFirstPage();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        ToastUtils.show(errMsg);
                    }
                });
                // Called right after the share request starts, so the picker closes without
                // waiting for the result.
                UserManager.getInstance().checkedComplete();
            }
        });
    }

    private void showGroupActionDialog() {
        String[] operations;
        // A system group gets a one-entry sheet; other groups get three entries.
        if (systemGroups.containsKey(groupId)) {
            operations = new String[]{""};
        } else {
            operations = new String[]{"", "", ""};
        }
        ActionSheetDialog dialog = new ActionSheetDialog(this, operations, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The handler matches on the label text of the tapped entry, so an action runs
                // only when that label equals one of these case strings exactly.
                switch (operations[position]) {
                    case "添加到分组":
                        addToGroup();
                        break;
                    case "转移分组":
                        moveToGroup();
                        break;
                    case "移出分组":
                        removeFromGroup();
                        break;
                }
                // The sheet closes after any tap, whether or not an action ran.
                dialog.dismiss();
            }
        });
    }

    protected void addToGroup() {
        // Target groups are every group except the current one and the system groups; if none
        // remain, showNoGroupDialog is shown instead.
        List<DBWCGroup> availableGroups = new ArrayList<>();
        for (DBWCGroup group : groups) {
            //当前分组与系统分组不可选
            if (group.getId() != groupId && !group.getIs_system()) {
                availableGroups.add(group);
            }
        }
        if (availableGroups.size() > 0) {
            String[] operations = new String[availableGroups.size()];
            for (int i = 0; i < availableGroups.size(); i++) {
                operations[i] = availableGroups.get(i).getName();
            }
            ActionSheetDialog dialog = new ActionSheetDialog(this, operations, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This request type is built with 1 here and with 2 in removeFromGroup; those
                    // are the only two values used on this screen.
                    WCGroupRelationRefreshRequestModel requestModel = new WCGroupRelationRefreshRequestModel(1);
                    requestModel.setGroup_ids(String.valueOf(availableGroups.get(position).getId()));
                    // All selected relation ids go in one comma-joined string, so a single call
                    // covers the whole selection.
                    requestModel.setRelation_ids(CommonUtils.joinWithComma(selectedUserIds));

                    CardDataManager.getInstance().refreshWCGroupRelation(requestModel, new HttpInterface<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            // The target sheet is dismissed only when the request finishes, on
                            // success or on failure.
                            dialog.dismiss();
                            ToastUtils.show("用户添加分组成功");
                            exitSelectMode();
                            reloadFirstPage();
                        }

                        @Override
                        public void onFail(String errMsg) {
                            dialog.dismiss();
                            ToastUtils.show(errMsg);
                        }
                    });
                }
            });
        } else {
            showNoGroupDialog();
        }
    }

    protected void moveToGroup() {
        // Uses the same target filter as addToGroup, but sends a transfer from the current groupId
        // to the chosen group.
        List<DBWCGroup> availableGroups = new ArrayList<>();
        for (DBWCGroup group : groups) {
            if (group.getId() != groupId && !group.getIs_system()) {
                availableGroups.add(group);
            }
        }
        if (availableGroups.size() > 0) {
            String[] operations = new String[availableGroups.size()];
            for (int i = 0; i < availableGroups.size(); i++) {
                operations[i] = availableGroups.get(i).getName();
            }
            ActionSheetDialog dialog = new ActionSheetDialog(this, operations, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    WCGroupRelationTransferRequest transferRequest = new WCGroupRelationTransferRequest();
                    transferRequest.setRelation_ids(CommonUtils.joinWithComma(selectedUserIds));
                    transferRequest.setFrom_group_ids(String.valueOf(groupId));
                    transferRequest.setTo_group_ids(String.valueOf(availableGroups.get(position).getId()));

                    CardDataManager.getInstance().transferWCGroupRelation(transferRequest, new HttpInterface<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            dialog.dismiss();
                            ToastUtils.show("用户转移分组成功");
                            exitSelectMode();    //取消多选状态
                            reloadFirstPage();    //刷新列表
                        }

                        @Override
                        public void onFail(String errMsg) {
                            dialog.dismiss();
                            ToastUtils.show(errMsg);
                        }
                    });
                }
            });
        } else {
            showNoGroupDialog();
        }
    }

    protected void removeFromGroup() {
        // Needs no picker: it acts on the current groupId and the selection, and on success leaves
        // select mode and reloads page 1.
        WCGroupRelationRefreshRequestModel requestModel = new WCGroupRelationRefreshRequestModel(2);
        requestModel.setGroup_ids(String.valueOf(groupId));
        requestModel.setRelation_ids(CommonUtils.joinWithComma(selectedUserIds));
        CardDataManager.getInstance().refreshWCGroupRelation(requestModel, new HttpInterface<Object>() {

            @Override
            public void onSuccess(Object o) {
                ToastUtils.show("用户移出分组成功");
                exitSelectMode();
                reloadFirstPage();
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.show(errMsg);
            }
        });
    }

    public void showNoGroupDialog() {
        // Shown by addToGroup and moveToGroup when no target group is left.
        c dialog = CommonUtils.showTipDialog(this, "暂无可添加的分组，是否立即添加分组？");
        dialog.a(false);
        dialog.c(Gravity.CENTER);
        dialog.btnText(new String[]{});
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listeners that registerNotifiers added in onCreate.
        unregisterNotifiers();
    }

    @Override
    public void onWCGroupIncrementUpdate() {
        // Rereads groups from the store, which rebuilds the picker while keeping the current
        // groupId if it still exists, then reloads page 1.
        loadGroups();
    }

    /**
     * Opens the same search dialog as the crm_search menu item in initListeners.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //点击弹出搜智能搜索框
            WCUserSearchDialogFragment searchDialogFragment = new WCUserSearchDialogFragment();
            searchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
            searchDialogFragment.showDialog(getSupportFragmentManager());
        }
    };

    @Override
    public void onWCUserChange() {
        // Any change to card users restarts the list at page 1 with the current group and filters.
        reloadFirstPage();
    }
}

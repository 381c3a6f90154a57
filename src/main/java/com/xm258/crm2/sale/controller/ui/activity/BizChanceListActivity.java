/*
 * Shows a paged, filterable list of business opportunities. The user can switch between groups,
 * filter by sales process, sort order and form conditions, and open a strip of stages for one
 * process. A long press starts a selection mode for batch deletion or owner change. The shared
 * fields groupId, filterId, flowId, stageId, sortList and filterList make up the request state.
 * Every change funnels into requestBizChances, whose callback fills bizChanceList and the adapter
 * list dataList2. Four row delegates sit on one adapter, and their enabled flags are swapped to
 * decide which one draws the rows in normal, stage-strip and selection modes.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.BizChanceItemDelegate;
import com.xm258.crm2.sale.controller.type.BizChanceListHeadDelegate;
import com.xm258.crm2.sale.controller.type.BizChanceMineDelegate;
import com.xm258.crm2.sale.controller.type.BizChanceSimpleItemDelegate;
import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogBizChanceFragment;
import com.xm258.crm2.sale.interfaces.notify.BizChanceChanceSuccessListener;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.BizChanceBean;
import com.xm258.crm2.sale.model.bean.BizChanceListBean;
import com.xm258.crm2.sale.model.bean.BizChanceListTotalModel;
import com.xm258.crm2.sale.model.bean.BizStageHeadModel;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceListGetRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceMultiChangeOwnerRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.pop.PopCenterView;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.AnimatorUtils;
import com.xm258.product.data.ProductManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.utils.CommonUtils;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.xm258.view.dropdownmenu.submenu.view.FormSubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hooks of CRMListActivity are filled in here: view and data binding, layout resources, panel
 * factories and paging callbacks. The toolbar menu, group popup picks and data-change
 * notifications come in through the three implemented interfaces.
 */
public class BizChanceListActivity extends CRMListActivity implements Toolbar.OnMenuItemClickListener, BizChanceChanceSuccessListener, PopCenterView.PopViewItemClickListener {

    /**
     * Label for the select-all toggle while not every loaded item is selected; CHECKED_TEXT
     * replaces it once all are.
     */
    protected static final String UNCHECKED_TEXT = "";
    protected static final String CHECKED_TEXT = "";

    /**
     * Row delegate with selection state, enabled only in selection mode; its selected map, keyed
     * by item id, feeds select-all, the selected count and both batch actions.
     */
    private BizChanceMineDelegate selectAdapter;
    /**
     * Row delegate used while the stage strip is open; it has no long-click handler, so selection
     * mode can only be entered from listAdapter rows.
     */
    private BizChanceSimpleItemDelegate filterAdapter;
    /**
     * Group type restored from preferences in bindExtraData, default 1; loadGroupList uses it to
     * preselect a group.
     */
    private long savedGroupType;

    @BindView(R.id.hsv_stage)
    HorizontalScrollView hsvStage;
    @BindView(R.id.layout_delete_biz)
    RelativeLayout layoutDeleteBiz;
    @BindView(R.id.layout_change_biz_owner)
    RelativeLayout layoutChangeBizOwner;
    @BindView(R.id.tv_delete_biz)
    TextView tvDeleteBiz;
    @BindView(R.id.iv_delete_biz)
    ImageView ivDeleteBiz;
    @BindView(R.id.tv_change_biz_owner)
    TextView tvChangeBizOwner;
    @BindView(R.id.iv_change_biz_owner)
    ImageView ivChangeBizOwner;

    /**
     * Select-all toggle added to the toolbar on the first long press; it stays null until then,
     * which setupConditionPanel checks before setting its text.
     */
    protected TextView rightItemText;
    /**
     * Holds the footer view from onFooterInflated, which carries the delete and change-owner
     * buttons; it is shown only in selection mode.
     */
    protected View headerView;
    /**
     * Group whose title is restored when leaving selection mode; set by loadGroupList or by a
     * popup pick.
     */
    protected PopItemData currentGroup;

    @BindView(R.id.ly_head_stage_item)
    RelativeLayout rlHeadStageItem;

    @BindView(R.id.iv_crm_location)
    ImageView ivCrmLocation;
    @BindView(R.id.pp_tabs)
    ConditionView ppTabs;
    @BindView(R.id.rl_location_toggle)
    RelativeLayout rlLocationToggle;

    /**
     * Natural height of the stage strip, measured once after first layout; expand and collapse
     * animate between 0 and this value.
     */
    private int stageViewHeight;

    //商机销售流程列表
    private List<DBSaleProcess> processList;

    //私有面板
    private MenuPanel processPanel, sortPanel;
    private MenuPanel formPanel;
    private BizChanceListHeadDelegate stageAdapter;
    private BizChanceItemDelegate listAdapter;

    /**
     * Whether every loaded item is selected; setupConditionPanel recomputes it from the selected
     * count after each change.
     */
    protected boolean allSelected = false;
    /**
     * List handed to the adapter: totalModel at index 0 while the stage strip is open, followed by
     * the loaded items.
     */
    private List<Object> dataList2 = new ArrayList<>();
    /**
     * Only the loaded items, kept apart so a page-1 reload can take them out of dataList2 without
     * dropping totalModel.
     */
    private List<BizChanceBean> bizChanceList = new ArrayList<>();
    protected List<PopItemData> groupList = new ArrayList<>();
    /**
     * Summary row holding count, amount and win percent from the last response; it is inserted
     * into dataList2 only while the stage strip is open.
     */
    protected BizChanceListTotalModel totalModel = new BizChanceListTotalModel();

    //requests params
    protected Long filterId = null;
    /**
     * Sort conditions sent with each request; each update replaces the whole list with a single
     * entry.
     */
    protected List<ConditionSoreModel> sortList = new ArrayList<>();
    protected List<ConditionFilterModel> filterList = new ArrayList<>();
    /**
     * Sent as group_id; written to preferences in onDestroy so the next start reopens the same
     * group.
     */
    protected long groupId = 1;
    /**
     * Chosen sales process; null means all processes.
     */
    private Long flowId = null;
    /**
     * Chosen stage within flowId; loading stages sets it to the first stage, and closing the strip
     * or choosing all processes clears it.
     */
    private Long stageId = null;

    /**
     * A tap in normal mode opens the detail screen with the item's customer id and its own id.
     */
    BaseItemViewDelegate.OnItemViewClickListener itemClickListener = new BaseItemViewDelegate.OnItemViewClickListener() {
        @Override
        public void OnItemViewClick(Object item, int position) {
            BizChanceBean bizChance = (BizChanceBean) item;
            BizChanceDetailActivity.startWithIds(BizChanceListActivity.this, bizChance.getCustomer_id(), bizChance.getId());
        }
    };

    /**
     * A long press enters selection mode: rows switch to selectAdapter, refresh and filter tabs
     * are turned off, search and add are hidden, and the footer with the batch buttons appears.
     */
    BaseItemViewDelegate.OnItemViewLongClickListener itemLongClickListener = new BaseItemViewDelegate.OnItemViewLongClickListener() {
        @Override
        public void OnItemViewLongClick(Object item, int position) {
            // Swapping the enabled flags moves rendering to selectAdapter; passing null clears any
            // earlier selection before counting starts.
            listAdapter.setEnabled(false);
            selectAdapter.setEnabled(true);
            selectAdapter.setSelectedChances(null);
            // Pull refresh is turned off so the list can't be reloaded under an active selection.
            setRefreshEnabled(false);

            if (conditionPanel != null) {
                conditionPanel.setVisibility(View.GONE);
            }
            getCustomTitleView().setOnClickListener(null);
            findMenuItem(R.id.crm_search).setVisible(false);
            findMenuItem(R.id.crm_add).setVisible(false);
            getTitleIcon().setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);

            // A cancel button replaces the back button and leaves selection mode through
            // setupFooterPanel.
            View cancelView = View.inflate(BizChanceListActivity.this, R.layout.view_button_cancel, null);
            setupBackCustomView(cancelView);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setupFooterPanel();
                }
            });

            // Select-all toggle: turning on puts every loaded item into a fresh map keyed by id;
            // turning off passes an empty map. The whole adapter is then redrawn and the count and
            // label are refreshed.
            rightItemText = addRightItemText("", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    allSelected = !allSelected;
                    Map<Long, BizChanceBean> chanceMap = new HashMap<>();
                    if (allSelected) {
                        for (BizChanceBean bizChance : bizChanceList) {
                            chanceMap.put(bizChance.getId(), bizChance);
                        }
                    }
                    selectAdapter.setSelectedChances(chanceMap);
                    adapter.notifyDataSetChanged();
                    setupConditionPanel();
                }
            });

            // Shows the starting count of 0 selected and sets the toggle label.
            setupConditionPanel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binds the annotated views and click handlers to this activity after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isUseIntentTitle() {
        return false;
    }

    @Override
    protected void bindExtraViews() {
        initToolbar(R.menu.menu_right, "", this);
        // The add action is shown only with operation permission; setupFooterPanel applies the
        // same check again when selection mode ends.
        getMenu().findItem(R.id.crm_add).setVisible(canAddBizChance());

        getTitleIcon().setVisibility(View.VISIBLE);
        headerView.setVisibility(View.GONE);

        stageAdapter = new BizChanceListHeadDelegate(this);
        addItemDelegate(stageAdapter);

        listAdapter = new BizChanceItemDelegate();
        listAdapter.setOnItemClickListener(itemClickListener);
        listAdapter.setOnItemLongClickListener(itemLongClickListener);
        addItemDelegate(listAdapter);

        // selectAdapter is given the adapter so it can redraw rows on its own; its tap handler
        // only refreshes the selected count.
        selectAdapter = new BizChanceMineDelegate(adapter);
        selectAdapter.setEnabled(false);
        selectAdapter.setOnItemClickListener(setupPullLayout());
        addItemDelegate(selectAdapter);

        filterAdapter = new BizChanceSimpleItemDelegate();
        filterAdapter.setEnabled(false);
        filterAdapter.setOnItemClickListener(itemClickListener);
        addItemDelegate(filterAdapter);

        setData(dataList2);

        // Waits until the strip has a real height, records it, then collapses the strip to 0 and
        // hides it. The listener removes itself so later layouts don't collapse the strip again.
        hsvStage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (hsvStage.getHeight() > 0) {
                    hsvStage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    stageViewHeight = hsvStage.getHeight();

                    ViewGroup.LayoutParams layoutParams = hsvStage.getLayoutParams();
                    layoutParams.height = 0;
                    hsvStage.setLayoutParams(layoutParams);
                    hsvStage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 选择模式下点击条目后刷新已选数量
     */
    @NonNull
    private BaseItemViewDelegate.OnItemViewClickListener setupPullLayout() {
        return new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object item, int position) {
                setupConditionPanel();
            }
        };
    }

    @Override
    protected void bindExtraData() {
        // Uses the key that onDestroy writes groupId under; the value is 1 when nothing has been
        // saved yet.
        savedGroupType = SaleIncrementStore.getPreferences().getLong(findEmptyViews(), 1);
        hsvStage.scrollTo(0, 0);

        sortList.clear();
        // The default sort is the first entry of the sort arrays, the same entry that
        // setupHeadPanel builds.
        sortList.add(setupHeadPanel());

        loadGroupList();
    }

    @Override
    protected void onPreCreate() {
        // Registers this activity with BizChanceDataManager; onRelease unregisters it, so the two
        // calls must stay paired.
        BizChanceDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        BizChanceDataManager.getInstance().unregister(this);
    }

    @Override
    protected void onPrepare() {
        // Starts background syncs of recycle rules, the white list, customer permission and
        // groups, filters, open-sea data, products and forms; no result is awaited here.
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();

        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        //同步客户分组
        CustomerGroupManager.getInstance().syncIncrement();

        SaleManager.getInstance().getCooperatorDataManager().syncCommonFilters(null, null);
        SaleManager.getInstance().getCooperatorDataManager().syncFilters(null, null);

        OpenSeaManager.getInstance().syncOpenSeaRuleIncrement();
        OpenSeaManager.getInstance().syncOpenSeaIncrement();

        //同步产品本地数据
        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();

        //同步表单数据
        FormDataManager.getInstance().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11L);
    }

    /**
     * Waits for the subordinate-access check, builds the group items, takes the selected one as
     * current group and title, then requests page 1.
     */
    private void loadGroupList() {
        //如果没有下属权限，不显示下属商机
        SaleUtils.checkSubordinateAccess(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean hasPermission) {
                //去掉下属商机
                if (!hasPermission && savedGroupType == 3) {
                    savedGroupType = 1;
                }
                groupList = SaleTabUtils.getGroupItems(savedGroupType);
                // Removal is by position, not by id: without access the third item is dropped.
                if (!hasPermission) {
                    groupList.remove(2);
                }
                // 默认选中
                for (int i = 0; i < groupList.size(); i++) {
                    if (groupList.get(i).selected) {
                        currentGroup = groupList.get(i);
                        groupId = currentGroup.id;
                        setTitle(groupList.get(i).title);
                        break;
                    }
                }
                requestBizChances(false);
            }
        });
    }

    private boolean canAddBizChance() {
        return SalePermissionChecker.hasOperationPermissionAlpha();
    }

    @Override
    protected int getHeadLayoutRes() {
        return R.layout.view_crm_head_stage;
    }

    @Override
    protected int getFooterLayoutRes() {
        return R.layout.view_crm_biz_footer;
    }

    @Override
    protected int getConditionLayoutRes() {
        return R.layout.view_crm2_tab_location;
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.search_no_record;
    }

    @Override
    protected void onFooterInflated(View footerView) {
        super.onFooterInflated(footerView);
        headerView = footerView;
        headerView.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_location_toggle)
    public void onTransStageViewClick() {
        //非选择模式才可以点击
        if (!selectAdapter.isEnabled()) {
            boolean visible = isStageViewVisible();
            listAdapter.setEnabled(visible);
            filterAdapter.setEnabled(!visible);

            if (!visible) {
                // Opening with no process chosen picks the first process; panel index 1 matches it
                // because index 0 is the all-processes entry.
                if (flowId == null && !ListUtils.isEmpty(processList)) {
                    flowId = processList.get(0).getId();
                    processPanel.setDefaultValue("process", 1);
                }
                // loadStages also sets stageId to the first stage before this request goes out.
                loadStages(flowId, new DMListener<List<BizStageHeadModel>>() {
                    @Override
                    public void onFinish(List<BizStageHeadModel> models) {
                        showStageHeads(models);
                        requestBizChances(false);
                    }
                });
            } else {
                // Closing clears the stage so the list covers the whole process again; flowId is
                // kept.
                stageId = null;
                requestBizChances(false);
            }

            // The strip animation starts at once while the request is still pending.
            toggleStageView();
        }
    }

    private boolean isStageViewVisible() {
        return hsvStage.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示或隐藏阶段view
     */
    private void toggleStageView() {
        if (hsvStage.getVisibility() == View.GONE) {
            dataList2.add(0, totalModel);
            setData(dataList2);

            AnimatorUtils.animateInt(new AnimatorUtils.AnimatorCallback() {
                @Override
                public void onStart() {
                    hsvStage.setVisibility(View.VISIBLE);

                    // Header height on stageAdapter is animated together with the strip;
                    // collapsing resets it when the animation starts.
                    stageAdapter.animateHeaderHeight();
                }

                @Override
                public void onUpdate(ValueAnimator animator) {
                    ViewGroup.LayoutParams layoutParams = hsvStage.getLayoutParams();
                    layoutParams.height = (int) animator.getAnimatedValue();
                    hsvStage.setLayoutParams(layoutParams);
                }
            }, 200, new int[]{0, stageViewHeight}).start();
        } else {
            AnimatorUtils.animateInt(new AnimatorUtils.AnimatorCallback() {
                @Override
                public void onUpdate(ValueAnimator animator) {
                    ViewGroup.LayoutParams layoutParams = hsvStage.getLayoutParams();
                    layoutParams.height = (int) animator.getAnimatedValue();
                    hsvStage.setLayoutParams(layoutParams);
                }

                @Override
                public void onStart() {
                    stageAdapter.resetHeaderHeight();
                }

                @Override
                public void onEnd() {
                    hsvStage.setVisibility(View.GONE);

                    dataList2.remove(totalModel);
                    setData(dataList2);
                }
            }, 200, new int[]{stageViewHeight, 0}).start();
        }
    }

    /**
     * Rebuilds the strip from the models. The first model uses the start layout, the last the end
     * layout and the rest the middle layout. Each view after the first is placed to the right of
     * the previous child by id, overlapping it by 10 px. A single model gets only the start
     * layout.
     */
    protected void showStageHeads(List<BizStageHeadModel> list) {
        //刷新head前先保证移除所有,不然会一直add多个view
        rlHeadStageItem.removeAllViews();
        if (!ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                final BizStageHeadModel model = list.get(i);
                if (i == 0) {
                    //开始阶段view
                    final View view_start = getLayoutInflater().inflate(R.layout.item_head_biz_stage_start, null);
                    RelativeLayout lly_stage_start = (RelativeLayout) view_start.findViewById(R.id.lly_stage_start);
                    TextView tv_stage_start_content = (TextView) view_start.findViewById(R.id.tv_stage_start_content);
                    tv_stage_start_content.setText(model.stageName);
                    // resId, 1 to n from loadStages, doubles as the view id, so the RIGHT_OF rules
                    // and click matching can find each view.
                    view_start.setId(model.resId);

                    lly_stage_start.setSelected(model.selected);

                    rlHeadStageItem.addView(view_start);

                    // A tap marks only the model whose resId equals this view's id as selected,
                    // sets stageId to it, reloads page 1 and redraws the whole strip from the same
                    // list.
                    view_start.setOnClickListener(clickedView -> {
                        //点击变色
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).resId == view_start.getId()) {
                                list.get(j).selected = true;
                                stageId = model.stageId;
                            } else {
                                list.get(j).selected = false;
                            }
                        }
                        requestBizChances(false);
                        showStageHeads(list);
                    });
                } else if (i == list.size() - 1) {
                    //结束阶段view
                    final View view_end = getLayoutInflater().inflate(R.layout.item_head_biz_stage_end, null);
                    RelativeLayout lly_stage_end = (RelativeLayout) view_end.findViewById(R.id.lly_stage_end);
                    TextView tv_stage_end_content = (TextView) view_end.findViewById(R.id.tv_stage_end_content);
                    tv_stage_end_content.setText(model.stageName);

                    lly_stage_end.setSelected(model.selected);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Anchors to the child added in the previous pass; it exists because the strip
                    // was emptied first and one view is added per index.
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, rlHeadStageItem.getChildAt(i - 1).getId());
                    layoutParams.leftMargin = -10;
                    view_end.setLayoutParams(layoutParams);

                    view_end.setId(model.resId);
                    rlHeadStageItem.addView(view_end);

                    view_end.setOnClickListener(clickedView -> {
                        //点击变色
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).resId == view_end.getId()) {
                                list.get(j).selected = true;
                                stageId = model.stageId;
                            } else {
                                list.get(j).selected = false;
                            }
                        }
                        requestBizChances(false);
                        showStageHeads(list);
                    });
                } else {
                    //中间阶段按钮
                    final View view_mid = getLayoutInflater().inflate(R.layout.item_head_biz_stage_middle, null);
                    RelativeLayout lly_stage_middle = (RelativeLayout) view_mid.findViewById(R.id.lly_stage_middle);
                    TextView tv_stage_middle_content = (TextView) view_mid.findViewById(R.id.tv_stage_middle_content);
                    tv_stage_middle_content.setText(model.stageName);

                    lly_stage_middle.setSelected(model.selected);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, rlHeadStageItem.getChildAt(i - 1).getId());
                    layoutParams.leftMargin = -10;

                    view_mid.setId(model.resId);
                    view_mid.setLayoutParams(layoutParams);
                    rlHeadStageItem.addView(view_mid);

                    view_mid.setOnClickListener(clickedView -> {
                        //点击变色
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).resId == view_mid.getId()) {
                                list.get(j).selected = true;
                                stageId = model.stageId;
                            } else {
                                list.get(j).selected = false;
                            }
                        }
                        requestBizChances(false);
                        showStageHeads(list);
                    });
                }
            }
        }
    }

    @Override
    protected void setupConditionTabs(ConditionView ppTabs) {
        List<TabBean> mTabTitles = SaleTabUtils.getTabs();

        ArrayList<View> panels = new ArrayList<>();
        processPanel = setupViews();
        sortPanel = createMenuPanel();
        formPanel = createSubMenuPanel();
        panels.add(processPanel);
        panels.add(sortPanel);
        panels.add(formPanel);

        ppTabs.setTabs(mTabTitles, panels);
    }

    /**
     * Returns the process panel at once; its options are filled after the process increment fetch,
     * on success and failure alike, so stored processes still show when the fetch fails.
     */
    public MenuPanel setupViews() {
        final MenuPanel panel = new MenuPanel(this);

        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(new DataCallback<IncrementBean<DBSaleProcess>>() {
            @Override
            public void onSuccess(IncrementBean<DBSaleProcess> o) {
                loadProcessOptions(panel);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                loadProcessOptions(panel);
            }
        });

        return panel;
    }

    /**
     * Option 0 stands for all processes, and process i in processList gets option id i + 1. A
     * picked index n therefore maps back to processList.get(n - 1): picking 2 chooses the second
     * process.
     */
    protected void loadProcessOptions(MenuPanel panel) {
        List<MenuBean> options = new ArrayList<>();
        options.add(new MenuBean((long) 0, "", SaleManager.getInstance().getCooperatorDataManager().getCheckInputType(), "process"));

        BizChanceDataManager.getInstance().listSaleProcesses(new DMListener<List<DBSaleProcess>>() {
            @Override
            public void onFinish(List<DBSaleProcess> dbSaleProcesses) {
                processList = dbSaleProcesses;
                if (!ListUtils.isEmpty(processList)) {
                    for (int i = 0; i < processList.size(); i++) {
                        DBSaleProcess process = processList.get(i);
                        MenuBean option = new MenuBean((long) i + 1, process.getName(), SaleManager.getInstance().getCooperatorDataManager().getCheckInputType(), "process");
                        // Processes not in use stay listed but carry an extra label drawable.
                        if (!process.getIs_using()) {
                            option.setTitleColor(Color.parseColor(""));
                            option.getLabResourceList().add(R.drawable.lab_enabled_n);
                        }
                        options.add(option);
                    }
                }
                // The panel starts on the all-processes entry.
                panel.setDefaultValue("process", 0);
                panel.setItems(options);
                panel.setFilterFinishListener(new ViewFilterFinish() {
                    @Override
                    public void onFilterDidFinish(Map<String, Object> result) {
                        conditionView.closeMenus();

                        int index = Integer.valueOf(result.get("process").toString());
                        // Index 0 clears process and stage and empties the strip. If the strip is
                        // open, it is closed through onTransStageViewClick before the reload.
                        if (index == 0) {
                            flowId = null;
                            stageId = null;
                            rlHeadStageItem.removeAllViews();
                            if (isStageViewVisible()) {
                                onTransStageViewClick();
                            }
                            requestBizChances(false);
                        } else {
                            // Choosing a process while the strip is open reloads its stages, which
                            // resets stageId to the first stage.
                            flowId = processList.get(index - 1).getId();

                            if (isStageViewVisible()) {
                                loadStages(flowId, new DMListener<List<BizStageHeadModel>>() {
                                    @Override
                                    public void onFinish(List<BizStageHeadModel> models) {
                                        showStageHeads(models);
                                        requestBizChances(false);
                                    }
                                });
                            } else {
                                requestBizChances(false);
                            }
                        }
                        hsvStage.scrollTo(0, 0);
                    }
                });
            }
        });
    }

    @Override
    protected MenuPanel createMenuPanel() {
        final String[] sortTitles = SaleTabUtils.soreTitles;
        final String[] fieldNames = SaleTabUtils.soreFieldNames;
        final String[] values = SaleTabUtils.soreValues;
        int defaultIndex = Arrays.asList(fieldNames).indexOf(setupHeadPanel().field_name);

        MenuPanel panel = new MenuPanel(this);
        panel.setDefaultValue("sore", defaultIndex);

        panel.setItems(SaleManager.getInstance().getCooperatorDataManager().buildArrayMenu(sortTitles, "sore"));
        panel.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> result) {
                // The picked index selects the matching pair; for example, index 1 sends
                // soreFieldNames[1] with soreValues[1]. That single pair replaces the sort list,
                // and page 1 is reloaded.
                int id = Integer.valueOf(result.get("sore").toString());
                String fieldName = fieldNames[id];
                String value = values[id];
                ConditionSoreModel sortModel = new ConditionSoreModel(fieldName, value);
                sortList.clear();
                sortList.add(sortModel);
                conditionView.closeMenus();
                hsvStage.scrollTo(0, 0);
                requestBizChances(false);
            }
        });
        return panel;
    }

    /**
     * Default sort made of the first field name and its value; bindExtraData and the sort panel's
     * default index both use it.
     */
    protected ConditionSoreModel setupHeadPanel() {
        return new ConditionSoreModel(SaleTabUtils.soreFieldNames[0], SaleTabUtils.soreValues[0]);
    }

    @Override
    protected SubMenuPanel createSubMenuPanel() {
        Long formId = 25L;
        final FormSubMenuPanel panel = new FormSubMenuPanel(this);
        panel.setFormId(formId);
        panel.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> result) {
                // The common-filter entry carries a filter id; without it filterId becomes -1. The
                // entry is removed before the rest of the map is turned into conditions, so it
                // isn't sent as one.
                Object filterIdObj = result.get("commonFilterName");
                if (filterIdObj != null) {
                    filterId = (Long) filterIdObj;
                } else {
                    filterId = -1L;
                }
                result.remove("commonFilterName");
                List<ConditionFilterModel> filterModels = ConditionFilterModel.createConditionModels(result, formId);
                filterList.clear();
                filterList.addAll(filterModels);
                requestBizChances(false);
                conditionView.closeMenus();
            }
        });
        return panel;
    }

    @OnClick(R.id.iv_crm_location)
    public void toolbar_title() {
        new PopCenterView(context).show(toolbar, groupList, this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_add:
                BizChanceCreateActivity.startQuickCreate(this);
                break;
            case R.id.crm_search:
                SearchDialogBizChanceFragment searchBizChanceDialog = new SearchDialogBizChanceFragment();
                searchBizChanceDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
                searchBizChanceDialog.showDialog(getSupportFragmentManager());
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(ViewHolder viewHolder, PopItemData pop, int position) {
        currentGroup = pop;
        setTitle(pop.title);
        groupId = pop.id;
        requestBizChances(false);
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        super.onLoadMore(view);
        requestBizChances(true);
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        super.onRefresh(view);
        requestBizChances(false);
    }

    /**
     * Builds the request from the shared filter state; conditions and sort are added only when
     * non-empty. A fresh load, or an empty list, resets paging to size 20 and page 1, while load
     * more bumps the page. For example, two load-mores after a fresh load ask for page 3.
     */
    private void requestBizChances(boolean loadMore) {
        BizChanceListGetRequest request = new BizChanceListGetRequest();
        request.group_id = groupId;
        request.filter_id = filterId;
        request.flow_id = flowId;
        request.stage_id = stageId;

        if (!ListUtils.isEmpty(filterList)) {
            request.conditions = filterList;
        }

        if (!ListUtils.isEmpty(sortList)) {
            request.sort = sortList;
        }

        if (!loadMore || dataList.size() == 0) {
            pageInfo = new PageInfoModel(20, 1, 0);
        } else {
            pageInfo.page++;
        }

        request.page_info = pageInfo;

        showLoading();
        BizChanceDataManager.getInstance().listBizChances(request, new DataCallback<BizChanceListBean>() {
            @Override
            public void onSuccess(BizChanceListBean bizChanceListBean) {
                handleBizChanceList(bizChanceListBean);
            }

            @Override
            public void onFail(String message) {
                dismissLoading();
                super.onFail(message);
                ToastUtils.show(message);
                // A failed later page is rolled back so the next load-more asks for it again.
                if (pageInfo.page > 1) {
                    pageInfo.page--;
                }
            }

            private void handleBizChanceList(BizChanceListBean list) {
                dismissLoading();

                // All three row delegates are told the current group before the rows are redrawn.
                listAdapter.setListType(groupId);
                filterAdapter.setListType(groupId);
                selectAdapter.setListType(groupId);

                totalModel.setChanceTotalCount(list.total_count);
                totalModel.setBusinessMoney(list.business_money);
                // The win percent comes from the locally stored stage and is updated only when a
                // stage is chosen and found; otherwise the earlier value stays.
                if (stageId != null) {
                    DBStage stage = BizChanceDataManager.getInstance().getStage(stageId);
                    if (stage != null) {
                        totalModel.setWinPercent(stage.getPercent());
                    }
                }

                // identity from the response is kept in pageInfo and sent with the next page
                // request.
                pageInfo.identity = list.identity;
                final List<BizChanceBean> data = list.list;
                // Page 1 swaps out only the items, leaving totalModel at index 0, and scrolls to
                // the top; later pages append.
                if (pageInfo.page == 1) {
                    dataList2.removeAll(bizChanceList);
                    bizChanceList.clear();
                    bizChanceList.addAll(data);
                    dataList2.addAll(bizChanceList);
                    setDataAndScroll(dataList2, 0);
                } else {
                    bizChanceList.addAll(data);
                    dataList2.addAll(data);
                    appendData(data);
                }

                if (ListUtils.isEmpty(bizChanceList)) {
                    showEmptyView(true);
                }

                // An empty later page is rolled back. finishRefresh gets whether more items
                // remain: a total of 45 with 20 loaded gives true, and with 45 loaded gives false.
                if (ListUtils.isEmpty(data) && pageInfo.page > 1) {
                    pageInfo.page--;
                }
                finishRefresh(list.total_count > bizChanceList.size());

                // In selection mode the count and select-all label follow the new list.
                if (selectAdapter.isEnabled()) {
                    setupConditionPanel();
                }
            }
        });
    }

    /**
     * 退出选择模式，恢复列表状态
     */
    protected void setupFooterPanel() {
        setRefreshEnabled(true);
        headerView.setVisibility(View.GONE);

        listAdapter.setEnabled(true);
        selectAdapter.setEnabled(false);

        setTitle(currentGroup.title);
        if (conditionPanel != null) {
            conditionPanel.setVisibility(View.VISIBLE);
        }
        showDefaultBackView();
        getTitleIcon().setVisibility(View.VISIBLE);
        // Removes the select-all toggle and any other custom toolbar items.
        getCustomItemsView().removeAllViews();

        findMenuItem(R.id.crm_search).setVisible(true);
        findMenuItem(R.id.crm_add).setVisible(canAddBizChance());
        getCustomTitleView().setOnClickListener(null);
        getCustomTitleView().setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                toolbar_title();
            }
        });
    }

    /**
     * 刷新已选数量和全选按钮文字
     */
    protected void setupConditionPanel() {
        Map<Long, BizChanceBean> selectedList = selectAdapter.getSelectedChances();
        setTitle("" + selectedList.size() + "");

        if (selectedList.size() < bizChanceList.size()) {
            allSelected = false;
        } else {
            allSelected = true;
        }
        if (rightItemText != null) {
            rightItemText.setText(allSelected ? CHECKED_TEXT : UNCHECKED_TEXT);
        }
    }

    /**
     * Maps the stored stages of the process into head models with resId 1 to n, marks the first
     * one selected and sets stageId to it. For example, three stages get resIds 1, 2 and 3, and
     * stageId becomes the first stage's id. A null or empty result gives an empty list and leaves
     * stageId unchanged.
     */
    private void loadStages(long processId, final DMListener<List<BizStageHeadModel>> listener) {
        BizChanceDataManager.getInstance().listStages(processId, new DMListener<List<DBStage>>() {
            @Override
            public void onFinish(List<DBStage> dbStages) {
                final List<BizStageHeadModel> list = new ArrayList<>();
                if (!ListUtils.isEmpty(dbStages)) {
                    for (int i = 0; i < dbStages.size(); i++) {
                        BizStageHeadModel model = new BizStageHeadModel();
                        model.stageName = dbStages.get(i).getName();
                        model.resId = i + 1;
                        model.stageId = dbStages.get(i).getId();
                        if (i == 0) {
                            model.selected = true;
                            stageId = model.stageId;
                        } else {
                            model.selected = false;
                        }
                        list.add(model);
                    }
                }
                listener.onFinish(list);
            }
        });
    }

    @Override
    public void onBizChanceChanceSuccess() {
        requestBizChances(false);
    }

    @OnClick({R.id.layout_change_biz_owner, R.id.layout_delete_biz})
    public void onViewClicked(View view) {
        Map<Long, BizChanceBean> selectedList = selectAdapter.getSelectedChances();
        if (selectedList == null || selectedList.isEmpty()) {
            ToastUtils.show("");
            return;
        }

        final List<Long> selectedIds = new ArrayList<>(selectedList.keySet());
        final String bizIds = CommonUtils.joinWithComma(selectedIds);
        switch (view.getId()) {
            case R.id.layout_change_biz_owner:
                showChangeOwnerDialog(bizIds);
                break;
            case R.id.layout_delete_biz:
                // Delete needs operation permission 7253. The confirm dialog's first button only
                // dismisses; the second deletes.
                if (SalePermissionChecker.hasOperationPermission(7253L)) {
                    final com.flyco.dialog.d.c dialog = CommonUtils.showTipDialog(this, getString(R.string.text_delete_sure));
                    dialog.a(false);
                    dialog.btnText(new String[]{"", ""});
                    dialog.c(Gravity.CENTER);
                    dialog.setOnBtnClickL(dialog::dismiss, () -> {
                        //删除
                        dialog.dismiss();
                        showLoading();
                        BizChanceDataManager.getInstance().deleteBizChanceByKey(bizIds, new DataCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                dismissLoading();
                                ToastUtils.show("商机删除成功");
                                // After a successful delete the screen returns to normal list
                                // mode.
                                setupFooterPanel();
                            }

                            @Override
                            public void onFail(String message) {
                                dismissLoading();
                                super.onFail(message);
                                ToastUtils.show(message);
                            }
                        });
                    });
                } else {
                    ToastUtils.show("");
                }
                break;
        }
    }

    /**
     * Fetches the user ids allowed as new owners and stops with a toast if there are none.
     * Otherwise it opens a single-choice picker limited to them, asks for confirmation, then sends
     * the comma-joined ids with the picked user's id parsed as a long.
     */
    private void showChangeOwnerDialog(final String bizIds) {
        CustomerDataManager.getInstance().getPermissionUids(new DataCallback<List<Long>>() {
            @Override
            public void onSuccess(List<Long> ownerIds) {
                //跳转到用户选择器进行下一步转移
                if (ListUtils.isEmpty(ownerIds)) {
                    ToastUtils.show(R.string.text_no_transfer_user);
                    return;
                }

                UserOptions options = new UserOptions();
                options.setTitle(getString(R.string.select_customer_owner));
                options.setSingle(true);

                UserManager.getInstance().intentToCustomUser(BizChanceListActivity.this, (ArrayList<Long>) ownerIds, options, new UserCheckedListener() {
                    @Override
                    public void onChecked(final List<UserItem> list, final Context context) {
                        //确定框
                        final com.flyco.dialog.d.c dialog = CommonUtils.showTipDialog(context, "确定变更负责人？");
                        dialog.a(false);
                        dialog.btnText(new String[]{"", ""});
                        dialog.c(Gravity.CENTER);
                        dialog.setOnBtnClickL(dialog::dismiss, () -> {
                            dialog.dismiss();
                            showLoading();
                            //数据请求
                            BizChanceMultiChangeOwnerRequest request = new BizChanceMultiChangeOwnerRequest();
                            request.setIds(bizIds);
                            // Only the first picked user is used; the picker was opened in single
                            // mode.
                            request.setNew_owner_uid(Long.parseLong(list.get(0).getId()));
                            BizChanceDataManager.getInstance().changeBizChanceOwners(request, new DataCallback<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    dismissLoading();
                                    UserManager.getInstance().checkedComplete();
                                    ToastUtils.show("商机转交成功");
                                    setupFooterPanel();
                                }

                                @Override
                                public void onFail(String message) {
                                    super.onFail(message);
                                    dismissLoading();
                                    ToastUtils.show(message);
                                }
                            });
                        });
                    }
                });
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stores the current groupId under the key bindExtraData reads, so the next start reopens
        // this group.
        super.onDestroy();
        SaleIncrementStore.getPreferences().putLong(findEmptyViews(), groupId);
    }

    // 保存分组类型所用的偏好键
    public String findEmptyViews() {
        return "";
    }
}

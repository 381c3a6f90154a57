/*
 * Lists recycle-bin records of three kinds (customers, contacts and Active follow records) in one
 * RecyclerView, switching kind through a popup on the toolbar title and paging each kind with its
 * own cursor. The current menu item decides which list, delegate and loader every dispatch method
 * uses: loadData picks a loader, which builds or advances a PageInfoModel, calls the matching
 * request hook and merges the reply into its list before setData. A long press on any row enters
 * edit mode. In edit mode each row's status field marks selection, the footer shows recover and
 * delete buttons gated by SalePermissionChecker, and the title shows the selected count. The
 * activity registers with RecycleManager before creation and unregisters on release, so delete and
 * recover notifications reload the current kind from page one.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.constant.RecycleMenuOptions;
import com.xm258.crm2.sale.controller.type.ContactRecycleDelegate;
import com.xm258.crm2.sale.controller.type.CustomerRecycleDelegate;
import com.xm258.crm2.sale.controller.type.RecycleFollowDelegate;
import com.xm258.crm2.sale.controller.ui.fragment.RecycleSearchActiveFragment;
import com.xm258.crm2.sale.controller.ui.fragment.RecycleSearchContactFragment;
import com.xm258.crm2.sale.controller.ui.fragment.RecycleSearchCustomerFragment;
import com.xm258.crm2.sale.interfaces.CommonListener;
import com.xm258.crm2.sale.interfaces.RecycleItemClickListener;
import com.xm258.crm2.sale.interfaces.notify.RecycleDataDeleteListener;
import com.xm258.crm2.sale.interfaces.notify.RecycleDataRecoverListener;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.RecycleCommonFilterBean;
import com.xm258.crm2.sale.model.bean.RecycleContactBean;
import com.xm258.crm2.sale.model.bean.RecycleCustomerBean;
import com.xm258.crm2.sale.model.bean.RecycleFollowBean;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.model.request.RecycleDataRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.model.vo.ContactModel4Recycle;
import com.xm258.crm2.sale.model.vo.CustomerModel4Recycle;
import com.xm258.crm2.sale.model.vo.FollowModel4Recycle;
import com.xm258.crm2.sale.model.vo.OrderModel4Recycle;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.pop.PopCenterView;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.data.ProductManager;
import com.xm258.utils.CommonUtils;
import com.xm258.view.PullLayoutView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The protected request*, open*Detail, setup*Panel and num members are hooks a subclass can
 * override. num feeds both the permission checks in setupViews and the three delegates built in
 * initAdapters.
 */
public class RecycleBinListActivity extends CRMListActivity
        implements View.OnClickListener, RecycleDataDeleteListener, RecycleDataRecoverListener,
        PopCenterView.PopViewItemClickListener {

    /**
     * Set only when the select-all text item is first tapped, so it stays null until then; the
     * loaders null-check it before resetting its text.
     */
    protected TextView rightItemText;

    /**
     * Rows shown for each kind. A loader clears its list when a fetch starts with cursor id 0 and
     * appends otherwise. A row's status field is its selection flag: 1 is selected, 0 is not.
     */
    protected List<CustomerModel4Recycle> customerList = new ArrayList<>();
    protected List<FollowModel4Recycle> followList = new ArrayList<>();
    protected List<ContactModel4Recycle> contactList = new ArrayList<>();
    protected List<OrderModel4Recycle> orderList = new ArrayList<>();

    /**
     * Flipped only by toggleEditMode and forced to false by onItemClick. It gates the title popup,
     * the footer's visibility and the delegates' editable flag.
     */
    protected boolean editMode = false;                 //编辑模式
    /**
     * Filled by loadMenuItems. currentMenuItem's id is what every switch maps through
     * RecycleMenuOptions to pick the active kind.
     */
    protected List<PopItemData> menuItems = new ArrayList<>();
    protected PopItemData currentMenuItem;

    /**
     * When set, applySelectAll writes status 1 into every loaded row of the current kind. It is
     * cleared by the edit-mode cancel and when a later page adds rows in edit mode.
     */
    protected boolean selectAll = false;

    // 分页信息
    protected PageInfoModel customerPage = new PageInfoModel();
    /**
     * Per-kind paging cursors. id is the recycle_id of the last loaded row, or 0 on a fresh start;
     * page counts the pages fetched; limit is fixed at 20; identity holds the value from the last
     * reply and is sent with the next request.
     */
    protected PageInfoModel contactPage = new PageInfoModel();
    protected PageInfoModel followPage = new PageInfoModel();

    @Override
    protected boolean isUseIntentTitle() {
        // The title comes from the selected menu item (see loadMenuItems), not from the launching
        // intent.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @OnClick handler for the toolbar title view declared below.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindExtraViews() {
        // The search icon's listener reads currentMenuItem only when tapped, so it can be added
        // before loadMenuItems sets that field. initAdapters must run before any load, because
        // every loader calls setEditable on a delegate.
        setupPullLayout();
        loadMenuItems();
        initAdapters();
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The footer with the recover and delete buttons starts hidden and only appears in edit
        // mode. Change animations are disabled just above, so setData redraws after a selection do
        // not cross-fade rows.
        footerPanel.setVisibility(View.GONE);
        getTitleIcon().setVisibility(View.VISIBLE);
        // Both footer buttons route to this activity's onClick, which reads the selection and
        // picks recover or delete by view id.
        recoveryFooter = (RelativeLayout) footerPanel.findViewById(R.id.rl_recycle_footer_recovery);
        deleteFooter = (RelativeLayout) footerPanel.findViewById(R.id.rl_recycle_footer_delete);
        recoveryFooter.setOnClickListener(this);
        deleteFooter.setOnClickListener(this);

        // Must follow the footer lookups above, since setupViews dereferences both footers.
        setupViews();
    }

    /**
     * Shows each footer button only when SalePermissionChecker allows that action for num().
     * loadCustomers calls this again after each successful fetch, so visibility follows the
     * checker's current answer.
     */
    protected void setupViews() {
        if (SalePermissionChecker.canRecover(num())) {
            recoveryFooter.setVisibility(View.VISIBLE);
        } else {
            recoveryFooter.setVisibility(View.GONE);
        }

        if (SalePermissionChecker.canDelete(num())) {
            deleteFooter.setVisibility(View.VISIBLE);
        } else {
            deleteFooter.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onPreCreate() {
        // Paired with the unregister in onRelease. While registered, onRecycleDataDelete and
        // onRecycleDataRecover reload the current kind.
        RecycleManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        RecycleManager.getInstance().unregister(this);
    }

    /**
     * Adds the search icon to the toolbar. toggleEditMode calls this again when leaving edit mode,
     * to put the icon back.
     */
    private void setupPullLayout() {
        addRightItemImageResource(R.drawable.icon_search_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer opens the customer search dialog, Contact opens the contact search
                // dialog and Active opens the follow search dialog; any other kind does nothing.
                switch (RecycleMenuOptions.getValueOfRelateId((int) currentMenuItem.id)) {
                    case Customer:
                        setupHeadPanel();
                        break;
                    case Contact:
                        setupFooterPanel();
                        break;
                    case Active:
                        setupConditionPanel();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onPrepare() {
        // Starts background syncs of rules, white list, permissions, groups, filters, open seas,
        // products, forms and the sale process. Each call passes null or no callback, so no result
        // is read here.
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        CustomerGroupManager.getInstance().syncIncrement();
        SaleManager.getInstance().getCooperatorDataManager().syncCommonFilters((Long) null, (DataCallback) null);
        SaleManager.getInstance().getCooperatorDataManager().syncFilters((Long) null, (DataCallback) null);
        OpenSeaManager.getInstance().syncOpenSeaRuleIncrement();
        OpenSeaManager.getInstance().syncOpenSeaIncrement();
        ProductManager.getInstance().getDataManager().refreshProductCategories();
        ProductManager.getInstance().getDataManager().refreshProducts();
        FormDataManager.getInstance().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11L);
        BizChanceDataManager.getInstance().fetchSaleProcessIncrement((DataCallback) null);
    }

    private void loadMenuItems() {
        // The first item flagged selected becomes the current kind and sets the title. If none is
        // flagged, currentMenuItem stays null.
        menuItems = SaleTabUtils.getRecycleMenuItems();
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).selected) {
                currentMenuItem = menuItems.get(i);
                setTitle(menuItems.get(i).title);
                break;
            }
        }
    }

    private CustomerRecycleDelegate customerAdapter;
    private RecycleFollowDelegate followAdapter;
    private ContactRecycleDelegate contactAdapter;

    private void initAdapters() {
        // All three delegates share the one adapter and the same refreshListener, so a selection
        // change in any row recounts the title. Each delegate gets its own click listener and its
        // own single-row recover listener.
        customerAdapter = new CustomerRecycleDelegate(adapter, num());
        customerAdapter.setItemClickListener(customerClickListener);
        customerAdapter.setRecycleListener(customerRecoverListener);
        customerAdapter.setSelectListener(refreshListener);

        followAdapter = new RecycleFollowDelegate(adapter, num());
        followAdapter.setItemClickListener(followClickListener);
        followAdapter.setRecycleListener(followRecoverListener);
        followAdapter.setSelectListener(refreshListener);

        contactAdapter = new ContactRecycleDelegate(adapter, num());
        contactAdapter.setItemClickListener(contactClickListener);
        contactAdapter.setRecycleListener(contactRecoverListener);
        contactAdapter.setSelectListener(refreshListener);

        addItemDelegate(customerAdapter);
        addItemDelegate(followAdapter);
        addItemDelegate(contactAdapter);
    }

    private void enterEditMode() {
        // Pull refresh stays off for the whole of edit mode. The cancel view undoes each step: it
        // clears selectAll, turns refresh back on, restores the back arrow and toggles edit mode
        // off, which also clears every row's status.
        setRefreshEnabled(false);
        toggleEditMode();
        showCustomBackView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll = false;
                setRefreshEnabled(true);
                showDefaultBackView();
                toggleEditMode();
            }
        });
    }

    /**
     * In edit mode the back arrow gives way to a "取消" that runs the listener.
     */
    protected void showCustomBackView(View.OnClickListener listener) {
        // The cancel text is built in code and placed in the custom back area. toggleEditMode
        // empties that area with removeAllViews when edit mode ends.
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setTextSize(17);
        cancel.setPadding(30, 0, 0, 0);
        setupBackCustomView(cancel);
        cancel.setOnClickListener(listener);
    }

    protected void openCustomerDetail(long id, RecycleCommonFilterBean filterBean) {
        // Both detail screens are opened with the row's recycle_id and its filter bean.
        RecycleCustomerDetailActivity.start(this, id, filterBean);
    }

    protected void openDataDetail(long id, RecycleCommonFilterBean filterBean, RecycleDataDetailActivity.ShowType showType) {
        RecycleDataDetailActivity.start(this, id, filterBean, showType);
    }

    protected void setupHeadPanel() {
        // Opens the customer search as a title-less dialog with the processDialog style. The two
        // methods below differ only in the fragment class: contact search and follow search.
        RecycleSearchCustomerFragment fragment = new RecycleSearchCustomerFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
        fragment.showDialog(getSupportFragmentManager());
    }

    protected void setupFooterPanel() {
        RecycleSearchContactFragment fragment = new RecycleSearchContactFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
        fragment.showDialog(getSupportFragmentManager());
    }

    protected void setupConditionPanel() {
        RecycleSearchActiveFragment fragment = new RecycleSearchActiveFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
        fragment.showDialog(getSupportFragmentManager());
    }

    @OnClick(R.id.toolbar_title_view)
    public void toolbar_title() {
        // The popup reports the chosen kind back through onItemClick. It is not shown in edit
        // mode, so the kind cannot change while rows are selected.
        if (!editMode) {
            new PopCenterView(context).show(toolbar, menuItems, this);
        }
    }

    @Override
    protected void bindExtraData() {
        // The first load starts from page one for whichever kind loadMenuItems selected.
        loadData(true);
    }

    @Override
    protected int getHeadLayoutRes() {
        return 0;
    }

    @Override
    protected int getFooterLayoutRes() {
        return R.layout.view_crm2_recycle_detail_footer;
    }

    @Override
    protected int getConditionLayoutRes() {
        return 0;
    }

    private void toggleEditMode() {
        // Flips edit mode, pushes the flag to the current kind's delegate and redraws that list.
        // When leaving edit mode, every row's status is reset to 0 first, so the next entry starts
        // with nothing selected.
        editMode = !editMode;
        switch (RecycleMenuOptions.getValueOfPosition((int) currentMenuItem.id)) {
            case Customer:
                customerAdapter.setEditable(editMode);
                if (!editMode) {
                    for (int i = 0; i < customerList.size(); i++) {
                        customerList.get(i).status = 0;
                    }
                }
                setData(customerList);
                break;
            case Contact:
                contactAdapter.setEditable(editMode);
                if (!editMode) {
                    for (int i = 0; i < contactList.size(); i++) {
                        contactList.get(i).status = 0;
                    }
                }
                setData(contactList);
                break;
            case Active:
                followAdapter.setEditable(editMode);
                if (!editMode) {
                    for (int i = 0; i < followList.size(); i++) {
                        followList.get(i).status = 0;
                    }
                }
                setData(followList);
                break;
            default:
                break;
        }

        // Entering edit mode hides the title icon, shows the selected count and adds a right-hand
        // select-all text item. Leaving restores the kind's title, re-adds the search icon and
        // clears the back area that held the cancel text.
        footerPanel.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            getTitleIcon().setVisibility(View.GONE);
            updateTitleCount();
            addRightItemText("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips selectAll, writes it into every loaded row and recounts the
                    // title. With 20 customers loaded, getSelectedIds gives 20 ids after the first
                    // tap and 0 after the second.
                    selectAll = !selectAll;
                    rightItemText = (TextView) v;
                    rightItemText.setText(selectAll ? "" : "");
                    applySelectAll();
                    updateTitleCount();
                }
            });
        } else {
            getTitleIcon().setVisibility(View.VISIBLE);
            setTitle(currentMenuItem.title);
            setupPullLayout();
            getBackCustomItemView().removeAllViews();
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, PopItemData item, int position) {
        // Switching kind sets editMode to false and reloads the new kind from page one. The other
        // kinds' lists keep their rows.
        currentMenuItem = item;
        setTitle(currentMenuItem.title);
        editMode = false;
        loadData(true);
    }

    protected void loadCustomers(final boolean refresh) {
        // A refresh or an empty list starts a fresh cursor: id 0, page 1, limit 20, identity 0.
        if (ListUtils.isEmpty(customerList) || refresh) {
            customerPage = new PageInfoModel();
            customerPage.id = 0L;
            customerPage.page = 1;
            customerPage.limit = 20;
            customerPage.identity = 0L;
        } else {
            // Load-more sets the cursor id to the last row's recycle_id and advances the page. For
            // example, 20 rows ending in recycle_id 987 send id 987 with page 2.
            customerPage.id = customerList.get(customerList.size() - 1).recycle_id;
            customerPage.page += 1;
        }

        // The delegate's editable flag is re-applied before every fetch, so the incoming rows
        // render in the current mode.
        customerAdapter.setEditable(editMode);

        showLoading();
        requestCustomers(customerPage, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                setupViews();
                CommonListBean<RecycleCustomerBean> entity = (CommonListBean<RecycleCustomerBean>) data;
                // When a later page adds rows in edit mode, select-all is cleared, since
                // applySelectAll only covered the rows that were loaded before.
                if (editMode) {
                    if (customerPage.page > 1 && !ListUtils.isEmpty(entity.list)) {
                        selectAll = false;
                        if (rightItemText != null) {
                            rightItemText.setText("");
                        }
                    }
                }
                // The identity from the reply is kept in the cursor, so the next load-more sends
                // it back.
                customerPage.identity = entity.identity;
                // An empty later page is rolled back so the next load-more asks for the same page
                // number again. For example, page 2 returning no rows leaves page at 1 and the
                // list unchanged.
                if (ListUtils.isEmpty(entity.list)) {
                    if (customerPage.page > 1) {
                        customerPage.page -= 1;
                    }
                }
                // A cursor id of 0 marks a fetch from the start, so the list is replaced rather
                // than appended to.
                if (customerPage.id == 0)
                    customerList.clear();
                customerList.addAll(SaleModelConverter.recycleCustomersToModels(entity.list));
                setData(customerList);
                // Passes true only when a full page of 20 rows came back, matching the limit set
                // above; a short or empty page passes false.
                finishRefresh(entity.list.size() == 20 ? true : false);
            }

            @Override
            public void onFail(String errMsg) {
                // On failure the page increment is rolled back so a retry repeats the same page,
                // and finishRefresh gets true.
                dismissLoading();
                ToastUtils.show(errMsg);
                finishRefresh(true);
                if (customerPage.page > 1) {
                    customerPage.page -= 1;
                }
            }
        });

    }

    protected void requestCustomers(PageInfoModel pageInfo, DataCallback<CommonListBean<RecycleCustomerBean>> callback) {
        // Builds the request from type code 1L and the current cursor. Contacts use 2L and follows
        // use 3L in the hooks below.
        RecycleDataRequest request = RecycleDataRequest.fetchRecycleData(1L, pageInfo);
        RecycleManager.getInstance().listRecycledCustomers(request, callback);
    }

    protected void loadContacts(final boolean refresh) {
        // Same cursor, merge and rollback rules as loadCustomers, using contactPage and
        // contactList. The success path here does not call setupViews.
        if (ListUtils.isEmpty(contactList) || refresh) {
            contactPage = new PageInfoModel();
            contactPage.id = 0L;
            contactPage.page = 1;
            contactPage.limit = 20;
            contactPage.identity = 0L;
        } else {
            contactPage.id = contactList.get(contactList.size() - 1).recycle_id;
            contactPage.page += 1;
        }

        contactAdapter.setEditable(editMode);
        showLoading();
        requestContacts(contactPage, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                CommonListBean<RecycleContactBean> entity = (CommonListBean<RecycleContactBean>) data;
                if (editMode) {
                    if (contactPage.page > 1 && !ListUtils.isEmpty(entity.list)) {
                        selectAll = false;
                        if (rightItemText != null) {
                            rightItemText.setText("");
                        }
                    }
                }
                contactPage.identity = entity.identity;
                if (ListUtils.isEmpty(entity.list)) {
                    if (contactPage.page > 1) {
                        contactPage.page -= 1;
                    }
                }
                if (contactPage.id == 0)
                    contactList.clear();
                contactList.addAll(SaleModelConverter.recycleContactsToModels(entity.list));
                setData(contactList);
                finishRefresh(entity.list.size() == 20 ? true : false);
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.show(errMsg);
                dismissLoading();
                finishRefresh(true);

                if (contactPage.page > 1) {
                    contactPage.page -= 1;
                }
            }
        });

    }

    protected void requestContacts(PageInfoModel pageInfo, DataCallback<CommonListBean<RecycleContactBean>> callback) {
        RecycleDataRequest request = RecycleDataRequest.fetchRecycleData(2L, pageInfo);
        RecycleManager.getInstance().listRecycledContacts(request, callback);
    }

    protected void loadFollows(final boolean refresh) {
        // Same cursor, merge and rollback rules as loadCustomers, using followPage and followList.
        // The success path here does not call setupViews.
        if (ListUtils.isEmpty(followList) || refresh) {
            followPage = new PageInfoModel();
            followPage.id = 0L;
            followPage.page = 1;
            followPage.limit = 20;
            followPage.identity = 0L;
        } else {
            followPage.id = followList.get(followList.size() - 1).recycle_id;
            followPage.page += 1;
        }

        followAdapter.setEditable(editMode);
        showLoading();
        requestFollows(followPage, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                CommonListBean<RecycleFollowBean> entity = (CommonListBean<RecycleFollowBean>) data;
                if (editMode) {
                    if (followPage.page > 1 && !ListUtils.isEmpty(entity.list)) {
                        selectAll = false;
                        if (rightItemText != null) {
                            rightItemText.setText("");
                        }
                    }
                }
                followPage.identity = entity.identity;
                if (ListUtils.isEmpty(entity.list)) {
                    if (followPage.page > 1) {
                        followPage.page -= 1;
                    }
                }
                if (followPage.id == 0)
                    followList.clear();
                followList.addAll(SaleModelConverter.recycleFollowsToModels(entity.list));
                setData(followList);
                finishRefresh(entity.list.size() == 20 ? true : false);
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.show(errMsg);
                dismissLoading();
                finishRefresh(true);

                if (followPage.page > 1) {
                    followPage.page -= 1;
                }
            }
        });

    }

    protected void requestFollows(PageInfoModel pageInfo, DataCallback<CommonListBean<RecycleFollowBean>> callback) {
        RecycleDataRequest request = RecycleDataRequest.fetchRecycleData(3L, pageInfo);
        RecycleManager.getInstance().listRecycledFollows(request, callback);
    }

    /**
     * Recover from a single customer row. It waits for the open-sea query to finish, then passes
     * that customer's recycle_id alone to recoverSelected for confirmation.
     */
    private CommonListener<CustomerModel4Recycle> customerRecoverListener = new CommonListener<CustomerModel4Recycle>() {
        @Override
        public void onSuccess(CustomerModel4Recycle data) {
            handleCustomer(data);

        }

        private void handleCustomer(final CustomerModel4Recycle customer) {
            OpenSeaManager.getInstance().queryAllOpenSeas(new DMListener() {
                @Override
                public void onFinish(Object obj) {
                    List<DBRuleOpenSea> rules = (List<DBRuleOpenSea>) obj;
                    handleOpenSeaRules(rules);
                }

                private void handleOpenSeaRules(List<DBRuleOpenSea> rules) {
                    List<Long> ids = new ArrayList<>();
                    ids.add(customer.recycle_id);
                    recoverSelected(ids);
                }
            });

        }
    };

    /**
     * Wraps the single id reported by the contact delegate into a one-element list for
     * recoverSelected.
     */
    private CommonListener<Long> contactRecoverListener = new CommonListener<Long>() {
        @Override
        public void onSuccess(Long data) {
            recoverById(data);

        }

        private void recoverById(Long id) {
            List<Long> ids = new ArrayList<>();
            ids.add(id);
            recoverSelected(ids);
        }

    };

    /**
     * Wraps the single id reported by the follow delegate into a one-element list for
     * recoverSelected.
     */
    private CommonListener<Long> followRecoverListener = new CommonListener<Long>() {
        @Override
        public void onSuccess(Long data) {
            recoverById(data);

        }

        private void recoverById(Long id) {
            List<Long> ids = new ArrayList<>();
            ids.add(id);
            recoverSelected(ids);
        }
    };

    private CommonListener<Long> orderRecoverListener = new CommonListener<Long>() {
        @Override
        public void onSuccess(Long data) {
            recoverById(data);

        }

        private void recoverById(Long id) {
            List<Long> ids = new ArrayList<>();
            ids.add(id);
            recoverSelected(ids);
        }
    };

    /**
     * Called by each delegate when a row's selection changes, so the count in the title stays
     * current.
     */
    private CommonListener refreshListener = new CommonListener() {
        @Override
        public void onSuccess(Object data) {
            updateTitleCount();
        }
    };

    /**
     * A tap opens the customer recycle detail. A long press, on any kind of row, enters edit mode.
     */
    private RecycleItemClickListener customerClickListener = new RecycleItemClickListener() {
        @Override
        public void onClick(Object item) {
            CustomerModel4Recycle model = (CustomerModel4Recycle) item;
            openCustomerDetail(model.recycle_id, model.getFilterBean());
        }

        @Override
        public void onLongClick(Object item) {
            enterEditMode();
        }
    };

    /**
     * A tap opens the shared data detail screen in its ACTIVE show type.
     */
    private RecycleItemClickListener followClickListener = new RecycleItemClickListener() {
        @Override
        public void onClick(Object item) {
            FollowModel4Recycle model = (FollowModel4Recycle) item;
            openDataDetail(model.recycle_id, model.getFilterBean(), RecycleDataDetailActivity.ShowType.ACTIVE);
        }

        @Override
        public void onLongClick(Object item) {
            enterEditMode();
        }
    };

    /**
     * A tap opens the shared data detail screen in its CONTACT show type.
     */
    private RecycleItemClickListener contactClickListener = new RecycleItemClickListener() {
        @Override
        public void onClick(Object item) {
            ContactModel4Recycle model = (ContactModel4Recycle) item;
            openDataDetail(model.recycle_id, model.getFilterBean(), RecycleDataDetailActivity.ShowType.CONTACT);
        }

        @Override
        public void onLongClick(Object item) {
            enterEditMode();
        }
    };

    private RecycleItemClickListener orderClickListener = new RecycleItemClickListener() {
        @Override
        public void onClick(Object item) {
            OrderModel4Recycle model = (OrderModel4Recycle) item;
            OrderDetailActivity.startWithOrderId(RecycleBinListActivity.this, model.id);
        }

        @Override
        public void onLongClick(Object item) {
            enterEditMode();
        }
    };

    private void loadData(boolean refresh) {
        // Each refresh, load-more, menu switch and notification lands here. Kinds other than
        // Customer, Active and Contact load nothing.
        switch (RecycleMenuOptions.getValueOfRelateId((int) currentMenuItem.id)) {
            case Customer:
                loadCustomers(refresh);
                break;
            case Active:
                loadFollows(refresh);
                break;
            case Contact:
                loadContacts(refresh);
                break;
            default:
                break;
        }
    }

    private void updateTitleCount() {
        // The title shows how many rows getSelectedIds finds, so it is only as fresh as the last
        // call here.
        setTitle(("" + getSelectedIds().size() + ""));
    }

    private void applySelectAll() {
        // Writes one status into every loaded row of the current kind and redraws. Rows fetched
        // later are not touched.
        int status = selectAll ? 1 : 0;
        switch (RecycleMenuOptions.getValueOfRelateId((int) currentMenuItem.id)) {
            case Customer:
                for (CustomerModel4Recycle model : customerList) {
                    model.status = status;
                }
                setData(customerList);
                break;
            case Active:
                for (FollowModel4Recycle model : followList) {
                    model.status = status;
                }
                setData(followList);
                break;
            case Contact:
                for (ContactModel4Recycle model : contactList) {
                    model.status = status;
                }
                setData(contactList);
                break;
            default:
                break;
        }
    }

    /**
     * Collects, in list order, the recycle_id of each row whose status is 1 in the current kind's
     * list. An empty list gives no ids.
     */
    private List<Long> getSelectedIds() {
        List<Long> ids = new ArrayList<>();

        switch (RecycleMenuOptions.getValueOfRelateId((int) currentMenuItem.id)) {
            case Customer:
                for (CustomerModel4Recycle model : customerList) {
                    if (model.status == 1) {
                        ids.add(model.recycle_id);
                    }
                }
                break;
            case Active:
                for (FollowModel4Recycle model : followList) {
                    if (model.status == 1) {
                        ids.add(model.recycle_id);
                    }
                }
                break;
            case Contact:
                for (ContactModel4Recycle model : contactList) {
                    if (model.status == 1) {
                        ids.add(model.recycle_id);
                    }
                }
                break;
            default:
                break;
        }

        return ids;
    }

    /**
     * Looked up in bindExtraViews from the footer layout. setupViews toggles them by permission,
     * while footerPanel visibility follows edit mode.
     */
    protected RelativeLayout recoveryFooter;
    protected RelativeLayout deleteFooter;

    /**
     * Shows a confirmation dialog for the given recycle ids. The recover footer button and each
     * single-row recover listener end up here.
     */
    protected void recoverSelected(final List<Long> ids) {
        com.flyco.dialog.d.c tipDialog = CommonUtils.showTipDialog(RecycleBinListActivity.this, "是否确认要恢复已选数据？");
        tipDialog.a(false);
        tipDialog.c(Gravity.CENTER);
        tipDialog.btnText(new String[]{
        });
        tipDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
        });
    }

    /**
     * Shows the permanent-delete confirmation dialog for the given recycle ids. It is reached only
     * from the delete footer button.
     */
    protected void deleteSelected(final List<Long> ids) {
        com.flyco.dialog.d.c tipDialog = CommonUtils.showTipDialog(RecycleBinListActivity.this, "是否确认要彻底删除已选数据?\n(该操作不可恢复)");
        tipDialog.a(false);
        tipDialog.c(Gravity.CENTER);
        tipDialog.btnText(new String[]{
        });
        tipDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
        });
    }

    protected void requestRecover(List<Long> ids, DataCallback<String> callback) {
        // Hooks over RecycleManager for recover and delete, each passing false as the second
        // argument and reporting back through the string callback.
        RecycleManager.getInstance().recoverRecordsWithNotify(ids, false, callback);
    }

    protected void requestDelete(List<Long> ids, DataCallback<String> callback) {
        RecycleManager.getInstance().deleteRecordsWithNotify(ids, false, callback);
    }

    @Override
    public void onClick(View v) {
        // With nothing selected, a toast is shown and neither dialog opens. The footer is visible
        // only in edit mode, so the selection comes from the current kind's rows.
        List<Long> ids = getSelectedIds();
        if (ids.size() == 0) {
            ToastUtils.show("");
            return;
        }

        switch (v.getId()) {
            case R.id.rl_recycle_footer_recovery: {
                recoverSelected(ids);
            }
            break;
            case R.id.rl_recycle_footer_delete: {
                deleteSelected(ids);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        super.onLoadMore(pullLayoutView);
        // Continues from the current cursor instead of resetting it.
        loadData(false);
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        super.onRefresh(pullLayoutView);
        // Resets the current kind's cursor and replaces its list.
        loadData(true);
    }

    @Override
    public void onRecycleDataDelete() {
        // Any recycle-data delete or recover notice from RecycleManager reloads the current kind
        // from page one.
        loadData(true);
    }

    @Override
    public void onRecycleDataRecover() {
        loadData(true);
    }

    public int num() {
        // The value passed to SalePermissionChecker and to all three delegates; overriding it
        // changes both the footer permissions and the delegates' setup.
        return 1;
    }
}

/*
 * Shows a paged list of contacts, with a group switcher on the toolbar title, a sort menu, a
 * form-based filter panel, and menu items to add or search. Every change of group, sort or filter,
 * as well as a refresh or a reported contact change, goes through loadContacts. loadContacts
 * builds the request from groupId, filterConditions, sortConditions and filterId, then replaces or
 * appends the rows. The chosen group is read from SaleIncrementStore under the key from
 * setupConditionPanel and written back in onDestroy. Subclasses can override setupViews,
 * setupConditionPanel, setupHeadPanel and setupFooterPanel to change the request, the storage key,
 * the default sort and the filter panel.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.OnClick;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.ContactDelegate;
import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogContactFragment;
import com.xm258.crm2.sale.interfaces.notify.ContactChangeListener;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.bean.ContactBean;
import com.xm258.crm2.sale.model.request.ContactListGetRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.pop.PopCenterView;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.data.ProductManager;
import com.xm258.utils.CommonUtils;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;
import com.xm258.view.dropdownmenu.submenu.view.FormSubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuPanel;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ContactListActivity extends CRMListActivity implements Toolbar.OnMenuItemClickListener, ContactChangeListener, PopCenterView.PopViewItemClickListener {

    /**
     * Rebuilt in findEmptyViews from the current groupId; the selected entry supplies the toolbar
     * title.
     */
    protected List<PopItemData> groupTabs = new ArrayList<>();

    /**
     * Sent as group_id on every request. It starts at 1 and bindExtraData replaces it with the
     * saved value.
     */
    protected long groupId = 1;
    /**
     * -1 means no common filter is chosen; only other values are sent as filter_id.
     */
    protected long filterId = -1;
    /**
     * Holds one sort at a time; bindExtraData and the sort menu clear it before adding.
     */
    protected List<ConditionSoreModel> sortConditions = new ArrayList<>();
    protected List<ConditionFilterModel> filterConditions = new ArrayList<>();


    @Override
    protected boolean isUseIntentTitle(){
        return false;
    }

    @Override
    protected void bindExtraViews() {
        initToolbar(R.menu.menu_right, "", this);
        ContactDelegate delegate = new ContactDelegate();
        delegate.setOnItemClickListener(itemClickListener);
        delegate.setOnItemChildViewClickListener(itemChildClickListener);
        addItemDelegate(delegate);
        getTitleIcon().setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindExtraData() {
        // The key comes from setupConditionPanel, so a subclass with its own key keeps its own
        // saved group.
        groupId = SaleIncrementStore.getPreferences().getLong(setupConditionPanel(), 1);
        sortConditions.clear();
        sortConditions.add(setupHeadPanel());

        // The first load waits for the subordinate-access check inside findEmptyViews.
        findEmptyViews();
    }

    BaseItemViewDelegate.OnItemViewClickListener itemClickListener = new BaseItemViewDelegate.OnItemViewClickListener() {
        @Override
        public void OnItemViewClick(Object model, int position) {
            // The row is looked up in dataList by position rather than taken from the model
            // argument.
            openContactDetail((ContactModel) dataList.get(position));
        }
    };

    BaseItemViewDelegate.OnItemChildViewClickListener itemChildClickListener = new BaseItemViewDelegate.OnItemChildViewClickListener() {
        @Override
        public void OnItemChildViewClick(View childView, Object model, int position) {
            // A tap on a row's child view dials or lists the contact's numbers instead of opening
            // the detail screen.
            callContact((ContactModel) dataList.get(position));
        }
    };

    @Override
    protected void onPrepare() {
        // Starts background syncs of recycle, white-list, permission, group, filter, open-sea,
        // product, form and sale-process data. No result is used here.
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        CustomerGroupManager.getInstance().syncIncrement();

        SaleManager.getInstance().getCooperatorDataManager().syncCommonFilters(null, null);
        SaleManager.getInstance().getCooperatorDataManager().syncFilters(null, null);

        OpenSeaManager.getInstance().syncOpenSeaRuleIncrement();
        OpenSeaManager.getInstance().syncOpenSeaIncrement();
        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();
        FormDataManager.getInstance().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11L);
        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(null);
    }

    private void findEmptyViews() {
        SaleUtils.checkSubordinateAccess(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean hasSuborder) {
                // Without subordinate access, a saved group 3 falls back to 1 and the tab at index
                // 2 is removed before a title is chosen.
                if (!hasSuborder && groupId == 3){
                    groupId = 1;
                }
                groupTabs = SaleTabUtils.buildGroupTabs((int) groupId);
                if (!hasSuborder){
                    groupTabs.remove(2);
                }

                //trans to toolbar title
                for(int i=0; i<groupTabs.size();i++){
                    PopItemData item = groupTabs.get(i);
                    if (item.selected) {
                        setTitle(item.title);
                        break;
                    }
                }

                // Loads the first page only after the tabs and title are settled.
                loadContacts(false);


            }
        });
    }
    @Override
    protected void onPreCreate(){
        ContactDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease(){
        ContactDataManager.getInstance().unregister(this);
    }

    /**
     * When isMore is true and rows already exist, the next page is requested. Otherwise paging
     * restarts with a new PageInfoModel(20, 1, 0). For example, loading more from page 1 requests
     * page 2; if page 2 comes back empty, page drops back to 1, so the next load-more asks for
     * page 2 again.
     */
    private void loadContacts(boolean isMore) {
        // The request starts from the setupViews hook; the group, conditions, sort, filter and
        // paging are set on top of it.
        ContactListGetRequest request = setupViews();
        request.group_id = groupId;
        // Empty condition or sort lists leave those request fields unset.
        if (!ListUtils.isEmpty(filterConditions)) {
            request.conditions = filterConditions;
        }
        if (!ListUtils.isEmpty(sortConditions)) {
            request.sort = sortConditions;
        }
        if (filterId !=-1){
            request.filter_id = filterId;
        }
        if (isMore && dataList.size() != 0) {
            pageInfo.page++;
        } else {
            pageInfo = new PageInfoModel(20, 1, 0);
        }
        request.page_info = pageInfo;
        showLoading();
        ContactDataManager.getInstance().getContactList(request, new DataCallback<CommonListBean<ContactBean>>() {
            @Override
            public void onSuccess(CommonListBean<ContactBean> list) {
                dismissLoading();
                // The identity from the response is kept on the same pageInfo object, so the next
                // page request sends it back.
                pageInfo.identity = list.identity;
                List<ContactModel> contactModels = new ArrayList<>();
                if (list.list!=null){
                    for (ContactBean contactBean : list.list){
                        contactModels.add(contactBean.transform());
                    }
                }
                // An empty page after the first rolls page back, so the same page is requested
                // again later.
                if (ListUtils.isEmpty(contactModels) && pageInfo.page > 1){
                    pageInfo.page--;
                }
                if (!isMore) {
                    setDataAndScroll(contactModels, 0);
                } else {
                    appendData(contactModels);
                }
                // Load-more stays enabled only when a full 20 rows came back; 20 rows enables it,
                // 13 ends it.
                finishRefresh(list.list != null && list.list.size() == 20);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dismissLoading();
                ToastUtils.show(msg);
                // A failed later page undoes the increment; a failed first page leaves page at 1.
                if (pageInfo.page > 1){
                    pageInfo.page--;
                }
            }
        });
    }

    /**
     * 查看子类有没有覆写这个方法 添加条件
     */
    protected ContactListGetRequest setupViews() {
        // Builds a new request on each call, because loadContacts changes the returned object.
        ContactListGetRequest request = new ContactListGetRequest();
        return request;
    }


    @Override
    protected int getHeadLayoutRes() {
        return 0;
    }
    @Override
    protected int getFooterLayoutRes() {
        return 0;
    }

    /**
     * Key under which the chosen group is saved and restored.
     */
    protected String setupConditionPanel(){
        return "crm_sale_contact_group";
    }
    @Override
    protected int getConditionLayoutRes() {
        return R.layout.view_crm2_tab_normal;
    }
    @Override
    protected MenuPanel createMenuPanel() {
        // The three arrays line up by index, giving label, field and order; for example, choice 2
        // sorts by update_time ascending.
        final String sorts[] = {"按联系人A-Z排序","按最后修改时间(从近到远)",
                "按最后修改时间(从远到近)",
                "按创建时间(从近到远)",
                "按创建时间(从远到近)"};
        final String sortFields[] = {"contact_pinyin","update_time","update_time","insert_time","insert_time"};
        final String sortOrder[] = {"asc","desc","asc","desc","asc"};

        // Preselects the first entry whose field matches the default sort. update_time and
        // insert_time each appear twice, so those fields map to their descending entries. A field
        // not in the list gives -1.
        int sortIndex = Arrays.asList(sortFields).indexOf(setupHeadPanel().field_name);

        MenuPanel panel = super.createMenuPanel();
        panel.setDefaultValue("sore",sortIndex);
        panel.setItems(SaleManager.getInstance().getCooperatorDataManager().buildArrayMenu(sorts,"sore"));
        panel.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> values) {
                // The value under sore is an index into the arrays. The chosen sort replaces the
                // old one and reloads from page 1.
                int selected = Integer.valueOf(values.get("sore").toString());
                String field_name = sortFields[selected];
                String order = sortOrder[selected];
                ConditionSoreModel model = new ConditionSoreModel(field_name,order);

                sortConditions.clear();
                sortConditions.add(model);

                loadContacts(false);
                conditionView.closeMenus();
            }
        });
        return panel;
    }

    protected ConditionSoreModel setupHeadPanel(){
        return new ConditionSoreModel("contact_pinyin","asc");
    }

    @Override
    protected SubMenuPanel createSubMenuPanel() {
        // Same form id as ContactEditActivity, so the filters are built on that form's fields.
        final long formId = 2L;
        FormSubMenuPanel panel = setupFooterPanel();
        panel.setFormId(formId);
        panel.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> values) {
                // commonFilterName carries the chosen common filter's id, cast to long; if it is
                // absent, filterId goes back to -1. It is removed first, so it never becomes a
                // filter condition.
                Object commonFilterId = values.get("commonFilterName");
                if (commonFilterId!=null){
                    filterId = (long) commonFilterId;
                }else {
                    filterId = -1;
                }
                values.remove("commonFilterName");
                // The remaining values replace all earlier filter conditions before reloading from
                // page 1.
                List<ConditionFilterModel> list = ConditionFilterModel.createConditionModels(values, formId);
                filterConditions.clear();
                filterConditions.addAll(list);
                loadContacts(false);
                conditionView.closeMenus();
            }
        });
        return panel;
    }

    protected FormSubMenuPanel setupFooterPanel(){
        return new FormSubMenuPanel(this);
    }

    @OnClick(R.id.toolbar_title_view)
    public void toolbar_title() {
        // The popup lists groupTabs under the toolbar; a choice comes back in onItemClick.
        new PopCenterView(context).show(toolbar, groupTabs, this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every item returns false, including the add and search actions handled here.
        switch (item.getItemId()){
            case R.id.crm_add:
                ContactCreateActivity.startQuickCreate(this);
                break;
            case R.id.crm_search:
                SearchDialogContactFragment fragment = new SearchDialogContactFragment();
                fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
                fragment.showDialog(getSupportFragmentManager());
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The new group is used right away but saved to preferences only in onDestroy.
     */
    @Override
    public void onItemClick(ViewHolder holder, PopItemData data, int position) {
        setTitle(data.title);
        groupId = data.id;
        loadContacts(false);
    }

    protected void openContactDetail(final ContactModel model) {
        ContactDetailActivity.startDetail(this, model.id, model.customer_id, true);
    }

    /**
     * The mobile value can hold several numbers. They are shown in a list dialog, or a toast
     * appears when none parse.
     */
    protected void callContact(ContactModel contact){
        List<String> contactMobiles = CommonUtils.parseStringList(contact.mobile);
        if (!ListUtils.isEmpty(contactMobiles)){
            CommonUtils.showListDialog(this, contactMobiles);
        }else {
            ToastUtils.show(getString(R.string.text_error_contact_no_mobile));
        }
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        super.onLoadMore(view);
        // Continues from the current page; refresh below starts again at page 1.
        loadContacts(true);
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        super.onRefresh(view);
        loadContacts(false);
    }

    /**
     * Any contact change reported to this registered listener reloads the first page.
     */
    @Override
    public void onContactChangeSuccess() {
        loadContacts(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the group last chosen, so the next open of the list starts on it.
        SaleIncrementStore.getPreferences().putLong(setupConditionPanel(), groupId);
    }
}

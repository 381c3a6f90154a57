/*
 * Builds the dropdown filter menus for the service module from filter definitions cached in the
 * local database, and keeps that cache in step with the server through increment requests. The two
 * async fetch methods send the last stored identity, apply the returned insert, update and delete
 * lists to the local tables, store the new max identity and notify observers, then answer their
 * callback by rereading the local table. getAllMenuBeanFilters only reads those tables: it puts a
 * common-filter group first, then adds one MenuBean per filter whose form field resolves, and
 * picks each one's children by the field's input type. Menus built before any increment has been
 * stored come out with only the fixed entries.
 */
package com.xm258.crm2.service.model.manager;

import com.xm258.common.bean.Options;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.http.HttpManager;
import com.xm258.common.http.HttpResponse;
import com.xm258.crm2.sale.manager.dataManager.BaseSaleDataManager;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBCommonFilter;
import com.xm258.crm2.sale.model.db.bean.DBFilter;
import com.xm258.crm2.sale.model.db.bean.DBSCommonFilter;
import com.xm258.crm2.sale.model.db.bean.DBSFilter;
import com.xm258.crm2.sale.model.db.bean.DBSRuleOpenSea;
import com.xm258.crm2.sale.model.db.dao.DBSCommonFilterDao;
import com.xm258.crm2.sale.model.db.dao.DBSFilterDao;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.service.model.http.request.ServiceCommonFilterRequest;
import com.xm258.crm2.service.model.http.request.ServiceFilterCustomRequest;
import com.xm258.crm2.service.model.http.request.ServiceFilterRequest;
import com.xm258.form.manager.FormManager;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.view.dropdownmenu.submenu.utils.FilterInputTypeUtils;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Lazily created singleton whose database handle lives until clearInstance is called.
 */
public class ServiceFilterDataManager extends BaseSaleDataManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ServiceFilterDataManager sInstance;

    /**
     * Used as the field-name tag on the common-filter group and all its children, which marks them
     * apart from menus built from form fields.
     */
    public static final String COMMON_FILTER_NAME = "commonFilterName";

    /**
     * 单例模式
     */
    private ServiceFilterDataManager() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the same
     * instance is returned until clearInstance drops it.
     */
    public static ServiceFilterDataManager getInstance() {
        if (sInstance == null) {
            synchronized (ContactDataManager.class) {
                if (sInstance == null) {
                    sInstance = new ServiceFilterDataManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Closes the database manager before dropping the reference, so the next getInstance builds a
     * new manager with a fresh session.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            sInstance.closeDBManager();
        }
        sInstance = null;
    }

    private DBSCommonFilterDao getDBCommonFilterDao() {
        return getDaoSession().getDBSCommonFilterDao();
    }

    /**
     * Pulls the common-filter changes for one module since the last stored identity, applies them
     * locally and then hands the callback the full local list for that module.
     */
    public void asyncFetchCommonFilterIncrement(final Long module, final DataCallback<List<DBCommonFilter>> callBack) {
        final String commonFilterIncrementKey = commonFilterIncrementKey(module);
        ServiceCommonFilterRequest request = new ServiceCommonFilterRequest();
        request.module = module;
        // The identity is read under a key for each module, so each module tracks its own sync
        // progress.
        request.identity = SaleIncrementStore.getIncrement(commonFilterIncrementKey);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSCommonFilter>>>() {

            @Override
            public void onResponse(HttpResponse<IncrementBean<DBSCommonFilter>> response) {
                if (response.isSuccess()) {
                    IncrementBean<DBSCommonFilter> incrementBean = response.getData();

                    List<DBSCommonFilter> insertList = incrementBean.insert;
                    List<DBSCommonFilter> updateList = incrementBean.update;
                    List<Long> deleteList = incrementBean.delete;

                    //事务处理
                    getDBCommonFilterDao().insertOrReplaceInTx(insertList);
                    // The three writes run as separate transactions in the order
                    // insert-or-replace, update, delete, so a key that also appears in the delete
                    // list ends up removed. The response must carry non-null lists, since size()
                    // is called on each one below.
                    getDBCommonFilterDao().updateInTx(updateList);
                    getDBCommonFilterDao().deleteByKeyInTx(deleteList);

                    // The identity moves forward and observers are told only when something
                    // changed. An empty reply keeps the old identity and sends no notification.
                    if (insertList.size() > 0 || updateList.size() > 0 || deleteList.size() > 0) {
                        SaleIncrementStore.putIncrement(commonFilterIncrementKey, incrementBean.max_identity);
                        ServiceFilterDataManager.this.notifyAllObservers("onCommonFilterDataChange");
                    }

                    // The callback gets every stored common filter for the module, not just the
                    // delta. With a null module, fetchCommonFilters returns an empty list.
                    if (callBack != null) {
                        List<DBCommonFilter> list = fetchCommonFilters(module, null);
                        callBack.onSuccess(list);
                    }

                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Example: module 7 gives "service_commonFilterIncrementKey_7"; a null module shares the
     * single "_All" key.
     */
    private String commonFilterIncrementKey(Long module) {
        return module != null ? "service_commonFilterIncrementKey_" + module : "service_commonFilterIncrementKey_All";
    }

    /**
     * Returns an empty list for a null module. Otherwise it matches Module, and Filter_module as
     * well when uiType is given, sorted by Order ascending. The wildcard result is copied into a
     * new list so callers get List<DBCommonFilter>.
     */
    public List<DBCommonFilter> fetchCommonFilters(Long module, Integer uiType) {
        List<DBCommonFilter> list = new ArrayList<DBCommonFilter>();
        if (module != null) {
            List<? extends DBCommonFilter> listDB;
            if (uiType != null) {
                listDB = getDBCommonFilterDao().queryBuilder()
                        .where(DBSCommonFilterDao.Properties.Module.eq(module),
                                DBSCommonFilterDao.Properties.Filter_module.eq(uiType))
                        .orderAsc(DBSCommonFilterDao.Properties.Order)
                        .list();
            } else {
                listDB = getDBCommonFilterDao().queryBuilder()
                        .where(DBSCommonFilterDao.Properties.Module.eq(module)
                        )
                        .orderAsc(DBSCommonFilterDao.Properties.Order)
                        .list();
            }
            list.clear();
            list.addAll(listDB);
        }

        return list;
    }

    private DBSFilterDao getDBFilterDao() {
        return getDaoSession().getDBSFilterDao();
    }

    /**
     * Same sync flow as the common filters, but for the field filters of one form. The formId is
     * sent in the request's module field and keys the stored identity.
     */
    public void asyncFetchFilterIncrement(final Long formId, final DataCallback<List<DBFilter>> callBack) {
        final String filterIncrementKey = filterIncrementKey(formId);
        ServiceFilterRequest request = new ServiceFilterRequest();
        request.module = formId;
        request.identity = SaleIncrementStore.getIncrement(filterIncrementKey);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSFilter>>>() {

            @Override
            public void onResponse(HttpResponse<IncrementBean<DBSFilter>> response) {
                if (response.isSuccess()) {
                    IncrementBean<DBSFilter> incrementBean = response.getData();

                    List<DBSFilter> insertList = incrementBean.insert;
                    List<DBSFilter> updateList = incrementBean.update;
                    List<Long> deleteList = incrementBean.delete;

                    //事务处理
                    getDBFilterDao().insertOrReplaceInTx(insertList);
                    getDBFilterDao().updateInTx(updateList);
                    getDBFilterDao().deleteByKeyInTx(deleteList);

                    // As above, the identity and the "onFilterDataChange" notice change only when
                    // the reply held some change.
                    if (insertList.size() > 0 || updateList.size() > 0 || deleteList.size() > 0) {
                        SaleIncrementStore.putIncrement(filterIncrementKey, incrementBean.max_identity);
                        ServiceFilterDataManager.this.notifyAllObservers("onFilterDataChange");
                    }

                    if (callBack != null) {
                        // The result is reread from the table through fetchFilters, so a null
                        // formId yields an empty list.
                        List<DBFilter> list = fetchFilters(formId, null);
                        callBack.onSuccess(list);
                    }

                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    private String filterIncrementKey(Long formId) {
        return formId != null ? "service_filterIncrementKey_" + formId : "service_filterIncrementKey_All";
    }

    /**
     * Returns an empty list for a null formId. Otherwise it matches Form_id and a Module value of
     * 2, sorted by Order; uiType plays no part in this query.
     */
    public List<DBFilter> fetchFilters(Long formId, Integer uiType) {
        List<DBFilter> list = new ArrayList<DBFilter>();
        if (formId != null) {
            List<? extends DBFilter> listDB;
            listDB = getDBFilterDao().queryBuilder()
                    .where(DBSFilterDao.Properties.Form_id.eq(formId),
                            DBSFilterDao.Properties.Module.eq(2)
                    )
                    .orderAsc(DBSFilterDao.Properties.Order)
                    .list();
            list.clear();
            list.addAll(listDB);
        }

        return list;
    }

    /**
     * The common-filter group always comes first, even with no stored filters, because it still
     * carries its leading "全部" child. formId is passed as the module for that lookup.
     */
    public List<MenuBean> getAllMenuBeanFilters(Long formId, Integer uiType) {
        List<MenuBean> allBeans = new ArrayList<MenuBean>();
        allBeans.add(getCommonMenuBeanFilter(formId, uiType));
        allBeans.addAll(getMenuBeanFilter(formId, uiType));

        return allBeans;
    }

    /**
     * The group has id -1 and a null input key. Its children are a "全部" entry with id -1, followed
     * by one check entry per stored common filter using that filter's id and title.
     */
    private MenuBean getCommonMenuBeanFilter(Long formId, Integer uiType) {
        List<DBCommonFilter> list = fetchCommonFilters(formId, uiType);
        MenuBean item = new MenuBean(-1L, "常用检索", null, COMMON_FILTER_NAME);

        List<MenuBean> subItems = new ArrayList<MenuBean>();
        subItems.add(new MenuBean(-1L, "全部", getCheckBeanKey(), COMMON_FILTER_NAME));
        for (DBCommonFilter filter : list) {
            subItems.add(new MenuBean(filter.getId(), filter.getTitle(), getCheckBeanKey(), COMMON_FILTER_NAME));
        }
        item.setChildMenu(subItems);

        return item;
    }

    /**
     * Filters whose field name has no form field definition are skipped, so the menu can be
     * shorter than the filter list.
     */
    private List<MenuBean> getMenuBeanFilter(Long formId, Integer uiType) {
        List<DBFilter> filters = fetchFilters(formId, uiType);
        List<MenuBean> allBeans = new ArrayList<MenuBean>();

        for (DBFilter value : filters) {
            DBFormField field = getDBField(formId, value.getField_name());
            if (field != null) {
                MenuBean item = new MenuBean(value.getId(), field.getTitle(), field.getField_type(), field.getField_name());
                List<MenuBean> subItems = fetchSubMenuBeans(field);
                item.setChildMenu(subItems);
                allBeans.add(item);
            }
        }
        return allBeans;
    }

    /**
     * formId must be non-null here, since intValue() is called on it.
     */
    public DBFormField getDBField(Long formId, String fieldName) {
        return FormManager.getInstance().getFormDataManager().fetchFieldFormId(formId.intValue(), fieldName);
    }

    /**
     * The input type is looked up by field name first and falls back to the field type. A check
     * type gets a list of choices. Any other type gets a single placeholder child with id 0, an
     * empty title, the input type's string as its key and the field's display format as its extend
     * object.
     */
    private List<MenuBean> fetchSubMenuBeans(DBFormField field) {
        MenuUtils.SubMenuFilterInputType inputType = FilterInputTypeUtils.getInputTypeForKey(field.getField_name());
        if (inputType == null) {
            inputType = FilterInputTypeUtils.toInputType(field.getField_type());
        }
        List<MenuBean> subItems = null;

        if (inputType.equals(MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK)) {
            subItems = getCheckBeans(field);
        } else {
            subItems = new ArrayList<MenuBean>();
            MenuBean item = null;
            item = new MenuBean(0L, "", inputType.toString(), field.getField_name());
            item.setExtendObject(field.getDisplay_format());
            subItems.add(item);
        }
        return subItems;
    }

    /**
     * Every selectable choice carries this key so the menu treats it as a check item.
     */
    private String getCheckBeanKey() {
        return MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString();
    }

    /**
     * Children start with a "全部" entry of id -1. The field type is then tested in order for
     * department, star and the isEmptyKey case (which lists open seas). After that, a field name
     * that maps to an approve-status key gets the fixed status list, and anything else falls back
     * to the field's own options.
     */
    private List<MenuBean> getCheckBeans(DBFormField field) {
        List<MenuBean> subItems = new ArrayList<MenuBean>();
        subItems.add(new MenuBean(-1L, "全部", getCheckBeanKey(), field.getField_name()));

        if (FilterInputTypeUtils.isDepartmentKey(field.getField_type())) {
            subItems.addAll(getDepartmentBeans(field.getField_name()));
        } else if (FilterInputTypeUtils.isStaringKey(field.getField_type())) {
            subItems.addAll(getStarBeans(field.getField_name()));
        } else if (FilterInputTypeUtils.isEmptyKey(field.getField_type())) {
            subItems.addAll(getOpenSeaStatusBeans(field.getField_name()));
        } else {
            String approveStatusKey = FilterInputTypeUtils.getStatusMappedKey(field.getField_name());

            if (approveStatusKey != null && FilterInputTypeUtils.isApproveStatusKey(approveStatusKey)) {
                subItems.addAll(getApproveStatusBeans(field.getField_name()));
            } else {
                subItems.addAll(getOptionsBeans(field));
            }
        }
        return subItems;
    }

    /**
     * Option ids are converted with Long.valueOf. A field with null or no options gives an empty
     * list, leaving only the "全部" entry.
     */
    private List<MenuBean> getOptionsBeans(DBFormField field) {
        List<MenuBean> list = new ArrayList<MenuBean>();
        if (field.getOptions() != null && field.getOptions().size() > 0) {
            for (int i = 0; i < field.getOptions().size(); i++) {
                Options value = field.getOptions().get(i);
                list.add(new MenuBean(Long.valueOf(value.getId()), value.getTitle(), getCheckBeanKey(), field.getField_name()));
            }
        }
        return list;
    }

    /**
     * Each department becomes a choice with the department's own id and name.
     */
    private List<MenuBean> getDepartmentBeans(String field_name) {
        List<MenuBean> list = new ArrayList<MenuBean>();
        List<DBDepartment> listDepart = UserDataManager.getInstance().fetchAllDepartment();
        for (DBDepartment depart : listDepart) {
            list.add(new MenuBean(depart.getId(), depart.getDept_name(), getCheckBeanKey(), field_name));
        }
        return list;
    }

    /**
     * Gives five choices with ids 1 to 5 and titles "1星" to "5星".
     */
    private List<MenuBean> getStarBeans(String field_name) {
        List<MenuBean> list = new ArrayList<MenuBean>();
        for (int i = 1; i <= 5; i++) {
            list.add(new MenuBean((long) i, i + "星", getCheckBeanKey(), field_name));
        }
        return list;
    }

    /**
     * Ids are the array positions starting at 0, so {"a", "b"} gives ids 0 and 1.
     */
    public List<MenuBean> factorySortMenuBeans(String[] values, String field_name) {
        List<MenuBean> list = new ArrayList<MenuBean>();
        for (int i = 0; i < values.length; i++) {
            list.add(new MenuBean((long) i, values[i], getCheckBeanKey(), field_name));
        }

        return list;
    }

    /**
     * Ids are position plus one, so "未提交" is 1, "审批中" is 2 and "作废" is 7.
     */
    private List<MenuBean> getApproveStatusBeans(String field_name) {
        String[] names = {"未提交", "审批中", "审批驳回", "审批通过", "退单审批中", "退单", "作废"};
        List<MenuBean> list = new ArrayList<MenuBean>();
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            list.add(new MenuBean((long) (i + 1), name, getCheckBeanKey(), field_name));
        }
        return list;
    }

    /**
     * A null open-sea list from the database gives an empty result rather than an error.
     */
    private List<MenuBean> getOpenSeaStatusBeans(String field_name) {
        List<DBSRuleOpenSea> openSeas = ServiceSeaDataManager.getInstance().loadOpenSeaListFromDb();
        List<MenuBean> list = new ArrayList<MenuBean>();
        if (openSeas != null) {
            for (DBSRuleOpenSea sea : openSeas) {
                list.add(new MenuBean(sea.getId(), sea.getTitle(), getCheckBeanKey(), field_name));
            }
        }
        return list;
    }

    /**
     * Sends nothing when httpInterface is null. On success it passes null, since the reply body is
     * not used.
     */
    public void asyncUpdateCustomFilter(ServiceFilterCustomRequest request, final HttpInterface<Object> httpInterface) {
        if (httpInterface == null) return;

        HttpManager.put(request, new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isSuccess()) {
                    httpInterface.onSuccess(null);
                } else {
                    httpInterface.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                httpInterface.onFail(e.getMessage());
            }
        });
    }
}

/*
 * Keeps local database copies of common filters and filters in step with the server, and turns
 * them into drop-down filter menus. Each sync method sends the last stored increment identity for
 * its module and applies the returned insert, update and delete lists to the matching DAO. When
 * something changed, it stores the new max identity and notifies observers, then answers the
 * callback from the local table rather than from the raw response. The menu builders read those
 * tables and look up each filter's form field through FormManager. They pick child items by field
 * type: departments, star ratings, open seas, status or stage labels, or the field's own options.
 * One shared instance owns the database manager until release closes it.
 */
package com.xm258.crm2.sale.manager.dataManager;

import android.text.TextUtils;

import com.xm258.common.bean.Options;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.http.HttpManager;
import com.xm258.common.http.HttpResponse;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBCommonFilter;
import com.xm258.crm2.sale.model.db.bean.DBFilter;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.model.db.dao.DBCommonFilterDao;
import com.xm258.crm2.sale.model.db.dao.DBFilterDao;
import com.xm258.crm2.sale.model.request.CommonFilterRequest;
import com.xm258.crm2.sale.model.request.FilterCustomRequest;
import com.xm258.crm2.sale.model.request.FilterRequest;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.manager.FormManager;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.view.dropdownmenu.submenu.utils.FilterInputTypeUtils;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * data manager for common filters, filters and custom filters
 */
public class FilterDataManager extends BaseSaleDataManager {

    /**
     * Marked volatile so the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile FilterDataManager instance;

    /**
     * 获取单例
     *
     * @return
     */
    public static FilterDataManager getInstance() {
        // The outer check avoids taking the lock on every call; the inner check prevents a second
        // instance when two threads race past the outer one.
        if (instance == null) {
            synchronized (ContactDataManager.class) {
                if (instance == null) {
                    instance = new FilterDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private FilterDataManager() {
        super();
    }


    /**
     * 关闭数据库并释放单例
     */
    public static void release() {
        // The DB manager is closed before the reference is cleared, so the next getInstance call
        // builds a new instance.
        if (instance != null) {
            instance.closeDBManager();
        }
        instance = null;
    }


    //----------------------------------常用检索数据部分-----------------------------
    private DBCommonFilterDao getCommonFilterDao() {
        // Fetched from the current DAO session on every call instead of being stored in a field.
        return getCRMDBManager().getDaoSession().getDBCommonFilterDao();
    }

    /**
     * 同步常用检索
     *
     * @param type
     * @param callback
     */
    public void syncCommonFilters(final Long type, final DataCallback<List<DBCommonFilter>> callback) {
        // The increment key is per module. For example, type 3 gives commonFilterIncrementKey_3
        // and a null type gives commonFilterIncrementKey_All, so each module resumes from its own
        // stored identity.
        final String key = buildCommonFilterKey(type);
        CommonFilterRequest request = new CommonFilterRequest();
        request.module = type; // 模块
        // Sends the identity saved by the previous successful sync for this key. The response
        // carries only insert, update and delete lists to apply locally.
        request.identity = SaleIncrementStore.getIncrement(key);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBCommonFilter>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBCommonFilter>> response) {
                HttpResponse<IncrementBean<DBCommonFilter>> result = response;
                if (result.isSuccess()) {
                    IncrementBean<DBCommonFilter> data = result.getData();
                    List<DBCommonFilter> insert = data.insert;
                    List<DBCommonFilter> update = data.update;
                    List delete = data.delete;
                    // insertOrReplace overwrites a local row that has the same key instead of
                    // failing on a duplicate. Each of the three DAO calls runs in its own
                    // transaction, in the order insert, update, delete.
                    getCommonFilterDao().insertOrReplaceInTx(insert);
                    getCommonFilterDao().updateInTx(update);
                    // The delete list holds primary keys, not entities, so rows are removed by
                    // key.
                    getCommonFilterDao().deleteByKeyInTx(delete);

                    // The stored identity advances, and observers are told, only when at least one
                    // list is non-empty. An empty increment leaves the saved identity untouched,
                    // so the next request repeats the same identity.
                    if (insert.size() > 0 || update.size() > 0 || delete.size() > 0) {
                        SaleIncrementStore.putIncrement(key, data.max_identity); // 更新增量标识(增量标识为下一个请求的 identity)
                        notifyAllObservers("onCommonFilterDataChange");
                    }

                    if (callback != null) {
                        // 回调本地已同步的常用检索
                        List<DBCommonFilter> list = queryCommonFilters(type, null);
                        callback.onSuccess(list);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    // Reports e.getMessage() directly, which can be null, rather than going
                    // through errorMessage as the fee calls do.
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    private String buildCommonFilterKey(Long type) {
        if (type != null) {
            return "commonFilterIncrementKey_" + type;
        }
        return "commonFilterIncrementKey_All";
    }

    /**
     * 查询常用检索
     *
     * @param type
     * @param module
     * @return
     */
    public List<DBCommonFilter> queryCommonFilters(Long type, Integer module) {
        // A null type returns a new empty list without touching the database.
        if (type == null) {
            return new ArrayList<>();
        }

        QueryBuilder<DBCommonFilter> qb = getCommonFilterDao().queryBuilder();
        // The type is matched against the Module column. A non-null module adds a second where
        // clause on filter_module, which QueryBuilder combines with AND.
        qb.where(DBCommonFilterDao.Properties.Module.eq(type));
        if (module != null) {
            qb.where(DBCommonFilterDao.Properties.Filter_module.eq(module));
        }
        qb.orderAsc(DBCommonFilterDao.Properties.Order);
        return qb.list();
    }

    /**
     * 查找常用检索
     *
     * @param type
     * @param id
     * @return
     */
    public DBCommonFilter findCommonFilter(Long type, Long id) {
        if (type == null || id == null) {
            return null;
        }
        QueryBuilder<DBCommonFilter> qb = getCommonFilterDao().queryBuilder();
        // Both the module and the id must match. Because id is usually unique, the Order sort only
        // decides which row wins if several match.
        qb.where(DBCommonFilterDao.Properties.Module.eq(type), DBCommonFilterDao.Properties.Id.eq(id));
        qb.orderAsc(DBCommonFilterDao.Properties.Order);
        List<DBCommonFilter> list = qb.list();
        // Returns the first matching row, or null when none exists or when either argument is
        // null.
        return list.size() > 0 ? list.get(0) : null;
    }


    //----------------------------------检索部分-----------------------------
    private DBFilterDao getFilterDao() {
        return getCRMDBManager().getDaoSession().getDBFilterDao();
    }

    /**
     * sync filters
     *
     * @param type
     * @param callback
     */
    public void syncFilters(final Long type, final DataCallback<List<DBFilter>> callback) {
        // Same increment flow as syncCommonFilters, but it uses filterIncrementKey_ keys, the
        // filter DAO and the onFilterDataChange event.
        final String key = buildFilterKey(type);
        FilterRequest request = new FilterRequest();
        request.module = type; // 模块
        request.identity = SaleIncrementStore.getIncrement(key);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBFilter>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBFilter>> response) {
                HttpResponse<IncrementBean<DBFilter>> result = response;
                if (result.isSuccess()) {
                    IncrementBean<DBFilter> data = result.getData();
                    List<DBFilter> insert = data.insert;
                    List<DBFilter> update = data.update;
                    List delete = data.delete;
                    getFilterDao().insertOrReplaceInTx(insert);
                    getFilterDao().updateInTx(update);
                    getFilterDao().deleteByKeyInTx(delete);

                    if (insert.size() > 0 || update.size() > 0 || delete.size() > 0) {
                        SaleIncrementStore.putIncrement(key, data.max_identity);
                        notifyAllObservers("onFilterDataChange");
                    }

                    if (callback != null) {
                        // Answers with the local rows for this type after the increment has been
                        // applied, not with the raw response.
                        List<DBFilter> list = queryFilters(type, null);
                        callback.onSuccess(list);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    private String buildFilterKey(Long type) {
        if (type != null) {
            return "filterIncrementKey_" + type;
        }
        return "filterIncrementKey_All";
    }

    /**
     * 查询检索
     *
     * @param type
     * @return
     */
    public List<DBFilter> queryFilters(Long type, Integer module) {
        if (type == null) {
            return new ArrayList<>();
        }
        QueryBuilder<DBFilter> qb = getFilterDao().queryBuilder();
        // Here the type is matched against form_id, not against a module column as for common
        // filters. Only rows whose Module column equals 1 are returned, sorted by Order.
        qb.where(DBFilterDao.Properties.Form_id.eq(type));
        qb.where(DBFilterDao.Properties.Module.eq(1));
        qb.orderAsc(DBFilterDao.Properties.Order);
        return qb.list();
    }


    /**
     * 构建检索菜单
     *
     * @param type
     * @return
     */
    public List<MenuBean> buildFilterMenu(Long type, Integer module) {
        // The common-filter menu always comes first, even when there are no common filters. It is
        // followed by one menu per filter whose form field can be found.
        List<MenuBean> list = new ArrayList<>();
        MenuBean commonFilterMenu = buildCommonFilterMenu(type, module);
        list.add(commonFilterMenu);
        List<MenuBean> menuList = buildFilterMenuItems(type, module);
        list.addAll(menuList);

        return list;
    }

    /**
     * 构建常用检索菜单
     *
     * @param type
     * @return
     */
    private MenuBean buildCommonFilterMenu(Long type, Integer module) {
        List<DBCommonFilter> commonFilters = queryCommonFilters(type, module);
        // The parent and its first child, 全部, both use id -1 and the key commonFilterName. With
        // two stored common filters, for example, the parent gets three children: 全部 and then each
        // filter keyed by its own id.
        MenuBean commonFilterMenu = new MenuBean(-1L, "常用检索", null, "commonFilterName");
        List<MenuBean> commonFilterChildMenu = new ArrayList<>();
        MenuBean item = new MenuBean(-1L, "全部", getCheckInputType(), "commonFilterName");
        // 全部为一个单独的菜单
        commonFilterChildMenu.add(item);
        for (DBCommonFilter commonFilter : commonFilters) {
            item = new MenuBean(commonFilter.getId(), commonFilter.getTitle(), getCheckInputType(),
                    "commonFilterName");
            commonFilterChildMenu.add(item);
        }

        commonFilterMenu.setChildMenu(commonFilterChildMenu);
        return commonFilterMenu;

    }

    /**
     * 构建菜单
     *
     * @param type
     * @return
     */
    private List<MenuBean> buildFilterMenuItems(Long type, Integer module) {
        List<DBFilter> filters = queryFilters(type, module);
        List<MenuBean> list = new ArrayList<>();
        for (DBFilter filter : filters) {
            // 找出对应的字段
            DBFormField formField = fetchFormField(type, filter.getField_name());
            if (formField != null) {
                // The parent carries the filter id, the field title, the field type and the field
                // name, and the field name serves as the menu key.
                MenuBean parent = new MenuBean(filter.getId(), formField.getTitle(), formField.getField_type(), formField
                        .getField_name());
                parent.setChildMenu(buildFieldMenu(formField));
                list.add(parent);
            }
        }
        return list;
    }

    public DBFormField fetchFormField(Long type, String field) {
        // The type must be non-null, since it is unboxed into the int form id used for the field
        // lookup.
        return FormManager.getInstance().getFormDataManager().fetchFieldFormId(type.intValue(), field);
    }


    private List<MenuBean> buildFieldMenu(DBFormField formField) {
        // A mapping by field name takes priority. Only when none exists is the input type derived
        // from the field type.
        MenuUtils.SubMenuFilterInputType type = FilterInputTypeUtils.getInputTypeForKey(formField.getField_name());
        if (null == type) {
            type = FilterInputTypeUtils.toInputType(formField.getField_type());
        }

        List<MenuBean> childMenu = null;
        // Check fields get a list of selectable items. Any other input type gets a single item
        // with id 0, an empty title, the input type's name and the field's display format as its
        // extend object.
        if (type.equals(MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK)) {
            childMenu = buildCheckMenu(formField);
        } else {
            childMenu = new ArrayList<>();
            MenuBean item = new MenuBean(0L, "", type.toString(), formField.getField_name());
            item.setExtendObject(formField.getDisplay_format());
            childMenu.add(item);
        }
        return childMenu;
    }

    public String getCheckInputType() {
        return MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString();
    }

    private List<MenuBean> buildCheckMenu(DBFormField formField) {
        List<MenuBean> checkList = new ArrayList<>();
        // Every check list opens with a 全部 item with id -1, ahead of the items chosen below.
        MenuBean item = new MenuBean(-1L, "全部", getCheckInputType(), formField.getField_name());
        checkList.add(item);

        /**
         * 获取判断字段类型
         */
        if (FilterInputTypeUtils.isDepartmentKey(formField.getField_type())) {
            // Field types are tested in a fixed order: department, then star, then open sea. Only
            // when none of them matches is the field name mapped to a status key.
            checkList.addAll(buildDepartmentMenu(formField.getField_name()));
        } else if (FilterInputTypeUtils.isStaringKey(formField.getField_type())) {
            checkList.addAll(buildStarMenu(formField.getField_name()));
        } else if (FilterInputTypeUtils.isEmptyKey(formField.getField_type())) {
            checkList.addAll(buildOpenSeaMenu(formField.getField_name()));
        } else {
            // A mapped status key selects either approval statuses or Bc process stages. An
            // unmapped or unrecognised key falls back to the field's own options.
            String statusKey = FilterInputTypeUtils.getStatusMappedKey(formField.getField_name());
            if (statusKey != null && FilterInputTypeUtils.isApproveStatusKey(statusKey)) {
                // Passes the field's form id so buildStatusMenu can choose the label table for
                // that form.
                checkList.addAll(buildStatusMenu(formField.getForm_id(), formField.getField_name()));
            } else if (statusKey != null && FilterInputTypeUtils.isBcProcessStatusKey(statusKey)) {
                checkList.addAll(buildStageMenu(formField.getField_name()));
            } else {
                checkList.addAll(buildOptionMenu(formField));
            }
        }

        return checkList;
    }

    private List<MenuBean> buildOptionMenu(DBFormField formField) {
        List<MenuBean> list = new ArrayList<>();
        // Null or empty options add nothing, leaving the check list with only its 全部 item.
        if (formField.getOptions() != null && formField.getOptions().size() > 0) {
            for (int i = 0; i < formField.getOptions().size(); i++) {
                Options options = formField.getOptions().get(i);
                // Each item keeps the option's own id and title, and the field name serves as its
                // key.
                MenuBean item = new MenuBean(options.getId(), options.getTitle(), getCheckInputType(), formField.getField_name());
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 构建部门子菜单
     *
     * @param field
     * @return
     */
    private List<MenuBean> buildDepartmentMenu(String field) {
        List<MenuBean> departmentList = new ArrayList<>();
        // Every department from UserDataManager becomes one item keyed by its department id, in
        // the order the list is returned.
        List<DBDepartment> departments = UserDataManager.getInstance().fetchAllDepartment();
        MenuBean itemDepartment;
        for (DBDepartment department : departments) {
            itemDepartment = new MenuBean(department.getId(), department.getDept_name(), getCheckInputType(), field);
            departmentList.add(itemDepartment);
        }
        return departmentList;
    }

    /**
     * 构建星级子菜单
     *
     * @param field
     * @return
     */
    private List<MenuBean> buildStarMenu(String field) {
        List<MenuBean> starList = new ArrayList<>();
        MenuBean item;
        // Builds five items with ids 1 to 5; for example, id 3 is labelled 3星.
        for (int index = 1; index <= 5; index++) {
            item = new MenuBean((long) index, index + "星", getCheckInputType(), field);
            starList.add(item);
        }
        return starList;
    }

    /**
     * 构建字符串列表菜单
     *
     * @param items
     * @param field
     * @return
     */
    public List<MenuBean> buildArrayMenu(String[] items, String field) {
        List<MenuBean> ruleBeanList = new ArrayList<>();
        MenuBean ruleBeanItem;
        // Item ids are array indexes starting at 0, so an array of two labels gives ids 0 and 1.
        for (int i = 0; i < items.length; i++) {
            ruleBeanItem = new MenuBean((long) i, items[i], getCheckInputType(), field);
            ruleBeanList.add(ruleBeanItem);
        }

        return ruleBeanList;
    }

    private List<MenuBean> buildStatusMenu(Long type, String key) {
        // 1未提交,2审批中,3审批驳回,4审批通过,5退单审批中,6退单,7作废
        String[] status = new String[]{"", "未提交", "审批中", "审批驳回", "审批通过", "退单审批中", "退单", "作废"};

        // Form id 26 swaps in its own label table. The table keeps the same index positions, so
        // the index is still used as the id.
        if (type.longValue() == 26L) {
            status = new String[]{"未报销", "", "审批中", "已驳回", "已报销", "已撤回", "", "已作废"};
        }

        List<MenuBean> ruleBeanList = new ArrayList<>();
        MenuBean ruleBeanItem;
        for (int i = 0; i < status.length; i++) {
            // Empty labels are skipped, but the index still counts, so each id equals its
            // position. The default table yields ids 1 to 7, and the form-26 table yields ids 0,
            // 2, 3, 4, 5 and 7.
            if (TextUtils.isEmpty(status[i])) {
                continue;
            }

            ruleBeanItem = new MenuBean((long) i, status[i], getCheckInputType(), key);
            ruleBeanList.add(ruleBeanItem);
        }

        return ruleBeanList;
    }

    private List<MenuBean> buildStageMenu(String field) {
        String[] stages = new String[]{"进行中", "赢单", "输单", "失效"};

        List<MenuBean> ruleBeanList = new ArrayList<>();
        MenuBean ruleBeanItem;
        for (int i = 0; i < stages.length; i++) {

            // Stage ids start at 1, not 0, so 进行中 is 1 and 失效 is 4.
            ruleBeanItem = new MenuBean((long) (i + 1), stages[i], getCheckInputType(), field);
            ruleBeanList.add(ruleBeanItem);
        }

        return ruleBeanList;
    }

    /**
     * 构建公海菜单项
     *
     * @param field
     * @return
     */
    private List<MenuBean> buildOpenSeaMenu(String field) {
        // Only active open seas are listed. A null result from OpenSeaManager gives an empty list,
        // so the check menu keeps only its 全部 item.
        List<DBRuleOpenSea> openSeas = OpenSeaManager.getInstance().listActiveOpenSeas();
        List<MenuBean> resultList = new ArrayList<>();
        MenuBean ruleBeanItem;
        if (openSeas != null) {
            for (DBRuleOpenSea openSea : openSeas) {
                ruleBeanItem = new MenuBean(openSea.getId(), openSea.getTitle(), getCheckInputType(), field);
                resultList.add(ruleBeanItem);
            }
        }
        return resultList;
    }

    /**
     * save custom filter
     *
     * @param callback
     */
    public void saveCustomFilter(FilterCustomRequest request, final HttpInterface<Object> callback) {
        if (callback != null) {
            HttpManager.put(request, new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse result = (HttpResponse) response;
                    if (result.isSuccess()) {
                        // Success reports null rather than the response data, so callers learn
                        // only that the save worked.
                        callback.onSuccess(null);
                    } else {
                        callback.onFail(result.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    // After the inherited handler runs, the raw exception message is forwarded,
                    // and it may be null.
                    callback.onFail(e.getMessage());
                }
            });
        }
    }
}

/*
 * Keeps local database copies of form definitions, form fields and form icons in step with the
 * server, and answers queries against them. Each of the three increment methods asks for changes
 * newer than an identity stored through FormSPUtils. It applies the update, insert and delete
 * lists on the single-thread executor, then posts through handler to store the new identity and
 * notify observers with a listener constant. Most query methods also read on that executor and
 * deliver results to DMListener or DataCallback through handler. The field queries can chain a
 * field increment and query again once it succeeds. The tab builders turn forms into TabModel
 * items, using a cached icon lookup and a server-provided visibility map.
 */
package com.xm258.form.manager.dataManager;

import android.support.v4.util.LongSparseArray;
import android.util.Log;

import com.xm258.common.db.bean.DBForm;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.db.bean.DBFormIcon;
import com.xm258.common.db.dao.DBFormDao;
import com.xm258.common.db.dao.DBFormFieldDao;
import com.xm258.common.db.dao.DBFormIconDao;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.FormStatusBean;
import com.xm258.crm2.sale.model.request.ExecutionFormStatusRequest;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.interfaces.FormIconIncrementListener;
import com.xm258.form.interfaces.FormIncrementListener;
import com.xm258.form.model.bean.IncrementBean;
import com.xm258.form.model.request.FormFieldIncrementRequest;
import com.xm258.form.model.request.FormIconIncrementRequest;
import com.xm258.form.model.request.FormIncrementRequest;
import com.xm258.form.utils.FormConstant;
import com.xm258.form.utils.FormSPUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 说明：用来获取表单数据的DataManager
 */
public class FormDataManager extends FormBaseDataManager {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile FormDataManager instance;

    public static String TAG = "FormDataManager";
    /**
     * Icon cache keyed by icon id, filled only by getFormIconWithId. No code in this class removes
     * entries, so a cached icon stays for the life of the instance.
     */
    private LongSparseArray<DBFormIcon> mFormIconMap = new LongSparseArray();
    /**
     * Form id to visibility flag, rebuilt by getExecutionFormStatus and read by
     * loadSaleExecutionIcon to hide tabs.
     */
    private HashMap<Long, Boolean> executionFormStatusMap = new HashMap<>();

    private FormDataManager() {
    }

    /**
     * Reads the volatile field once outside the lock, and enters the lock only while no instance
     * exists yet.
     */
    public static FormDataManager getInstance() {
        FormDataManager result = instance;
        if (result == null) {
            synchronized (FormDataManager.class) {
                result = instance;
                if (result == null) {
                    result = new FormDataManager();
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * 关闭数据库连接并清空单例
     */
    public static synchronized void clearInstance() {
        // Closing the connection before dropping the instance means the next getInstance builds a
        // new manager, which opens its own database connection.
        if (instance != null) {
            instance.closeDBManager();
        }
        instance = null;
    }

    /**
     * Fetches form definition changes since the stored form identity and applies them on the
     * single thread. Observers hear ON_FORM_INCREMENT_SUCCESS, and the stored identity advances,
     * only when the database is judged changed.
     */
    public void getFormIncrement() {
        final FormIncrementRequest request = new FormIncrementRequest(FormSPUtils.getFormIdentity());
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBForm>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(final HttpResponse<IncrementBean<DBForm>> response) {
                Log.d(TAG, "onResponse: " + response.getData());
                // Only newer data is applied. For example, with a stored identity of 10, a
                // max_identity of 15 is processed, while 10 or lower is ignored and nothing is
                // written or sent.
                if (response.isSuccess() && response.getData().max_identity > request.identity) {
                    singleThread.submit(() -> {
                        boolean isDbChanged = false;

                        // Update rows are queued before insert rows. A single insertOrReplace
                        // batch then writes both, and for a repeated id the later row wins.
                        List<DBForm> waitInsertData = new ArrayList<>();
                        if (!ListUtils.isEmpty(response.getData().update)) {
                            waitInsertData.addAll(response.getData().update);
                        }
                        if (!ListUtils.isEmpty(response.getData().insert)) {
                            waitInsertData.addAll(response.getData().insert);
                        }
                        if (!ListUtils.isEmpty(response.getData().delete)) {
                            // delete的key必须是table的主键才能删除成功
                            getDaoSession().getDBFormDao().deleteByKeyInTx(response.getData().delete);
                            isDbChanged = true;
                        }

                        // 如果这里不进行判断直接去查询最后一个的话可能那个数据会在上面的 delete 操作中被删除查询出来了的还是null
                        // 就会造成异常
                        if (!ListUtils.isEmpty(waitInsertData)) {
                            getDaoSession().getDBFormDao().insertOrReplaceInTx(waitInsertData);
                            // Loads the last written row back by id to confirm the write. When
                            // there are rows to write, this result alone sets isDbChanged,
                            // replacing any value set by the delete step.
                            DBForm dbForm = waitInsertData.get(waitInsertData.size() - 1);
                            dbForm = getDaoSession().getDBFormDao().load(dbForm.getId());
                            isDbChanged = dbForm != null;
                        }

                        // 这里必须赋一个final值，否则会报错
                        final boolean notify = isDbChanged;
                        // The identity is saved inside the notify branch, so a pass judged
                        // unchanged leaves the old identity and the same range is requested again
                        // next time.
                        handler.post(() -> {
                            if (notify) {
                                FormSPUtils.setFormIdentity(response.getData().max_identity);
                                notifyAllObservers(FormIncrementListener.ON_FORM_INCREMENT_SUCCESS);
                            }
                        });
                    });
                }
            }
        });
    }

    public void getFormFieldIncrement(long formID) {
        getFormFieldIncrement(formID, null, true);
    }

    /**
     * Field increment for one form. The listener gets true only after the changes are applied and
     * the identity is stored. It gets false on a network error, an unsuccessful response, or a
     * max_identity no newer than the stored one. isNeedNotify is unboxed, so passing null would
     * fail.
     */
    public void getFormFieldIncrement(long formID, DMListener<Boolean> listener, Boolean isNeedNotify) {
        final FormFieldIncrementRequest request = new FormFieldIncrementRequest(FormSPUtils.getFormFieldIdentity(formID), formID);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBFormField>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // Reports failure, so chained callers such as getFieldByFormId skip their second
                // query.
                if (listener != null) {
                    listener.onFinish(false);
                }
            }

            @Override
            public void onResponse(HttpResponse<IncrementBean<DBFormField>> response) {
                if (response.isSuccess() && response.getData().max_identity > request.identity) {
                    singleThread.submit(() -> {
                        // 因为这些都是表单操作 所以也不需要进行过滤
                        if (!ListUtils.isEmpty(response.getData().insert)) {
                            getDaoSession().getDBFormFieldDao().insertOrReplaceInTx(response.getData().insert);
                        }
                        if (!ListUtils.isEmpty(response.getData().update)) {
                            getDaoSession().getDBFormFieldDao().insertOrReplaceInTx(response.getData().update);
                        }
                        if (!ListUtils.isEmpty(response.getData().delete)) {
                            // delete的key必须是table的主键才能删除
                            getDaoSession().getDBFormFieldDao().deleteByKeyInTx(response.getData().delete);
                        }
                        // The field identity is stored per form id, whether or not observers are
                        // notified.
                        handler.post(() -> {
                            FormSPUtils.setFormFieldIdentity(formID, response.getData().max_identity);
                            if (isNeedNotify) {
                                // Clears the DaoSession's cached entities before notifying, so
                                // observers that query again read the rows just written instead of
                                // stale cached objects.
                                getDaoSession().clear();
                                notifyAllObservers(FormFieldIncrementListener.ON_FORM_FIELD_INCREMENT_SUCCESS, formID);
                            }
                            if (listener != null) {
                                listener.onFinish(true);
                            }
                        });
                    });
                } else if (listener != null) {
                    // Covers both a failed response and one with nothing newer than the stored
                    // identity.
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * Same increment flow for icons of one form class. The identity is stored per class id, and
     * observers always receive ON_FORM_ICON_INCREMENT_SUCCESS with that id once changes are
     * applied.
     */
    public void getFormIconIncrement(long form_class_id) {
        final FormIconIncrementRequest request = new FormIconIncrementRequest(FormSPUtils.getFormIconIdentity(form_class_id), form_class_id);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBFormIcon>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(HttpResponse<IncrementBean<DBFormIcon>> response) {
                if (response.isSuccess() && response.getData().max_identity > request.identity) {
                    singleThread.submit(() -> {
                        // 因为这些都是表单操作 所以也不需要进行过滤
                        if (!ListUtils.isEmpty(response.getData().insert)) {
                            getDaoSession().getDBFormIconDao().insertOrReplaceInTx(response.getData().insert);
                        }
                        if (!ListUtils.isEmpty(response.getData().update)) {
                            getDaoSession().getDBFormIconDao().insertOrReplaceInTx(response.getData().update);
                        }
                        if (!ListUtils.isEmpty(response.getData().delete)) {
                            // delete的key必须是table的主键才能删除成功
                            getDaoSession().getDBFormIconDao().deleteByKeyInTx(response.getData().delete);
                        }

                        handler.post(() -> {
                            FormSPUtils.setFormIconIdentity(form_class_id, response.getData().max_identity);
                            notifyAllObservers(FormIconIncrementListener.ON_FORM_ICON_INCREMENT_SUCCESS, form_class_id);
                        });
                    });
                }
            }
        });
    }

    /**
     * Runs on the calling thread. It returns the first field matching both the form id and the
     * field name, or null when none match.
     */
    public DBFormField fetchFieldFormId(int formID, String fieldName) {
        List<DBFormField> list = getDaoSession().getDBFormFieldDao().queryBuilder()
                .where(DBFormFieldDao.Properties.Form_id.eq(formID),
                        new WhereCondition[]{DBFormFieldDao.Properties.Field_name.eq((Object) fieldName)}).list();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 根据表单id获取显示的字段，之后再增量更新一次
     * 外面需要传入一个listener
     */
    public void getFieldByFormId(final long formID, final DMListener<List<DBFormField>> listener) {
        getFieldByFormId(formID, true, listener);
    }

    /**
     * Queries the displayed fields in Order on the executor and posts them to the listener. With
     * requestIncrement true, it then runs a silent field increment. On success it calls itself
     * with requestIncrement false, so the listener receives a second, refreshed list, and the
     * recursion stops after one round.
     */
    public void getFieldByFormId(long form_id, final boolean requestIncrement, final DMListener<List<DBFormField>> listener) {
        singleThread.submit(() -> {
            List<DBFormField> field_list = getDaoSession().getDBFormFieldDao().queryBuilder()
                    .where(DBFormFieldDao.Properties.Form_id.eq(form_id),
                            new WhereCondition[]{DBFormFieldDao.Properties.Is_display.eq(1)})
                    .orderAsc(DBFormFieldDao.Properties.Order).build().list();
            // The cached rows are posted before the network request, so callers get data at once,
            // even offline.
            handler.post(() -> {
                // 在增量获取之前的数据
                if (listener != null) {
                    listener.onFinish(field_list);
                }
            });
            if (requestIncrement) {

                getFormFieldIncrement(form_id, new DMListener<Boolean>() {
                    @Override
                    public void onFinish(Boolean object) {
                        if (object) {
                            // Passing false here stops a further increment, so the chain ends
                            // after one refresh.
                            getFieldByFormId(form_id, false, listener);
                        }
                    }
                }, false);
            }
        });

    }


    public void getExecutionFieldByFormId(final long formID, final DMListener<List<DBFormField>> listener) {
        getExecutionFieldByFormId(formID, true, listener);
    }


    /**
     * Same two-step flow as getFieldByFormId, but the result also includes the customer_id field
     * even when it is not displayed.
     */
    public void getExecutionFieldByFormId(long formID, final boolean requestIncrement, final DMListener<List<DBFormField>> listener) {
        singleThread.submit(() -> {
            QueryBuilder<DBFormField> queryBuilder = getDaoSession().getDBFormFieldDao().queryBuilder();
            // The OR of two AND clauses selects fields of this form that are either displayed or
            // named customer_id.
            queryBuilder.whereOr(
                    queryBuilder.and(DBFormFieldDao.Properties.Form_id.eq(formID),
                            DBFormFieldDao.Properties.Is_display.eq(1)),
                    queryBuilder.and(DBFormFieldDao.Properties.Form_id.eq(formID),
                            DBFormFieldDao.Properties.Field_name.eq((Object) "customer_id")),
                    new WhereCondition[0]);
            queryBuilder.orderAsc(DBFormFieldDao.Properties.Order).build();
            final List<DBFormField> field_list = queryBuilder.list();
            handler.post(() -> {
                // 在增量获取之前的数据
                if (listener != null) {
                    listener.onFinish(field_list);
                }
            });
            if (requestIncrement) {

                getFormFieldIncrement(formID, new DMListener<Boolean>() {
                    @Override
                    public void onFinish(Boolean object) {
                        if (object) {
                            getExecutionFieldByFormId(formID, false, listener);
                        }
                    }
                }, false);
            }
        });
    }

    /**
     * 获取表单中可进行筛选的字段
     *
     * @param formID
     * @param listener
     */
    public void getFieldForSift(long formID, final DMListener<List<DBFormField>> listener) {
        // Returns at once without querying when there is no listener. Otherwise it lists the
        // form's fields, ordered, excluding the field types and names that FormConstant marks as
        // not filterable.
        if (listener == null) return;
        singleThread.submit(() -> {
            List<String> unFilterFieldTypes = FormConstant.getUnFilterFieldTypes();
            List<String> filterFieldNames = FormConstant.getFilterFieldNames();
            List<DBFormField> field_list = getDaoSession().getDBFormFieldDao().queryBuilder()
                    .where(DBFormFieldDao.Properties.Form_id.eq(formID),
                            new WhereCondition[]{DBFormFieldDao.Properties.Field_type.notIn(unFilterFieldTypes),
                                    DBFormFieldDao.Properties.Field_name.notIn(filterFieldNames)})
                    .orderAsc(DBFormFieldDao.Properties.Order).build().list();
            handler.post(() -> listener.onFinish(field_list));
        });
    }

    /**
     * A class id of 0 calls the multi-class query with no ids, which drops the class filter and
     * returns every form passing the Is_using and Is_cloud conditions.
     */
    public void getFormByFormClassId(final int formClassID, final DMListener<List<DBForm>> listener) {
        if (formClassID == 0) {
            getFormByFormMultiClassId(listener);
        } else {
            getFormByFormMultiClassId(listener, formClassID);
        }
    }

    /**
     * With no ids, the varargs array is empty, so only the base conditions apply. With ids, forms
     * are further limited to those classes. Results are sorted by Is_using, then Order.
     */
    public void getFormByFormMultiClassId(final DMListener<List<DBForm>> listener, final Integer... formClassIds) {
        if (listener == null) return;
        singleThread.submit(() -> {
            QueryBuilder<DBForm> queryBuilder = getDaoSession().getDBFormDao().queryBuilder();
            // Keeps rows whose Is_using is 1 or 3 and whose Is_cloud is 0.
            queryBuilder.where(DBFormDao.Properties.Is_using.in(new Object[]{1, 3}),
                    new WhereCondition[]{DBFormDao.Properties.Is_cloud.eq(0)})
                    .orderAsc(DBFormDao.Properties.Is_using, DBFormDao.Properties.Order);

            // 如果传入的表单类型Id都没有使用的情况下，那么查询出来的就是全部的表单定义
            if (formClassIds != null && formClassIds.length > 0) {
                // A second where call on the same builder is ANDed with the conditions above.
                queryBuilder.where(DBFormDao.Properties.Form_class_id.in(Arrays.asList(formClassIds)));
            }

            final List<DBForm> form_list = queryBuilder.build().list();
            handler.post(() -> listener.onFinish(form_list));
        });
    }


    /**
     * Loads the forms whose primary keys are among formIds, in a single query on the executor.
     */
    public void getFormByFormId(final DMListener<List<DBForm>> listener, final Integer... formIds) {
        if (listener == null) return;
        singleThread.submit(() -> {
            QueryBuilder<DBForm> queryBuilder = getDaoSession().getDBFormDao().queryBuilder();
            queryBuilder.where(DBFormDao.Properties.Id.in(Arrays.asList(formIds)));
            final List<DBForm> form_list = queryBuilder.list();
            if (form_list != null) {
                handler.post(() -> listener.onFinish(form_list));
            }
        });
    }


    /**
     * Loads one form by primary key. A missing row goes to onError instead of onFinish, so the
     * listener gets exactly one of the two.
     */
    public void getFormByFormId(final Long formIds, final DMListener<DBForm> listener) {
        if (listener == null) return;
        singleThread.submit(() -> {
            DBForm dbform = getDaoSession().getDBFormDao().load(formIds);
            if (dbform != null) {
                handler.post(() -> listener.onFinish(dbform));
            } else {
                handler.post(() -> listener.onError("没查到数据"));
            }
        });
    }

    /**
     * Synchronous variant that runs on the caller's thread. It returns null when no row has that
     * key.
     */
    public DBForm getFormByFormId(final Long formIds) {
        DBForm dbform = getDaoSession().getDBFormDao().load(formIds);
        return dbform;
    }

    /**
     * Lists icons of one form class. Every lookup posts a result, even an empty list, while a null
     * listener gets nothing.
     */
    public void getFormIconByFormClass(final Integer form_class_id, final DMListener<List<DBFormIcon>> listener) {
        singleThread.submit(() -> {
            List<DBFormIcon> iconList = getDaoSession().getDBFormIconDao().queryBuilder().where(DBFormIconDao.Properties.Form_class_id.in(new Object[]{form_class_id})).build().list();
            handler.post(() -> {
                if (listener != null) {
                    listener.onFinish(iconList);
                }
            });
        });
    }

    /**
     * Synchronized, so the cache and the database fallback are not run by two threads at once.
     * Only found icons are cached, so an id with no row is queried again on each call.
     */
    public synchronized DBFormIcon getFormIconWithId(final Long iconId) {
        DBFormIcon dbFormIcon = mFormIconMap.get(iconId);
        if (dbFormIcon == null) {
            dbFormIcon = getFormIconFormDBWithId(iconId);
            if (dbFormIcon != null) {
                mFormIconMap.put(iconId, dbFormIcon);
            }
        }
        return dbFormIcon;
    }

    /**
     * Reads straight from the database and skips the cache, so it sees rows written by later icon
     * increments.
     */
    public DBFormIcon getFormIconFormDBWithId(final Long iconId) {
        DBFormIcon icon = getDaoSession().getDBFormIconDao().load(iconId);
        return icon;
    }

    /**
     * 从数据库中读取Icon
     *
     * @param formClassId
     * @param callBack
     */
    public void loadFormIconFromDb(int formClassId, final DataCallback<List<TabModel>> callBack) {
        // The class query posts its result through handler. Building the tabs is then sent back to
        // the executor, because configTabModel can hit the database through the icon lookup.
        getFormByFormClassId(formClassId, new DMListener() {
            @Override
            public void onFinish(Object object) {
                List<DBForm> formList = (List<DBForm>) object;
                singleThread.submit(() -> {
                    List<TabModel> embeddedList = new ArrayList<>();
                    embeddedList.addAll(configTabModel(formList));
                    handler.post(() -> {
                        if (callBack != null) {
                            callBack.onSuccess(embeddedList);
                        }
                    });
                });
            }
        });
    }

    /**
     * Fetches which execution forms to show. On success it replaces the whole visibility map
     * before calling back, so loadSaleExecutionIcon only filters after this has succeeded at least
     * once.
     */
    public void getExecutionFormStatus(final DataCallback<List<FormStatusBean>> dataCallback) {
        ExecutionFormStatusRequest request = new ExecutionFormStatusRequest();
        HttpManager.get(request, new HttpCallBack<HttpResponse<List<FormStatusBean>>>() {
            @Override
            public void onResponse(HttpResponse<List<FormStatusBean>> response) {
                if (response.isSuccess()) {
                    // Clearing first drops forms the server no longer lists, so they fall back to
                    // being shown.
                    executionFormStatusMap.clear();
                    List<FormStatusBean> bean = response.getData();
                    for (int i = 0; i < bean.size(); i++) {
                        executionFormStatusMap.put(bean.get(i).getForm_id(), bean.get(i).isShow());
                    }
                    if (dataCallback != null) {
                        dataCallback.onSuccess(bean);
                    }
                } else {
                    if (dataCallback != null) {
                        dataCallback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (dataCallback != null) {
                    dataCallback.onFail(e.getMessage());
                }
            }
        });
    }


    /**
     * 销售执行表单初始化顶部导航icon
     *
     * @param formClassId
     * @param callBack
     */
    public void loadSaleExecutionIcon(int formClassId, final DataCallback<List<TabModel>> callBack) {

        // Builds tabs for the forms of a class. Unlike loadFormIconFromDb, configTabModel runs
        // directly in this callback, on the thread handler posts to.
        getFormByFormClassId(formClassId, new DMListener<List<DBForm>>() {
            @Override
            public void onFinish(List<DBForm> list) {
                List<DBForm> needShowList = new ArrayList<>();
                List<TabModel> embeddedList = new ArrayList<>();
                // An empty map, such as before any status request succeeded, shows every form.
                if (!executionFormStatusMap.isEmpty()) {
                    Boolean isShow;
                    for (DBForm item : list) {
                        isShow = executionFormStatusMap.get(item.getId());
                        // A form missing from the map is shown. Only an explicit false hides it;
                        // for example, a map of {5: false} hides form 5 and keeps all others.
                        if (isShow == null || isShow == true) {
                            needShowList.add(item);
                        }
                    }
                    embeddedList.addAll(configTabModel(needShowList));
                } else {
                    embeddedList.addAll(configTabModel(list));
                }

                if (callBack != null) {
                    callBack.onSuccess(embeddedList);
                }

            }
        });
    }


    /**
     * Maps each form to a tab with its id and title. The icon and colour string are set only when
     * the icon lookup finds a row, otherwise the tab has neither.
     */
    private List<TabModel> configTabModel(List<DBForm> formList) {
        List<TabModel> embeddedList = new ArrayList<>();
        String key;
        for (DBForm item : formList) {
            TabModel embBean = new TabModel();
            embBean.setTabID(item.getId());
            key = item.getTitle();
            embBean.setTabDes(key);
            // Goes through the synchronized cache, so repeated icon ids across forms are read from
            // the database only once.
            DBFormIcon dbFormIcon = getFormIconWithId(item.getIcon_id().longValue());
            if (dbFormIcon != null) {
                embBean.setTabResourceUri(dbFormIcon.getIcon());
                embBean.setExtra(dbFormIcon.getColorParseString());
            }
            embeddedList.add(embBean);
        }
        return embeddedList;
    }
}

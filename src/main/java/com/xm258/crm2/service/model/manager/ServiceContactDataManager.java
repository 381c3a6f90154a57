/*
 * Keeps the local contact table for service customers in step with the server and reads from it.
 * Create, edit, set-primary and delete each send one request through HttpManager. On success they
 * notify observers and call getContactIncrement for the customer. That call fetches the changes
 * made since a stored identity, writes them on singleThread, then on handler stores the new
 * identity and tells observers. Reads either query the table on singleThread and post the rows to
 * handler, or load one contact from the server and cache it. One shared instance comes from
 * getInstance, and clearInstance closes its database manager and drops it.
 */
package com.xm258.crm2.service.model.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.manager.dataManager.BaseSaleDataManager;
import com.xm258.crm2.sale.model.bean.Contact;
import com.xm258.crm2.sale.model.bean.ContactFilterListBean;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.db.bean.DBSContact;
import com.xm258.crm2.sale.model.db.dao.DBSContactDao;
import com.xm258.crm2.sale.model.request.ContactCreateRequest;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.service.model.http.request.ServiceContactDeleteRequest;
import com.xm258.crm2.service.model.http.request.ServiceContactEditRequest;
import com.xm258.crm2.service.model.http.request.ServiceContactFilterRequest;
import com.xm258.crm2.service.model.http.request.ServiceContactGetRequest;
import com.xm258.crm2.service.model.http.request.ServiceContactIncrementRequest;
import com.xm258.crm2.service.model.http.request.ServiceContactWithCusListGetRequest;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ServiceContactDataManager extends BaseSaleDataManager {

    /**
     * volatile makes a thread that skips the lock in getInstance see a fully constructed instance.
     */
    private static volatile ServiceContactDataManager instance;

    public static ServiceContactDataManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ServiceContactDataManager.class) {
                if (instance == null) {
                    instance = new ServiceContactDataManager();
                }
            }
        }
        return instance;
    }

    private ServiceContactDataManager() {}

    public static void clearInstance() {
        if (instance != null) {
            // The database manager is closed before the reference is dropped, so the next
            // getInstance builds a new manager.
            instance.closeDBManager();
        }

        instance = null;
    }

    /**
     * 获取联系人从数据库
     *
     * @param contact_id
     * @return
     */
    public DBContact getContactFromDB(long contact_id) {
        // Loads by primary key on the caller's thread and returns the DBSContact row as a
        // DBContact. When no row has that key the result is null.
        return getDaoSession().getDBSContactDao().load(contact_id);
    }

    /**
     * 创建联系人
     * @param request
     */
    public void contactCreate(ContactCreateRequest request, final DataCallback callBack){
        // When callBack is null nothing is sent, so a create with no callback does nothing.
        if (callBack != null) {
            HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e("contactCreate " + e.getMessage());
                    callBack.onFail(e.getMessage());
                }

                @Override
                public void onResponse(HttpResponse<Object> response) {
                    Logger.e("contactCreate " + response.toString());
                    // Success here means code 0, while edit, set-primary and delete test
                    // isSuccessWithDataNull instead.
                    if (response.getCode() == 0) {
                        callBack.onSuccess(true);
                        notifyAllObservers("onContactChangeSuccess");
                        // Runs after the caller's callback and the observer notice, to pull the
                        // new contact into the local table for that customer.
                        getContactIncrement(request.customer_id);
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 编辑联系人
     * @param request
     */
    public void contactEdit(final ServiceContactEditRequest request, final DataCallback<Object> callBack) {
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                // Observers get onContactChangeSuccess before the incremental sync started on the
                // line above has finished. They hear onContactIncrementComplete later, once the
                // rows are written.
                if (response.isSuccessWithDataNull()) {
                    if (callBack != null) {
                        callBack.onSuccess(true);
                    }
                    getContactIncrement(request.customer_id);
                    notifyAllObservers("onContactChangeSuccess");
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
     * 获取联系人增量
     *
     * @param customer_id
     */
    public void getContactIncrement(long customer_id) {
        // Uses no listener and tells observers when the sync finishes.
        getContactIncrement(customer_id, null, true);
    }

    /**
     * 获取联系人增量
     *
     * @param customer_id
     */
    public void getContactIncrement(final long customer_id, final DMListener<Boolean> listener, final boolean isNotify) {
        final ServiceContactIncrementRequest request = new ServiceContactIncrementRequest();
        request.customer_id = customer_id;
        // The identity is the highest max_identity stored for this customer after the last applied
        // sync, so the server returns only later changes.
        request.identity = SaleIncrementStore.getServiceContactIncrement(request.customer_id);


        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSContact>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFinish(false);
                }
            }

            @Override
            public void onResponse(final HttpResponse<IncrementBean<DBSContact>> response) {

                if (response.isSuccess()) {
                    Logger.d("增量成功.....插入数据....." + response.getData());
                    // Changes are applied only when the server's max_identity moved past the sent
                    // identity. For example, with 120 stored, a reply of 120 writes nothing and
                    // the listener gets false, while 135 applies the lists and then stores 135.
                    if (response.getData().max_identity > request.identity) {

                        // The database writes run on singleThread rather than the callback thread.
                        singleThread.submit(new Runnable() {
                            @Override
                            public void run() {

                                if (!ListUtils.isEmpty(response.getData().insert)) {
                                    // Inserts and updates both use insertOrReplace, so an updated
                                    // contact missing from the table is simply inserted.
                                    getDaoSession().getDBSContactDao().insertOrReplaceInTx(response.getData().insert);
                                }

                                if (!ListUtils.isEmpty(response.getData().update)) {
                                    getDaoSession().getDBSContactDao().insertOrReplaceInTx(response.getData().update);
                                }

                                if (!ListUtils.isEmpty(response.getData().delete)) {
                                    // The delete list holds primary keys, not rows.
                                    getDaoSession().getDBSContactDao().deleteByKeyInTx(response.getData().delete);
                                }

                                // The identity is saved only after all three writes. If one
                                // throws, the post is never reached, so the old identity stays and
                                // the next sync asks for the same range again.
                                handler.post(() -> {

                                    SaleIncrementStore.setServiceContactIncrement(request.customer_id, response.getData().max_identity);

                                    if (isNotify) {
                                        notifyAllObservers("onContactIncrementComplete");
                                    }

                                    if (listener != null) {
                                        listener.onFinish(true);
                                    }
                                });
                            }
                        });

                    } else {
                        // The listener gets false both when nothing changed and when the request
                        // failed, so a caller cannot tell the two apart.
                        if (listener != null) {
                            listener.onFinish(false);
                        }
                    }

                } else {
                    if (listener != null) {
                        listener.onFinish(false);
                    }
                }
            }
        });
    }

    /**
     * 获取客户联系人列表
     *
     * @param customer_id 客户ID
     * @param callBack
     */
    public void getCustomerContactList(final long customer_id, final DataCallback<List<ContactModel>> callBack) {
        // Reads only the local table and sends no request. With a null callBack no query runs at
        // all.
        if (callBack != null) {
            getContactsByCustomerIdFromDB(customer_id, new DMListener<List<DBSContact>>() {
                @Override
                public void onFinish(List<DBSContact> list) {
                    List<ContactModel> cons = new ArrayList<>();
                    // Each row is converted in order. A customer with no rows gives an empty list,
                    // not null.
                    for (int i=0; i<list.size(); i++) {
                        cons.add(SaleModelConverter.contactToModel(list.get(i)));
                    }
                    callBack.onSuccess(cons);
                }
            });
        }
    }

    /**
     * The server's list is passed straight to the caller and never written to the table.
     */
    public void getCusContactListFromHttp(long customer_id, final DataCallback<List<DBContact>> callBack) {
        ServiceContactWithCusListGetRequest request = new ServiceContactWithCusListGetRequest();
        request.setCustomer_id(customer_id);
        HttpManager.get(request, new HttpCallBack<HttpResponse<List<DBContact>>>() {
            @Override
            public void onResponse(HttpResponse<List<DBContact>> response) {
                if (response.isSuccess()) {
                    if (callBack != null) {
                        callBack.onSuccess(response.getData());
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
                    // Error text comes from the base class's errorMessage here, while the other
                    // handlers pass e.getMessage().
                    callBack.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * 从数据库中，通过客户ID获取联系人
     *
     * @param customer_id
     * @param listener
     */
    public void getContactsByCustomerIdFromDB(final long customer_id, final DMListener<List<DBSContact>> listener) {
        // With no listener there is no one to receive rows, so no query is queued.
        if (listener != null) {
            // The query runs on singleThread, and the rows are handed to the listener through
            // handler.
            singleThread.submit(() -> {

                final QueryBuilder<DBSContact> queryBuilder = getDaoSession().getDBSContactDao().queryBuilder();
                queryBuilder.where(DBSContactDao.Properties.Customer_id.eq(customer_id)).build();
                List<DBSContact> contacts = queryBuilder.list();

                handler.post(() -> {
                    listener.onFinish(contacts);
                });

            });
        }
    }

    /**
     * Returns the server's Contact without storing it. getContact converts and caches it.
     */
    public void getContactFromHttp(Long contactId, final DataCallback<Contact> callBack) {
        if (callBack != null) {
            ServiceContactGetRequest request = new ServiceContactGetRequest(contactId);
            HttpManager.get(request, new HttpCallBack<HttpResponse<Contact>>() {
                @Override
                public void onResponse(HttpResponse<Contact> response) {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                        // The return stops onFail from also running after a success.
                        return;
                    }
                    callBack.onFail(response.getMsg());
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Checks the cache first. On a hit, onSuccess runs at once on the caller's thread. On a miss
     * it asks the server, then converts and stores the contact on singleThread and delivers it
     * through handler.
     */
    public void getContact(long contactId, final DataCallback<DBSContact> callBack) {
        if (callBack != null) {
            DBSContact contact = getDaoSession().getDBSContactDao().load(contactId);
            if (contact != null) {
                callBack.onSuccess(contact);
            } else {
                getContactFromHttp(contactId, new DataCallback<Contact>() {
                    @Override
                    public void onSuccess(Contact contact) {
                        if (contact != null) {
                            singleThread.submit(() -> {
                                DBSContact dbsContact = contact.transformToDBSContact();
                                // Storing the fetched row means the next getContact for this id is
                                // served from the table.
                                getDaoSession().getDBSContactDao().insertOrReplaceInTx(dbsContact);
                                handler.post(() -> {
                                    callBack.onSuccess(dbsContact);
                                });
                            });
                        } else {
                            // A successful reply with no contact gives onSuccess(null), and
                            // nothing is stored.
                            callBack.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // The failure is logged and then passed on unchanged to the caller's
                        // callback.
                        super.onFail(msg);
                        Logger.e(msg);
                        callBack.onFail(msg);
                    }
                });
            }
        }
    }

    /**
     * fromHttp 为 true 时从服务器获取并存入数据库，否则优先读取数据库
     * @param contactId
     * @param callBack
     */
    public void getContact(long contactId, boolean fromHttp, final DataCallback<DBSContact> callBack) {
        // When fromHttp is false this is the cache-first path above.
        if (!fromHttp) {
            getContact(contactId, callBack);
        } else {
            // Always asks the server, and the result overwrites any local row with the same key,
            // which refreshes a stale copy.
            getContactFromHttp(contactId, new DataCallback<Contact>() {
                @Override
                public void onSuccess(Contact contact) {
                    if (contact != null) {
                        singleThread.submit(() -> {
                            DBSContact dbsContact = contact.transformToDBSContact();
                            getDaoSession().getDBSContactDao().insertOrReplaceInTx(dbsContact);
                            handler.post(() -> {
                                callBack.onSuccess(dbsContact);
                            });
                        });
                    } else {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    Logger.e(msg);
                    callBack.onFail(msg);
                }
            });
        }
    }

    /**
     * 设置联系人为主联系人
     *
     * @param request
     * @param callBack
     */
    public void contactSetPrimary(final ServiceContactEditRequest request, final DataCallback<Object> callBack) {
        // Same request type and flow as contactEdit. Success passes the server message, not true,
        // and observers get onContactPrimaryChange instead of onContactChangeSuccess.
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (callBack != null) {
                        callBack.onSuccess(response.getMsg());
                    }
                    getContactIncrement(request.customer_id);
                    notifyAllObservers("onContactPrimaryChange");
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
     * The delete request carries only id and online_id. customerId is used only to choose which
     * customer's contacts to sync afterwards.
     */
    public void contactDelete(long customerId, String id, String online_id, final DataCallback<Object> callBack) {
        ServiceContactDeleteRequest request = new ServiceContactDeleteRequest(id, online_id);
        HttpManager.delete(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (callBack != null) {
                        // Success requires null data, so the callback receives null.
                        callBack.onSuccess(response.getData());
                    }
                    // The incremental sync removes the deleted contact from the local table
                    // through the reply's delete list.
                    getContactIncrement(customerId);
                    notifyAllObservers("onContactChangeSuccess");
                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    public void contactFilter(ServiceContactFilterRequest request, final DataCallback<ContactFilterListBean> callBack) {
        // Sends nothing without a callback. The filtered page goes straight to the caller and is
        // not cached.
        if (callBack != null) {
            HttpManager.postString(request, new HttpCallBack<HttpResponse<ContactFilterListBean>>() {
                @Override
                public void onResponse(HttpResponse<ContactFilterListBean> response) {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }



}

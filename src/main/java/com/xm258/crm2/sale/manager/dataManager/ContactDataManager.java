/*
 * Singleton that serves contact data from the CRM server and keeps a local contact table in step
 * with it. Network calls go through HttpManager and report to a DataCallback. After a successful
 * create, edit, primary change or delete, it notifies observers and starts an incremental sync for
 * the customer. Background database work (sync merges, per-customer queries, caching of fetched
 * contacts) runs on the inherited single-thread executor, so it is applied in submission order.
 * Its results are posted back through the inherited handler.
 */
package com.xm258.crm2.sale.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.Contact;
import com.xm258.crm2.sale.model.bean.ContactBean;
import com.xm258.crm2.sale.model.bean.ContactFilterListBean;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.db.dao.DBContactDao;
import com.xm258.crm2.sale.model.request.ContactCreateRequest;
import com.xm258.crm2.sale.model.request.ContactDeleteRequest;
import com.xm258.crm2.sale.model.request.ContactEditRequest;
import com.xm258.crm2.sale.model.request.ContactFilterRequest;
import com.xm258.crm2.sale.model.request.ContactGetRequest;
import com.xm258.crm2.sale.model.request.ContactIncrementRequest;
import com.xm258.crm2.sale.model.request.ContactListGetRequest;
import com.xm258.crm2.sale.model.request.ContactWithCusListGetRequest;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.callback.DataCallback;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ContactDataManager extends BaseSaleDataManager {


    /**
     * volatile so that a thread seeing a non-null reference from the unsynchronized check also
     * sees a fully constructed manager.
     */
    private static volatile ContactDataManager instance;

    public static ContactDataManager getInstance() {
        if (instance == null) {
            synchronized (ContactDataManager.class) {
                if (instance == null) {
                    instance = new ContactDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes this manager's database connection and clears the singleton. The next getInstance
     * builds a new manager with its own connection and executor.
     */
    public static void release() {
        if (instance != null) {
            instance.closeDBManager();
        }
        instance = null;
    }

    private ContactDataManager() {

    }

    /**
     * Returns at once, sending nothing, when callback is null. A reply counts as success only if
     * isSuccess holds and the server code is 0. Otherwise the server message goes to onFail.
     */
    public void getContactList(ContactListGetRequest request, final DataCallback<CommonListBean<ContactBean>> callback) {
        if (callback == null) {
            return;
        }
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<CommonListBean<ContactBean>>) o);
            }

            public void handleResponse(HttpResponse<CommonListBean<ContactBean>> response) {
                if (!response.isSuccess() || response.getCode() != 0){
                    callback.onFail(response.getMsg());
                    return;
                }
                callback.onSuccess(response.getData());
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(errorMessage(e));
            }
        });
    }

    /**
     * Unlike getContactList, this sends the request even without a callback and checks for null at
     * each delivery. The list comes straight from the server and is not written to the local
     * table.
     */
    public void getContactsByCustomer(long customer_id, final DataCallback<List<DBContact>> callback) {
        ContactWithCusListGetRequest request = new ContactWithCusListGetRequest();
        request.setCustomer_id(customer_id);
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<List<DBContact>>) o);
            }

            public void handleResponse(HttpResponse<List<DBContact>> response) {
                if (!response.isSuccess()) {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(response.getData());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Fetches one contact from the server with no local caching; fetchContact and
     * getContactWithCache build on it. Transport errors report the exception's own message.
     */
    public void getContact(Long contact_id, final DataCallback<Contact> callback) {
        if (callback == null) {
            return;
        }
        HttpManager.get(new ContactGetRequest(contact_id), new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Contact>) o);
            }

            public void handleResponse(HttpResponse<Contact> response) {
                if (!response.isSuccess()) {
                    callback.onFail(response.getMsg());
                    return;
                }
                callback.onSuccess(response.getData());
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(e.getMessage());
            }
        });

    }

    /**
     * 联系人增量同步
     */
    public void syncContactIncrement(final long customer_id) {
        // The request carries the last identity stored for this customer, so the server returns
        // only contacts inserted, updated or deleted since then.
        final ContactIncrementRequest request = new ContactIncrementRequest();
        request.customer_id = customer_id;
        request.identity = SaleIncrementStore.getContactIncrement(request.customer_id);
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<IncrementBean<DBContact>>) o);
            }

            // Failures are dropped without any callback. The stored identity is unchanged, so the
            // next sync asks again from the same point.
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            public void handleResponse(final HttpResponse<IncrementBean<DBContact>> response) {
                if (!response.isSuccess()) {
                    return;
                }

                // The merge runs on the single-thread executor, so it cannot interleave with other
                // queued writes or with queryContactsFromDb.
                singleThread.submit(new Runnable() {
                    @Override
                    public void run() {

                        // Inserts and updates go into one insertOrReplace batch, since both
                        // replace the row by key.
                        List<DBContact> contacts = new ArrayList<>();
                        contacts.addAll(response.getData().insert);
                        contacts.addAll(response.getData().update);
                        if (!ListUtils.isEmpty(contacts)) {
                            getDaoSession().getDBContactDao().insertOrReplaceInTx(contacts);
                        }
                        if (!ListUtils.isEmpty(response.getData().delete)) {
                            getDaoSession().getDBContactDao().deleteByKeyInTx(response.getData().delete);
                        }

                        // The new max_identity is stored, and observers hear
                        // onContactIncrementComplete, only when something changed and only after
                        // the writes finish. An empty delta leaves the stored identity as it was.
                        if (!ListUtils.isEmpty(contacts) || !ListUtils.isEmpty(response.getData().delete)) {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    SaleIncrementStore.setContactIncrement(request.customer_id, response.getData().max_identity);
                                    notifyAllObservers("onContactIncrementComplete");
                                }
                            });

                        }

                    }
                });

            }
        });

    }

    /**
     * Reads the customer's contacts from the local table only and converts each row. An empty
     * table gives an empty list, with no network call.
     */
    public void getContactModels(long customer_id, final DataCallback<List<ContactModel>> callback) {
        if (callback == null) {
            return;
        }
        queryContactsFromDb(customer_id, new DMListener<List<DBContact>>() {
            @Override
            public void onFinish(List<DBContact> beanList) {
                List<ContactModel> result = new ArrayList<ContactModel>();
                for (int i = 0; i < beanList.size(); i++) {
                    ContactModel contactModel = SaleModelConverter.contactToModel(beanList.get(i));
                    result.add(contactModel);
                }

                callback.onSuccess(result);
            }
        });
    }


    public void queryContactsFromDb(final long customer_id, final DMListener<List<DBContact>> listener) {
        if (listener == null) {
            return;
        }
        // Queued on the same executor as the sync merges, so it sees every merge submitted before
        // it.
        singleThread.submit(() -> {
              QueryBuilder<DBContact> builder  = getDaoSession().getDBContactDao().queryBuilder();
            // where adds the condition to the builder itself, which is why list on the builder
            // returns only this customer's rows.
            builder.where(DBContactDao.Properties.Customer_id.eq(customer_id)).build();
            final List<DBContact> contacts = builder.list();
            handler.post(() -> listener.onFinish(contacts));
        });
    }

    /**
     * Synchronous lookup on the caller's thread. Returns null when the contact is not stored
     * locally.
     */
    public DBContact loadContact(long contact_id) {
        return getDaoSession().getDBContactDao().load(contact_id);
    }

    /**
     * Cache first: a locally stored contact is read and delivered synchronously on the caller's
     * thread. Only a miss goes to the server.
     */
    public void fetchContact(long contact_id, DataCallback<DBContact> callback) {
        if (callback == null) {
            return;
        }
        DBContact contact = getDaoSession().getDBContactDao().load(contact_id);
        if (contact != null) {
            callback.onSuccess(contact);
            return;
        }

        getContact(contact_id, new DataCallback<Contact>() {

            @Override
            public void onSuccess(final Contact data) {
                handleContact(data);
            }


            void handleContact(Contact data) {
                // A successful reply with no data yields onSuccess(null), and nothing is written.
                if (data == null) {
                    callback.onSuccess(null);
                    return;
                }
                // The server contact is converted and stored before delivery, so the next
                // fetchContact for this id is answered from the table.
                singleThread.submit(() -> {
                    final DBContact contact = data.transformToDBContact();
                    getDaoSession().getDBContactDao().insertOrReplaceInTx(contact);
                    handler.post(() -> callback.onSuccess(contact));
                });
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                callback.onFail(msg);
            }
        });

    }


    /**
     * When fromNetwork is true, the local read is skipped but the stored row is still refreshed
     * from the server result. When it is false, the call falls back to fetchContact's cache-first
     * path.
     */
    public void getContactWithCache(long contact_id, boolean fromNetwork, DataCallback<DBContact> callback) {
        if (callback == null) {
            return;
        }
        if (fromNetwork) {
            getContact(contact_id, new DataCallback<Contact>() {
                @Override
                public void onSuccess(final Contact data) {
                    handleContact(data);
                }

                void handleContact(Contact data) {

                    if (data == null) {
                        callback.onSuccess(null);
                        return;
                    }
                    singleThread.submit(() -> {
                        final DBContact dbContact = data.transformToDBContact();
                        getDaoSession().getDBContactDao().insertOrReplaceInTx(dbContact);
                        handler.post(() -> callback.onSuccess(dbContact));
                    });
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    callback.onFail(msg);
                }
            });
        } else {
            fetchContact(contact_id, callback);
        }

    }


    /**
     * Success is judged by isSuccessWithDataNull rather than isSuccess. Observers hear
     * onContactChangeSuccess before the local table catches up. The sync started afterwards fires
     * onContactIncrementComplete once the new contact is stored.
     */
    public void createContact(final ContactCreateRequest request, final DataCallback<Object> callback) {
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            public void handleResponse(HttpResponse<Object> response) {
                if (!response.isSuccessWithDataNull()) {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(response.getData());
                }
                notifyAllObservers("onContactChangeSuccess");
                syncContactIncrement(request.customer_id);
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

    /**
     * Same flow as createContact, except that onSuccess receives the server message instead of the
     * data, and the sync is started before observers are notified. The sync is asynchronous, so
     * observers still run before its writes land.
     */
    public void editContact(final ContactEditRequest request, final DataCallback<Object> callback) {
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            public void handleResponse(HttpResponse<Object> response) {
                if (!response.isSuccessWithDataNull()) {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(response.getMsg());
                }

                syncContactIncrement(request.customer_id);
                notifyAllObservers("onContactChangeSuccess");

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

    /**
     * The customer is also re-synced through CustomerDataManager using the customer_id parameter,
     * while the contact sync uses request.customer_id. Observers get onContactPrimaryChange
     * instead of onContactChangeSuccess.
     */
    public void setPrimaryContact(final long customer_id, final ContactEditRequest request, final DataCallback<Object> callback) {
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            public void handleResponse(HttpResponse<Object> response) {
                if (!response.isSuccessWithDataNull()) {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(response.getMsg());
                }


                CustomerDataManager.getInstance().syncCustomer(customer_id, false);


                syncContactIncrement(request.customer_id);
                notifyAllObservers("onContactPrimaryChange");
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

    /**
     * token and contact_id form the delete request. customer_id is used only for the follow-up
     * incremental sync.
     */
    public void deleteContact(long customer_id, String token, final String contact_id, final DataCallback<Object> callback) {

        HttpManager.delete(new ContactDeleteRequest(token, contact_id), new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            public void handleResponse(HttpResponse<Object> response) {
                if (!response.isSuccessWithDataNull()) {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(response.getData());
                }
                notifyAllObservers("onContactChangeSuccess");
                syncContactIncrement(customer_id);

            }
        });
    }


    /**
     * Filtering happens on the server; nothing is read from or written to the local table. A null
     * callback returns before any request is sent.
     */
    public void filterContacts(ContactFilterRequest request, final DataCallback<ContactFilterListBean> callback) {
        if (callback == null) {
            return;
        }
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<ContactFilterListBean>) o);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(e.getMessage());
            }

            public void handleResponse(HttpResponse<ContactFilterListBean> response) {
                if (!response.isSuccess()) {
                    callback.onFail(response.getMsg());
                    return;
                }
                callback.onSuccess(response.getData());
            }
        });
    }


}

/*
 * Keeps a local contacts table per customer in step with the server and serves reads from it.
 * Create, edit and delete go straight to HTTP. On success the caller's callback runs, observers
 * get the change event, and an increment sync pulls the new rows. The sync asks for rows past the
 * identity stored for that customer, applies them on the single-thread executor, and then posts to
 * the handler to advance that identity. Reads also run on the executor, so they queue behind
 * writes already submitted, and they post their results back through the handler.
 */
package com.xm258.drp.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.common.DrpIncrementCache;
import com.xm258.drp.model.bean.IncrementBean;
import com.xm258.drp.model.db.bean.DBDRPContact;
import com.xm258.drp.model.db.dao.DBDRPContactDao;
import com.xm258.drp.model.request.DRPContactCreateRequest;
import com.xm258.drp.model.request.DRPContactDeleteRequest;
import com.xm258.drp.model.request.DRPContactEditRequest;
import com.xm258.drp.model.request.DRPContactIncrementRequest;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import okhttp3.Call;

public class DRPContactDataManager extends DRPBaseDataManager {

    private static DRPContactDataManager instance;

    private DRPContactDataManager() {
    }

    /**
     * Lazily creates the one shared instance; the second null check inside the lock stops two
     * racing first callers from each building one.
     */
    public static DRPContactDataManager getInstance() {
        if (instance == null) {
            synchronized (DRPContactDataManager.class) {
                if (instance == null) {
                    instance = new DRPContactDataManager();
                }
            }
        }
        return instance;
    }

    public void syncContacts(long customerId) {
        syncContactsIncrement(customerId, null, true);
    }

    /**
     * Pulls one customer's changes since the stored identity. listener, if given, gets true only
     * when rows were applied and the identity advanced. It gets false on a server failure, a
     * transport error, or when nothing newer exists. notifyObservers decides whether the
     * increment-complete event fires.
     */
    public void syncContactsIncrement(long customerId, DMListener<Boolean> listener, boolean notifyObservers) {
        DRPContactIncrementRequest request = new DRPContactIncrementRequest();
        request.customer_id = customerId;
        request.identity = DrpIncrementCache.getContactIncrement(request.customer_id);
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse<IncrementBean<DBDRPContact>> response) {
                if (response.isSuccess()) {
                    // Only a max_identity above the one sent means new data. For example, stored 5
                    // and server 5 skips all writes and reports false, while server 9 applies the
                    // lists and later stores 9.
                    if (response.getData().max_identity > request.identity) {
                        executor.submit(() -> {
                            if (!ListUtils.isEmpty(response.getData().insert)) {
                                getDaoSession3().getDBDRPContactDao().insertOrReplaceInTx(response.getData().insert);
                            }
                            // Inserts and updates both use insertOrReplace, so an update for a row
                            // not yet stored locally still creates it.
                            if (!ListUtils.isEmpty(response.getData().update)) {
                                getDaoSession3().getDBDRPContactDao().insertOrReplaceInTx(response.getData().update);
                            }
                            // delete holds primary keys, which are removed without loading the
                            // rows.
                            if (!ListUtils.isEmpty(response.getData().delete)) {
                                getDaoSession3().getDBDRPContactDao().deleteByKeyInTx(response.getData().delete);
                            }
                            // The identity is stored only after all three writes have run. If a
                            // write throws inside the submitted task, this post is never reached,
                            // so the next sync asks for the same range again.
                            handler.post(() -> {
                                DrpIncrementCache.setContactIncrement(customerId, response.getData().max_identity);
                                if (notifyObservers) {
                                    notifyAllObservers(DRPContactIncrementListener.ON_DRP_CONTACT_INCREMENT_COMPLETE);
                                }
                                if (listener != null) {
                                    listener.onFinish(true);
                                }
                            });
                        });
                    } else if (listener != null) {
                        listener.onFinish(false);
                    }
                } else if (listener != null) {
                    listener.onFinish(false);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFinish(false);
                }
            }
        });
    }


    /**
     * Create, edit and delete share one order on success: callback first, then the change event,
     * then a sync whose completion later fires the increment event too.
     */
    public void createContact(DRPContactCreateRequest request, Callback<Object> callback) {
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                    notifyAllObservers(DRPContactDataChangeListener.ON_DRP_CONTACT_CHANGE_SUCCESS);
                    // The follow-up sync is keyed by the request's customer_id, so that field must
                    // name the owning customer for the local table to pick up the new contact.
                    syncContacts(request.customer_id);
                } else if (callback != null) {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }

    public void editContact(DRPContactEditRequest request, Callback<Object> callback) {
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                    notifyAllObservers(DRPContactDataChangeListener.ON_DRP_CONTACT_CHANGE_SUCCESS);
                    // As with create, the sync uses the request's customer_id to choose which
                    // customer's rows and identity to refresh.
                    syncContacts(request.customer_id);
                } else if (callback != null) {
                    callback.onFailure(response.getMsg());
                }

            }
        });
    }


    /**
     * Unlike create and edit, the customer id to resync is passed in separately, because the
     * delete request is built only from ids and contacts.
     */
    public void deleteContact(final long customerId, String ids, String contacts, Callback<Object> callback) {
        DRPContactDeleteRequest request = new DRPContactDeleteRequest(ids, contacts);
        HttpManager.delete(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            public void handleResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                    notifyAllObservers(DRPContactDataChangeListener.ON_DRP_CONTACT_CHANGE_SUCCESS);
                    syncContacts(customerId);
                } else if (callback != null) {
                    callback.onFailure(response.getMsg());
                }

            }
        });
    }


    /**
     * Reads one row by primary key on the caller's thread, opening the database first if needed;
     * greenDAO's load returns null when no row has that id.
     */
    public DBDRPContact getContact(long id) {
        return getDaoSession3().getDBDRPContactDao().load(id);
    }

    /**
     * Starts an asynchronous read that may sync once if the customer has no local contacts yet.
     */
    public void loadContacts(long customerId, Callback<List<DBDRPContact>> callback) {
        loadContactsFetch(customerId, callback, true);
    }

    // Reads contacts from the local table; when empty and fetch is set, syncs once and reads again.
    public void loadContactsFetch(long customerId, Callback<List<DBDRPContact>> callback, boolean fetch) {
        // A null callback makes the whole call do nothing: no query runs and no sync starts.
        if (callback != null) {
            executor.submit(() -> {
                QueryBuilder<DBDRPContact> builder = getDaoSession3().getDBDRPContactDao().queryBuilder();
                builder.where(DBDRPContactDao.Properties.Customer_id.eq(customerId)).build();
                List<DBDRPContact> contacts = builder.list();
                if (ListUtils.isEmpty(contacts)) {
                    if (fetch) {
                        // The sync runs without firing the increment event and hands off to
                        // ContactLoadListener, which comes back here with fetch false, so an empty
                        // customer costs at most one sync. For example, if the server has 3 rows,
                        // the sync writes them and the re-read returns 3; if it has none, the
                        // re-read is still empty.
                        syncContactsIncrement(customerId, new ContactLoadListener(this, customerId, callback), false);
                    } else {
                        // An empty result after the fetch attempt, or with fetch off, is reported
                        // as success with null rather than an empty list, so callers must handle
                        // null.
                        handler.post(() -> callback.onSuccess(null));
                    }
                } else {
                    handler.post(() -> callback.onSuccess(contacts));
                }
            });
        }
    }

    /**
     * The success flag is not consulted; the table is read again whether or not the sync applied
     * rows.
     */
    final void loadContactsWithoutFetch(long customerId, Callback callback, Boolean success) {
        loadContactsFetch(customerId, callback, false);
    }
}

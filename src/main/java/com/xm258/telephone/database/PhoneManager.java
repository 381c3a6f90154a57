/*
 * Keeps the local phone-number table in step with the server and with company user records.
 * syncPhones requests changes since the stored identity, writes inserts, updates and deletes on a
 * single background thread, then back through the handler saves the new identity and requests
 * again while inserts keep coming. User phones are expanded from each user's tel_json into rows,
 * and findByMobile queries the table through the same DaoSession.
 */
package com.xm258.telephone.database;

import com.google.gson.reflect.TypeToken;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.drp.model.bean.IncrementBean;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.telephone.bean.DBPhone;
import com.xm258.telephone.bean.DBPhoneDao;
import com.xm258.telephone.bean.DaoSession;
import com.xm258.telephone.bean.request.PhoneRequest;
import com.xm258.telephone.config.PhonePrefs;
import com.xm258.user.UserManager;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class PhoneManager extends BaseManager {

    private static PhoneManager instance;

    /**
     * One worker thread, so batches of database writes from successive syncs run one after
     * another, never at the same time.
     */
    protected ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Checked twice so that only the first caller inside the lock creates the instance.
     */
    public static PhoneManager getInstance() {
        if(instance == null) {
            synchronized (PhoneManager.class) {
                if(instance == null) {
                    instance = new PhoneManager();
                }
            }
        }
        return instance;
    }

    public static void release() {

        if(instance != null) {
            instance = null;
        }

        // Also closes the database and drops the cached preferences, so a later use builds fresh
        // ones.
        PhoneDatabase.release();
        PhonePrefs.clearPrefs();
    }

    protected DaoSession getDaoSession6() {
        return PhoneDatabase.getInstance().getDaoSession();
    }

    private PhoneManager() {

    }


    /**
     * 同步号码
     */
    public void syncPhones() {

        PhoneRequest request = new PhoneRequest();

        // The server is asked only for changes after this identity; 0 on a first sync.
        request.identity = PhonePrefs.getPhoneIncrement();

        HttpManager.get(request, new HttpCallBack() {

            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<IncrementBean<DBPhone>>) o);
            }

            public void handleResponse(final HttpResponse<IncrementBean<DBPhone>> response) {

                if(!response.isSuccess()) {
                    ToastUtils.show(response.getMsg());
                    return;
                }

                // Nothing is done when the server's max_identity is not beyond what was sent,
                // which also ends the repeat chain below.
                if(response.getData().max_identity <= request.identity) {
                    return;
                }


                executor.submit(() -> {

                    // 插入
                    if(!ListUtils.isEmpty(response.getData().insert)) {
                        List<DBPhone> phones = buildPhoneList(response.getData().insert);
                        // insertOrReplace is keyed on mobile, so a number already stored gets its
                        // row overwritten instead of failing.
                        getDaoSession6().getDBPhoneDao().insertOrReplaceInTx(phones);
                    }

                    // 更新
                    if(!ListUtils.isEmpty(response.getData().update)) {
                        List<DBPhone> phones = buildPhoneList(response.getData().update);
                        getDaoSession6().getDBPhoneDao().insertOrReplaceInTx(phones);
                    }

                    // 删除
                    if(!ListUtils.isEmpty(response.getData().delete)) {
                        // Deletion matches on Id, not the key, so every number row sharing a
                        // deleted id is removed.
                        getDaoSession6().getDBPhoneDao()
                                .queryBuilder()
                                .where(DBPhoneDao.Properties.Id.in(response.getData().delete))
                                .buildDelete().executeDeleteWithoutDetachingEntities();
                    }

                    // The identity update runs after the writes, so a failed write leaves the old
                    // identity and the same changes are asked for again.
                    handler.post(() -> {

                        if(!ListUtils.isEmpty(response.getData().insert) || !ListUtils.isEmpty(response.getData().update)
                                || !ListUtils.isEmpty(response.getData().delete)) {

                            PhonePrefs.setPhoneIncrement(response.getData().max_identity);

                            if (!ListUtils.isEmpty(response.getData().insert)) {
                                // Asks again from the new identity; for example, from 0 with
                                // max_identity 50 and inserts, 50 is saved and the next request
                                // sends 50, and an answer with max_identity 50 stops at the check
                                // above.
                                syncPhones();
                            }
                        }
                    });
                });

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * Each server item's mobile field holds a JSON list of numbers; an item whose list has two
     * numbers becomes two rows with the same id, name and customer name, each with from set to 2.
     */
    private List<DBPhone> buildPhoneList(List<DBPhone> insert) {

        List<DBPhone> newPhones = new ArrayList<>();

        for(DBPhone phone : insert) {

            List<String> moblies = JSONUtils.fromJson(phone.getMobile(), new TypeToken<List<String>>(){}.getType());

            for(String mobile : moblies) {

                DBPhone newPhone = new DBPhone();
                newPhone.setMobile(mobile);
                newPhone.setFrom(2);
                newPhone.setName(phone.getName());
                newPhone.setCustomer_name(phone.getCustomer_name());
                newPhone.setId(phone.getId());

                newPhones.add(newPhone);
            }
        }

        return newPhones;
    }

    /**
     * 查询号码
     */
    public List<DBPhone> findByMobile(String mobile) {

        QueryBuilder<DBPhone> builder = getDaoSession6().getDBPhoneDao().queryBuilder();
        // like adds no wildcards, so without a % in the argument this is an exact match.
        builder.where(DBPhoneDao.Properties.Mobile.like(mobile));
        return builder.list();
    }

    /**
     * 初始化用户电话
     */
    public void initUserPhones(List<DBUserInfo> users)
    {
        // On the first call after the flag is unset, every known user is loaded instead of the
        // given list, and then the flag is set so later calls use only the list passed in.
        if (!PhonePrefs.isUserPhoneEdited()) {
            insertUserPhones(UserDataManager.getInstance().getAllUser());
            PhonePrefs.setUserPhoneEdited(true);
        } else {
            insertUserPhones(users);
        }
    }

    /**
     * 插入用户电话
     */
    public void insertUserPhones(List<DBUserInfo> userList) {

        List<DBPhone> dbPhones = new ArrayList<>();

        for(DBUserInfo user : userList) {

            String tel_json = user.getTel_json();

            // Users with no tel_json or an empty list add no rows.
            if (tel_json == null) {
                continue;
            }

            List<String> tels = JSONUtils.fromJson(tel_json, new TypeToken<List<String>>(){}.getType());

            if (tels == null || tels.size() == 0) {
                continue;
            }

            for (String tel : tels) {
                // Rows from users get from 1, the user's id, and the logged-in user's company name
                // as customer name; one row is made per number.
                DBPhone dbPhone = new DBPhone(user.getId(), 1, UserManager.getInstance().getLoginUser().getCompanyName(), user.getUsername(), tel);
                dbPhones.add(dbPhone);
            }
        }

        // The write happens only when at least one number was found, and it runs on the calling
        // thread.
        if (dbPhones.size() > 0) {
            getDaoSession6().getDBPhoneDao().insertOrReplaceInTx(dbPhones);
        }
    }

}

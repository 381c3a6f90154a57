/*
 * Keeps a local copy of industry categories in step with the server and answers tree queries over
 * it. syncFromServer sends the last stored increment and, on a single background thread, applies
 * inserts, updates and deletes before saving the new maximum identity. The increment lives in
 * preferences and the rows in a lazily opened database, and the query methods read that database
 * to give root entries, children of a parent and lookups by category. clearInstance releases the
 * executor, preferences and database and drops the singleton, so the next getInstance builds a
 * fresh manager.
 */
package com.xm258.common.industry;

import com.xm258.common.util.AvatarIcons;
import com.xm258.common.bean.Identity;
import com.xm258.common.db.CommonDatabaseManager;
import com.xm258.common.db.bean.DBIndustry;
import com.xm258.common.db.dao.DBIndustryDao;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.industry.model.http.IndustryRequest;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.SPUtils;
import com.telnozo.log.Logger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class IndustryManager extends BaseManager {

    private static volatile IndustryManager instance;

    /**
     * Double-checked locking on the class, with the volatile field so other threads see a fully
     * built instance.
     */
    public static IndustryManager getInstance() {
        if (instance == null) {
            synchronized (IndustryManager.class) {
                if (instance == null)
                    instance = new IndustryManager();
            }
        }

        return instance;
    }

    /**
     * A single thread, so database writes from successive sync responses run one at a time in
     * submission order.
     */
    private ExecutorService executor;
    private SPUtils preferences;
    private CommonDatabaseManager databaseManager;

    public IndustryManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * The connection is opened on first use and reused until releaseResources closes it.
     */
    public CommonDatabaseManager getDatabaseManager() {
        if (databaseManager == null) {
            databaseManager = new CommonDatabaseManager();
            databaseManager.initConnection();
        }
        return databaseManager;
    }

    private static final String spFileName = "industry";

    private SPUtils getPreferences() {
        if (preferences == null) preferences = new SPUtils(AvatarIcons.getSpName(spFileName));

        return preferences;
    }

    /**
     * The value is kept under the key industry_increment in the industry preferences file.
     */
    private void saveIncrement(long increment) {
        getPreferences().putLong("industry_increment", increment);
    }

    private long loadIncrement() {
        // Returns 0 when nothing has been saved yet, so the first sync sends an increment of 0.
        return getPreferences().getLong("industry_increment", 0);
    }

    /**
     * shutdownNow stops the executor for good, so this instance cannot apply further sync results.
     */
    private void releaseResources() {
        preferences = null;
        executor.shutdownNow();
        if (databaseManager != null) {
            databaseManager.close();
            databaseManager = null;
        }
    }

    /**
     * Synchronized on the class, the same lock the inner block of getInstance uses.
     */
    public static synchronized void clearInstance() {
        if (instance != null) instance.releaseResources();

        instance = null;
    }

    // Fetches industry changes since the stored increment and applies them to the local database
    public void syncFromServer() {
        HttpManager.get(IndustryRequest.industryRequest(loadIncrement()), new HttpCallBack() {

            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(final HttpResponse<Identity<DBIndustry>> response) {
                // After releaseResources the executor is shut down and the response is dropped, so
                // the database isn't reopened by a late reply.
                if (!executor.isShutdown()) executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // On a failed response nothing is written and the increment stays put, so
                        // the next sync asks for the same range again.
                        if (response.isSuccess()) {
                            Identity<DBIndustry> data = response.getData();
                            // Inserts and updates both go through insertOrReplace, so a row that
                            // already exists is overwritten by its key rather than duplicated.
                            if (data.getInsert() != null && data.getInsert().size() > 0)
                                getDatabaseManager().getDaoSession().getDBIndustryDao().insertOrReplaceInTx(data.getInsert());
                            if (data.getUpdate() != null && data.getUpdate().size() > 0)
                                getDatabaseManager().getDaoSession().getDBIndustryDao().insertOrReplaceInTx(data.getUpdate());
                            if (data.getDelete() != null && data.getDelete().size() > 0)
                                getDatabaseManager().getDaoSession().getDBIndustryDao().deleteByKeyInTx(data.getDelete());

                            // Saved only after all three writes, so the next sync starts from the
                            // highest identity this response reported.
                            saveIncrement(data.getMaxIdentity());
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e) {
                // Only logs; the stored increment is unchanged.
                super.onError(call, e);
                Logger.d("get industry Data error ==> ");
            }
        });
    }

    /**
     * Top-level entries are those with Parent_id equal to 0, sorted by Category_id in ascending
     * order.
     */
    public List<DBIndustry> getRootIndustries() {
        return getDatabaseManager().getDaoSession().getDBIndustryDao().
                queryBuilder().
                where(DBIndustryDao.Properties.Parent_id.eq(0)).
                orderAsc(DBIndustryDao.Properties.Category_id).
                list();
    }

    /**
     * Matches on the Parent_id_long property, not the Parent_id used for root entries, with the
     * same ascending Category_id order.
     */
    public List<DBIndustry> getChildIndustries(long parentId) {
        return getDatabaseManager().getDaoSession().getDBIndustryDao().
                queryBuilder().
                where(DBIndustryDao.Properties.Parent_id_long.eq(parentId)).
                orderAsc(DBIndustryDao.Properties.Category_id).
                list();
    }

    /**
     * The cast to Object selects the general eq overload for the string value, and the result is
     * unsorted.
     */
    public List<DBIndustry> getIndustriesByCategory(String category) {
        return getDatabaseManager().getDaoSession().getDBIndustryDao().
                queryBuilder().
                where(DBIndustryDao.Properties.Category_id.eq((Object) category)).
                list();
    }

    /**
     * Matches the numeric Category_id_long property, with no ordering applied.
     */
    public List<DBIndustry> getIndustriesByCategoryId(long categoryId) {
        return getDatabaseManager().getDaoSession().getDBIndustryDao().
                queryBuilder().
                where(DBIndustryDao.Properties.Category_id_long.eq(categoryId)).
                list();
    }
}

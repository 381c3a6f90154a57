/*
 * Keeps a local database copy of menus and menu groups in step with the server through incremental
 * sync, and answers menu lookups from that copy. Each sync sends the max identity stored in
 * StagePrefs, applies the returned inserts, updates and deletes on the single-thread executor
 * inherited from StageManagerBase, then stores the new max identity and notifies observers through
 * the handler. Reads go straight to the DAO session from getDatabase, so they see whatever writes
 * the executor has already committed. release closes the old instance's database only after its
 * queued writes, and the next getInstance builds a fresh manager with its own executor.
 */
package com.xm258.customstage.manager;

import android.text.TextUtils;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.http.response.BasicIncrementResponse;
import com.xm258.core.utils.ListUtils;
import com.xm258.customstage.config.StagePrefs;
import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.customstage.model.db.bean.DBMenuGroup;
import com.xm258.customstage.model.db.dao.DBMenuDao;
import com.xm258.customstage.model.request.MenuGroupIncrementRequest;
import com.xm258.customstage.model.request.MenuGroupUpdateRequest;
import com.xm258.customstage.model.request.MenuIncrementRequest;

import java.util.List;

/**
 * 菜单管理类
 */

public class MenuManager extends StageManagerBase {

    private static MenuManager instance;

    private MenuManager() {}

    public static MenuManager getInstance() {
        if (instance == null) {
            // Locking on the class lets only one of several threads that all saw null create the
            // instance.
            synchronized (MenuManager.class) {
                if (instance == null) {
                    instance = new MenuManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes this instance's database after its queued writes and shuts down its executor before
     * dropping it, so a later instance opens a new connection instead of reusing a closed one.
     */
    public static void release() {
        if(instance != null) {
            final MenuManager old = instance;
            // A shut-down executor would reject the submit, so in that case the database is closed
            // directly on the calling thread.
            if(!old.executor.isShutdown()) {
                old.executor.submit(() -> old.closeDatabase());
                old.executor.shutdown();
            } else {
                old.closeDatabase();
            }
        }
        instance = null;
    }


    /**
     * 从服务器增量同步菜单数据并写入本地数据库
     * @param callback 回调
     */
    public void syncMenus(final HttpInterface<BasicIncrementResponse<DBMenu>> callback) {
        final MenuIncrementRequest request = new MenuIncrementRequest();
        // The stored max identity from the last successful sync tells the server which changes are
        // already held locally; the same key is written back below once the changes are applied.
        request.setIdentity(StagePrefs.getStageValue("menu_increment"));
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(final HttpResponse<BasicIncrementResponse<DBMenu>> response) {
                // Once release has shut the executor down, a late response is reported through
                // onFail instead of being written to a database that is being closed.
                if(response.isSuccess() && !executor.isShutdown()) {
                    executor.submit(() -> {
                        List<DBMenu> insert = response.getData().getInsert();
                        List<DBMenu> update = response.getData().getUpdate();
                        List<Long> delete = response.getData().getDelete();
                        // Inserts and updates both use insertOrReplace keyed by id, so a row in
                        // either list ends up with the server's values; deletes run last, so an id
                        // sent in both insert and delete, e.g. 5, ends up absent.
                        if(!ListUtils.isEmpty(insert)) {
                            getDatabase().getDaoSession().getDBMenuDao().insertOrReplaceInTx(insert);
                        }
                        if(!ListUtils.isEmpty(update)) {
                            getDatabase().getDaoSession().getDBMenuDao().insertOrReplaceInTx(update);
                        }
                        if(!ListUtils.isEmpty(delete)) {
                            getDatabase().getDaoSession().getDBMenuDao().deleteByKeyInTx(delete);
                        }
                        // The cursor moves only after all three writes have run, so if a write
                        // throws inside the task the old identity stays and the next sync requests
                        // the same changes again.
                        handler.post(() -> {
                            StagePrefs.putStageValue("menu_increment", response.getData().getMaxIdentity());
                            notifyAllObservers("onMenuIncrementSuccess");
                        });
                    });
                    // This runs as soon as the task is queued, before the database writes finish;
                    // the stored rows are only certain to be there once onMenuIncrementSuccess is
                    // sent.
                    if(callback != null) callback.onSuccess(response.getData());
                } else {
                    if(callback != null) callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                // Network failures pass the exception message to the callback and leave the sync
                // cursor unchanged.
                super.onError(call, e);
                if(callback != null) callback.onFail(e.getMessage());
            }
        });
    }


    /**
     * 根据id获取菜单标题
     * @param id 菜单id
     * @return  菜单标题 若菜单不存在则返回 ""
     */
    public String getMenuTitle(Long id) {
        DBMenu menu = getMenu(id);
        // A missing row and a row whose title is null or empty both yield "".
        return menu != null && !TextUtils.isEmpty(menu.getTitle()) ? menu.getTitle() : "";
    }

    /**
     * 根据id获取菜单
     * @param id 菜单id
     * @return 菜单
     */
    public DBMenu getMenu(Long id) {
        // load goes through the DAO session's identity cache, so repeated calls can return the
        // same entity object until getMenuGroups clears the session.
        return getDatabase().getDaoSession().getDBMenuDao().load(id);
    }

    /**
     * 获取本地菜单分组数据
     * @return 菜单分组列表
     */
    public List<DBMenuGroup> getMenuGroups() {
        // Clearing the session drops cached entities, so loadAll builds fresh objects from the
        // rows on disk, including rows just written by the executor; menus cached by getMenu are
        // dropped as well.
        getDatabase().getDaoSession().clear();
        return getDatabase().getDaoSession().getDBMenuGroupDao().loadAll();
    }

    /**
     * 获取服务器菜单分组数据
     * @param callback 回调
     */
    public void syncMenuGroups(final HttpInterface<BasicIncrementResponse<DBMenuGroup>> callback) {
        final MenuGroupIncrementRequest request = new MenuGroupIncrementRequest();
        // Group sync keeps its own cursor under a key separate from the menu cursor.
        request.setIdentity(StagePrefs.getStageValue("menu_group_increment"));
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(final HttpResponse<BasicIncrementResponse<DBMenuGroup>> response) {
                if(response.isSuccess() && !executor.isShutdown()) {
                    executor.submit(() -> {
                        List<DBMenuGroup> insert = response.getData().getInsert();
                        List<DBMenuGroup> update = response.getData().getUpdate();
                        List<Long> delete = response.getData().getDelete();
                        if(!ListUtils.isEmpty(insert)) {
                            getDatabase().getDaoSession().getDBMenuGroupDao().insertOrReplaceInTx(insert);
                        }
                        if(!ListUtils.isEmpty(update)) {
                            getDatabase().getDaoSession().getDBMenuGroupDao().insertOrReplaceInTx(update);
                        }
                        if(!ListUtils.isEmpty(delete)) {
                            getDatabase().getDaoSession().getDBMenuGroupDao().deleteByKeyInTx(delete);
                        }
                        // Unlike menu sync, observers are notified and the cursor rewritten only
                        // when the returned max identity differs from the one sent: sending 12 and
                        // getting 12 back sends no notification; here observers also run before
                        // the new cursor is stored.
                        if(response.getData().getMaxIdentity() != request.getIdentity()) {
                            handler.post(() -> {
                                notifyAllObservers("onMenuGroupIncrementSuccess");
                                StagePrefs.putStageValue("menu_group_increment", response.getData().getMaxIdentity());
                            });
                        }
                    });
                    if(callback != null) callback.onSuccess(response.getData());
                } else {
                    if(callback != null) callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                super.onError(call, e);
                if(callback != null) callback.onFail(e.getMessage());
            }
        });
    }

    /**
     * 根据父id查找子菜单集合
     * @param parentId 父id
     * @return 子集List<DBMenu>
     */
    public List<DBMenu> getChildMenus(long parentId) {
        // No ordering is applied, so rows come back in whatever order SQLite returns them.
        return getDatabase().getDaoSession().getDBMenuDao().queryBuilder()
                .where(DBMenuDao.Properties.Parent_id.eq(parentId))
                .list();
    }

    /**
     * 获取一级菜单集合
     * @return 一级菜单集合 List<DBMenu>
     */
    public List<DBMenu> getRootMenus() {
        // Roots are rows whose parent_id is 0; a row with a null parent_id fails an SQL equality
        // test and is returned by neither this method nor getChildMenus.
        return getDatabase().getDaoSession().getDBMenuDao().queryBuilder()
                .where(DBMenuDao.Properties.Parent_id.eq(0))
                .list();
    }

    /**
     * 更新菜单分组列表
     * @param group_list 需要更新的菜单分组列表
     */
    public void updateMenuGroups(List<DBMenuGroup> group_list, HttpInterface callback) {
        MenuGroupUpdateRequest request = new MenuGroupUpdateRequest();
        // The list is sent as given and local DBMenuGroup rows are not touched here; they change
        // only on the next syncMenuGroups.
        request.group_list = group_list;
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse response) {
                if(response.isSuccess()) {
                    // callback is required here: it is called on every outcome without a null
                    // check.
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(e.getMessage());
            }
        });
    }
}

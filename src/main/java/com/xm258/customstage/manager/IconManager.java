package com.xm258.customstage.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.http.response.BasicIncrementResponse;
import com.xm258.core.utils.ListUtils;
import com.xm258.customstage.config.StagePrefs;
import com.xm258.customstage.model.db.bean.DBIcon;
import com.xm258.customstage.model.request.IconIncrementRequest;

import java.util.List;

import okhttp3.Call;

/**
 * 菜单图标管理类: keeps the menu icons in the workspace database, synced by increment from the
 * server.
 */
public class IconManager extends StageManagerBase {

    private static IconManager instance;

    private IconManager() {
    }

    public static IconManager getInstance() {
        if (instance == null) {
            synchronized (IconManager.class) {
                if (instance == null) {
                    instance = new IconManager();
                }
            }
        }
        return instance;
    }

    public static void release() {
        if (instance != null) {
            final IconManager old = instance;
            if (!old.executor.isShutdown()) {
                old.executor.submit(() -> old.closeDatabase());
                old.executor.shutdown();
            } else {
                old.closeDatabase();
            }
        }
        instance = null;
    }

    /**
     * Pulls the icons changed since the last sync and writes them (inserts and updates replace
     * rows with the same id, deletes go last); the cursor moves on once they are written.
     */
    public void requestIconIncrement(final HttpInterface<BasicIncrementResponse<DBIcon>> callback) {
        IconIncrementRequest request = new IconIncrementRequest();
        request.setIdentity(StagePrefs.getStageValue("icon_increment"));
        HttpManager.get(request, new HttpCallBack<HttpResponse<BasicIncrementResponse<DBIcon>>>() {
            @Override
            public void onResponse(final HttpResponse<BasicIncrementResponse<DBIcon>> response) {
                if (response.isSuccess() && !executor.isShutdown()) {
                    executor.submit(() -> {
                        List<DBIcon> insert = response.getData().getInsert();
                        List<DBIcon> update = response.getData().getUpdate();
                        List<Long> delete = response.getData().getDelete();
                        if (!ListUtils.isEmpty(insert)) {
                            getDatabase().getDaoSession().getDBIconDao().insertOrReplaceInTx(insert);
                        }
                        if (!ListUtils.isEmpty(update)) {
                            getDatabase().getDaoSession().getDBIconDao().insertOrReplaceInTx(update);
                        }
                        if (!ListUtils.isEmpty(delete)) {
                            getDatabase().getDaoSession().getDBIconDao().deleteByKeyInTx(delete);
                        }
                        handler.post(() -> {
                            StagePrefs.putStageValue("icon_increment", response.getData().getMaxIdentity());
                            notifyAllObservers("onIconIncrementSuccess");
                        });
                    });
                    if (callback != null) callback.onSuccess(response.getData());
                } else if (callback != null) {
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) callback.onFail(e != null ? e.getMessage() : null);
            }
        });
    }

    /**
     * The stored icon, or null when there is none with that id.
     */
    public DBIcon loadIcon(Long id) {
        if (id == null) {
            return null;
        }
        return getDatabase().getDaoSession().getDBIconDao().load(id);
    }
}

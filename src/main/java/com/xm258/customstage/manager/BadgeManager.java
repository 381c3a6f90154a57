package com.xm258.customstage.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.HttpManager;
import com.xm258.customstage.model.bean.BadgeBean;
import com.xm258.customstage.model.bean.UnreadBean;
import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.customstage.model.db.dao.DBMenuDao;
import com.xm258.customstage.model.interfaces.BadgeDataInterface;
import com.xm258.customstage.model.request.ThirdBadgeReadRequest;
import com.xm258.customstage.model.request.ThirdBadgeRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 菜单角标管理类: the unread counts of the third-party modules, kept per menu. A module's count
 * goes to the third-party menus whose module_id is that module type; each menu whose count changes
 * is announced (BadgeDataInterface.onBadgeDataChangeForId).
 */
public class BadgeManager extends StageManagerBase {

    private static BadgeManager instance;

    private final Map<Integer, Integer> menuCounts = new HashMap<>();

    private BadgeManager() {
    }

    public static BadgeManager getInstance() {
        if (instance == null) {
            synchronized (BadgeManager.class) {
                if (instance == null) {
                    instance = new BadgeManager();
                }
            }
        }
        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance.closeDatabase();
        }
        instance = null;
    }

    @Override
    public void setup() {
        // the counts go again to the menus that a later menu sync stores
        MenuManager.getInstance().register(this);
        refreshUnread(null);
    }

    public void onMenuIncrementSuccess() {
        fetchUnread();
    }

    /**
     * The unread count of a menu, 0 when it has none.
     */
    public int getBadgeCount(int menuId) {
        Integer count = menuCounts.get(menuId);
        return count != null ? count : 0;
    }

    /**
     * Fetches the unread counts again. With a module type, that module's messages are first marked
     * read on the server.
     */
    public void refreshUnread(Long moduleType) {
        if (moduleType == null) {
            fetchUnread();
            return;
        }
        ThirdBadgeReadRequest request = new ThirdBadgeReadRequest();
        request.module_type = moduleType.intValue();
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                fetchUnread();
            }

            @Override
            public void onError(Call call, Exception e) {
                fetchUnread();
            }
        });
    }

    private void fetchUnread() {
        HttpManager.get(new ThirdBadgeRequest(), new HttpCallBack<HttpResponse<UnreadBean>>() {
            @Override
            public void onResponse(HttpResponse<UnreadBean> response) {
                if (response.isSuccess() && response.getData().getUnReads() != null) {
                    applyUnreads(response.getData().getUnReads());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    private void applyUnreads(List<BadgeBean> unreads) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (BadgeBean bean : unreads) {
            List<DBMenu> menus = getDatabase().getDaoSession().getDBMenuDao().queryBuilder()
                    .where(DBMenuDao.Properties.Module_id.eq(bean.getModuleType()), DBMenuDao.Properties.Is_third.eq(1))
                    .list();
            for (DBMenu menu : menus) {
                counts.put(menu.getId().intValue(), bean.getCount());
            }
        }
        for (Map.Entry<Integer, Integer> entry : menuCounts.entrySet()) {
            if (!counts.containsKey(entry.getKey())) {
                counts.put(entry.getKey(), 0);
            }
        }
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            Integer old = menuCounts.get(entry.getKey());
            menuCounts.put(entry.getKey(), entry.getValue());
            if (old == null || !old.equals(entry.getValue())) {
                notifyAllObservers(BadgeDataInterface.sOnBadgeDataChangeForId, entry.getKey());
            }
        }
    }
}

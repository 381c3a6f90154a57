package com.xm258.common;

import com.google.gson.reflect.TypeToken;
import com.xm258.common.bean.Area;
import com.xm258.common.bean.AreaIdentity;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.http.request.AreaRequest;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.SPUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The provinces and cities: fetched from the server as an increment (the rows inserted, updated
 * and deleted since the identity held), kept in memory and in the account's preferences, and
 * looked up by id for the forms and filters that show an area.
 */
public class AreaDataManager extends BaseManager {

    private static final String KEY_AREAS = "areas";
    private static final String KEY_IDENTITY = "area_identity";

    private static AreaDataManager instance;

    private final Map<Long, Area> areas = new LinkedHashMap<>();
    private long identity;
    private boolean restored;

    public static synchronized AreaDataManager getInstance() {
        if (instance == null) {
            instance = new AreaDataManager();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    private SPUtils prefs() {
        return new SPUtils(AvatarIcons.getSpName("area"));
    }

    private synchronized void restore() {
        if (restored) {
            return;
        }
        restored = true;
        SPUtils prefs = prefs();
        List<Area> saved = JSONUtils.fromJson(prefs.getString(KEY_AREAS, null), new TypeToken<List<Area>>() {
        }.getType());
        if (saved != null) {
            for (Area area : saved) {
                areas.put(area.getId(), area);
            }
            identity = prefs.getLong(KEY_IDENTITY, 0);
        }
    }

    /**
     * Applies an increment: inserted and updated rows replace those of the same id, deleted ids
     * go; the identity moves on to the increment's.
     */
    synchronized void applyIncrement(AreaIdentity increment) {
        restore();
        if (increment.getInsert() != null) {
            for (Area area : increment.getInsert()) {
                areas.put(area.getId(), area);
            }
        }
        if (increment.getUpdate() != null) {
            for (Area area : increment.getUpdate()) {
                areas.put(area.getId(), area);
            }
        }
        if (increment.getDelete() != null) {
            for (Long id : increment.getDelete()) {
                areas.remove(id);
            }
        }
        if (increment.getMaxIdentity() > identity) {
            identity = increment.getMaxIdentity();
        }
        SPUtils prefs = prefs();
        prefs.putString(KEY_AREAS, JSONUtils.toJson(new ArrayList<>(areas.values())));
        prefs.putLong(KEY_IDENTITY, identity);
    }

    /**
     * Fetches the areas changed since the identity held; the listener (may be null) is told
     * whether the fetch succeeded.
     */
    public void sync(final DMListener<Boolean> listener) {
        restore();
        HttpManager.get(AreaRequest.areaRequest(identity), new HttpCallBack<HttpResponse<AreaIdentity>>() {
            @Override
            public void onResponse(HttpResponse<AreaIdentity> response) {
                boolean ok = response.isSuccess();
                if (ok) {
                    applyIncrement(response.getData());
                }
                if (listener != null) {
                    listener.onFinish(ok);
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
     * All areas; fetched first when none are held yet.
     */
    public void loadAreas(final DMListener<List<Area>> listener) {
        restore();
        if (!areas.isEmpty()) {
            listener.onFinish(getAreas());
            return;
        }
        sync(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean result) {
                listener.onFinish(getAreas());
            }
        });
    }

    public synchronized List<Area> getAreas() {
        restore();
        return new ArrayList<>(areas.values());
    }

    /**
     * The area of this id, or an area without a name when it is not known.
     */
    public synchronized Area getArea(long id) {
        restore();
        Area area = areas.get(id);
        if (area == null) {
            area = new Area();
            area.setId(id);
            area.setFullName("");
        }
        return area;
    }

    /**
     * The area's full name, "" when it is not known.
     */
    public String getAreaName(long id) {
        String name = getArea(id).getFullName();
        return name != null ? name : "";
    }

    /**
     * The area's full name, fetching the areas first when it is not known yet.
     */
    public void getAreaName(final long id, final DMListener<String> listener) {
        restore();
        if (areas.containsKey(id)) {
            listener.onFinish(getAreaName(id));
            return;
        }
        sync(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean result) {
                listener.onFinish(getAreaName(id));
            }
        });
    }
}

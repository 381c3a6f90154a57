package com.xm258.mail.db.data.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the mail table models: a memory cache of beans in front of the table, keyed by id.
 */
public abstract class DBModel {

    private final Map<String, Object> cache = Collections.synchronizedMap(new HashMap<String, Object>());

    public abstract String getTablename();

    /** The cached bean of that id, or null when none (or one of another class) is cached. */
    public <T> T getCache(String id, Class<T> type) {
        if (id == null) {
            return null;
        }
        Object o = cache.get(id);
        return type.isInstance(o) ? type.cast(o) : null;
    }

    /** A null bean drops the entry. */
    public void setCache(String id, Object bean) {
        if (id == null) {
            return;
        }
        if (bean == null) {
            cache.remove(id);
        } else {
            cache.put(id, bean);
        }
    }

    public void clearCache() {
        cache.clear();
    }
}

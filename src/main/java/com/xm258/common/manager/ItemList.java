/*
 * Abstract base holding a mutable list shared by subclasses and callers; getItems returns the
 * backing list itself, so changes made through it affect this object.
 */
package com.xm258.common.manager;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemList<T> {
    protected List<T> items = new ArrayList<>();

    public void add(T t) {
        items.add(t);
    }

    public void remove(T t) {
        if(items.contains(t)) {
            items.remove(t);
        }
    }

    public List<T> getItems() {
        return items;
    }
}

/*
 * Serves a caller-supplied list to a wheel. getItem looks items up by position and returns an
 * empty string for positions outside the list. indexOf uses the list's equals-based search.
 */
package com.telnozo.view.pickerview.adapter;

import java.util.ArrayList;

public class ArrayWheelAdapter<T> implements WheelAdapter {

    // items
    private ArrayList<T> items;
    // length
    private int displayCount ;

    public ArrayWheelAdapter(ArrayList<T> items, int displayCount) {
        this.items = items;
        this.displayCount = displayCount;
    }
    public ArrayWheelAdapter(ArrayList<T> items ) {
        this(items, 4);
    }



    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }



    @Override
    public int indexOf(Object o) {
        // Returns -1 when no element equals o.
        return items.indexOf(o);
    }
}

package com.telnozo.view.pickerview.adapter;

/**
 * Supplies the items a wheel shows. Valid indices run from 0 to getItemsCount() - 1.
 */
public interface WheelAdapter<T> {


    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
     int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item
     */
     T getItem(int index);

    /**
     * 获得该item的index
     * @param o 该item的数据模型类
     */

     int indexOf(T o);


}

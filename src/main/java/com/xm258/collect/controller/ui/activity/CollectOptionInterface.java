/*
 * Actions a favorites list host offers: remove a row, list all image md5s, and map an md5 to its
 * position.
 */
package com.xm258.collect.controller.ui.activity;

import com.xm258.collect.model.db.bean.DBCollection;

import java.util.List;

public interface CollectOptionInterface {
    void removeItem(DBCollection collection);

    List<String> getAllImage();

    Integer getPosition(String md5);
}

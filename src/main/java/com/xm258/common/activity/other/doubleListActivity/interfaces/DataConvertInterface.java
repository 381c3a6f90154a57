/*
 * Lets any data object supply the title, id and relation id that become a menu entry.
 */
package com.xm258.common.activity.other.doubleListActivity.interfaces;

public interface DataConvertInterface {
    String dataShowString();
    Long dataId();
    Long relationId();
}

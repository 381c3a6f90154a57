/*
 * Plain mutable record of one filter option: a time range, checked flag, title, count and sort
 * order.
 */
package com.xm258.view.dropdownmenu.submenu.vo;

public class FilterOption {

    public long startTime;
    public long endTime;
    public boolean checked;
    public String title;
    public int count;
    public int sortOrder = 0;
}

/*
 * Mutable holder for one item's id, title, count, selected flag and position.
 */
package com.xm258.crm2.sale.view.pop;

public class PopItemData {
    public long id;
    public String title;
    public int count;
    public boolean selected;
    public int index;
}
